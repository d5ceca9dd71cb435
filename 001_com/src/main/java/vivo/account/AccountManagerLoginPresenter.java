/*
 * Bridges the platform AccountManager to AccountsUpdateCallback clients, reporting only login and
 * logout of the one account type it watches. A process-wide instance from getInstance
 * (double-checked locking) wraps each registered callback in an AccountsUpdateListener and hands
 * it to AccountManager. Each wrapper keeps its own last-seen account and turns raw account-list
 * updates into transitions.
 */
package vivo.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import app.context.AppContextHolder;
import client.AccountsUpdateCallback;
import contract.AccountLoginRegistrar;
import com.vivo.Tips.utils.LogUtils2;

import java.util.concurrent.ConcurrentHashMap;

public class AccountManagerLoginPresenter implements AccountLoginRegistrar {
    public static volatile AccountManagerLoginPresenter instance;
    /**
     * Keyed by the caller's callback, so registering the same callback again is ignored; nothing
     * here removes entries.
     */
    public ConcurrentHashMap<AccountsUpdateCallback, AccountsUpdateListener> listeners = new ConcurrentHashMap<>();
    /**
     * Built from the application context when the instance is constructed, so AppContextHolder
     * must hold a context before getInstance is first called.
     */
    public AccountManager accountManager = AccountManager.get(AppContextHolder.getContext().getApplicationContext());

    public static AccountManagerLoginPresenter getInstance() {
        if (instance == null) {
            synchronized (AccountManagerLoginPresenter.class) {
                if (instance == null) {
                    instance = new AccountManagerLoginPresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerAccountsUpdateListener(AccountsUpdateCallback accountsUpdateCallback, boolean isRegister) {
        LogUtils2.verbose("AMLoginPresenter", "registBBKAccountsUpdateListener");
        if (accountsUpdateCallback != null) {
            if (this.listeners.containsKey(accountsUpdateCallback)) {
                return;
            }
            AccountsUpdateListener accountsUpdateListener = new AccountsUpdateListener(isRegister, accountsUpdateCallback);
            try {
                LogUtils2.debug("AMLoginPresenter", "registBBKAccountsUpdateListener add AccountManager");
                this.accountManager.addOnAccountsUpdatedListener(accountsUpdateListener, null, true, new String[]{"BBKOnLineService"});
            } catch (Exception e) {
                LogUtils2.warn("AMLoginPresenter", "", e);
            }
            this.listeners.put(accountsUpdateCallback, accountsUpdateListener);
        }
    }

    public class AccountsUpdateListener implements OnAccountsUpdateListener {
        /**
         * Null until the first update. After that it is an empty array for logged out, or a
         * one-element array holding the watched account.
         */
        public Account[] lastAccounts;
        public boolean notifyInitial;
        public AccountsUpdateCallback listener;

        public AccountsUpdateListener(boolean notifyInitial, AccountsUpdateCallback accountUpdateListener) {
            this.notifyInitial = notifyInitial;
            this.listener = accountUpdateListener;
        }

        @Override
        public void onAccountsUpdated(Account[] accounts) {
            Account currentLogin;
            Account[] array;
            LogUtils2.verbose("AMLoginPresenter", "onAccountsUpdated ...");
            // Takes the first account whose type matches the watched type; currentLogin stays null
            // when none does, including for an empty array.
            int length = accounts.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    currentLogin = null;
                    break;
                }
                currentLogin = accounts[i];
                String type = currentLogin.type;
                if ("BBKOnLineService".equals(type)) {
                    LogUtils2.debug("AMLoginPresenter", "-------currentLogin Type is account-------");
                    break;
                }
                i++;
            }
            // The callback fires only on login/logout transitions; the first update is reported only if notifyInitial is set.
            Account[] accountArr = this.lastAccounts;
            if (accountArr == null) {
                if (currentLogin != null) {
                    this.lastAccounts = new Account[]{currentLogin};
                } else {
                    this.lastAccounts = new Account[0];
                }
                if (!this.notifyInitial) {
                    array = null;
                } else {
                    array = this.lastAccounts;
                }
            } else if (accountArr.length == 0) {
                if (currentLogin != null) {
                    array = new Account[]{currentLogin};
                    this.lastAccounts = array;
                } else {
                    array = null;
                }
            } else if (currentLogin == null) {
                array = new Account[0];
                this.lastAccounts = array;
            } else {
                this.lastAccounts = new Account[]{currentLogin};
                array = null;
            }

            if (array != null) {
                AccountsUpdateCallback accountsUpdateCallback = this.listener;
                if (accountsUpdateCallback != null) {
                    accountsUpdateCallback.onAccountsUpdated(array);
                }
            }
        }
    }
}
