/*
 * Gathers optional hooks for a dialog flow: agreement, disagreement, link clicks, button clicks,
 * key presses, show, cancel and dismiss. Each method does nothing by default, so an implementer
 * overrides only the hooks it needs.
 */
package com.torviria.widget.privacycompliance;

import android.content.DialogInterface;
import android.view.KeyEvent;

public interface PrivacyComplianceCallback {
    default void onAgree() {}

    default void onLinkClick(String url, boolean isStatement) {}

    default void onDisagree() {}

    default void onPositiveClick(DialogInterface dialog, int which) {}

    /**
     * Returns false by default, which leaves the key event unhandled.
     */
    default boolean onKeyDown(DialogInterface dialog, int keyCode, KeyEvent event) { return false;}

    default void onNegativeClick(DialogInterface dialog, int which) {}

    default void onShow() {}

    default void onCancel(DialogInterface dialog) {}

    default void onDismiss() {}
}
