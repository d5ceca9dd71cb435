/*
 * Drawable resource identifier for the about view's right arrow image.
 */
package com.torviria.widget.about;

public final class R$drawable {
    public static final int torviria_about_view_right_arrow = 2131231163;

    private R$drawable() {
    }
}
