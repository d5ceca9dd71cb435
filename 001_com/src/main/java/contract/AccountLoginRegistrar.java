package contract;

import client.AccountsUpdateCallback;

/**
 * Adds (register true) or removes a callback for sign-in changes.
 */
public interface AccountLoginRegistrar {
    /**
     * false removes the callback again.
     */
    void registerAccountsUpdateListener(AccountsUpdateCallback callback, boolean register);
}
