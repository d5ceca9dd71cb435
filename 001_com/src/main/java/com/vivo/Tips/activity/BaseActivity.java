/*
 * Base for the app's activities: in onCreate it sets theme colours, window flags and orientation
 * rules and tracks the multi-window state. Connectivity changes reach the subclass's
 * onNetworkChanged, and package installs reach onPackageAdded. Each goes through a static receiver
 * that holds the activity only by WeakReference. Both receivers are unregistered in onDestroy. On
 * a configuration change it refreshes screen size and window state, then calls onLayoutReady, the
 * orientation check and onResumeContent, in that order.
 */
package com.vivo.Tips.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ui.blur.BlurPercentListener;

import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class BaseActivity extends FragmentActivity implements BlurPercentListener {
    protected MultiWindowHelper multiWindowHelper = null;
    protected MultiWindowHelper.ActivityWindowState windowState;
    protected MultiWindowHelper.ActivityWindowState previousWindowState;

    /**
     * Static and weakly referenced, so a pending broadcast never holds a destroyed activity; a
     * cleared reference simply drops the event.
     */
    private static class ConnectivityReceiver extends BroadcastReceiver {
        private WeakReference activityRef;

        ConnectivityReceiver(BaseActivity ctx) {
            activityRef = new WeakReference<>(ctx);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registration is skipped, so subclasses hear only
            // changes that happen later.
            if (isInitialStickyBroadcast()) {
                LogUtils2.warn("BaseActivity", "sticky broadcast,return...");
                return;
            }
            if (activityRef == null) {
                return;
            }

            BaseActivity activity = (BaseActivity) activityRef.get();

            if (activity == null) {
                return;
            }

            if (null == intent || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                return;
            }
            // Connectivity is read from NetUtils rather than from the intent's extras.
            boolean isConnected = NetUtils.getInstance().isConnected();
            activity.onNetworkChanged(isConnected);
            LogUtils2.info("BaseActivity", "netChanged isConnected = " + isConnected + ", ctx = " + activity);
        }
    }

    /**
     * Only these three activity classes register the package receiver in onCreate.
     */
    private boolean isSupportedActivity(BaseActivity act) {
        return act instanceof MainActivity || act instanceof BannerActivity
                || act instanceof WebDetailActivity;
    }

    private static class PackageAddedReceiver extends BroadcastReceiver {
        private final WeakReference activityRef;

        PackageAddedReceiver(BaseActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity activity = (BaseActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Delivers only PACKAGE_ADDED actions to the activity; other actions are ignored.
            if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                LogUtils2.verbose("BaseActivity", "intent:" + intent.toString());
                if (intent.getAction() != null) {
                    activity.onPackageAdded(intent);
                }
            }
        }
    }

    private IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    @Override
    public void onTopPercentChanged(float percent) {

    }

    @Override
    public void onBottomPercentChanged(float percent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old state is saved before windowState is refreshed, so subclasses can compare the
        // two.
        previousWindowState = windowState;
        TipsApplication.getInstance().updateScreenSize(this);
        if (multiWindowHelper != null) {
            windowState = multiWindowHelper.getWindowState();
        }
        onLayoutReady();
        // Orientation is rechecked because the foldable small-window test in updateOrientation can
        // change with the configuration.
        if (shouldLockOrientation()) {
            updateOrientation();
        }
        onResumeContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup runs before any subclass sets content, since requestWindowFeature must be
        // called before content is added.
        TipsApplication.getInstance().updateScreenSize(this);
        if (AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
            setTitle(" ");
        }
        VThemeIconUtils.setThemeMainColor(ContextCompat.getColor(this, R.color.tips_main_color), false);
        HashMap<String, Integer> colorList = new HashMap<>();
        colorList.put("torviria.moveboolbutton.bg_endColor",
                DarkModeUtils.adjustAlpha(ViewUtils.getSystemThemeColorFallback(this), 20));
        colorList.put("torviria.moveboolbutton.ring_endColor",
                ViewUtils.getSystemThemeColorFallback(this));
        VThemeIconUtils.setThemeColorList(colorList, false);
        multiWindowHelper = new MultiWindowHelper(this);
        windowState = multiWindowHelper.getWindowState();
        setupWindow();
        // hostContext must be set before registerConnectivityReceiver, which builds and registers
        // the receiver through it.
        hostContext = this;
        // autoRotate and tabletMode must be set before updateOrientation reads them below.
        autoRotate = ViewUtils.isTablet();
        tabletMode = ViewUtils.isFoldableDevice();
        if (shouldRegisterConnectivity()) {
            registerConnectivityReceiver();
        }
        //根据屏幕参数重新设置
        if (shouldLockOrientation()) {
            updateOrientation();
        }
        if (isSupportedActivity(this)) {
            registerPackageReceiver();
        }
    }

    protected void setupWindow() {
        // Failures here are only logged, so a window feature that cannot be applied does not stop
        // onCreate.
        try {
            if (shouldRequestNoTitle()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (shouldSetupStatusBar()) {
                DarkModeUtils.setStatusBarTransparent(getWindow());
                DarkModeUtils.setNavigationBarTransparent(getWindow());
            }
            int visibility = getWindow().getDecorView().getSystemUiVisibility();

            // MainActivity lays its content out under the navigation bar; every other activity
            // gets the navigation bar style from DarkModeUtils.
            if (this instanceof MainActivity) {
                getWindow().getDecorView().setSystemUiVisibility(visibility
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else {
                DarkModeUtils.applyNavigationBarStyle(this, getWindow());
            }
        } catch (Exception e) {
            LogUtils2.printException("BaseActivity", e);
        }
    }

    protected boolean autoRotate;
    protected boolean tabletMode;

    /**
     * With autoRotate set (from isTablet), any orientation is allowed. Otherwise, a device with
     * tabletMode set (from isFoldableDevice) gets portrait in a small window and any orientation
     * elsewhere, and all other devices are locked to portrait.
     */
    public void updateOrientation() {
        if (!autoRotate) {
            if (tabletMode) {
                if (ViewUtils.isFoldableSmallWindow(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    protected boolean shouldRequestNoTitle() {
        return true;
    }

    protected boolean shouldSetupStatusBar() {
        return true;
    }

    public MultiWindowHelper.ActivityWindowState getWindowState() {
        return windowState;
    }

    protected boolean shouldLockOrientation() {
        return true;
    }

    protected boolean shouldRegisterConnectivity() {
        return true;
    }

    protected abstract void onNetworkChanged(boolean isConnected);

    protected void onPackageAdded(Intent intent) {
    }

    protected abstract void onLayoutReady();

    protected abstract void onResumeContent();

    protected BaseActivity hostContext;

    protected BroadcastReceiver connectivityReceiver;

    private void registerConnectivityReceiver() {
        try {
            connectivityReceiver = new ConnectivityReceiver(hostContext);
            // From API 33 the receiver is registered with an explicit export flag, as the platform
            // expects for broadcasts from outside the app.
            if (Build.VERSION.SDK_INT >= 33) {
                hostContext.registerReceiver(connectivityReceiver, connectivityFilter,
                        Context.RECEIVER_EXPORTED);
            } else {
                hostContext.registerReceiver(connectivityReceiver, connectivityFilter);
            }
        } catch (Exception e) {
            LogUtils2.error("BaseActivity", "e = " + e.getMessage());
        }
    }

    private PackageAddedReceiver packageReceiver;

    /**
     * The package data scheme is needed, or PACKAGE_ADDED broadcasts would not match the filter.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        packageReceiver = new PackageAddedReceiver(this);
        try {
            registerReceiver(packageReceiver, intentFilter);
        } catch (Exception e) {
            LogUtils2.error("BaseActivity", "e = " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The connectivity receiver is unregistered only when both it and hostContext are set, and
        // both are cleared so it cannot be unregistered twice.
        if (hostContext != null && connectivityReceiver != null) {
            hostContext.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
            hostContext = null;
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        super.onDestroy();
    }
}
