/*
 * Static helpers that check whether intents, permissions, packages and a card feature are
 * available, and that start activities, services and broadcasts while catching and logging
 * exceptions so callers get a boolean. The resolve and broadcast checks return false for a null
 * intent or context and log their outcome through LogUtils2. handleCardIntent combines a
 * content-provider query with either sendBroadcastSafely or an activity start through
 * startActivitySafely, which openSettings also uses.
 */
package app.intent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;

import java.util.Iterator;
import java.util.List;

public abstract class IntentUtils {

    /**
     * True only if at least one activity matched with MATCH_DEFAULT_ONLY is exported. No match, or
     * only non-exported matches, gives false, and the loop stops at the first exported one.
     */
    public static boolean canResolveActivity(Intent intent, Context context) {
        boolean canResolveActivity = false;
        if (intent != null && context != null) {
            List<ResolveInfo> resolves = context.getApplicationContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator iterator = resolves.iterator();

            while (iterator.hasNext()) {
                ResolveInfo resolve = (ResolveInfo) iterator.next();
                if (resolve.activityInfo != null && resolve.activityInfo.exported) {
                    canResolveActivity = true;
                    LogUtils2.logInfo("IntentUtils", "checkActivityIntent true");
                    break;
                }
            }
            if(!canResolveActivity) {
                LogUtils2.logInfo("IntentUtils", "checkActivityIntent false");
            }
        }
        return canResolveActivity;
    }

    /**
     * Unlike the resolve checks, any matching receiver counts, exported or not; an empty or null
     * list gives false.
     */
    public static boolean hasBroadcastReceiver(Intent intent, Context context) {
        boolean checkBroadcastIntent = false;
        if (intent != null && context != null) {
            List<ResolveInfo> info = context.getApplicationContext().getPackageManager()
                    .queryBroadcastReceivers(intent, PackageManager.MATCH_DEFAULT_ONLY);
            checkBroadcastIntent = info != null && info.size() > 0;
            LogUtils2.logInfo("IntentUtils", "checkBroadcastIntent:" + checkBroadcastIntent);
            return checkBroadcastIntent;
        }
        return checkBroadcastIntent;
    }

    // Both the launcher and hiboard must declare support and hiboard must be enabled
    public static boolean isHiboardSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            boolean isLaucherSupport = false;
            boolean isHiboardSupport = false;
            PackageManager packageManager = context.getPackageManager();

