/*
 * Holds int resource IDs for divider, progress-bar and move-bool-button colors as compile-time
 * constants in a final class with a private constructor. Many base names appear once per suffix,
 * such as _rom13_5, _rom14_0 and _rom15_0. Each suffix has its own ID, so choosing a suffix picks
 * a different color entry, not a variant of the same one.
 */
package com.torviria.widget.components;

public final class R$color {
    /**
     * The five divider colors take consecutive IDs from 2131099950 to 2131099954 in name order.
     * The numbers then jump to 2131099966 at the first progress-bar color, so IDs are not
     * contiguous across groups and must be referred to by field, never worked out from a
     * neighbour.
     */
    public static final int torviria_divider_default_pad_rom13_0 = 2131099950;
    public static final int torviria_divider_default_rom13_0 = 2131099951;
    public static final int torviria_divider_default_rom15_0 = 2131099952;
    public static final int torviria_divider_dialog_rom13_0 = 2131099953;
    public static final int torviria_divider_immerse_rom13_0 = 2131099954;
    /**
     * The progress-bar colors run consecutively from 2131099966 to 2131099977. Circle and point
     * colors come in rom14_0 and rom15_0 forms, and the horizontal background, progress and second
     * colors come in rom13_5 and rom15_0 forms.
     */
    public static final int torviria_progressbar_circle_color_rom14_0 = 2131099966;
    public static final int torviria_progressbar_circle_color_rom15_0 = 2131099967;
    public static final int torviria_progressbar_color_internet_center_light_rom12 = 2131099968;
    public static final int torviria_progressbar_color_progressbar_bottom_light_rom12 = 2131099969;
    public static final int torviria_progressbar_horizontal_background_rom13_5 = 2131099970;
    public static final int torviria_progressbar_horizontal_background_rom15_0 = 2131099971;
    public static final int torviria_progressbar_horizontal_progress_rom13_5 = 2131099972;
    public static final int torviria_progressbar_horizontal_progress_rom15_0 = 2131099973;
    public static final int torviria_progressbar_horizontal_second_color_rom13_5 = 2131099974;
    public static final int torviria_progressbar_horizontal_second_color_rom15_0 = 2131099975;
    public static final int torviria_progressbar_point_color_rom14_0 = 2131099976;
    public static final int torviria_progressbar_point_color_rom15_0 = 2131099977;
    /**
     * Each bg, ring and thumb color has a begin and an end entry in three suffixes, 2131100016
     * through 2131100040. The disable entries exist here only with the rom13_5 suffix.
     */
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 2131100016;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 2131100017;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 2131100018;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 2131100019;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 2131100020;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 2131100021;
    /**
     * Loading colors in this group exist only with the rom15_0 suffix. A separately named
     * loadingColor with the rom14_0 suffix sits further down at 2131100065.
     */
    public static final int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 2131100022;
    public static final int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 2131100023;
    public static final int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 2131100024;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 2131100025;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 2131100026;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 2131100027;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 2131100028;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 2131100029;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 2131100030;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 2131100031;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 2131100032;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 2131100033;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 2131100034;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 2131100035;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 2131100036;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 2131100037;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 2131100038;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 2131100039;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom15_0 = 2131100040;
    /**
     * These vmoveboolbutton colors, 2131100063 to 2131100069, are IDs distinct from the similarly
     * named vcomponents_moveboolbutton ones above. For example, bg_begin_color_rom13_5 is
     * 2131100063, while vcomponents_moveboolbutton_bg_beginColor_rom13_5 is 2131100016.
     */
    public static final int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 2131100063;
    public static final int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 2131100064;
    public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 2131100065;
    public static final int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 2131100066;
    public static final int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 2131100067;
    public static final int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 2131100068;
    public static final int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 2131100069;

    /**
     * Blocks instantiation from other classes; the class only carries constants.
     */
    private R$color() {
    }
}
