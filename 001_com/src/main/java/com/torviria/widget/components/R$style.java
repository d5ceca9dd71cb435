/*
 * Holds int IDs for divider, progress-bar and Vigour styles as compile-time constants in a final
 * class with a private constructor.
 */
package com.torviria.widget.components;

public final class R$style {
    public static final int TorviRia_VProgressBar_Horizontal_Rom13_5 = 2131820792;
    /**
     * The VDivider styles run from 2131821157 to 2131821163, and the Vigour styles sit apart from
     * 2131821221 to 2131821239. The horizontal progress-bar style at 2131820792 lies below both.
     */
    public static final int VDivider = 2131821157;
    public static final int VDivider_Default = 2131821158;
    public static final int VDivider_Default_ROM15 = 2131821159;
    public static final int VDivider_Dialog = 2131821160;
    public static final int VDivider_Dialog_Horizontal = 2131821161;
    public static final int VDivider_Dialog_Vertical = 2131821162;
    public static final int VDivider_Immersive = 2131821163;
    public static final int Vigour = 2131821221;
    public static final int Vigour_Widget = 2131821238;
    public static final int Vigour_Widget_VProgressBar = 2131821239;

    private R$style() {
    }
}
