package listener;

import android.view.View;

/**
 * Told each scroll of the web view, with the new and old scroll offsets.
 */
public interface OnWebViewScrollChangeListener {
    /**
     * Offsets are in pixels. The old values are the ones from before this scroll.
     */
    void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
