/*
 * Accepts account-update registrations but only logs them; the callback is never stored or
 * invoked, so no login or logout is ever reported.
 */
package vivo.account;

import client.AccountsUpdateCallback;
import contract.AccountLoginRegistrar;
import com.vivo.Tips.utils.LogUtils2;

public class AccountLoginFallback implements AccountLoginRegistrar {

    @Override
    public void registerAccountsUpdateListener(AccountsUpdateCallback accountsUpdateCallback, boolean z) {
        LogUtils2.verbose("AccountLoginErrorImp", "registBBKAccountsUpdateListener()");
    }
}
