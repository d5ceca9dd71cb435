/*
 * Caches the responsive decision its config gives for the latest device info: onDeviceInfoChanged
 * stores the new value and returns true only when it differs from the previous one, and
 * isResponsive answers the stored value.
 */
package handler;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.responsive2.DeviceInfo;
import response.ResponseConfig;
import response.ResponseHandler2;

/**
 * Keeps the responsive decision of its config for the latest device info and reports when it
 * flips.
 */
public class ResponseHandlerImpl implements ResponseHandler2 {
    private final ResponseConfig config;
    private boolean responsive;
    private WeakReference<Activity> activityRef;

    public ResponseHandlerImpl(ResponseConfig config) {
        this.config = config;
    }

    @Override
    public boolean onDeviceInfoChanged(DeviceInfo info) {
        boolean now = config != null && config.isResponsive(info);
        // Starts false, so a first info that is not responsive reports no change; a null config
        // always yields false.
        boolean changed = now != responsive;
        responsive = now;
        return changed;
    }

    @Override
    public void attachActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public boolean isResponsive() {
        return responsive;
    }
}
