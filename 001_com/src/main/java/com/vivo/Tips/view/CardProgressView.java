/*
 * Draws a circular progress indicator with two modes. In normal mode a dot sits on a gradient ring
 * at an angle picked from a current value out of a maximum, with "current/max" text in the middle.
 * In video mode the dot slides to the centre and grows, and a filled wedge shows playback
 * progress. onSizeChanged derives the centre, both rectangles, the gradients and the dot's resting
 * distance, and onDraw combines these with fields that ValueAnimator listeners keep rewriting, so
 * animations only give sensible frames after the view has been sized. Playback progress arrives
 * through ProgressHandler, which a VideoProgressThread feeds by posting a refresh message once a
 * second.
 */
package com.vivo.Tips.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.content.ContextCompat;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.BitmapUtil;
import com.vivo.Tips.utils.ViewUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.io.File;
import java.lang.ref.WeakReference;

public class CardProgressView extends View {

    private static final String TAG = "CardProgressView";
    /**
     * Mode constants compared against mViewMode; any other int passed to the setters is stored but
     * triggers no animation.
     */
    private static final int VIEW_MODE_VIDEO = 0;
    private static final int VIEW_MODE_NORMAL = 1;
    private static final int MSG_REFRESH = 2019;
    private static final long ANIMATION_DURATION_250 = 250L;
    private static final long ANIMATION_DURATION_167 = 167L;
    private Paint mRingPaint;
    private int mStrokeWidth;
    private int mRingRadius;
    private Paint mTextPaint;
    private int mNumberColor;
    private Paint mUnitPaint;
    private int mUnitColor;
    private Paint mProgressPaint;

    private RectF mOuterRect = new RectF();
    private RectF mInnerRect = new RectF();
    private Point mCenter = new Point();

    private int mTextSize;
    private int mUnitTextSize;
    private Rect mTextBounds = new Rect();
    private SweepGradient mSweepGradient;
    private SweepGradient mSweepGradientAlt;

    private int mOuterRadius;
    private int mInnerRadius;

    private Paint mDotPaint;
    private Paint mDotShadowPaint;
    private int mDotSize;
    private int mIndicatorRadius;
    private int mIndicatorPadding;

    private int mMaxValue;
    private int mCurValue;
    /**
     * Distance from the ring centre to the dot's centre. It equals mDotMaxOffset at rest in normal
     * mode and reaches exactly 0 at the end of the video-mode animation, which is the condition
     * drawProgressArc waits for.
     */
    private float mDotOffset;
    private float mDotMaxOffset;

    private Interpolator mProgressInterpolator = new PathInterpolator(0.26f, 0.0f, 0.4f, 1.0f);
    private Interpolator mDefaultInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    private Interpolator mAngleInterpolator = mDefaultInterpolator;
    private Interpolator mFadeInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    private ValueAnimator mAngleAnimator;
    private ValueAnimator mProgressAnimator;
    private ValueAnimator mResetAnimator;

    private float mDotRadius;
    private float mDotAngle;
    /**
     * Degrees between consecutive values, used by getAngleForValue; it stays at its initial value
     * until setNormalMaxValue is called.
     */
    private float mDegreePerStep = -45;
    private float mAngleOffset = 0;
    private PointF mDotPosition = new PointF();
    private Path mPath = new Path();
    private PointF mScratchPointT = new PointF();
    private PointF mScratchPointU = new PointF();
    private PointF mScratchPointV = new PointF();

    /**
     * One per view, so MSG_REFRESH from a VideoProgressThread reaches only the view it was built
     * for, and stopping one view leaves the others' refreshes queued.
     */
    ProgressHandler mHandler;

    /**
     * Starts in normal mode, so a first setViewMode(VIEW_MODE_NORMAL) is not a change and runs no
     * reset animation.
     */
    private int mViewMode = VIEW_MODE_NORMAL;
    private long mVideoTotalDuration;
    /**
     * Playback fraction written by ProgressHandler; drawProgressArc turns it into the wedge's
     * sweep.
     */
    private float mVideoProgress;

