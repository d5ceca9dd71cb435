/*
 * Checks whether an intent can be handled before it is sent, and starts activities without letting
 * launch failures crash the caller. Each query asks PackageManager for matching components and
 * rejects the match when a resolved activity or service is not exported. The permission variants
 * also require that this app's own package requests the given permission. Launches funnel into
 * startActivityInternal, which catches SecurityException, while launchIntent and the Bundle
 * overload catch everything else, so those launch paths report failure as false. Version lookups
 * return -1 for a missing package, and the install checks build on that; the remaining short
 * methods forward to these under other names.
 */
package com.vivo.Tips.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public abstract class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * 确定一项Intent是否有接收者， 可以做到提前避免crash。
     */
    public static boolean isIntentAvaliable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, the ones an implicit
        // startActivity can reach.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isAvailable = resolveInfo != null && resolveInfo.size() > 0;
        if (isAvailable) {
            for (ResolveInfo item : resolveInfo) {
                ActivityInfo activityInfo = item.activityInfo;
                // A single unexported match makes the whole result false, even if other matches
                // are exported. A null or empty list is false from the start.
                if (activityInfo != null && !activityInfo.exported) {
                    isAvailable = false;
                    break;
                }
            }
        }
        LogUtils2.logInfo(TAG, "isIntentAvaliable(intent):" + isAvailable);
        return isAvailable;
    }

    /**
     * 确定一项Broadcast是否有接收者， 可以做到提前避免crash
     */
    public static boolean isBroadcastAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags are 0 and there is no exported check, so any registered receiver counts. A
            // query failure is logged and gives false.
            List<ResolveInfo> resolveInfo = packageManager.queryBroadcastReceivers(intent, 0);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                LogUtils2.logInfo("IntentUtils", "isIntentBroadcastAvaliable:true");
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError("IntentUtils", "e = "+e.getMessage());
        }
        LogUtils2.logInfo("IntentUtils", "isIntentBroadcastAvaliable:false");
        return false;
    }

    /**
     * 确定一项Service是否有接收者， 可以做到提前避免crash
     */
    public static boolean isServiceAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // MATCH_SYSTEM_ONLY limits the match to services in system apps, so a service in an
            // ordinarily installed app is not counted.
            List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                for (ResolveInfo info : resolveInfo) {
                    ServiceInfo serviceInfo = info.serviceInfo;
                    // As with activities, one unexported service rejects the whole intent.
                    if (serviceInfo != null && !serviceInfo.exported) {
                        LogUtils2.logInfo("IntentUtils", "isIntentServiceAvaliable:false");
                        return false;
                    }
                }
                LogUtils2.logInfo("IntentUtils", "isIntentServiceAvaliable:true");
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError("IntentUtils", "e = "+e.getMessage());
        }
        LogUtils2.logInfo("IntentUtils", "isIntentServiceAvaliable:false");
        return false;
    }

    /**
     * 确定一项Intent是否有可导出的接收者，并校验本应用是否申请了指定权限。
     */
    public static boolean isIntentAllowable2(Context context, Intent intent, String permission) {
        PackageManager packageManager = context.getPackageManager();
        // Uses the same resolution and export rule as isIntentAvaliable, with a permission check
        // added for each matched activity.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isAvailable = resolveInfo != null && resolveInfo.size() > 0;
        if (isAvailable) {
            for (ResolveInfo item : resolveInfo) {
                ActivityInfo activityInfo = item.activityInfo;
                if (activityInfo != null && !activityInfo.exported) {
                    isAvailable = false;
                    break;
                }

                // permission 校验
                if (!TextUtils.isEmpty(permission)) {
                    try {
                        // Looks up this app's own package, not the resolved activity's, so the
                        // outcome is the same for every match; the first match that fails ends the
                        // loop.
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.vivo.Tips", PackageManager.GET_PERMISSIONS);
                        boolean compare = false;
                        // An exact string match against each permission the package requests in
                        // its manifest.
                        for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                            if (TextUtils.equals(packageInfo.requestedPermissions[i], permission)) {
                                compare = true;
                                break;
                            }
                        }
                        if (!compare) {
                            isAvailable = false;
                            LogUtils2.logInfo(TAG,"isIntentAllowable(intent): nopermission"+item.activityInfo.permission);
                            break;
                        }
                    } catch (Exception e) {
                        // A failed lookup is only logged; isAvailable keeps its value and the loop
                        // moves on.
                        LogUtils2.logInfo(TAG," Exception e"+e.getMessage());
                    }
                }
            }
        }
        LogUtils2.logInfo(TAG, "isIntentAllowable(intent):" + isAvailable);
        return isAvailable;
    }

    /**
     * 确定一项Service是否有可导出的接收者，并校验本应用是否申请了指定权限。
     */
    public static boolean isServiceAllowable(Context context, Intent intent, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Same service rule as isServiceAvailable, but it returns false as soon as a service
            // is unexported or the permission is not requested.
            List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                for (ResolveInfo info : resolveInfo) {
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null && !serviceInfo.exported) {
                        LogUtils2.logInfo("IntentUtils", "isIntentServiceAvaliable:false, resolveInfo:" + resolveInfo);
                        return false;
                    }

                    if (!TextUtils.isEmpty(permission)) {
                        try {
                            // Checks this app's own requested permissions. An exception from the
                            // lookup is logged, and the service still counts.
                            PackageInfo packageInfo = packageManager.getPackageInfo("com.vivo.Tips", PackageManager.GET_PERMISSIONS);
                            boolean compare = false;
                            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                                if (TextUtils.equals(packageInfo.requestedPermissions[i], permission)) {
                                    compare = true;
                                    break;
                                }
                            }
                            if (!compare) {
                                LogUtils2.logInfo(TAG, "isIntentAllowable(intent): nopermission" + (serviceInfo != null ? serviceInfo.permission : null));
                                return false;
                            }
                        } catch (Exception e) {
                            LogUtils2.logInfo(TAG, " Exception e" + e.getMessage());
                        }
                    }
                }
                LogUtils2.logInfo("IntentUtils", "isIntentServiceAllowable:true");
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError("IntentUtils", "e = "+e.getMessage());
        }
        LogUtils2.logInfo("IntentUtils", "isIntentServiceAvaliable:false");
        return false;
    }

    /**
     * 帮助启动activity
     *
     * @param context an Activity context to use
     * @param intent  the Intent of the Activity to launch
     * @param optsBundle 启动选项，可为null
     * @return True if the system determined the Intent to be launchable, false otherwise.
     */
    private static boolean startActivityInternal(Context context, Intent intent, Bundle optsBundle) {
        // Attempt to launch the intent.
        try {
            // A null options bundle launches with the defaults. Only SecurityException is handled
            // here; others, such as no matching activity or a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK, reach the caller.
            context.startActivity(intent, optsBundle);
            return true;
        } catch (SecurityException e) {
            LogUtils2.logErrorWithThrowable(TAG, "Tips does not have the permission " +
                    "to launch intent=" + intent, e);
        }
        return false;
    }

    /**
     * 安全的方式通过context去startActivityForResult
     *
     * @param context     an Activity context to use
     * @param intent      the Intent of the Activity to launch
     * @param resultCode  请求码
     * @return True if the system determined the Intent to be launchable, false otherwise.
     */
    public static boolean startActivityForResultSafely(Context context, Intent intent, int resultCode) {
        try {
            // A context that is not an Activity returns false without trying, since only an
            // Activity can receive a result.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, resultCode);
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 通过intent获取传递的value
     *
     * @param intent       Intent
     * @param key          key
     * @param defaultValue defaultValue 这个值决定了返回的类型
     * @return 取到的值，出错时为null
     */
    public static <T> T getIntentExtra(Intent intent, String key, T defaultValue) {
        Object value = null;
        try {
            // The runtime type of defaultValue picks the typed getter, and defaultValue is
            // returned when the key is absent.
            if (defaultValue instanceof Boolean) {
                value = false;
                // Only this branch guards against a null intent, giving false. In the other
                // branches a null intent throws, is logged and gives null.
                if (defaultValue != null && intent != null) {
                    value = intent.getBooleanExtra(key, (Boolean) defaultValue);
                }
            } else if (defaultValue instanceof Integer) {
                value = intent.getIntExtra(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = intent.getLongExtra(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = intent.getFloatExtra(key, (Float) defaultValue);
            } else if (defaultValue instanceof Short) {
                value = intent.getShortExtra(key, (Short) defaultValue);
            } else if (defaultValue instanceof Character) {
                value = intent.getCharExtra(key, (Character) defaultValue);
            } else if (defaultValue instanceof Byte) {
                value = intent.getByteExtra(key, (Byte) defaultValue);
            } else { // 不包含null的情况
                // Any other default, including null or a String, reads a String extra and ignores
                // defaultValue, so a missing key gives null.
                value = intent.getStringExtra(key);
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, e.getMessage(), e);
            value = null;
        }
        return (T) value;
    }

    /**
     * 尝试以最安全的方式自己去启动该Activity
     */
    public static boolean launchIntent(Context context, Intent intent) {
        boolean res = false;
        try {
            // Launches without options. This catch covers whatever startActivityInternal lets
            // through, so callers see only true or false.
            res = startActivityInternal(context, intent, null);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "Unable to launch intent=" + intent, e);
        }
        return res;
    }

    /**
     * 判断桌面与负一屏是否支持卡片定位，且负一屏已开启
     */
    public static boolean isHiboardSupported(Context ctx) {
        boolean isLauncherSupport = false;
        boolean isHiboardSupport = false;

        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getApplicationInfo throws when a package is missing, so if either package is absent
            // the call lands in the catch and gives false.
            ApplicationInfo launcherInfo = packageManager.getApplicationInfo("com.evmerel.launcher2", PackageManager.GET_META_DATA);
            if (launcherInfo != null && launcherInfo.metaData != null)
                isLauncherSupport = launcherInfo.metaData.getBoolean("vivo.launcher.suport.moveto.hiboard");

            ApplicationInfo hiboardInfo = packageManager.getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
            if (hiboardInfo != null && hiboardInfo.metaData != null)
                isHiboardSupport = hiboardInfo.metaData.getBoolean("vivo.hiboard.support.cardlocate");

            if (ctx.getContentResolver() != null) {
                // A missing setting counts as enabled, because the default is 1.
                boolean isEnable = (Settings.System.getInt(ctx.getContentResolver(), "hiboard_enabled", 1) == 1);

                LogUtils2.logVerboseAlt(TAG, "isLaucherSupport = " + isLauncherSupport + " isHiboardSupport =" + isHiboardSupport);

                // All three must hold: both metadata flags and the enabled setting.
                if (isLauncherSupport && isHiboardSupport && isEnable) {
                    return true;
                }
            }

        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }

        return false;
    }

    /**
     * 获取某个应用的VersionCode
     */
    public static int getAppVersionCode(Context ctx, String packageName) {
        // 只获取versionCode
        PackageManager pm = ctx.getPackageManager();
        int versionCode = -1;
        // A null or empty name returns -1 without a lookup. Surrounding spaces are trimmed, so "
        // pkg " finds "pkg".
        if (packageName != null && !packageName.equals("")) {
            try {
                PackageInfo pinfo;
                pinfo = pm.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
                // A package that is not installed throws, is logged and leaves -1, which the
                // install checks below rely on.
                versionCode = pinfo.versionCode;
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(TAG, e.getMessage(), e);
            }
        }
        return versionCode;
    }

    /**
     * Callers use these names for the launch and query helpers above; each one does the same work.
     */
    public static boolean startActivity(Context context, Intent intent) {
        return launchIntent(context, intent);
    }

    /**
     * The int adds launch flags to the intent; 0 adds none.
     */
    public static boolean startActivity(Context context, Intent intent, int flags) {
        // The flags are ORed into the caller's intent object, changing it, and any existing flags
        // stay.
        if (intent != null && flags != 0) {
            intent.addFlags(flags);
        }
        return launchIntent(context, intent);
    }

    /**
     * Same handling as launchIntent, but the launch options are passed through.
     */
    public static boolean startActivity(Context context, Intent intent, Bundle options) {
        boolean res = false;
        try {
            res = startActivityInternal(context, intent, options);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "Unable to launch intent=" + intent, e);
        }
        return res;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return launchIntent(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent, int flags) {
        return startActivity(context, intent, flags);
    }

    public static boolean launchActivity(Context context, Intent intent, int flags) {
        return startActivity(context, intent, flags);
    }

    public static boolean startActivityWithIntent(Context context, Intent intent) {
        return launchIntent(context, intent);
    }

    public static boolean startIntent(Context context, Intent intent) {
        return launchIntent(context, intent);
    }

    public static boolean startActivityForResult(Context context, Intent intent, int requestCode) {
        return startActivityForResultSafely(context, intent, requestCode);
    }

    public static boolean isActivityAvailable(Context context, Intent intent) {
        return isIntentAvaliable(context, intent);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return isIntentAvaliable(context, intent);
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return isIntentAvaliable(context, intent);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return isIntentAvaliable(context, intent);
    }

    public static boolean isActivityAvailableWithPermission(Context context, Intent intent, String permission) {
        return isIntentAllowable2(context, intent, permission);
    }

    public static boolean isServiceAvailableWithPermission(Context context, Intent intent, String permission) {
        return isServiceAllowable(context, intent, permission);
    }

    public static String getAppInfo(Context context) {
        return AppInfoUtils.getAppInfo(context);
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        return getAppVersionCode(context, packageName);
    }

    public static boolean isHiboardInstalled(Context context) {
        // Installed means the version lookup did not return -1.
        return getAppVersionCode(context, "com.vivo.hiboard") != -1;
    }

    public static boolean isGameCenterInstalled(Context context) {
        return getAppVersionCode(context, "com.vivo.game") != -1;
    }

    /**
     * The game center supports the page when it handles the "vivogame" links.
     */
    public static boolean isGameCenterSupported(Context context) {
        // A scheme-only link restricted to that package, checked with the activity rule of
        // isIntentAvaliable.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vivogame://"));
        intent.setPackage("com.vivo.game");
        return isIntentAvaliable(context, intent);
    }

    public static boolean isSpaceSupported(Context context) {
        return getAppVersionCode(context, "com.vivo.space") != -1;
    }

    /**
     * Opens the store page of the app so the user can install or update it.
     */
    public static boolean jumpToAppStore(Context context, String appId, String appPackage, String thirdParam, String appVersion) {
        // A null appPackage yields "id=null". FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start the page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // appId, thirdParam and appVersion are only logged; the link carries the package name
        // alone.
        LogUtils2.logVerbose(TAG, "jumpToAppStore appId = " + appId + ", version = " + appVersion + ", param = " + thirdParam);
        return launchIntent(context, intent);
    }
}
