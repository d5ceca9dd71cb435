/*
 * Holds integer resource IDs for the attributes the blank widget declares, one constant per
 * attribute. The same twenty values appear, in the same order, in R$styleable.VBlankView, so
 * blankAssistText (2130968707) sits at index 0 and vblankTextSize (2130970083) at index 19.
 */
package com.torviria.widget.blank;

public final class R$attr {
    public static final int blankAssistText = 2130968707;
    public static final int blankText = 2130968708;
    public static final int bottomButtonColor = 2130968717;
    public static final int bottomButtonText = 2130968718;
    public static final int centerButtonColor = 2130968766;
    public static final int centerButtonOrientation = 2130968767;
    public static final int firstCenterButtonText = 2130969133;
    public static final int forcePictureModeScreenCenter = 2130969169;
    public static final int iconImageResource = 2130969207;
    public static final int iconLottieJson = 2130969208;
    public static final int isInPanel = 2130969260;
    public static final int pageCenterVertical = 2130969554;
    public static final int secondCenterButtonText = 2130969754;
    public static final int vblankAssistMarginTop = 2130970077;
    public static final int vblankAssistTextSize = 2130970078;
    public static final int vblankIconSize = 2130970079;
    public static final int vblankMarginStartEnd = 2130970080;
    public static final int vblankOperateMarginTop = 2130970081;
    public static final int vblankTextMarginTop = 2130970082;
    public static final int vblankTextSize = 2130970083;

    /**
     * Private so the class only serves as a holder of static constants and cannot be instantiated.
     */
    private R$attr() {
    }
}
