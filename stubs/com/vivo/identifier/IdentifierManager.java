/**
 * Stand-in for the maker's device identifier SDK. The system id service it asks is not on this
 * device, so ids are not supported and every id answers null.
 */
package com.vivo.identifier;

import android.content.Context;

public class IdentifierManager {

    private IdentifierManager() {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static String getVAID(Context context) {
        return null;
    }

    public static String getAAID(Context context) {
        return null;
    }
}
