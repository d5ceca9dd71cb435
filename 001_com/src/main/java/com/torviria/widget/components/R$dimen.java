/*
 * Holds int resource IDs for move-bool-button, divider and progress-bar sizes as compile-time
 * constants in a final class with a private constructor.
 */
package com.torviria.widget.components;

public final class R$dimen {
    public static final int globaltheme_moveboolbutton_bottompadding = 2131165389;
    public static final int globaltheme_moveboolbutton_toppadding = 2131165390;
    /**
     * The seven unsuffixed moveboolbutton sizes run from 2131165423 to 2131165429 in name order.
     * The thumb maxR and minR sit next to each other at 2131165426 and 2131165427, so swapping the
     * two fields silently swaps the radii.
     */
    public static final int moveboolbutton_bg_off_width = 2131165423;
    public static final int moveboolbutton_bg_on_height = 2131165424;
    public static final int moveboolbutton_radius_endX = 2131165425;
    public static final int moveboolbutton_thumb_maxR = 2131165426;
    public static final int moveboolbutton_thumb_minR = 2131165427;
    public static final int moveboolbutton_thumb_off_feedback_radius = 2131165428;
    public static final int moveboolbutton_thumb_on_feedback_radius = 2131165429;
    /**
     * Divider height exists in rom13_0 and rom15_0 forms with consecutive IDs 2131166067 and
     * 2131166068, and each form names its own dimension.
     */
    public static final int torviria_divider_default_height_rom13_0 = 2131166067;
    public static final int torviria_divider_default_height_rom15_0 = 2131166068;
    /**
     * The rom15_0 vmoveboolbutton sizes run from 2131166162 to 2131166170. The horizontal
     * progress-bar height follows at 2131166171 and is the only unsuffixed name in that run.
     */
    public static final int torviria_vcomponents_vmoveboolbutton_bg_height_rom15_0 = 2131166162;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_rom15_0 = 2131166163;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_rom15_0 = 2131166164;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_width_rom15_0 = 2131166165;
    public static final int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0 = 2131166166;
    public static final int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0 = 2131166167;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_rom15_0 = 2131166168;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_rom15_0 = 2131166169;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_rom15_0 = 2131166170;
    public static final int torviria_vcomponents_vprogressbar_horizontal_height = 2131166171;

    private R$dimen() {
    }
}
