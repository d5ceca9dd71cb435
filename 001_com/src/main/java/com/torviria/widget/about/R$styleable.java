/*
 * VAboutView holds one attribute, the same value as isInModalDialog, read at index 0.
 */
package com.torviria.widget.about;

public final class R$styleable {
    public static final int[] VAboutView = {2130969259};
    public static final int VAboutView_isInModalDialog = 0;

    private R$styleable() {
    }
}
