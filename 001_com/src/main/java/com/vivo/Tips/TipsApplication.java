/*
 * Sets up the app process. onCreate records the singleton and the launch time, then sets up
 * display, blur, image loading, the player, the notification channel and, once consent is stored,
 * the privacy-gated SDKs, and registers broadcast receivers. In the main process it also starts
 * the use-time recorder and schedules push setup for the first idle moment. Screen metrics sit in
 * public static fields that other screens read: readScreenSize fills the long and short sides, and
 * updateScreenSize fills width and height, plus the window and content sizes when it is given an
 * activity. A lazily built Gson and a request-queue forwarder serve as shared helpers, while
 * consent and the per-process flags live on the instance reached through getInstance, so callers
 * rely on onCreate having run first.
 */
package com.vivo.Tips;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.UserManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.torviria.core.utils.VBlurUtils;
import com.vivo.Tips.receiver.CustomReceiver;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NotificationHandler;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushConfig;
import com.vivo.push.PushManager;
import com.vivo.push.util.ContextDelegate;

import app.imageloader.ImageLoaderHelper;
import app.launch.NetworkRequestHelper;
import app.privacy.PrivacyManager;
import app.responsive2.DisplayManager;
import app.usetime.UseTimeRecorder;
import app.video.VideoDownloader;

import java.lang.reflect.Method;

/**
 * Created once per process, and onCreate stores it in instance for the static accessors below.
 */
public class TipsApplication extends Application {
  /**
   * Filled by updateScreenSize. On API 30 and later, a failed window-metrics read leaves
   * screenWidth at its previous value, which is 0 before the first successful read.
   */
  public static int screenWidth;
  public static int screenHeight;
  public static String sharedText;
  public static String sharedLabel;
  public static String sharedKey;
  public static String sharedValue;
  public static String sharedTag;
  public static String sharedName;
  public static String sharedInfo;
  public static String sharedExtra;
  
  /**
   * Starts at 3, and onCreate replaces it with the initial display density divided by 160 when
   * that read succeeds.
   */
  public static int defaultDensity = 3;
  
  /**
   * Built on the first getGson call and reused after that.
   */
  private static volatile Gson gson;
  
  /**
   * Set in the first onCreate. getAppContext dereferences it, so that method needs onCreate to
   * have run.
   */
  private static volatile TipsApplication instance;
  
  private CustomReceiver dataWarnReceiver;
  
  private BroadcastReceiver connectivityReceiver;
  
  /**
   * Assigned only in the main process when the user is reported unlocked, and stays null
   * otherwise.
   */
  private UseTimeRecorder useTimeRecorder = null;
  
  /**
   * Reset to false during main-process startup and changed afterwards only through
   * setAgreeUseData.
   */
  private boolean agreedToUseData = false;
  
  /**
   * Independent of orientation, because readScreenSize takes the larger and the smaller of the
   * real display's width and height.
   */
  public static int screenLongSide = 0;
  
  public static int screenShortSide = 0;
  
  /**
   * Size of the last activity window passed to updateScreenSize.
   */
  public static int windowWidth;
  public static int windowHeight;
  
  /**
   * Width the page content keeps on a large screen: the short side of the screen.
   */
  public static int contentWidth;
  
  /**
   * Screen widths from 600dp up take the wide layout; set in onCreate from the display density.
   */
  public static int wideScreenWidth;
  
  /**
   * Id of the category last picked on the system function page, kept for the process lifetime.
   */
  public static int lastCategoryId;
  
  /**
   * Device properties read once by ViewUtils and cached here for the process lifetime.
   */
  public static String deviceType;
  public static String productSeries;
  public static String sysVersion;
  public static String deviceInfoName;
  public static String deviceModel;
  public static String productName;
  public static String romVersion;
  public static String osDisplayId;
  
  /**
   * Wall-clock milliseconds taken in onCreate, before any of the SDK setup that follows it.
   */
  private long launchTime;
  
  /**
   * Per-process flags: each notice is shown once per process, and mobile-data playback once
   * allowed stays allowed until the process ends.
   */
  private boolean mobilePlayAllowed = false;
  private boolean videoToastShown = false;
  private boolean flowTipShown = false;
  private boolean networkTipShown = false;
  
