package provider;

import android.net.Uri;

/**
 * Stand-in for the maker's account SDK: the account provider address of the newer account app.
 * No such provider is installed here, so a query on it finds nothing (signed out).
 */
public final class AccountProviderUriNew {

    public static final Uri CONTENT_URI = Uri.parse("content://standin.account.provider.new/account");

    private AccountProviderUriNew() {
    }
}
