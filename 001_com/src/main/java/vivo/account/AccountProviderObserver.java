/*
 * Turns change notifications from the account provider into login and logout callbacks for the
 * presenter's listeners. Each onChange reduces the login check to 1 or -1. Only when that differs
 * from the presenter's lastLoginState does it store the new state and send the same account array
 * to every listener.
 */
package vivo.account;

import android.accounts.Account;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import client.AccountsUpdateCallback;
import client.SettingsHelper;
import login.LoginStateChecker;
import com.vivo.Tips.utils.LogUtils2;

public class AccountProviderObserver extends ContentObserver {
    public final AccountProviderLoginPresenter presenter;

    public AccountProviderObserver(AccountProviderLoginPresenter presenter,Handler handler){
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtils2.verbose("AccountProviderLoginPresenter", "onAccountsUpdated ...");
        // The state comes from LoginStateChecker, but the account array comes separately from
        // SettingsHelper's user name: a non-empty name yields one account of the watched type, and
        // an empty or null one yields an empty array. So a logged-in state with no stored name is
        // still reported as an empty array.
        int state;
        if(LoginStateChecker.getInstance().isLoggedIn()){
            state = 1;
        }else{
            state = -1;
        }
        LogUtils2.debug("AccountProviderLoginPresenter", "last login state is: " + this.presenter.lastLoginState.get() + ",current login state is " + state);
        // Repeated notifications in an unchanged state only log; for example, lastLoginState 1 and
        // still logged in means no callback.
        if (this.presenter.lastLoginState.get() != state) {
            this.presenter.lastLoginState.set(state);
            LogUtils2.debug("AccountProviderLoginPresenter", "mListeners size is: " + this.presenter.listeners.size());
            String username = SettingsHelper.getInstance().getUserName();
            List<Account> list = new ArrayList<>();
            if (!TextUtils.isEmpty(username)) {
                Account account = new Account(username, "BBKOnLineService");
                LogUtils2.debug("AccountProviderLoginPresenter", "login callback");
                list.add(account);
            } else {
                LogUtils2.debug("AccountProviderLoginPresenter", "username is null, logout callback");
            }
            Account[] accounts = list.toArray(new Account[list.size()]);
            Iterator<AccountsUpdateCallback> it = this.presenter.listeners.iterator();
            while (it.hasNext()) {
                AccountsUpdateCallback accountUpdateListener = it.next();
                LogUtils2.debug("AccountProviderLoginPresenter", "----------------accountUpdateListener---------");
                accountUpdateListener.onAccountsUpdated(accounts);
            }
            return;
        }
        if (state == 1) {
            LogUtils2.debug("AccountProviderLoginPresenter", "lastLogin is Login && currentAccount is login,do not call back");
        }else{
            LogUtils2.debug("AccountProviderLoginPresenter", "lastLogin is logoff && currentAccount is null,do not call back");
        }
    }
}
