/*
 * Adds a caller identifier to event parameters in place and hands them to DataTracker under a
 * fixed event id.
 */
package com.vivo.aisdk.datatrack;

import android.text.TextUtils;

import com.vivo.aisdk.SdkGlobalHolder;

import java.util.Map;

public class DataTrackerHelper {

    private static final String TAG = DataTrackerHelper.class.getName();

    private static void addCommParam(Map<String, String> params) {
        // The app id wins; the user id is only a fallback under the same "appId" key, and nothing
        // is added when both are empty.
        if (!TextUtils.isEmpty(SdkGlobalHolder.getInstance().getAppId())) {
            params.put("appId", SdkGlobalHolder.getInstance().getAppId());
        } else if (!TextUtils.isEmpty(SdkGlobalHolder.getInstance().getUserId())) {
            params.put("appId", SdkGlobalHolder.getInstance().getUserId());
        }
    }

    public static void trackApiRequestEvent(Map<String, String> params) {
        addCommParam(params);
        DataTracker.getInstance().upload("S352|10001", params);
    }
}
