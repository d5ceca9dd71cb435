/*
 * Holds integer resource IDs under type byte 0x0a, one static final int per name, numbered
 * consecutively from entry 0x0000 to 0x0028, which makes 41 constants. Under the Android resource
 * convention, each value names an integer resource rather than holding the integer itself. Code
 * therefore resolves it through the platform's resources before using it as a duration, count or
 * alpha.
 */
package com.vivo.Tips;

public final class R$integer {
  /**
   * Worked example: 0x7f0a0000 has package byte 0x7f, type byte 0x0a (decimal 10) and entry 0. Its
   * type byte differs from the 0x05 of the bool ID class, so an ID here can never equal one there,
   * even at the same entry index.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;
  public static final int abc_config_activityShortDur = 0x7f0a0001;
  public static final int app_bar_elevation_anim_duration = 0x7f0a0002;
  public static final int bottom_sheet_slide_duration = 0x7f0a0003;
  public static final int cancel_button_image_alpha = 0x7f0a0004;
  public static final int config_navAnimTime = 0x7f0a0005;
  public static final int config_tooltipAnimTime = 0x7f0a0006;
  public static final int design_snackbar_text_max_lines = 0x7f0a0007;
  public static final int design_tab_indicator_anim_duration_ms = 0x7f0a0008;
  public static final int down_duration = 0x7f0a0009;
  /**
   * The hide and show password durations are separate entries, 0x000a here and 0x001e further
   * down; they are distinct IDs, not one value shared by both.
   */
  public static final int hide_password_duration = 0x7f0a000a;
  public static final int mtrl_badge_max_character_count = 0x7f0a000b;
  public static final int mtrl_btn_anim_delay_ms = 0x7f0a000c;
  public static final int mtrl_btn_anim_duration_ms = 0x7f0a000d;
  public static final int mtrl_calendar_header_orientation = 0x7f0a000e;
  public static final int mtrl_calendar_selection_text_lines = 0x7f0a000f;
  public static final int mtrl_calendar_year_selector_span = 0x7f0a0010;
  public static final int mtrl_card_anim_delay_ms = 0x7f0a0011;
  public static final int mtrl_card_anim_duration_ms = 0x7f0a0012;
  public static final int mtrl_chip_anim_duration = 0x7f0a0013;
  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0014;
  public static final int torviria_button_down_duration_rom13_0 = 0x7f0a0015;
  public static final int torviria_button_sub_text_font_rom13_0 = 0x7f0a0016;
  public static final int torviria_button_text_font_rom13_0 = 0x7f0a0017;
  public static final int torviria_button_up_duration_rom13_0 = 0x7f0a0018;
  public static final int torviria_vtoolbar_menu_show_maxcount_rom13_5 = 0x7f0a0019;
  public static final int torviria_vtoolbar_subtitle_maxlines_rom13_5 = 0x7f0a001a;
  public static final int torviria_vtoolbar_title_maxlines_rom13_5 = 0x7f0a001b;
  public static final int preferences_detail_pane_weight = 0x7f0a001c;
  public static final int preferences_header_pane_weight = 0x7f0a001d;
  public static final int show_password_duration = 0x7f0a001e;
  public static final int status_bar_notification_info_maxnum = 0x7f0a001f;
  public static final int up_duration = 0x7f0a0020;
  public static final int vivo_upgrade_2 = 0x7f0a0021;
  public static final int vivo_upgrade_default_alpha = 0x7f0a0022;
  public static final int vivo_upgrade_down_duration = 0x7f0a0023;
  public static final int vivo_upgrade_os11_negative_bg_alpha_day = 0x7f0a0024;
  public static final int vivo_upgrade_os11_negative_bg_alpha_day_night = 0x7f0a0025;
  public static final int vivo_upgrade_os11_negative_bg_alpha_night = 0x7f0a0026;
  public static final int vivo_upgrade_up_duration = 0x7f0a0027;
  /**
   * This final entry is 0x0028, decimal 40, the highest index used in this class.
   */
  public static final int vivo_upgrade_version_pre_visiable = 0x7f0a0028;

  /**
   * Private so the class is never instantiated; it only exposes static constants.
   */
  private R$integer() {}
}
