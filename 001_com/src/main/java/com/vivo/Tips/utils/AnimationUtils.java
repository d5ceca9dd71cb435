package com.vivo.Tips.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Show and hide animations of the share panel: the panel slides up from the bottom of its
 * container while the cover behind it fades in, and the reverse.
 */
public final class AnimationUtils {
    private static final long DURATION = 250L;

    private AnimationUtils() {
    }

    /** Shows the container and starts the show animation; returns it so it can be cancelled. */
    public static Animator showShareAnimation(Context context, final ViewGroup container, final View shareView, final View coverView) {
        // Returns null when there is nothing to animate, and views stay as they were. Callers must
        // allow for a null animator.
        if (container == null || shareView == null) {
            return null;
        }
        container.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        // Before layout the panel's height is 0, so the container's height is used to start it off
        // screen. Example: panel 0, container 600 means it slides from 600 to 0.
        float distance = shareView.getHeight() > 0 ? shareView.getHeight() : container.getHeight();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat(shareView, View.TRANSLATION_Y, distance, 0f);
        if (coverView != null) {
            // The cover is made visible first and fades from 0, so it never flashes at full
            // opacity.
            coverView.setVisibility(View.VISIBLE);
            set.playTogether(slide, ObjectAnimator.ofFloat(coverView, View.ALPHA, 0f, 1f));
        } else {
            set.play(slide);
        }
        set.setDuration(DURATION);
        set.start();
        return set;
    }

    /** Starts the hide animation; the panel, the cover and the container are hidden at its end. */
    public static Animator hideShareAnimation(Context context, final ViewGroup container, final View shareView, final View coverView) {
        if (container == null || shareView == null) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        // The cover fades from its current alpha, so hiding midway through a show does not jump to
        // opaque first.
        ObjectAnimator slide = ObjectAnimator.ofFloat(shareView, View.TRANSLATION_Y, 0f, shareView.getHeight());
        if (coverView != null) {
            set.playTogether(slide, ObjectAnimator.ofFloat(coverView, View.ALPHA, coverView.getAlpha(), 0f));
        } else {
            set.play(slide);
        }
        set.setDuration(DURATION);
        // onAnimationEnd also runs after cancel, so a cancelled hide still leaves all three views
        // gone.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shareView.setVisibility(View.GONE);
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                container.setVisibility(View.GONE);
            }
        });
        set.start();
        return set;
    }
}
