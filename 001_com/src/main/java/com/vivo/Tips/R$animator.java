/*
 * Holds Android resource IDs under type byte 0x02, one public static final int per name. The entry
 * indices run consecutively from 0x0016 to 0x003d, 40 constants in all, so the first value is
 * 0x7f020016 rather than 0x7f020000. Like the other resource ID classes, these are compile-time
 * constants, so their values are inlined wherever they are read.
 */
package com.vivo.Tips;

/**
 * Final with a private constructor, so it only groups constants and can't be subclassed or
 * instantiated.
 */
public final class R$animator {
  public static final int activity_close_enter = 0x7f020016;
  public static final int activity_close_exit = 0x7f020017;
  public static final int activity_open_enter = 0x7f020018;
  public static final int activity_open_exit = 0x7f020019;
  public static final int design_appbar_state_list_animator = 0x7f02001a;
  public static final int design_fab_hide_motion_spec = 0x7f02001b;
  public static final int design_fab_show_motion_spec = 0x7f02001c;
  public static final int fragment_close_enter = 0x7f02001d;
  public static final int fragment_close_exit = 0x7f02001e;
  public static final int fragment_fade_enter = 0x7f02001f;
  public static final int fragment_fade_exit = 0x7f020020;
  public static final int fragment_open_enter = 0x7f020021;
  public static final int fragment_open_exit = 0x7f020022;
  public static final int mtrl_btn_state_list_anim = 0x7f020023;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020024;
  public static final int mtrl_card_state_list_anim = 0x7f020025;
  public static final int mtrl_chip_state_list_anim = 0x7f020026;
  public static final int mtrl_extended_fab_change_size_motion_spec = 0x7f020027;
  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020028;
  public static final int mtrl_extended_fab_show_motion_spec = 0x7f020029;
  public static final int mtrl_extended_fab_state_list_animator = 0x7f02002a;
  public static final int mtrl_fab_hide_motion_spec = 0x7f02002b;
  public static final int mtrl_fab_show_motion_spec = 0x7f02002c;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02002d;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02002e;
  /**
   * The anim ID class has a constant of the same name, but it holds 0x7f010030 there and
   * 0x7f02002f here; the type bytes differ, so code must pick the constant from the class that
   * matches the kind of resource it loads.
   */
  public static final int nav_default_enter_anim = 0x7f02002f;
  public static final int nav_default_exit_anim = 0x7f020030;
  public static final int nav_default_pop_enter_anim = 0x7f020031;
  public static final int nav_default_pop_exit_anim = 0x7f020032;
  /**
   * The eleven torviria_vprogress_light entries take the consecutive indices 0x0033 to 0x003d,
   * ending with the highest index in this class.
   */
  public static final int torviria_vprogress_light_anim_rom12 = 0x7f020033;
  public static final int torviria_vprogress_light_pathdata_rom13_5 = 0x7f020034;
  public static final int torviria_vprogress_light_rotation_1_rom13_5 = 0x7f020035;
  public static final int torviria_vprogress_light_rotation_rom13_5 = 0x7f020036;
  public static final int torviria_vprogress_light_scale_rom13_5 = 0x7f020037;
  public static final int torviria_vprogress_light_strokewidth_rom13_5 = 0x7f020038;
  public static final int torviria_vprogress_light_translatex_rom13_5 = 0x7f020039;
  public static final int torviria_vprogress_light_trimpathend_1_rom13_5 = 0x7f02003a;
  public static final int torviria_vprogress_light_trimpathend_rom13_5 = 0x7f02003b;
  public static final int torviria_vprogress_light_trimpathstart_1_rom13_5 = 0x7f02003c;
  public static final int torviria_vprogress_light_trimpathstart_rom13_5 = 0x7f02003d;

  /**
   * Blocks instantiation; all members are static.
   */
  private R$animator() {}
}
