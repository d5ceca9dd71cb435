/** Stand-in for the maker's tracking SDK's package helper. */
package com.vivo.vcodecommon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public class PackageUtil {

    private PackageUtil() {
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo pi = context == null ? null : info(context);
        return pi == null ? 0L : pi.getLongVersionCode();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo pi = context == null ? null : info(context);
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /** The module id of this app: its package name. */
    public static String getMyModuleId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** Whether this process is showing something in the foreground. */
    public static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : list) {
            if (p.pid == pid) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
