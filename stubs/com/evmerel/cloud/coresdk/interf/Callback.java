package com.evmerel.cloud.coresdk.interf;

/** Stand-in for the cloud SDK's result callback: one of the two methods is called per request. */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(int errorCode, String errorMsg);
}
