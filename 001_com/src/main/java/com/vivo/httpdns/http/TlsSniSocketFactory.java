/*
 * Wraps an already connected plain socket in TLS, sends a chosen host name as SNI, and checks the
 * peer certificate against that same name rather than the address dialled. The layered
 * createSocket overload is the one that builds a socket; the other overloads return null and both
 * cipher suite lists are empty. The name comes from a constructor, from setHost, or from the Host
 * header or URL of a connection. While reuse is on, equals compares host names, so two factories
 * for the same host are equal.
 */
package com.vivo.httpdns.http;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.text.TextUtils;

import com.vivo.httpdns.HttpDnsMarker;
import com.vivo.httpdns.log.HttpDnsLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

@HttpDnsMarker
public class TlsSniSocketFactory extends SSLSocketFactory {

    private final static String TAG = "TlsSniSocketFactory";

    /**
     * Application context when one was given; a non-null value picks the session-cache branch in
     * createSocket.
     */
    private Context context;

    /**
     * Name used for SNI and for hostname verification; when empty, the host passed to createSocket
     * is used instead.
     */
    private String host;

    /**
     * True by default; while true, equals compares by host, and when false it falls back to
     * identity.
     */
    private boolean reuse = true;

    public TlsSniSocketFactory(String host) {
        super();
        this.host = host;
    }

    public TlsSniSocketFactory(Context context, String host) {
        this.host = host;
        // Keeps the application context when there is one, else the context passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Deprecated
    public TlsSniSocketFactory(HttpsURLConnection conn) {
        super();
        parseHost(conn);
    }

    @Override
    public Socket createSocket() {
        return null;
    }

    /**
     * Gets its result in three steps: it layers TLS over the socket, sets session tickets and the
     * SNI name, then calls getSession to force the handshake and checks the certificate with the
     * default HttpsURLConnection verifier. Any throwable while building the socket is logged; if
     * that leaves no socket, SSLException is thrown. A missing session or a failed check closes
     * the socket and throws SSLPeerUnverifiedException.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws SSLException {

        // SNI name: the configured host, else the requested one
        String sniHost = TextUtils.isEmpty(this.host)? host : this.host;
        if (HttpDnsLog.enabled) {
            HttpDnsLog.debug(TAG, "customized createSocket. host: " + sniHost);
        }

        SSLCertificateSocketFactory factory;
        SSLSocket ssl = null;
        try {
            if (context != null) {
                // The session cache lets later sockets resume sessions; the handshake timeout is
                // 10 * 1000 ms, which is 10 seconds.
                SSLSessionCache sslCache = new SSLSessionCache(context);
                factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(10 * 1000, sslCache);
                ssl = (SSLSocket) factory.createSocket(socket, sniHost, port, autoClose);
            } else {
                // With no context, the handshake timeout is also 10 seconds, and a new connection is
                // opened to the peer address instead of layering on the given socket; it keeps the
                // read timeout of the given socket.
                factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(10 * 1000);
                InetAddress address = socket.getInetAddress();
                int soTimeout = socket.getSoTimeout();
                if (autoClose) {
                    // we don't need the socket any more
                    socket.close();
                }

                ssl = (SSLSocket) factory.createSocket(address, port);
                ssl.setSoTimeout(soTimeout);
            }

            // Keeps the default protocol set rather than every protocol the socket supports.
            ssl.setEnabledProtocols(ssl.getEnabledProtocols());

            if (HttpDnsLog.enabled) {
                HttpDnsLog.debug(TAG, "Setting SNI hostname");
            }
            // These must be set before the handshake, which getSession starts below.
            factory.setUseSessionTickets(ssl, true);
            factory.setHostname(ssl, sniHost);
        } catch (Throwable t) {
            if (HttpDnsLog.enabled) {
                HttpDnsLog.error(TAG, host + ": createSocket throwable: ", t);
            }
        }

        // Stays null only when the try threw before a socket was made; a throw after that point
        // leaves ssl set, and verification still runs.
        if (ssl == null) {
            throw new SSLException("Create socket failed!");
        }

        SSLSession session = null;
        try {
            session = ssl.getSession();
            if (HttpDnsLog.enabled && session != null) {
                HttpDnsLog.debug(TAG, "Established " + session.getProtocol() + " connection with " + session.getPeerHost() + " " +
                        "using " + session.getCipherSuite());
            }

        } catch (Throwable t) {
            if (HttpDnsLog.enabled) {
                HttpDnsLog.error(TAG, "Verify host throwable: ", t);
            }
        }

        // Checks against sniHost, not the connected address, so a socket opened to a bare IP
        // passes when the certificate matches the name.
        if (session == null || !HttpsURLConnection.getDefaultHostnameVerifier().verify(sniHost, session)) {
            try {
                ssl.close();
            } catch (IOException ignored) {
            }
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + sniHost);
        }

        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 注意：当需要复用时，必须设定host
     *
     * @param object object
     * @return boolean
     */
    @Override
    public boolean equals(Object object) {
        if (!reuse) {
            return super.equals(object);
        }

        // An empty host makes the factory unequal to every object, itself included.
        if (!TextUtils.isEmpty(host) && object instanceof TlsSniSocketFactory) {
            return host.equals(((TlsSniSocketFactory) object).getHost());
        }

        return false;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    /**
     * Reads the "Host" header, then "host", then the URL's host, or "" when there is no URL; with
     * a null conn, host stays null.
     */
    private void parseHost(HttpsURLConnection conn) {
        if (conn != null) {
            host = conn.getRequestProperty("Host");
            if (TextUtils.isEmpty(host)) {
                host = conn.getRequestProperty("host");
            }

            if (TextUtils.isEmpty(host)) {
                host = conn.getURL() == null ? "" : conn.getURL().getHost();
            }
        }
    }

    private static final int SDK_VERSION_JELLY_BEAN_MR1 = 17;

}
