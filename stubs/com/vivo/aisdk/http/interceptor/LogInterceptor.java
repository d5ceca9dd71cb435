/** Stand-in for the maker's AI SDK: logs each HTTP call (method, address, status, time). */
package com.vivo.aisdk.http.interceptor;

import com.vivo.aisdk.support.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {

    private final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtils.d(tag, "--> " + request.method() + " " + request.url());
        try {
            Response response = chain.proceed(request);
            LogUtils.d(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        } catch (IOException e) {
            LogUtils.w(tag, "<-- failed " + request.url() + ": " + e);
            throw e;
        }
    }
}
