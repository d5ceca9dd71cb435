/*
 * Result objects carry an integer code and an optional Bundle. Both nested kinds are built only
 * through the factories: EmptyResult has code 1000, and RequestResult has code 1001 and holds the
 * ResponseInfo.
 */
package result;

import android.os.Bundle;

import app.response2.ResponseInfo;

public abstract class Result {

    public Result(int code) {
        this.code = code;
    }

    public static Result ofRequest(ResponseInfo response) {
        return new RequestResult(response);
    }

    public static Result ofEmpty() {
        return new EmptyResult();
    }

    public final int code;
    /**
     * The bundle starts as null and changes only through setBundle.
     */
    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public static final class EmptyResult extends Result {
        private EmptyResult() {
            super(1000);
        }
    }

    public static final class RequestResult extends Result {
        public final ResponseInfo request;

        private RequestResult(ResponseInfo request) {
            super(1001);
            this.request = request;
        }
    }
}
