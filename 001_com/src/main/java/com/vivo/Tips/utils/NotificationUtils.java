/*
 * Posts the Tips app's smart and help-guide notifications, each limited to one per key by a count
 * stored in SharedPrefUtils. The show methods share one order of steps. Each checks the per-key
 * count, gets a builder from NotificationHandler.createBuilder, and sets the title, content and
 * tap intent. Each then stops if the user has disabled notifications, posts under
 * getNotificationId, and finally raises the per-key count and the global number. The smart
 * variants differ in their source: a network request, a response string, or a title and content
 * passed in directly. Because the counts are raised only after notify, any early return leaves the
 * key free for a later attempt.
 */
package com.vivo.Tips.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.tips.intent.TipsDetailIntents;
import app.net.ResponseParser;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.LoadDataActivity;
import com.vivo.Tips.activity.TipsHelpGuideActivity;
import com.vivo.Tips.data.entry.SmartNotiInfo;
import com.vivo.mvvm.bean.Category;

import java.util.Map;

public abstract class NotificationUtils
{
    /**
     * The key is the id joined to the package name; for example, 7 and "com.app" give "7com.app",
     * the same key showHelpGuideNotification counts under. When that key has been shown, cancelAll
     * removes every notification this app has posted, not only the help guide.
     */
    public static void cancelHelpGuideNotification(int id, String pkgName)
    {
        LogUtils2.logVerboseAlt("NotificationUtils", "cancelHelpGuideNotification, id\uff1a" + id + ", pkgName\uff1a" + pkgName);
        boolean isShown = isNotificationShown(id + pkgName);

        if (isShown)
        {
            NotificationManager mNotificationManager = (NotificationManager) TipsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }
    }

