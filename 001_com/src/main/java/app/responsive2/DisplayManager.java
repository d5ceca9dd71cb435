/*
 * Process-wide singleton that computes DeviceInfo for an activity's window, caches the last value
 * and notifies registered listeners when it changes. initWithConfig resolves the device type and
 * installs an AppResponsiveFactory on the application inflater. It also registers lifecycle
 * callbacks that give every activity created afterwards its own BizResponsiveFactory, kept in a
 * map until the activity is destroyed. Those factories call back into computeDeviceInfo,
 * queryDeviceInfo and updateDeviceInfo when hover state changes or responsive views attach, so one
 * cache serves the app and all its activities. detectAndroidX records whether the androidx
 * Fragment class can be instantiated.
 */
package app.responsive2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.fragment.app.Fragment;

import com.vivo.rxui.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import response.ResponseConfig;
import app.device.SystemProUtils;
import app.device.UiUtils;

public class DisplayManager {

    // 缓存各个设备信息
    public DeviceInfo currentInfo;

    /**
     * Starts as phone and is replaced in initWithConfig. Only the value foldable makes
     * computeDeviceInfo derive a fold state.
     */
    public String featureType = "phone";

    // 监听设备改变集合
    public CopyOnWriteArrayList<DeviceInfoListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Guards listener notification. Being static, it is shared by all instances.
     */
    public static final Object lock = new Object();

    public boolean androidX;

    public AppResponsiveFactory appFactory;

    /**
     * Keyed by activity and cleared on destroy, so the map holds no destroyed activity's factory.
     */
    public HashMap<Activity, BizResponsiveFactory> activityFactories = new HashMap<>();

    public static DisplayManager instance;

