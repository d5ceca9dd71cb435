/*
 * Integer resource ids for the 23 attributes the page indicator accepts from XML or a theme. Every
 * value here also appears in R$styleable.VPageIndicator, in the same order as these fields are
 * listed. An attribute's position in that array therefore matches its R$styleable index constant,
 * and changing one class without the other breaks that pairing.
 */
package com.torviria.widget.pageindicator;

public final class R$attr {
    public static final int customLongClickBgColor = 2130968913;
    public static final int customSelectedColor = 2130968917;
    public static final int customUnselectedColor = 2130968920;
    public static final int followRtl = 2130969156;
    public static final int indicatorAnimationDuration = 2130969233;
    public static final int indicatorAnimationType = 2130969234;
    public static final int indicatorCount = 2130969235;
    public static final int indicatorHotPaddingStartEnd = 2130969236;
    public static final int indicatorHotPaddingTopBottom = 2130969237;
    public static final int indicatorLongClickCorner = 2130969238;
    public static final int indicatorOrientation = 2130969241;
    public static final int indicatorPaddingStartEnd = 2130969242;
    public static final int indicatorPaddingTopBottom = 2130969243;
    public static final int indicatorRadius = 2130969244;
    public static final int indicatorScaleFactor = 2130969245;
    public static final int indicatorSelect = 2130969246;
    public static final int indicatorSelectedColorType = 2130969247;
    public static final int indicatorSpacing = 2130969248;
    public static final int indicatorStrokeWidth = 2130969249;
    public static final int indicatorViewPager = 2130969250;
    public static final int indicatorViewPager2 = 2130969251;
    public static final int themeSelectedIcon = 2130969965;
    public static final int themeUnselectedIcon = 2130969966;

    /**
     * The private constructor stops this holder from being instantiated; all of its members are
     * static.
     */
    private R$attr() {
    }
}
