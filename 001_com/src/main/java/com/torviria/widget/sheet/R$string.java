/*
 * Constant integer identifiers for the sheet's string resources, used for behaviour and state
 * descriptions and for the role descriptions of the button and drag view; not instantiable.
 */
package com.torviria.widget.sheet;

public final class R$string {
    public static final int torviria_sheet_behaviors_rom14_0 = 2131755264;
    public static final int torviria_sheet_button_roledescription_rom14_0 = 2131755265;
    public static final int torviria_sheet_collapse_state_rom14_0 = 2131755266;
    public static final int torviria_sheet_drag_view_roledescription_rom14_0 = 2131755267;
    public static final int torviria_sheet_expand_state_rom14_0 = 2131755268;
    public static final int torviria_sheet_half_expand_state_rom14_0 = 2131755269;
    public static final int torviria_sheet_state_changed_rom14_0 = 2131755270;

    private R$string() {
    }
}
