/*
 * Holds a response status, a success flag and an optional message, with no setters; the shorter
 * constructors leave success false and message null.
 */
package app.response2;

import com.vivo.mvvm.common.Constants;

public class ResponseInfo {
    private boolean success;
    /**
     * Every constructor overwrites this initial value, so status is whatever the caller passed,
     * including null.
     */
    private Constants.ResponseStatus status = Constants.ResponseStatus.TYPE_DEFAULT;
    private String message;

    public ResponseInfo(Constants.ResponseStatus status) {
        this.status = status;
    }

    public ResponseInfo(Constants.ResponseStatus status, boolean success) {
        this.status =status;
        this.success = success;
    }

    public ResponseInfo(Constants.ResponseStatus status, boolean success, String message) {
        this.status =status;
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Constants.ResponseStatus getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
