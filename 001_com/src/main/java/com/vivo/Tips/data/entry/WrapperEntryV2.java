/*
 * Serializable group of tips data: an int id array, a TipsCategoryInfo array and a TipsEntry
 * array. Nothing here ties allIds to the ids inside tips. Each array is set on its own, is null
 * until set, and is returned as the stored reference.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

public class WrapperEntryV2 implements Serializable {
    private int[] allIds;
    private TipsCategoryInfo[] categories;
    private TipsEntry[] tips;

    public int[] getAllIds() {
        return allIds;
    }

    public void setAllIds(int[] allIds) {
        this.allIds = allIds;
    }

    public TipsCategoryInfo[] getCategories() {
        return categories;
    }

    public void setCategories(TipsCategoryInfo[] categories) {
        this.categories = categories;
    }

    public TipsEntry[] getTips() {
        return tips;
    }

    public void setTips(TipsEntry[] tips) {
        this.tips = tips;
    }
}
