package net;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTP stack of the request queue: HurlStack with a URL rewriter, and optionally its own SSL
 * socket factory and host name verifier (null keeps the platform's).
 */
public class NetworkStack extends HurlStack {
    private final HostnameVerifier hostnameVerifier;

    public NetworkStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        // A null factory keeps HurlStack's default for HTTPS connections.
        super(urlRewriter, sslSocketFactory);
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        // Plain HTTP connections have no host name check, so only HTTPS ones get the verifier.
        if (hostnameVerifier != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        }
        return connection;
    }
}
