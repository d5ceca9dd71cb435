package com.torviria.widget.listitem;

/**
 * Stand-in for the UI library's shared card selector colours: the colour resources a card-style
 * list item's click drawable falls back to (pressed colour and resting background).
 */
public final class CardSelectorColors {

    private CardSelectorColors() {
    }

    public static int getPressColorRes() {
        return R.color.torviria_vclickdrawable_card_click_background;
    }

    public static int getBackgroundColorRes() {
        return R.color.torviria_vclickdrawable_card_default_background;
    }
}
