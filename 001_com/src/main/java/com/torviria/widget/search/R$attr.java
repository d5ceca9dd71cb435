package com.torviria.widget.search;

public final class R$attr {
    /**
     * clearIcon, rightButton*, searchBackImg* and the searchFirstIcon/searchSecondIcon group
     * appear in the VSearchView array, while clearIconPadding*, clearImg, queryHint, search2* and
     * the *Img padding entries appear in VSearchView2; vIsCardStyle, the last field, is listed in
     * both arrays.
     */
    public static final int clearIcon = 2130968813;
    public static final int clearIconPaddingEnd = 2130968814;
    public static final int clearIconPaddingStart = 2130968815;
    public static final int clearImg = 2130968816;
    public static final int isUseLandStyleWhenOrientationLand = 2130969267;
    public static final int queryHint = 2130969616;
    public static final int rightButtonLineColor = 2130969670;
    public static final int rightButtonMarginStart = 2130969671;
    public static final int search2BackImg = 2130969714;
    public static final int search2BackImgMarginStart = 2130969715;
    public static final int search2ContentMinHeight = 2130969716;
    public static final int search2EndFuncIcon = 2130969717;
    public static final int search2ResultBg = 2130969718;
    public static final int search2StartFuncIcon = 2130969719;
    public static final int searchBackImg = 2130969720;
    public static final int searchBackImgMarginEnd = 2130969721;
    public static final int searchBtnText = 2130969723;
    public static final int searchCompatType = 2130969724;
    public static final int searchContentBackground = 2130969725;
    public static final int searchContentLineColor = 2130969726;
    public static final int searchContentMinHeight = 2130969727;
    public static final int searchFirstIcon = 2130969728;
    public static final int searchFirstImg = 2130969729;
    public static final int searchFirstImgPaddingEnd = 2130969730;
    public static final int searchFirstImgPaddingStart = 2130969731;
    public static final int searchHint = 2130969732;
    public static final int searchIconMarginEnd = 2130969735;
    public static final int searchIconPaddingEnd = 2130969736;
    public static final int searchIconPaddingStart = 2130969737;
    public static final int searchImg = 2130969738;
    public static final int searchIndicatorIcon = 2130969739;
    public static final int searchResultBg = 2130969742;
    public static final int searchSecondIcon = 2130969743;
    public static final int searchSecondImg = 2130969744;
    public static final int searchSecondImgPaddingEnd = 2130969745;
    public static final int searchSecondImgPaddingStart = 2130969746;
    /**
     * These five searchView*Style values make up the whole VTheme_Search array and appear in
     * neither view array.
     */
    public static final int searchView2SearchButtonStyle = 2130969747;
    public static final int searchViewEditStyle = 2130969748;
    public static final int searchViewRightButtonStyle = 2130969749;
    public static final int searchViewStyle = 2130969750;
    public static final int searchViewStyle2 = 2130969751;
    public static final int showSearch2BackImg = 2130969792;
    public static final int vIsCardStyle = 2130970054;

    /**
     * Private constructor: the class is only a holder of static constants.
     */
    private R$attr() {
    }
}
