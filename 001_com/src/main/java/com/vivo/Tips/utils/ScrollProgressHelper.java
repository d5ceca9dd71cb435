package com.vivo.Tips.utils;

import android.view.View;

/**
 * Title bar over scrolled content: it shows a divider once the content has moved under it.
 */
public final class ScrollProgressHelper {

    private ScrollProgressHelper() {
    }

    public static void onScrollChanged(View titleBar, int scrollY) {
        // Any other view is left as is. Any offset above 0 shows the divider.
        if (titleBar instanceof com.torviria.widget.toolbar.VToolbar) {
            ((com.torviria.widget.toolbar.VToolbar) titleBar).setTitleDividerVisibility(scrollY > 0);
        }
    }
}
