/*
 * Integer id of the radius dimension resource.
 */
package com.torviria.widget.vclickdrawable;

public final class R$dimen {
   public static final int torviria_vclickdrawable_radius = 2131166161;

   private R$dimen() {
   }
}