            // If either package is missing, NameNotFoundException is thrown and caught below, so
            // the result is false.
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.evmerel.launcher2", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                isLaucherSupport = appInfo.metaData.getBoolean("vivo.launcher.suport.moveto.hiboard");
            }
            appInfo = packageManager.getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                isHiboardSupport = appInfo.metaData.getBoolean("vivo.hiboard.support.cardlocate");
            }
            if (context.getContentResolver() == null) {
                return false;
            }
            // An absent setting defaults to 1. So with both metadata flags true and the setting
            // never written, the method returns true, while a stored value such as 0 gives false.
            int isHiboardEnabled = Settings.System.getInt(context.getContentResolver(), "hiboard_enabled", 1);
            LogUtils2.logVerboseAlt("IntentUtils", new StringBuilder()
                    .append("isLaucherSupport = ").append(isLaucherSupport).append(" isHiboardSupport =")
                    .append(isHiboardSupport).toString());
            if (isLaucherSupport && isHiboardSupport && isHiboardEnabled == 1) {
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError("IntentUtils", e.getMessage());
        }
        return false;
    }

    /**
     * An empty or null permission counts as granted. Otherwise the check is made for the app's own
     * package, and only a result of 0 is treated as granted.
     */
    public static boolean hasPermission(String permission, Context context) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        boolean checkPermission = context.getApplicationContext().getPackageManager()
                .checkPermission(permission, context.getApplicationContext().getPackageName()) == 0;
        LogUtils2.logInfo("IntentUtils", "permission:" + permission + "   check:" + checkPermission);
        return checkPermission;
    }

    /**
     * Uses the same exported-match rule as canResolveActivity, but MATCH_SYSTEM_ONLY limits
     * matches to services in system apps.
     */
    public static boolean canResolveService(Intent intent, Context context) {
        boolean canResolveService = false;
        if (intent != null && context != null) {
            List<ResolveInfo> info = context.getApplicationContext().getPackageManager()
                    .queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
            Iterator iterator = info.iterator();

            while (iterator.hasNext()) {
                ResolveInfo resolve = (ResolveInfo) iterator.next();
                if (resolve.serviceInfo != null && resolve.serviceInfo.exported) {
                    canResolveService = true;
                    LogUtils2.logInfo("IntentUtils", "checkServiceIntent true");
                    break;
                }
            }
            if(!canResolveService) {
                LogUtils2.logInfo("IntentUtils", "checkServiceIntent false");
            }
        }
        return canResolveService;
    }

    /**
     * Never returns null: a null intent, or an intent without an action, gives the empty string.
     */
    public static String getIntentAction(Intent intent) {
        String action = "";
        if (intent != null) {
            if (intent.getAction() != null) {
                action = intent.getAction();
            }
        }
        return action;
    }

    /**
     * Pinned to the settings package so that only that app handles the action; a failure is logged
     * and ignored by startActivitySafely.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setPackage("com.android.settings");
        intent.setFlags(268435456);
        startActivitySafely(context, intent);
    }

    /**
     * A missing package is logged and gives false. The context must not be null, because that
     * exception is not caught here.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isInstall = false;
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                isInstall = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
            LogUtils2.logInfo("IntentUtils", new StringBuilder()
                    .append("isAppInstalled error.").append(packageName).append(" \n").append(e).toString());
        }
        return isInstall;
    }

    /**
     * True when the cards provider returns at least one row whose type equals the card number; for
     * example, 5 queries with the argument "5". A failed or null query gives false, and the cursor
     * is closed in finally whether or not the query threw.
     */
    private static boolean isHiboardCardExist(Context context, int jumpCard) {
        boolean isHiboardCardIsExist = false;
        ContentResolver contentResolver = context.getContentResolver();
        Uri hiboardCardUri = Uri.parse("content://com.vivo.hiboard/cards");
        String selection = "type=?";
        String[] selectionArgs = new String[]{String.valueOf(jumpCard)};

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(hiboardCardUri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                isHiboardCardIsExist = true;
            }
        } catch (Exception e) {
            LogUtils2.logError("IntentUtils", "e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError("IntentUtils", "e = " + e);
                }
            }
        }
        LogUtils2.logVerboseAlt("IntentUtils", "isHiboardCardIsExist = " + isHiboardCardIsExist);
        return isHiboardCardIsExist;
    }

    /**
     * The card number is appended to the details URI, so 5 gives a path ending in /details/5. The
     * intent is pinned to the same package whose provider isHiboardCardExist queries.
     */
    private static boolean openHiboardCard(Context context, int jumpCard) {
        String uri = "vivocard://details/" + jumpCard;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(uri));
        intent.setPackage("com.vivo.hiboard");
        intent.putExtra("come_from", "com.vivo.Tips");
        return startActivitySafely(context, intent);
    }

    // Broadcasts the intent if the card already exists, otherwise opens the card details
    public static boolean handleCardIntent(Context context, Intent intent) {
        if (intent != null) {
            int jumpCard = -1;
            try {
                // Without a card_type extra the number stays -1 and is still used for both the
                // lookup and the URI.
                jumpCard = intent.getIntExtra("card_type", -1);
                LogUtils2.logVerboseAlt("IntentUtils", "card id = " + jumpCard);
            } catch (Exception e) {
                LogUtils2.logError("IntentUtils", "e = " + e);
            }
            if (isHiboardCardExist(context, jumpCard)) {
                // This path returns true without reading sendBroadcastSafely's result, while the
                // other path returns whether the activity started.
                sendBroadcastSafely(context, intent);
                return true;
            } else {
                return openHiboardCard(context, jumpCard);
            }
        }
        return false;
    }

    /**
     * Any exception from sendBroadcast is logged together with the intent and turned into false.
     */
    public static boolean sendBroadcastSafely(Context context, Intent intent) {
        boolean isSuccess = false;
        try {
            context.sendBroadcast(intent);
            isSuccess = true;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("IntentUtils", "sendBroadCast error" + intent, e);
        }
        return isSuccess;
    }

    /**
     * Only an Activity can start for a result; any other context returns false without starting
     * anything.
     */
    public static boolean startActivityForResultSafely(Context context, Intent intent, int request) {
        boolean isSuccess = false;
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, request);
                isSuccess = true;
            }
        } catch (Exception e) {
            LogUtils2.logError("IntentUtils", e.getMessage());
        }
        return isSuccess;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean isSuccess = false;
        try {
            // A non-Activity context gets the same flag that openSettings sets, added to the
            // caller's own intent, where it stays afterwards. Activity contexts start the intent
            // unchanged.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("IntentUtils", "startActivity error" + intent, e);
        }
        return isSuccess;
    }

    /**
     * Exceptions from startService are logged and become false; true means only that the call did
     * not throw.
     */
    public static boolean startServiceSafely(Context context, Intent intent) {
        boolean isSuccess = false;
        try {
            context.startService(intent);
            isSuccess = true;
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("IntentUtils", "startService error" + intent, e);
        }
        return isSuccess;
    }
}
