/*
 * Describes which attributes each styled widget reads: each int array lists attribute IDs to pass
 * to obtainStyledAttributes, and each Name_attr constant is a position in that array, and so in
 * the returned TypedArray.
 */
package com.torviria.widget.blank;

public final class R$styleable {
    public static final int VBlankTextView_android_textColor = 0;
    public static final int VBlankView_blankAssistText = 0;
    public static final int VBlankView_blankText = 1;
    public static final int VBlankView_bottomButtonColor = 2;
    public static final int VBlankView_bottomButtonText = 3;
    public static final int VBlankView_centerButtonColor = 4;
    public static final int VBlankView_centerButtonOrientation = 5;
    public static final int VBlankView_firstCenterButtonText = 6;
    public static final int VBlankView_forcePictureModeScreenCenter = 7;
    public static final int VBlankView_iconImageResource = 8;
    public static final int VBlankView_iconLottieJson = 9;
    public static final int VBlankView_isInPanel = 10;
    public static final int VBlankView_pageCenterVertical = 11;
    public static final int VBlankView_secondCenterButtonText = 12;
    public static final int VBlankView_vblankAssistMarginTop = 13;
    public static final int VBlankView_vblankAssistTextSize = 14;
    public static final int VBlankView_vblankIconSize = 15;
    public static final int VBlankView_vblankMarginStartEnd = 16;
    public static final int VBlankView_vblankOperateMarginTop = 17;
    public static final int VBlankView_vblankTextMarginTop = 18;
    public static final int VBlankView_vblankTextSize = 19;
    /**
     * A single entry, so VBlankTextView_android_textColor is index 0; VBlankTextView reads it with
     * getResourceId.
     */
    public static final int[] VBlankTextView = {16842904};
    /**
     * Entries equal the R$attr values in the same order, so VBlankView_iconLottieJson = 9 picks
     * 2130969208, the value of R$attr.iconLottieJson; reordering this array without renumbering
     * the index constants would make reads return the wrong attribute.
     */
    public static final int[] VBlankView = {2130968707, 2130968708, 2130968717, 2130968718, 2130968766, 2130968767, 2130969133, 2130969169, 2130969207, 2130969208, 2130969260, 2130969554, 2130969754, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083};

    private R$styleable() {
    }
}
