/*
 * Attribute resource identifier isInModalDialog for the about widget.
 */
package com.torviria.widget.about;

public final class R$attr {
    public static final int isInModalDialog = 2130969259;

    private R$attr() {
    }
}
