/*
 * Gives the button styling resource ids from the widget library: fill, stroke and title colors,
 * text font integers and extra-large minimum heights. Every getter is static and returns a fixed R
 * id, so callers resolve the real value through their own Context.
 */
package ui.fontscale;

import com.torviria.widget.button.R;

/**
 * Abstract with only static members, so it is used without creating an instance.
 */
public abstract class ButtonResources {
    public static int getFillGrayTextColor() {
        return R.color.torviria_button_fill_gray_text_color_rom13_0;
    }

    public static int getStrokeColor() {
        return R.color.torviria_button_stroke_color_rom13_0;
    }

    public static int getFillBlueColor() {
        return R.color.torviria_button_fill_blue_color_rom13_0;
    }

    public static int getFillBlueTextColor() {
        return R.color.torviria_button_fill_blue_text_color_rom13_0;
    }

    public static int getFillAlphaBlueColor() {
        return R.color.torviria_button_fill_alpha_blue_color_rom13_0;
    }

    public static int getFillAlphaBlueTextColor() {
        return R.color.torviria_button_fill_alpha_blue_text_color_rom13_0;
    }

    public static int getTextFont() {
        return R.integer.torviria_button_text_font_rom13_0;
    }

    public static int getFillGrayColor() {
        return R.color.torviria_button_fill_gray_color_rom13_0;
    }

    /**
     * Pad-specific gray fill, used instead of getFillGrayColor on pads.
     */
    public static int getFillGrayColorPad() {
        return R.color.torviria_button_fill_gray_color_4_pad;
    }

    /**
     * Pads get the pad-specific extra-large minimum height; all other devices get the default one.
     */
    public static int getXlMinHeight(boolean isPad) {
        return isPad ? R.dimen.torviria_button_xl_min_height_4_pad : R.dimen.torviria_button_xl_min_height_rom13_0;
    }

    public static int getMultilineMainTitleColor() {
        return R.color.torviria_button_multiline_main_title_text_color_rom15_0;
    }

    public static int getMultilineSubTitleColor() {
        return R.color.torviria_button_multiline_sub_title_text_color_rom15_0;
    }

    public static int getStateFillColor() {
        return R.color.torviria_button_state_fill_color_rom14_0;
    }

    public static int getSubTextFont() {
        return R.integer.torviria_button_sub_text_font_rom13_0;
    }

    /**
     * Returns the same stroke color id as getStrokeColor.
     */
    public static int getStrokeColorAlt() {
        return R.color.torviria_button_stroke_color_rom13_0;
    }
}
