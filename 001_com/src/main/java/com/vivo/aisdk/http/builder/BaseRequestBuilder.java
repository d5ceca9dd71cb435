/*
 * A fluent builder base for OkHttp requests: callers chain setters, then run the request through
 * enqueue or execute, and each entry point calls buildRequest, which checks the URL and delegates
 * to a subclass's doBuildRequest. newCall then derives a per-call OkHttpClient from the shared
 * AIHttpClient, applying the stored timeouts, log interceptor, cookie jar and the CloudVerity
 * interceptor. Transport failures in asynchronous calls are turned into numeric error codes by
 * handleIOException and sent to the caller's callback. The blocking execute() swallows the
 * IOException and returns null, while execute(converter) rethrows it.
 */
package com.vivo.aisdk.http.builder;

import android.text.TextUtils;

import com.vivo.aisdk.base.AISdkCallback;
import com.vivo.aisdk.exception.IllegalUseException;
import com.vivo.aisdk.exception.ServerErrorException;
import com.vivo.aisdk.http.AIHttpClient;
import com.vivo.aisdk.http.convert.ConvertCallback;
import com.vivo.aisdk.http.convert.IConverter;
import com.vivo.aisdk.http.event.NetworkStatListener;
import com.vivo.aisdk.http.interceptor.CloudVerity;
import com.vivo.aisdk.http.interceptor.LogInterceptor;
import com.vivo.aisdk.support.LogUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * T is the concrete subclass, so every setter can return (T) this and chains keep the subclass's
 * own methods such as file() or content().
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> {
    protected final static MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    protected final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Required: buildRequest throws IllegalUseException while this is null, so url() must be
     * called before any enqueue or execute.
     */
    protected String mUrl;
    /**
     * When non-null, subclasses attach it to the Request and newCall also installs the
     * NetworkStatListener event listener factory.
     */
    protected Object mTag;
    protected Map<String, String> mParams;
    protected Map<String, String> mHeaders;
    protected MediaType mMediaType;
    private CookieJar mCookieJar;
    private LogInterceptor mLogInterceptor;
    /**
     * Timeouts are in milliseconds; the default 0 means the shared client's own timeout is kept.
     */
    protected long mConnectTimeout;
    protected long mReadTimeout;
    protected long mWriteTimeout;
    /**
     * Read only by the subclasses that sign their headers with CloudVerity.signHeaders inside
     * doBuildRequest.
     */
    protected boolean isCloudVerity;
    protected String mContent;

    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        mHeaders = headers;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        mParams = params;
        return (T) this;
    }

    public T cookieJar(CookieJar cookieJar) {
        mCookieJar = cookieJar;
        return (T) this;
    }

    /**
     * Each call replaces the previous interceptor, so only the last tag given is used.
     */
    public T addLogTAG(String logTAG) {
        mLogInterceptor = new LogInterceptor(logTAG);
        return (T) this;
    }

    public T connectTimeout(long timeout) {
        mConnectTimeout = timeout;
        return (T) this;
    }

    public T readTimeout(long timeout) {
        mReadTimeout = timeout;
        return (T) this;
    }

    public T writeTimeout(long timeout) {
        mWriteTimeout = timeout;
        return (T) this;
    }

    public T cloudVerity(boolean isCloudVerity) {
        this.isCloudVerity = isCloudVerity;
        return (T) this;
    }


    protected abstract Request doBuildRequest();

    /**
     * Runs fresh on every enqueue or execute, so a builder can be reused and reflects its current
     * fields each time.
     */
    private Request buildRequest() {
        if (mUrl == null) {
            throw new IllegalUseException("should invoke url(@NotNull) before buildRequest()");
        }

        return doBuildRequest();
    }

    protected Call newCall(Request request) {
        // newBuilder keeps the shared client's settings and interceptors, and the overrides below
        // apply only to the client built for this call.
        OkHttpClient.Builder builder = AIHttpClient.getInstance().getOkHttpClient().newBuilder();

        // timeouts below 10 seconds are raised to 10 seconds
        if (mConnectTimeout > 0) {
            // Example: 3000 becomes 10000 and 25000 stays 25000; a value of 0 or less skips the
            // block and keeps the shared client's timeout.
            builder.connectTimeout(mConnectTimeout < 10000 ? 10000 : mConnectTimeout, TimeUnit.MILLISECONDS);
        }
        if (mReadTimeout > 0) {
            builder.readTimeout(mReadTimeout < 10000 ? 10000 : mReadTimeout, TimeUnit.MILLISECONDS);
        }
        if (mWriteTimeout > 0) {
            builder.writeTimeout(mWriteTimeout < 10000 ? 10000 : mWriteTimeout, TimeUnit.MILLISECONDS);
        }
        if (mLogInterceptor != null) {
            builder.addInterceptor(mLogInterceptor);
        }
        if (mCookieJar != null) {
            builder.cookieJar(mCookieJar);
        }

        // Added on every call, after the optional log interceptor, so the log interceptor runs
        // first when both are present.
        builder.addInterceptor(CloudVerity.createInterceptor());

        if (mTag != null) {
            builder.eventListenerFactory(NetworkStatListener.createFactory());
        }
        // With retries off, a failed connection goes straight to onFailure or the thrown
        // IOException instead of being attempted again.
        builder.retryOnConnectionFailure(false);

        OkHttpClient client = builder.build();
        return client.newCall(request);
    }

    /**
     * Callbacks run on OkHttp's dispatcher thread; a null callback is tolerated, and the call then
     * runs with no result reported.
     */
    public void enqueue(final AISdkCallback<Response> callback) {
        newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("Http error：" + e);
                ServerErrorException errorException = handleIOException(e);
                if (callback != null) {
                    if (errorException == null) {
                        callback.onError(12001, "http error onFailed, " + e.getMessage());
                    } else {
                        callback.onError(errorException.getCode(), errorException.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    // OkHttp calls onResponse for any HTTP reply, so error statuses such as 404 or
                    // 500 also arrive here as success, and closing the response is left to the
                    // callback.
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Blocking; an IOException from the call propagates to the caller, and the converter receives
     * the raw Response whatever its status.
     */
    public <P> P execute(IConverter<P> converter) throws IOException {
        return converter.convert(newCall(buildRequest()).execute());
    }

    public <P> void enqueue(final ConvertCallback<P> convertCallback) {
        newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("Http error: " + e);
                ServerErrorException errorException = handleIOException(e);
                if (errorException == null) {
                    convertCallback.getCallback().onError(12001, "http error onFailed");
                } else {
                    convertCallback.getCallback().onError(errorException.getCode(), errorException.getMessage());
                }
            }


            @Override
            public void onResponse(Call call, Response response) {
                // Parsing and any error for a bad status are left to the ConvertCallback; only
                // transport failures reach getCallback().onError above.
                convertCallback.parseNetworkResponse(response);
            }
        });
    }

    /**
     * Blocking; returns null when the call throws IOException, after logging it, so callers must
     * check for null.
     */
    public Response execute() {
        Call call = newCall(buildRequest());
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            LogUtils.e("http call execute error:  " + e);
        }
        return response;
    }

    /**
     * 处理异常
     *
     */
    private ServerErrorException handleIOException(IOException e) {
        // Maps an IOException to a ServerErrorException whose code names the failure kind, with
        // 12001 as the fallback for unknown or null input.
        ServerErrorException errorException;
        if (e != null) {
            Throwable cause = e.getCause();
            String message;
            // The cause's message is preferred when it is non-empty, since a wrapping exception
            // may carry a less specific message.
            if (cause != null && !TextUtils.isEmpty(cause.getMessage())) {
                message = cause.getMessage();
            } else {
                message = e.getMessage();
            }
            LogUtils.e("http error onfailed, message:  " + message);
            // ConnectException is a subclass of SocketException, so it is tested before the
            // SocketException branch or it would be reported as 12007.
            if (e instanceof UnknownHostException) {
                if (cause instanceof TimeoutException) {
                    errorException = new ServerErrorException(12002, "dns timeout, " + message);
                } else {
                    errorException = new ServerErrorException(12003, "dns error, " + message);
                }
            } else if (e instanceof ProtocolException) {
                errorException = new ServerErrorException(12004, "ProtocolException, " + message);
            } else if (e instanceof SSLException) {
                errorException = new ServerErrorException(12005, "SSLException," + message);
            } else if (e instanceof ConnectException) {
                errorException = new ServerErrorException(12006, "ConnectException, " + message);
            } else if (e instanceof SocketTimeoutException) {
                errorException = new ServerErrorException(12008, "SocketTimeoutException, " + message);
            } else if (e instanceof SocketException) {
                errorException = new ServerErrorException(12007, "SocketException, " + message);
            } else {
                errorException = new ServerErrorException(12001, "http error onFailed, " + message);
            }
        } else {
            // A null exception still yields a ServerErrorException with code 12001, so this method
            // never returns null.
            errorException = new ServerErrorException(12001, "http error onFailed");
        }
        return errorException;
    }
}
