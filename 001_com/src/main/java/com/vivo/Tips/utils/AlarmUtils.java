/*
 * Schedules one-shot broadcast alarms for preloading, the freeze notification and the second guide
 * notification, posts the guide notifications, and reads or writes small key/value settings
 * through a content provider. A single instance holding the application context is shared through
 * getInstance. Each alarm method cancels any matching pending broadcast before setting a new RTC
 * alarm, so at most one alarm per action is pending. The gating checks are combined in canNotify:
 * backup flag, network test, battery, screen and power saving. Settings go through getSetting and
 * putSetting, which query TipsProviderUris.settingsUri on the calling thread and turn any failure
 * into an empty or false result.
 */
package com.vivo.Tips.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import video.download.TipsProviderUris;

public final class AlarmUtils {
    private static final String TAG = "AlarmUtils";
    /**
     * Holds the application context so the long-lived singleton does not keep an Activity alive.
     */
    private Context context;
    /**
     * Pattern includes the weekday; used only for the timing logs in putSetting.
     */
    private SimpleDateFormat dateFormat;
    private static volatile AlarmUtils instance = null;
    private AlarmUtils(Context context) {
        if (context != null)
            this.context = context.getApplicationContext();
         dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E",
                Locale.getDefault());
    }

    /**
     * Synchronized on the class, so concurrent first calls still create one instance; later calls
     * ignore their context argument and return the instance built from the first one.
     */
    public static synchronized AlarmUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces any pending preload alarm with one at nextPreloadTime() and mirrors that time into
     * the system setting tips_preload_time, because the alarm itself can only be read back from
     * AlarmManager.
     */
    public void schedulePreload() {
        long nextPreloadTime = nextPreloadTime();
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent();
        it.setPackage("com.vivo.Tips");
        it.setAction("com.vivo.Tips.ACTION_PRE_LOAD");
        // FLAG_CANCEL_CURRENT discards an existing matching PendingIntent; from API level S a
        // mutability flag is mandatory, hence FLAG_MUTABLE.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 is shared with the freeze and guide V2 alarms, but the PendingIntents
        // stay distinct because their actions differ and the action is part of Intent matching.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, it, flag);
        if (pi != null) {
            am.cancel(pi);
        }
        // RTC, unlike RTC_WAKEUP, does not wake a sleeping device, and set() is inexact on current
        // API levels, so the broadcast may arrive later than nextPreloadTime.
        am.set(AlarmManager.RTC, nextPreloadTime, pi);
        savePreloadTime(nextPreloadTime);
    }

    /**
     * True only when the stored text is exactly the digits of 1; an empty result from getSetting
     * (missing key or query error) or any non-numeric text gives false.
     */
    public boolean isBriviRoCompleted() {
        String setting = getSetting("tips_freeze_noti_completed");
        return !TextUtils.isEmpty(setting) && TextUtils.isDigitsOnly(setting) && Integer.valueOf(setting) == 1;
    }

    /**
     * Returns the stored type, or -1 when the key is missing, the query failed or the value has
     * any non-digit character, so a stored negative number such as "-3" also maps to -1.
     */
    public int getBriviRoType() {
        String setting = getSetting("tips_freeze_noti_curr_type");
        return !TextUtils.isEmpty(setting) && TextUtils.isDigitsOnly(setting)
                ? Integer.valueOf(setting) : -1;
    }

    /**
     * Posts the first guide notification (id 1005) unless SharedPrefUtils already reports it as
     * shown.
     */
    public void showGuideNotification() {
        String text;
        String title;
        LogUtils2.logVerboseAlt(TAG, "handleGuideNotification");
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        if (sharedPrefUtils.isGuideNotification()) {
            return;
        }

        int guideNotificationId = 1005;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(guideNotificationId);
        Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context,
                "SmartNotification");
        // A null builder aborts the method, with nothing posted or reported.
        if (builder == null) {
            return;
        }
        builder.setSmallIcon(R.drawable.tip_icon);
        builder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        text = context.getResources().getString(R.string.notification_guide);
        title = context.getResources().getString(R.string.notification_user_guide);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setOngoing(false);
        // The extras let MainActivity tell that this launch came from the guide notification;
        // cfrom and title are passed along with it.
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("fromGuideNotify", true);
        i.putExtra("cfrom", "guideNotify");
        i.putExtra("title", title);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 1 with FLAG_UPDATE_CURRENT: both guide notifications build an equal
        // MainActivity intent (extras are not part of matching), so they share one PendingIntent
        // and the last caller's extras replace the earlier ones.
        PendingIntent pi = PendingIntent.getActivity(context, 1, i, flag);
        builder.setContentIntent(pi);
        manager.notify(guideNotificationId, builder.build());
        // Reports the shown event with type 2; AlarmVer2Utils.handleFreezeNotification sends the
        // same event id with type 1.
        ReportUtils.report("46|10003", 0, 3, "type", String.valueOf(2), "title", title, "id",
                String.valueOf(1.0));
    }

    /**
     * Second guide notification (id 10002), skipped once isUpgradeNotificationShown is set. When
     * SharedPrefUtils reports the guide as expired, nothing is posted; the method instead
     * reschedules itself 24 hours later through scheduleGuideNotificationV2.
     */
    public void showGuideNotificationV2(){
        LogUtils2.logVerboseAlt(TAG, "handleGuideNotificationV2");
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        if (sharedPrefUtils.isUpgradeNotificationShown()){
            return;
        }
        boolean isExpired = sharedPrefUtils.isGuideExpired();
        if (isExpired){
            LogUtils2.logVerboseAlt(TAG, "setGuideNofiAlarmsAgain");
            scheduleGuideNotificationV2();
            return;
        }

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(10002);
        Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context,
                "SmartNotification");
        if (builder == null) {
            return;
        }
        builder.setSmallIcon(R.drawable.tip_icon);
        builder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        String text = context.getResources().getString(R.string.guide_notify_string);
        String title = context.getResources().getString(R.string.guide_notify_titile);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setOngoing(false);
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("fromGuideNotify", true);
        i.putExtra("cfrom", "guideNotify");
        i.putExtra("title", title);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pi = PendingIntent.getActivity(context, 1,
                i, flag);
        builder.setContentIntent(pi);
        manager.notify(10002, builder.build());
        ReportUtils.report("46|10003", 0, 3, "type", String.valueOf(2), "title", title, "id",
                String.valueOf(1.0));
        // Records the post time; handleFreezeNotification writes the same preference, so both
        // notifications share this timestamp.
        sharedPrefUtils.setNotificationShowTime(System.currentTimeMillis());
    }

    /**
     * Removes only the V2 guide notification (id 10002); the first guide (1005) and freeze (10001)
     * notifications stay.
     */
    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(10002);
    }
    
    // Next midnight plus a random offset of up to 11 hours; six more days while preloading is not yet established.
    private long nextPreloadTime() {
        long tomorrow = System.currentTimeMillis();
        Date date = new Date(tomorrow);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        // Adds the hours left until 24: at 14:37:20, h = 14, so 10 hours give 00:37:20 next day;
        // the random 0 to 39,599 s then puts the alarm between 00:37:20 and 11:37:19, with 1000L
        // keeping the product in long.
        tomorrow = tomorrow + (24 - h) * 60 * 60 * 1000;
        Random r = new Random();
        int t = r.nextInt(60 * 60 * 11);
        tomorrow = tomorrow + t * 1000L;
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        int count = sharedPrefUtils.getPreloadCount();
        // Only when a preload has been counted and scheduleFreezeNotification has set its flag
        // does the alarm stay within the next day; otherwise the six-day extension applies.
        if (count == 0 || !sharedPrefUtils.isSetFreezeAgain()) {
            tomorrow = tomorrow + 518400000L;
        }
        LogUtils2.logVerboseAlt(TAG, "time = " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E", Locale.getDefault())).format(new Date(tomorrow)));
        return tomorrow;

    }

    /**
     * Any exception from the system settings write is logged and swallowed, so the alarm stays set
     * even if the time is not recorded.
     */
    public void savePreloadTime(long t) {
        try {
            Settings.System.putLong(context.getContentResolver(),"tips_preload_time",t);
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    /**
     * BATTERY_PROPERTY_CAPACITY is a percentage and the test is strict, so exactly 50% counts as
     * not enough.
     */
    private boolean isBatteryEnough() {
        BatteryManager batteryManager = (BatteryManager) context
                .getSystemService(Context.BATTERY_SERVICE);
        int BATTERY = batteryManager
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        LogUtils2.logVerboseAlt(TAG, "BATTERY = " + BATTERY);
        return BATTERY > 50;

    }

    /**
     * Reads power_save_type from Settings.Secure and falls back to Settings.System when that read
     * throws; a missing key defaults to 1. Only the value 2 counts as power saving, so other
     * values give true, while a null context or resolver, or failures in both reads, give false.
     */
    private boolean isNotPowerSaving() {
        int isnotSavePowerType = 0;
        try {
            if (context == null || context.getContentResolver() == null) {
                return false;
            }
            isnotSavePowerType = Settings.Secure.getInt(context.getContentResolver(), "power_save_type", 1);
            LogUtils2.logVerboseAlt(TAG, "isnotSavePowerType = " + isnotSavePowerType);
            return isnotSavePowerType != 2;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            try {
                if (context == null || context.getContentResolver() == null) {
                    return false;
                }
                isnotSavePowerType = Settings.System.getInt(context.getContentResolver(), "power_save_type", 1);
                LogUtils2.logVerboseAlt(TAG, "isnotSavePowerType = " + isnotSavePowerType);
                return isnotSavePowerType != 2;
            } catch (Exception e1) {
                LogUtils2.logError(TAG, "e = " + e1.getMessage());
            }
        }
        return false;
    }

    /**
     * ReflectionUtils.isScreenOn supplies the state; this method only inverts it.
     */
    public boolean isScreenOff() {
        boolean isScreenOn = ReflectionUtils.isScreenOn(context);
        LogUtils2.logVerboseAlt(TAG, "isScreenOn = " + isScreenOn);
        return !isScreenOn;
    }

    /**
     * Short-circuit AND, evaluated left to right: once one check fails, the later system queries
     * for battery, screen and power mode are not made. All five must pass: save_continue set,
     * NetUtils.isCmccWifiTest true, battery above 50%, screen off, no power saving.
     */
    public boolean canNotify() {
        return isSaveContinue() && NetUtils.getInstance(context).isCmccWifiTest()
                && isBatteryEnough() && isScreenOff()
                && isNotPowerSaving();
    }

    /**
     * Reads the private "tips" preferences; false when the flag was never written.
     */
    public boolean isSaveContinue() {
        SharedPreferences preferences = context.getSharedPreferences(
                "tips", Context.MODE_PRIVATE);
        return preferences.getBoolean("save_continue", false);
    }

    /**
     * Upsert into the provider: a query on settings_key decides between insert and update. Returns
     * true only when the insert yields a non-empty Uri or the update touches exactly one row, so
     * duplicate rows for a key make the update report false. An empty key or value is rejected up
     * front, so a setting cannot be cleared through this method.
     */
    boolean putSetting(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        long start = System.currentTimeMillis();
        LogUtils2.logVerboseAlt(TAG, "put_start = " + dateFormat.format(new Date(start)));
        ContentResolver resolver = context.getContentResolver();
        boolean result = false;
        String[] projection = {"settings_key", "settings_value"};
        Cursor cursor = null;
        try {
            cursor = resolver.query(TipsProviderUris.settingsUri,
                    projection, "settings_key=?", new String[]{key}, null);
            // A null cursor is treated like a missing row, so the method inserts instead of
            // failing.
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("settings_key", key);
                values.put("settings_value", value);
                Uri insertRet = resolver.insert(TipsProviderUris.settingsUri, values);
                if (insertRet != null && !TextUtils.isEmpty(insertRet.toString())) {
                    result = true;
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("settings_value", value);
                int updateRet = resolver.update(TipsProviderUris.settingsUri, values,
                        "settings_key=?", new String[]{key});
                if (updateRet == 1) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // Any provider error leaves result false; the cursor is still closed in finally.
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }
        long end = System.currentTimeMillis();
        LogUtils2.logVerboseAlt(TAG, "put_end = " + dateFormat.format(new Date(end)));
        return result;
    }

    /**
     * Returns the first matching settings_value, or an empty string when the key is absent, the
     * cursor is null or the query throws; callers use TextUtils.isEmpty, which also covers a null
     * column value.
     */
    String getSetting(String key) {
        String value = "";
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {"settings_key", "settings_value"};
        Cursor cursor = null;
        try {
            cursor = resolver.query(TipsProviderUris.settingsUri,
                    projection, "settings_key=?", new String[]{key}, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    value = cursor
                            .getString(cursor.getColumnIndexOrThrow("settings_value"));
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }
        return value;
    }

    /**
     * Runs the provider write off the calling thread. Callers cannot wait on it, so an immediate
     * isBriviRoCompleted may still read the old value.
     */
    public void saveBriviRoCompleted() {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Stores the string "1", the exact value isBriviRoCompleted checks for.
                boolean result = putSetting("tips_freeze_noti_completed", String.valueOf(1));
                LogUtils2.logVerbose(TAG, "setBriviRoCompleted result:" + result);
            }
        });
    }

    /**
     * One-shot: the flag is marked before scheduling, so later calls return at once and only the
     * first sets the broadcast 5 minutes (300,000 ms) ahead. Setting this flag also lets
     * nextPreloadTime drop its six-day extension once a preload has been counted.
     */
    public void scheduleFreezeNotification() {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        if (sharedPrefUtils.isSetFreezeAgain()) {
            return;
        }
        sharedPrefUtils.markSetFreezeAgain();
        long futureTime = System.currentTimeMillis() + 300000L;
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent();
        it.setPackage("com.vivo.Tips");
        it.setAction("com.vivo.Tips.ACTION_FREEZE_NOTIFICATION");
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, it, flag);
        if (pi != null) {
            am.cancel(pi);
        }
        am.set(AlarmManager.RTC, futureTime, pi);
    }

    /**
     * Schedules the V2 guide broadcast 24 hours (86,400,000 ms) from now, replacing any pending
     * one, then resets the stored guide time to 0 through SharedPrefUtils.
     */
    public void scheduleGuideNotificationV2() {
        long futureTime = System.currentTimeMillis() + 86400000L;
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent();
        it.setPackage("com.vivo.Tips");
        it.setAction("com.vivo.Tips.ACTION_GUIDE_NOTIFICATION_V2");
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, it, flag);
        if (pi != null) {
            am.cancel(pi);
        }
        am.set(AlarmManager.RTC, futureTime, pi);
        SharedPrefUtils.getInstance().setGuideTime(0L);
    }

    /**
     * Reads Settings.Global.DEVICE_PROVISIONED; only the value 1 counts as completed, so a missing
     * setting (default -1), a null context or an exception all give false.
     */
    public boolean isSetupWizardCompleted() {
        boolean setupWizardCompleted = false;

        try {
            if (context == null || context.getContentResolver() == null) {
                return false;
            }
            setupWizardCompleted = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVICE_PROVISIONED, -1) == 1;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "setupWizardCompleted: ", e);
        }
        LogUtils2.logVerboseAlt(TAG, "setupWizardCompleted = " + setupWizardCompleted);
        return setupWizardCompleted;
    }
}
