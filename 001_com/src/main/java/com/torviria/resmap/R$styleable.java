/*
 * Attribute arrays and index constants for reading two styleable groups: LayoutAttr covers width,
 * height, minimum size, margin and padding attributes, and ViewAttr covers text size, text color,
 * background and src. Each index constant is a position within its array, used to read the
 * matching value from a TypedArray obtained for that array.
 */
package com.torviria.resmap;

public final class R$styleable {
    /**
     * LayoutAttr_android_height = 12 selects the thirteenth entry of LayoutAttr. The twenty
     * LayoutAttr_ indices use each value from 0 to 19 once, one for each of the twenty array
     * entries.
     */
    public static final int LayoutAttr_android_height = 12;
    public static final int LayoutAttr_android_layout_margin = 5;
    public static final int LayoutAttr_android_layout_marginBottom = 9;
    public static final int LayoutAttr_android_layout_marginEnd = 17;
    public static final int LayoutAttr_android_layout_marginHorizontal = 18;
    public static final int LayoutAttr_android_layout_marginLeft = 6;
    public static final int LayoutAttr_android_layout_marginRight = 8;
    public static final int LayoutAttr_android_layout_marginStart = 16;
    public static final int LayoutAttr_android_layout_marginTop = 7;
    public static final int LayoutAttr_android_layout_marginVertical = 19;
    public static final int LayoutAttr_android_minHeight = 11;
    public static final int LayoutAttr_android_minWidth = 10;
    public static final int LayoutAttr_android_padding = 0;
    public static final int LayoutAttr_android_paddingBottom = 4;
    public static final int LayoutAttr_android_paddingEnd = 15;
    public static final int LayoutAttr_android_paddingLeft = 1;
    public static final int LayoutAttr_android_paddingRight = 3;
    public static final int LayoutAttr_android_paddingStart = 14;
    public static final int LayoutAttr_android_paddingTop = 2;
    public static final int LayoutAttr_android_width = 13;
    /**
     * The four ViewAttr_ indices 0 to 3 match the four entries of ViewAttr one to one, so
     * ViewAttr_android_textSize = 0 reads the first entry.
     */
    public static final int ViewAttr_android_background = 2;
    public static final int ViewAttr_android_src = 3;
    public static final int ViewAttr_android_textColor = 1;
    public static final int ViewAttr_android_textSize = 0;
    public static final int[] LayoutAttr = {16842965, 16842966, 16842967, 16842968, 16842969, 16842998, 16842999, 16843000, 16843001, 16843002, 16843071, 16843072, 16843093, 16843097, 16843699, 16843700, 16843701, 16843702, 16844091, 16844092};
    public static final int[] ViewAttr = {16842901, 16842904, 16842964, 16843033};

    private R$styleable() {
    }
}
