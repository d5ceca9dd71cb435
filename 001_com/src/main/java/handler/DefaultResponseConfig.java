package handler;

import android.text.TextUtils;

import app.responsive2.DeviceInfo;
import response.ResponseConfig;

/**
 * Default rule: the responsive form applies on large screens, that is a tablet or an unfolded
 * foldable (the device types DisplayManager reports).
 */
public class DefaultResponseConfig implements ResponseConfig {
    @Override
    public boolean isResponsive(DeviceInfo info) {
        // Missing device info counts as not responsive.
        if (info == null) {
            return false;
        }
        String type = info.getDeviceType();
        // A null type matches neither value, so phones and folded foldables stay non-responsive.
        return TextUtils.equals("tablet", type) || TextUtils.equals("foldable_unfold", type);
    }
}
