/*
 * Constant integer view identifiers used inside the sheet's layouts: root and coordinator
 * containers, the sheet itself, title, subtitle, description and image areas, the handle bar and
 * drag hotspot, the divider, the buttons and the outside-touch area. The private constructor
 * prevents instances, so only the static fields are used.
 */
package com.torviria.widget.sheet;

public final class R$id {
    public static final int button_icon = 2131296432;
    public static final int container = 2131296481;
    /**
     * coordinator and design_bottom_sheet must exist in torviria_sheet_container_rom14_0.
     * initContainer dereferences both without a null check.
     */
    public static final int coordinator = 2131296512;
    public static final int design_bottom_sheet = 2131296548;
    public static final int divider = 2131296561;
    public static final int drag_hot = 2131296571;
    public static final int sheet_bar_icon = 2131297092;
    public static final int sheet_btn = 2131297093;
    public static final int sheet_dialog_close_button = 2131297094;
    public static final int sheet_dialog_main_button = 2131297095;
    public static final int sheet_dialog_secondary_button = 2131297096;
    public static final int sheet_dialog_sub_title = 2131297097;
    public static final int sheet_dialog_title = 2131297098;
    public static final int sheet_dialog_title_container = 2131297099;
    public static final int sheet_dialog_title_description = 2131297100;
    public static final int sheet_dialog_title_image = 2131297101;
    public static final int subtitle_container = 2131297180;
    public static final int title_container = 2131297259;
    public static final int title_layout = 2131297260;
    public static final int touch_outside = 2131297272;

    private R$id() {
    }
}
