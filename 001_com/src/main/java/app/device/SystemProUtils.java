/*
 * Reads device-type and system property strings through reflection on hidden platform classes,
 * returning an empty string when a lookup fails so callers never see the exception.
 */
package app.device;

import com.vivo.rxui.util.LogUtils;

import java.lang.reflect.Method;

/**
 * 操作android.os.SystemProperties等系统属性的工具类
 */
public abstract class SystemProUtils {
    /**
     * 通过反射调用FtDeviceInfo的getDeviceType方法获取当前的设备类型
     *
     * @return 类型
     */
    public static String getFtDeviceType() {
        String mFeatureType = "";
        try {
            Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = ftDeviceInfo.getDeclaredMethod("getDeviceType");
            // getDeviceType is called on a fresh instance made with the no-argument constructor;
            // any Throwable, including a missing class, leaves the result empty.
            Object object = ftDeviceInfo.newInstance();
            mFeatureType = (String) getDeviceType.invoke(object);
        } catch (Throwable e) {
            LogUtils.logErrorWithThrowable("SystemProUtils", "getFtDeviceInfoDeviceType", e);
        }
        LogUtils.logDebugIfEnabled("SystemProUtils", "getFtDeviceInfoDeviceType mFeatureType : " + mFeatureType);
        return mFeatureType;
    }

    /**
     * 通过反射调用SystemProperties的get方法获取当前的设备类型
     */
    public static String getSystemDeviceType() {
        String mFeatureType = "";
        try {
            Class mClassType = Class.forName("android.os.SystemProperties");
            Method getSystemProperties = mClassType.getDeclaredMethod(
                    "get", String.class);
            // The class object passed as receiver is ignored because get is static.
            mFeatureType = (String) getSystemProperties.invoke(mClassType,
                    "ro.vivo.device.type");
        } catch (Throwable e) {
            LogUtils.logErrorWithThrowable("SystemProUtils", "getSystemPropertiesDeviceType", e);
        }
        LogUtils.logDebugIfEnabled("SystemProUtils", "getSystemPropertiesDeviceType  mFeatureType : "
                        + mFeatureType);
        return mFeatureType;
    }

    /**
     * 通过SystemProperties反射获取系统信息的方法封装
     */
    public static String getSystemProperty(String key, String defValue) {
        String value = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getDeclaredMethod("get", String.class, String.class);
            mtd.setAccessible(true);
            // A null receiver suits the static get(key, def); defValue applies only when the
            // platform call succeeds, since an exception leaves value as the empty string.
            value = (String) mtd.invoke(null, key, defValue);
        } catch (Exception e) {
            LogUtils.logError("SystemProUtils", "[getSystemProperty] string e = " + e.toString());
        }
        // All spaces are removed, not just trimmed: "a b " becomes "ab"; a null result becomes
        // empty.
        return value != null ? value.replace(" ", "") : "";
    }

}
