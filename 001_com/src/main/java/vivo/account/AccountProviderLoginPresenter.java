/*
 * Reports login state changes by watching an account content provider rather than AccountManager.
 * Registration subscribes an AccountProviderObserver to the provider URI and adds the callback to
 * a shared list. The observer compares the current state with lastLoginState and notifies every
 * listed callback when it changes.
 */
package vivo.account;

import android.net.Uri;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.context.AppContextHolder;
import client.AccountsUpdateCallback;
import contract.AccountLoginRegistrar;
import provider.AccountProviderUriLegacy;
import provider.AccountProviderUriNew;
import util.AccountHelper;
import com.vivo.Tips.utils.LogUtils2;

public class AccountProviderLoginPresenter implements AccountLoginRegistrar {
    public static volatile AccountProviderLoginPresenter instance;
    /**
     * A copy-on-write list, so the observer can iterate it while new registrations add callbacks;
     * contains() keeps duplicates out.
     */
    public CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 0, while the observer only ever stores 1 or -1, so the first change notification
     * always differs and fires the callbacks.
     */
    public AtomicInteger lastLoginState = new AtomicInteger(0);

    public static AccountProviderLoginPresenter getInstance() {
        if (instance == null) {
            synchronized (AccountManagerLoginPresenter.class) {
                if (instance == null) {
                    instance = new AccountProviderLoginPresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerAccountsUpdateListener(AccountsUpdateCallback listener, boolean isRegister) {
        LogUtils2.verbose("AccountProviderLoginPresenter", "registBBKAccountsUpdateListener");
        LogUtils2.verbose("AccountProviderLoginPresenter", "registerDbListener");
        Uri parse;
        // Which URI is watched depends on AccountHelper.isNewAccountApp. notifyForDescendants is
        // false, so only changes reported for that exact URI arrive.
        if (AccountHelper.isNewAccountApp()) {
            parse = AccountProviderUriNew.CONTENT_URI;
        } else {
            parse = AccountProviderUriLegacy.CONTENT_URI;
        }
        AppContextHolder.getContext().getContentResolver().registerContentObserver(parse, false, new AccountProviderObserver(this,null));
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
