/** Stand-in for the maker's cloud service SDK: facts about this device. */
package com.evmerel.cloud.coresdk.util;

import android.os.Build;

public final class SystemUtil {

    private SystemUtil() {
    }

    /** The device's product name, as the platform reports it. */
    public static String getProductName() {
        return Build.PRODUCT;
    }
}
