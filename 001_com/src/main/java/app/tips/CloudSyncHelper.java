/*
 * Process-wide helper that turns the cloud SDK's asynchronous switch queries into blocking boolean
 * calls. initSdk initializes the SDK with the application context. Each query takes syncLock, asks
 * the SDK, then waits on the lock. The callback stores the answer in a field and notifies, and the
 * caller returns that field. Both queries share one lock, so they run one at a time.
 */
package app.tips;

import com.evmerel.cloud.coresdk.CloudCoreSdk;
import com.evmerel.cloud.coresdk.constants.SyncSwitchStatus;
import com.evmerel.cloud.coresdk.interf.Callback;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;

public final class CloudSyncHelper {
    private boolean syncOpen = false;
    private boolean backupOpen = false;
    private final Object syncLock = new Object();
    private CloudCoreSdk sdk;

    private CloudSyncHelper() {
        sdk = CloudCoreSdk.getInstance();
    }

    public static CloudSyncHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void initSdk() {
        // Guarded by isInitialized so repeated calls do not re-initialize the SDK.
        if (!sdk.isInitialized()) {
            sdk.init(TipsApplication.getInstance().getApplicationContext());
        }
    }

    public boolean isBackupOpen() {
        // The lock is held from the request until wait() releases it, so a callback on another
        // thread cannot notify before the caller is waiting.
        synchronized (syncLock) {
            sdk.getCloudBackupSwitchStatus(new Callback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // An error reports the backup switch as closed and still wakes the waiting
                    // caller.
                    backupOpen = false;
                    synchronized (syncLock) {
                        syncLock.notify();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    onBackupStatus((Boolean) result);
                }

                public void onBackupStatus(Boolean backupStatus) {
                    backupOpen = backupStatus;
                    LogUtils2.logControlled("CloudServiceHelper", "isBackupOpen " + backupOpen);
                    synchronized (syncLock) {
                        syncLock.notify();
                    }
                }
            });
            try {
                // Blocks until a callback notifies; an interruption is swallowed and the last
                // stored value is returned.
                syncLock.wait();
            } catch (Exception ignored) {
            }
        }
        return backupOpen;
    }

    public boolean isSyncOpen() {
        synchronized (syncLock) {
            sdk.getSyncSwitchStatus(new Callback() {
                public void onSyncStatus(SyncSwitchStatus syncSwitchStatus) {
                    // CLOSE and any unlisted status count as closed; HAS_OPEN and ALL_OPEN both
                    // count as open.
                    switch (syncSwitchStatus) {
                        case CLOSE:
                        default:
                            syncOpen = false;
                            break;
                        case HAS_OPEN:
                            syncOpen = true;
                            break;
                        case ALL_OPEN:
                            syncOpen = true;
                            break;
                    }
                    LogUtils2.logControlled("CloudServiceHelper", "isSyncOpen " + syncOpen);
                    synchronized (syncLock) {
                        syncLock.notify();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    syncOpen = false;
                    synchronized (syncLock) {
                        syncLock.notify();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    onSyncStatus((SyncSwitchStatus) result);
                }
            });
            try {
                syncLock.wait();
            } catch (Exception ignored) {
            }
        }
        return syncOpen;
    }

    /**
     * The holder class defers creating the instance, and so the SDK lookup, until getInstance is
     * first called.
     */
    private abstract static class SingletonHolder {
        public static final CloudSyncHelper instance = new CloudSyncHelper();
    }
}
