/*
 * Colour resource IDs for the blank widget's main text and assist text.
 */
package com.torviria.widget.blank;

public final class R$color {
    public static final int torviria_vblank_assist_text_color_rom13_5 = 2131099999;
    public static final int torviria_vblank_text_color_rom13_5 = 2131100000;

    private R$color() {
    }
}
