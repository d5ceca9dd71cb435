package response;

import app.responsive2.DeviceInfo;

/**
 * Tells for a device info whether the responsive form applies.
 */
public interface ResponseConfig {
    /**
     * True when this device info calls for the responsive form; false keeps the regular form.
     */
    boolean isResponsive(DeviceInfo info);
}
