package com.vivo.Tips.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Accessibility of views: whether a view that shows or hides is read, and the role it is
 * announced with.
 */
public final class ViewAccessibilityUtils {
    /** Announced as a button. */
    public static final int ROLE_BUTTON = 0;

    private ViewAccessibilityUtils() {
    }

    /** A view in the given visibility is read by accessibility services only while visible. */
    public static void setAccessibilityMode(View view, int visibility) {
        if (view != null) {
            // NO_HIDE_DESCENDANTS also hides the children, so a hidden panel is not read out
            // through its contents.
            view.setImportantForAccessibility(visibility == View.VISIBLE
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /** Announces the view with a role; {@link #ROLE_BUTTON} makes it read as a button. */
    public static void setRole(View view, int role) {
        // Any role other than ROLE_BUTTON leaves the view unchanged. ROLE_BUTTON replaces any
        // delegate the view had.
        if (view == null || role != ROLE_BUTTON) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // Calling super first keeps the standard node info. Only the class name changes,
                // so the view is announced as a button.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }
}
