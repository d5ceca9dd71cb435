/*
 * Resource ID of the single default layout for the blank widget.
 */
package com.torviria.widget.blank;

public final class R$layout {
    public static final int vigour_default_blank_layout = 2131493141;

    private R$layout() {
    }
}
