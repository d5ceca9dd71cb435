/*
 * Holds one attribute resource ID constant; the private constructor blocks instantiation.
 */
package com.torviria.widget.recyclerview;

public final class R$attr {
   public static final int vIsGridIndent = 2130970058;

   private R$attr() {
   }
}
