/*
 * Binds to a remote account service over AIDL and fans its callbacks out to registered
 * AccountListener objects. bindAccountInfoService builds an explicit intent and binds through
 * bindService2 when no live binding exists. RemoteServiceConnection then stores the ConnectService
 * proxy and, on the main thread, sends the intent with updateIntent before registering
 * RemoteCallback with registerCallback. When a binding already exists, those two steps are
 * repeated after a 100 ms delay instead of binding again. isBound, remoteService and currentIntent
 * are shared between these paths and the connection callbacks, and a disconnect clears isBound so
 * the next request binds again.
 */
package app.account;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vivo.account.SystemAccountInfo;
import account.aidl.AccountCallBack;
import account.aidl.ConnectService;
import app.context.AppContextHolder;
import com.vivo.Tips.utils.LogUtils2;
import util.MainThreadHandler;

public class AidlManager {
    /**
     * Lazily created process-wide instance; only getInstance assigns it.
     */
    public static AidlManager instance;
    public Intent currentIntent;
    public boolean isBound;
    /**
     * A copy-on-write list lets the callback loops iterate while listeners are being added,
     * without a ConcurrentModificationException.
     */
    public List listeners;
    /**
     * Proxy to the bound service, set in onServiceConnected and left set after a disconnect;
     * bindAccountInfoService therefore checks both it and isBound.
     */
    public ConnectService remoteService;
    /**
     * One callback stub is created here and passed to the service on every registerCallback, so
     * repeated registrations reuse the same binder object.
     */
    public RemoteCallback remoteCallback;
    public RemoteServiceConnection serviceConnection;
    public String tag = "AIDLManager";

    public AidlManager() {
        LogUtils2.log("AIDLManager", "AIDLManager Constructor");
        this.listeners = new CopyOnWriteArrayList();
        this.serviceConnection = new RemoteServiceConnection();
        this.remoteCallback = new RemoteCallback();
    }

    /**
     * The method and both inner blocks all lock AidlManager.class, so at most one instance is ever
     * created.
     */
    public static synchronized AidlManager getInstance() {
        AidlManager aidlManager;
        synchronized (AidlManager.class) {
            if (instance == null) {
                synchronized (AidlManager.class) {
                    if (instance == null) {
                        instance = new AidlManager();
                    }
                }
            }
            aidlManager = instance;
        }
        return aidlManager;
    }

    /**
     * Forwards each call from the remote service to every listener: onResult becomes
     * onAccountsChange, onLoginResult becomes onAccountInfoResult, and onErrorResult becomes
     * onAccountVerifyResult. These calls run on the thread the binder delivers them on, not
     * necessarily the main thread.
     */
    public class RemoteCallback extends AccountCallBack.Stub {
        public RemoteCallback() {
        }

        @Override // account.aidl.AccountCallBack
        public void onResult(int code, String msg, String signKey) {
            LogUtils2.log(AidlManager.this.tag, "onAccountsChange from remote start");
            for (AccountListener listener : (List<AccountListener>) AidlManager.this.listeners) {
                listener.onAccountsChange(code, msg, signKey);
            }
            LogUtils2.log(AidlManager.this.tag, "onAccountsChange from remote end");
        }

        @Override // account.aidl.AccountCallBack
        public void onLoginResult(String openid, String icon, String nickName, boolean isAutoUpdate) {
            LogUtils2.log(AidlManager.this.tag, "onAccountInfoResult from remote start");
            for (AccountListener listener : (List<AccountListener>) AidlManager.this.listeners) {
                listener.onAccountInfoResult(openid, icon, nickName, isAutoUpdate);
            }
            LogUtils2.log(AidlManager.this.tag, "onAccountInfoResult from remote end");
        }

        @Override // account.aidl.AccountCallBack
        public void onErrorResult(int code, String message, String detail) {
            LogUtils2.log(AidlManager.this.tag, "onAccountVerifyResult from remote start");
            for (AccountListener listener : (List<AccountListener>) AidlManager.this.listeners) {
                listener.onAccountVerifyResult(code, message, detail);
            }
            LogUtils2.log(AidlManager.this.tag, "onAccountVerifyResult from remote end");
        }
    }