    /**
     * Builds the tap intent for type 2 notices: it opens MainActivity with the discovery id,
     * notice id and titles as extras. pkgName fills the "package" extra and className fills
     * "class_name". Callers pass their pageName and packageName in that order.
     */
    private static Intent buildClassNameIntent(String pkgName, Context context, SmartNotiInfo notiInfo, String className)
    {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), MainActivity.class.getName());
        intent.putExtra("discoveryId", notiInfo.getTypeId());
        intent.putExtra("cfrom", "smart_notifiction");
        intent.putExtra("notifi_id", notiInfo.getId());
        intent.putExtra("notifi_title", notiInfo.getTitle());
        intent.putExtra("content_title", notiInfo.getContentTitle());
        intent.putExtra("package", pkgName);
        intent.putExtra("class_name", className);
        return intent;
    }

    /**
     * Builds the tap intent for type 1 notices. A positive scene id opens the scene detail through
     * a Category; otherwise the tip given by typeId opens. For example, sceneId 0 and typeId 12
     * opens tip 12.
     */
    private static Intent buildSceneIntent(String pkgName, Context context, SmartNotiInfo notiInfo, String className)
    {
        Intent intent = null;
        if (notiInfo.getSceneId() > 0)
        {
            Category category = new Category(notiInfo.getSceneId());
            intent = TipsDetailIntents.buildSceneIdIntent(context, category, notiInfo.getTypeId(), "smart_notifiction");
        }
        else
        {
            intent = TipsDetailIntents.buildTipIdIntent(context, notiInfo.getTypeId(), "smart_notifiction");
        }
        // If the target activity is already running in the task, CLEAR_TOP finishes the activities
        // above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("notifi_id", notiInfo.getId());
        intent.putExtra("notifi_title", notiInfo.getTitle());
        intent.putExtra("content_title", notiInfo.getContentTitle());
        intent.putExtra("package", pkgName);
        intent.putExtra("class_name", className);
        return intent;
    }

    /**
     * The id grows with the stored notification number; for example, 5 gives 20005. The show
     * methods use it as both the PendingIntent request code and the notify id, then increment the
     * number. The next notification therefore gets 20006 and does not replace this one.
     */
    public static int getNotificationId()
    {
        return 20000 + SharedPrefUtils.getInstance().getNotificationNum();
    }

    /**
     * True once a key has been posted at least once, so each key gets a single notification while
     * its count stays above zero.
     */
    public static boolean isNotificationOverTime(String pageName)
    {
        final SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        return prefUtils.getNotificationCount(pageName) >= 1;
    }

    /**
     * Gives the same result as isNotificationOverTime for integer counts; the cancel path uses it.
     */
    public static boolean isNotificationShown(String pkgName)
    {
        final SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        return prefUtils.getNotificationCount(pkgName) > 0;
    }

    /**
     * Requests a SmartNotiInfo for the given page from the AI notification URL. The request sends
     * the common report parameters plus the page name, app info and meta data. A null result makes
     * the caller give up.
     */
    private static SmartNotiInfo fetchSmartNotiInfo(String pageName, Context context)
    {
        AppInfoUtils.loadAppData("NotificationUtils");
        Map<String, String> header = ViewUtils.getReportParams();
        header.put("appPageName", pageName);
        header.put("appInfo", AppInfoUtils.getAppInfo(context));
        header.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
        return ResponseParser.fetchObject(header, "smartnotification", NetUtils.getInstance(context).getAiNotificationUrl(), SmartNotiInfo.class);
    }

    /**
     * Posts a help guide notice that opens TipsHelpGuideActivity, counted under the key id plus
     * appPkg. Returns false when the notice was already shown, when no builder exists or when
     * notifications are disabled. It returns true only after posting.
     */
    public static boolean showHelpGuideNotification(int id, String title, String content, String appPkg, String appVersion, boolean needFilter)
    {
        LogUtils2.logVerbose("NotificationUtils", "showHelpGuideNotification, id\uff1a" + id + ", title\uff1a" + title + ", content\uff1a" + content + ", pkgName\uff1a" + appPkg + ", versionCode\uff1a" + appVersion);
        Context context = TipsApplication.getInstance();
        String pkgName = id + appPkg;

        if (isNotificationOverTime(pkgName))
        {
            LogUtils2.logVerbose("NotificationUtils", "showHelpGuideNotification isNotificationOverTime");
            return false;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        if (builder == null)
        {
            return false;
        }

        builder.setSmallIcon(R.drawable.ic_launcher_tips).setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        builder.setShowWhen(true).setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker(title).setContentTitle(title).setContentText(content).setOngoing(false);

        Intent intentPage = new Intent(context, TipsHelpGuideActivity.class);
        intentPage.putExtra("jumpId", id);
        intentPage.putExtra("appPkg", appPkg);
        intentPage.putExtra("needFilter", needFilter);
        if (!TextUtils.isEmpty(appVersion))
        {
            // When appVersion is not empty it must be numeric, because Integer.valueOf throws
            // NumberFormatException otherwise. The extra is stored as an Integer, not a String.
            intentPage.putExtra("appVersion", Integer.valueOf(appVersion));
        }
        // The request code equals the id used for notify below, so each notice gets its own
        // PendingIntent. FLAG_IMMUTABLE stops the extras from being changed once the intent is
        // created.
        builder.setContentIntent(PendingIntent.getActivity(context, getNotificationId(), intentPage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Checked only after the builder is set up; if the user blocked notifications, nothing is
        // counted, and the next attempt starts again from the count check.
        boolean isNotifiEnable = mNotificationManager.areNotificationsEnabled();
        if (!isNotifiEnable)
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "NotificationsEnabled false");
            return false;
        }

        mNotificationManager.notify(getNotificationId(), builder.build());

        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        // Both counters rise only after a successful notify. The per-key count blocks a repeat,
        // and the global number moves getNotificationId on.
        prefUtils.incrementNotificationCount(pkgName);
        prefUtils.incrementNotificationNum();

        return true;
    }

    /**
     * Shows a smart notice fetched from the server for packageName. The local report at the top is
     * sent even when the notice is later skipped. Posting needs the saveContinue preference and an
     * available network; any failed step returns false.
     */
    public static boolean showSmartNotification(String pageName, String packageName)
    {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        NetUtils netUtils = NetUtils.getInstance(TipsApplication.getInstance());

        ReportUtils.reportLocal("46|10005", 0, 2, "notice_appname", pageName, "page_name", packageName);
        if (isNotificationOverTime(packageName))
        {
            LogUtils2.logVerbose("NotificationUtils", "showSmartNotification isNotificationOverTime");
            return false;
        }

        boolean saveflag = prefUtils.isSaveContinue();
        // The network is queried only when saveContinue is on. The test below is true when either
        // condition is missing.
        boolean netArv = saveflag && netUtils.isNetAvailable();
        if (!saveflag || !netArv)
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "showSmartNotification: saveContinue = false or NetAvailable = false");
            return false;
        }

        Context context = TipsApplication.getInstance();

        // packageName is passed as fetchSmartNotiInfo's pageName, so it is what the request sends
        // as appPageName.
        SmartNotiInfo notiInfo = fetchSmartNotiInfo(packageName, context);
        LogUtils2.logVerboseAlt("NotificationUtils", "notiInfo: " + (notiInfo == null ? "" + notiInfo : notiInfo.toString()));

        if (notiInfo == null)
        {
            return false;
        }

        final Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        if (builder == null)
        {
            return false;
        }

        boolean isOreoOrAbove;
        try
        {
            isOreoOrAbove = 26 <= Integer.parseInt(Build.VERSION.SDK);
        }
        catch (Exception e)
        {
            LogUtils2.logError("NotificationUtils", "e = " + e);
            isOreoOrAbove = false;
        }

        // Channel-capable systems get the regular icon and the extras, older ones the fallback icon
        if (isOreoOrAbove)
        {
            builder.setSmallIcon(R.drawable.ic_launcher_tips).setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        }
        else
        {
            builder.setSmallIcon(R.drawable.ic_launcher_not);
        }

        builder.setShowWhen(true).setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker(notiInfo.getTitle()).setContentTitle(notiInfo.getTitle()).setContentText(notiInfo.getContent()).setOngoing(false);

        Intent intentPage = null;

        // Type 2 opens MainActivity and type 1 opens the scene or tip detail. Any other type ends
        // the method without posting or counting.
        if (notiInfo.getType() == 2)
        {
            intentPage = buildClassNameIntent(pageName, context, notiInfo, packageName);
        }
        else if (notiInfo.getType() == 1)
        {
            intentPage = buildSceneIntent(pageName, context, notiInfo, packageName);
        }
        else
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "type error " + notiInfo.getType());
            return false;
        }

        // The same getNotificationId value serves as the request code here and as the notify id
        // below, because the number is incremented only after posting.
        builder.setContentIntent(PendingIntent.getActivity(context, getNotificationId(), intentPage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        boolean isNotifiEnable = mNotificationManager.areNotificationsEnabled();
        if (!isNotifiEnable)
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "NotificationsEnabled false");
            return false;
        }

        mNotificationManager.notify(getNotificationId(), builder.build());
        prefUtils.incrementNotificationCount(packageName);
        prefUtils.incrementNotificationNum();

        // This remote report with the notice's ids and titles is sent only after posting. The
        // by-response variant sends the same fields through reportLocal instead.
        String appNameStr = pageName;
        String id = String.valueOf(notiInfo.getTypeId());
        String type = String.valueOf(notiInfo.getType());
        String noticeId = String.valueOf(notiInfo.getId());
        String noticeTitle = notiInfo.getTitle();
        String title = notiInfo.getContentTitle();
        ReportUtils.report("027|001|02|046", 1, 7, "notice_appname", appNameStr, "id", id, "type", type, "notice_appid", noticeId, "notice_title", noticeTitle, "title", title, "page_name", packageName);
        return true;
    }

    /**
     * Follows the same flow as showSmartNotification, but parses the SmartNotiInfo from a response
     * string. It skips the saveContinue and network checks and sets the icon and extras without
     * testing the API level.
     */
    public static boolean showSmartNotificationByResponse(String response, String packageName, String pageName)
    {
        LogUtils2.logVerboseAlt("NotificationUtils", "showSmartNotification " + "thread id =" + Thread.currentThread().getId() + " name = " + Thread.currentThread().getName());
        ReportUtils.reportLocal("46|10005", 0, 2, "notice_appname", pageName, "page_name", packageName);

        if (isNotificationOverTime(packageName))
        {
            LogUtils2.logVerbose("NotificationUtils", "showSmartNotificationByResponse isNotificationOverTime");
            return false;
        }

        // A response that does not parse into a SmartNotiInfo is logged in full and dropped.
        SmartNotiInfo smartNotiInfo = ResponseParser.parseObject(response, "NotificationUtils", SmartNotiInfo.class);
        if (smartNotiInfo == null)
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "smartNotiInfo == null" + response);
            return false;
        }

        Context context = TipsApplication.getInstance();

        final Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        if (builder == null)
        {
            return false;
        }

        builder.setSmallIcon(R.drawable.ic_launcher_tips).setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        builder.setShowWhen(true).setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker(smartNotiInfo.getTitle()).setContentTitle(smartNotiInfo.getTitle()).setContentText(smartNotiInfo.getContent()).setOngoing(false);

        Intent intentPage = null;

        // Uses the same type dispatch as showSmartNotification, with pageName and packageName
        // passed to the intent builders in the same order.
        if (smartNotiInfo.getType() == 2)
        {
            intentPage = buildClassNameIntent(pageName, context, smartNotiInfo, packageName);
        }
        else if (smartNotiInfo.getType() == 1)
        {
            intentPage = buildSceneIntent(pageName, context, smartNotiInfo, packageName);
        }
        else
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "type error " + smartNotiInfo.getType());
            return false;
        }

        PendingIntent piPage = PendingIntent.getActivity(context, getNotificationId(), intentPage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(piPage);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        boolean isNotifiEnable = mNotificationManager.areNotificationsEnabled();
        if (!isNotifiEnable)
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "NotificationsEnabled false");
            return false;
        }

        mNotificationManager.notify(getNotificationId(), builder.build());

        final SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        prefUtils.incrementNotificationCount(packageName);
        prefUtils.incrementNotificationNum();

        String noticeApp, id, type, noticeId, noticeTitle, title;

        noticeApp = pageName;
        id = String.valueOf(smartNotiInfo.getTypeId());
        type = String.valueOf(smartNotiInfo.getType());
        noticeId = String.valueOf(smartNotiInfo.getId());
        noticeTitle = smartNotiInfo.getTitle();
        title = smartNotiInfo.getContentTitle();

        ReportUtils.reportLocal("027|001|02|046", 1, 7, "notice_appname", noticeApp, "id", id, "type", type, "notice_appid", noticeId, "notice_title", noticeTitle, "title", title, "page_name", packageName);
        return true;
    }

    /**
     * Posts a notice from a title and content passed in directly, with no SmartNotiInfo, counted
     * under the key className. Tapping it opens LoadDataActivity with the package, class, title
     * and content as extras.
     */
    public static boolean showSmartNotificationLocal(String pkgName, String className, String notify_title, String notify_content)
    {
        LogUtils2.logVerboseAlt("NotificationUtils", "showSmartNotificationLocal " + "thread id =" + Thread.currentThread().getId() + " name = " + Thread.currentThread().getName());
        // Sends the report with pkgName as notice_appname and className as page_name, before the
        // count check, so skipped attempts are reported too.
        ReportUtils.reportLocal("46|10005", 0, 2, "notice_appname", pkgName, "page_name", className);

        if (isNotificationOverTime(className))
        {
            LogUtils2.logVerbose("NotificationUtils", "showSmartNotificationLocal isNotificationOverTime");
            return false;
        }

        Context context = TipsApplication.getInstance();

        final Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
        if (builder == null)
        {
            return false;
        }

        builder.setSmallIcon(R.drawable.ic_launcher_tips).setExtras(TipsUtils.getInstance(context).getNotificationExtras());
        builder.setShowWhen(true).setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker(notify_title).setContentTitle(notify_title).setContentText(notify_content).setOngoing(false);

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), LoadDataActivity.class.getName());
        intent.putExtra("cfrom", "smart_notifiction");
        intent.putExtra("className", className);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("notify_title", notify_title);
        intent.putExtra("notify_content", notify_content);

        // Uses the same request code scheme as the other show methods, so each local notice keeps
        // its own extras.
        PendingIntent piPage = PendingIntent.getActivity(context, getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(piPage);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        boolean isNotifiEnable = mNotificationManager.areNotificationsEnabled();
        if (!isNotifiEnable)
        {
            LogUtils2.logVerboseAlt("NotificationUtils", "NotificationsEnabled false");
            return false;
        }

        mNotificationManager.notify(getNotificationId(), builder.build());

        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        prefUtils.incrementNotificationCount(className);
        prefUtils.incrementNotificationNum();

        // A second local report, sent only once the notice has been posted and counted.
        ReportUtils.reportLocal("46|27|1|7", 1, 4, "from_pkg", pkgName, "page_name", className, "notice_title", notify_title, "description", notify_content);
        return true;
    }
}
