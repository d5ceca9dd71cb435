package com.torviria.widget.about;

/**
 * View ids inside the about layout; lookups by these ids fail unless the inflated layout contains
 * matching views.
 */
public final class R$id {
    public static final int agreement_layout = 2131296349;
    public static final int icp_view = 2131296677;
    public static final int nested_scroll_layout = 2131296837;
    public static final int nested_scroll_view = 2131296838;
    public static final int vigour_agreement_policy = 2131297349;
    public static final int vigour_app_icon = 2131297350;
    public static final int vigour_app_info_container = 2131297351;
    public static final int vigour_app_name = 2131297352;
    public static final int vigour_app_name_and_version = 2131297353;
    public static final int vigour_app_version = 2131297354;
    public static final int vigour_copy_right = 2131297355;
    public static final int vigour_preference_container = 2131297356;
    public static final int vigour_title_bar_group = 2131297367;

    private R$id() {
    }
}
