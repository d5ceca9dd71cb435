package bundle;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder of the launch extras, so the pages of the activity's graph can read them
 * while they set themselves up. Keeps an empty Bundle until handleBundle is called.
 */
public class BundleHandler extends ViewModel {
    /**
     * Starts empty, so getBundle never returns null.
     */
    private Bundle bundle = new Bundle();

    /**
     * A null bundle keeps the one held before.
     */
    public void handleBundle(Bundle bundle) {
        if (bundle != null) {
            // Kept by reference; later changes to the caller's bundle show here.
            this.bundle = bundle;
        }
    }

    public Bundle getBundle() {
        return bundle;
    }
}
