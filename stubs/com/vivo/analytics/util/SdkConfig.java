/** Stand-in for the maker's analytics SDK: its debug switch. */
package com.vivo.analytics.util;

public class SdkConfig {

    public static volatile boolean debug;

    private SdkConfig() {
    }
}
