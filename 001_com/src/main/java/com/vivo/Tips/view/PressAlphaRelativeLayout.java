package com.vivo.Tips.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

/**
 * PressAlphaRelativeLayout is a custom view that extends RelativeLayout
 * and facilitates animations based on touch events.
 *
 * When the view is pressed, it transitions to a specified alpha level.
 * Upon release, it smoothly returns to full opacity.
 */
public class PressAlphaRelativeLayout extends RelativeLayout {
    /**
     * The same easing curve is shared by the press and release animations.
     */
    private static final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    private ObjectAnimator alphaAnimator;

    public PressAlphaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The press animator is recreated on every layout pass, so alphaAnimator is null until the
     * first layout and a press before then does not animate.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        prepareAnimator();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled()) {
                    playPressAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled()) {
                    playReleaseAnimation();
                }
                break;
            default:
                // other actions are handled by the superclass
        }
        // Returning the result of super keeps the normal click and press handling intact.
        return super.onTouchEvent(event);
    }

    private void playPressAnimation() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            // Cancelling before start restarts the fade from 1.0 even when a press animation is
            // already running.
            alphaAnimator.start();
        }
    }

    private void playReleaseAnimation() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        // The release animation always starts from 0.6, so a release during the press fade jumps
        // to 0.6 before fading back to 1.0.
        ObjectAnimator reverseAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.6f, 1.0f);
        reverseAnimator.setDuration(200);
        reverseAnimator.setInterpolator(interpolator);
        reverseAnimator.start();
    }

    // Prepare the press animator for alpha change
    private void prepareAnimator() {
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.6f);
        alphaAnimator.setDuration(200);
        alphaAnimator.setInterpolator(interpolator);
    }
}
