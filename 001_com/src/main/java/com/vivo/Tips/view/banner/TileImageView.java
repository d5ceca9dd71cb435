/*
 * Image view that gives press feedback and tells horizontal swipes from taps. A press fades alpha
 * from 1 to 0.6, and release or cancel fades it back, each over 200 ms with the same path
 * interpolator; one animator is cancelled before the other starts. A move of at least 20 px
 * sideways and under 20 px vertically marks a swipe, and that move and the closing up event are
 * consumed, so the base view never sees them as a click. Drawing exceptions are swallowed, and
 * recycled bitmaps are replaced by a default image.
 */
package com.vivo.Tips.view.banner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.vivo.Tips.R;

@SuppressLint("AppCompatCustomView")
public class TileImageView extends ImageView {
    private static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * 左右滑动的阈值
     */
    private static final int MIN_DISTANCE = 20;
    /**
     * Touch down时的坐标
     */
    private float downX, downY;
    private boolean swiped = false;
    private ObjectAnimator dimAnimator;
    private ObjectAnimator restoreAnimator;

    public TileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    /**
     * Cancels the restore fade first so the two never drive alpha at once; cancel followed by
     * start restarts the dim from its fixed start of 1, even if a restore had left alpha part way.
     */
    private void startDimAnimator() {
        if (restoreAnimator != null) {
            restoreAnimator.cancel();
        }
        if (dimAnimator != null) {
            dimAnimator.cancel();
            dimAnimator.start();
        }
    }

    private void startRestoreAnimator() {
        if (dimAnimator != null) {
            dimAnimator.cancel();
        }
        if (restoreAnimator != null) {
            restoreAnimator.cancel();
            restoreAnimator.start();
        }
    }

    /**
     * Both animators carry explicit start and end values, so each run covers the full range from 1
     * to 0.6 or back.
     */
    private void initAnimators() {
        dimAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0.6f);
        dimAnimator.setDuration(200);
        dimAnimator.setInterpolator(INTERPOLATOR);
        restoreAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.6f, 1);
        restoreAnimator.setDuration(200);
        restoreAnimator.setInterpolator(INTERPOLATOR);
    }

    /**
     * Any exception from drawing is caught and dropped here and in onDraw rather than propagating
     * out of the draw pass.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            //ignore
        }
    }


    /**
     * Example: a down at (100, 50) and then a move to (125, 60) give dx 25 and dy 10, so swiped is
     * set and the move is consumed; the later up returns true without reaching super, so no click
     * fires. Moves that fail the test still go to super, and a new down clears swiped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //如果是按下
            swiped = false;
            downX = event.getX(); //获得按下的x坐标
            downY = event.getY(); //获得按下的y坐标
            if (isEnabled()) {
                startDimAnimator();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { //如果是拖动
            float currentX = event.getX();
            float currentY = event.getY();
            if (Math.abs(currentX - downX) >= MIN_DISTANCE && Math.abs(currentY - downY) < MIN_DISTANCE) { //水平滑动距离超过MIN_DISTANCE,且竖直滑动距离小于MIN_DISTANCE
                swiped = true;
                return true;
            } //如果是左右滑动
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) { //如果松开或者取消事件
            // The restore fade runs on up or cancel only when the view is enabled, matching the
            // dim on down.
            if (isEnabled()) {
                startRestoreAnimator();
            }
            if (swiped) {
                //重置swiped
                swiped = false;
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A recycled bitmap cannot be drawn, so it is replaced by the default drawable, decoded
        // again on each such call; null passes through unchanged.
        if (bm != null && bm.isRecycled()) {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.fan_default_image);
        }
        super.setImageBitmap(bm);
    }
}
