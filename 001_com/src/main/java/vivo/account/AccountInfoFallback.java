package vivo.account;

import android.os.Build;

import contract.AccountInfoSource;
import util.AccountHelper;
import util.Log2;

/**
 * Used when no account source is available: it only logs the reason at construction, always
 * reports logged out and gives a null user name.
 */
public class AccountInfoFallback implements AccountInfoSource {
    public AccountInfoFallback() {
        Log2.info("AccountInfoErrorImp", "AccountInfoErrorImp : Build.MANUFACTURER:" + Build.MANUFACTURER);
        if (AccountHelper.isOwnBrandPhone()) {
            Log2.info("AccountInfoErrorImp", "is vivo Phone but account app is not exists");
        } else {
            Log2.info("AccountInfoErrorImp", "not not vivo phone, not import accountPassport sdk");
        }
    }

    @Override
    public boolean isLoggedIn() {
        Log2.verbose("AccountInfoErrorImp", "isLogin()...");
        return false;
    }

    @Override
    public String getUserName(boolean z) {
        Log2.verbose("AccountInfoErrorImp", "getUserName()...");
        return null;
    }
}
