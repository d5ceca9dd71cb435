/*
 * Stand-in for the maker's player SDK: follows the HTTP redirects of a play URL on a background
 * thread and hands the final URL to the listener (an empty string when it can't be reached). The
 * proxy settings object is the SDK's ProxyConfig; its getProxy() is looked up by name, so this
 * class builds whether or not that class is in the build yet.
 */
package com.vivo.playersdk.common;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class UrlRedirectUtil {

    private static final int MAX_REDIRECTS = 5;

    private static final int TIMEOUT_MS = 10000;

    public interface UrlRedirectListener {
        void onUrlRedirected(String targetUrl);
    }

    private final UrlRedirectListener mListener;
    private final Object mProxyConfig;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UrlRedirectUtil(UrlRedirectListener listener, Object proxyConfig) {
        mListener = listener;
        mProxyConfig = proxyConfig;
    }

    public void redirect(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String target = resolve(url);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onUrlRedirected(target);
                        }
                    }
                });
            }
        }, "UrlRedirect").start();
    }

    private String resolve(String url) {
        String current = url;
        try {
            for (int i = 0; i <= MAX_REDIRECTS; i++) {
                URL u = new URL(current);
                if (!"http".equalsIgnoreCase(u.getProtocol()) && !"https".equalsIgnoreCase(u.getProtocol())) {
                    return current;
                }
                Proxy proxy = proxyOf(mProxyConfig);
                HttpURLConnection connection = (HttpURLConnection) (proxy != null ? u.openConnection(proxy) : u.openConnection());
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("HEAD");
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (code >= 300 && code < 400 && location != null) {
                    current = new URL(u, location).toString();
                } else if (code >= 200 && code < 400) {
                    return current;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    private static Proxy proxyOf(Object proxyConfig) {
        if (proxyConfig == null) {
            return null;
        }
        try {
            Object proxy = proxyConfig.getClass().getMethod("getProxy").invoke(proxyConfig);
            return proxy instanceof Proxy ? (Proxy) proxy : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
