package client;

import android.accounts.Account;

/**
 * Told when the signed-in accounts change; an empty array means signed out.
 */
public interface AccountsUpdateCallback {
    /**
     * Sign-out arrives as length 0, so accounts[0] must not be read unchecked.
     */
    void onAccountsUpdated(Account[] accounts);
}
