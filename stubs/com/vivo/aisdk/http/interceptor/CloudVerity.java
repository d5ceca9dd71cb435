/**
 * Stand-in for the maker's AI SDK's request signing. Adds the app id, a time stamp and a nonce to
 * a request's headers and, when the app gave an app key, an HMAC-SHA256 signature over method,
 * address, time stamp and nonce.
 */
package com.vivo.aisdk.http.interceptor;

import android.text.TextUtils;

import com.vivo.aisdk.SdkGlobalHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;

public class CloudVerity {

    public static final String HEADER_APP_ID = "X-AI-AppId";
    public static final String HEADER_TIMESTAMP = "X-AI-Timestamp";
    public static final String HEADER_NONCE = "X-AI-Nonce";
    public static final String HEADER_BODY_DIGEST = "X-AI-Body-Digest";
    public static final String HEADER_SIGNATURE = "X-AI-Signature";

    private static final SecureRandom RANDOM = new SecureRandom();

    private CloudVerity() {
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** Adds the signing headers for a {@code method} call to {@code url} (body may be null) to {@code headers}. */
    public static void signHeaders(String method, String url, byte[] body, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        String appId = SdkGlobalHolder.getInstance().getAppId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        byte[] nonceBytes = new byte[8];
        RANDOM.nextBytes(nonceBytes);
        String nonce = hex(nonceBytes);
        headers.put(HEADER_APP_ID, appId == null ? "" : appId);
        headers.put(HEADER_TIMESTAMP, timestamp);
        headers.put(HEADER_NONCE, nonce);
        StringBuilder content = new StringBuilder()
                .append(method).append('\n').append(url).append('\n').append(timestamp).append('\n').append(nonce);
        try {
            if (body != null) {
                String digest = hex(MessageDigest.getInstance("SHA-256").digest(body));
                headers.put(HEADER_BODY_DIGEST, digest);
                content.append('\n').append(digest);
            }
            String appKey = SdkGlobalHolder.getInstance().getAppKey();
            if (!TextUtils.isEmpty(appKey)) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                headers.put(HEADER_SIGNATURE, hex(mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8))));
            }
        } catch (GeneralSecurityException e) {
            headers.remove(HEADER_SIGNATURE);
        }
    }

    /** An interceptor that signs every request not signed yet. */
    public static Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (request.header(HEADER_TIMESTAMP) != null) {
                    return chain.proceed(request);
                }
                Map<String, String> headers = new HashMap<>();
                signHeaders(request.method(), request.url().toString(), null, headers);
                Request.Builder builder = request.newBuilder();
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
