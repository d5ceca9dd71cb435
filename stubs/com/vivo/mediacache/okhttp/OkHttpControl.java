/*
 * Stand-in for the maker's media cache SDK: the HTTP client of one host, built on OkHttp with the
 * cache's network settings; it reports each request's phases to the cache's IHttpListener.
 */
package com.vivo.mediacache.okhttp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpControl {

    private final OkHttpClient mClient;

    OkHttpControl(final NetworkConfig config, final IHttpListener httpListener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false);
        if (config != null) {
            builder.connectTimeout(config.connTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(config.readTimeOut, TimeUnit.MILLISECONDS);
            if (!config.supportHttp2) {
                builder.protocols(java.util.Collections.singletonList(Protocol.HTTP_1_1));
            }
            if (!config.supportProxy) {
                builder.proxy(Proxy.NO_PROXY);
            }
            builder.retryOnConnectionFailure(config.supportDnsResolveFailedRetry);
        }
        if (httpListener != null) {
            builder.eventListenerFactory(new EventListener.Factory() {
                @Override
                public EventListener create(Call call) {
                    return new TimelineListener(call.request().url().toString(), httpListener);
                }
            });
        }
        mClient = builder.build();
    }

    OkHttpClient client() {
        return mClient;
    }

    /** Opens a connection to the host ahead of the first real request (a HEAD that is not read). */
    public void preconnect(String originalUrl, String proxyUrl) {
        String url = originalUrl;
        if (url == null || !url.startsWith("http")) {
            return;
        }
        Request request = new Request.Builder().url(url).head().build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a warm-up.
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Times each phase from the call start and reports it, then the whole timeline as JSON. */
    private static final class TimelineListener extends EventListener {
        private final String mUrl;
        private final IHttpListener mListener;
        private final JSONObject mData = new JSONObject();
        private long mStartMs;

        TimelineListener(String url, IHttpListener listener) {
            mUrl = url;
            mListener = listener;
        }

        private long gap(String key) {
            long gap = System.currentTimeMillis() - mStartMs;
            try {
                mData.put(key, gap);
            } catch (JSONException ignored) {
                // Keys are plain strings.
            }
            return gap;
        }

        @Override
        public void callStart(Call call) {
            mStartMs = System.currentTimeMillis();
            mListener.onRequestStart(mUrl, call.request().header("Range"));
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            mListener.onDnsStart(mUrl, gap("dns_start"));
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<java.net.InetAddress> inetAddressList) {
            mListener.onDnsEnd(mUrl, gap("dns_end"));
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            mListener.onConnectStart(mUrl, gap("connect_start"));
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            mListener.onConnectEnd(mUrl, gap("connect_end"));
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
                IOException ioe) {
            mListener.onConnectFailed(mUrl, gap("connect_failed"), ioe);
        }

        @Override
        public void responseHeadersStart(Call call) {
            mListener.onResponseHeaderStart(mUrl, gap("response_header_start"));
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            mListener.onResponseHeaderEnd(mUrl, gap("response_header_end"));
        }

        @Override
        public void responseBodyStart(Call call) {
            mListener.onResponseBodyStart(mUrl, gap("response_body_start"));
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            mListener.onResponseBodyEnd(mUrl, gap("response_body_end"));
        }

        @Override
        public void callEnd(Call call) {
            gap("call_end");
            mListener.onNetworkDataReceived(mUrl, mData);
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            mListener.onFailed(mUrl, gap("call_failed"), ioe);
        }
    }
}
