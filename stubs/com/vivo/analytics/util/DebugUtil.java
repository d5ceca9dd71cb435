/** Stand-in for the maker's analytics SDK: whether web report errors are shown to the developer. */
package com.vivo.analytics.util;

public class DebugUtil {

    public static volatile boolean sDebug;

    private DebugUtil() {
    }
}
