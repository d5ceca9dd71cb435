/*
 * Acts as an account source that never has a signed-in user: isLoggedIn always returns false and
 * getUserName always returns null, whatever the flag. The constructor only logs the manufacturer
 * and which of two cases applies, as decided by AccountHelper.isOwnBrandPhone.
 */
package vivo.account;

import android.os.Build;

import contract.AccountInfoSource;
import util.AccountHelper;
import com.vivo.Tips.utils.LogUtils2;

public class AccountInfoFallback implements AccountInfoSource {
    public AccountInfoFallback() {
        LogUtils2.info("AccountInfoErrorImp", "AccountInfoErrorImp : Build.MANUFACTURER:" + Build.MANUFACTURER);
        if (AccountHelper.isOwnBrandPhone()) {
            LogUtils2.info("AccountInfoErrorImp", "is vivo Phone but account app is not exists");
        } else {
            LogUtils2.info("AccountInfoErrorImp", "not not vivo phone, not import accountPassport sdk");
        }
    }

    @Override
    public boolean isLoggedIn() {
        LogUtils2.verbose("AccountInfoErrorImp", "isLogin()...");
        return false;
    }

    @Override
    public String getUserName(boolean z) {
        LogUtils2.verbose("AccountInfoErrorImp", "getUserName()...");
        return null;
    }
}
