/*
 * Decides whether to post a tip notification after the user opens a page of another app, builds it
 * from server data or from caller text, posts it and records what was shown. Entry points first
 * run gate checks: isQuietHours, isNotifyFrequencyAllowed and the per-page isXxxSupported helpers
 * read SharedPrefUtils flags and the last show time. The posting methods write those flags and
 * that time after each notify, so each post suppresses later ones. showSmartNotification chooses
 * between an immediate fetch, a 5 s blocking wait or a deferred retry through RetryCallback and
 * RetryTask, depending on SmartNotificationDataUtil state. Some pages are instead deferred by a
 * JobScheduler job with id 1002, and several paths call Thread.sleep, blocking the calling thread.
 */
package com.vivo.Tips.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.net.ResponseParser;
import app.tips.intent.TipsDetailIntents;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.LoadDataActivity;
import com.vivo.Tips.data.entry.SmartNotiInfo;
import com.vivo.Tips.service.SmartNotificationJobservice;
import com.vivo.mvvm.bean.Category;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class SmartNotificationUtils {

    /**
     * Builds an explicit intent for MainActivity in this app's own package, used when the fetched
     * info has type 2; the extras carry the notification's ids and titles plus the source package
     * and page.
     */
    private static Intent createMainActivityIntent(String packageName, Context context, SmartNotiInfo notiInfo, String className) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), MainActivity.class.getName());
        intent.putExtra("discoveryId", notiInfo.getTypeId());
        intent.putExtra("cfrom", "smart_notifiction");
        intent.putExtra("notifi_id", notiInfo.getId());
        intent.putExtra("notifi_title", notiInfo.getTitle());
        intent.putExtra("content_title", notiInfo.getContentTitle());
        intent.putExtra("package", packageName);
        intent.putExtra("class_name", className);
        return intent;
    }

    /**
     * Builds the detail intent used for type 1: a positive scene id opens a scene through a
     * Category, while zero or a negative id opens a single tip by type id; the same extras as the
     * MainActivity intent are then added.
     */
    private static Intent createDiscoveryIntent(String packageName, Context context, SmartNotiInfo notiInfo, String className) {
        Intent intent;
        if (notiInfo.getSceneId() > 0) {
            Category category = new Category(notiInfo.getSceneId());
            intent = TipsDetailIntents.buildSceneIdIntent(context, category, notiInfo.getTypeId(), "smart_notifiction");
        } else {
            intent = TipsDetailIntents.buildTipIdIntent(context, notiInfo.getTypeId(), "smart_notifiction");
        }
        // CLEAR_TOP brings an existing instance of the target activity forward and finishes the
        // activities above it, rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notifi_id", notiInfo.getId());
        intent.putExtra("notifi_title", notiInfo.getTitle());
        intent.putExtra("content_title", notiInfo.getContentTitle());
        intent.putExtra("package", packageName);
        intent.putExtra("class_name", className);
        return intent;
    }

    private static final Uri permissionStateUri = Uri.parse("content://com.vivo.assistant.special/get_assistant_permission_state");
    private static final Uri expressBindNumUri = Uri.parse("content://com.vivo.assistant.special/get_assistant_express_bind_num");
    /**
     * Packages in this list are never treated as being in quiet hours.
     */
    private static final String[] assistantPackages = {"com.vivo.sos", "com.vivo.smartanswer"};
    /**
     * Packages in this list always pass the one-day interval test in isRecentlyNotified.
     */
    private static final String[] sosPackages = {"com.vivo.sos"};

    /**
     * Reads the global setting as an int, where any nonzero value counts as open; a missing
     * setting or a null resolver gives false.
     */
    private static boolean isNfcBusCardOpen() {
        int nfcBusCardOpen = 0;
        try {
            if (TipsApplication.getInstance().getContentResolver() != null) {
                nfcBusCardOpen = Settings.Global.getInt(TipsApplication.getInstance().getContentResolver(), "com_vivo_wallet_nfc_open_bus_card");
                LogUtils2.logVerbose("SmartNotificationUtils", "getNfcBusCardOpen: " + (nfcBusCardOpen != 0));
                return nfcBusCardOpen != 0;
            }
        } catch (Settings.SettingNotFoundException err) {
            LogUtils2.logError("SmartNotificationUtils", "getNfcBusCardOpen err: " + err.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Returns true from 23:00 to 06:59 local time, judged by the hour of day: 23, 0 and 6 are
     * quiet, while 7 and 22 are not. Assistant packages skip the check and always get false.
     */
    public static boolean isQuietHours(String packageName) {
        boolean isAssistant = CollectionUtil.containsString(assistantPackages, packageName);
        if (isAssistant) {
            return false;
        }

        long lastShowTime = System.currentTimeMillis();
        Date mdate = new Date(lastShowTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mdate);
        // 获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "hour = " + hour);
        // 在每天的23:00-次日7:00是免打扰时段
        if (hour >= 23 || hour <= 6) {
            return true;
        }
        return false;
    }

    /**
     * True once more than 86,400,000 ms (24 h) have passed since the stored last show time, which
     * both posting methods write after each notify.
     */
    private static boolean isOneDayPassed() {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        long lastShowTime = sharedPrefUtils.getLastNotificationShowTime();
        long diff = System.currentTimeMillis() - lastShowTime;
        //1天没弹出过才能弹出
        return (diff > (24 * 60 * 60 * 1000));
    }

    /**
     * Runs the same one-day test as isOneDayPassed, except that sos packages always get true; true
     * means the interval is satisfied.
     */
    private static boolean isRecentlyNotified(String packageName) {
        boolean isSos = CollectionUtil.containsString(sosPackages, packageName);
        if (isSos) {
            return true;
        }

        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        long lastShowTime = sharedPrefUtils.getLastNotificationShowTime();
        long diff = System.currentTimeMillis() - lastShowTime;
        //1天没弹出过才能弹出
        return (diff > (24 * 60 * 60 * 1000));
    }

    /**
     * Both callers stop posting when this returns true. It does so when the one-day interval is
     * not met, during quiet hours, or when this package's stored count for the current month
     * reaches limitTime or exceeds 3. With limitTime 3, a count of 2 gives false and posting may
     * go on, while a count of 3 gives true.
     */
    public static boolean isNotifyFrequencyAllowed(String packageName, int limitTime) {
        if (!isRecentlyNotified(packageName) || isQuietHours(packageName)) {
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "isSmartNotifiTimeIntervalPermission");
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give 1..12 before the value is used as a
        // lookup key.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "month = " + month + " year = " + year);
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        int showCount = sharedPrefUtils.getCalendarField(packageName, month, year);
        LogUtils2.logInfo("SmartNotificationUtils", "isOverNotifiFrequency: time = " + showCount);
        // The showCount > 3 term caps posts whatever limitTime is: with limitTime 10, a count of 4
        // still returns true.
        return showCount >= limitTime || showCount > 3;
    }

    /**
     * True only when a day has passed since the last post, the page is one of the two Alipay
     * transit pages, and the NFC bus card setting is off. The alipay_buscode flag (written after a
     * bus-code post) and the wallet_cardlist flag (written by setEntryStatus) must also both be
     * absent.
     */
    public static boolean isWalletBusCardSupported(String className) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        boolean isWalletBusCardSupport = false;
        if (isOneDayPassed()) {
            if ((TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")
                    || TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity"))
                    && !sharedPrefUtils.isSmartNotificationFlag("alipay_buscode")
                    && !sharedPrefUtils.isSmartNotificationFlag("wallet_cardlist")
                    && !isNfcBusCardOpen()) {
                isWalletBusCardSupport = true;
            }
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "isWalletBusCardSupport: " + isWalletBusCardSupport);
        }
        return isWalletBusCardSupport;
    }

    /**
     * Allows the camera page only, and is blocked once the camera flag is written after a camera
     * post or setEntryStatus writes the ui_vision_setting flag.
     */
    public static boolean isUiVisionNotifySupported(String className) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        boolean isUiVisionNotifySupport = false;
        if (isOneDayPassed()) {
            if (TextUtils.equals(className, "com.android.camera.CameraActivity")
                    && !sharedPrefUtils.isSmartNotificationFlag("camera")
                    && !sharedPrefUtils.isSmartNotificationFlag("ui_vision_setting")) {
                isUiVisionNotifySupport = true;
            }
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "isUiVisionNotifiSupport: " + isUiVisionNotifySupport);
        }
        return isUiVisionNotifySupport;
    }

    /**
     * Follows the same pattern for the in-call page, blocked by in_call (written after an in-call
     * post) or by smart_phone_setting (written by setEntryStatus).
     */
    public static boolean isSmartPhoneNotifySupported(String className) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        boolean isSmartPhoneNotifiSupport = false;
        if (isOneDayPassed()) {
            if (TextUtils.equals(className, "com.android.incallui.InCallActivity")
                    && !sharedPrefUtils.isSmartNotificationFlag("in_call")
                    && !sharedPrefUtils.isSmartNotificationFlag("smart_phone_setting")) {
                isSmartPhoneNotifiSupport = true;
            }
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "isSmartPhoneNotifiSupport: " + isSmartPhoneNotifiSupport);
        }
        return isSmartPhoneNotifiSupport;
    }

    /**
     * Allows the clock timer page until a clock post has stored the clock flag.
     */
    public static boolean isClockNotifySupported(String className) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        boolean isClockNotifiSupport = false;
        if (isOneDayPassed()) {
            if (TextUtils.equals(className, "com.android.BBKClock.Timer")
                    && !sharedPrefUtils.isSmartNotificationFlag("clock")) {
                isClockNotifiSupport = true;
            }
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "isClockNotifiSupport: " + isClockNotifiSupport);
        }
        return isClockNotifiSupport;
    }

    /**
     * Allows the desktop folder page until showLocalSmartNotification stores desktop_folder.
     * Unlike the other checks it logs its result even when the day has not passed, and
     * showFetchedNotification uses it for its offline fallback.
     */
    public static boolean isDesktopFolderSupported(String className) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        boolean isDesktopFolderSupport = false;
        if (isOneDayPassed()) {
            if (TextUtils.equals(className, "com.evmerel.launcher2.DesktopFolder")
                    && !sharedPrefUtils.isSmartNotificationFlag("desktop_folder")) {
                isDesktopFolderSupport = true;
            }
        }
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "isDesktopFolderSupport: " + isDesktopFolderSupport);
        return isDesktopFolderSupport;
    }

    /**
     * Appends classNumber to a semicolon-separated list kept in a global setting. An empty value
     * becomes "1", and adding "2;3" then gives "1;2;3". The test is a substring check on the whole
     * stored text, so a list that already contains classNumber is left unchanged.
     */
    private static void recordNotifiedPage(String classNumber) {
        String value = null;
        try {
            value = Settings.Global.getString(TipsApplication.getInstance().getContentResolver(), "tips_notification_page_num");
        } catch (Exception err) {
            // A failed read counts as empty, so the write below replaces the stored list with
            // classNumber alone.
            LogUtils2.logError("SmartNotificationUtils", "putRecord2Settings err: " + err.getMessage());
            value = "";
        }

        LogUtils2.logVerboseAlt("SmartNotificationUtils", "record = " + value);
        if (TextUtils.isEmpty(value)) {
            value = "" + classNumber;
        } else {
            if (value.contains(classNumber)) {
                return;
            }

            value += ";" + classNumber;
        }

        try {
            // A failed write is logged and otherwise ignored, and the caller still goes on to
            // store its preference flag.
            Settings.Global.putString(TipsApplication.getInstance().getContentResolver(), "tips_notification_page_num", value);
        } catch (Exception err) {
            LogUtils2.logError("SmartNotificationUtils", "e1 err: " + err.getMessage());
        }
    }

    /**
     * Starts from the common report params, adds the page name plus app and metadata info, then
     * requests a SmartNotiInfo from the AI notification URL and parses it. The caller treats null
     * as a failed fetch.
     */
    private static SmartNotiInfo fetchSmartNotiInfo(String className, Context context) {
        AppInfoUtils.loadAppData("SmartNotificationUtils");
        Map<String, String> m = ViewUtils.getReportParams();
        m.put("appPageName", className);
        m.put("appInfo", AppInfoUtils.getAppInfo(context));
        m.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
        return ResponseParser.fetchObject(m, "smartnotification", NetUtils.getInstance(context).getAiNotificationUrl(), SmartNotiInfo.class);
    }

    /**
     * Stores a flag when the user opens one of the listed settings or search pages, and the
     * isXxxSupported checks then read these flags; for example, ui_vision_setting blocks camera
     * posts. Two different VisionSettingActivity classes map to the same ui_vision_setting flag,
     * and any other class name is ignored.
     */
    public static void setEntryStatus(String className) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        if (TextUtils.equals(className, "com.vivo.motionrecognition.SmartPhoneSettings")) {
            sharedPrefUtils.saveSmartNotificationFlag("smart_phone_setting", true);
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "setEntryStatus: KEY_SMART_PHONE_SETTING: true");
        } else if (TextUtils.equals(className, "com.vivo.camerascan.ui.VisionSettingActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("ui_vision_setting", true);
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "setEntryStatus: KEY_UI_VISION_SETTING: true");
        } else if (TextUtils.equals(className, "com.vivo.globalsearch.SearchActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("global_search", true);
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "setEntryStatus: KEY_GLOBAL_SEARCH: true");
        } else if (TextUtils.equals(className, "com.vivo.pay.buscard.activity.CardListActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("wallet_cardlist", true);
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "setEntryStatus: KEY_WALLET_CARDLIST: true");
        } else if (TextUtils.equals(className, "com.vivo.vtouch.common.ui.settings.VisionSettingActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("ui_vision_setting", true);
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "setEntryStatus: KEY_UI_VISION_SETTING: true");
        }

    }

    /**
     * Main entry for a page-open event, returning true only when a fetched notification is posted
     * on this call. The gates run in order: the saved continue flag, a report of the event, quiet
     * hours and then frequency, and any failing gate returns false.
     */
    public static boolean showSmartNotification(String packageName, String className) {
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "showSmartNotification thread id =" + Thread.currentThread().getId()
                + " name = " + Thread.currentThread().getName());
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();

        if (!sharedPrefUtils.isSaveContinue()) {
            return false;
        }
        // The event is reported before the quiet-hours and frequency gates, so it is counted even
        // when nothing is posted.
        ReportUtils.report("46|10005",
                0,
                2,
                "notice_appname", packageName,
                "page_name", className);

        if (isQuietHours(packageName)) {
            return false;
        }

        if (isNotifyFrequencyAllowed(packageName, 3)) {
            return false;
        }

		// Milliseconds to wait for init when it has not yet succeeded (5 s).
		int TOO_MUCH_TIME = 5000;
        // With the awareness switch on, existing awareness data means no notification is posted;
        // the server fetch runs only when that data is absent.
        if (SmartNotificationDataUtil.getInstance().isAieSwitchEnabled(TipsApplication.getInstance())) {
            if (SmartNotificationDataUtil.getInstance().isInitSuccess()) {
                if (SmartNotificationDataUtil.getInstance().hasAwarenessData()) {
                    return false;
                } else {
                    return showFetchedNotification(packageName, className, true);
                }
            } else {
                boolean waitTimeout = false;
                // For the Baidu and Alipay pages, init starts with a RetryCallback and the method
                // returns false at once. When init reports back, RetryTask runs on the thread
                // pool, checks the awareness data again and fetches without blocking this caller.
                if (TextUtils.equals(className, "com.baidu.searchbox.MainActivity")
                        || TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity")
                        || TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")) {
                    waitTimeout = true;
                }
                if (waitTimeout) {
                    SmartNotificationDataUtil.getInstance().init2(new RetryCallback(packageName, className));
                    return false;
                } else {
                    // Other pages start init with no callback and block this thread for 5 s before
                    // checking the data. waitTimeout false is then passed so that
                    // showFetchedNotification does not sleep another 5 s.
                    SmartNotificationDataUtil.getInstance().init2(null);
                    try {
                        Thread.sleep(TOO_MUCH_TIME);
                    } catch (InterruptedException e) {
                        LogUtils2.logError("SmartNotificationUtils", "e = " + e.getMessage());
                    }
                    if (SmartNotificationDataUtil.getInstance().hasAwarenessData()) {
                        return false;
                    } else {
                        return showFetchedNotification(packageName, className, false);
                    }
                }
            }
        } else {
            // With the switch off, awareness data is not checked and the fetch runs directly, with
            // its own 5 s wait for most pages.
            return showFetchedNotification(packageName, className, true);
        }
    }

    /**
     * Posts a notification with caller-supplied title and text and no network fetch; tapping it
     * opens LoadDataActivity with the page and text as extras. It shares the quiet-hours and
     * frequency gates with showSmartNotification but not the saved continue check. It returns
     * false when a gate blocks, the builder is null or notifications are disabled.
     */
    public static boolean showLocalSmartNotification(String packageName, String className, String title, String content) {
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "showSmartNotificationLocal thread id =" + Thread.currentThread().getId()
                + " name = " + Thread.currentThread().getName());
        if (isQuietHours(packageName)) {
            return false;
        }

        if (isNotifyFrequencyAllowed(packageName, 3)) {
            return false;
        }

        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        Context context = TipsApplication.getInstance();

        // A null builder ends the method with false before any flag or show time is written.
        Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        if (builder == null) {
            return false;
        }

        boolean isSdkAtLeast26;
        try {
            // Build.VERSION.SDK holds the API level as a string; if parsing fails, the pre-26 icon
            // is used and no extras are set.
            isSdkAtLeast26 = 26 <= Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            LogUtils2.logError("SmartNotificationUtils", "e = " + e);
            isSdkAtLeast26 = false;
        }
        if (isSdkAtLeast26) {
            builder.setSmallIcon(R.drawable.tips_notification_icon_greater_android8);
            builder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        } else {
            builder.setSmallIcon(R.drawable.tips_notification_icon);
        }

        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setOngoing(false);


        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), LoadDataActivity.class.getName());
        intent.putExtra("cfrom", "smart_notifiction");
        intent.putExtra("className", className);
        intent.putExtra("pkgName", packageName);
        intent.putExtra("notify_title", title);
        intent.putExtra("notify_content", content);
        // Request code 1 is shared by every notification built here. Because extras are not part
        // of PendingIntent matching, FLAG_UPDATE_CURRENT gives an earlier pending intent to the
        // same activity the newest extras. FLAG_IMMUTABLE keeps the receiver from altering them.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // If notifications for this app are turned off, the method returns before posting, so
        // neither flags nor the show time are recorded.
        boolean isEnabled = notificationManager.areNotificationsEnabled();
        if (!isEnabled) {
            return false;
        }
        notificationManager.notify(NotificationUtils.getNotificationId(), builder.build());

        // Once the desktop_folder flag is stored, isDesktopFolderSupported stops this local
        // notification from being triggered again.
        if (TextUtils.equals(className, "com.evmerel.launcher2.DesktopFolder")) {
            sharedPrefUtils.saveSmartNotificationFlag("desktop_folder", true);
        }

        //存储通知信息
        sharedPrefUtils.saveSmartNotificationFlag(className, true);
        long lastShowTime = System.currentTimeMillis();
        // This time restarts the one-day interval checked by isOneDayPassed and
        // isRecentlyNotified.
        sharedPrefUtils.setNotificationShowTime(lastShowTime);

        ReportUtils.reportLocal("46|27|1|7",
                1,
                4,
                "from_pkg", packageName,
                "page_name", className,
                "notice_title", title,
                "description", content);
        return true;
    }

    /**
     * Schedules SmartNotificationJobservice inside the given delay window, with the package and
     * activity names as extras. Scheduling again with the same jobId replaces the pending job that
     * has that id.
     */
    private static void scheduleDelayJob(int jobId, int minimumLatency, int overrideDeadline, String packageName, String className) {
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "startDelayJobService: jobid = " + jobId);

        Context applicationContext = TipsApplication.getInstance().getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler) applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(applicationContext, SmartNotificationJobservice.class));
        // The minimum latency is the earliest start and the override deadline the latest, both in
        // milliseconds.
        builder.setMinimumLatency(minimumLatency).setOverrideDeadline(overrideDeadline);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("PackageName", packageName);
        bundle.putString("ActivityName", className);
        builder.setExtras(bundle);

        jobScheduler.schedule(builder.build());
    }

    /**
     * Schedules a delayed job only for the Baidu search page and the two Alipay transit pages; any
     * other class name schedules nothing. Baidu waits 3,600,000 to 4,200,000 ms (60 to 70 min),
     * and Alipay waits 300,000 to 310,000 ms (5 min to 5 min 10 s).
     */
    public static void startSmartNotificationJob(String packageName, String className) {
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "startSmartNotificationJobservice: className = " + className);

        int minimumLatency = 0;
        int overrideDeadline = 0;
        if (TextUtils.equals(className, "com.baidu.searchbox.MainActivity")) {
            minimumLatency = 60 * 60 * 1000;
            overrideDeadline = 70 * 60 * 1000;
        } else if (TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")
                || TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity")) {
            minimumLatency = 5 * 60 * 1000;
            overrideDeadline = 310 * 1000;
        }

        // In test mode the window comes from system properties, defaulting to 45 to 50 s for Baidu
        // and 20 to 25 s for Alipay.
        if (TipsUtils.isTestMode()) {
            if (TextUtils.equals(className, "com.baidu.searchbox.MainActivity")) {
                minimumLatency = ReflectionUtils.getSystemInt("vivo.tips.test.minimumlatency", 45 * 1000);
                overrideDeadline = ReflectionUtils.getSystemInt("vivo.tips.test.overridedeadline", 50 * 1000);
            } else if (TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")
                    || TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity")) {
                minimumLatency = ReflectionUtils.getSystemInt("vivo.tips.test.minimumlatency", 20 * 1000);
                overrideDeadline = ReflectionUtils.getSystemInt("vivo.tips.test.overridedeadline", 25 * 1000);
            }
        }

        LogUtils2.logVerboseAlt("SmartNotificationUtils", "startSmartNotificationJobservice: className = " + className
                + " minimumLatency = " + minimumLatency + " overrideDeadline = " + overrideDeadline);

        if (TextUtils.equals(className, "com.baidu.searchbox.MainActivity")
                || TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")
                || TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity")) {
            // All three pages share job id 1002, so a newer page event replaces the job still
            // pending from an older one.
            scheduleDelayJob(1002, minimumLatency, overrideDeadline, packageName, className);
        }
    }

    //判断是否存在延迟任务
    public static boolean isExistLongTimeJob() {
        // Returns true if any pending job of this app has id 1002, meaning a delayed job from
        // startSmartNotificationJob is still waiting, whichever page scheduled it.
        Context context = TipsApplication.getInstance();
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : allPendingJobs) {
            if (jobInfo != null && jobInfo.getId() == 1002) {
                LogUtils2.logVerboseAlt("SmartNotificationUtils", "isExistLongTimeJob: true");
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches content from the server, posts it and records per-page state, returning true only
     * when a notification is posted. A true waitTimeout adds a 5 s sleep before the fetch for most
     * pages; RetryTask passes true, but the pages it retries are exempt from that sleep.
     */
    static boolean showFetchedNotification(String packageName, String className, boolean waitTimeout) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        NetUtils netUtils = NetUtils.getInstance(TipsApplication.getInstance());

        // Without the saved continue flag or a network, the local desktop-folder tip is the only
        // possible post, and the method returns false even when that tip is shown.
        if (!sharedPrefUtils.isSaveContinue() || !netUtils.isNetworkAvailable()) {
            LogUtils2.logVerboseAlt("SmartNotificationUtils", "showSmartNotification: saveContinue = false or NetAvailable = false");
            if (isDesktopFolderSupported(className)) {
                Context context = TipsApplication.getInstance();
                String title = context.getResources().getString(R.string.smart_notifi_v3_3_dekstop_folder);
                String content = context.getResources().getString(R.string.smart_notifi_v3_3_dekstop_folder_content);
                showLocalSmartNotification(packageName, className, title, content);
            }
            return false;
        }

        // Pages other than baidu and alipay wait before fetching, when asked to
        if (!TextUtils.equals(className, "com.baidu.searchbox.MainActivity")
                && !TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity")
                && !TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")
                && waitTimeout
                && !TextUtils.equals(className, "framework.screen.resolution.notification.v2")) {
            // This blocks the calling thread; an interrupt only cuts the wait short, and the fetch
            // still runs.
            int TOO_MUCH_TIME = 5 * 1000;
            try {
                Thread.sleep(TOO_MUCH_TIME);
            } catch (InterruptedException e) {
                LogUtils2.logError("SmartNotificationUtils", "e = " + e.getMessage());
            }
        }

        //请求后台获取信息失败直接返回
        Context context = TipsApplication.getInstance();
        SmartNotiInfo notiInfo = fetchSmartNotiInfo(className, context);
        LogUtils2.logVerboseAlt("SmartNotificationUtils", "notiInfo: " + (notiInfo == null ? notiInfo : notiInfo.toString()));
        // When no info comes back, nothing is posted or recorded.
        if (notiInfo == null) {
            return false;
        }

        Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        if (builder == null) {
            return false;
        }

        boolean isSdkAtLeast26;
        try {
            isSdkAtLeast26 = 26 <= Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            LogUtils2.logError("SmartNotificationUtils", "e = " + e);
            isSdkAtLeast26 = false;
        }
        if (isSdkAtLeast26) {
            builder.setSmallIcon(R.drawable.tips_notification_icon_greater_android8);
            builder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        } else {
            builder.setSmallIcon(R.drawable.tips_notification_icon);
        }

        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setTicker(notiInfo.getTitle());
        builder.setContentTitle(notiInfo.getTitle());
        builder.setContentText(notiInfo.getContent());
        builder.setOngoing(false);


        Intent intent = new Intent();
        // Type 2 opens MainActivity with the discovery id and type 1 opens the tip or scene
        // detail; any other type returns false after the fetch, with nothing posted or recorded.
        if (notiInfo.getType() == 2) {
            intent = createMainActivityIntent(packageName, context, notiInfo, className);
        } else if (notiInfo.getType() == 1) {
            intent = createDiscoveryIntent(packageName, context, notiInfo, className);
        } else {
            return false;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        boolean isEnabled = notificationManager.areNotificationsEnabled();
        // A disabled notification setting returns false before the post, so the page flags below
        // stay unwritten and the page can trigger a fetch again.
        if (!isEnabled) {
            return false;
        }
        notificationManager.notify(NotificationUtils.getNotificationId(), builder.build());

        //存储通知信息
        if (TextUtils.equals(className, "com.jd.lib.ordercenter.neworderdetail.NewOrderDetailActivity")
                || TextUtils.equals(className, "com.taobao.order.detail.ui.OrderDetailActivity")) {
            // The two order detail pages store today's date (month 1..12) under jovi_express
            // instead of a flag.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            sharedPrefUtils.saveNotificationCalendar("jovi_express", year, month, day);
        } else if (TextUtils.equals(className, "com.ss.android.ugc.aweme.main.MainActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("douyin", true);
        } else if (TextUtils.equals(className, "com.android.gallery3d.vivo.NewPageActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("gallery", true);
        } else if (TextUtils.equals(className, "com.android.BBKClock.Timer")) {
            // The clock, in-call, camera and Alipay pages add their numbers to the global list
            // through recordNotifiedPage and set the flags that the isXxxSupported checks read.
            // Both Alipay pages record "7;8;9" and the same alipay_buscode flag.
            String classNumber = "1";
            recordNotifiedPage(classNumber);
            sharedPrefUtils.saveSmartNotificationFlag("clock", true);
        } else if (TextUtils.equals(className, "com.tencent.qqsports.MainActivity")
                || TextUtils.equals(className, "com.hupu.games.home.activity.HupuHomeActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("qq_sport", true);
        } else if (TextUtils.equals(className, "com.android.incallui.InCallActivity")) {
            String classNumber = "2;3";
            recordNotifiedPage(classNumber);
            sharedPrefUtils.saveSmartNotificationFlag("in_call", true);
        } else if (TextUtils.equals(className, "com.android.camera.CameraActivity")) {
            String classNumber = "4;5;6";
            recordNotifiedPage(classNumber);
            sharedPrefUtils.saveSmartNotificationFlag("camera", true);
        } else if (TextUtils.equals(className, "com.baidu.searchbox.MainActivity")) {
            sharedPrefUtils.saveSmartNotificationFlag("baidu", true);
        } else if (TextUtils.equals(className, "com.alipay.android.phone.wallet.buscode.v50.BusCodeQrActivity")) {
            String classNumber = "7;8;9";
            recordNotifiedPage(classNumber);
            sharedPrefUtils.saveSmartNotificationFlag("alipay_buscode", true);
        } else if (TextUtils.equals(className, "com.alipay.android.phone.wallet.aptrip.ui.ApTripActivity")) {
            String classNumber = "7;8;9";
            recordNotifiedPage(classNumber);
            sharedPrefUtils.saveSmartNotificationFlag("alipay_buscode", true);
        } else {
            // Any page without its own case stores a flag keyed by its class name.
            sharedPrefUtils.saveSmartNotificationFlag(className, true);
        }
        long lastShowTime = System.currentTimeMillis();
        // Restarts the one-day interval for every page, including those handled by the cases
        // above.
        sharedPrefUtils.setNotificationShowTime(lastShowTime);

        // This report is sent only after a successful notify and after the state above is stored.
        ReportUtils.report("027|001|02|046",
                1,
                7,
                "notice_appname", packageName,
                "id", String.valueOf(notiInfo.getTypeId()),
                "type", String.valueOf(notiInfo.getType()),
                "notice_appid", String.valueOf(notiInfo.getId()),
                "notice_title", notiInfo.getTitle(),
                "title", notiInfo.getContentTitle(),
                "page_name", className);

        return true;
    }
}
