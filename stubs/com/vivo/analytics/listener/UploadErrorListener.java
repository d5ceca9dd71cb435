/** Stand-in for the maker's analytics SDK: told when an upload fails. */
package com.vivo.analytics.listener;

public interface UploadErrorListener {

    void onUploadError(int code, String message);
}
