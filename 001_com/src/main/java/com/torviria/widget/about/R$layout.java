/*
 * Layout resource identifier for the about view layout, rom13_5 variant.
 */
package com.torviria.widget.about;

public final class R$layout {
    public static final int torviria_about_view_layout_rom13_5 = 2131493033;

    private R$layout() {
    }
}
