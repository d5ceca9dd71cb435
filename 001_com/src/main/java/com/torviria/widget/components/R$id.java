/*
 * Holds two int IDs for the move-bool-button loading and ring-end colors, 2131296903 and
 * 2131296904.
 */
package com.torviria.widget.components;

public final class R$id {
    public static final int torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0 = 2131296903;
    public static final int torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0 = 2131296904;

    private R$id() {
    }
}
