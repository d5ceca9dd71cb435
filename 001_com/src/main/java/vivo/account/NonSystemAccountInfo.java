/*
 * Answers login and user-name queries from the account bundle that AccountBundleReader returns for
 * the watched account type, instead of using AccountManager. Every query builds a fresh reader and
 * re-reads the bundle, so nothing is cached between calls.
 */
package vivo.account;

import android.os.BaseBundle;
import android.text.TextUtils;

import app.context.AppContextHolder;
import contract.AccountInfoSource;
import app.account.AccountUtils;
import provider.AccountBundleReader;
import util.AccountHelper;
import com.vivo.Tips.utils.LogUtils2;

public class NonSystemAccountInfo implements AccountInfoSource {

    public static volatile NonSystemAccountInfo instance;

    public static NonSystemAccountInfo getInstance() {
        if (instance == null) {
            synchronized (NonSystemAccountInfo.class) {
                if (instance == null) {
                    instance = new NonSystemAccountInfo();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLoggedIn() {
        AccountBundleReader accountBundleReader = new AccountBundleReader(AppContextHolder.getContext());
        BaseBundle bundle = accountBundleReader.getBundle("BBKOnLineService");
        return bundle.containsKey("openid");
    }

    @Override
    public String getUserName(boolean isDesensitize) {
        String str;
        String accountInfo;
        String accountInfo2;
        String accountInfo3;
        LogUtils2.debug("AccountInfoNonSysAppImpl", " ------ getUserName ------ ");
        if (!isDesensitize) {
            if (AccountHelper.isNewAccountApp()) {
                str = "userName";
            } else {
                str = "name";
            }
            return getAccountInfo(str);
        }
        String accountInfo4 = getAccountInfo("accountNameType");
        LogUtils2.debug("AccountInfoNonSysAppImpl", "account name type is " + accountInfo4);
        if (!AccountHelper.isNotEmpty(accountInfo4)) {
            return null;
        }
        if (accountInfo4.equals("phonenum")) {
            accountInfo2 = getAccountInfo("encryptPhone");
            if (TextUtils.isEmpty(accountInfo2)) {
                accountInfo3 = getAccountInfo("phonenum");
                return AccountUtils.maskPhone(accountInfo3);
            }
            return accountInfo2;
        } else if (accountInfo4.equals("email")) {
            accountInfo = getAccountInfo("encryptEmail");
            if (TextUtils.isEmpty(accountInfo)) {
                accountInfo3 = getAccountInfo("email");
                return AccountUtils.maskEmail(accountInfo3);
            }
            return accountInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns null when the key is absent; a present key yields whatever getString gives for its
     * value.
     */
    public String getAccountInfo(String key) {
        LogUtils2.verbose("AccountInfoNonSysAppImpl", "getAccountInfo key: " + key);
        AccountBundleReader accountBundleReader = new AccountBundleReader(AppContextHolder.getContext());
        BaseBundle bundle = accountBundleReader.getBundle("BBKOnLineService");
        if (!bundle.containsKey(key)) {
            return null;
        }
        return bundle.getString(key);
    }
}
