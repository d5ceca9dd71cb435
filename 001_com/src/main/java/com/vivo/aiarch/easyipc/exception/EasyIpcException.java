/*
 * Checked exception that carries an integer error code with its message, so callers can branch on
 * getErrorCode instead of parsing the message text.
 */
package com.vivo.aiarch.easyipc.exception;

/**
 * 框架异常基类，使用错误码来区分错误类型。
 */
public class EasyIpcException extends Exception {
    private final int mErrorCode;

    public EasyIpcException(int errorCode, String msg) {
        super(msg);
        this.mErrorCode = errorCode;
    }

    public EasyIpcException(int errorCode, String msg, Throwable cause) {
        super(msg, cause);
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }
}
