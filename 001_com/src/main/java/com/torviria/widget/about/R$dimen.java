package com.torviria.widget.about;

public final class R$dimen {
    /**
     * Names with a _split suffix are paired with a plain entry for the same measure; agreement
     * policy margin bottom, for example, has both forms.
     */
    public static final int torviria_about_agreement_policy_margin_bottom_rom13_5 = 2131165662;
    public static final int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 2131165663;
    public static final int torviria_about_agreement_policy_text_size_rom13_5 = 2131165664;
    public static final int torviria_about_app_icon_width_height_rom13_5 = 2131165665;
    public static final int torviria_about_app_info_margin_bottom_rom13_5 = 2131165666;
    public static final int torviria_about_app_info_margin_start_end_rom13_5 = 2131165667;
    public static final int torviria_about_app_info_padding_top_rom13_5 = 2131165668;
    /**
     * App info top padding and preference top margin each also have a rom15_0 variant next to the
     * rom13_5 one.
     */
    public static final int torviria_about_app_info_padding_top_rom15_0 = 2131165669;
    public static final int torviria_about_app_name_margin_top_rom13_5 = 2131165670;
    public static final int torviria_about_app_name_text_size_rom13_5 = 2131165671;
    public static final int torviria_about_app_version_margin_top_rom13_5 = 2131165672;
    public static final int torviria_about_app_version_text_size_rom13_5 = 2131165673;
    public static final int torviria_about_copy_right_margin_bottom_rom13_5 = 2131165674;
    public static final int torviria_about_copy_right_margin_bottom_split_rom13_5 = 2131165675;
    public static final int torviria_about_copy_right_text_size_rom13_5 = 2131165676;
    public static final int torviria_about_preference_margin_top_rom13_5 = 2131165677;
    public static final int torviria_about_preference_margin_top_rom15_0 = 2131165678;
    public static final int torviria_about_preference_margin_top_split_13_5 = 2131165679;
    public static final int torviria_pad_about_app_icon_width_height_rom13_5 = 2131166078;
    public static final int torviria_pad_about_app_info_padding_top_rom13_5 = 2131166079;
    public static final int torviria_pad_about_preference_margin_top_rom13_5 = 2131166080;
    public static final int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 2131166094;
    public static final int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 2131166095;
    public static final int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 2131166096;
    public static final int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 2131166097;
    public static final int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 2131166098;
    public static final int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 2131166099;
    public static final int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 2131166100;

    private R$dimen() {
    }
}
