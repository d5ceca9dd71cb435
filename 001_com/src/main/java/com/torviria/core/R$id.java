/*
 * Holds eighteen int constants; the private constructor blocks instances. Eleven carry the
 * torviria_vcore prefix and are named for touch, badge and animated-vector listener state. Six
 * start with tag_, and one more is keep_background.
 */
package com.torviria.core;

public final class R$id {
  private R$id() {}

  public static final int keep_background = 2131296716;

  public static final int torviria_vcore_animatedvectordrawable_listener_rom14 = 2131296890;

  public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 2131296891;

  public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 2131296892;

  public static final int torviria_vcore_viewtouchlistener_alpha_rom14 = 2131296893;

  public static final int torviria_vcore_viewtouchlistener_animType_rom14 = 2131296894;

  public static final int torviria_vcore_viewtouchlistener_customtouchlistener_rom14 = 2131296895;

  public static final int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 2131296896;

  public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131296897;

  public static final int torviria_vcore_viewtouchlistener_scale_rom14 = 2131296898;

  public static final int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 2131296899;

  public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131296900;

  /**
   * These three names match the keys the blur layouts pass to VViewUtils.setTag on their children,
   * for clear-material, blur alpha and divider state.
   */
  public static final int tag_child_view_clear_material = 2131297208;

  public static final int tag_child_view_material_blur_alpha = 2131297209;

  public static final int tag_child_view_show_divider = 2131297210;

  public static final int tag_last_set_fontlevel_curfontlimit = 2131297211;

  public static final int tag_last_set_fontlevel_curtextsize = 2131297212;

  public static final int tag_last_set_fontlevel_curtotextsize = 2131297213;
}
