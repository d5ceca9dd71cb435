package uimode;

import android.os.Build;

/**
 * Tells whether the system switches the UI mode (day/night) while apps run, so that views should
 * re-apply their mode-dependent colours on a configuration change. The system-wide dark theme
 * exists from Android 10 on.
 */
public final class UiModeSupport {
    private UiModeSupport() {
    }

    public static boolean isEnabled() {
        // Q is API level 29, the Android 10 release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
