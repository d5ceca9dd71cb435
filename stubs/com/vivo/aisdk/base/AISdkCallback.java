/** Stand-in for the maker's AI SDK: answers a request with data or an error code. */
package com.vivo.aisdk.base;

public interface AISdkCallback<T> {

    void onSuccess(T data);

    void onError(int errorCode, String msg);
}
