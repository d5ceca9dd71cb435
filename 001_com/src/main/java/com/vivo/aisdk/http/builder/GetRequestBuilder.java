/*
 * Builds a GET request whose query string comes from the params map, with the tag and headers
 * copied onto the request when set.
 */
package com.vivo.aisdk.http.builder;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * 普通的GET请求
 *
 */

public class GetRequestBuilder extends BaseRequestBuilder<GetRequestBuilder> {

    /**
     * Appends mParams as a query string; keys and values are URL encoded (UTF-8), in the map's
     * iteration order.
     */
    @Override
    protected Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();

        if (mTag != null) {
            builder.tag(mTag);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        StringBuilder urlBuilder = new StringBuilder();
        // mUrl is appended as given; the query is added after a "?" only when params hold at least
        // one entry.
        urlBuilder.append(mUrl);
        if (mParams != null && !mParams.isEmpty()) {
            urlBuilder.append("?");
            Set<String> keys = mParams.keySet();
            for (String key : keys) {
                urlBuilder.append(Uri.encode(key));
                urlBuilder.append("=");
                urlBuilder.append(Uri.encode(mParams.get(key)));
                urlBuilder.append("&");
            }
            // Each pair is written as "key=value&", so the final "&" is removed, for example
            // "u?a=1&b=2&" becomes "u?a=1&b=2".
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }

        return builder.url(urlBuilder.toString())
                .build();
    }

}
