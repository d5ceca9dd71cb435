/*
 * Chooses Kotlin's default platform random by Android SDK level. SDK_INT is read by reflection, so
 * this class also loads where android.os.Build is absent.
 */
package app.compat;

import kotlin.internal.jdk7.JDK7PlatformImplementations;
import kotlin.random.jdk8.PlatformThreadLocalRandom;
import kotlin.random.Random;

/**
 * SDK_INT 不低于 34 或无法读取时改用 {@link PlatformThreadLocalRandom}，否则沿用父类实现。
 */
public class CompatRandomProvider extends JDK7PlatformImplementations {

    /**
     * The reflective read runs once, the first time SDK_INT is used, under the JVM's
     * class-initialization guarantee.
     */
    private static final class SdkIntHolder {
        public static final SdkIntHolder INSTANCE = new SdkIntHolder();
        public static final Integer SDK_INT;

        static {
            Integer sdkInt = null;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdkInt = (Integer) value;
                }
            } catch (Throwable ignored) {
                // Ignore and fallback to null.
            }
            // A non-Integer, missing or non-positive value is treated as unknown and stored as
            // null.
            SDK_INT = (sdkInt != null && sdkInt > 0) ? sdkInt : null;
        }
    }

    private boolean isAtLeastSdk(int sdk) {
        Integer sdkInt = SdkIntHolder.SDK_INT;
        // Unknown counts as at least any level: SDK_INT 33 with sdk 34 gives false, while null
        // gives true.
        return sdkInt == null || sdkInt >= sdk;
    }

    @Override
    public Random defaultPlatformRandom() {
        if (isAtLeastSdk(34)) {
            return new PlatformThreadLocalRandom();
        }
        return super.defaultPlatformRandom();
    }
}
