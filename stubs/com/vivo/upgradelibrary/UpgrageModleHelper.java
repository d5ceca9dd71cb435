/**
 * Stand-in for the maker's upgrade library. There is no upgrade server here: every query answers
 * "no new version" with the installed version, so there is never anything to download; the
 * context, ids and configuration it was given are kept.
 */
package com.vivo.upgradelibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.log.LogPrinter;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public class UpgrageModleHelper {

    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();
    private static volatile boolean sQuerying;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Context context;
    private volatile Identifier identifier;
    private volatile UpgradeConfigure lastConfigure;

    private UpgrageModleHelper() {
    }

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Identifier identifier) {
        this.context = context == null ? null : context.getApplicationContext();
        this.identifier = identifier;
    }

    private int installedVersionCode() {
        Context c = context;
        if (c == null) {
            return 0;
        }
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return (int) pi.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Asks for a newer version; {@code listener} is answered on the main thread. */
    public void doQueryProgress(UpgradeConfigure configure, final OnUpgradeQueryListener listener,
            OnExitApplicationCallback exitCallback) {
        lastConfigure = configure;
        sQuerying = true;
        final AppUpdateInfo info = new AppUpdateInfo();
        info.stat = AppUpdateInfo.STAT_NO_NEW_VERSION;
        info.vercode = installedVersionCode();
        LogPrinter.info("UpgrageModleHelper", "query answered: no new version");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sQuerying = false;
                if (listener != null) {
                    listener.onUpgradeQueryResult(info);
                }
            }
        });
    }

    /** Downloads the version {@code info} offers; nothing when it offers none. */
    public void doDownloadProgress(AppUpdateInfo info) {
        if (info == null || info.stat == AppUpdateInfo.STAT_NO_NEW_VERSION) {
            return;
        }
        LogPrinter.warn("UpgrageModleHelper", "no upgrade server, nothing to download for " + info);
    }

    public void doStopQuery() {
        sQuerying = false;
    }

    /** Keeps an upgrade in progress for later; true when there was one. */
    public static boolean tryToSaveUpgradeState() {
        return sQuerying;
    }

    /** Takes up an upgrade kept by {@link #tryToSaveUpgradeState}. */
    public static void tryToRecoveryUpgrade() {
    }
}
