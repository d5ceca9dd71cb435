package com.torviria.widget.search;

public final class R$style {
    public static final int Style = 2131820897;
    public static final int Style_Vigour = 2131820898;
    public static final int Style_Vigour_VSearchView = 2131820899;
    public static final int Style_Vigour_VSearchView2 = 2131820900;
    /**
     * The fields are in name order, not value order: VSearchView_Button through
     * VSearchView_Widget_Light take the values between VSearchView and VSearchView2.
     */
    public static final int VSearchView = 2131821164;
    public static final int VSearchView2 = 2131821170;
    public static final int VSearchView2_Button = 2131821171;
    public static final int VSearchView2_TextAppearance = 2131821172;
    public static final int VSearchView2_Widget = 2131821173;
    public static final int VSearchView2_Widget_Light = 2131821174;
    public static final int VSearchView_Button = 2131821165;
    public static final int VSearchView_Widget = 2131821166;
    public static final int VSearchView_Widget_Dark = 2131821167;
    public static final int VSearchView_Widget_Edit = 2131821168;
    public static final int VSearchView_Widget_Light = 2131821169;

    private R$style() {
    }
}
