package app.callback;

/**
 * What a request answered with, handed to {@link ResultListener#onResult}.
 */
public class Response {
    /**
     * Kept as passed, null included; no copy or check is made.
     */
    private final Object data;

    public Response(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
