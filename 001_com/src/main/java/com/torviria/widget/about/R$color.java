package com.torviria.widget.about;

/**
 * Color resource ids; rom13_5 and rom15_0 variants are picked by the caller per system version.
 */
public final class R$color {
    public static final int torviria_vabout_app_info_text_color_rom13_5 = 2131099991;
    public static final int torviria_vabout_app_info_text_color_rom15_0 = 2131099992;
    public static final int torviria_vabout_app_name_text_color_rom13_5 = 2131099993;
    public static final int torviria_vabout_app_name_text_color_rom15_0 = 2131099994;
    public static final int torviria_vabout_background_color_rom13_5 = 2131099995;
    public static final int torviria_vabout_background_color_rom15_0 = 2131099996;
    public static final int torviria_vabout_copy_right_text_color_rom13_5 = 2131099997;
    public static final int torviria_vabout_copy_right_text_color_rom15_0 = 2131099998;

    private R$color() {
    }
}
