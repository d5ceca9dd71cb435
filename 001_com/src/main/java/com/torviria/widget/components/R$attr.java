/*
 * Holds int IDs for five attributes. R$styleable's arrays repeat these same numbers, so both
 * classes must change together.
 */
package com.torviria.widget.components;

public final class R$attr {
    public static final int dividerColor = 2130969041;
    public static final int dividerHeight = 2130969042;
    public static final int vTouchIntercept = 2130970076;
    public static final int VProgressBar_Circle = 2130968586;
    public static final int VProgressBar_Point = 2130968587;

    private R$attr() {
    }
}
