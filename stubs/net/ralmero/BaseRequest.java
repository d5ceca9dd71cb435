package net.ralmero;

/**
 * Stand-in for the maker's analytics SDK network layer: one request to the SDK's upload server.
 * There is no such server here, so {@link #execute()} builds the request as the subclass describes
 * it, sends nothing, and reports the failure to the reporter it was given.
 */
public abstract class BaseRequest {
    /** Code reported when a request could not be sent. */
    public static final int CODE_NOT_SENT = -1;

    protected final String request;
    protected final String tag;
    protected final SessionReporter reporter;
    private HttpRequest2 lastRequest;

    protected BaseRequest(String request, String tag, SessionReporter reporter) {
        this.request = request;
        this.tag = tag;
        this.reporter = reporter;
    }

    protected abstract JsonFilter createResponseParser();

    protected abstract HttpRequest2 buildRequest();

    protected int getRetryCount() {
        return 0;
    }

    protected byte[] getBody() {
        return null;
    }

    /** The request built by the last {@link #execute()}, or null before any. */
    public HttpRequest2 getLastRequest() {
        return lastRequest;
    }

    public void execute() {
        lastRequest = buildRequest();
        if (reporter != null) {
            reporter.report(CODE_NOT_SENT, "no upload server");
        }
    }
}
