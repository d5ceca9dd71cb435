/** Stand-in for the maker's AI SDK: the SDK was used the wrong way (e.g. before set-up). */
package com.vivo.aisdk.exception;

public class IllegalUseException extends RuntimeException {

    public IllegalUseException(String message) {
        super(message);
    }
}
