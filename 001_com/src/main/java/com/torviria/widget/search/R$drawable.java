package com.torviria.widget.search;

/**
 * Drawable resource IDs. The clear icon and the search icon each come in dark and light variants.
 */
public final class R$drawable {
    public static final int torviria_vsearchview2_back_icon_rom13_5 = 2131231210;
    public static final int torviria_vsearchview_2_content_bg_rom13_0 = 2131231211;
    public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131231212;
    public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 2131231213;
    public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 2131231214;
    public static final int torviria_vsearchview_text_cursor_rom13_0 = 2131231215;
    public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131231216;

    /**
     * Private constructor, because this class only holds constants.
     */
    private R$drawable() {
    }
}
