/*
 * Image view that loads one of two URLs depending on the device type and responsive state. The
 * choice is made again whenever the URLs are set, device info changes, or the configuration
 * changes, and each time the chosen URL goes to the image loader with a fixed placeholder.
 * setImageUrls should be called before the other triggers matter, because they all read the stored
 * URLs.
 */
package com.vivo.mvvm.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.imageloader.ImageLoaderHelper;
import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;
import app.responsive2.DisplayManager;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;

public class HeadImageView extends AppCompatImageView implements DeviceInfoListener {
    private String defaultUrl;
    private String foldableUrl;
    /**
     * Constructor context, kept for the device-info lookup in onConfigurationChanged.
     */
    private Context context;

    public HeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ReflectionUtils.setNightMode(this, 0);
        this.context = context;
    }

    /**
     * Example: type "foldable_unfold" with state 4 loads foldableUrl, the same type with state 3
     * loads defaultUrl, and any other type loads defaultUrl.
     */
    private void setImageUrl(DeviceInfo deviceInfo) {
        String deviceType = deviceInfo.getDeviceType();
        int deviceState = deviceInfo.getResponsiveState();
        String imageUrl;
        LogUtils2.logInfo("HeadImageView", "onDisplayChanged deviceType : " + deviceType + ", deviceState : " + deviceState);
        // an unfolded foldable in one of these responsive states uses the second image
        if (TextUtils.equals(deviceType, "foldable_unfold")) {
            if (deviceState == 1
                    || deviceState == 2
                    || deviceState == 4
                    || deviceState == 8
                    || deviceState == 16) {
                imageUrl = foldableUrl;
            } else {
                imageUrl = defaultUrl;
            }
        } else {
            imageUrl = defaultUrl;
        }
        // The placeholder and the error image are the same resource, so a failed load looks like a
        // load still in progress.
        ImageLoaderHelper.createLoader(getContext())
                .switchLoader(1)
                .load(imageUrl)
                .setPlaceholderRes(2131230915)
                .setErrorRes(2131230915)
                .into(this);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        setImageUrl(deviceInfo);
    }

    public void setImageUrls(String defaultUrl, String foldableUrl) {
        // Both URLs are stored first, because the load that follows reads them.
        this.defaultUrl = defaultUrl;
        this.foldableUrl = foldableUrl;
        setImageUrl(getDeviceInfo2(getContext()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads through DisplayManager's device info so a fold or resize can switch the image.
        if (context != null) {
            setImageUrl(DisplayManager.getInstance().getDeviceInfo(context));
        }
    }
}
