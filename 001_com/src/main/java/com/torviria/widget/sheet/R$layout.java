/*
 * Constant integer identifiers for the sheet's layout resources: outer container, dialog
 * container, handle bar, hotspot button, subtitle container and three title arrangements; not
 * instantiable.
 */
package com.torviria.widget.sheet;

public final class R$layout {
    /**
     * Inflated by initContainer with the VBottomSheet itself as root, so its views become direct
     * children of that frame.
     */
    public static final int torviria_sheet_container_rom14_0 = 2131493063;
    public static final int torviria_sheet_dialog_container_rom14_0 = 2131493064;
    public static final int torviria_sheet_handle_bar_rom14_0 = 2131493065;
    public static final int torviria_sheet_hotspot_button_rom14_0 = 2131493066;
    public static final int torviria_sheet_subtitle_container_rom14_0 = 2131493067;
    public static final int torviria_sheet_title_center_rom14_0 = 2131493068;
    public static final int torviria_sheet_title_image_left_rom14_0 = 2131493069;
    public static final int torviria_sheet_title_left_rom14_0 = 2131493070;

    private R$layout() {
    }
}
