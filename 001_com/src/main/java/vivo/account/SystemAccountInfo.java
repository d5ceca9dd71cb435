/*
 * Answers account queries through the platform AccountManager for the watched account type.
 * getAccount finds the account and getAccountData reads its user data by key. The name, email,
 * phone and token methods build on these two and look the account up again on every call.
 * Desensitized reads prefer a stored encrypted value and mask the raw value only when that is
 * empty.
 */
package vivo.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import app.context.AppContextHolder;
import com.vivo.md5.Wave;
import contract.AccountInfoSource;
import app.account.AccountUtils;
import util.AccountHelper;
import com.vivo.Tips.utils.LogUtils2;

import java.net.URLDecoder;
import java.util.ArrayList;

public class SystemAccountInfo implements AccountInfoSource {
    public static volatile SystemAccountInfo instance;
    /**
     * Captured when the singleton is created, so AppContextHolder must already hold a context.
     */
    public Context context = AppContextHolder.getContext();

    public static SystemAccountInfo getInstance() {
        if (instance == null) {
            synchronized (SystemAccountInfo.class) {
                if (instance == null) {
                    instance = new SystemAccountInfo();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLoggedIn() {
        boolean loggedIn;
        if (getAccount() != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        LogUtils2.debug("AccountInfoSysAppImpl", "account isLogin : " + loggedIn);
        return loggedIn;
    }

    @Override
    public String getUserName(boolean isDesensitize) {
        String accountName;
        String maskedName;
        LogUtils2.debug("AccountInfoSysAppImpl", " ------ getUserName ------ ");
        Account account = getAccount();
        if (account != null) {
            accountName = account.name;
        } else {
            accountName = null;
        }
        if (!isDesensitize) {
            return accountName;
        }
        String accountData = getAccountData("accountNameType");
        LogUtils2.debug("AccountInfoSysAppImpl", "account name type is " + accountData);
        if (!AccountHelper.isNotEmpty(accountData)) {
            return accountName;
        }
        if (accountData.equals("phonenum")) {
            accountData = getAccountData("encryptPhone");
            if (TextUtils.isEmpty(accountData)) {
                maskedName = AccountUtils.maskPhone(accountName);
            } else {
                maskedName = accountData;
            }
            return maskedName;
        } else if (!accountData.equals("email")) {
            return accountName;
        } else {
            accountData = getAccountData("encryptEmail");
            if (TextUtils.isEmpty(accountData)) {
                maskedName = AccountUtils.maskEmail(accountName);
            } else {
                maskedName = accountData;
            }
            return maskedName;
        }
    }

    /**
     * Only the first matching account is used if several exist. Any exception is logged and
     * treated as no account.
     */
    public Account getAccount() {
        try {
            AccountManager accountManager = AccountManager.get(AppContextHolder.getContext());
            Account[] accountsByType = accountManager.getAccountsByType("BBKOnLineService");
            if (accountsByType.length > 0) {
                return accountsByType[0];
            }
        } catch (Exception e) {
            LogUtils2.error("AccountInfoSysAppImpl", "", e);
        }
        return null;
    }

    /**
     * Null when there is no account, when the key has no data, or when the lookup throws.
     */
    public String getAccountData(String key) {
        try {
            Account account = getAccount();
            AccountManager accountManager = AccountManager.get(AppContextHolder.getContext());
            if (account == null) {
                return null;
            }
            LogUtils2.debug("AccountInfoSysAppImpl", "getAccountInfo key: " + key);
            return accountManager.getUserData(account, key);
        } catch (Exception e) {
            LogUtils2.error("AccountInfoSysAppImpl", "", e);
            return null;
        }
    }

    /**
     * Returns the raw email field. When desensitizing, returns the encryptEmail field if it is
     * non-empty, and otherwise maskEmail of the raw field. getPhoneNumber mirrors this with the
     * phone keys.
     */
    public String getEmail(boolean isDesensitize) {
        String str;
        String accountData = getAccountData("email");
        if (!isDesensitize) {
            return accountData;
        }
        String accountData2 = getAccountData("encryptEmail");
        if (TextUtils.isEmpty(accountData2)) {
            str = AccountUtils.maskEmail(accountData);
        } else {
            str = accountData2;
        }
        return str;
    }

    public String getPhoneNumber(boolean isDesensitize) {
        String str;
        String accountData = getAccountData("phonenum");
        if (!isDesensitize) {
            return accountData;
        }
        String accountData2 = getAccountData("encryptPhone");
        if (TextUtils.isEmpty(accountData2)) {
            str = AccountUtils.maskPhone(accountData);
        } else {
            str = accountData2;
        }
        return str;
    }

    /**
     * Builds a two-element list, package name then raw user name, and passes it with the context
     * to Wave.a; that result is URL-decoded as UTF-8. Returns the string "-1" when there is no
     * user name or when either step throws.
     */
    public String getSignedUserToken() {
        ArrayList<String> arrayList = new ArrayList<>();
        String packageName = this.context.getPackageName();
        arrayList.add(packageName);
        String name = this.getUserName(false);
        boolean hasName;
        if (AccountHelper.isNotEmpty(name)) {
            hasName = true;
        } else {
            hasName = false;
        }
        if (hasName) {
            arrayList.add(name);
            try {
                String encoded = Wave.a(this.context, arrayList);
                return URLDecoder.decode(encoded, "utf-8");
            } catch (Exception e) {
                LogUtils2.error("AccountInfoSysAppImpl", "", e);
            }
        }
        return "-1";
    }
}
