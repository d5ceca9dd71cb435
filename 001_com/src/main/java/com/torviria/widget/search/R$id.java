package com.torviria.widget.search;

public final class R$id {
    /**
     * compat_latest and compat_rom11 carry neither the vigour_ nor the torviria_ prefix that every
     * other ID here has.
     */
    public static final int compat_latest = 2131296476;
    public static final int compat_rom11 = 2131296477;
    public static final int torviria_vsearch2_back_img = 2131296905;
    public static final int torviria_vsearch2_end_func_icon = 2131296906;
    public static final int torviria_vsearch2_start_func_icon = 2131296907;
    public static final int vigour_search_btn = 2131297357;
    public static final int vigour_search_category_btn = 2131297358;
    public static final int vigour_search_clear_image = 2131297359;
    public static final int vigour_search_content = 2131297360;
    public static final int vigour_search_edit = 2131297361;
    public static final int vigour_search_first_image = 2131297362;
    public static final int vigour_search_indicator_image = 2131297363;
    public static final int vigour_search_right_btn = 2131297364;
    public static final int vigour_search_second_image = 2131297365;
    public static final int vigour_search_text_switcher = 2131297366;

    private R$id() {
    }
}
