package com.torviria.widget.search;

public final class R$color {
    public static final int torviria_vsearchview2_back_icon_color_rom13_5 = 2131100080;
    public static final int torviria_vsearchview_2_content_background_color_rom13_0 = 2131100081;
    public static final int torviria_vsearchview_2_right_button_color_rom13_0 = 2131100082;
    public static final int torviria_vsearchview_bg_card_style_color_rom13_0 = 2131100083;
    public static final int torviria_vsearchview_bg_color_rom13_0 = 2131100084;
    public static final int torviria_vsearchview_category_button_fill_color = 2131100085;
    public static final int torviria_vsearchview_category_button_text_color = 2131100086;
    public static final int torviria_vsearchview_divider_color_rom13_0 = 2131100087;
    public static final int torviria_vsearchview_edit_text_color_rom13_0 = 2131100088;
    public static final int torviria_vsearchview_highlight_inverse_light_rom13_0 = 2131100089;
    public static final int torviria_vsearchview_hint_text_color_rom13_0 = 2131100090;
    /**
     * The result background has separate dark and light entries, and the right button line and the
     * search content line each have a rom13_0 and a rom14_0 entry, so each of these three has two
     * candidates.
     */
    public static final int torviria_vsearchview_result_background_dark_rom13_0 = 2131100091;
    public static final int torviria_vsearchview_result_background_light_rom13_0 = 2131100092;
    public static final int torviria_vsearchview_right_button_color_rom13_0 = 2131100093;
    public static final int torviria_vsearchview_right_button_line_rom13_0 = 2131100094;
    public static final int torviria_vsearchview_right_button_line_rom14_0 = 2131100095;
    public static final int torviria_vsearchview_search_content_line_rom13_0 = 2131100096;
    public static final int torviria_vsearchview_search_content_line_rom14_0 = 2131100097;
    public static final int torviria_vsearchview_text_cursor_color_rom13_0 = 2131100098;

    /**
     * Private constructor: the class is only a holder of static constants.
     */
    private R$color() {
    }
}
