/*
 * Keeps the next due time for the freeze notification in the private freeze_noti_shared_pref
 * preferences and posts that notification, using AlarmUtils for its completion checks and settings
 * writes. getNextNotiTime is the timing entry point: a stored future time is returned as is, and
 * otherwise a time 5 minutes after now is stored and returned. Only type 0 has a preferences key
 * in NotiTimeStore, so for other types nothing is saved and lookups give -1.
 * handleFreezeNotification posts nothing once its completion flag has reached the provider or once
 * save_continue is set.
 */
package com.vivo.Tips.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.Tips.R;

import app.tips.intent.TipsDetailIntents;

public final class AlarmVer2Utils {
    private static final String TAG = "AlarmVer2Utils";
    private Context context = null;
    private static volatile AlarmVer2Utils instance = null;

    private AlarmVer2Utils(Context context) {
        if (context != null)
            this.context = context.getApplicationContext();
    }

    /**
     * Stores the first due time for type 0; other types fall through the switch and nothing is
     * saved.
     */
    private void scheduleFirstTime(long now, int type) {
        long nextTime;
        NotiTimeStore timeStore = new NotiTimeStore();
        switch (type) {
            case 0:
                nextTime = computeDelayTime(now, type);
                timeStore.saveTime(context, 0, nextTime);
                break;
        }
    }
    private void scheduleNextTime(long now, int type) {
        long nextTime;
        NotiTimeStore timeStore = new NotiTimeStore();
        switch (type) {
            case 0:
                nextTime = computeNextTime(type, 0, now);
                timeStore.saveTime(context, 0, nextTime);
                break;
        }
    }

    /**
     * Type 0 gives now + 300,000 ms, e.g. now = 1,000,000 gives 1,300,000; any other type gives 0.
     */
    private long computeDelayTime(long now, int type) {
        long nextTime = 0;
        if (type == 0) {
            nextTime = now + 300000L;
        }
        return nextTime;
    }

    /**
     * When type equals deliverType the result is simply now + 5 minutes.
     */
    private long computeNextTime(int type, int deliverType, long now) {
        NotiTimeStore timeStore = new NotiTimeStore();
        long nextTime;
        if (type == deliverType) {
            nextTime = now + 300000L;
            return nextTime;
        } else {

            long preTime = timeStore.getTime(context, deliverType);
            if (preTime > now) {
                nextTime = preTime;
            } else {
                nextTime = computeDelayTime(now, deliverType);
            }
        }

        return nextTime;

    }

    /**
     * Same pattern as AlarmUtils.getInstance: the context of the first caller is kept.
     */
    public static synchronized AlarmVer2Utils getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmVer2Utils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A past stored time is replaced with now + 5 minutes and read back; with no stored time (-1)
     * the same value is stored and returned. For types other than 0 nothing is stored and the
     * result is 0. Example for type 0: stored 900, now 1,000, so 301,000 is saved and returned.
     */
    public long getNextNotiTime(int type) {
        LogUtils2.logVerboseAlt(TAG, "getNextNotiTime type:" + type);
        NotiTimeStore timeStore = new NotiTimeStore();
        long nextTime = timeStore.getTime(context, type);
        long now = System.currentTimeMillis();
        LogUtils2.logVerboseAlt(TAG, "getNextNotiTime time:" + nextTime + ";now:" + now);
        if (nextTime > 0) {
            if (nextTime > now) {
                return nextTime;
            } else {
                scheduleNextTime(now, type);
                // Reading back right after apply() works because SharedPreferences updates its
                // in-memory map at once and defers only the disk write.
                nextTime = timeStore.getTime(context, type);
                return nextTime;
            }
        } else {
            scheduleFirstTime(now, type);
            // Recomputed rather than read back; for type 0 it equals what scheduleFirstTime just
            // saved, since both use the same now.
            nextTime = computeDelayTime(now, type);
        }
        return nextTime;
    }
    /**
     * Posts the freeze notification (id 10001) unless AlarmUtils reports it completed or
     * save_continue is set.
     */
    public void handleFreezeNotification() {
        LogUtils2.logError(TAG, "handleFreezeNotification");
        AlarmUtils alarmUtils = AlarmUtils.getInstance(context);
        boolean showNotiCompleted = alarmUtils.isBriviRoCompleted();
        boolean backUpCompleted = alarmUtils.isSaveContinue();
        if (showNotiCompleted || backUpCompleted){
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(10001);
        Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context,
                "SmartNotification");
        if (builder == null){
            return;
        }
        String text;
        String title;
        builder.setSmallIcon(R.drawable.tip_icon);
        builder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        text = context.getResources().getString(R.string.freeze_noti_content);
        title = context.getResources().getString(R.string.freeze_noti_title);
        // The content string is a format pattern whose argument is the device name from ViewUtils.
        text = String.format(text, ViewUtils.getDeviceInfoName());
        // Marks completion before notify; the provider write itself is queued on ThreadPoolUtil.
        alarmUtils.saveBriviRoCompleted();
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setOngoing(false);
        Intent i = TipsDetailIntents.buildColdBootIntent(context,
                "cold_boot");
        i.putExtra("cfrom", "cold_boot");
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pi = PendingIntent.getActivity(context, 1,
                i, flag);
        builder.setContentIntent(pi);
        manager.notify(10001, builder.build());
        SharedPrefUtils.getInstance().setNotificationShowTime(System.currentTimeMillis());
        ReportUtils.report("46|10003", 0, 3, "type", String.valueOf(1), "title", title, "id",
                String.valueOf(1.0));
    }
    /**
     * Only type 0 is written, synchronously through AlarmUtils.putSetting on the calling thread;
     * AlarmUtils.getBriviRoType reads it back. Other types are ignored.
     */
    public void setBriviRoType(int type){
        switch (type){
            case 0:{
                boolean result = AlarmUtils.getInstance(context).putSetting("tips_freeze_noti_curr_type", String.valueOf(type));
                LogUtils2.logVerbose(TAG,"setBriviRoType result:"+result);
                break;
            }
            default:{

            }
        }
    }
    /**
     * Holds no fields, so a fresh instance per use behaves the same as a shared one.
     */
    public static class NotiTimeStore {

        private String getKey(int type) {
            String key = null;
            switch (type) {
                case 0:
                    key = "time_noti_type_first";
                    break;
            }
            return key;
        }

        /**
         * -1 means no value, both for types without a key and for keys never written.
         */
        long getTime(Context context, int type) {
            String key = getKey(type);
            long time = -1;
            if (key != null && key.length() > 0) {
                time = readLong(context, key);
            }
            return time;
        }

        void saveTime(Context context, int type, long time) {
            String key = getKey(type);
            if (key != null && key.length() > 0) {
                writeLong(context, key, time);
            }
        }

        /**
         * apply() updates memory at once and writes to disk asynchronously, without reporting a
         * failed write.
         */
        private void writeLong(Context context, String key, long value) {
            SharedPreferences sp = context.getSharedPreferences(
                    "freeze_noti_shared_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.apply();
        }

        /**
         * The contains check returns -1 explicitly for a missing key, the same value the getLong
         * default would give.
         */
        private long readLong(Context context, String key) {
            SharedPreferences sp = context.getSharedPreferences(
                    "freeze_noti_shared_pref", Context.MODE_PRIVATE);
            if (sp.contains(key)) {
                return sp.getLong(key, -1);
            } else {
                return -1;
            }
        }
    }
}
