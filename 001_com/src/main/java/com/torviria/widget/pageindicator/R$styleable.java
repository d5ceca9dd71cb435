/*
 * Maps the page indicator's attributes to positions in a single attribute array. Each index
 * constant gives the place in the VPageIndicator array where that attribute's id sits.
 */
package com.torviria.widget.pageindicator;

public final class R$styleable {
    /**
     * Entries are the R$attr ids in field order. The array and the 23 index constants below must
     * stay aligned, because reading by a stale index returns a different attribute's value.
     */
    public static final int[] VPageIndicator = {2130968913, 2130968917, 2130968920, 2130969156, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969965, 2130969966};
    public static final int VPageIndicator_customLongClickBgColor = 0;
    public static final int VPageIndicator_customSelectedColor = 1;
    public static final int VPageIndicator_customUnselectedColor = 2;
    /**
     * For example, index 3 selects the fourth entry, which equals R$attr.followRtl and matches
     * this constant's name.
     */
    public static final int VPageIndicator_followRtl = 3;
    public static final int VPageIndicator_indicatorAnimationDuration = 4;
    public static final int VPageIndicator_indicatorAnimationType = 5;
    public static final int VPageIndicator_indicatorCount = 6;
    public static final int VPageIndicator_indicatorHotPaddingStartEnd = 7;
    public static final int VPageIndicator_indicatorHotPaddingTopBottom = 8;
    public static final int VPageIndicator_indicatorLongClickCorner = 9;
    public static final int VPageIndicator_indicatorOrientation = 10;
    public static final int VPageIndicator_indicatorPaddingStartEnd = 11;
    public static final int VPageIndicator_indicatorPaddingTopBottom = 12;
    public static final int VPageIndicator_indicatorRadius = 13;
    public static final int VPageIndicator_indicatorScaleFactor = 14;
    public static final int VPageIndicator_indicatorSelect = 15;
    public static final int VPageIndicator_indicatorSelectedColorType = 16;
    public static final int VPageIndicator_indicatorSpacing = 17;
    public static final int VPageIndicator_indicatorStrokeWidth = 18;
    public static final int VPageIndicator_indicatorViewPager = 19;
    public static final int VPageIndicator_indicatorViewPager2 = 20;
    public static final int VPageIndicator_themeSelectedIcon = 21;
    /**
     * 22 is the last valid index: the array has 23 entries, so indexes run from 0 to 22.
     */
    public static final int VPageIndicator_themeUnselectedIcon = 22;

    private R$styleable() {
    }
}
