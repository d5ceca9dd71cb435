package com.vivo.Tips.utils;

import android.content.Context;

/**
 * The content-advice entry of the search panel: where searching finds nothing useful, the user can
 * reach the help and feedback page. It needs the network (the page is online) and can be turned
 * off by the user (preference {@link #KEY_ADVICE_CLOSED}).
 */
public final class ConnectivityUtils {
    private static final String PREFS = "search_advice";
    private static final String KEY_ADVICE_CLOSED = "advice_closed";

    private ConnectivityUtils() {
    }

    /** The entry can be offered: the help page is online, so a connection is needed. */
    public static boolean isAdviceSupported(Context context) {
        // A null context, or no connection, means the entry is not offered.
        return context != null && NetUtils.getInstance(context).isNetworkAvailable();
    }

    /** The user turned the entry off. */
    public static boolean isAdviceClosed(Context context) {
        // Defaults to false, so the entry shows until the user closes it. A null context also
        // gives false.
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_ADVICE_CLOSED, false);
    }

    /** Opens the help and feedback page. */
    public static void openAdvice(Context context) {
        if (context != null) {
            SupportLauncher.openFaqPage(context);
        }
    }
}
