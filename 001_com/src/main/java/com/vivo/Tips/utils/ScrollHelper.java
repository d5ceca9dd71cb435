package com.vivo.Tips.utils;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll setup of the search panel's history area.
 */
public final class ScrollHelper {

    private ScrollHelper() {
    }

    /**
     * Hides the scroll bar; with bounce the view shows its overscroll effect at the edges,
     * otherwise none.
     */
    public static void setupScrollView(Context context, ScrollView scrollView, boolean bounce) {
        // A null view is ignored and nothing is changed.
        if (scrollView == null) {
            return;
        }
        scrollView.setVerticalScrollBarEnabled(false);
        // OVER_SCROLL_ALWAYS shows the effect even when the content is shorter than the view.
        scrollView.setOverScrollMode(bounce ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}
