/*
 * Turns an error type number into the short message written into a fault record; numbers without a
 * case of their own, such as 3 to 6, 13 and 14, fall to the default text.
 */
package com.vivo.Tips.data.error;

/**
 * Messages of the error types the detail screens report (the numbers their callers pass).
 */
public final class ErrorCodes {
    /**
     * Private, since the class only holds the static lookup.
     */
    private ErrorCodes() {
    }

    public static String getMessage(int errorType) {
        switch (errorType) {
            case 0:
                return "no content id";
            case 1:
                return "content html empty";
            case 2:
                return "detail request failed";
            case 7:
                return "detail not found on server";
            case 8:
                return "subject content html empty";
            case 9:
                return "app store not started";
            case 10:
                return "game center too old";
            case 11:
                return "game center not started";
            case 12:
                return "game center not installed";
            case 15:
                return "no article type";
            case 16:
                return "detail not found locally";
            case 17:
                return "pm detail not found";
            case 18:
                return "pm fallback detail not found";
            case 19:
                return "detail parse failed";
            // Any other number keeps its value in the text, so 5 gives "error type 5" and -1 gives
            // "error type -1".
            default:
                return "error type " + errorType;
        }
    }
}
