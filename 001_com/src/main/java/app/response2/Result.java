/*
 * Pairs an arbitrary payload with the ResponseInfo describing it; both references are fixed at
 * construction.
 */
package app.response2;

public class Result {
    private final ResponseInfo response;
    private final Object payload;

    public Result(Object payload, ResponseInfo response) {
        this.response = response;
        this.payload = payload;
    }

    public ResponseInfo getResponse() {
        return response;
    }

    public Object getPayload() {
        return payload;
    }
}
