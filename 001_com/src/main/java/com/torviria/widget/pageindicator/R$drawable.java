/*
 * Integer ids of the drawables for the selected and unselected indicator, each in a black and a
 * white variant, four in total.
 */
package com.torviria.widget.pageindicator;

public final class R$drawable {
    public static final int torviria_vpageindicator_black_indicator_selected = 2131231199;
    public static final int torviria_vpageindicator_black_indicator_unselected = 2131231200;
    public static final int torviria_vpageindicator_white_indicator_selected = 2131231201;
    public static final int torviria_vpageindicator_white_indicator_unselected = 2131231202;

    private R$drawable() {
    }
}
