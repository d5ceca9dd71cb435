/** Stand-in for the maker's HTTP DNS SDK's app helper. */
package com.vivo.httpdns.util;

import android.content.Context;
import android.text.TextUtils;

public class AppUtils {

    private AppUtils() {
    }

    /** The package the lookups are made for: {@code appId} when given, else this app's package. */
    public static String getPackageName(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }
}
