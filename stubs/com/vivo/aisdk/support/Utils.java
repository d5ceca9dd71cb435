/** Stand-in for the maker's AI SDK's helpers. */
package com.vivo.aisdk.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /** Shortest allowed interval between configuration queries: one hour. */
    public static final long MIN_QUERY_INTERVAL = 60L * 60L * 1000L;

    private Utils() {
    }

    public static boolean checkLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isQueryIntervalValid(long interval) {
        return interval >= MIN_QUERY_INTERVAL;
    }

    /** The message for a set-up result code. */
    public static String getInitResultMsg(int code) {
        switch (code) {
            case 200:
                return "success";
            case 10001:
                return "init params illegal, context is null";
            case 10002:
                return "init params illegal, userId is null";
            case 10003:
                return "init params illegal, appId is null";
            default:
                return "sdk not certified, code = " + code;
        }
    }
}
