/*
 * ColorDrawable holds one attribute id equal to click_color, at index ColorDrawable_click_color.
 */
package com.torviria.widget.vclickdrawable;

public final class R$styleable {
   public static final int ColorDrawable_click_color = 0;
   public static final int[] ColorDrawable = new int[]{2130968820};

   private R$styleable() {
   }
}
