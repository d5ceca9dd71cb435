/** Stand-in for the maker's analytics SDK: keeps the app id events are reported under. */
package com.vivo.analytics.util;

public class AppIdUtil {

    private static volatile String sAppId;

    private AppIdUtil() {
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }
}
