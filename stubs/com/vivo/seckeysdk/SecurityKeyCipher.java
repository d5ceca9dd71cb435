/**
 * Stand-in for the maker's key SDK's request cipher. The real one seals request parameters and
 * opens server replies with keys held by the device; no such key is provisioned here, so request
 * parameters go out as given and replies come back as they arrived. The token it was made with is
 * kept.
 */
package com.vivo.seckeysdk;

import android.content.Context;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.util.HashMap;
import java.util.Map;

public class SecurityKeyCipher {

    private static volatile SecurityKeyCipher instance;

    private final Context context;
    private final String token;

    private SecurityKeyCipher(Context context, String token) {
        this.context = context == null ? null : context.getApplicationContext();
        this.token = token;
    }

    public static SecurityKeyCipher getInstance(Context context, String token) {
        if (instance == null) {
            synchronized (SecurityKeyCipher.class) {
                if (instance == null) {
                    instance = new SecurityKeyCipher(context, token);
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    /** The parameters to send for {@code params}; {@code mode} names the sealing scheme. */
    public Map toSecurityMapV2(Map params, int mode) throws SecurityKeyException {
        if (params == null) {
            throw new SecurityKeyException("params is null", -10);
        }
        return new HashMap(params);
    }

    /** The reply text for a reply the server sent. */
    public String decryptResponse(String response) throws SecurityKeyException {
        if (response == null) {
            throw new SecurityKeyException("response is null", -10);
        }
        return response;
    }
}
