/*
 * A Gson deserializer for SuggestionInfo. It parses with its own plain Gson, then rewrites each
 * BrandAdvice head picture URL by joining it onto the base URL given at construction. It returns
 * null for null JSON or when parsing yields null.
 */
package com.vivo.mvvm.suggestionlist.helper;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.suggestionlist.bean.BrandAdvice;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SuggestionInfoDeserializer implements JsonDeserializer<SuggestionInfo> {

    private final Gson gson;

    private final String picBaseUrl;

    public SuggestionInfoDeserializer(String picBaseUrl) {
        this.picBaseUrl = picBaseUrl;
        // A separate Gson with no adapters registered means parsing here does not go back through
        // this deserializer, as it would via the context for the same type.
        gson = new Gson();
    }

    private void applyPicBaseUrl(SuggestionInfo suggestionInfo, String picBaseUrl) {
        ArrayList<BrandAdvice> brandAdviceVOS = suggestionInfo.getBrandAdviceVOList();
        if (brandAdviceVOS != null) {
            for (int i = 0; i < brandAdviceVOS.size(); i++) {
                BrandAdvice brandAdviceVO = brandAdviceVOS.get(i);
                // The URLs are replaced in place, so the object returned by deserialize already
                // carries the joined URLs.
                brandAdviceVO.setHeadPicUrl(ViewUtils.joinUrl(picBaseUrl, brandAdviceVO.getHeadPicUrl()));
            }
        }
    }


    @Override
    public SuggestionInfo deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        if (json != null) {
            // A JSON null parses to null and falls through to the null return.
            SuggestionInfo suggestionInfo = gson.fromJson(json, SuggestionInfo.class);
            if (suggestionInfo != null) {
                applyPicBaseUrl(suggestionInfo, picBaseUrl);
                return suggestionInfo;
            }
        }
        return null;
    }
}
