package provider;

import android.net.Uri;

/**
 * Stand-in for the maker's account SDK: the account provider address of the older account app.
 * No such provider is installed here, so a query on it finds nothing (signed out).
 */
public final class AccountProviderUriLegacy {

    public static final Uri CONTENT_URI = Uri.parse("content://standin.account.provider.legacy/account");

    private AccountProviderUriLegacy() {
    }
}
