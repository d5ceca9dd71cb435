/*
 * Fluent builder collecting the settings an ApiRequest constructor reads; setters return the
 * subclass type T so chains keep it, and build validates and fills defaults before the subclass
 * creates the request.
 */
package com.vivo.aisdk.base.request;

import android.os.Handler;

import com.vivo.aisdk.AISdkApiCallback;
import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.exception.IllegalUseException;

import java.util.Map;

public abstract class ApiRequestBuilder<T extends ApiRequestBuilder, K extends ApiRequest> {
    protected long mTimeout = 0L;
    protected int mApiType;
    protected Map<String, String> mParams;
    protected Map<String,Object> mMultiParams;
    protected Handler mResponseHandler;
    protected AISdkApiCallback mCallback;

    public T apiType(int apiType) {
        this.mApiType = apiType;
        // Unchecked cast; T is meant to be the concrete builder type so chained calls keep its own
        // setters.
        return (T)this;
    }

    public T params(Map<String, String> params) {
        this.mParams = params;
        return (T)this;
    }

    public T responseHandler(Handler responseHandler) {
        this.mResponseHandler = responseHandler;
        return (T)this;
    }

    public T callback(AISdkApiCallback callback) {
        this.mCallback = callback;
        return (T)this;
    }

    public T timeout(long timeout) {
        this.mTimeout = timeout;
        return (T)this;
    }

    public int getApiType() {
        return mApiType;
    }

    public AISdkApiCallback getCallback() {
        return mCallback;
    }

    public T multiParams(Map<String,Object> multiParams) {
        this.mMultiParams = multiParams;
        return (T)this;
    }

    /**
     * Subclasses may override this to change the fallback of 10 seconds.
     */
    protected long getDefaultTimeout() {
        return 10 * 1000L;
    }

    protected abstract K doBuildRequest();

    /**
     * A missing callback throws IllegalUseException; a timeout of 0 or below takes
     * getDefaultTimeout, so timeout(-5) yields 10000 ms in this class; a missing response handler
     * becomes the SDK main handler, so callbacks post there.
     */
    public K build(){
        if (mCallback == null) {
            throw new IllegalUseException("builder callback should not be null!");
        }

        if (mTimeout <= 0) {
            mTimeout = getDefaultTimeout();
        }

        if (mResponseHandler == null) {
            mResponseHandler = SdkGlobalHolder.getInstance().getMainHandler();
        }

        return doBuildRequest();
    }
}
