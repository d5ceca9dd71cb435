/*
 * Data holder for one tip category: its icon address, its title and a list of integer entry ids.
 */
package com.vivo.mvvm.aggregation.bean;

import com.vivo.mvvm.bean.BaseInfo;

import java.util.List;

public class TipsCategoryBean extends BaseInfo {
    private String categoryIconUrl;
    private String categoryTitle;
    /**
     * The list is stored and returned by reference. Element order is whatever the setter was
     * given.
     */
    private List<Integer> entryIds;

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<Integer> getEntryIds() {
        return entryIds;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setEntryIds(List<Integer> entryIds) {
        this.entryIds = entryIds;
    }
}
