/*
 * Describes one advice category of a brand: its name, header picture URL, entry and know-id lists
 * and know status. SuggestionListHelper reports the category together with the id inherited from
 * BaseInfo.
 */
package com.vivo.mvvm.suggestionlist.bean;

import com.vivo.mvvm.bean.BaseInfo;

import java.util.List;

public class BrandAdvice extends BaseInfo {


    private String categoryName;
    private List<Integer> entryIdList;
    /**
     * SuggestionInfoDeserializer overwrites this after parsing with the picture base URL joined to
     * it.
     */
    private String headPicUrl;
    private List<String> knowIdList;
    /**
     * Reported as the category's state, unless reportKnowStatus receives this category's id, in
     * which case 1 is sent.
     */
    private int knowStatus;

    public String getCategoryName() {
        return categoryName;
    }

    public List<Integer> getEntryIdList() {
        return entryIdList;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public List<String> getKnowIdList() {
        return knowIdList;
    }

    public int getKnowStatus() {
        return knowStatus;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setEntryIdList(List<Integer> entryIdList) {
        this.entryIdList = entryIdList;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setKnowIdList(List<String> knowIdList) {
        this.knowIdList = knowIdList;
    }

    public void setKnowStatus(int knowStatus) {
        this.knowStatus = knowStatus;
    }
}
