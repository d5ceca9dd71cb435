/*
 * Base LinearLayout that reacts to device-info callbacks. onDeviceInfoChanged ignores a callback
 * whose rotation, responsive state and device type all match the stored info. Otherwise it stores
 * the new info, recomputes a boolean response state with isResponseShow, and calls the
 * onResponseStateChanged hook only when updateResponseState reports a real flip. Both deviceInfo
 * and responseState are already updated when the hook runs, so subclass overrides can read them.
 * Most other members are empty or null-returning hooks for subclasses.
 */
package com.vivo.rxui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.vivo.rxui.util.LogUtils;

import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;

import u7.ResponseTransition;
import u7.ResponseAttrsParser;
import u7.FileUploader;

public class BaseResponseLayout extends LinearLayout implements DeviceInfoListener {

    public Context baseContext;
    public DeviceInfo deviceInfo;
    public boolean responseState;

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        // A null argument is replaced by info fetched for the view's own context before any
        // comparison.
        if (deviceInfo == null) {
            deviceInfo = getDeviceInfo2(getContext());
        }
        // The callback is skipped only when info is already stored and all three fields match; the
        // first call, with this.deviceInfo still null, always goes through.
        if (this.deviceInfo != null && deviceInfo != null && this.deviceInfo.getRotation() == deviceInfo.getRotation() && this.deviceInfo.getResponsiveState() == deviceInfo.getResponsiveState() && this.deviceInfo.getDeviceType() == deviceInfo.getDeviceType()) {
            LogUtils.logWarning("BaseResponseLayout", "onDisplayChanged is not changed!");
            return;
        }
        LogUtils.logDebugIfEnabled("BaseResponseLayout", "onDisplayChanged deviceInfo:" + deviceInfo.toString());
        this.deviceInfo = deviceInfo;
        boolean isResponseShow = isResponseShow();
        LogUtils.logDebugIfEnabled("BaseResponseLayout", "onDisplayChanged responseState :" + isResponseShow);
        if (updateResponseState(isResponseShow)) {
            onResponseStateChanged();
        }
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

    /**
     * Returns true only for device type "foldable_unfold" with responsive state 1, 15, 16 or 240.
     * Null info or any other device type gives false; for example, state 15 on that type gives
     * true and state 2 gives false.
     */
    public boolean isResponseShow() {
        DeviceInfo deviceInfo = this.deviceInfo;
        if (deviceInfo == null) {
            return false;
        }
        LogUtils.logDebugIfEnabled("BaseResponseLayout", "isResponseShow getDeviceState :" + this.deviceInfo.getResponsiveState() + ", deviceType :" + this.deviceInfo.getDeviceType());
        if (TextUtils.equals(deviceInfo.getDeviceType(), "foldable_unfold")) {
            int responsiveState = this.deviceInfo.getResponsiveState();
            return responsiveState == 1 || responsiveState == 15 || responsiveState == 16 || responsiveState == 240;
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void onResponseStateChanged() {
    }

    public void setOnResponseLayoutListener(FileUploader fileUploader) {
    }

    /**
     * Reports whether the value actually changed, so the change hook fires once per transition;
     * setting false while already false returns false and leaves the field untouched.
     */
    public boolean updateResponseState(boolean newState) {
        LogUtils.logDebugIfEnabled("BaseResponseLayout", "updateResponseState from :" + this.responseState + ", to " + newState);
        if (this.responseState == newState) {
            return false;
        }
        this.responseState = newState;
        return true;
    }

    protected BaseResponseLayout() {
        super(null);
    }
}
