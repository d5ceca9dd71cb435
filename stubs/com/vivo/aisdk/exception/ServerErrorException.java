/** Stand-in for the maker's AI SDK: a failed cloud call, with its error code. */
package com.vivo.aisdk.exception;

public class ServerErrorException extends Exception {

    private final int code;

    public ServerErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
