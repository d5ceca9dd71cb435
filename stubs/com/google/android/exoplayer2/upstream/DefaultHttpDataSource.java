/*
 * Stand-in for the ExoPlayer library (no version is served): reads over HTTP(S) with HttpURLConnection, through the proxy its observer names.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {

    /** Names the proxy to connect through and its authorization. */
    public interface ProxyChangeObserver {
        Proxy getProxy();

        String getProxyAuthInfo(URL url);
    }

    private final String userAgent;
    private final TransferListener<? super DefaultHttpDataSource> listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final ProxyChangeObserver proxyObserver;
    private final boolean noProxy;
    private final Map<String, String> requestProperties = new HashMap<>();

    private DataSpec dataSpec;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private long bytesToRead;
    private long bytesRead;

    /**
     * This stub makes no check that userAgent is non-empty, which the library makes.
     */
    public DefaultHttpDataSource(String userAgent, TransferListener<? super DefaultHttpDataSource> listener,
            int connectTimeoutMillis, int readTimeoutMillis, ProxyChangeObserver proxyObserver, boolean noProxy,
            Map<String, String> defaultRequestProperties) {
        this.userAgent = userAgent;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.proxyObserver = proxyObserver;
        this.noProxy = noProxy;
        if (defaultRequestProperties != null) {
            requestProperties.putAll(defaultRequestProperties);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        this.bytesRead = 0;
        try {
            URL url = new URL(dataSpec.uri.toString());
            Proxy proxy = (!noProxy && proxyObserver != null) ? proxyObserver.getProxy() : null;
            connection = (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection(Proxy.NO_PROXY));
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            for (Map.Entry<String, String> property : requestProperties.entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
            if (proxy != null) {
                String auth = proxyObserver.getProxyAuthInfo(url);
                if (!TextUtils.isEmpty(auth)) {
                    connection.setRequestProperty("Proxy-Authorization", auth);
                }
            }
            if (dataSpec.absoluteStreamPosition != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.absoluteStreamPosition + "-";
                if (dataSpec.length != C.LENGTH_UNSET) {
                    range += (dataSpec.absoluteStreamPosition + dataSpec.length - 1);
                }
                connection.setRequestProperty("Range", range);
            }
            // DataSpec flags are ignored here, so no Accept-Encoding header is set; the library
            // asks for identity encoding unless FLAG_ALLOW_GZIP is set.
            connection.setRequestProperty("User-Agent", userAgent);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                Map<String, java.util.List<String>> headers = connection.getHeaderFields();
                closeConnectionQuietly();
                throw new InvalidResponseCodeException(responseCode, headers, dataSpec);
            }
            // Unlike the library, a 200 reply to a ranged request is not skipped forward to the
            // requested position, so reading starts at byte 0 of the body.
            long contentLength = connection.getContentLengthLong();
            bytesToRead = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : contentLength;
            inputStream = connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            closeConnectionQuietly();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        if (listener != null) {
            listener.onTransferStart(this, dataSpec);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            if (readLength == 0) {
                return 0;
            }
            if (bytesToRead != C.LENGTH_UNSET) {
                long remaining = bytesToRead - bytesRead;
                if (remaining == 0) {
                    return C.RESULT_END_OF_INPUT;
                }
                readLength = (int) Math.min(readLength, remaining);
            }
            int read = inputStream.read(buffer, offset, readLength);
            // An early end of stream with a known length gives end of input here; the library
            // throws EOFException.
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRead += read;
            if (listener != null) {
                listener.onBytesTransferred(this, read);
            }
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public void close() throws HttpDataSourceException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_CLOSE);
        } finally {
            inputStream = null;
            boolean opened = connection != null;
            closeConnectionQuietly();
            if (opened && listener != null) {
                listener.onTransferEnd(this);
            }
        }
    }

    private void closeConnectionQuietly() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
