package com.torviria.widget.search;

public final class R$styleable {
    /**
     * VSearchView has 22 entries. Positions 0 to 6 hold the seven IDs named by the android_ index
     * constants, and positions 7 to 21 hold R$attr values in index order; for example, position 7
     * holds 2130968813, which equals R$attr.clearIcon.
     */
    public static final int[] VSearchView;
    /**
     * The android_ indices are not in name order: textColor 0, textColorHint 1, paddingTop 2,
     * paddingBottom 3, minHeight 4, paddingStart 5, paddingEnd 6. These follow the ascending order
     * of the first seven array values.
     */
    public static final int VSearchView_android_minHeight = 4;
    public static final int VSearchView_android_paddingBottom = 3;
    public static final int VSearchView_android_paddingEnd = 6;
    public static final int VSearchView_android_paddingStart = 5;
    public static final int VSearchView_android_paddingTop = 2;
    public static final int VSearchView_android_textColor = 0;
    public static final int VSearchView_android_textColorHint = 1;
    public static final int VSearchView_clearIcon = 7;
    public static final int VSearchView_rightButtonLineColor = 8;
    public static final int VSearchView_rightButtonMarginStart = 9;
    public static final int VSearchView_searchBackImg = 10;
    public static final int VSearchView_searchBackImgMarginEnd = 11;
    public static final int VSearchView_searchCompatType = 12;
    public static final int VSearchView_searchContentLineColor = 13;
    public static final int VSearchView_searchContentMinHeight = 14;
    public static final int VSearchView_searchFirstIcon = 15;
    public static final int VSearchView_searchHint = 16;
    public static final int VSearchView_searchIconMarginEnd = 17;
    public static final int VSearchView_searchIndicatorIcon = 18;
    public static final int VSearchView_searchResultBg = 19;
    public static final int VSearchView_searchSecondIcon = 20;
    public static final int VSearchView_vIsCardStyle = 21;
    /**
     * VSearchView2 has the same values as VSearchView at positions 0 to 6 and adds 24 of its own
     * at 7 to 30, for 31 entries in all. vIsCardStyle is last in both arrays, at 21 and 30.
     */
    public static final int[] VSearchView2;
    public static final int VSearchView2_android_minHeight = 4;
    public static final int VSearchView2_android_paddingBottom = 3;
    public static final int VSearchView2_android_paddingEnd = 6;
    public static final int VSearchView2_android_paddingStart = 5;
    public static final int VSearchView2_android_paddingTop = 2;
    public static final int VSearchView2_android_textColor = 0;
    public static final int VSearchView2_android_textColorHint = 1;
    public static final int VSearchView2_clearIconPaddingEnd = 7;
    public static final int VSearchView2_clearIconPaddingStart = 8;
    public static final int VSearchView2_clearImg = 9;
    public static final int VSearchView2_isUseLandStyleWhenOrientationLand = 10;
    public static final int VSearchView2_queryHint = 11;
    public static final int VSearchView2_search2BackImg = 12;
    public static final int VSearchView2_search2BackImgMarginStart = 13;
    public static final int VSearchView2_search2ContentMinHeight = 14;
    public static final int VSearchView2_search2EndFuncIcon = 15;
    public static final int VSearchView2_search2ResultBg = 16;
    public static final int VSearchView2_search2StartFuncIcon = 17;
    public static final int VSearchView2_searchBtnText = 18;
    public static final int VSearchView2_searchContentBackground = 19;
    public static final int VSearchView2_searchFirstImg = 20;
    public static final int VSearchView2_searchFirstImgPaddingEnd = 21;
    public static final int VSearchView2_searchFirstImgPaddingStart = 22;
    public static final int VSearchView2_searchIconPaddingEnd = 23;
    public static final int VSearchView2_searchIconPaddingStart = 24;
    public static final int VSearchView2_searchImg = 25;
    public static final int VSearchView2_searchSecondImg = 26;
    public static final int VSearchView2_searchSecondImgPaddingEnd = 27;
    public static final int VSearchView2_searchSecondImgPaddingStart = 28;
    public static final int VSearchView2_showSearch2BackImg = 29;
    public static final int VSearchView2_vIsCardStyle = 30;
    /**
     * VTheme_Search holds the five searchView*Style attributes at indices 0 to 4.
     */
    public static final int[] VTheme_Search;
    public static final int VTheme_Search_searchView2SearchButtonStyle = 0;
    public static final int VTheme_Search_searchViewEditStyle = 1;
    public static final int VTheme_Search_searchViewRightButtonStyle = 2;
    public static final int VTheme_Search_searchViewStyle = 3;
    public static final int VTheme_Search_searchViewStyle2 = 4;

    /**
     * Private constructor: the class only exposes static arrays and indices.
     */
    private R$styleable() {
    }

    static {
        // The values in each array ascend, and the index constants above are their positions.
        // Inserting or reordering a value shifts every later index, so the array and the constants
        // must change together. For example, in VSearchView 2130969732 sits at position 16, the
        // value of VSearchView_searchHint.
        VSearchView = new int[]{16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, 2130968813, 2130969670, 2130969671, 2130969720, 2130969721, 2130969724, 2130969726, 2130969727, 2130969728, 2130969732, 2130969735, 2130969739, 2130969742, 2130969743, 2130970054};
        VSearchView2 = new int[]{16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, 2130968814, 2130968815, 2130968816, 2130969267, 2130969616, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969723, 2130969725, 2130969729, 2130969730, 2130969731, 2130969736, 2130969737, 2130969738, 2130969744, 2130969745, 2130969746, 2130969792, 2130970054};
        VTheme_Search = new int[]{2130969747, 2130969748, 2130969749, 2130969750, 2130969751};
    }
}
