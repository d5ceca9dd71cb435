package net.ralmero;

/**
 * Stand-in for the maker's analytics SDK network layer: the description of one HTTP request
 * (address, content type, whether the body is gzipped or encrypted), built by
 * {@link HttpRequestBuilder}.
 */
public class HttpRequest2 {
    private final String url;
    private final String contentType;
    private final boolean gzip;
    private final boolean encrypt;

    private HttpRequest2(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.contentType = builder.contentType;
        this.gzip = builder.gzip;
        this.encrypt = builder.encrypt;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isGzip() {
        return gzip;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public static class HttpRequestBuilder {
        private String url;
        private String contentType;
        private boolean gzip;
        private boolean encrypt;

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public HttpRequestBuilder gzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        public HttpRequestBuilder encrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }
    }
}
