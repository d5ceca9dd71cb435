/*
 * Stand-in for the maker's media cache SDK: opens an HTTP connection to a video address with the
 * cache's time-outs and the given headers, following redirects itself and counting them.
 */
package com.vivo.mediacache.utils;

import com.vivo.mediacache.VideoCacheConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ResponseTransition {

    private static final int MAX_REDIRECT = 5;

    /** Redirects followed by the last getConnection call. */
    public static int redirectCount;

    private ResponseTransition() {
    }

    public static HttpURLConnection getConnection(VideoCacheConfig config, String videoUrl, Map<String, String> headers)
            throws IOException {
        String current = videoUrl;
        int redirects = 0;
        while (true) {
            URL url = new URL(current);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            if (config != null) {
                connection.setConnectTimeout(config.getConnTimeOut());
                connection.setReadTimeout(config.getReadTimeOut());
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            boolean redirect = code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308;
            if (!redirect) {
                redirectCount = redirects;
                return connection;
            }
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if (location == null || ++redirects > MAX_REDIRECT) {
                throw new IOException("Too many or broken redirects: " + videoUrl);
            }
            current = new URL(url, location).toString();
        }
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
