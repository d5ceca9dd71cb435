/*
 * Turns a string map into a java.net.Proxy and derives cache keys for URLs fetched through it.
 * buildCacheKey returns null until configure has set a non-direct proxy.
 */
package com.vivo.playersdk.common;

import android.text.TextUtils;

import com.vivo.mediacache.utils.Md5Utils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.Map;

/**
 * 代理配置
 */

public class ProxyConfig {

    private String keyHostPrefix; // CacheKey的host前缀
    private String keyPrefix; // cacheKey的前缀
    private Proxy proxy = Proxy.NO_PROXY;

    public Proxy getProxy() {
        return proxy;
    }

    /**
     * Type, domain and port are required, or everything resets. A missing orderId, orderKey or
     * packageName becomes the text null inside the prefixes.
     */
    public void configure(Map<String, String> proxyMap) {
        if(proxyMap == null || proxyMap.isEmpty()) {
            reset();
            return;
        }

        String proxyType = proxyMap.get("type");
        String proxyDomain = proxyMap.get("domain");
        String proxyPort = proxyMap.get("port");
        String proxyOrderId = proxyMap.get("orderId");
        String proxyOrderKey = proxyMap.get("orderKey");
        String proxyPackageName = proxyMap.get("packageName");

        if(TextUtils.isEmpty(proxyType)
                ||TextUtils.isEmpty(proxyDomain)
                ||TextUtils.isEmpty(proxyPort)){
            reset();
            return;
        }

        // With orderId 7, orderKey k and packageName p, the prefixes are 7|k| and 1|7|p|, so host
        // h yields 1|7|p| followed by the MD5 of 7|k|h.
        keyHostPrefix = proxyOrderId + "|" + proxyOrderKey + "|";
        keyPrefix = "1|" + proxyOrderId + "|" + proxyPackageName + "|";
        proxy = createProxy(proxyType, proxyDomain, proxyPort);
    }

    public String buildCacheKey(URL raw) {
        if(proxy.type() == Proxy.Type.DIRECT || raw == null) {
            return null;
        }
        String host = raw.getHost();
        String host_key = keyHostPrefix + host;
        return keyPrefix + Md5Utils.md5(host_key);
    }

    /**
     * Type is matched to http or socks ignoring case. Any other type, a non-numeric or
     * out-of-range port, or any exception while building the address returns Proxy.NO_PROXY, which
     * buildCacheKey treats as having no proxy.
     */
    public Proxy createProxy(String type,String domain, String port) {
        Proxy.Type mProxyType = Proxy.Type.DIRECT;
        if("http".equalsIgnoreCase(type)) {
            mProxyType = Proxy.Type.HTTP;
        } else if ("socks".equalsIgnoreCase(type)) {
            mProxyType = Proxy.Type.SOCKS;
        }
        if (mProxyType != Proxy.Type.DIRECT) {
            try {
                int port_ = Integer.valueOf(port);
                SocketAddress addr = new InetSocketAddress(domain, port_);
                return new Proxy(mProxyType, addr);
            } catch (Exception e) {
            }
        }
        return Proxy.NO_PROXY;
    }

    private void reset() {
        keyHostPrefix = null;
        keyPrefix = null;
        proxy = Proxy.NO_PROXY;
    }
}
