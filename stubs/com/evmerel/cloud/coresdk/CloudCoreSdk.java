package com.evmerel.cloud.coresdk;

import android.content.Context;

import com.evmerel.cloud.coresdk.constants.SyncSwitchStatus;
import com.evmerel.cloud.coresdk.interf.Callback;

/**
 * Stand-in for the maker's cloud service SDK. There is no cloud account service here, so the
 * user counts as signed out: cloud backup is off and sync is {@link SyncSwitchStatus#CLOSE}.
 * Answers are delivered on a worker thread, as the SDK does, never on the caller's thread.
 */
public final class CloudCoreSdk {

    private static final CloudCoreSdk INSTANCE = new CloudCoreSdk();

    private volatile Context context;

    private CloudCoreSdk() {
    }

    public static CloudCoreSdk getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void init(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /** Whether cloud backup is on for this app; answers false. */
    public void getCloudBackupSwitchStatus(final Callback<Boolean> callback) {
        deliver(() -> callback.onSuccess(Boolean.FALSE));
    }

    /** The sync switch state for this app; answers {@link SyncSwitchStatus#CLOSE}. */
    public void getSyncSwitchStatus(final Callback<SyncSwitchStatus> callback) {
        deliver(() -> callback.onSuccess(SyncSwitchStatus.CLOSE));
    }

    private static void deliver(Runnable answer) {
        Thread thread = new Thread(answer, "cloud-sdk-callback");
        thread.setDaemon(true);
        thread.start();
    }
}
