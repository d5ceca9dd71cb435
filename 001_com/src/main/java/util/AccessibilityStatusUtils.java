package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether a screen reader style accessibility service is running (accessibility on with touch
 * exploration), in which case widgets act on whole-item clicks instead of their inner controls.
 */
public final class AccessibilityStatusUtils {
    private AccessibilityStatusUtils() {
    }

    public static boolean readAccessibilityServicesStatus(Context context) {
        // No context counts as "not running".
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Touch exploration is what a screen reader turns on. isEnabled alone would also be true
        // for other kinds of accessibility services.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
