/*
 * Builds a POST request with a URL-encoded form body taken from the params map, optionally signing
 * the headers with CloudVerity first.
 */
package com.vivo.aisdk.http.builder;

import com.vivo.aisdk.http.interceptor.CloudVerity;

import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 提交表单（FormRequestBody）
 *
 */

public class PostParamsRequestBuilder extends BaseRequestBuilder<PostParamsRequestBuilder> {

    @Override
    protected Request doBuildRequest() {
        Request.Builder builder = new Request.Builder();

        if (mTag != null) {
            builder.tag(mTag);
        }

        // Signing happens before Headers.of copies the map, so the map passed to signHeaders is
        // the one applied; it is created when absent so there is one to pass.
        if (isCloudVerity) {
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            CloudVerity.signHeaders("POST", mUrl, null, mHeaders);
        }

        if (mHeaders != null) {
            builder.headers(Headers.of(mHeaders));
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        if (mParams != null && !mParams.isEmpty()) {
            Set<String> keys = mParams.keySet();
            for (String name : keys) {
                // Entries with a null name or value are skipped, and with no params at all an
                // empty form body is still posted.
                if (name !=null && mParams.get(name) != null) {
                    formBuilder.add(name, mParams.get(name));
                }
            }
        }
        RequestBody formBody = formBuilder.build();

        return builder.url(mUrl)
                .post(formBody)
                .build();
    }
}
