package com.vivo.Tips.data.utils;

import com.vivo.Tips.data.entry.TipsListItem;

import java.util.ArrayList;

/**
 * Receives a page of a category's newest subjects from {@link CategoryInfoLoader}; null when the
 * load failed.
 */
public interface CategoryInfoCallback {
    void onCategoryInfo(ArrayList<TipsListItem> categoryInfo);
}