    /**
     * Ring gradient used before ROM 13, chosen once at class load by useMutedColors; the first and
     * last entries are equal so the sweep shows no seam where 360 degrees meets 0.
     */
    private static final int[] sGradientColorsLight = ViewUtils.useMutedColors() ? new int[]{
        0xffebd9c5,
        0xffefd7be,
        0xffd2d3d6,
        0xffc2c5c8,
        0xffc3c6c9,
        0xffd4d5d7,
        0xffebd9c5,
    } : new int[]{0xffff6e6e, 0xffeebb69, 0xffeee698, 0xff5dc4f6, 0xff76bdf5, 0xff9e80f6, 0xffff6e6e};

    /**
     * Scratch buffer that createSweepGradient refills on ROM 13 and above; its length follows
     * sShaderColors.
     */
    private int[] mShaderColorsAlt = new int[sShaderColors.length];

    /**
     * Source colours for the dot shadow gradient before ROM 13; blendColor overwrites their alpha,
     * and the two ends match for a seamless sweep.
     */
    private static final int[] sTrackColors = ViewUtils.useMutedColors() ? new int[]{
        0x80f0b31c,
        0x80f0b31c,
        0x80d9b968,
        0x80bec0c4,
        0x80f0b31c,} : new int[]{0x80ee7a69, 0x80eebb69, 0x805dc4f6, 0x805d9df6, 0x80ee7a69,};

    private int[] mShaderColors = new int[sTrackColors.length];

    /**
     * Ring gradient colours on ROM 13 and above, applied in onSizeChanged.
     */
    private static final int[] sPlaceholderColors = new int[]{
        0xffe3474d,
        0xffe3474d,
        0xffe3474d,
        0xffe3474d,
        0xffe3474d,
        0xffe3474d,
        0xffe3474d,
    };

    /**
     * Feeds both the wedge gradient (mSweepGradientAlt) and, on ROM 13 and above, the dot shadow
     * gradient.
     */
    private static final int[] sShaderColors = new int[]{
        0x80e3474d,
        0x80e3474d,
        0x80e3474d,
        0x80e3474d,
        0x80e3474d,
    };

    /**
     * Attribute colours kept apart from the animated ones, so each fade rebuilds its colour from
     * these and repeated fades never compound alpha.
     */
    private int mDefaultNumberColor;
    private int mDefaultUnitColor;
    private ValueAnimator mSecondaryAnimator;
    private ValueAnimator mFadeInAnimator;
    private ValueAnimator mFadeOutAnimator;
    private ValueAnimator mStartAnimator;
    private Bitmap mBitmap;
    private int mBaseSize;
    /**
     * Vertical shift applied to the ring, dot and wedge in onDraw; it is 0 on ROM 13 and above.
     */
    private float mTopOffset;
    /**
     * Width and height the view asks for when the parent does not force a size.
     */
    private float mViewSize;
    Rect mClipRect = new Rect();

