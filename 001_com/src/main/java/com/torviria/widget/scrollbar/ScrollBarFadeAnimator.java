/*
 * Animates the scroller's thumb, drag thumb and popup views in and out with ViewPropertyAnimator
 * by fading alpha, and also slides the drag thumb sideways when it hides. Three flags (visible,
 * secondaryVisible, hidden) track each group, so a call runs only when the state changes and
 * repeated calls are ignored. The anchor view supplies the layout direction and width used for the
 * slide. Auto-hide is reported as enabled, with a fixed delay.
 */
package com.torviria.widget.scrollbar;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;

public class ScrollBarFadeAnimator implements FastScroller.ScrollbarAnimator {
    /**
     * Cubic-bezier easings given by their two control points; the translate and fade curves share
     * the same points, and the slide curve is used only for the drag thumb.
     */
    private static final Interpolator translateInterpolator = VPathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f);
    private static final Interpolator slideInterpolator = VPathInterpolatorCompat.create(0.28f, 0.4f, 0.2f, 1f);
    private static final Interpolator fadeInterpolator = VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);
    private final View anchorView;
    private boolean secondaryVisible;
    private boolean enabled = true;
    private boolean visible = false;
    /**
     * Starts true and is cleared by hideDragThumb; showDragThumb runs only once it is false, so
     * the drag-thumb calls alternate and repeats do nothing.
     */
    private boolean hidden = true;

    public ScrollBarFadeAnimator(View view) {
        this.anchorView = view;
    }

    @Override
    public void hidePopups(View popup, View primary) {
        // Ignored unless showPopups ran since the last hide, so both views fade out together once,
        // over 200 ms.
        if (!secondaryVisible) {
            return;
        }

        secondaryVisible = false;
        popup.animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(fadeInterpolator)
                .start();
        primary.animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(fadeInterpolator)
                .start();
    }

    @Override
    public void hideThumb(View thumb) {
        if (!visible) {
            return;
        }

        visible = false;
        thumb.animate().alpha(0.0F).translationX(0).setDuration(150L).setInterpolator(translateInterpolator).start();
    }

    @Override
    public void showPopups(View popup, View thumb) {
        if (secondaryVisible) {
            return;
        }

        secondaryVisible = true;
        popup.animate()
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(fadeInterpolator)
                .start();
        thumb.animate()
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(fadeInterpolator)
                .start();
    }

    @Override
    public void showThumb(View thumb) {
        if (visible) {
            return;
        }

        visible = true;
        thumb.animate().alpha(1f).translationX(0).setDuration(150L).setInterpolator(translateInterpolator).start();
    }

    @Override
    public void hideDragThumb(View thumb) {
        if (!hidden) {
            return;
        }

        hidden = false;
        // An offset of 0 means the thumb just fades in place when it isn't flush against its edge.
        int margin = 0;
        // Slides the thumb out past the edge it sits on, mirrored for RTL layouts
        var isRtl = anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        var width = Math.max(thumb.getWidth(), thumb.getWidth());
        // In RTL the thumb slides left by its width only if it touches the left edge, e.g. width
        // 12 gives translationX -12; in LTR it slides right only when its right side meets the
        // anchor's width.
        if (isRtl) {
            if (thumb.getLeft() == 0) {
                margin = -width;
            }
        } else {
            if (thumb.getRight() == anchorView.getWidth()) {
                margin = width;
            }
        }
        thumb.animate().alpha(0.0F).translationX(margin).setDuration(200L).setInterpolator(slideInterpolator).start();
    }

    @Override
    public void showDragThumb(View thumb) {
        if (hidden) {
            return;
        }
        hidden = true;
        // Translation returns to 0, undoing any slide from hideDragThumb.
        thumb.animate().alpha(1f).translationX(0).setDuration(150L).setInterpolator(slideInterpolator).start();
    }

    @Override
    public boolean isAutoHideEnabled() {
        return enabled;
    }

    @Override
    public int getAutoHideDelay() {
        // Fixed 3 * 1000 = 3000 ms before auto-hide.
        return 3*1000;
    }
}
