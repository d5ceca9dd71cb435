/** Stand-in for the maker's key SDK: a failed crypto operation, with its error code. */
package com.vivo.seckeysdk.utils;

public class SecurityKeyException extends Exception {

    private final int errorCode;

    public SecurityKeyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecurityKeyException(int errorCode) {
        this("security key error " + errorCode, errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
