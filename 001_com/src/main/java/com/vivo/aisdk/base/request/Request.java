/*
 * Holds an API type, callback, timeout and positional data for a request and acts as an
 * AISdkCallback that forwards results to the wrapped callback.
 */
package com.vivo.aisdk.base.request;

import com.vivo.aisdk.base.AISdkCallback;
import com.vivo.aisdk.model.ApiStat;

public class Request implements AISdkCallback {
    protected int mApiType;
    protected Object[] mData;
    protected AISdkCallback mCallback;
    protected long mTimeout;
    protected boolean mIsCancel;
    protected String requestId;
    protected ApiStat mApiStat;

    public Request(AISdkCallback<?> callback, long timeout, Object... data) {
        // Without an API type the request gets -1.
        this(-1, callback, timeout, data);
    }

    public Request(int apiType, AISdkCallback<?> callback, long timeout, Object... data) {
        this.mApiType = apiType;
        this.mData = data;
        this.mCallback = callback;
        this.mTimeout = timeout;
    }

    /**
     * Returns the item at index only when it is non-null and an instance of clz; e.g. with data
     * {"a", 3}, getData(1, Integer.class) gives 3 and getData(1, String.class) gives null, as do a
     * null clz or index 2.
     */
    public <T> T getData(int index, Class<T> clz) {
        if (clz == null) {
            return null;
        }
        if (mData == null || mData.length <= index) {
            return null;
        }
        Object data = mData[index];
        if (data != null && clz.isAssignableFrom(data.getClass())) {
            return (T) data;
        }
        return null;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isCancel() {
        return mIsCancel;
    }

    /**
     * Only sets the flag; onSuccess and onError do not consult it, so checking isCancel is left to
     * callers.
     */
    public void setCancel() {
        this.mIsCancel = true;
    }


    public int getApiType() {
        return mApiType;
    }

    public Object[] getData() {
        return mData;
    }

    public AISdkCallback getCallback() {
        return mCallback;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public void timeout(long timeout) {
        this.mTimeout = timeout;
    }

    public ApiStat getApiStat() {
        return mApiStat;
    }

    public void setApiStat(ApiStat apiStat) {
        this.mApiStat = apiStat;
    }

    @Override
    public void onSuccess(Object data) {
        // Results are dropped silently when no callback was given.
        if (this.getCallback() == null) {
            return;
        }
        this.getCallback().onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (this.getCallback() == null) {
            return;
        }
        this.getCallback().onError(errorCode, msg);
    }
}