    public CardProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mHandler = new ProgressHandler(this);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBaseSize = (int) (getResources().getDimension(R.dimen.card_progress_view_base_size));
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attributeSet, R.styleable.CardProgressView);
            // An explicit XML attribute wins in both branches; only the fallbacks differ, coming
            // from dimension resources before ROM 13 and from fixed dp values after.
            if (!ViewUtils.isRom13OrAbove()) {
                mStrokeWidth = (int) array.getDimension(R.styleable.CardProgressView_strokeWidth, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_stroke_width));
                mRingRadius = (int) array.getDimension(R.styleable.CardProgressView_ringRadius, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_ring_radius));
                mDotSize = (int) array.getDimension(R.styleable.CardProgressView_dotSize, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_dot_size));
                mIndicatorRadius = (int) array.getDimension(R.styleable.CardProgressView_indicatorRadius, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_indicator_radius));
                mIndicatorPadding = (int) array.getDimension(R.styleable.CardProgressView_indicatorPadding, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_indicator_padding));
                mUnitTextSize = (int) array.getDimension(R.styleable.CardProgressView_unitTextSize, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_unit_text_size));
                mTextSize = (int) array.getDimension(R.styleable.CardProgressView_textSize, context.getResources().getDimension(R.dimen.device_widget_list_item_progress_text_size));
                mTopOffset = context.getResources().getDimension(R.dimen.card_progress_view_offset);
                mViewSize = context.getResources().getDimension(R.dimen.card_progress_view_size);
            } else {
                mStrokeWidth = (int) array.getDimension(R.styleable.CardProgressView_strokeWidth, ViewUtils.dpToPxByContext(context, 6));
                mRingRadius = (int) array.getDimension(R.styleable.CardProgressView_ringRadius, ViewUtils.dpToPxByContext(context, 15));
                // The int cast truncates, so 4.2 dp at 3 px per dp gives 12.6 and becomes a 12 px
                // dot.
                mDotSize = (int) array.getDimension(R.styleable.CardProgressView_dotSize, ViewUtils.dpToPxByContext(context, 4.2f));
                mIndicatorRadius = (int) array.getDimension(R.styleable.CardProgressView_indicatorRadius, ViewUtils.dpToPxByContext(context, 12));
                mIndicatorPadding = (int) array.getDimension(R.styleable.CardProgressView_indicatorPadding, ViewUtils.dpToPxByContext(context, 4.5f));
                mUnitTextSize = (int) array.getDimension(R.styleable.CardProgressView_unitTextSize, ViewUtils.dpToPxByContext(context, 8));
                mTextSize = (int) array.getDimension(R.styleable.CardProgressView_textSize, ViewUtils.dpToPxByContext(context, 10f));
                mTopOffset = ViewUtils.dpToPxByContext(context, 0);
                mViewSize = ViewUtils.dpToPxByContext(context, 60);
            }
            mUnitColor = array.getColor(R.styleable.CardProgressView_unitColor, ContextCompat.getColor(context, R.color.dialer_list_item_secondary_color));
            mNumberColor = array.getColor(R.styleable.CardProgressView_numberColor, ContextCompat.getColor(context, R.color.dialer_list_item_sub_header_round_image_background_color));
            // Snapshot of the resolved colours, which the fade animations use as their RGB source.
            mDefaultNumberColor = mNumberColor;
            mDefaultUnitColor = mUnitColor;
        } finally {
            if (array != null) {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                array.recycle();
            }
        }
        mBitmap = BitmapUtil.drawableToBitmap(ContextCompat.getDrawable(getContext(), ViewUtils.useMutedColors() ? R.drawable.device_widget_video_play : R.drawable.video_play));
    }

    /**
     * Value 1 always lands at 40 degrees and each further value adds mDegreePerStep. With max 5
     * the step is 80, so value 5 gives 40 + 4 * 80 = 360 and the values spread from 40 degrees to
     * a full turn.
     */
    private float getAngleForValue(int value) {
        return 40 + mDegreePerStep * (value - 1);
    }

    /**
     * Over 250 ms the value runs from 1 to 0, taking the number's alpha from 255 to 0 and the
     * unit's from 89 to 0. The 167 ms start delay lets the dot start moving before the text fades,
     * and only the inner square is invalidated.
     */
    private void startFadeOutAnimation() {
        mFadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(ANIMATION_DURATION_250);
        mFadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                mNumberColor = blendColor(value, mDefaultNumberColor);
                mUnitColor = blendColor(value * 0.35f, mDefaultUnitColor);
                invalidate((int)mInnerRect.left, (int)mInnerRect.top, (int)mInnerRect.right, (int)mInnerRect.bottom);
            }
        });
        mFadeOutAnimator.setInterpolator(mFadeInterpolator);
        mFadeOutAnimator.setStartDelay(ANIMATION_DURATION_167);
        mFadeOutAnimator.start();
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default by it (a 60 px default under a 40
     * px limit gives 40), and anything else uses the default.
     */
    private int measureDimension(int size, int defaultSize) {
        int result;
        int specSize = MeasureSpec.getSize(size);
        int specMode = MeasureSpec.getMode(size);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = defaultSize;
        }
        return result;
    }

    /**
     * Each frame writes mDotAngle and invalidates the whole view, since the dot can be anywhere on
     * the ring; the field keeps only the latest animator, which is the one the cancel helpers
     * stop.
     */
    private void animateAngle(float angleFrom, float angleTo) {
        mAngleAnimator = ValueAnimator.ofFloat(angleFrom, angleTo).setDuration(ANIMATION_DURATION_250);
        mAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mDotAngle = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        mAngleAnimator.setInterpolator(mAngleInterpolator);
        mAngleAnimator.start();
    }

    /**
     * Entering video mode: over 500 ms the value goes from 1 to 0, pulling the dot from its
     * resting distance to the centre while its radius grows from mDotSize to mIndicatorRadius. The
     * shadow alpha drops from 1.0 to 0.2 via 0.8 * value + 0.2, and a new gradient is built each
     * frame.
     */
    private void startProgressAnimation() {
        startFadeOutAnimation();
        mProgressAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500);
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                mDotOffset = mDotMaxOffset * value;
                mDotRadius = mDotSize + (mIndicatorRadius - mDotSize) * (1.0f - value);
                mDotShadowPaint.setShader(createSweepGradient(0.8f * value + 0.2f));
                invalidate();
            }
        });
        mProgressAnimator.setInterpolator(mProgressInterpolator);
        mProgressAnimator.start();
    }

    /**
     * Reverse of the video entry over 483 ms: the dot moves from the centre back to its resting
     * distance, shrinks to mDotSize, and its shadow returns to full alpha while the text fades
     * back in.
     */
    private void startResetAnimation() {
        startFadeInAnimation();
        mResetAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(483);
        mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                mDotOffset = mDotMaxOffset * value;
                mDotRadius = mIndicatorRadius - (mIndicatorRadius - mDotSize) * value;
                mDotShadowPaint.setShader(createSweepGradient(0.8f * value + 0.2f));
                invalidate();
            }
        });
        mResetAnimator.setInterpolator(mDefaultInterpolator);
        mResetAnimator.start();
    }

    private void startFadeInAnimation() {
        mFadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(ANIMATION_DURATION_250);
        mFadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                mNumberColor = blendColor(value, mDefaultNumberColor);
                mUnitColor = blendColor(value * 0.35f, mDefaultUnitColor);
                invalidate((int)mInnerRect.left, (int)mInnerRect.top, (int)mInnerRect.right, (int)mInnerRect.bottom);
            }
        });
        mFadeInAnimator.setInterpolator(mFadeInterpolator);
        mFadeInAnimator.setStartDelay(ANIMATION_DURATION_167);
        mFadeInAnimator.start();
    }

    /**
     * Keeps the colour's RGB but replaces its alpha with fraction * 255 rounded, ignoring the
     * input alpha: 0.35 gives 89, 0.2 gives 51 and 1.0 gives 255.
     */
    private int blendColor(float fraction, int closeColor) {
        int a = (int) (fraction * 255 + 0.5f);
        int r = Color.red(closeColor);
        int g = Color.green(closeColor);
        int b = Color.blue(closeColor);
        int color = Color.argb(a, r, g, b);
        return color;
    }

    /**
     * Builds the dot shadow gradient with every colour at the same alpha, using the same per-ROM
     * split as the ring. It reads mCenter, so it only gives a correct gradient after
     * onSizeChanged.
     */
    private SweepGradient createSweepGradient(float fraction) {
        if (!ViewUtils.isRom13OrAbove()) {
            for (int i = 0; i < sTrackColors.length; i++) {
                mShaderColors[i] = blendColor(fraction, sTrackColors[i]);
            }
            return new SweepGradient(mCenter.x, mCenter.y, mShaderColors, null);
        } else {
            for (int i = 0; i < sShaderColors.length; i++) {
                mShaderColorsAlt[i] = blendColor(fraction, sShaderColors[i]);
            }
            return new SweepGradient(mCenter.x, mCenter.y, mShaderColorsAlt, null);
        }
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * The wedge starts at angle 0, which is the top after onDraw's rotation, and sweeps 360 *
     * progress clockwise through the centre, so 0.25 draws a quarter. It is drawn only in video
     * mode once the dot has fully reached the centre, so it does not appear while the dot is still
     * sliding in.
     */
    private void drawProgressArc(Canvas canvas) {
        mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mSweepGradient != null) {
            mProgressPaint.setShader(mSweepGradientAlt);
        }
        if (mViewMode == VIEW_MODE_VIDEO && mDotOffset == 0) {
            canvas.drawArc(mInnerRect, 0, 360.0f * mVideoProgress, true, mProgressPaint);
            LogUtils2.logInfo(TAG, "mDefaultDegree * mProgress=" + mDegreePerStep * mVideoProgress);
        }
    }

    private void drawPlaceholder(Canvas canvas) {
    }

    private void drawDot(Canvas canvas) {
        if (mSweepGradient != null) {
            mDotPaint.setShader(mSweepGradient);
        }
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotShadowPaint.setStyle(Paint.Style.FILL);

        // With the canvas rotated by -90 degrees and y growing downwards, angle 0 points straight
        // up and positive angles run clockwise.
        mDotPosition.x = mCenter.x + (float) ((double) mDotOffset * Math.cos(mDotAngle * (Math.PI / 180)));
        mDotPosition.y = mCenter.y + (float) ((double) mDotOffset * Math.sin(mDotAngle * (Math.PI / 180)));

        // While the dot is at least outer radius minus dot size minus stroke from the centre it
        // uses the ring gradient, and further inward the shadow paint. At 1 px per dp on ROM 13
        // the threshold is 15 - 4 - 6 = 5 against a resting distance of 24.5.
        if (mDotOffset >= mOuterRadius - mDotSize - mStrokeWidth) {
            canvas.drawCircle(mDotPosition.x, mDotPosition.y, mDotRadius, mDotPaint);
        } else {
            canvas.drawCircle(mDotPosition.x, mDotPosition.y, mDotRadius, mDotShadowPaint);
        }
    }

    private void drawRing(Canvas canvas) {
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStyle(Paint.Style.STROKE);
        if (mSweepGradient != null) {
            mRingPaint.setShader(mSweepGradient);
        }
        // The stroke is centred on mOuterRadius, so half of it lies outside mOuterRect.
        canvas.drawArc(mOuterRect, 0, 360.0f, false, mRingPaint);
    }

    /**
     * Skipped until a maximum is set. On Android File.separator is "/", so the text reads like
     * "3/8". The pair is centred by taking the number's width plus the unit's bounds width and
     * starting at centre minus half of that. The baseline sits below the centre by 2/3 of the
     * unit's height, or 1/8 on ROM 13 and above.
     */
    private void drawText(Canvas canvas) {
        if (mMaxValue == 0) {
            return;
        }
        mTextPaint.setColor(mNumberColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String name = String.valueOf(mCurValue);
        final float nameLength = mTextPaint.measureText(name);
        String unit = File.separator + mMaxValue;
        mUnitPaint.setTextSize(mUnitTextSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.getTextBounds(unit, 0, unit.length(), mTextBounds);
        if (ViewUtils.isRom13OrAbove()) {
            mUnitPaint.setLetterSpacing(-0.08f);
            mTextPaint.setLetterSpacing(-0.08f);
        }
        float unitWidth = mTextBounds.width();
        float textHeight = mTextBounds.height();
        float startX = unitWidth + nameLength;
        if (!ViewUtils.isRom13OrAbove()) {
            canvas.drawText(name, mCenter.x - startX / 2, mCenter.y + textHeight * 2.0f / 3, mTextPaint);
            canvas.drawText(unit, mCenter.x - startX / 2 + nameLength, mCenter.y + textHeight * 2.0f / 3, mUnitPaint);
        } else {
            canvas.drawText(name, mCenter.x - startX / 2, mCenter.y + textHeight * 1.0f / 8, mTextPaint);
            canvas.drawText(unit, mCenter.x - startX / 2 + nameLength, mCenter.y + textHeight * 1.0f / 8, mUnitPaint);
        }
    }

    /**
     * Cancels the start, fade, progress and reset animators and drops queued refresh messages;
     * mAngleAnimator is not in this list.
     */
    public void stopAnimations() {
        cancelAnimator(mStartAnimator);
        cancelAnimator(mFadeOutAnimator);
        cancelAnimator(mFadeInAnimator);
        cancelAnimator(mProgressAnimator);
        cancelAnimator(mResetAnimator);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Animates only when the mode really changes. Switching to normal cancels the video-entry set
     * and runs the reset, while switching to video cancels the normal set and queued refreshes,
     * then slides the dot in.
     */
    public void setViewMode(int mode) {
        if (mode != mViewMode) {
            mViewMode = mode;
            LogUtils2.logInfo(TAG, "mViewMode = " + mViewMode);
            if (mViewMode == VIEW_MODE_NORMAL) {
                cancelModeOneAnimations();
                startResetAnimation();
            }
            if (mViewMode == VIEW_MODE_VIDEO) {
                cancelModeZeroAnimations();
                startProgressAnimation();
            }
        }
        // Runs even when the mode is unchanged, so the wedge restarts empty until the next refresh
        // message.
        mVideoProgress= 0;
        // A new delegate is installed on every call; the node is reported as neither focusable nor
        // clickable but still lists a click action.
        ViewCompat.setAccessibilityDelegate(this,
            new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(final View v,
                                                              final AccessibilityNodeInfoCompat node) {
                    super.onInitializeAccessibilityNodeInfo(v, node);
                    node.setFocusable(false);
                    node.setClickable(false);
                    node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }
            });
        // The plural form is picked by mCurValue, with mCurValue and mMaxValue as the format
        // arguments.
        int resId = mViewMode==VIEW_MODE_NORMAL ? R.plurals.device_widget_list_item_nature_content_description_text : R.plurals.device_widget_list_item_time_remain_content_description_text;
        setContentDescription(getResources().getQuantityString(resId, mCurValue, mCurValue, mMaxValue));
    }

    /**
     * Switching to normal cancels everything and puts the colours, dot distance and dot radius
     * straight at their resting values. Switching to video still animates, as in setViewMode.
     * Unlike setViewMode, this neither resets progress nor updates the content description.
     */
    public void setViewModeImmediate(int mode) {
        if (mode != mViewMode) {
            mViewMode = mode;
            LogUtils2.logInfo(TAG, "mViewMode = " + mViewMode);
            if (mViewMode == VIEW_MODE_NORMAL) {
                stopAnimations();

                mNumberColor = mDefaultNumberColor;
                mUnitColor = mDefaultUnitColor;
                mDotOffset = mDotMaxOffset;
                mDotRadius = mDotSize;

                invalidate();
            }
            if (mViewMode == VIEW_MODE_VIDEO) {
                cancelModeZeroAnimations();
                startProgressAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, mTopOffset);
        canvas.rotate(-90, mCenter.x, mCenter.y);
        drawRing(canvas);
        drawDot(canvas);
        drawProgressArc(canvas);
        drawPlaceholder(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(0, TipsApplication.getInstance().getResources().getDimension(R.dimen.card_progress_view_offset));
        drawText(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        widthSpec = measureDimension(widthSpec, (int)mViewSize);
        heightSpec = measureDimension(heightSpec, (int)mViewSize);
        setMeasuredDimension(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        int size = Math.min(w, h);
        mCenter.x = mCenter.y = size / 2;
        mOuterRadius = mRingRadius;
        mOuterRect.left = mCenter.x - mOuterRadius;
        mOuterRect.top = mCenter.y - mOuterRadius;
        mOuterRect.right = mCenter.x + mOuterRadius;
        mOuterRect.bottom = mCenter.y + mOuterRadius;
        if (!ViewUtils.isRom13OrAbove()) {
            mSweepGradient = new SweepGradient(mCenter.x, mCenter.y, sGradientColorsLight, null);
        } else {
            mSweepGradient = new SweepGradient(mCenter.x, mCenter.y, sPlaceholderColors, null);
        }

        mInnerRadius = mIndicatorRadius;
        mInnerRect.left = mCenter.x - mInnerRadius;
        mInnerRect.top = mCenter.y - mInnerRadius;
        mInnerRect.right = mCenter.x + mInnerRadius;
        mInnerRect.bottom = mCenter.y + mInnerRadius;

        mSweepGradientAlt = new SweepGradient(mCenter.x, mCenter.y, sShaderColors, null);

        // The resting distance puts the dot outside the stroke's outer edge by the padding plus
        // half its size, e.g. 15 + 3 + 4.5 + 2 = 24.5 px at 1 px per dp on ROM 13. This also moves
        // the current offset to that resting value.
        mDotOffset = mDotMaxOffset = mOuterRadius + mStrokeWidth / 2f + mIndicatorPadding + mDotSize / 2f;
        mClipRect.left = 0;
        mClipRect.top = 0;
        mClipRect.right = getWidth();
        mClipRect.bottom = getHeight();
    }

    /**
     * Created in the view's constructor with the no-argument Handler constructor, so it runs on
     * that thread's Looper. It reads the view through a weak reference so that queued messages do
     * not keep a discarded view alive.
     */
    static class ProgressHandler extends Handler {
        final WeakReference<CardProgressView> mViewRef;

        ProgressHandler(CardProgressView view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CardProgressView cardProgressView = mViewRef.get();
            if (cardProgressView == null) {
                return;
            }
            if (msg.what == MSG_REFRESH) {
                Object obj = msg.obj;
                if (obj instanceof CardPlayer2) {
                    CardPlayer2 player = (CardPlayer2) obj;
                    // Both positions go through integer division by 1000, so progress moves in
                    // whole steps: 30500 of 120000 gives 30 / 120 = 0.25.
                    long time = player.getCurrentPosition() / 1000;
                    long totalDuration = player.getDuration() / 1000;
                    // A zero total is skipped, which avoids dividing by zero and leaves the
                    // previous progress on screen.
                    if (totalDuration > 0) {
                        cardProgressView.mVideoProgress = 1.0f * time / totalDuration;
                        cardProgressView.invalidate();
                    }
                }

            }
        }
    }

    /**
     * Drops refresh messages already queued. The polling thread stops only when it is interrupted,
     * so messages it posts after this call still arrive.
     */
    public void stopVideoUpdates() {
        if (mStartAnimator != null) {
            mStartAnimator.cancel();
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Posts MSG_REFRESH with the player attached once per second to the view's handler, and the
     * player is read on the handler's thread. The view is reached only through that handler.
     */
    public static class VideoProgressThread extends Thread {

        private final WeakReference<CardPlayer2> mPlayer;
        private final Handler mHandler;

        public VideoProgressThread(CardPlayer2 cardPlayer, CardProgressView view) {
            mPlayer = new WeakReference<>(cardPlayer);
            mHandler = view.mHandler;
        }

        @Override
        public void run() {
            CardPlayer2 player = mPlayer.get();
            if (player == null) {
                return;
            }
            long totalDuration = player.getDuration() / 1000;
            long time = player.getCurrentPosition() / 1000;
            // Posts nothing when the position already equals the total in whole units, e.g. 119500
            // and 119900 both give 119.
            if (time == totalDuration) {
                return;
            }
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                Message message = Message.obtain();
                message.what = MSG_REFRESH;
                message.obj = player;
                mHandler.sendMessage(message);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Sleep clears the interrupt flag when it throws, so the flag is set again and
                    // the check at the top of the loop ends it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Normalises with a modulo and maps exact multiples to the maximum: with max 5, 7 becomes 2
     * and 10 becomes 5. Calls are ignored while the maximum is 0, because a modulo by zero throws
     * ArithmeticException. The dot then animates from the old value's angle to the new one.
     */
    public void setNormalCurValue(int normalCurValue) {
        int oldValue = mCurValue;
        if (normalCurValue != mCurValue && mMaxValue != 0) {
            mCurValue = normalCurValue % mMaxValue;
            if (mCurValue != 0) {
                mDotAngle = mCurValue * mDegreePerStep;
            } else {
                mCurValue = mMaxValue;
                mDotAngle = mCurValue * mDegreePerStep;
            }
            animateAngle(getAngleForValue(oldValue), getAngleForValue(mCurValue));
        }
    }

    /**
     * Same normalisation, but the angle is set and redrawn at once. The content description uses
     * the value as passed rather than the normalised one.
     */
    public void setNormalCurValueNoAnim(int normalCurValue) {
        LogUtils2.logVerbose(TAG, "setNormalCurValueNoAnim:" + normalCurValue);
        if (normalCurValue != mCurValue && mMaxValue != 0) {
            mCurValue = normalCurValue % mMaxValue;
            if (mCurValue != 0) {
                mDotAngle = getAngleForValue(mCurValue);
            } else {
                mCurValue = mMaxValue;
                mDotAngle = getAngleForValue(mCurValue);
            }
            invalidate();
        }
        ViewCompat.setAccessibilityDelegate(this,
            new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(final View v,
                                                              final AccessibilityNodeInfoCompat node) {
                    super.onInitializeAccessibilityNodeInfo(v, node);
                    node.setFocusable(false);
                    node.setClickable(false);
                    node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }
            });
        int resId = mViewMode==VIEW_MODE_NORMAL ? R.plurals.device_widget_list_item_nature_content_description_text : R.plurals.device_widget_list_item_time_remain_content_description_text;
        setContentDescription(getResources().getQuantityString(resId, normalCurValue, normalCurValue, mMaxValue));
    }

    public void setNormalMaxValue(int normalMaxValue) {
        mMaxValue = normalMaxValue;
        // With max 5 the step is 320 / 4 = 80; a maximum of 1 or less gets a fixed step of 40.
        mDegreePerStep = mMaxValue > 1 ? 320f / (mMaxValue-1) : 40;
    }

    /**
     * Only clears progress, when the total is unknown or the position is not positive; otherwise
     * progress is left to ProgressHandler.
     */
    public void setVideoCurDuration(long videoCurDuration) {
        if (mVideoTotalDuration == 0 || videoCurDuration <= 0) {
            mVideoProgress = 0.0f;
        }
    }

    public void setVideoTotalDuration(long totalDuration) {
        mVideoTotalDuration = totalDuration;
    }

    /**
     * Stops the angle and video-entry animators before the reset animation runs, so that two
     * animators never write the dot fields at the same time.
     */
    void cancelModeOneAnimations() {
        cancelAnimator(mAngleAnimator);
        cancelAnimator(mFadeOutAnimator);
        cancelAnimator(mProgressAnimator);
    }

    /**
     * Stops the normal-mode animators and queued refreshes before the video entry takes over the
     * dot fields.
     */
    void cancelModeZeroAnimations() {
        cancelAnimator(mAngleAnimator);
        cancelAnimator(mFadeInAnimator);
        cancelAnimator(mResetAnimator);
        cancelAnimator(mStartAnimator);
        cancelAnimator(mSecondaryAnimator);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_REFRESH);
        }
    }
}
