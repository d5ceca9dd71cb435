/*
 * Computes scroll positions over time for an owner that calls computeScrollOffset each frame and
 * then reads getCurrX and getCurrY. startScroll runs a timed move (mode 0) along either the given
 * interpolator or a built-in exponential curve. startSpringScrollWithVelocity instead hands the x
 * position to a SpringAnimation (mode 3), which writes currX through a property adapter and marks
 * the scroll finished from its end listener. A mode 1 branch walks precomputed spline tables and
 * clamps the result to min and max bounds. Both start methods cancel any running spring before
 * they write new state.
 */
package com.vivo.Tips.view.banner;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class CustomizeScroller {
    private static final String TAG = "CustomizeScroller";
    private float friction;
    /**
     * Pixels per inch: display density times 160, set once in the constructor.
     */
    private final float physicalScale;
    private boolean flywheel;
    private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    // Fling friction
    private float flingDeceleration;

    /**
     * Target, current and start coordinates; computeScrollOffset moves curr from start toward
     * final, and the min and max bounds are applied only in mode 1.
     */
    private int finalY;
    private int currX;
    private int currY;
    private int startX;
    private int startY;
    private int finalX;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;

    private float currVelocity;
    private int splineDistance;
    private long startTime;
    private int duration;
    /**
     * Holds 1 / duration, or 1 when duration is not positive, so mode 0 multiplies the elapsed
     * millis instead of dividing.
     */
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    /**
     * Set once mode 0 passes half the duration and cleared by each start call.
     */
    private boolean halfway;

    private Interpolator interpolator;
    /**
     * 0 is a timed scroll, 1 a table-driven fling with bounds, 3 a spring.
     */
    private int mode;
    private boolean useInterpolator = false;

    /**
     * Starts true. The start methods and setFinalX clear it; reaching the end, abortAnimation,
     * forceFinished or the spring's end listener set it.
     */
    private boolean finished;

    private final static float DEFAULT_OVERSCROLL_FRICTION = 0.84f;
    private float overScrollDecel;

    /**
     * Holds 101 samples of a cubic curve filled in the static block; entry i pairs with time
     * i/100, and index 100 is pinned to 1.
     */
    private static final float[] SPLINE_POSITION = new float[101];
    private static final float[] SPLINE_TIME = new float[101];

    /**
     * Input multiplier for splineFlingPosition, so an input of 1 lands at x = 8 in its second
     * branch; splineNormalize then rescales the output.
     */
    private static float splineScale = 8.0f;
    private static float splineNormalize = 1;
    private float springFactor;
    /**
     * Non-null only while a spring scroll is active; onSpringEnd and both start methods clear it.
     */
    private SpringAnimation springAnimation;
    /**
     * Lets SpringAnimation read and write currX. setValue truncates the float to int, and only x
     * is animated, so y stays where the start call put it.
     */
    private final static FloatPropertyCompat SPLINE_SPRING_PROPERTY = new FloatPropertyCompat("splineOverScrollerSpring") {
        @Override
        public void setValue(Object object, float value) {
            setPosition((CustomizeScroller) object, value);
        }

        @Override
        public float getValue(Object object) {
            return getPosition((CustomizeScroller) object);
        }

        public float getPosition(CustomizeScroller object) {
            return object.currX;
        }

        public void setPosition(CustomizeScroller object, float position) {
            object.currX = (int) position;
        }
    };

    static {
        // precompute the spline position and time tables by bisection
        float x_min = 0.0f;
        float y_min = 0.0f;
        // x_min and y_min are not reset per sample, so each bisection starts from the previous
        // root; this works because alpha rises with i and both cubics rise over [0, 1].
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                // Bisects x until the curve value tx is within 1e-5 of alpha; tx is a cubic Bezier
                // in x with control values 0, 0.175, 0.35 and 1.
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * 0.175f + x * 0.35000002f) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5)
                    break;
                if (tx > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            // With x found for time alpha, the position entry reads a second cubic, with control
            // values 0, 0.5, 1 and 1, at the same parameter; for i = 0 both searches settle near
            // 0, so the first entry is near 0.
            SPLINE_POSITION[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

            // The time table is the inverse pairing: it bisects the position cubic for alpha and
            // reads the time cubic at that parameter.
            float y_max = 1.0f;
            float y, dy;
            while (true) {
                y = y_min + (y_max - y_min) / 2.0f;
                coef = 3.0f * y * (1.0f - y);
                dy = coef * ((1.0f - y) * 0.5f + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1E-5)
                    break;
                if (dy > alpha)
                    y_max = y;
                else
                    y_min = y;
            }
            SPLINE_TIME[i] = coef * ((1.0f - y) * 0.175f + y * 0.35000002f) + y * y * y;
        }
        // Both ends are pinned to 1 because the loop fills only indices 0 to 99, while mode 1
        // reads index idx + 1, which can be 100.
        SPLINE_POSITION[100] = SPLINE_TIME[100] = 1.0f;
        splineScale = 8.0f;
        splineNormalize = 1.0f;
        // splineNormalize must be 1 during this call so the raw value at 1 is measured; its
        // reciprocal then makes splineFlingPosition(1) return exactly 1.
        splineNormalize = 1.0f / splineFlingPosition(1.0f);
    }

    public CustomizeScroller(Context context) {
        this(context, null);
    }

    public CustomizeScroller(Context context, Interpolator interpolator) {
        // Flywheel is true when the app targets Honeycomb or later.
        this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
    }

    public CustomizeScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.finished = true;
        this.friction = ViewConfiguration.getScrollFriction();
        this.halfway = false;
        this.useInterpolator = false;
        this.finished = true;
        this.interpolator = interpolator;
        this.physicalScale = context.getResources().getDisplayMetrics().density * 160.0f;
        this.flingDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        // Overscroll deceleration uses the fixed 0.84 friction instead of the system scroll
        // friction.
        this.overScrollDecel = computeDeceleration(DEFAULT_OVERSCROLL_FRICTION);
    }

    private float computeDeceleration(float friction) {
        return physicalScale * 386.0878f * friction; // deceleration = ppi * g * friction
    }

    /**
     * Runs when the spring ends and also when it is cancelled; it snaps currX to the target, so
     * getCurrX reports the exact end even if the spring stopped a fraction short.
     */
    private void onSpringEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        springAnimation = null;
        finished = true;
        currX = finalX;
    }

    /**
     * Maps normalized time to normalized distance. The input is scaled by 8; the first branch
     * covers x below 1 and the second approaches a ceiling exponentially, and both give 0.36787945
     * at x = 1, so the curve has no jump. For example, 0.25 becomes x = 2, which gives about 0.768
     * after normalizing, and 0 gives 0.
     */
    static float splineFlingPosition(float x) {
        x *= splineScale;
        float position;
        if (x < 1.0f) {
            position = x - (1.0f - (float) Math.exp(-x));
        } else {
            position = 0.36787945f + (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f;
        }
        return position * splineNormalize;
    }

    /**
     * Jumps straight to the target on both axes; cancelling a running spring also fires
     * onSpringEnd, which does the same for x and drops the animation.
     */
    public void abortAnimation() {
        LogUtils2.logVerbose(TAG, "abortAnimation...");
        currX = finalX;
        currY = finalY;
        if (springAnimation != null && springAnimation.isRunning()) {
            springAnimation.cancel();
        }
        finished = true;
    }

    /**
     * Returns false only once the scroll is finished; the call that reaches the duration snaps to
     * the end and still returns true, so the caller draws that last frame.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }
        if (mode == 3) {
            // the spring animation updates currX itself
            return true;
        }
        // Elapsed time is measured on the animation clock from the start call.
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    // Example: a duration of 400 with 100 ms elapsed gives sc = 0.25; with no
                    // interpolator the spline turns that into about 0.768, so with deltaX 500
                    // currX becomes startX + 384.
                    float sc = timePassed * durationReciprocal;
                    if (interpolator == null)
                        sc = splineFlingPosition(sc);
                    else
                        sc = interpolator.getInterpolation(sc);

                    if (!halfway && timePassed >= (this.duration / 2)) {
                        halfway = true;
                    }

                    currX = startX + Math.round(sc * deltaX);
                    currY = startY + Math.round(sc * deltaY);
                    break;
                case 1:
                    // Table lookup with linear interpolation: alpha 0.255 gives idx 25, and the
                    // distance is entry 25 plus 0.005 times the slope toward entry 26; at idx 100
                    // the distance stays 1 and the velocity 0.
                    float alpha = timePassed / (float) duration;
                    int idx = (int) (100.0f * alpha);
                    float distanceCoef = 1.0f;
                    float velocityCoef = 0.0f;
                    if (idx < 100) {
                        float t_inf = idx / 100.0f;
                        float t_sup = (idx + 1) / 100.0f;
                        float d_inf = SPLINE_POSITION[idx];
                        float d_sup = SPLINE_POSITION[idx + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (alpha - t_inf) * velocityCoef;
                    }

                    // Velocity in pixels per second: the table slope times splineDistance, divided
                    // by the duration in ms, times 1000.
                    currVelocity = velocityCoef * splineDistance / duration * 1000.0f;
                    currX = startX + Math.round(distanceCoef * (finalX - startX));
                    // Positions are clamped to the min and max bounds, and the fling finishes
                    // early once both axes sit on their targets.
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef * (finalY - startY));
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }

            }
        } else {
            // Reached when time is up, or at once when duration is not positive: snap to the
            // target and finish.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Only sets the flag; it neither cancels a running spring nor moves the position.
     */
    public final void forceFinished(boolean finished) {
        LogUtils2.logVerbose(TAG, "forceFinished finished=" + finished);
        this.finished = finished;
    }

    public final int getCurrX() {
        return currX;
    }

    public final int getCurrY() {
        return currY;
    }

    public final int getFinalX() {
        return finalX;
    }

    public final int getFinalY() {
        return finalY;
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * Retargets x. deltaX is recomputed from the original startX, so mode 0 keeps its elapsed
     * fraction and heads for the new end; the spring's own target is left as it was.
     */
    public void setFinalX(int newX) {
        finalX = newX;
        deltaX = finalX - startX;
        finished = false;
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     * @param startX Starting horizontal scroll offset in pixels. Positive
     *        numbers will scroll the content to the left.
     * @param startY Starting vertical scroll offset in pixels. Positive numbers
     *        will scroll the content up.
     * @param dx Horizontal distance to travel. Positive numbers will scroll the
     *        content to the left.
     * @param dy Vertical distance to travel. Positive numbers will scroll the
     *        content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        LogUtils2.logControlled("PagedView", "startScroll : startX = " + startX + "; dx = " + dx);
        // A running spring is cancelled first. Its end listener fires during cancel and sets
        // finished and currX, so the new state has to be written after this.
        if (springAnimation != null) {
            springAnimation.cancel();
            springAnimation = null;
        }
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        halfway = false;

        // A zero or negative duration sets the reciprocal to 1 so nothing divides by zero, and
        // computeScrollOffset then snaps to the end on its first call.
        if (this.duration > 0) {
            durationReciprocal = 1.0f / (float) this.duration;
        } else {
            durationReciprocal = 1.0f;
        }
        currX = startX;
        currY = startY;

        // When both conditions hold, the end point becomes where the interpolator lands at 1,
        // truncated to int.
        if (interpolator != null && useInterpolator) {
            finalX = (int) (startX + deltaX * interpolator.getInterpolation(1.0f));
            finalY = (int) (startY + deltaY * interpolator.getInterpolation(1.0f));
        }
    }

    /**
     * Spring form of startScroll. It records the same start, delta and duration fields, but only x
     * is animated, by a SpringAnimation that heads for finalX from the given velocity; duration
     * does not limit the spring.
     */
    public void startSpringScrollWithVelocity(int startX, int startY, int dx, int dy, int duration, float velocity) {
        LogUtils2.logControlled("PagedView", "startScroll : startX = " + startX + "; dx = " + dx);
        if (springAnimation != null) {
            springAnimation.cancel();
            springAnimation = null;
        }
        mode = 3;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        halfway = false;

        if (this.duration > 0) {
            durationReciprocal = 1.0f / (float) this.duration;
        } else {
            durationReciprocal = 1.0f;
        }
        currX = startX;
        currY = startY;

        springAnimation = new SpringAnimation(this, SPLINE_SPRING_PROPERTY);
        float stiff = 250f;
        float damp = 0.95f;
        // A softer, less damped spring is used in the foldable small-window case.
        if (ViewUtils.isFoldableSmallWindow(TipsApplication.getInstance())) {
            stiff = 200f;
            damp = 0.92f;
        }
        springAnimation.setSpring(new SpringForce(finalX).setStiffness(stiff).setDampingRatio(damp));
        springAnimation.setStartVelocity(velocity);
        springAnimation.animateToFinalPosition(finalX);
        springAnimation.addEndListener(this::onSpringEnd);
        springFactor = 0;
    }

    /**
     * @param from the start value of the animation.
     * @param delta the shift value.
     * @param duration the duration of the scroll.
     * @param velocity the velocity value of the animation.
     */
    public void startSpringScroll(int from, int delta, int duration, float velocity) {
        // Horizontal-only shortcut, with y fixed at 0.
        startSpringScrollWithVelocity(from, 0, delta, 0, duration, velocity);
    }
}
