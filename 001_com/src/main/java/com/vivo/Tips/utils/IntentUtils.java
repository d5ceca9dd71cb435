package com.vivo.Tips.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Stateless static helpers for resolving and launching intents; every check logs its boolean
 * result.
 */
public abstract class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * 确定一项Intent是否有接收者， 可以做到提前避免crash。
     */
    public static boolean isIntentAvaliable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the set an
        // implicit startActivity resolves against.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isAvailable = resolveInfo != null && resolveInfo.size() > 0;
        // A null or empty result is false, and a single non-exported match makes the whole result
        // false even if other matches are exported.
        if (isAvailable) {
            for (ResolveInfo item : resolveInfo) {
                ActivityInfo activityInfo = item.activityInfo;
                if (activityInfo != null && !activityInfo.exported) {
                    isAvailable = false;
                    break;
                }
            }
        }
        AppLogger.logInfo(TAG, "isIntentAvaliable(intent):" + isAvailable);
        return isAvailable;
    }

    /**
     * 确定一项Broadcast是否有接收者， 可以做到提前避免crash
     */
    public static boolean isBroadcastAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 applies no extra filtering; any exception from the query is logged and
            // reported as no receiver.
            List<ResolveInfo> resolveInfo = packageManager.queryBroadcastReceivers(intent, 0);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                AppLogger.logInfo("IntentUtils", "isIntentBroadcastAvaliable:true");
                return true;
            }
        } catch (Exception e) {
            AppLogger.logError("IntentUtils", "e = "+e.getMessage());
        }
        AppLogger.logInfo("IntentUtils", "isIntentBroadcastAvaliable:false");
        return false;
    }

    /**
     * 确定一项Service是否有接收者， 可以做到提前避免crash
     */
    public static boolean isServiceAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // MATCH_SYSTEM_ONLY limits candidates to services in system apps, so a matching
            // service in a user-installed app yields false.
            List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                // Same all-or-nothing rule as for activities: the first non-exported match returns
                // false.
                for (ResolveInfo info : resolveInfo) {
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null && !serviceInfo.exported) {
                        AppLogger.logInfo("IntentUtils", "isIntentServiceAvaliable:false");
                        return false;
                    }
                }
                AppLogger.logInfo("IntentUtils", "isIntentServiceAvaliable:true");
                return true;
            }
        } catch (Exception e) {
            AppLogger.logError("IntentUtils", "e = "+e.getMessage());
        }
        AppLogger.logInfo("IntentUtils", "isIntentServiceAvaliable:false");
        return false;
    }

    /**
     * 确定一项Intent是否有可导出的接收者，并校验本应用是否申请了指定权限。
     */
    public static boolean isIntentAllowable2(Context context, Intent intent, String permission) {
        PackageManager packageManager = context.getPackageManager();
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
                        // Reads the requested permissions of the package named "com.vivo.Tips",
                        // not of whatever the context belongs to.
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.vivo.Tips", PackageManager.GET_PERMISSIONS);
                        boolean compare = false;
                        for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                            if (TextUtils.equals(packageInfo.requestedPermissions[i], permission)) {
                                compare = true;
                                break;
                            }
                        }
                        if (!compare) {
                            isAvailable = false;
                            AppLogger.logInfo(TAG,"isIntentAllowable(intent): nopermission"+item.activityInfo.permission);
                            break;
                        }
                    } catch (Exception e) {
                        // A failed lookup is only logged and leaves isAvailable as it was.
                        AppLogger.logInfo(TAG," Exception e"+e.getMessage());
                    }
                }
            }
        }
        AppLogger.logInfo(TAG, "isIntentAllowable(intent):" + isAvailable);
        return isAvailable;
    }

    /**
     * 确定一项Service是否有可导出的接收者，并校验本应用是否申请了指定权限。
     */
    public static boolean isServiceAllowable(Context context, Intent intent, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                for (ResolveInfo info : resolveInfo) {
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null && !serviceInfo.exported) {
                        AppLogger.logInfo("IntentUtils", "isIntentServiceAvaliable:false, resolveInfo:" + resolveInfo);
                        return false;
                    }

                    // A null or empty permission skips the check; a permission not requested by
                    // "com.vivo.Tips" returns false at once.
                    if (!TextUtils.isEmpty(permission)) {
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo("com.vivo.Tips", PackageManager.GET_PERMISSIONS);
                            boolean compare = false;
                            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                                if (TextUtils.equals(packageInfo.requestedPermissions[i], permission)) {
                                    compare = true;
                                    break;
                                }
                            }
                            if (!compare) {
                                AppLogger.logInfo(TAG, "isIntentAllowable(intent): nopermission" + (serviceInfo != null ? serviceInfo.permission : null));
                                return false;
                            }
                        } catch (Exception e) {
                            // Any lookup failure is only logged, so the service still counts as
                            // allowed.
                            AppLogger.logInfo(TAG, " Exception e" + e.getMessage());
                        }
                    }
                }
                // Reached only when every match is exported and, if a permission was given, it is
                // requested.
                AppLogger.logInfo("IntentUtils", "isIntentServiceAllowable:true");
                return true;
            }
        } catch (Exception e) {
            AppLogger.logError("IntentUtils", "e = "+e.getMessage());
        }
        AppLogger.logInfo("IntentUtils", "isIntentServiceAvaliable:false");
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
            // Only SecurityException is caught here; other launch failures such as
            // ActivityNotFoundException propagate to the caller.
            context.startActivity(intent, optsBundle);
            return true;
        } catch (SecurityException e) {
            AppLogger.logErrorWithThrowable(TAG, "Tips does not have the permission " +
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
            // Any context that is not an Activity returns false without launching, since
            // startActivityForResult exists only on Activity.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, resultCode);
                return true;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getMessage());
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
    public static Object getIntentExtra(Intent intent, String key, Object defaultValue) {
        // The runtime type of defaultValue picks the getter, and the result comes back boxed in
        // that type.
        Object value = null;
        try {
            if (defaultValue instanceof Boolean) {
                // Only the Boolean branch tolerates a null intent and returns false; the other
                // branches throw on a null intent, and the catch returns null.
                value = false;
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
                // Also reached for a null defaultValue and for types such as Double or String.
                // defaultValue is ignored here, so a missing key returns null.
                value = intent.getStringExtra(key);
            }
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
            value = null;
        }
        return value;
    }

    /**
     * 尝试以最安全的方式自己去启动该Activity
     */
    public static boolean launchIntent(Context context, Intent intent) {
        boolean res = false;
        try {
            // Opens with no options bundle; this catch handles what startActivityInternal lets
            // through, so the result is false instead of a crash.
            res = startActivityInternal(context, intent, null);
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(TAG, "Unable to launch intent=" + intent, e);
        }
        return res;
    }

    /**
     * 判断桌面与负一屏是否支持卡片定位，且负一屏已开启
     */
    public static boolean isHiboardSupported(Context ctx) {
        // Returns true only when the launcher flag, the hiboard flag and the setting all hold.
        boolean isLauncherSupport = false;
        boolean isHiboardSupport = false;

        try {
            PackageManager packageManager = ctx.getPackageManager();
            // An absent package throws NameNotFoundException, which is caught and gives false.
            ApplicationInfo launcherInfo = packageManager.getApplicationInfo("com.evmerel.launcher2", PackageManager.GET_META_DATA);
            if (launcherInfo != null && launcherInfo.metaData != null)
                isLauncherSupport = launcherInfo.metaData.getBoolean("vivo.launcher.suport.moveto.hiboard");

            ApplicationInfo hiboardInfo = packageManager.getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
            if (hiboardInfo != null && hiboardInfo.metaData != null)
                isHiboardSupport = hiboardInfo.metaData.getBoolean("vivo.hiboard.support.cardlocate");

            if (ctx.getContentResolver() != null) {
                // A missing setting defaults to 1 and counts as enabled.
                boolean isEnable = (Settings.System.getInt(ctx.getContentResolver(), "hiboard_enabled", 1) == 1);

                AppLogger.logVerboseAlt(TAG, "isLaucherSupport = " + isLauncherSupport + " isHiboardSupport =" + isHiboardSupport);

                if (isLauncherSupport && isHiboardSupport && isEnable) {
                    return true;
                }
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getMessage());
        }

        return false;
    }

    /**
     * 获取某个应用的VersionCode
     */
    public static int getAppVersionCode(Context ctx, String packageName) {
        // 只获取versionCode
        PackageManager pm = ctx.getPackageManager();
        // -1 is returned for a null or empty name and for any failed lookup.
        int versionCode = -1;
        if (packageName != null && !packageName.equals("")) {
            try {
                PackageInfo pinfo;
                // The name is trimmed first, so " pkg " and "pkg" give the same result.
                pinfo = pm.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
                versionCode = pinfo.versionCode;
            } catch (Exception e) {
                AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
            }
        }
        return versionCode;
    }
}
