/*
 * Builds a POST request whose body is the contents of a file, sent with the chosen media type or
 * application/octet-stream by default.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.exception.IllegalUseException;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 创建以 RequestBody 为 body 参数的请求
 *
 */

public class PostFileRequestBuilder extends BaseRequestBuilder<PostFileRequestBuilder> {

    protected File mFile;

    /**
     * Calling file() resets the media type to application/octet-stream, so mediaType() only takes
     * effect when it is called after file().
     */
    public PostFileRequestBuilder file(File file) {
        mFile = file;
        mMediaType = MediaType.parse("application/octet-stream");
        return this;
    }

    public PostFileRequestBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    @Override
    protected Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();

        // Checked before anything else, so a missing file stops the build with IllegalUseException
        // and not inside RequestBody.create.
        if (mFile == null) {
            throw new IllegalUseException("should invoke file() first");
        }

        if (mTag != null) {
            builder.tag(mTag);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        // Only reached if mediaType(null) was set after file(); the octet-stream default is then
        // restored.
        if (mMediaType == null) {
            mMediaType = MediaType.parse("application/octet-stream");
        }

        RequestBody body = RequestBody.create(mMediaType, mFile);
        return builder.url(mUrl)
                .post(body)
                .build();
    }
}
