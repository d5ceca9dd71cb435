/** Stand-in for the maker's upgrade library's second log helper: writes through {@link LogPrinter}. */
package com.vivo.upgradelibrary.common.log;

public class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        LogPrinter.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogPrinter.error(tag, msg);
    }
}
