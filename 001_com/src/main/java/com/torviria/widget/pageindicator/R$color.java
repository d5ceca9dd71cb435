/*
 * Integer ids of the color resources the page indicator uses: selected and unselected colors in
 * black and white variants, plus one background color.
 */
package com.torviria.widget.pageindicator;

public final class R$color {
    public static final int torviria_indicatorSelectedColor_black_rom13_0 = 2131099956;
    public static final int torviria_indicatorSelectedColor_white_rom13_0 = 2131099957;
    public static final int torviria_indicatorUnselectedColor_black_rom13_0 = 2131099958;
    public static final int torviria_indicatorUnselectedColor_white_rom13_0 = 2131099959;
    public static final int torviria_vpageindicator_BackgroundColor_rom14_0 = 2131100070;

    private R$color() {
    }
}
