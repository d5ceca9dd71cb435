/**
 * Stand-in for the QQ open SDK's HTTP helper: the two failures its requests report, and its open
 * API request. There is no QQ server here: a request is answered as one that found no network.
 */
package com.tencent.open.utils;

import android.os.Bundle;

import app.callback.ErrorCallback;
import session.Session;

public class HttpUtils {

    private HttpUtils() {
    }

    /**
     * Asks the open API for {@code graphPath} with {@code params} in the session; the listener is
     * answered on the calling thread that no network could be used.
     */
    public static void i(Session session, String appId, String graphPath, Bundle params, String httpMethod,
                         ErrorCallback listener) {
        if (listener != null) {
            listener.onNetworkUnavailable(new NetworkUnavailableException("no open API server for " + graphPath));
        }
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
