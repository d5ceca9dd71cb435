package com.torviria.widget.search;

public final class R$dimen {
    /**
     * The 20 search2 entries, through torviria_search2_view_button_text_size_rom13_0, cover clear,
     * first and search image paddings, back image size and top margin, button margins, and content
     * margins, corner radii and minimum height.
     */
    public static final int torviria_search2_clear_button_padding_rom13_0 = 2131166101;
    public static final int torviria_search2_content_corner_radius_default_rom13_0 = 2131166102;
    public static final int torviria_search2_content_corner_radius_small_rom14_0 = 2131166103;
    public static final int torviria_search2_content_margin_bottom_rom13_0 = 2131166104;
    /**
     * The content end margin has two entries, active and normal, which share the rom13_5 suffix
     * with the start margin. The other content margins end in rom13_0.
     */
    public static final int torviria_search2_content_margin_end_active_rom13_5 = 2131166105;
    public static final int torviria_search2_content_margin_end_normal_rom13_5 = 2131166106;
    public static final int torviria_search2_content_margin_start_rom13_5 = 2131166107;
    public static final int torviria_search2_content_margin_top_rom13_0 = 2131166108;
    public static final int torviria_search2_content_minHeight_rom13_0 = 2131166109;
    public static final int torviria_search2_first_button_padding_rom13_0 = 2131166110;
    public static final int torviria_search2_padding_end_rom13_0 = 2131166111;
    public static final int torviria_search2_padding_start_rom13_0 = 2131166112;
    public static final int torviria_search2_search_back_image_margin_top_rom13_0 = 2131166113;
    public static final int torviria_search2_search_back_image_width_height_rom13_0 = 2131166114;
    public static final int torviria_search2_search_btn_margin_start_rom13_0 = 2131166115;
    public static final int torviria_search2_search_btn_margin_top_rom13_0 = 2131166116;
    public static final int torviria_search2_search_func_btn_margin_top_rom13_0 = 2131166117;
    public static final int torviria_search2_search_image_padding_end_rom13_0 = 2131166118;
    public static final int torviria_search2_search_image_padding_start_rom13_0 = 2131166119;
    public static final int torviria_search2_view_button_text_size_rom13_0 = 2131166120;
    /**
     * The 30 search entries from here on cover content and view minimum heights, view paddings,
     * button width bounds and text sizes, divider height, stroke widths, gap length and a pair of
     * scroll distances.
     */
    public static final int torviria_search_content_min_height_rom13_0 = 2131166121;
    public static final int torviria_search_disabled_alpha_rom13_0 = 2131166122;
    public static final int torviria_search_divider_height_rom13_0 = 2131166123;
    public static final int torviria_search_image_margin_end_rom13_0 = 2131166124;
    public static final int torviria_search_line_stroke_width_rom13_0 = 2131166125;
    public static final int torviria_search_pressed_alpha_rom13_0 = 2131166126;
    public static final int torviria_search_right_button_margin_start_rom13_0 = 2131166127;
    public static final int torviria_search_right_button_padding_end_rom13_0 = 2131166128;
    public static final int torviria_search_right_button_padding_start_rom13_0 = 2131166129;
    public static final int torviria_search_view_button_max_width_rom13_0 = 2131166130;
    public static final int torviria_search_view_button_min_width_rom13_0 = 2131166131;
    public static final int torviria_search_view_button_text_size_rom13_0 = 2131166132;
    public static final int torviria_search_view_content_margin_bottom_rom13_0 = 2131166133;
    public static final int torviria_search_view_content_margin_top_rom13_0 = 2131166134;
    public static final int torviria_search_view_edit_text_size_rom13_0 = 2131166135;
    public static final int torviria_search_view_gap_length_rom13_0 = 2131166136;
    public static final int torviria_search_view_image_margin_end_rom13_0 = 2131166137;
    /**
     * The landscape start and end paddings are a set apart from the plain start, end and right
     * paddings further down.
     */
    public static final int torviria_search_view_landscape_padding_end_rom13_0 = 2131166138;
    public static final int torviria_search_view_landscape_padding_start_rom13_0 = 2131166139;
    public static final int torviria_search_view_min_height_rom13_0 = 2131166140;
    public static final int torviria_search_view_padding_bottom_rom13_0 = 2131166141;
    public static final int torviria_search_view_padding_end_rom13_0 = 2131166142;
    public static final int torviria_search_view_padding_right_rom13_0 = 2131166143;
    public static final int torviria_search_view_padding_start_rom13_0 = 2131166144;
    public static final int torviria_search_view_padding_top_rom13_0 = 2131166145;
    public static final int torviria_search_view_scroll_max_distance_rom13_0 = 2131166146;
    public static final int torviria_search_view_scroll_min_distance_rom13_0 = 2131166147;
    public static final int torviria_search_view_search_content_min_height_rom13_0 = 2131166148;
    public static final int torviria_search_view_search_image_padding_rom13_0 = 2131166149;
    public static final int torviria_search_view_stroke_width_rom13_0 = 2131166150;

    /**
     * Private constructor: the class is only a holder of static constants.
     */
    private R$dimen() {
    }
}
