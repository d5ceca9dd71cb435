/*
 * Holds a brand's suggestions: its numeric id, identifier and BrandAdvice categories.
 * SuggestionInfoDeserializer builds it from JSON, and SuggestionBundleReader reads it back from a
 * bundle's serializable extra.
 */
package com.vivo.mvvm.suggestionlist.bean;

import com.vivo.mvvm.bean.BaseInfo;

import java.util.ArrayList;

public class SuggestionInfo extends BaseInfo {


    /**
     * Null when the JSON has no such field; applyPicBaseUrl checks for that.
     */
    private ArrayList<BrandAdvice> brandAdviceVOList;
    private int brandId;
    private String brandIdentifier;

    public ArrayList<BrandAdvice> getBrandAdviceVOList() {
        return brandAdviceVOList;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandIdentifier() {
        return brandIdentifier;
    }

    public void setBrandAdviceVOList(ArrayList<BrandAdvice> brandAdviceVOList) {
        this.brandAdviceVOList = brandAdviceVOList;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandIdentifier(String brandIdentifier) {
        this.brandIdentifier = brandIdentifier;
    }


}
