/**
 * Stand-in for the maker's upgrade library's device checks. They ask about the maker's own system
 * builds; this device is none of them, so each answers false.
 */
package com.vivo.upgradelibrary.common.utils;

public class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isNewDialogStyle() {
        return false;
    }

    public static boolean isVos50() {
        return false;
    }

    public static boolean isNightModeAdapted() {
        return false;
    }
}
