/**
 * Stand-in for the maker's AI SDK's authorisation check. There is no authorisation service here:
 * the check answers not authorised.
 */
package com.vivo.aisdk.support;

import android.content.Context;

public class AuthUtils {

    /** Code answered when the SDK could not be authorised. */
    public static final int CODE_NOT_AUTHORISED = 10004;

    private AuthUtils() {
    }

    /** Whether this app may use the SDK's cloud abilities. */
    public static boolean verifySdk(Context context) {
        LogUtils.w("AuthUtils", "no authorisation service, not authorised");
        return false;
    }
}
