package com.torviria.widget.vclickdrawable;

import android.content.Context;

import com.torviria.core.utils.VViewUtils;

/**
 * Stand-in for the UI library's click-colour helper: derives a card background from a theme's
 * primary text colour, as that colour at a low alpha.
 */
public final class ClickColorUtils {

    /** Alpha (0..1) of the text colour used as card background. */
    public static final float CARD_BACKGROUND_ALPHA = 0.06f;

    private ClickColorUtils() {
    }

    /** The card background for a theme with this primary text colour; 0 (none) for a 0 colour. */
    public static int deriveCardBackgroundColor(Context context, int primaryTextColor) {
        if (primaryTextColor == 0) {
            return 0;
        }
        return VViewUtils.colorReplaceAlpha(primaryTextColor, CARD_BACKGROUND_ALPHA);
    }
}
