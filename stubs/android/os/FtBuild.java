package android.os;

import java.lang.reflect.Method;

/**
 * Stand-in for the system build's version class. The ROM version comes from the system property
 * {@value #ROM_VERSION_PROPERTY} when it holds a number, else {@value #DEFAULT_ROM_VERSION}.
 */
public final class FtBuild {

    /** Property this stand-in reads the ROM version from (set it with setprop to try other versions). */
    public static final String ROM_VERSION_PROPERTY = "persist.stub.rom_version";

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
