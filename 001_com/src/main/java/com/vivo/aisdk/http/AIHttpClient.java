/*
 * Holds one shared OkHttpClient configured with a 10-second connect timeout and no retry after
 * connection failure. The client is built inside the private constructor, which runs once, when
 * getInstance first touches InstanceHolder. The static factory methods do not use that client:
 * each one returns a fresh builder for a GET request or for one form of POST.
 */
package com.vivo.aisdk.http;

import com.vivo.aisdk.http.builder.GetRequestBuilder;
import com.vivo.aisdk.http.builder.PostFileRequestBuilder;
import com.vivo.aisdk.http.builder.PostMultiPartRequestBuilder;
import com.vivo.aisdk.http.builder.PostParamsRequestBuilder;
import com.vivo.aisdk.http.builder.PostStringRequestBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 封装http请求
 */

public class AIHttpClient {

    /**
     * Connect timeout in milliseconds, so 10 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    private static OkHttpClient sOkHttpClient;

    private AIHttpClient() {
        // This assigns the static field from the constructor, so the client exists only after
        // InstanceHolder has initialized INSTANCE.
        sOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }


    /**
     * 单例获取AIHttpClient
     */
    public static AIHttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Every call makes a new builder, so no request state is shared between callers.
     */
    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static PostStringRequestBuilder postString() {
        return new PostStringRequestBuilder();
    }

    public static PostFileRequestBuilder postFile() {
        return new PostFileRequestBuilder();
    }

    public static PostParamsRequestBuilder post() {
        return new PostParamsRequestBuilder();
    }

    public static PostMultiPartRequestBuilder postMultiPart() {
        return new PostMultiPartRequestBuilder();
    }

    /**
     * Holder idiom: the JVM initializes this class once, on first access, so the client is created
     * lazily and exactly once.
     */
    private static class InstanceHolder {
        private static AIHttpClient INSTANCE = new AIHttpClient();
    }

}
