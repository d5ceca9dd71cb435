/*
 * Integer ids of the rounded_corners drawable and its top, bottom and no-corner variants.
 */
package com.torviria.widget.vclickdrawable;

public final class R$drawable {
   public static final int rounded_corners = 2131231283;
   public static final int rounded_corners_bottom = 2131231284;
   public static final int rounded_corners_no = 2131231285;
   public static final int rounded_corners_top = 2131231286;

   private R$drawable() {
   }
}
