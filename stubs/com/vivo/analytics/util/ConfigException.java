/** Stand-in for the maker's analytics SDK: the app is not set up as the SDK needs. */
package com.vivo.analytics.util;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
