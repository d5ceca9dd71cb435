/*
 * View ID constants for locating the blank widget's parts in its layout: icon, text, assist text,
 * center and bottom operation areas, and the horizontal and vertical variants.
 */
package com.torviria.widget.blank;

public final class R$id {
    public static final int blank_assist_text = 2131296410;
    public static final int blank_bottom_operate = 2131296411;
    public static final int blank_center = 2131296412;
    public static final int blank_icon = 2131296413;
    public static final int blank_icon_text_layout = 2131296414;
    public static final int blank_operate = 2131296415;
    public static final int blank_text = 2131296416;
    public static final int horizontal = 2131296659;
    public static final int vertical = 2131297333;

    private R$id() {
    }
}
