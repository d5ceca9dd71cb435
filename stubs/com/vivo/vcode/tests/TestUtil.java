/**
 * Stand-in for the maker's tracking SDK's test switches. Sensitive values are logged only when the
 * debug property {@code debug.vcode.log_sensitive} is 1.
 */
package com.vivo.vcode.tests;

public class TestUtil {

    private TestUtil() {
    }

    public static boolean isLogSensitiveTestMode() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class, String.class).invoke(null, "debug.vcode.log_sensitive", "0");
            return "1".equals(v);
        } catch (Throwable e) {
            return false;
        }
    }
}
