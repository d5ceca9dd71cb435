package common;

import com.vivo.Tips.utils.FfpmReporter;

/**
 * Reports faults of a tips page (missing picture, empty text, ...) to the quality monitor: the
 * page's source, a fault code and a description; extraCode is added when it is not -1.
 */
public final class PageErrorReporter {
    private PageErrorReporter() {
    }

    public static void reportError(int pageSource, int code, String info, int extraCode) {
        // The event id is the fixed prefix plus the code, e.g. code 3 gives "10036_15_3".
        FfpmReporter.reportError("10036_15_" + code, String.valueOf(pageSource), buildExtra(info, extraCode));
    }

    public static void reportWarning(int pageSource, int code, String info, int extraCode) {
        FfpmReporter.reportWarning("10036_15_" + code, String.valueOf(pageSource), buildExtra(info, extraCode));
    }

    private static String buildExtra(String info, int extraCode) {
        // -1 means there is no extra code. For example, info "x" with extraCode 7 gives "x
        // code:7".
        return extraCode == -1 ? info : info + " code:" + extraCode;
    }
}
