package android.os;

import java.lang.reflect.Method;

/**
 * Stand-in for the system build's version class. The ROM version comes from the system property
 * {@value #ROM_VERSION_PROPERTY} when it holds a number, else {@value #DEFAULT_ROM_VERSION}. The
 * first OS version (the one the device first ran) comes from {@value #FIRST_OS_VERSION_PROPERTY},
 * else it is the current ROM version, as on a device that was never updated to a newer ROM.
 */
public final class FtBuild {

    /** Property this stand-in reads the ROM version from (set it with setprop to try other versions). */
    public static final String ROM_VERSION_PROPERTY = "persist.stub.rom_version";

    /** Property this stand-in reads the first OS version from. */
    public static final String FIRST_OS_VERSION_PROPERTY = "persist.stub.first_os_version";

    /** ROM version reported when the property is unset or unreadable. */
    public static final float DEFAULT_ROM_VERSION = 14.0f;

    private FtBuild() {
    }

    public static float getRomVersion() {
        String value = getSystemProperty(ROM_VERSION_PROPERTY);
        if (value != null && value.length() > 0) {
            try {
                return Float.parseFloat(value.trim());
            } catch (NumberFormatException e) {
                // fall through to the default
            }
        }
        return DEFAULT_ROM_VERSION;
    }

    public static String getFirstOsVersion() {
        String value = getSystemProperty(FIRST_OS_VERSION_PROPERTY);
        if (value != null && value.trim().length() > 0) {
            return value.trim();
        }
        return String.valueOf(getRomVersion());
    }

    static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable t) {
            return null;
        }
    }
}
