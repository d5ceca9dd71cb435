/*
 * A singleton that registers itself with AidlManager as an AccountListener and passes account-info
 * results to a single AccountDataListener. requestAccountData stores that listener and then
 * triggers the bind or rebind in AidlManager. The answer arrives later through
 * onAccountInfoResult, and the other callbacks do nothing.
 */
package app.account;

import callback.AccountDataListener;
import com.vivo.Tips.utils.LogUtils2;
import util.MainThreadHandler;

public class OpenidAccountFetcher implements AccountListener {
    /**
     * The last listener given to requestAccountData; each new request replaces it, so earlier
     * callers stop receiving results.
     */
    public AccountDataListener listener;
    public boolean inMainThread = true;
    public static OpenidAccountFetcher instance = null;

    public OpenidAccountFetcher() {
        // Registration happens once, when the singleton is built; AidlManager would ignore a
        // duplicate anyway.
        AidlManager.getInstance().addListener(this);
    }

    public static OpenidAccountFetcher getInstance() {
        if (instance == null) {
            synchronized (OpenidAccountFetcher.class) {
                if (instance == null) {
                    instance = new OpenidAccountFetcher();
                }
            }
        }
        return instance;
    }

    @Override // app.account.AccountListener
    public void onAccountInfoResult(final String openid, final String icon, final String nickname, final boolean isAutoUpdate) {
        LogUtils2.log("GetOpenidAidl", "onAccountInfoResult mInMainThread: " + this.inMainThread);
        // When true, the result is delivered on the calling thread, which for remote callbacks is
        // the binder thread. When false, delivery is posted to the main thread, and the listener
        // is read when the post runs rather than when the result arrived.
        if (this.inMainThread) {
            AccountDataListener accountDataListener = this.listener;
            if (accountDataListener != null) {
                accountDataListener.onAccountData(openid, icon, nickname, isAutoUpdate);
                return;
            }
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                LogUtils2.log("GetOpenidAidl", "onAccountInfoResult, listener : " + (OpenidAccountFetcher.this.listener != null));
                if (OpenidAccountFetcher.this.listener != null) {
                    OpenidAccountFetcher.this.listener.onAccountData(openid, icon, nickname, isAutoUpdate);
                }
            }
        });
    }

    @Override // app.account.AccountListener
    public void onServiceDisconnected() {
    }

    @Override // app.account.AccountListener
    public void onAccountVerifyResult(int code, String uuid, String authtoken) {
    }

    @Override // app.account.AccountListener
    public void onAccountsChange(int code, String msg, String signedToken) {
    }

    public void requestAccountData(AccountDataListener listener) {
        LogUtils2.log("GetOpenidAidl", "getAccountData start:, inMainThread:" + this.inMainThread);
        // The listener is stored before binding so that a result arriving through
        // onAccountInfoResult finds it.
        this.inMainThread = true;
        this.listener = listener;
        AidlManager.getInstance().bindAccountInfoService();
        LogUtils2.log("GetOpenidAidl", "getAccountData end");
    }
}
