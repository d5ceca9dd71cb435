/*
 * Resource ID for the string describing the blank widget's button role.
 */
package com.torviria.widget.blank;

public final class R$string {
    public static final int torviria_blank_button_roledescription = 2131755259;

    private R$string() {
    }
}