  /**
   * Uses Display.getRealSize, the full display size, and orders it through the rect. A 1080 by
   * 2400 display gives long side 2400 and short side 1080 in either orientation. Without a window
   * manager the fields keep their old values.
   */
  private void readScreenSize() {
    WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Display display = windowManager.getDefaultDisplay();
      Rect rect = new Rect();
      Point point = new Point();
      display.getRealSize(point);
      rect.set(0, 0, point.x, point.y);
      screenLongSide = Math.max(rect.width(), rect.height());
      screenShortSide = Math.min(rect.width(), rect.height());
    } 
  }
  
  /**
   * With no activity, only screenWidth and screenHeight are filled, from the application's
   * resources, and the window and content fields stay untouched.
   */
  private void initScreenSize() {
    updateScreenSize(null);
  }
  
  private void registerSmartNotification() {
    // The channel id is the fixed string SmartNotification, and the visible name comes from a
    // string resource.
    NotificationHandler.getInstance(getApplicationContext()).createNotificationChannel("SmartNotification", getApplicationContext().getResources().getString(2131755339));
  }
  
  /**
   * Reaches the window manager service through reflection and asks it for the initial density of
   * display 0. Any exception along the way is logged and gives -1, which onCreate treats as no
   * value.
   */
  private int getDefaultDisplayDensity() {
    try {
      Class<?> class_ = Class.forName("android.view.WindowManagerGlobal");
      Method method1 = class_.getMethod("getWindowManagerService", new Class[0]);
      method1.setAccessible(true);
      Object object1 = method1.invoke(class_, new Object[0]);
      Method method2 = object1.getClass().getMethod("getInitialDisplayDensity", new Class[] { int.class });
      method2.setAccessible(true);
      return ((Integer)method2.invoke(object1, Integer.valueOf(0))).intValue();
    } catch (Exception exception) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("getDefaultDisplayDensity,");
      stringBuilder.append(exception);
      LogUtils2.logError("TipsApplication", stringBuilder.toString());
      return -1;
    } 
  }
  
  public static Gson getGson() {
    if (gson == null)
      gson = new Gson(); 
    return gson;
  }
  
  /**
   * Returns null until onCreate has run.
   */
  public static synchronized TipsApplication getInstance() {
    return instance;
  }
  
  public static Context getAppContext() {
    return instance.getApplicationContext();
  }
  
  public long getLaunchTime() {
    return this.launchTime;
  }
  
  public void addToRequestQueue(Request request, RequestFuture future, String tag) {
    NetworkRequestHelper.getInstance().addRequest(request, future, tag);
  }
  
  public boolean isMobilePlayAllowed() {
    return this.mobilePlayAllowed;
  }
  
  public void setMobilePlayAllowed(boolean allowed) {
    this.mobilePlayAllowed = allowed;
  }
  
  public boolean isVideoToastShown() {
    return this.videoToastShown;
  }
  
  public void setVideoToastShown(boolean shown) {
    this.videoToastShown = shown;
  }
  
  public boolean isFlowTipShown() {
    return this.flowTipShown;
  }
  
  public void setFlowTipShown(boolean shown) {
    this.flowTipShown = shown;
  }
  
  public boolean isNetworkTipShown() {
    return this.networkTipShown;
  }
  
  public void setNetworkTipShown(boolean shown) {
    this.networkTipShown = shown;
  }
  
  /**
   * The context argument is unused, and the name comes from TipsUtils.getProcessName.
   */
  private String getProcessName(Context paramContext) {
    return TipsUtils.getProcessName();
  }
  
  private boolean onIdlePushInit() {
    initPush();
    // Returning false makes the message queue drop this idle handler after its first run, so push
    // setup happens once.
    return false;
  }
  
  private void registerDataWarnReceiver() {
    LogUtils2.logVerbose("TipsApplication", "registerDataWarnReceiver");
    this.dataWarnReceiver = new CustomReceiver();
    IntentFilter intentFilter = new IntentFilter("com.iqoo.secure.action.DATA_USAGE_EXCESS");
    // Only broadcasts sent with this permission reach the receiver, and the null scheduler
    // delivers them on the main thread.
    registerReceiver(this.dataWarnReceiver, intentFilter, "com.iqoo.secure.permission.DATA_USAGE_EXCESS_WARNING", null);
  }
  
  private void registerConnectivityReceiver() {
    this.connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context param1Context, Intent param1Intent) {
          // Any connectivity change that NetUtils reports as not Wi-Fi cancels everything queued
          // in VideoDownloader.
          if (param1Intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(param1Intent.getAction()) && 
            NetUtils.getInstance().getConnectionType() != NetUtils.ConnectionType.WIFI)
            VideoDownloader.getInstance().cancelAll(); 
        }
      };
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // A failed registration is only logged, and the field still holds the unregistered receiver.
    try {
      registerReceiver(this.connectivityReceiver, intentFilter);
      return;
    } catch (Exception exception) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("e = ");
      stringBuilder.append(exception);
      LogUtils2.logError("TipsApplication", stringBuilder.toString());
      return;
    } 
  }
  
  private void initPush() {
    // All the push steps share one try, so an exception during initialisation skips turnOnPush and
    // is only logged.
    try {
      ContextDelegate.setEnable(true);
      PushManager pushManager = PushManager.getInstance(getApplicationContext());
      pushManager.initialize(new PushConfig.Builder().build());
      IPushActionListener iPushActionListener = new IPushActionListener() {
          public void onStateChanged(int param1Int) {
            // Only state 0 is logged, and the other states are ignored.
            if (param1Int == 0)
              LogUtils2.logVerboseAlt("TipsApplication", "Push successfully opened!"); 
          }
        };
      pushManager.turnOnPush(iPushActionListener);
      return;
    } catch (Exception exception) {
      LogUtils2.logException("TipsApplication", exception);
      return;
    } 
  }
  
  public void setAgreeUseData(boolean paramBoolean) {
    this.agreedToUseData = paramBoolean;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("isAgreeUseData = ");
    stringBuilder.append(this.agreedToUseData);
    LogUtils2.logVerboseAlt("TipsApplication", stringBuilder.toString());
  }
  
  public void updateScreenSize(Activity paramActivity) {
    Rect rect = null;
    // On API 30 and later, the current window bounds are read by reflection. rect stays null if
    // the call fails or returns no metrics.
    if (Build.VERSION.SDK_INT >= 30) {
      try {
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Method method = windowManager.getClass().getDeclaredMethod("getCurrentWindowMetrics", new Class[0]);
        method.setAccessible(true);
        Object object = method.invoke(windowManager, new Object[0]);
        if (object != null) {
          method = object.getClass().getDeclaredMethod("getBounds", new Class[0]);
          method.setAccessible(true);
          rect = (Rect)method.invoke(object, new Object[0]);
        } 
      } catch (Exception exception) {
        LogUtils2.logException("TipsApplication", exception);
      } 
    } 
    // With an activity, height and windowWidth come from that activity's display metrics. On API
    // 30 and later, screenWidth comes from the window bounds instead, so the two widths can
    // differ.
    if (paramActivity != null) {
      if (Build.VERSION.SDK_INT >= 30) {
        if (rect != null)
          screenWidth = rect.width(); 
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("sScreenWidth:");
        stringBuilder1.append(screenWidth);
        LogUtils2.logControlled("TipsApplication", stringBuilder1.toString());
      } else {
        screenWidth = paramActivity.getResources().getDisplayMetrics().widthPixels;
      } 
      screenHeight = paramActivity.getResources().getDisplayMetrics().heightPixels;
      windowWidth = paramActivity.getResources().getDisplayMetrics().widthPixels;
      // Example on API 29: metrics of 1080 by 2200 give screenWidth 1080, screenHeight and
      // windowHeight 2200, windowWidth 1080 and contentWidth 1080.
      windowHeight = screenHeight;
      contentWidth = Math.min(screenWidth, screenHeight);
    } else {
      if (Build.VERSION.SDK_INT >= 30) {
        if (rect != null)
          screenWidth = rect.width(); 
      } else {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
      } 
      screenHeight = getResources().getDisplayMetrics().heightPixels;
    } 
  }
  
  public boolean isAgreeUseData() {
    return this.agreedToUseData;
  }
  
  public boolean isUserKeyUnlocked() {
    // Passes the UserManager service to ReflectionUtils and logs the answer before returning it.
    boolean bool = ReflectionUtils.isUserUnlocked(getSystemService(UserManager.class));
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("userKeyUnlocked: ");
    stringBuilder.append(bool);
    LogUtils2.logVerboseAlt("TipsApplication", stringBuilder.toString());
    return bool;
  }
  
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration) {
    super.onConfigurationChanged(paramConfiguration);
    // Only foldable devices refresh the long and short sides here. screenWidth and screenHeight
    // wait for the next updateScreenSize call.
    if (ViewUtils.isFoldableDevice())
      readScreenSize(); 
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    if (instance == null)
      instance = this; 
    this.launchTime = System.currentTimeMillis();
    // Pixels for 600 density-independent units, so a density of 3.0 gives 1800.
    wideScreenWidth = (int) (600 * getResources().getDisplayMetrics().density);
    DisplayManager.getInstance().init(this, null);
    VBlurUtils.setGlobalViewBlurEnabled(true);
    // The screens that call the image library directly need it configured before their first image.
    ImageLoaderHelper.createLoader(this).switchLoader(1);
    // These steps share one try, so an exception stops the rest of the block. For example, a
    // failing notification channel also skips the screen-size reads and the privacy-gated SDK
    // start, while the receivers below still register.
    try {
      PlaySDKConfig.getInstance().init(this);
      registerSmartNotification();
      initScreenSize();
      readScreenSize();
      // The third-party SDKs start here only when the stored privacy consent is present.
      if (SharedPrefUtils.getInstance().isPrivacyAgreed()) {
        PrivacyManager privacyManager = PrivacyManager.getInstance();
        privacyManager.initSdks();
      } 
    } catch (Exception exception) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("e = ");
      stringBuilder.append(exception.getMessage());
      LogUtils2.logError("TipsApplication", stringBuilder.toString());
    } 
    // Registered in every process of the app, unlike the main-process block below.
    registerConnectivityReceiver();
    // Runs only in the main process, the one whose process name equals the package name.
    if (TextUtils.equals(getProcessName(this), getPackageName())) {
      // Use-time recording and push setup also need the user to be reported unlocked. Any
      // exception they raise is swallowed by the empty catch.
      if (isUserKeyUnlocked())
        try {
          UseTimeRecorder useTimeRecorder = UseTimeRecorder.getInstance();
          this.useTimeRecorder = useTimeRecorder;
          useTimeRecorder.registerCallbacks(this);
          // push setup is deferred until the main looper is idle
          Looper.myQueue().addIdleHandler(() -> onIdlePushInit());
          LogUtils2.logVerboseAlt("TipsApplication", "mUseTimeRecorder.start(this); ");
        } catch (Exception exception) {} 
      // Consent starts false in the main process whether or not the unlock branch ran.
      this.agreedToUseData = false;
    } 
    // This registration and the settings observer after it run in every process.
    registerDataWarnReceiver();
    AccessibilityUtils.getInstance().registerSettingObserver(this);
    // Integer division: a density of 480 gives 3, 440 gives 2. A failed or empty read keeps the
    // default, as a density of 0 would stall the brightness sampling that steps by it.
    int displayDensity = getDefaultDisplayDensity();
    if (displayDensity > 0)
      defaultDensity = displayDensity / 160;
    LogUtils2.logControlled("TipsApplication", "sDefDensity\uff1a sDefDensity");
  }
  
  @Override
  public void onTrimMemory(int paramInt) {
    super.onTrimMemory(paramInt);
    // 40 is TRIM_MEMORY_BACKGROUND. That level and the higher moderate and complete levels call
    // ImageLoaderHelper.clearAllCaches.
    if (paramInt >= 40)
      ImageLoaderHelper.clearAllCaches(); 
  }
}
