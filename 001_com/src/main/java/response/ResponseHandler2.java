package response;

import android.app.Activity;

import app.responsive2.DeviceInfo;

/**
 * Decides whether the UI is in its responsive form for the current device info.
 */
public interface ResponseHandler2 {
    /**
     * Returns true when the responsive decision changed with this info.
     */
    boolean onDeviceInfoChanged(DeviceInfo info);

    void attachActivity(Activity activity);

    /**
     * The current decision, as last taken in onDeviceInfoChanged.
     */
    boolean isResponsive();
}
