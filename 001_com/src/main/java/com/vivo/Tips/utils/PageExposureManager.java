package com.vivo.Tips.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * The tip page on screen: its scrolling content (bound while the page shows) and the videos
 * playing in it.
 */
public final class PageExposureManager {
    private static final class Holder {
        static final PageExposureManager INSTANCE = new PageExposureManager();
    }

    /**
     * Weak, so a page left bound does not keep its views alive after it is gone.
     */
    private WeakReference<ScrollView> scrollViewRef;

    private PageExposureManager() {
    }

    public static PageExposureManager getInstance() {
        return Holder.INSTANCE;
    }

    public void bindScrollView(ScrollView scrollView) {
        // Binding null has the same effect as clear().
        scrollViewRef = scrollView == null ? null : new WeakReference<>(scrollView);
    }

    public ScrollView getScrollView() {
        // Null when nothing is bound or the bound view has already been collected.
        return scrollViewRef == null ? null : scrollViewRef.get();
    }

    /** Forgets the bound page. */
    public void clear() {
        scrollViewRef = null;
    }

    /** Stops every video playing inside container. */
    public void stopVideo(View container) {
        // Searches depth first. A VideoView is stopped and not searched further, and views that
        // are neither are skipped.
        if (container instanceof VideoView) {
            ((VideoView) container).stopPlayback();
        } else if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                stopVideo(group.getChildAt(i));
            }
        }
    }
}
