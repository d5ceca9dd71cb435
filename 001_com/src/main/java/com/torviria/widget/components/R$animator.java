/*
 * Holds int resource IDs for the progress-light animators as public static final fields. The class
 * is final and its constructor is private, so it is used as a namespace for these constants, not
 * instantiated.
 */
package com.torviria.widget.components;

public final class R$animator {
    /**
     * Values rise by one in name order, from 2130837555 to 2130837565. As compile-time constants
     * they are copied into the classes that use them, so a changed value needs those classes
     * recompiled.
     */
    public static final int torviria_vprogress_light_anim_rom12 = 2130837555;
    public static final int torviria_vprogress_light_pathdata_rom13_5 = 2130837556;
    public static final int torviria_vprogress_light_rotation_1_rom13_5 = 2130837557;
    public static final int torviria_vprogress_light_rotation_rom13_5 = 2130837558;
    public static final int torviria_vprogress_light_scale_rom13_5 = 2130837559;
    public static final int torviria_vprogress_light_strokewidth_rom13_5 = 2130837560;
    public static final int torviria_vprogress_light_translatex_rom13_5 = 2130837561;
    public static final int torviria_vprogress_light_trimpathend_1_rom13_5 = 2130837562;
    public static final int torviria_vprogress_light_trimpathend_rom13_5 = 2130837563;
    public static final int torviria_vprogress_light_trimpathstart_1_rom13_5 = 2130837564;
    public static final int torviria_vprogress_light_trimpathstart_rom13_5 = 2130837565;

    private R$animator() {
    }
}
