/*
 * Builds a POST request whose body is a string, sent as plain UTF-8 text unless jsonString or
 * mediaType picks another type.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.exception.IllegalUseException;
import com.vivo.aisdk.support.LogUtils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 上传String
 *
 */

public class PostStringRequestBuilder extends BaseRequestBuilder<PostStringRequestBuilder> {

    /**
     * Leaves the media type unchanged, so content alone gets the text/plain default at build time.
     */
    public PostStringRequestBuilder content(String content) {
        mContent = content;
        return this;
    }

    public PostStringRequestBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    /**
     * Sets both fields at once; a later mediaType call can still replace the JSON type.
     */
    public PostStringRequestBuilder jsonString(String content) {
        mMediaType = MEDIA_TYPE_JSON;
        mContent = content;
        return this;
    }

    @Override
    protected Request doBuildRequest() {
        // Checked at build time, so an empty string is allowed but a missing body stops the
        // request with IllegalUseException.
        if (mContent == null) {
            throw new IllegalUseException("PostStringRequestBuilder content should not be null");
        }
        if (mMediaType == null) {
            mMediaType = MEDIA_TYPE_PLAIN;
        }

        Request.Builder builder = new Request.Builder();

        if (mTag != null) {
            builder.tag(mTag);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        // The full body text is written to the debug log on every build.
        LogUtils.d("MediaType = " + mMediaType + ", mContent = " + mContent);
        return builder.url(mUrl)
                .post(RequestBody.create(mMediaType, mContent))
                .build();
    }
}
