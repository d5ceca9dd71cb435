/*
 * Placeholder that shows a skeleton layout chosen by a styleable type and pulses its
 * skeleton_content alpha while the view is visible. The constructor reads the type, and
 * inflateLayout picks a layout from the type, the device class and the window state, then starts
 * the pulse if the view is visible. startAnimation builds an AnimatorSet that fades the content
 * down and back up, and restarts it from onAnimationEnd for as long as the view stays visible.
 * cancelAnimations stops both the pulse and the hide fade. The overridden setVisibility starts or
 * stops the pulse, and a configuration change inflates the layout again.
 */
package com.vivo.Tips.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.Tips.R;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;

import interpolator.InterpolatorFactory;

public class SkeletonView extends RelativeLayout {
    /**
     * Non-null only while a pulse exists; cancelAnimations nulls it, which makes the next
     * startAnimation build a new set.
     */
    private AnimatorSet animatorSet;
    /**
     * The hide fade, kept so that cancelAnimations can stop it part-way through.
     */
    private ObjectAnimator fadeAnimator;
    private Context context;
    private View skeletonContent;
    /**
     * Values 1, 2 and 3 select a layout; any other value inflates nothing.
     */
    private int type;

    public SkeletonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkeletonView);
        // Reads attribute index 0 of the SkeletonView styleable; when it is absent, 0 selects no
        // layout.
        this.type = typedArray.getInt(0, 0);
        typedArray.recycle();
        inflateLayout(this.type);
    }

    private void startAnimation() {
        // Returns with no change while a pulse is already running, so repeated calls from
        // setVisibility or restartAnimation never stack animations.
        if (this.animatorSet == null || !this.animatorSet.isRunning()) {
            // skeleton_content is null when no layout was inflated (for example type 0), and then
            // no pulse runs.
            if (this.skeletonContent == null) {
                return;
            }
            if (this.animatorSet == null) {
                this.animatorSet = new AnimatorSet();
                this.animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // An outside cancel tears down both animators, not just the set.
                        SkeletonView.this.cancelAnimations();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The loop continues only while the view is visible; each cycle lasts 750
                        // + 750 = 1500 ms.
                        if (SkeletonView.this.animatorSet != null && SkeletonView.this.getVisibility() == View.VISIBLE) {
                            SkeletonView.this.animatorSet.start();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }
            // The lowest alpha is 0.7 in night mode and 0.4 otherwise, so the dip is shallower in
            // dark mode.
            Animator fadeAnimator = ObjectAnimator.ofFloat(this.skeletonContent, "alpha", new float[]{1.0f, DarkModeUtils.isNightMode(this.context) ? 0.7f : 0.4f});
            TimeInterpolator pathInterpolatorFadeOut = InterpolatorFactory.createPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            fadeAnimator.setInterpolator(pathInterpolatorFadeOut);
            fadeAnimator.setDuration(750);
            Animator fadeAnimator1 = ObjectAnimator.ofFloat(this.skeletonContent, "alpha", new float[]{DarkModeUtils.isNightMode(this.context) ? 0.7f : 0.4f, 1.0f});
            TimeInterpolator pathInterpolatorFadeIn = InterpolatorFactory.createPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            fadeAnimator1.setInterpolator(pathInterpolatorFadeIn);
            fadeAnimator1.setDuration(750);
            // The fade-out plays before the fade-in, so each cycle ends at full alpha, matching
            // where the next cycle starts.
            this.animatorSet.play(fadeAnimator).before(fadeAnimator1);
            this.animatorSet.start();
        }
    }

    private void inflateLayout(int type) {
        // Being clickable makes the skeleton consume taps instead of passing them to views
        // underneath.
        setClickable(true);
        boolean isTablet = ViewUtils.isTablet();
        if (type == 1) {
            // Types 1 and 2 share the _ph detail layout on tablets and differ only on phones.
            if (isTablet) {
                LayoutInflater.from(this.context).inflate(R.layout.skeleton_activity_detail_view_ph, this, true);
            } else {
                LayoutInflater.from(this.context).inflate(R.layout.skeleton_activity_detail_view, this, true);
            }
        } else if (type == 2) {
            if (isTablet) {
                LayoutInflater.from(this.context).inflate(R.layout.skeleton_activity_detail_view_ph, this, true);
            } else {
                LayoutInflater.from(this.context).inflate(R.layout.skeleton_detail_view, this, true);
            }
        } else if (type == 3) {
            // Type 3 uses the _ph list layout only on a tablet whose context is a
            // BaseExportActivity in the landscape full-screen state; every other case gets the
            // standard list layout.
            if (isTablet && (this.context instanceof BaseExportActivity) && MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN == ((BaseExportActivity) this.context).getWindowState()) {
                LayoutInflater.from(this.context).inflate(R.layout.skeleton_activity_list_view_ph, this, true);
            } else {
                LayoutInflater.from(this.context).inflate(R.layout.skeleton_activity_list_view, this, true);
            }
        }
        // Looked up after every inflation, so it always refers to the current layout's content.
        this.skeletonContent = findViewById(R.id.skeleton_content);
        if (getVisibility() == View.VISIBLE) {
            startAnimation();
        }
    }

    /**
     * Stops the pulse and fades the whole view out over 167 ms from its current alpha. A view
     * already at alpha 0 goes GONE at once, and a view that is not visible is left alone apart
     * from the cancel.
     */
    public void hideSkeletonView() {
        LogUtils2.logVerbose("SkeletonView", "hideSkeletonView");
        cancelAnimations();
        if (getVisibility() == View.VISIBLE) {
            if (getAlpha() == 0.0f) {
                setVisibility(View.GONE);
                return;
            }
            this.fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{getAlpha(), 0.0f});
            this.fadeAnimator.setInterpolator(InterpolatorFactory.createPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
            this.fadeAnimator.setDuration(167);
            this.fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // setVisibility(View.GONE) also resets alpha to 1 and cancels animations, so the view
                    // reappears opaque later.
                    SkeletonView.this.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            this.fadeAnimator.start();
        }
    }

    /**
     * Does nothing while hidden; startAnimation also ignores the call when a pulse is already
     * running.
     */
    public void restartAnimation() {
        if (getVisibility() == View.VISIBLE) {
            startAnimation();
        }
    }

    /**
     * Listeners are removed before cancel, so the set's end callback cannot start it again and its
     * cancel callback cannot call back into this method. Nulling the fields lets later calls see
     * that nothing is running.
     */
    public void cancelAnimations() {
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        if (this.fadeAnimator != null) {
            this.fadeAnimator.removeAllListeners();
            this.fadeAnimator.cancel();
            this.fadeAnimator = null;
        }
    }

    public void release() {
        cancelAnimations();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout choice depends on the tablet check and the window state, so it is rebuilt for
        // the stored type.
        setPapeType(this.type);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    /**
     * Replaces the children with the layout for the given type but does not change the stored
     * type, so a later configuration change inflates the constructor's type again.
     */
    public void setPapeType(int type) {
        removeAllViews();
        inflateLayout(type);
    }

    /**
     * Alpha always goes back to 1. VISIBLE (0) starts the pulse; any other value cancels the pulse
     * and the hide fade.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setAlpha(1.0f);
        if (visibility == 0) {
            startAnimation();
        } else {
            cancelAnimations();
        }
    }
}
