package util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for posting work to the UI thread.
 */
public final class MainThreadHandler extends Handler {

    private MainThreadHandler() {
        // Bound to the main looper on whatever thread the instance is made, so posted work runs on
        // the UI thread.
        super(Looper.getMainLooper());
    }

    public static MainThreadHandler getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        /**
         * Created on the first getInstance call.
         */
        private static final MainThreadHandler INSTANCE = new MainThreadHandler();
    }
}
