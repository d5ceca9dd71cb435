/**
 * Stand-in for the maker's HTTP DNS SDK. There is no HTTP DNS server here: a lookup answers no
 * addresses, so callers keep the host name and the system resolver serves it. The context and the
 * collector it was given are kept; the collector is told of each lookup.
 */
package com.vivo.httpdns;

import android.content.Context;

public class HttpDnsService {

    private static volatile Context sContext;
    private static volatile BaseCollector sCollector;

    private HttpDnsService() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
        BaseCollector collector = sCollector;
        if (collector != null && sContext != null) {
            collector.init(sContext);
        }
    }

    public static void setCollector(BaseCollector collector) {
        sCollector = collector;
        if (collector != null && sContext != null) {
            collector.init(sContext);
        }
    }

    /** The addresses the HTTP DNS server gave for {@code host}: none here. */
    public static String[] getIpsByHostSync(String host) {
        BaseCollector collector = sCollector;
        if (collector != null && host != null) {
            collector.onEvent("{\"host\":\"" + host.replace("\"", "") + "\",\"ips\":0}");
        }
        return new String[0];
    }
}
