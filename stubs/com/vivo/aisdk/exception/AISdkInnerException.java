/** Stand-in for the maker's AI SDK: an error inside the SDK while running a request. */
package com.vivo.aisdk.exception;

public class AISdkInnerException extends RuntimeException {

    public AISdkInnerException(String message) {
        super(message);
    }
}
