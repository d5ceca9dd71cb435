/*
 * Sets the banner's size and spacing from the device info, and the returned pattern is always 1.
 * On an unfolded foldable in responsive state 1 or 16, it sets a 138.5 dp height, a 10 dp item
 * margin and two items per page. Other states and other devices get only a 24 dp margin. Each
 * branch calls refresh after its setters so the banner applies the new values.
 */
package com.vivo.Tips.view.banner;

import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.rxui.view.banner.Banners;

import banner.BannerTypeStrategy;
import app.responsive2.DeviceInfo;

public class BannerPatternStrategy extends BannerTypeStrategy {
    protected BannerPatternStrategy(){

    }

    @Override
    public int resolveType(Banners banners, DeviceInfo info) {
        int patternType = 1;

        String deviceType = info.getDeviceType();
        int deviceState = info.getResponsiveState();

        LogUtils2.logInfo("TipsBannerStrategy", "bannersPatternSwitch deviceType = " + deviceType + ", deviceState = " + deviceState);

        if (TextUtils.equals(deviceType, "foldable_unfold")) {
            if (deviceState == 1 || deviceState == 16) {
                banners.setBannerHeight(ViewUtils.dpToPxByContext(banners.getContext(), 138.5f));

                banners.setItemMargin(ViewUtils.dpToPxByContext(banners.getContext(), 10));

                banners.setConfiguredItemNum(2.0f);

                banners.refresh();
            } else {
                banners.setItemMargin(ViewUtils.dpToPxByContext(banners.getContext(), 24f));

                banners.refresh();
            }

        } else {
            banners.setItemMargin(ViewUtils.dpToPxByContext(banners.getContext(), 24f));
            banners.refresh();
        }

        return patternType;
    }
}
