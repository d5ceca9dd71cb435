package listener;

import android.view.View;

/**
 * Clicks on a page toolbar: the navigation (back) button and the share and more menu items.
 */
public interface ToolbarListener {
    /**
     * Each callback gets the toolbar view.
     */
    void onNavigationClick(View toolbar);

    void onShareClick(View toolbar);

    void onMoreClick(View toolbar);
}
