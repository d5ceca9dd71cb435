/*
 * Caches screen metrics, product version fields and the app version in static fields, all filled
 * by one call to initDeviceInfo with a Context. Until then the app version keeps its defaults of
 * -1 and "0", and the other fields stay zero or null.
 */
package com.vivo.playersdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import com.vivo.mediabase.LogEx;

import app.util.SystemPropertyUtils;

/**
 * 设备信息：分辨率，渠道号，app版本号等
 */
public class DeviceInfo {

    private static int screenWidth;
    private static int screenHeight;
    private static float screenDensity;

    // 渠道号
    private static String productVersion;
    private static String productSeries;
    private static String productRegion;

    // app版本
    private static int appVersionCode = -1;
    private static String appVersionName = "0";

    /**
     * Any exception from the resources or display metrics falls back to 720x1080 at density 2.0.
     */
    public static void initDeviceInfo(Context context){
        Resources resource = context.getResources();
        try{
            screenWidth = resource.getDisplayMetrics().widthPixels;
            screenHeight = resource.getDisplayMetrics().heightPixels;
            screenDensity = resource.getDisplayMetrics().density;
        }catch(Exception e){
            LogEx.e("DeviceInfo", "get Resource is null or getDisplaymetrics is null");
            screenWidth = 720;
            screenHeight = 1080;
            screenDensity = 2.0f;
        }

        // If the property is absent, the product fields keep their earlier values.
        String fVersion = SystemPropertyUtils.getSystemProperty("ro.vivo.product.version", null);
        if(fVersion != null){
            productVersion = fVersion;
            try{
                // Splits on underscores, taking part 0 as the series and part 2 as the region, so
                // "a_b_c" gives series a and region c. With fewer than three parts, the index
                // error is caught after the series is set, so the region keeps its earlier value.
                String[] versionInfo = fVersion.split("_");
                productSeries = versionInfo[0];
                productRegion = versionInfo[2];
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        PackageInfoLoader.loadAppVersion(context);

    }

    /**
     * 拿app版本号信息
     */
    public static class PackageInfoLoader{
        /**
         * Reads the version of the calling app's own package; a missing PackageManager or an
         * unknown package name leaves the defaults in place.
         */
        protected static void loadAppVersion(Context context){
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null){
                PackageInfo packageInfo;
                try{
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if(packageInfo != null){
                        appVersionCode = packageInfo.versionCode;
                        appVersionName = packageInfo.versionName;
                    }
                }catch(PackageManager.NameNotFoundException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
