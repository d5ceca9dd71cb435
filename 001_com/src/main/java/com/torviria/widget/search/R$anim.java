/*
 * Holds int identifiers for four animation resources whose names tie them to the hint switch; the
 * class cannot be instantiated.
 */
package com.torviria.widget.search;

public final class R$anim {
    public static final int hint_switch_alpha_interpolator = 2130772009;
    public static final int hint_switch_enter_anim = 2130772010;
    public static final int hint_switch_out_anim = 2130772011;
    public static final int hint_switch_translate_interpolator = 2130772012;

    private R$anim() {
    }
}
