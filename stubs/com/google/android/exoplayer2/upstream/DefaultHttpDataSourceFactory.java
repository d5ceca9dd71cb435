/*
 * Stand-in for the ExoPlayer library (no version is served): makes DefaultHttpDataSources with shared settings and request headers.
 */
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final String userAgent;
    private final TransferListener<? super DefaultHttpDataSource> listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final DefaultHttpDataSource.ProxyChangeObserver proxyObserver;
    private final boolean noProxy;
    private final Map<String, String> defaultRequestProperties = new HashMap<>();

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DefaultHttpDataSource> listener,
            int connectTimeoutMillis, int readTimeoutMillis, DefaultHttpDataSource.ProxyChangeObserver proxyObserver,
            boolean noProxy) {
        this.userAgent = userAgent;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.proxyObserver = proxyObserver;
        this.noProxy = noProxy;
    }

    public void setDefaultRequestProperty(String name, String value) {
        defaultRequestProperties.put(name, value);
    }

    @Override
    public DefaultHttpDataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent, listener, connectTimeoutMillis, readTimeoutMillis, proxyObserver,
                noProxy, defaultRequestProperties);
    }
}
