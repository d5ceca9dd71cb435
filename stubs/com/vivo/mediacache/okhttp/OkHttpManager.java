/*
 * Stand-in for the maker's media cache SDK: the HTTP side of the video cache, on OkHttp: probes a
 * video address (final address after redirects, length, type) and opens its body, with one client
 * per host.
 */
package com.vivo.mediacache.okhttp;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mediacache.exception.CustomException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import banner.timer.TickListener;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpManager {

    private static final int MAX_REDIRECT = 5;

    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final Map<String, OkHttpControl> mControls = new ConcurrentHashMap<>();
    private final Map<String, Integer> mRedirectCounts = new ConcurrentHashMap<>();
    private NetworkConfig mConfig;
    private IHttpListener mHttpListener;

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(NetworkConfig config, IHttpListener httpListener) {
        mConfig = config;
        mHttpListener = httpListener;
        mControls.clear();
    }

    /** The client of the host of {@code baseUrl}, made on first use. */
    public OkHttpControl createOkHttpClient(String baseUrl) {
        String key = baseOf(baseUrl);
        OkHttpControl control = mControls.get(key);
        if (control == null) {
            control = new OkHttpControl(mConfig, mHttpListener);
            mControls.put(key, control);
        }
        return control;
    }

    public void removeOkHttpControl(String url) {
        mControls.remove(baseOf(url));
        mRedirectCounts.remove(url);
    }

    /** The address the given one ends at after redirects. */
    public String getFinalUrl(String url, Map<String, String> headers) throws CustomException {
        String current = url;
        int redirects = 0;
        while (true) {
            Response response = execute(current, headers, true);
            try {
                if (!response.isRedirect()) {
                    mRedirectCounts.put(url, redirects);
                    return current;
                }
                String location = response.header("Location");
                if (location == null || ++redirects > MAX_REDIRECT) {
                    throw new CustomException(2003, "Url redirect request failed: " + url);
                }
                current = response.request().url().resolve(location).toString();
            } finally {
                response.close();
            }
        }
    }

    public int getRedirectCount(String url) {
        Integer count = mRedirectCounts.get(url);
        return count == null ? 0 : count;
    }

    public long getContentLength(String url, Map<String, String> headers) throws CustomException {
        Response response = execute(url, headers, true);
        try {
            checkSuccess(url, response);
            String length = response.header("Content-Length");
            if (TextUtils.isEmpty(length)) {
                throw new CustomException(2005, "Content Length is null");
            }
            return Long.parseLong(length);
        } catch (NumberFormatException e) {
            throw new CustomException(2006, "Bad Content-Length, exception = " + e);
        } finally {
            response.close();
        }
    }

    public String getContentType(String url, Map<String, String> headers) throws CustomException {
        Response response = execute(url, headers, true);
        try {
            checkSuccess(url, response);
            return response.header("Content-Type");
        } finally {
            response.close();
        }
    }

    /**
     * Opens the body of a GET (the headers may hold a Range) and tells {@code lengthListener} the
     * length the server announces, if any.
     */
    public InputStream getResponseBody(String url, Map<String, String> headers, TickListener lengthListener)
            throws CustomException {
        Response response = execute(url, headers, false);
        checkSuccess(url, response);
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            throw new CustomException(2011, "InputStream is null");
        }
        long length = body.contentLength();
        String contentRange = response.header("Content-Range");
        if (contentRange != null && contentRange.lastIndexOf('/') >= 0) {
            try {
                length = Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException ignored) {
                // "*" : total unknown; keep the body length.
            }
        }
        if (lengthListener != null) {
            lengthListener.onTick(length);
        }
        return body.byteStream();
    }

    private Response execute(String url, Map<String, String> headers, boolean head) throws CustomException {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            throw new CustomException(2000, "Bad url: " + url);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (head) {
            builder.head();
        }
        try {
            return createOkHttpClient(url).client().newCall(builder.build()).execute();
        } catch (IOException e) {
            throw new CustomException(2010, "Request failed, exception = " + e);
        }
    }

    private static void checkSuccess(String url, Response response) throws CustomException {
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new CustomException(2008, "Response code " + code + " for " + url);
        }
    }

    private static String baseOf(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
    }
}
