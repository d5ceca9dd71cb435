/*
 * Pairs attribute-ID arrays with int index constants that give each attribute's position in its
 * array, so an index read against an array must match that array's order.
 */
package com.torviria.widget.components;

public final class R$styleable {
    /**
     * Index 0 holds 16842948, named by VDivider_android_orientation = 0. Indexes 1 and 2 hold
     * 2130969041 and 2130969042, the same numbers as R$attr.dividerColor and dividerHeight.
     * Reordering the array without changing these constants reads the wrong attribute.
     */
    public static final int[] VDivider = new int[]{16842948, 2130969041, 2130969042};
    public static final int VDivider_android_orientation = 0;
    public static final int VDivider_dividerColor = 1;
    public static final int VDivider_dividerHeight = 2;
    public static final int[] VLoadingMoveBoolButton = new int[]{2130970076};
    public static final int VLoadingMoveBoolButton_vTouchIntercept = 0;
    /**
     * Circle at index 0 is 2130968586 and Point at index 1 is 2130968587, matching
     * R$attr.VProgressBar_Circle and VProgressBar_Point.
     */
    public static final int[] VProgressBar_SvgColor = new int[]{2130968586, 2130968587};
    public static final int VProgressBar_SvgColor_VProgressBar_Circle = 0;
    public static final int VProgressBar_SvgColor_VProgressBar_Point = 1;

    private R$styleable() {
    }
}
