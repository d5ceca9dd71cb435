/*
 * Side-panel view that, once a side fragment is set, follows device-info updates and
 * playback-state messages to show or hide its side panel. initSide records rotation and responsive
 * state. handleMessage makes the containers visible and starts a show or hide chosen by the
 * message count. doSideKeyEvent lets the back key close the parent side view's panel first and
 * this view's panel second. The parent set through setParentSideView is consulted by the back
 * handling.
 */
package com.vivo.rxui.view.sideview;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.vivo.rxui.util.LogUtils;

import app.responsive2.DeviceInfo;
import app.state.PlaybackState;

public class ContentSideView extends SideView {

    /**
     * The content counts as shown only when the main side container is shifted right; a
     * translation of 0 or less counts as not shown.
     */
    public boolean isContentShown() {
        return mainSideContainer.getTranslationX() > 0;
    }

    @Override
    public void initSide(DeviceInfo deviceInfo) {
        // Does nothing until sideFragment is set.
        if (sideFragment != null) {
            if (deviceInfo == null) {
                deviceInfo = getDeviceInfo2(getContext());
            }
            this.deviceInfo = deviceInfo;
            boolean changeFlag = false;
            // changeFlag becomes true only when the stored orientation is ORIENTATION_PORTRAIT,
            // the new rotation equals it, and the responsive state changed from a recorded
            // non-zero value. The first call, with responsiveState still 0, never sets it.
            if (this.orientation == Configuration.ORIENTATION_PORTRAIT && this.deviceInfo.getRotation() == this.orientation && this.responsiveState != deviceInfo.getResponsiveState() && this.responsiveState != 0) {
                changeFlag = true;
            }
            // Rotation and responsive state are stored after the comparison, so the next call
            // compares against this update.
            this.orientation = deviceInfo.getRotation();
            this.responsiveState = deviceInfo.getResponsiveState();
            int sideShowType = getSideShowType();
            LogUtils.logDebugIfCtrl("ContentSideView", "initSide deviceInfo:" + deviceInfo.toString() + ",stateChanged:" + changeFlag + "," + enableSlide + "," + stateChangeFlag + "," + sideShowType + ",ORIENTATION=" + this.orientation + ",mContentSideView=" + contentSideView);
        }
    }

    @Override
    public void handleMessage(PlaybackState playbackState) {
        String str;
        // While an animation is moving, the message is dropped and only a warning is logged.
        if (isInAnimMove()) {
            str = "handleMsg is inAnim!";
        } else if (sideFragment != null) {
            if (hasSupplySide) {
                supplyContainer.setVisibility(View.VISIBLE);
            }
            mainSideContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            sideBtn.setVisibility(View.GONE);
            // The three flags are passed to the show and hide starters in the order enabled,
            // paused, finished.
            boolean boolValue = playbackState.paused;
            boolean boolValue2 = playbackState.enabled;
            boolean boolValue3 = playbackState.finished;
            LogUtils.logDebugIfCtrl("ContentSideView", "handleMessage enableSlide:" + boolValue + ",animate:" + boolValue2 + ",msgCode:" + playbackState.count + ",isSpringAnimate:" + boolValue3);
            LogUtils.logDebugIfEnabled("ContentSideView", "mContentSideView=" + contentSideView);
            // Only counts 2 and 6 start a show or a hide; any other count returns after the
            // containers have been made visible.
            switch (playbackState.count) {
                case 2:
                    showSideStart(boolValue2, boolValue, boolValue3);
                    return;
                case 6:
                    hideSideStart(boolValue2, boolValue, boolValue3);
                    return;
                default:
                    return;
            }
        } else {
            str = "is not initSide!";
        }
        LogUtils.logWarning("ContentSideView", str);
    }

    public void setParentSideView(SideView iSideView) {
        this.sideView = iSideView;
    }

    @Override
    public boolean isInit() {
        if (sideFragment != null) {
            LogUtils.logDebugIfEnabled("ContentSideView", "isInit:true");
            return true;
        }
        LogUtils.logDebugIfEnabled("ContentSideView", "isInit:false");
        return false;
    }

    @Override
    public boolean doSideKeyEvent(int keyCode, KeyEvent keyEvent) {
        LogUtils.logDebugIfEnabled("ContentSideView", "doSideKeyEvent");
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back first closes the parent's panel when both this view and the parent show a side.
            // Otherwise, if this view's side is shown and the parent reports its side hidden, this
            // view hides its own panel. With no parent set, back is never consumed here.
            if (!isSideShown() || sideView == null || !sideView.isSideShown()) {
                if (isSideShown() && sideView != null && sideView.isSideHidden()) {
                    hideSideAnimate(true);
                    return true;
                }
            } else {
                sideView.hideSideAnimate(true);
                return true;
            }
        }
        LogUtils.logDebugIfEnabled("ContentSideView", "doSideKeyEvent false");
        return false;
    }
}
