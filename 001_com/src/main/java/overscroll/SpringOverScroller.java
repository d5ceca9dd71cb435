/*
 * Drives one scroll motion on two axes, either as a platform fling or as a separate spring per
 * axis that moves a float position toward a rest value. The flinging flag decides whether
 * getCurrX/Y and the velocity getters read the fling or the springs, and starting a spring on
 * either axis ends a running fling. A caller starts a motion, then calls computeScrollOffset each
 * frame and reads the current values until it returns false. Each spring keeps its own clock, so
 * the two axes can start at different times.
 */
package overscroll;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

/**
 * Scroller of NestedScrollLayout. A fling runs on the platform OverScroller; an over-fling, a pager
 * over-fling and a spring back run a unit-mass spring (tension, friction) from a start position and
 * velocity to its rest position, until both the displacement and the velocity fall under their
 * thresholds.
 */
public class SpringOverScroller {
    private static final float DEFAULT_DISPLACEMENT_THRESHOLD = 0.5f;
    private static final float DEFAULT_VELOCITY_THRESHOLD = 1f;
    /**
     * Longest integration step, in seconds: each frame's elapsed time is cut into steps of at most
     * 4 ms.
     */
    private static final float STEP_SECONDS = 0.004f;

    private final OverScroller flingScroller;
    private final Spring springX = new Spring();
    private final Spring springY = new Spring();
    private boolean flinging;
    /**
     * With these defaults the damping ratio, friction / (2 * sqrt(tension)), is 30 / 31.6, about
     * 0.95, just under critical.
     */
    private float tension = 250f;
    private float friction = 30f;
    private float displacementThreshold = DEFAULT_DISPLACEMENT_THRESHOLD;
    private float velocityThreshold = DEFAULT_VELOCITY_THRESHOLD;
    private boolean flag;
    private boolean springEnabled = true;

