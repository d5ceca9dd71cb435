package com.vivo.Tips.utils;

import com.vivo.Tips.data.entry.TipItem;

/**
 * Checks on tip items.
 */
public final class TipItemUtils {

    private TipItemUtils() {
    }

    /**
     * A placeholder stands for a tip still loading: none at all, or one made by
     * {@link TempTipFactory} (ids from -2 down).
     */
    public static boolean isPlaceholder(TipItem tipItem) {
        // Id -1 is a real tip; only -2 and below are placeholders.
        return tipItem == null || tipItem.getId() <= -2;
    }
}
