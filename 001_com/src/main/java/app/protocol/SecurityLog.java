package app.protocol;

import android.util.Log;

/**
 * Log calls of the protocol package builders.
 */
final class SecurityLog {

    private SecurityLog() {
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * t may be null; Log.e then logs only the message.
     */
    static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
