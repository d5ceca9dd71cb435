/*
 * Reads the suggestion title and the SuggestionInfo from a page bundle. A null bundle or a thrown
 * exception becomes an empty title or null info, and any exception is logged.
 */
package com.vivo.mvvm.suggestionlist.helper;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

public class SuggestionBundleReader {

    public String getSuggestionTitle(Bundle bundle) {
        if (bundle != null) {
            try {
                return bundle.getString("suggestion_title_key", "");
            } catch (Exception e) {
                LogUtils2.logInfo("FeatureListController", "getFeatureTitleFromBundle serializable error:" + e);
            }
        }
        return "";
    }

    public SuggestionInfo getSuggestionInfo(Bundle bundle) {
        if (bundle != null) {
            try {
                // A missing key yields null. A value of another type throws ClassCastException,
                // which is caught below, so the caller also gets null.
                return (SuggestionInfo) bundle.getSerializable("suggestion_data_key");
            } catch (Exception e) {
                LogUtils2.logInfo("FeatureListController", "initSuggestionInfoFromBundle serializable error:" + e);
            }
        }
        return null;
    }
}
