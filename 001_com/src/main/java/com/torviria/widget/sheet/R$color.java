/*
 * Constant integer identifiers for the sheet widget's colour resources: close icon, divider,
 * handle bar, card and layout backgrounds, shadow, and title, centre title and description text.
 * The private constructor blocks instances, so the class is used only through its static fields.
 */
package com.torviria.widget.sheet;

public final class R$color {
    /**
     * A colour of this name tints the sheet's close icon when VDeviceUtils.isPad() is true; on
     * other devices the rom14_0 close-icon colour is used instead.
     */
    public static final int torviria_pad_sheet_close_icon_color_rom15_0 = 2131099963;
    public static final int torviria_sheet_close_icon_color_rom14_0 = 2131099978;
    public static final int torviria_sheet_close_icon_color_rom15_0 = 2131099979;
    public static final int torviria_sheet_divider_color_rom15_0 = 2131099980;
    public static final int torviria_sheet_handle_bar_color_rom14_0 = 2131099981;
    public static final int torviria_sheet_handle_bar_color_rom15_0 = 2131099982;
    public static final int torviria_sheet_layout_card_color_rom14_0 = 2131099983;
    public static final int torviria_sheet_layout_color_rom14_0 = 2131099984;
    /**
     * A colour of this name becomes the sheet's outline spot shadow colour, which is applied only
     * on API 28 and above.
     */
    public static final int torviria_sheet_shadow_color_rom14_0 = 2131099985;
    public static final int torviria_sheet_text_center_title_color_rom14_0 = 2131099986;
    public static final int torviria_sheet_text_description_color_rom14_0 = 2131099987;
    public static final int torviria_sheet_text_description_color_rom15_0 = 2131099988;
    public static final int torviria_sheet_text_title_color_rom14_0 = 2131099989;
    public static final int torviria_sheet_text_title_color_rom15_0 = 2131099990;

    private R$color() {
    }
}
