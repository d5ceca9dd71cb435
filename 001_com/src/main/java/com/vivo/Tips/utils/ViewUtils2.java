package com.vivo.Tips.utils;

import com.vivo.Tips.view.CommonTitleView;

/**
 * Title bar helpers for the plain settings screens.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    /**
     * The title divider is hidden while the content is at its top and shown once it scrolls under
     * the title.
     */
    public static void updateTitleOnScroll(CommonTitleView titleView, int scrollY) {
        // A null title view is ignored, and any offset above 0 shows the divider.
        if (titleView != null) {
            titleView.setDividerVisible(scrollY > 0);
        }
    }
}
