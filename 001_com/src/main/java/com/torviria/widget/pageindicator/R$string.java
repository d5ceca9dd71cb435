/*
 * Integer ids of the four string resources for the page indicator's accessibility click text,
 * label, and short and long names.
 */
package com.torviria.widget.pageindicator;

public final class R$string {
    public static final int torviria_page_indicator_accessibility_click = 2131755260;
    public static final int torviria_page_indicator_accessibility_label = 2131755261;
    public static final int torviria_page_indicator_accessibility_name = 2131755262;
    public static final int torviria_page_indicator_accessibility_name_long = 2131755263;

    private R$string() {
    }
}
