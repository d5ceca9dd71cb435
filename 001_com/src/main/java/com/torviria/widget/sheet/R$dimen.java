/*
 * Constant integer identifiers for the sheet's dimension resources: handle bar, hotspot and image
 * sizes, margins, maximum widths, minimum peek height, touch target size and four corner-radius
 * levels. The private constructor prevents instances.
 */
package com.torviria.widget.sheet;

public final class R$dimen {
    public static final int bottom_sheet_dialog_handle_bar_height = 2131165278;
    public static final int bottom_sheet_dialog_handle_bar_margin_top = 2131165279;
    public static final int bottom_sheet_dialog_handle_bar_width = 2131165280;
    public static final int bottom_sheet_dialog_hotspot_height = 2131165281;
    public static final int bottom_sheet_dialog_hotspot_margin_top = 2131165282;
    public static final int bottom_sheet_dialog_hotspot_width = 2131165283;
    public static final int bottom_sheet_dialog_image_height = 2131165284;
    public static final int bottom_sheet_dialog_image_width = 2131165285;
    public static final int bottom_sheet_dialog_max_width = 2131165286;
    public static final int bottom_sheet_dialog_max_width_pad = 2131165287;
    public static final int bottom_sheet_dialog_title_margin_top = 2131165288;
    public static final int design_bottom_sheet_peek_height_min = 2131165336;
    public static final int mtrl_min_touch_target_size = 2131165551;
    /**
     * These four levels map to the system fillet levels 0 to 3 in getSystemRadius, and level 1 is
     * the fallback whenever the level is unknown or following the system is off.
     */
    public static final int torviria_sheet_corner_radius_leve0_rom13_5 = 2131166151;
    public static final int torviria_sheet_corner_radius_leve1_rom13_5 = 2131166152;
    public static final int torviria_sheet_corner_radius_leve2_rom13_5 = 2131166153;
    public static final int torviria_sheet_corner_radius_leve3_rom13_5 = 2131166154;

    private R$dimen() {
    }
}
