/*
 * Holds two int constants named for divider heights at two ROM levels; not instantiable.
 */
package com.torviria.core;

public final class R$dimen {
  private R$dimen() {}

  public static final int torviria_vblur_linearlayout_divider_height_rom13_0 = 2131166159;

  public static final int torviria_vblur_linearlayout_divider_height_rom15_0 = 2131166160;
}
