/*
 * Base FrameLayout for atomic views that follows device-info changes such as folding, unfolding
 * and rotation. onDeviceInfoChanged drops a callback whose rotation, responsive state and device
 * type equal the stored ones. Otherwise it stores the new info and calls the onDisplayUpdate hook,
 * which subclasses override to adapt their layout.
 */
package com.vivo.rxui.view.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.rxui.util.LogUtils;

import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;

import u7.ResponseTransition;
import u7.ResponseAttrsParser;

/**
 * 作为原子视图的基类
 * 需要显屏变化监听，做展开折叠，横竖屏的自适应处理
 */
public class BaseView extends FrameLayout implements DeviceInfoListener {
    public Context baseContext;
    public DeviceInfo deviceInfo;

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            deviceInfo = getDeviceInfo2(getContext());
        }
        // An update passes when no info is stored yet or when any of the three fields differs. The
        // field is assigned before onDisplayUpdate runs, so overrides see the new value.
        if (this.deviceInfo != null && deviceInfo != null && this.deviceInfo.getRotation() == deviceInfo.getRotation() && this.deviceInfo.getResponsiveState() == deviceInfo.getResponsiveState() && this.deviceInfo.getDeviceType() == deviceInfo.getDeviceType()) {
            LogUtils.logWarning("BaseView", "onDisplayChanged is not changed!");
            return;
        }
        LogUtils.logDebugIfEnabled("BaseView", "onDisplayChanged deviceInfo:" + deviceInfo.toString());
        this.deviceInfo = deviceInfo;
        onDisplayUpdate();
    }

    public Context getBaseContext() {
        return this.baseContext;
    }

    public ResponseTransition getBaseStack() {
        return null;
    }

    public ResponseAttrsParser getBaseViewHolder() {
        return null;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onDisplayUpdate() {
    }

    protected BaseView() {
        super(null);
    }
}
