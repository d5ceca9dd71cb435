package android.util;

import java.lang.reflect.Method;

/**
 * Stand-in for the system build's feature query. A feature counts as supported only when the
 * system property {@code persist.stub.feature.<name>} is "true" or "1"; otherwise the answer is false.
 */
public final class FtFeature {

    private FtFeature() {
    }

    public static boolean isFeatureSupport(String feature) {
        if (feature == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, "persist.stub.feature." + feature, "");
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        } catch (Throwable t) {
            return false;
        }
    }
}
