/*
 * Holds one style resource ID constant; the private constructor blocks instantiation.
 */
package com.torviria.widget.recyclerview;

public final class R$style {
   public static final int GridLayout = 2131820780;

   private R$style() {
   }
}
