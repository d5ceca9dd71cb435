package uninstall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import com.vivo.Tips.R;

import app.callback.PlayStateCallback;

/**
 * Gate shown before a page starts: when the app does not support the system it runs on, the page
 * only offers to uninstall it. The callback is told whether the dialog was cancelled (true) or the
 * uninstall screen was opened (false); either way the page closes.
 */
public final class UninstallManager {

    private UninstallManager() {
    }

    public static UninstallManager getInstance() {
        // The holder class creates the instance on the first getInstance call; class
        // initialisation makes that thread-safe.
        return Holder.INSTANCE;
    }

    /**
     * No unsupported-system condition is known for this build, so every system counts as
     * supported.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Shows the uninstall dialog; gravity 0 keeps the default position.
     */
    public Dialog showUninstallDialog(final Activity activity, final PlayStateCallback callback, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.uninstall_not_supported_message)
                .setPositiveButton(R.string.uninstall_confirm, (d, which) -> {
                    // ACTION_DELETE with a package: URI opens the system uninstall screen for this
                    // app.
                    Intent intent = new Intent(Intent.ACTION_DELETE,
                            Uri.parse("package:" + activity.getPackageName()));
                    // NEW_TASK lets the uninstall screen run in a task of its own, apart from the
                    // page's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // Reported only after startActivity returns. A null callback means nobody is
                    // told.
                    if (callback != null) {
                        callback.onChanged(Boolean.FALSE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (callback != null) {
                        callback.onChanged(Boolean.TRUE);
                    }
                })
                .create();
        // The window exists once the dialog is created; gravity must be set before show().
        Window window = dialog.getWindow();
        if (gravity != 0 && window != null) {
            window.setGravity(gravity);
        }
        dialog.show();
        // Returned so that the caller can dismiss the dialog.
        return dialog;
    }

    private static final class Holder {
        private static final UninstallManager INSTANCE = new UninstallManager();
    }
}
