/*
 * Builds a multipart/form-data POST request from a map of mixed values, choosing the kind of part
 * by each value's runtime type. After the body is assembled, the headers are optionally signed
 * with CloudVerity and then copied onto the request together with the tag.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.http.interceptor.CloudVerity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 提交多格式的文件， 包括String, 二进制文件，映射后的二进制
 *
 */
public class PostMultiPartRequestBuilder extends BaseRequestBuilder<PostMultiPartRequestBuilder> {

    protected Map<String, Object> mMultiParams;

    public PostMultiPartRequestBuilder multiParams(Map<String, Object> multiParams) {
        mMultiParams = multiParams;
        return this;
    }


    @Override
    protected Request doBuildRequest() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Parts follow the map's iteration order; values of any type not handled below, including
        // null, add no part.
        if (mMultiParams != null) {
            for (Map.Entry<String, Object> entry : mMultiParams.entrySet()) {
                Object object = entry.getValue();
                // A String becomes a part with no file name and a JSON media type, whatever the
                // text holds.
                if (object instanceof String) {
                    builder.addFormDataPart(entry.getKey(), null, RequestBody.
                            create(MediaType.parse("application/json; charset=utf-8"), (String) object));
                } else {
                    // A File is sent under its own file name and always labelled image/jpeg.
                    if (object instanceof File) {
                        File file = (File) object;
                        builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                    } else if (object instanceof byte[]) {
                        byte[] object1 = (byte[]) object;
                        builder.addFormDataPart(entry.getKey(), "image.jpg",RequestBody.create(MediaType.parse("image/jpeg"), object1));
                    } else if (object instanceof String[]) {
                        String[] files = (String[]) object;
                        // one form field per value under the same key
                        for (int i = 0; i < files.length; i++) {
                            // These are plain text form fields; the array's values are not opened
                            // as files.
                            builder.addFormDataPart(entry.getKey(), files[i]);
                        }
                    }
                }
            }
        }

        RequestBody requestBody = builder.build();
        Request.Builder rbuilder = new Request.Builder();

        if (mTag != null) {
            rbuilder.tag(mTag);
        }

        // The signing runs before headers are copied, so the signed map is what the request
        // carries; a map created here stays in mHeaders for later builds.
        if (isCloudVerity) {
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            CloudVerity.signHeaders("POST", mUrl, null, mHeaders);
        }

        if (mHeaders != null) {
            rbuilder.headers(Headers.of(mHeaders));
        }

        return rbuilder.url(mUrl)
                .post(requestBody)
                .build();
    }
}
