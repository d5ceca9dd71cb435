/*
 * Nineteen resource IDs with the prefix 0x7f0b, one per name, with entries 0x0000 through 0x0012
 * assigned in line order and a private constructor that blocks instantiation.
 */
package com.vivo.Tips;

public final class R$interpolator {
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0b0000;
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0b0001;
  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0b0002;
  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0b0003;
  public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0b0004;
  public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0b0005;
  /**
   * fast_out_slow_in (0x7f0b0006) and mtrl_fast_out_slow_in (0x7f0b0008) are separate entries
   * despite their similar names, so their values are not interchangeable.
   */
  public static final int fast_out_slow_in = 0x7f0b0006;
  public static final int mtrl_fast_out_linear_in = 0x7f0b0007;
  public static final int mtrl_fast_out_slow_in = 0x7f0b0008;
  public static final int mtrl_linear = 0x7f0b0009;
  public static final int mtrl_linear_out_slow_in = 0x7f0b000a;
  /**
   * The eight vigour_activity entries take the last indices, 0x000b to 0x0012.
   */
  public static final int vigour_activity_close_enter_alpha_interpolator = 0x7f0b000b;
  public static final int vigour_activity_close_enter_interpolator = 0x7f0b000c;
  public static final int vigour_activity_close_exit_alpha_interpolator = 0x7f0b000d;
  public static final int vigour_activity_close_exit_interpolator = 0x7f0b000e;
  public static final int vigour_activity_open_enter_alpha_interpolator = 0x7f0b000f;
  public static final int vigour_activity_open_enter_interpolator = 0x7f0b0010;
  public static final int vigour_activity_open_exit_alpha_interpolator = 0x7f0b0011;
  public static final int vigour_activity_open_exit_interpolator = 0x7f0b0012;

  /**
   * No instances; every member is static.
   */
  private R$interpolator() {}
}
