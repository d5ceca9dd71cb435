/*
 * Constant integer identifiers for the sheet's drawable resources: background, close icons and
 * handle bar; not instantiable.
 */
package com.torviria.widget.sheet;

public final class R$drawable {
    public static final int torviria_sheet_bg_rom14_0 = 2131231170;
    public static final int torviria_sheet_exit_no_color_rom14_0 = 2131231171;
    public static final int torviria_sheet_exit_rom14_0 = 2131231172;
    public static final int torviria_sheet_handle_bar_rom14_0 = 2131231173;

    private R$drawable() {
    }
}