    public static DisplayManager getInstance() {
        if (instance == null) {
            synchronized (DisplayManager.class) {
                if (instance == null) {
                    instance = new DisplayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh DeviceInfo without touching the cache. Width and height come from the display
     * size excluding system bars. Rotation is stored as the layout flag 1 or 2 rather than the raw
     * display rotation.
     */
    public DeviceInfo computeDeviceInfo(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point displaySizeNoStatus = new Point();
        // 测量无系统状态栏的屏幕大小
        display.getSize(displaySizeNoStatus);
        Point displaySizeFull = new Point();
        // 测量实际屏幕大小
        display.getRealSize(displaySizeFull);
        int heightProportion;
        int rotation = display.getRotation();
        // Rotations 0 and 2 are upright and upside down, so the height share is used; 1 and 3 are
        // sideways, so the width share is used. Example: a size height of 2260 over a real height
        // of 2400 gives 94.17, and adding 0.5 then truncating gives 94.
        switch (rotation) {
            case 2: // 高度占比
                heightProportion = (int) (displaySizeNoStatus.y * 1.0 * 100 / (displaySizeFull.y * 1.0) + 0.5);
                break;
            case 1:
            case 3: // 宽度占比
                heightProportion = (int) (displaySizeNoStatus.x * 1.0 * 100 / (displaySizeFull.x * 1.0) + 0.5);
                break;
            case 0: // 高度占比
                heightProportion = (int) (displaySizeNoStatus.y * 1.0 * 100 / (displaySizeFull.y * 1.0) + 0.5);
                break;
            default:
                heightProportion = 0;
                break;
        }
        // 1:竖屏 16:横屏 256:自由窗口 2/4/8:竖向分屏 32/64/128:横向分屏
        int responsiveState;
        // On Android 13 and later, freeform is checked before multi-window mode. Below that,
        // freeform is only detected inside multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && UiUtils.isWindowFreeform(activity)) {
            responsiveState = 256;
        } else if (!activity.isInMultiWindowMode()) {
            if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                responsiveState = 16;
            } else {
                responsiveState = 1;
            }
        } else if (UiUtils.isWindowFreeform(activity)) {
            responsiveState = 256;
        } else {
            // In split screen the window is measured against the real display. If its width equals
            // the short side, the split is vertical and its height share picks 8, 4 or 2;
            // otherwise the width share picks 128, 64 or 32. Shares at or below 20, or at or above
            // 80, fall back to 1. Example: a 1080 by 1180 window on a 1080 by 2400 display has a
            // height share of 49.2 and gets 4.
            Rect displayBounds = new Rect();
            Point point = new Point();
            display.getRealSize(point);
            displayBounds.set(0, 0, point.x, point.y);
            int longSide = Math.max(displayBounds.width(), displayBounds.height());
            int shortSide = Math.min(displayBounds.width(), displayBounds.height());
            int currentAppWindowHeight = activity.getResources().getDisplayMetrics().heightPixels;
            int currentAppWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;
            if (currentAppWindowWidth == shortSide) {
                float portraitSplitRatio = currentAppWindowHeight / (float) longSide * 100;
                if (portraitSplitRatio > 20.0 && portraitSplitRatio <= 40.0) {
                    responsiveState = 8;
                } else if (portraitSplitRatio > 40.0 && portraitSplitRatio <= 55.0) {
                    responsiveState = 4;
                } else if (portraitSplitRatio > 55.0 && portraitSplitRatio < 80.0) {
                    responsiveState = 2;
                } else {
                    responsiveState = 1;
                }
            } else {
                float landscapeSplitRatio = currentAppWindowWidth / (float) longSide * 100;
                if (landscapeSplitRatio > 20.0 && landscapeSplitRatio <= 40.0) {
                    responsiveState = 128;
                } else if (landscapeSplitRatio > 40.0 && landscapeSplitRatio <= 55.0) {
                    responsiveState = 64;
                } else if (landscapeSplitRatio > 55.0 && landscapeSplitRatio < 80.0) {
                    responsiveState = 32;
                } else {
                    responsiveState = 1;
                }
            }
        }

        // Portrait and vertical split states get layout flag 1. Landscape, horizontal splits and
        // freeform get 2.
        int rotationState = 2;
        // 竖屏及竖向1/2，1/3，2/3分屏时布局使用竖向
        if ((responsiveState == 1
                || responsiveState == 2
                || responsiveState == 4
                || responsiveState == 8
                || responsiveState == 15)) {
            rotationState = 1;
        }
        int w = displaySizeNoStatus.x;
        int h = displaySizeNoStatus.y;
        String type = featureType;
        // Only foldables refine the type; other devices keep featureType as the type.
        if (TextUtils.equals(type, "foldable")) {
            // 分屏或自由窗口状态
            boolean isMult = (responsiveState == 2
                    || responsiveState == 4
                    || responsiveState == 8
                    || responsiveState == 32
                    || responsiveState == 64
                    || responsiveState == 128
                    || responsiveState == 256);
            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration != null) {
                int longMask = (configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK);
                // For split or freeform states, the aspect ratio of the maximum window bounds
                // decides: above 1.67 is folded, otherwise unfolded. Example: 1080 by 2400 gives
                // 2.22 and stays foldable, while 1916 by 2160 gives 1.13 and becomes
                // foldable_unfold. Before Android 11, or when the query throws, the type is
                // foldable_unfold.
                if (isMult) {
                    // 未展开：屏比>1.67,展开：屏比<=1.67的时候就是展开状态
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            WindowManager windowManager = (WindowManager)
                                    activity.getSystemService(Context.WINDOW_SERVICE);
                            WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
                            Rect bounds = windowMetrics.getBounds();
                            float height = bounds.height();
                            float width = bounds.width();
                            float ratio;
                            if (height > width) {
                                ratio = height / width;
                            } else {
                                ratio = width / height;
                            }
                            LogUtils.logDebugIfCtrl("DisplayManager", "isFolderByDisplay windowMetrics.bound=" + bounds
                                    + " ,ratio=" + ratio);
                            if (ratio > 1.67f) {
                                type = "foldable";
                            } else {
                                type = "foldable_unfold";
                            }
                        } catch (Throwable error) {
                            LogUtils.logError("DisplayManager", "isFolderByDisplay error : "
                                    + error.getMessage());
                            type = "foldable_unfold";
                        }
                    } else {
                        type = "foldable_unfold";
                    }
                } else {
                    // Otherwise the screenLayout long flag decides. 16 is SCREENLAYOUT_LONG_NO and
                    // means unfolded, 32 is SCREENLAYOUT_LONG_YES and means folded, and any other
                    // value keeps foldable.
                    switch (longMask) {
                        case 16: // 非长屏：展开
                            type = "foldable_unfold";
                            break;
                        case 32: // 长屏：未展开
                            type = "foldable";
                            break;
                        default: // 默认未展开
                            LogUtils.logDebugIfCtrl("DisplayManager", "getDeviceType other");
                    }
                }
                LogUtils.logDebugIfCtrl("DisplayManager", "getDeviceType type : " + type + " , isMult : "
                        + isMult + " , longMask : " + longMask);
            }
        }
        DeviceInfo deviceInfo = new DeviceInfo(display, heightProportion, rotationState,
                w, h, responsiveState, type);
        return deviceInfo;
    }

    /**
     * An info equal to the cached one is dropped without notification. The first call always
     * stores, since equals against a null cache is false. The cache is replaced before listeners
     * run, so a listener calling getDeviceInfo with a non-activity context sees the new value.
     * Iteration runs over the copy-on-write list's snapshot, so listeners added or removed during
     * notification do not disturb the loop.
     */
    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo.equals(currentInfo)) {
            return;
        }
        currentInfo = deviceInfo;
        synchronized (lock) {
            for (DeviceInfoListener listener : listeners) {
                listener.onDeviceInfoChanged(currentInfo);
            }
        }
    }

    /**
     * An Activity context recomputes and publishes the info. Any other context gets the cached
     * value, which is null until some activity's info has been published.
     */
    public DeviceInfo getDeviceInfo(Context context) {
        if (context instanceof Activity) {
            DeviceInfo deviceInfo = computeDeviceInfo((Activity) context);
            updateDeviceInfo(deviceInfo);
            return deviceInfo;
        } else {
            return currentInfo;
        }
    }

    /**
     * Computes without caching or notifying, unlike getDeviceInfo.
     */
    public DeviceInfo queryDeviceInfo(Activity activity) {
        return computeDeviceInfo(activity);
    }

    public String getFeatureType() {
        return featureType;
    }

    /**
     * Same as initWithConfig with a null config.
     */
    public void init(Application application, List<LayoutInflater.Factory2> factories) {
        initWithConfig(application, factories, null);
    }

    public void initWithConfig(Application application, List<LayoutInflater.Factory2> factories,
                               ResponseConfig transition) {
        // The type is the first non-empty value of the system device type and the Ft device type,
        // falling back to phone. It is resolved before the application check, so it is set even
        // when initialisation stops there.
        featureType = SystemProUtils.getSystemDeviceType();
        if (TextUtils.isEmpty(featureType)) {
            featureType = SystemProUtils.getFtDeviceType();
        }
        if (TextUtils.isEmpty(featureType)) {
            featureType = "phone";
        }
        LogUtils.logDebugIfCtrl("DisplayManager", "init mFeatureType : " + featureType);
        if (application == null) {
            LogUtils.logWarning("DisplayManager", "init application is null");
            return;
        }
        LogUtils.registerLogReceiver(application.getApplicationContext());
        appFactory = new AppResponsiveFactory(application, factories, transition);

        // Activities created after this call each get a BizResponsiveFactory built with the same
        // custom factories and config. onActivityCreated is dispatched from the activity's
        // onCreate, so layouts inflated after super.onCreate go through that factory. Activities
        // created before registration get none.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BizResponsiveFactory bizFactory = new BizResponsiveFactory(activity, factories, transition);
                activityFactories.put(activity, bizFactory);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Dropping the entry releases the activity and its factory from the map.
                activityFactories.remove(activity);
            }
        });
        detectAndroidX();
    }

    // 通过实例化androidx的Fragment检测是否引入AndroidX
    public void detectAndroidX() {
        try {
            // Instantiating the class throws when the androidx fragment library is absent, which
            // leaves androidX false.
            if (Fragment.class.newInstance() != null) {
                androidX = true;
            }
        } catch (Exception | LinkageError e) {
            LogUtils.logDebugIfEnabled("DisplayManager", "isAndroidX Exception:" + e);
            androidX = false;
        }
        LogUtils.logDebugIfCtrl("DisplayManager", "initAndroidX : " + androidX);
    }

    /**
     * False until detectAndroidX runs at the end of initWithConfig, and it stays false when
     * initialisation stopped on a null application.
     */
    public boolean isAndroidX() {
        return androidX;
    }
}
