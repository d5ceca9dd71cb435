/** Stand-in for the QQ open SDK's HTTP helper: the two failures its requests report. */
package com.tencent.open.utils;

public class HttpUtils {

    private HttpUtils() {
    }

    /** No network could be used for the request. */
    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    /** The server answered with a status other than success. */
    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }
}
