/*
 * Holds two int constants named for divider colours at two ROM levels; not instantiable.
 */
package com.torviria.core;

public final class R$color {
  private R$color() {}

  public static final int torviria_vblur_linearlayout_divider_color_rom13_0 = 2131100001;

  public static final int torviria_vblur_linearlayout_divider_color_rom15_0 = 2131100002;
}
