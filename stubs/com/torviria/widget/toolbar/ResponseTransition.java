package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Stand-in for the UI library's two-way cross-fade of the title bar's edit buttons. Each play
 * drives two listeners with an animated value named "alpha": the first phase fades the first
 * listener out (1 to 0) and the second in (0 to 1); the second phase does the reverse. The
 * builder gives each phase its delays, durations and curves (out first, in second).
 */
public class ResponseTransition {

    /** Receives one fading part of a cross-fade. */
    public interface Listener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationUpdate(ValueAnimator animation);
    }

    /** Timing of the two phases: delays and durations in milliseconds, and curves. */
    public static class Builder {
        private final long[] firstRange = {0, 0, 250, 250};
        private final long[] secondRange = {0, 0, 250, 250};
        private final Interpolator[] firstInterpolators = new Interpolator[2];
        private final Interpolator[] secondInterpolators = new Interpolator[2];

        public Builder setFirstRange(int outDelay, int inDelay, int outDuration, int inDuration) {
            set(firstRange, outDelay, inDelay, outDuration, inDuration);
            return this;
        }

        public Builder setSecondRange(int outDelay, int inDelay, int outDuration, int inDuration) {
            set(secondRange, outDelay, inDelay, outDuration, inDuration);
            return this;
        }

        public Builder setFirstInterpolators(Interpolator out, Interpolator in) {
            firstInterpolators[0] = out;
            firstInterpolators[1] = in;
            return this;
        }

        public Builder setSecondInterpolators(Interpolator out, Interpolator in) {
            secondInterpolators[0] = out;
            secondInterpolators[1] = in;
            return this;
        }

        private static void set(long[] range, int outDelay, int inDelay, int outDuration, int inDuration) {
            range[0] = outDelay;
            range[1] = inDelay;
            range[2] = outDuration;
            range[3] = inDuration;
        }
    }

    private final Builder builder;
    private AnimatorSet first;
    private AnimatorSet second;

    public ResponseTransition(Builder builder) {
        this.builder = builder;
    }

    /** Prepares the first phase: {@code fadeOut} goes from 1 to 0, {@code fadeIn} from 0 to 1. */
    public void playFirst(Listener fadeOut, Listener fadeIn) {
        cancel(first);
        first = build(fadeOut, fadeIn, builder.firstRange, builder.firstInterpolators);
    }

    /** Prepares the second phase: {@code fadeIn} goes from 0 to 1, {@code fadeOut} from 1 to 0. */
    public void playSecond(Listener fadeIn, Listener fadeOut) {
        cancel(second);
        second = build(fadeOut, fadeIn, builder.secondRange, builder.secondInterpolators);
    }

    public void startFirst() {
        cancel(second);
        if (first != null) {
            first.start();
        }
    }

    public void startSecond() {
        cancel(first);
        if (second != null) {
            second.start();
        }
    }

    private static void cancel(AnimatorSet set) {
        if (set != null && set.isRunning()) {
            set.cancel();
        }
    }

    private static AnimatorSet build(Listener fadeOut, Listener fadeIn, long[] range, Interpolator[] curves) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade(fadeOut, 1f, 0f, range[0], range[2], curves[0]),
                fade(fadeIn, 0f, 1f, range[1], range[3], curves[1]));
        return set;
    }

    private static ValueAnimator fade(final Listener listener, float from, float to, long delay, long duration,
                                      Interpolator curve) {
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", from, to));
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        if (curve != null) {
            animator.setInterpolator(curve);
        }
        if (listener != null) {
            animator.addUpdateListener(listener::onAnimationUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }
            });
        }
        return animator;
    }
}
