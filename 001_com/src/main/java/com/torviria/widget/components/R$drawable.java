/*
 * Holds int resource IDs for seven progress-light drawables, consecutive from 2131231203 to
 * 2131231209 in name order, in a final class whose private constructor blocks instances.
 */
package com.torviria.widget.components;

public final class R$drawable {
    public static final int torviria_vprogress_light_change_color_rom12_0 = 2131231203;
    public static final int torviria_vprogress_light_change_color_rom13_5 = 2131231204;
    public static final int torviria_vprogress_light_drawable_rom12_0 = 2131231205;
    public static final int torviria_vprogress_light_rom12_0 = 2131231206;
    public static final int torviria_vprogress_light_rom13_5 = 2131231207;
    public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 2131231208;
    public static final int torviria_vprogress_light_v17_rom13_5 = 2131231209;

    private R$drawable() {
    }
}
