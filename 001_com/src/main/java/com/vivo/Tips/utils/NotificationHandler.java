/*
 * Builds and posts update notifications for the Tips app, and creates the notification channel
 * they use. A caller sends a Message whose what is 0 or 1, with a Bundle holding the title,
 * content, tip id and category id. handleMessage checks that data and passes it to
 * handleUpdateNotification. That method does nothing while the app is visible; otherwise it gets a
 * builder from createBuilder and, for type 0, posts notification 10001 and raises the launcher
 * badge. NotificationUtils also calls createBuilder, so every caller must handle its null return.
 * handleMessage clears the shared singleton at its end, so the next getInstance builds a fresh
 * handler.
 */
package com.vivo.Tips.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.mvvm.bean.Category;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import app.tips.intent.TipsDetailIntents;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class NotificationHandler extends Handler
{
    /**
     * Holds the application context only. It stays null if the constructor received null, and
     * every method that uses it would then throw NullPointerException.
     */
    private Context context;

    /**
     * Lazily created singleton. It is volatile because handleMessage resets it outside the
     * synchronized getInstance, and other threads must see that reset.
     */
    private static volatile NotificationHandler instance;

    /**
     * Keeps only the application context, so the static singleton never holds an Activity. The
     * implicit super() binds the handler to the Looper of the thread that first calls getInstance.
     */
    private NotificationHandler(Context instance)
    {
        if (instance != null)
        {
            this.context = instance.getApplicationContext();
            return;
        }
    }

    /**
     * ctx must not be null, because getApplicationContext is called on it here before the
     * constructor's own null check. Later calls ignore ctx and return the existing handler until
     * handleMessage clears it.
     */
    public static synchronized NotificationHandler getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new NotificationHandler(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns early when the app is on screen or no builder could be made. The builder is
     * configured for any updateTaskType, but only type 0 attaches a content intent, posts the
     * notification, reports it and updates the badge.
     */
    private void handleUpdateNotification(String notificationTitle, String notificationContent, int updateTaskType, int updateTipsId, int updateCategoryId)
    {
        LogUtils2.logVerboseAlt("NotificationHandler", "handleUpdateNotification UpdateNotiInfo title= :" + notificationTitle + "content = " + notificationContent + "updateTaskType" + updateTaskType);

        TipsUtils tipsUtils = TipsUtils.getInstance(this.context.getApplicationContext());
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
        boolean appStart = tipsUtils.isAppVisible(this.context);
        LogUtils2.logVerboseAlt("NotificationHandler", "handleUpdateNotification appStart " + appStart);

        if (appStart)
        {
            return;
        }

        final Notification.Builder builder = createBuilder(this.context, "SmartNotification");
        if (builder == null)
        {
            return;
        }

        boolean isOreoOrAbove;
        try
        {
            // Build.VERSION.SDK is a string. If it fails to parse, the device is treated as an
            // older release, so the fallback icon is used and no extras are set.
            isOreoOrAbove = 26 <= Integer.parseInt(Build.VERSION.SDK);
        }
        catch (Exception e)
        {
            LogUtils2.logError("NotificationHandler", "e = " + e);
            isOreoOrAbove = false;
        }

        // Channel-capable systems get the regular icon and the extras, older ones the fallback icon
        if (isOreoOrAbove)
        {
            builder.setSmallIcon(R.drawable.ic_launcher_tips).setExtras(TipsUtils.getInstance(this.context).getNotificationExtras());
        }
        else
        {
            builder.setSmallIcon(R.drawable.ic_launcher_not);
        }

        builder.setShowWhen(true).setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker(notificationTitle).setContentTitle(notificationTitle).setContentText(notificationContent).setOngoing(false);

        if (updateTaskType == 0)
        {
            Category r2 = new Category(updateTipsId, notificationTitle);
            Intent intent = TipsDetailIntents.buildSceneIdIntent(this.context, r2, updateCategoryId, "notifiction");
            intent.putExtra("fromUpdateNoti", true);
            // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
            // there. Request code 1 with FLAG_UPDATE_CURRENT reuses a matching earlier pending
            // intent and replaces its extras.
            int flagsPending_second = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            builder.setContentIntent(PendingIntent.getActivity(this.context, 1, intent, flagsPending_second));
            NotificationManager notiManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only one update notification exists at a time: the old one with id 10001 is removed
            // before the new one is posted under the same id.
            notiManager.cancel(10001);
            notiManager.notify(10001, builder.build());

            // The analytics event is sent only when the saveContinue preference is on.
            if (sharedPrefUtils.isSaveContinue())
            {
                Map<String, String> buff = new HashMap<>();
                buff.put("title", notificationTitle);
                buff.put("id", String.valueOf(updateTipsId));
                buff.put("type", "0");
                Tracker.onSingleEvent(new SingleEvent("00007|046", String.valueOf(System.currentTimeMillis()), String.valueOf(0), buff));
            }

            LogUtils2.logVerboseAlt("NotificationHandler", "handleUpdateNotification count:" + sharedPrefUtils.getLauncherIconCount());
            // The badge shows the stored launcher icon count plus one; for example, a stored 3
            // gives a badge of 4.
            int count = sharedPrefUtils.getLauncherIconCount() + 1;
            TipsUtils.getInstance(this.context).setBadgeCount(count);
        }
    }

    /**
     * On API 26 and newer, returns a builder bound to channelId, created through reflection. On
     * older releases it returns the plain context-only builder. If reflection fails it returns
     * null, and callers then skip posting.
     */
    public Notification.Builder createBuilder(Context context, String channelId)
    {
        boolean isOreoOrAbove;
        try
        {
            isOreoOrAbove = 26 <= Integer.parseInt(Build.VERSION.SDK);
        }
        catch (Exception e)
        {
            LogUtils2.logError("NotificationHandler", "e = " + e);
            isOreoOrAbove = false;
        }

        if (isOreoOrAbove)
        {
            // The channel-aware constructor is looked up by reflection
            try
            {
                Class<?> clazz = Class.forName("android.app.Notification$Builder");
                Class<?>[] arrayOfParams = {Context.class, String.class};
                final Constructor<?> constructor = clazz.getDeclaredConstructor(arrayOfParams);
                LogUtils2.logVerbose("NotificationHandler", "the Notification.Builder constructor is " + constructor);
                // Any failure in the constructor lookup or in newInstance reaches the catch below.
                // The method then returns null, not a builder without a channel.
                final Object obj = constructor.newInstance(context, channelId);
                LogUtils2.logVerbose("NotificationHandler", "the obj is " + obj);
                return (Notification.Builder) obj;
            }
            catch (Exception e)
            {
                LogUtils2.logError("NotificationHandler", "e = " + e.getMessage());
                return null;
            }
        }

        Notification.Builder builder = new Notification.Builder(context);
        LogUtils2.logVerbose("NotificationHandler", "the builder is " + builder);
        return builder;
    }

    /**
     * Creates the channel through reflection, on API 26 and newer only. It returns quietly on
     * older releases or when the SDK string does not parse. Every reflection failure is logged and
     * swallowed, so the caller cannot tell whether the channel exists.
     */
    public void createNotificationChannel(String channelId, String channelName)
    {
        try
        {
            if (Integer.parseInt(Build.VERSION.SDK) < 26)
            {
                return;
            }
        }
        catch (Exception e)
        {
            LogUtils2.logError("NotificationHandler", "e = " + e);
            return;
        }

        // Importance follows the smart-push preference: HIGH when it is on, NONE when it is off,
        // which keeps notifications on this channel hidden.
        int importanceIntValue = SharedPrefUtils.getInstance().isSmartPush() ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_NONE;

        NotificationManager notiManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        Class<?> clazz = null;
        try
        {
            clazz = Class.forName("android.app.NotificationChannel");
        }
        catch (ClassNotFoundException e)
        {
            LogUtils2.logError("NotificationHandler", "e = " + e.getMessage());
        }

        if (clazz != null)
        {
            try
            {
                Class<?>[] arrayOfParams = {String.class, CharSequence.class, int.class};
                final Constructor<?> constructor = clazz.getDeclaredConstructor(arrayOfParams);
                final Object obj = constructor.newInstance(channelId, channelName, importanceIntValue);
                Class<?>[] enableLightsParams = {boolean.class};
                // Sets the channel to blue lights with vibration off. These settings are applied
                // to the channel object before it is registered with NotificationManager below.
                clazz.getMethod("enableLights", enableLightsParams).invoke(obj, true);
                Class<?>[] setLightColorParams = {int.class};
                clazz.getMethod("setLightColor", setLightColorParams).invoke(obj, Color.BLUE);
                Class<?>[] enableVibrationParams = {boolean.class};
                clazz.getMethod("enableVibration", enableVibrationParams).invoke(obj, false);
                Class<?>[] createNotificationChannelParams = {clazz};
                NotificationManager.class.getMethod("createNotificationChannel", createNotificationChannelParams).invoke(notiManager, obj);
            }
            catch (NoSuchMethodException e)
            {
                LogUtils2.logError("NotificationHandler", "e = " + e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                LogUtils2.logErrorWithThrowable("NotificationHandler", "Unexpected error while invoking ", e);
            }
            catch (Exception e)
            {
                LogUtils2.logError("NotificationHandler", "e = " + e.getMessage());
            }
        }
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message == null)
        {
            return;
        }

        // Both what 0 and what 1 carry an update. The what value becomes updateTaskType, and only
        // 0 ends in a posted notification.
        if (message.what == 0 || message.what == 1)
        {
            Bundle bundle = message.getData();
            if (bundle == null)
            {
                return;
            }

            String notificationTitle = bundle.getString("notification_title");
            String notificationContent = bundle.getString("notification_content");
            int updateTipsId = bundle.getInt("notification_update_id");
            int updateCategoryId = bundle.getInt("notification_update_category_id");

            // Both title and content are required. If either is missing or empty, the message is
            // dropped and the singleton is not cleared.
            if (TextUtils.isEmpty(notificationTitle) || TextUtils.isEmpty(notificationContent))
            {
                return;
            }

            handleUpdateNotification(notificationTitle, notificationContent, message.what, updateTipsId, updateCategoryId);
        }
        // Reached after an update was handled, or for any other what value. The next getInstance
        // then creates a new handler; the early returns above keep the current one.
        instance = null;
    }
}
