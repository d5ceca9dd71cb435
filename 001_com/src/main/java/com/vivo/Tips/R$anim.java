/*
 * Holds one public static final int per name, each a 32-bit Android resource ID in the 0xPPTTEEEE
 * layout, where PP is the package byte, TT the type byte and EEEE the entry index. Every value
 * here shares the prefix 0x7f01, so the constants differ only in their entry index. That index
 * rises by exactly one per line, from 0x0000 to 0x0060. The class carries no state and cannot be
 * instantiated, so reading these fields is its only use.
 */
package com.vivo.Tips;

/**
 * Being final with a private constructor, the class can be neither extended nor instantiated and
 * acts purely as a namespace for the constants below.
 */
public final class R$anim {
  /**
   * Each field is static final with a literal initializer, which makes it a compile-time constant:
   * javac copies the number into every class that reads it, so a changed value here only takes
   * effect in another class once that class is recompiled too. Worked example: 0x7f010000 splits
   * into package 0x7f, type 0x01 and entry 0x0000.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  /**
   * Entry indices are hexadecimal, so after 0x0009 comes 0x000a (decimal 10), not 0x0010.
   */
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int alpha_anim_touch_down_interpolator = 0x7f01000c;
  public static final int alpha_anim_touch_up_interpolator = 0x7f01000d;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;
  public static final int design_bottom_sheet_slide_in = 0x7f01001a;
  public static final int design_bottom_sheet_slide_out = 0x7f01001b;
  public static final int design_snackbar_in = 0x7f01001c;
  public static final int design_snackbar_out = 0x7f01001d;
  public static final int dialog_enter_interpolator = 0x7f01001e;
  public static final int dialog_exit_interpolator = 0x7f01001f;
  public static final int dialog_window_enter_bottom = 0x7f010020;
  public static final int dialog_window_exit_bottom = 0x7f010021;
  public static final int enter_anim = 0x7f010022;
  public static final int enter_right = 0x7f010023;
  public static final int exit_anim = 0x7f010024;
  public static final int exit_left = 0x7f010025;
  public static final int finish_enter_left = 0x7f010026;
  public static final int finish_exit_right = 0x7f010027;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010028;
  public static final int hint_switch_alpha_interpolator = 0x7f010029;
  public static final int hint_switch_enter_anim = 0x7f01002a;
  public static final int hint_switch_out_anim = 0x7f01002b;
  public static final int hint_switch_translate_interpolator = 0x7f01002c;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002d;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002e;
  public static final int mtrl_card_lowers_interpolator = 0x7f01002f;
  /**
   * This name also appears in the animator ID class, but with a different value there (0x7f02002f
   * against 0x7f010030 here); the type byte 0x02 versus 0x01 keeps the two IDs from colliding, so
   * they must not be swapped just because the names match.
   */
  public static final int nav_default_enter_anim = 0x7f010030;
  public static final int nav_default_exit_anim = 0x7f010031;
  public static final int nav_default_pop_enter_anim = 0x7f010032;
  public static final int nav_default_pop_exit_anim = 0x7f010033;
  public static final int no_anim = 0x7f010034;
  /**
   * No two constants in this class share a value, so any value found at run time maps back to
   * exactly one name here. For example, 0x7f010035 can only be torviria_anim_fab_down_rom14_0,
   * which is entry 53.
   */
  public static final int torviria_anim_fab_down_rom14_0 = 0x7f010035;
  public static final int torviria_anim_fab_up_rom14_0 = 0x7f010036;
  public static final int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f010037;
  public static final int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f010038;
  public static final int torviria_dialog_center_window_enter_interpolator_rom13_5 = 0x7f010039;
  public static final int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 0x7f01003a;
  public static final int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 0x7f01003b;
  public static final int torviria_dialog_center_window_enter_rom_13_5 = 0x7f01003c;
  public static final int torviria_dialog_center_window_enter_rom_13_5_loading = 0x7f01003d;
  public static final int torviria_dialog_center_window_exit_interpolator_rom13_5 = 0x7f01003e;
  public static final int torviria_dialog_center_window_exit_rom13_5 = 0x7f01003f;
  public static final int torviria_dialog_center_window_exit_rom13_5_loading = 0x7f010040;
  public static final int torviria_dialog_center_window_interpolator_rom13_5 = 0x7f010041;
  public static final int torviria_dialog_menu_enter_interpolator_rom13_5 = 0x7f010042;
  public static final int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 0x7f010043;
  public static final int torviria_dialog_menu_exit_interpolator_rom13_5 = 0x7f010044;
  public static final int torviria_dialog_menu_exit_interpolator_rom14_0 = 0x7f010045;
  public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 0x7f010046;
  public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 0x7f010047;
  public static final int torviria_dialog_menu_window_enter_rom13_5 = 0x7f010048;
  public static final int torviria_dialog_menu_window_enter_rom14_0_ime = 0x7f010049;
  public static final int torviria_dialog_menu_window_enter_special = 0x7f01004a;
  public static final int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 0x7f01004b;
  public static final int torviria_dialog_menu_window_exit_rom13_5 = 0x7f01004c;
  public static final int torviria_dialog_menu_window_exit_rom14_0 = 0x7f01004d;
  public static final int torviria_dialog_menu_window_exit_rom14_0_ime = 0x7f01004e;
  public static final int torviria_dialog_menu_window_exit_special = 0x7f01004f;
  public static final int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 0x7f010050;
  public static final int rxui_split_default_activity_open_enter = 0x7f010051;
  public static final int vigour_anim_layout_touch_down_interpolator = 0x7f010052;
  public static final int vigour_anim_layout_touch_up_interpolator = 0x7f010053;
  public static final int vigour_button_touch_down_interpolator = 0x7f010054;
  public static final int vigour_button_touch_up_interpolator = 0x7f010055;
  public static final int vigour_imageicon_touch_down_interpolator = 0x7f010056;
  public static final int vigour_imageicon_touch_up_interpolator = 0x7f010057;
  public static final int vigour_menu_enter_interpolator = 0x7f010058;
  public static final int vigour_menu_exit_interpolator = 0x7f010059;
  public static final int vigour_menu_window_enter = 0x7f01005a;
  public static final int vigour_menu_window_enter_2236 = 0x7f01005b;
  public static final int vigour_menu_window_enter_springback_interpolator = 0x7f01005c;
  public static final int vigour_menu_window_exit = 0x7f01005d;
  public static final int vigour_menu_window_exit_2236 = 0x7f01005e;
  public static final int vivo_upgrade_vigour_anim_layout_touch_down_interpolator = 0x7f01005f;
  /**
   * This last entry is 0x0060, decimal 96, so the class declares 97 constants with indices 0
   * through 96 and no gaps.
   */
  public static final int vivo_upgrade_vigour_anim_layout_touch_up_interpolator = 0x7f010060;

  /**
   * Private so that no instance is ever created; the class has no instance members to use.
   */
  private R$anim() {}
}
