/** Stand-in for the maker's AI SDK: the common awareness result callback. */
package com.vivo.aisdk.awareness.internal;

public interface CommApiCallBack<T> extends ApiCallBack<T> {
}
