/*
 * Integer ids of the dimension resources for the indicator's corner, height, hot-area padding,
 * inner padding, radius, spacing and stroke width. They are ids, so each must be resolved through
 * resources before it is used as a pixel size.
 */
package com.torviria.widget.pageindicator;

public final class R$dimen {
    public static final int torviria_indicator_corner_rom14_0 = 2131166069;
    public static final int torviria_indicator_height_rom13_0 = 2131166070;
    public static final int torviria_indicator_hot_padding_start_end = 2131166071;
    public static final int torviria_indicator_hot_padding_top_bottom = 2131166072;
    public static final int torviria_indicator_padding_start_end_rom14_0 = 2131166073;
    public static final int torviria_indicator_padding_top_bottom_rom14_0 = 2131166074;
    public static final int torviria_indicator_radius_rom13_0 = 2131166075;
    public static final int torviria_indicator_spacing_rom13_0 = 2131166076;
    public static final int torviria_indicator_stroke_width_rom13_0 = 2131166077;

    private R$dimen() {
    }
}