    public void addListener(AccountListener listener) {
        LogUtils2.log(this.tag, "addListener");
        List list = this.listeners;
        // Duplicate registrations are ignored, using equals through contains.
        if (list != null && !list.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final Intent buildAccountInfoIntent() {
        // An explicit action plus package, carrying the signed user token and this app's package
        // name as extras for the remote side.
        Intent intent = new Intent("com.evmerel.account.aidlService");
        intent.setPackage("com.evmerel.account");
        intent.putExtra("signKey", SystemAccountInfo.getInstance().getSignedUserToken());
        intent.putExtra("PackageName", AppContextHolder.getContext().getPackageName());
        return intent;
    }

    public void bindAccountInfoService() {
        LogUtils2.log(this.tag, "bindService for accountInfo start");
        this.currentIntent = buildAccountInfoIntent();
        // Marks the request as an account-info request; this same intent object is later sent to
        // the service by updateIntent.
        this.currentIntent.putExtra("aidlService", "accountinforemote");
        // Binds only when no binding is recorded or no proxy exists; otherwise the existing proxy
        // is reused.
        if (!this.isBound || this.remoteService == null) {
            bindService2(this.currentIntent);
        } else {
            LogUtils2.log(this.tag, "service is binded already, don't bind again");
            // With a binding already in place no new onServiceConnected is expected, so the intent
            // update and callback registration are replayed here on the main thread after 100 ms.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AidlManager.updateIntent(AidlManager.this, AidlManager.this.currentIntent);
                    AidlManager.registerCallback(AidlManager.this);
                }
            }, 100L);
        }
        LogUtils2.log(this.tag, "bindService for accountInfo end");
    }

    public final boolean bindService2(Intent intent) {
        LogUtils2.log(this.tag, "bindService start");
        this.currentIntent = intent;
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed. A false result
        // leaves isBound false, so the next request tries to bind again.
        this.isBound = AppContextHolder.getContext().bindService(this.currentIntent, this.serviceConnection, 1);
        LogUtils2.log(this.tag, "bindService end mIsBind : " + this.isBound);
        return this.isBound;
    }

    public class RemoteServiceConnection implements ServiceConnection {
        public RemoteServiceConnection() {
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils2.log(AidlManager.this.tag, "onServiceConnected start");
            try {
                // Wraps the raw binder in the generated proxy. If this throws, remoteService keeps
                // its previous value, and the later steps skip their remote work while it is null.
                AidlManager.this.remoteService = ConnectService.Stub.asInterface(service);
            } catch (Exception e) {
                LogUtils2.logError(AidlManager.this.tag, "", e);
            }
            // The intent is sent before the callback is registered, the same order
            // bindAccountInfoService uses; both steps are posted to the main thread rather than
            // run inside this callback.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AidlManager.updateIntent(AidlManager.this, AidlManager.this.currentIntent);
                    AidlManager.registerCallback(AidlManager.this);
                }
            });
            LogUtils2.log(AidlManager.this.tag, "onServiceConnected end");
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            LogUtils2.log(AidlManager.this.tag, "onServiceDisconnected start !!!");
            // Clearing isBound makes the next bindAccountInfoService bind afresh; listeners are
            // then told of the disconnect, and null entries are skipped.
            AidlManager.setIsBound(AidlManager.this, false);
            for (AccountListener listener : (List<AccountListener>) AidlManager.this.listeners) {
                if (listener != null) {
                    listener.onServiceDisconnected();
                }
            }
            LogUtils2.log(AidlManager.this.tag, "onServiceDisconnected end !!!");
        }
    }

    /**
     * Stores the intent as current even when no proxy exists yet, then forwards it to the service;
     * remote failures are logged and swallowed.
     */
    public static void updateIntent(AidlManager manager, Intent intent) {
        LogUtils2.log(manager.tag, "updateIntent");
        if (intent != null) {
            try {
                LogUtils2.log(manager.tag, "updateIntent start");
                manager.currentIntent = intent;
                if (manager.remoteService != null) {
                    manager.remoteService.sendIntent(intent);
                }
                LogUtils2.log(manager.tag, "updateIntent end");
            } catch (Exception e) {
                LogUtils2.logError(manager.tag, "", e);
            }
        }
    }

    /**
     * Hands the package name, the signed user token and the shared RemoteCallback to the service.
     * It returns false only when an exception is thrown, so it also returns true when
     * remoteService is null and nothing was sent.
     */
    public static boolean registerCallback(AidlManager manager) {
        boolean registered;
        try {
            LogUtils2.logDebug(manager.tag, "registerCallback start");
            if (manager.remoteService != null) {
                manager.remoteService.connect(AppContextHolder.getContext().getPackageName(), SystemAccountInfo.getInstance().getSignedUserToken(), manager.remoteCallback);
            }
            LogUtils2.logDebug(manager.tag, "registerCallback end");
            registered = true;
        } catch (Exception e) {
            LogUtils2.logError(manager.tag, "", e);
            registered = false;
        }
        return registered;
    }

    /**
     * Static setter used from the connection callback; it returns the value it stored.
     */
    public static boolean setIsBound(AidlManager manager, boolean isBound) {
        manager.isBound = isBound;
        return isBound;
    }
}
