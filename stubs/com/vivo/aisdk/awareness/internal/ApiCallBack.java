/** Stand-in for the maker's AI SDK: told the result of an awareness request. */
package com.vivo.aisdk.awareness.internal;

public interface ApiCallBack<T> {

    void onResult(T result);
}
