/*
 * Dimension resource IDs that size and space the blank widget: icon bounds, text sizes and
 * margins, and the corners, padding, margins and width and height limits of its center and bottom
 * buttons. The constants fall into two runs of consecutive values, a torviria_blank group and a
 * torviria_pad_blank group. Code picks a constant by name, so a value means nothing beyond
 * identifying its resource.
 */
package com.torviria.widget.blank;

public final class R$dimen {
    /**
     * Values in this group rise by one per field, from 2131165680 here to 2131165702 at the text
     * size entry, with names in alphabetical order.
     */
    public static final int torviria_blank_assist_text_margin_top_rom13_5 = 2131165680;
    public static final int torviria_blank_assist_text_size_rom13_5 = 2131165681;
    public static final int torviria_blank_bottom_button_corner_rom13_5 = 2131165682;
    public static final int torviria_blank_bottom_button_marginb_rom13_5 = 2131165683;
    public static final int torviria_blank_bottom_button_margint_rom13_5 = 2131165684;
    public static final int torviria_blank_bottom_button_min_height_rom13_5 = 2131165685;
    public static final int torviria_blank_bottom_button_min_width_rom13_5 = 2131165686;
    public static final int torviria_blank_button_corner_rom13_5 = 2131165687;
    public static final int torviria_blank_button_horizontal_margin_top_rom13_5 = 2131165688;
    public static final int torviria_blank_button_margin_left_rom13_5 = 2131165689;
    public static final int torviria_blank_button_margin_top_rom13_5 = 2131165690;
    public static final int torviria_blank_button_padding_rom13_5 = 2131165691;
    public static final int torviria_blank_button_size_rom13_5 = 2131165692;
    public static final int torviria_blank_center_button_horizontal_max_width_rom13_5 = 2131165693;
    public static final int torviria_blank_center_button_max_width_rom13_5 = 2131165694;
    public static final int torviria_blank_center_button_min_height_rom13_5 = 2131165695;
    public static final int torviria_blank_center_button_min_width_rom13_5 = 2131165696;
    public static final int torviria_blank_icon_max_rom13_5 = 2131165697;
    public static final int torviria_blank_icon_min_rom13_5 = 2131165698;
    public static final int torviria_blank_margin_rom13_5 = 2131165699;
    public static final int torviria_blank_text_horizontal_margin_top_rom13_5 = 2131165700;
    public static final int torviria_blank_text_margin_top_rom13_5 = 2131165701;
    public static final int torviria_blank_text_size_rom13_5 = 2131165702;
    /**
     * The pad group runs from 2131166081 to 2131166093 and repeats only a subset of the names
     * above: it has icon_min but no icon_max, and no corner, padding, button size or
     * horizontal-layout entries.
     */
    public static final int torviria_pad_blank_assist_text_size_rom13_5 = 2131166081;
    /**
     * The pad bottom-button bottom margin has four variants, one for each pairing of navigation
     * present or absent with landscape or portrait, so choosing one needs both states.
     */
    public static final int torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 = 2131166082;
    public static final int torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 = 2131166083;
    public static final int torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5 = 2131166084;
    public static final int torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5 = 2131166085;
    public static final int torviria_pad_blank_bottom_button_margint_rom13_5 = 2131166086;
    public static final int torviria_pad_blank_button_margin_top_rom13_5 = 2131166087;
    public static final int torviria_pad_blank_center_button_max_width_rom13_5 = 2131166088;
    public static final int torviria_pad_blank_center_button_min_height_rom13_5 = 2131166089;
    public static final int torviria_pad_blank_center_button_min_width_rom13_5 = 2131166090;
    public static final int torviria_pad_blank_icon_min_rom13_5 = 2131166091;
    public static final int torviria_pad_blank_text_margin_top_rom13_5 = 2131166092;
    public static final int torviria_pad_blank_text_size_rom13_5 = 2131166093;

    /**
     * Private constructor, so the class holds only static constants and is never instantiated.
     */
    private R$dimen() {
    }
}
