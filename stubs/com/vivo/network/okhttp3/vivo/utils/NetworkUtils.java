/*
 * Stand-in for the maker's network library: URL helpers.
 */
package com.vivo.network.okhttp3.vivo.utils;

import android.net.Uri;
import android.text.TextUtils;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The base address (scheme://host[:port]) a request goes to: the proxy's when one is given,
     * else the original address's.
     */
    public static String computeUrlString(String originalUrl, String proxyUrl) {
        String url = !TextUtils.isEmpty(proxyUrl) ? proxyUrl : originalUrl;
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
    }
}