    public SpringOverScroller(Context context) {
        flingScroller = new OverScroller(context);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** Whether the scroller is in spring mode; the refresh layout turns it off. */
    public void setSpringEnabled(boolean enabled) {
        this.springEnabled = enabled;
    }

    public void setSpringConfig(float tension, float friction) {
        this.tension = tension;
        this.friction = friction;
    }

    public void setDisplacementThreshold(float threshold) {
        displacementThreshold = threshold;
    }

    public void setVelocityThreshold(float threshold) {
        velocityThreshold = threshold;
    }

    public void resetDisplacementThreshold() {
        displacementThreshold = DEFAULT_DISPLACEMENT_THRESHOLD;
    }

    public void resetVelocityThreshold() {
        velocityThreshold = DEFAULT_VELOCITY_THRESHOLD;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        // Marks both springs done so only the fling moves; their old positions stay until a spring
        // starts again.
        springX.finished = true;
        springY.finished = true;
        flinging = true;
        flingScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void overFlingX(int start, int end, int velocity) {
        startSpring(springX, start, end, velocity);
    }

    public void overFlingY(int start, int end, int velocity) {
        startSpring(springY, start, end, velocity);
    }

    /** Over-scroll of the refresh layout: runs from start towards end with the given velocity. */
    public void overScrollX(int start, int end, int velocity) {
        startSpring(springX, start, end, velocity);
    }

    public void overScrollY(int start, int end, int velocity) {
        startSpring(springY, start, end, velocity);
    }

    public void pagerOverFlingX(int start, int end, int velocity) {
        startSpring(springX, start, end, velocity);
    }

    public void pagerOverFlingY(int start, int end, int velocity) {
        startSpring(springY, start, end, velocity);
    }

    public void springBackX(int start, int end, int velocity) {
        startSpring(springX, start, end, velocity);
    }

    public void springBackY(int start, int end, int velocity) {
        startSpring(springY, start, end, velocity);
    }

    /**
     * Leaves the other axis as it is, so X and Y springs can run together. Aborting a running
     * fling first makes the getters read this spring instead of the fling.
     */
    private void startSpring(Spring spring, int start, int end, int velocity) {
        if (flinging) {
            flingScroller.abortAnimation();
            flinging = false;
        }
        spring.position = start;
        spring.rest = end;
        spring.velocity = velocity;
        // Stamps the animation clock so the first advance integrates only the time since this
        // call.
        spring.lastTime = AnimationUtils.currentAnimationTimeMillis();
        spring.finished = false;
    }

    public boolean isFinished() {
        return (!flinging || flingScroller.isFinished()) && springX.finished && springY.finished;
    }

    public void abortAnimation() {
        flingScroller.abortAnimation();
        if (flinging) {
            // Read after the abort, so a stopped fling hands its final position to the springs,
            // which getCurrX/Y then return.
            springX.position = flingScroller.getCurrX();
            springY.position = flingScroller.getCurrY();
        }
        flinging = false;
        springX.finished = true;
        springY.finished = true;
    }

    /**
     * Stops the motion where it is now (unlike abortAnimation, which jumps a fling to its end).
     */
    public void forceFinished(boolean finished) {
        if (!finished) {
            return;
        }
        if (flinging) {
            springX.position = flingScroller.getCurrX();
            springY.position = flingScroller.getCurrY();
            flingScroller.forceFinished(true);
            flinging = false;
        }
        springX.finished = true;
        springY.finished = true;
    }

    /**
     * Advances the running motion to now; false once nothing moves any more.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }
        // On the frame the fling ends, flinging drops but this call still returns true, so the
        // caller reads the position once more.
        if (flinging && !flingScroller.computeScrollOffset()) {
            flinging = false;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        springX.advance(now);
        springY.advance(now);
        return true;
    }

    public int getCurrX() {
        return flinging ? flingScroller.getCurrX() : Math.round(springX.position);
    }

    public int getCurrY() {
        return flinging ? flingScroller.getCurrY() : Math.round(springY.position);
    }

    public float getCurrVelocityX() {
        // OverScroller reports only a speed, so the sign comes from the fling's direction: start 0
        // and final -300 give minus the speed.
        return flinging ? velocityOf(flingScroller.getFinalX() - flingScroller.getStartX()) : springX.velocity;
    }

    public float getCurrVelocityY() {
        return flinging ? velocityOf(flingScroller.getFinalY() - flingScroller.getStartY()) : springY.velocity;
    }

    private float velocityOf(int distance) {
        return Math.signum(distance) * flingScroller.getCurrVelocity();
    }

    /**
     * State of one axis: position in pixels, velocity in pixels per second, lastTime in
     * animation-clock milliseconds. finished starts true, so an axis that was never started does
     * not hold isFinished at false.
     */
    private final class Spring {
        float position;
        float rest;
        float velocity;
        long lastTime;
        boolean finished = true;

        void advance(long now) {
            if (finished) {
                return;
            }
            // Caps one call at 64 ms, so a long pause between frames advances the spring by at
            // most 64 ms of simulated time instead of jumping.
            float elapsed = Math.min((now - lastTime) / 1000f, 0.064f);
            lastTime = now;
            while (elapsed > 0f) {
                float dt = Math.min(STEP_SECONDS, elapsed);
                // Velocity is updated before position, so each position step uses the new
                // velocity. With the defaults, position 100, rest 0 and velocity 0, the
                // acceleration is -25000, and one 4 ms step leaves velocity -100 and position
                // 99.6.
                float acceleration = -tension * (position - rest) - friction * velocity;
                velocity += acceleration * dt;
                position += velocity * dt;
                elapsed -= dt;
            }
            // Snaps to rest only when both values are small, so a fast pass through the rest point
            // keeps the spring running.
            if (Math.abs(position - rest) < displacementThreshold && Math.abs(velocity) < velocityThreshold) {
                position = rest;
                velocity = 0f;
                finished = true;
            }
        }
    }
}
