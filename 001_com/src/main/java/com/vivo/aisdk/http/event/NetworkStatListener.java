/*
 * Times each phase of an OkHttp call and stores the durations in a CloudApiStat that is attached
 * to the request's tag. The factory creates one listener per Call, so the start-time fields belong
 * to a single call. Each start callback records System.currentTimeMillis(), and the matching end
 * callback stores the elapsed milliseconds cast to int. When the tag is not an ApiStat,
 * cloudApiStat stays null and the callbacks only log.
 */
package com.vivo.aisdk.http.event;

import com.vivo.aisdk.model.ApiStat;
import com.vivo.aisdk.model.CloudApiStat;
import com.vivo.aisdk.support.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云端接口调用各阶段耗时信息采集
 */
public class NetworkStatListener extends EventListener {

    private static final String TAG = "NetworkEventListener";
    //各阶段开始时间
    private long callStartTime;
    private long dnsStartTime;
    private long connectStartTime;
    private long secureConnectStartTime;
    private long requestHeadersStartTime;
    private long requestBodyStartTime;
    private long responseHeadersStartTime;
    private long responseBodyStartTime;
    //记录数据对象
    private CloudApiStat cloudApiStat;

    /**
     * Any cloud stat already on the ApiStat is replaced with a fresh CloudApiStat for this call.
     */
    public NetworkStatListener(Object obj, HttpUrl url) {

        if (obj instanceof ApiStat) {
            ApiStat apiStat = (ApiStat) obj;
            if (null != apiStat) {
                apiStat.setCloudStat(new CloudApiStat());
                cloudApiStat = apiStat.getCloudStat();
            }
        }

        if (null != url) {
            String[] path = url.toString().split("\\?");
            if (null != cloudApiStat) {
                cloudApiStat.setApiName(null == path ? "unknown" : path[0].replaceFirst("(http|https)://([^/])*", ""));
            }
        }

    }

    public static Factory createFactory() {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                // Statistics are collected only if the caller set an ApiStat as the request tag
                // when building the request.
                return new NetworkStatListener(call.request().tag(), call.request().url());
            }

        };
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        if (null != cloudApiStat) {
            // The total runs from callStart to the end of the call. For example, a start at 1000
            // ms and an end at 1350 ms gives 350.
            cloudApiStat.setTotal((int) (System.currentTimeMillis() - callStartTime));
        }

        // With no stat attached, the log shows the raw elapsed milliseconds; otherwise it shows
        // the stat's string form.
        LogUtils.d(TAG, "callEnd,cost = "
                + (null == cloudApiStat ? System.currentTimeMillis() - callStartTime : cloudApiStat.toString()));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        if (null != cloudApiStat) {
            // A failed call still gets a total, so the stat reflects time spent before the
            // failure.
            cloudApiStat.setTotal((int) (System.currentTimeMillis() - callStartTime));
        }
        LogUtils.w(TAG, "callFailed,cost = "
                + (null == cloudApiStat ? System.currentTimeMillis() - callStartTime : cloudApiStat.toString()));
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        LogUtils.d(TAG, "callStart");

        // The absolute start time is also kept in the stat, alongside the relative phase durations
        // computed later.
        callStartTime = System.currentTimeMillis();

        if (null != cloudApiStat) {
            cloudApiStat.setCallStart(callStartTime);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        LogUtils.d(TAG, "connectEnd");

        if (null != cloudApiStat) {
            // In OkHttp the TLS handshake happens between connectStart and connectEnd, so this
            // duration includes the time also reported as secureConnect.
            cloudApiStat.setConnect((int) (System.currentTimeMillis() - connectStartTime));
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        LogUtils.d(TAG, "connectFailed");
        if (null != cloudApiStat) {
            // A failed attempt also writes connect. If another route is tried, its connectStart
            // resets the start time and the later result overwrites this value.
            cloudApiStat.setConnect((int) (System.currentTimeMillis() - connectStartTime));
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        LogUtils.d(TAG, "connectStart");
        // This is overwritten on each connection attempt, so each end callback measures only its
        // own attempt.
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        LogUtils.d(TAG, "dnsEnd");

        if (null != cloudApiStat) {
            // When OkHttp reuses a pooled connection, the DNS and connect callbacks do not fire,
            // and these fields are never set by this listener.
            cloudApiStat.setDns((int) (System.currentTimeMillis() - dnsStartTime));
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        LogUtils.d(TAG, "dnsStart");
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        LogUtils.d(TAG, "requestBodyEnd");

        if (null != cloudApiStat) {
            // Requests without a body, such as GET, skip the requestBody callbacks, so this
            // duration is not set for them.
            cloudApiStat.setRequestBody((int) (System.currentTimeMillis() - requestBodyStartTime));
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        LogUtils.d(TAG, "requestBodyStart");
        requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        LogUtils.d(TAG, "requestHeadersEnd");

        if (null != cloudApiStat) {
            // This measures only the time spent writing headers, not the time waiting for the
            // server.
            cloudApiStat.setRequestHeaders((int) (System.currentTimeMillis() - requestHeadersStartTime));
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        LogUtils.d(TAG, "requestHeadersStart");
        requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        LogUtils.d(TAG, "responseBodyEnd");
        if (null != cloudApiStat) {
            // The response body callbacks fire as the caller reads the body, so this duration
            // depends on when the body is consumed.
            cloudApiStat.setResponseBody((int) (System.currentTimeMillis() - responseBodyStartTime));
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        LogUtils.d(TAG, "responseBodyStart");
        responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        LogUtils.d(TAG, "responseHeadersEnd");

        if (null != cloudApiStat) {
            // This spans from when OkHttp starts reading the response headers to when it has them,
            // which includes waiting for the server's first bytes.
            cloudApiStat.setResponseHeaders((int) (System.currentTimeMillis() - responseHeadersStartTime));
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        LogUtils.d(TAG, "responseHeadersStart");
        responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        LogUtils.d(TAG, "secureConnectEnd");
        if (null != cloudApiStat) {
            // This is set only for HTTPS connections, because plain HTTP skips the secureConnect
            // callbacks.
            cloudApiStat.setSecureConnect((int) (System.currentTimeMillis() - secureConnectStartTime));
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        LogUtils.d(TAG, "secureConnectStart");
        secureConnectStartTime = System.currentTimeMillis();
    }
}
