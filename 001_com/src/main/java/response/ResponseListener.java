package response;

import android.view.View;

import app.responsive2.DeviceInfo;

/**
 * Renders responsive state onto a view tree: responseView switches it to the responsive form,
 * restoreView back, updateView matches it to new device info.
 */
public interface ResponseListener {
    void responseView(View view);

    void restoreView(View view);

    /**
     * Matches the view to the given device info without switching its form.
     */
    void updateView(View view, DeviceInfo info);
}
