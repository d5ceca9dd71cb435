/*
 * Identifiers for the plain and floating bottom sheet dialog styles.
 */
package com.torviria.widget.sheet;

public final class R$style {
    public static final int BottomSheetDialog = 2131820774;
    public static final int BottomSheetDialogFloating = 2131820775;

    private R$style() {
    }
}
