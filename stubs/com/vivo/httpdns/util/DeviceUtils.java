/** Stand-in for the maker's HTTP DNS SDK's device helper: answers from android.os.Build and the locale. */
package com.vivo.httpdns.util;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getMarketName() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The model's sales name where the system has one; none here. */
    public static String getMarketAlias() {
        return null;
    }
}
