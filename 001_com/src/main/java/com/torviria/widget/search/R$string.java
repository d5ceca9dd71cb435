package com.torviria.widget.search;

/**
 * String resource IDs for accessibility text in the search view.
 */
public final class R$string {
    public static final int torviria_vsearchview_accessibility_edit_rom13_0 = 2131755271;
    public static final int torviria_vsearchview_accessibility_empty_rom13_0 = 2131755272;

    /**
     * Private constructor, because this class only holds constants.
     */
    private R$string() {
    }
}
