/*
 * Stand-in for the maker's media cache SDK: a cache failure with a numeric code.
 */
package com.vivo.mediacache.exception;

public class CustomException extends Exception {
    private final int mErrorCode;

    public CustomException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "CustomException[" + mErrorCode + "]: " + getMessage();
    }
}
