/*
 * Holds two color resource ID constants, one for each ROM version threshold; the private
 * constructor blocks instantiation.
 */
package com.torviria.widget.recyclerview;

public final class R$color {
   public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131100071;
   public static final int torviria_vrecyclerview_item_high_light_background_rom15_0 = 2131100072;

   private R$color() {
   }
}
