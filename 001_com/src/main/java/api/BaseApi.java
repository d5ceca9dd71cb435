package api;

import android.os.Bundle;

import app.callback.ErrorCallback;
import app.callback.ResultListener;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import session.Session;

/**
 * Base of the QQ open API requests: holds the session they are made in and the parameters every
 * request carries.
 */
public abstract class BaseApi {
    /** Codes of the errors a failed request answers with, one per kind of failure. */
    public static final int ERROR_IO = -2;
    public static final int ERROR_URL = -3;
    public static final int ERROR_JSON = -4;
    public static final int ERROR_UNKNOWN = -6;
    public static final int ERROR_SOCKET_TIMEOUT = -8;
    public static final int ERROR_HTTP_STATUS = -9;
    public static final int ERROR_NETWORK_UNAVAILABLE = -10;

    protected final Session session;

    /**
     * session may be null; buildParams then adds only the format parameter.
     */
    public BaseApi(Session session) {
        this.session = session;
    }

    /**
     * The parameters every request carries: the reply format, the app id, and the session's token
     * and open id where it has them.
     */
    protected Bundle buildParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        if (session != null) {
            params.putString("oauth_consumer_key", session.getAppId());
            // Token and open id are left out when absent rather than sent as null.
            if (session.getAccessToken() != null) {
                params.putString("access_token", session.getAccessToken());
            }
            if (session.getOpenId() != null) {
                params.putString("openid", session.getOpenId());
            }
        }
        return params;
    }

    /**
     * Hands a request's reply to a ResultListener: the JSON reply as its completion, every failure
     * as an error.
     */
    public static class Listener implements ErrorCallback {
        /**
         * May be null; every callback then does nothing.
         */
        private final ResultListener listener;

        public Listener(ResultListener listener) {
            this.listener = listener;
        }

        /**
         * Nothing is reported without a listener; a null exception gives a null message.
         */
        private void fail(int code, Exception e) {
            if (listener != null) {
                listener.onError(new UiError(code, e == null ? null : e.getMessage(), null));
            }
        }

        @Override
        public void onComplete(JSONObject response) {
            if (listener != null) {
                listener.onComplete(response);
            }
        }

        @Override
        public void onException(Exception e) {
            // The catch-all failure, reported as ERROR_UNKNOWN (-6).
            fail(ERROR_UNKNOWN, e);
        }

        @Override
        public void onJsonError(JSONException e) {
            fail(ERROR_JSON, e);
        }

        @Override
        public void onNetworkUnavailable(HttpUtils.NetworkUnavailableException e) {
            fail(ERROR_NETWORK_UNAVAILABLE, e);
        }

        @Override
        public void onMalformedUrl(MalformedURLException e) {
            fail(ERROR_URL, e);
        }

        @Override
        public void onTimeout(SocketTimeoutException e) {
            fail(ERROR_SOCKET_TIMEOUT, e);
        }

        @Override
        public void onIoError(IOException e) {
            fail(ERROR_IO, e);
        }

        @Override
        public void onHttpStatusError(HttpUtils.HttpStatusException e) {
            // Only the exception's message is passed on in the UiError, not the HTTP status
            // itself.
            fail(ERROR_HTTP_STATUS, e);
        }
    }
}
