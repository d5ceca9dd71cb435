/*
 * Wraps the upgrade library for the app. The lazily created singleton initializes the library
 * once. checkUpgradeType dispatches a numeric check type to saving state, restoring state,
 * querying with default or port-specific configuration, or stopping a query. Query results are
 * handed to the library's download step, and the available version code is stored in shared
 * preferences. saveUpgradeState and recoverUpgrade are paired through hasSavedState.
 */
package app.upgrade;

import android.content.Context;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.identifier.IdentifierManager;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class SelfUpgradeManager {
    /**
     * Default exit callback passed to queries started through checkUpgrade; it ends the process.
     */
    private static final OnExitApplicationCallback exitCallback = SelfUpgradeManager::exitApp;
    /**
     * Set from the library's save result and cleared after a recovery, so recovery runs only after
     * a successful save and at most once per save.
     */
    private boolean hasSavedState = false;

    public interface UpgradeObserver {
    }

    private SelfUpgradeManager() {
        init();
    }

    public static SelfUpgradeManager getInstance() {
        return SingletonHolder.instance;
    }

    private void init() {
        Identifier identifier = null;
        // An identifier is supplied only when ViewUtils.isAboveAndroidP is true; otherwise null is
        // passed to initialize.
        if (ViewUtils.isAboveAndroidP()) {
            identifier = new Identifier() {
                @Override
                public String getGuid() {
                    return "";
                }

                @Override
                public String getSn() {
                    return "";
                }

                @Override
                public String getVaid() {
                    return IdentifierManager.getVAID(TipsApplication.getInstance());
                }
            };
        }
        UpgrageModleHelper.getInstance().initialize(TipsApplication.getInstance(), identifier);
    }

    private static void exitApp() {
        try {
            // Exceptions from System.exit are swallowed.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    private void queryUpgrade(OnExitApplicationCallback callback) {
        UpgrageModleHelper.getInstance().doQueryProgress(null, new OnUpgradeQueryListener() {
            @Override
            public void onUpgradeQueryResult(AppUpdateInfo info) {
                LogUtils2.logVerboseAlt("SelfUpgradeManager","info = " + info);
                UpgrageModleHelper.getInstance().doDownloadProgress(info);
                // Each result is passed to the download step first; then a stat of 200 stores -1
                // and any other stat stores info.vercode.
                if (info.stat == 200) {
                    SharedPrefUtils.getInstance().setUpgradeVersion(-1);
                } else {
                    SharedPrefUtils.getInstance().setUpgradeVersion(info.vercode);
                }
            }
        }, callback);
    }

    private static void stopQuery() {
        UpgrageModleHelper.getInstance().doStopQuery();
    }

    private void queryUpgradeWithConfig(Context activity, int upgradePort, OnExitApplicationCallback callback) {
        // Same handling as queryUpgrade, but the query uses UpgradeConfigure built from
        // upgradePort; activity is not used here.
        UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(upgradePort),
                new OnUpgradeQueryListener() {
                    @Override
                    public void onUpgradeQueryResult(AppUpdateInfo info) {
                        LogUtils2.logVerboseAlt("SelfUpgradeManager","info = " + info);
                        UpgrageModleHelper.getInstance().doDownloadProgress(info);
                        if (info.stat == 200) {
                            SharedPrefUtils.getInstance().setUpgradeVersion(-1);
                        } else {
                            SharedPrefUtils.getInstance().setUpgradeVersion(info.vercode);
                        }
                    }
                }, callback);
    }

    public void recoverUpgrade() {
        // The flag is reset after recovering, so a second call does nothing until saveUpgradeState
        // succeeds again.
        if (hasSavedState) {
            UpgrageModleHelper.tryToRecoveryUpgrade();
            hasSavedState = false;
        }
    }

    public void saveUpgradeState() {
        hasSavedState = UpgrageModleHelper.tryToSaveUpgradeState();
    }

    public void addObserver(UpgradeObserver observer) {
    }

    public void checkUpgrade(Context activity, int checkType) {
        checkUpgradeType(activity, checkType, exitCallback);
    }

    public void checkUpgradeType(Context activity, int checkType, OnExitApplicationCallback callback) {
        // A null context aborts every check type, including those that never use it.
        if (activity == null) {
            return;
        }
        LogUtils2.logVerboseAlt("SelfUpgradeManager","checkType = " + checkType);
        // 0 saves state, 1 recovers it, 3 queries with the default configuration, 2 queries with
        // the fixed port value and 4 stops querying; other values are ignored.
        switch (checkType) {
            case 0:
                saveUpgradeState();
                break;
            case 1:
                recoverUpgrade();
                break;
            case 3:
                queryUpgrade(callback);
                break;
            case 2:
                queryUpgradeWithConfig(activity,
                        67108864, callback);
                break;
            case 4:
                stopQuery();
                break;
            default:
                break;
        }
    }

    private abstract static class SingletonHolder {
        public static final SelfUpgradeManager instance = new SelfUpgradeManager();
    }
}
