/** Stand-in for the maker's analytics SDK: receives the parameters passed on from the page that opened this one. */
package com.vivo.analytics.listener;

import java.util.Map;

public interface PierceParamsCallback {

    void onPierceParams(Map<String, String> params);
}
