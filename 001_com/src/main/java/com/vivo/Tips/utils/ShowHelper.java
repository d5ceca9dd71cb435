/*
 * Provides slide animations. show(View, boolean) moves one view vertically into or out of place.
 * show(ScenePageView) nudges the first two pages of a paged view in two chained steps, then calls
 * SharedPrefUtils.markGuideAnimExecuted. The two page animators live in fields so that dismissAll
 * can cancel them and clear the references; the vertical animator is not kept. getInstance shares
 * one lazily created instance, though the public constructor still allows others, each with its
 * own fields.
 */
package com.vivo.Tips.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.view.ScenePageView;

import interpolator.InterpolatorFactory;

/**
 * Holds the two page-transition animators so dismissAll can stop them, and exposes one shared
 * instance.
 */
public class ShowHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ShowHelper instance = null;
    /**
     * Set only inside the posted runnable, so both fields stay null until it runs, and are null
     * again after dismissAll.
     */
    private ObjectAnimator primaryAnimator;
    private ObjectAnimator secondaryAnimator;
    /**
     * One path interpolator, built at class load and shared by every vertical slide.
     */
    private static final Interpolator slideInterpolator = InterpolatorFactory.createPathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);

    public ShowHelper() {}

    public static ShowHelper getInstance() {
        // Checked once without the lock and again inside it, so two racing threads still create
        // only one instance.
        if (instance == null) {
            synchronized(ShowHelper.class) {
                if (instance == null) {
                    instance = new ShowHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Animator.cancel also delivers onAnimationEnd to listeners, so the chained start and end
     * callbacks set up in show can run during this call.
     */
    public void dismissAll() {
        if (primaryAnimator != null) {
            primaryAnimator.cancel();
            primaryAnimator = null;
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
            secondaryAnimator = null;
        }
    }

    /**
     * 纵向滑入和滑出的动画
     * @param viewToToggle 需要显示或者隐藏的view
     * @param show 是否显示
     */
    public void show(final View viewToToggle, final boolean show) {
        if (viewToToggle == null) { return; }
        ValueAnimator slideAnimator;
        // The slide distance in pixels comes from a dimension resource; tablets use 58 dp instead.
        int pixel = TipsApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.cte_translation_y_80dp);
        if(ViewUtils.isTablet()) {
            pixel = ViewUtils.dpToPxByContext(viewToToggle.getContext(), 58);
        }
        if (show) {
            // Showing runs from the offset back to 0 and hiding runs from 0 to the offset, so a
            // positive offset slides the view downward out of place.
            slideAnimator = ValueAnimator.ofInt(pixel, 0);
        } else {
            slideAnimator = ValueAnimator.ofInt(0, pixel);
        }
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A show makes the view visible at its start so the slide is seen. A hide sets
                // GONE only at its end, after the view has slid out.
                if(show)
                    ViewUtils.setVisibilitySafe(viewToToggle, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!show)
                    ViewUtils.setVisibilitySafe(viewToToggle, View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // The int values are applied as a translation in pixels on every frame.
                viewToToggle.setTranslationY(value);
            }
        });

        slideAnimator.setDuration(400);
        slideAnimator.setInterpolator(slideInterpolator);
        slideAnimator.start();
    }

    public void show(ScenePageView mSceneCardScrollView) {
        if (mSceneCardScrollView == null) {
            return;
        }
        // 动画从第一页滑出到第二页
        final View firstPage = mSceneCardScrollView.getPageView(0);
        final View secondPage = mSceneCardScrollView.getPageView(1);
        if (mSceneCardScrollView.getPagedView() == null || firstPage == null || secondPage == null) {
            return;
        }
        // 动画插值器配置
        final Interpolator interpolator = InterpolatorFactory.createPathInterpolator(0.25f, 0.1f, 0.25f, 1);
        // Posted so it runs after layout; before layout, getWidth would be 0 and the animation
        // would move nothing.
        firstPage.post(new Runnable() {
            @Override
            public void run() {
                // 第一步动画：从第一页宽度平移到宽度的2/3
                int smh = firstPage.getWidth();
                // Integer arithmetic: a 900 px page gives 600, so step one goes from 900 to 600 in
                // 300 ms and step two from 600 to 0 in 250 ms. A 1000 px page gives 666.
                int subSmh = (smh * 2) / 3;
                // Both steps animate firstPage's translationX directly, and each update listener
                // copies the same value onto secondPage, so the two pages move together.
                primaryAnimator = ObjectAnimator.ofFloat(firstPage, "translationX", smh, subSmh);
                // 第二步动画：从宽度的2/3平移回0，第二页跟随同样的位移
                secondaryAnimator = ObjectAnimator.ofFloat(firstPage, "translationX", subSmh, 0);

                primaryAnimator.setInterpolator(interpolator);
                primaryAnimator.setDuration(300);
                secondaryAnimator.setInterpolator(interpolator);
                secondaryAnimator.setDuration(250);

                primaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        secondPage.setTranslationX(currentValue);
                    }
                });

                secondaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        secondPage.setTranslationX(currentValue);
                    }
                });

                primaryAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The second step starts only when the first ends; it is skipped once
                        // dismissAll has cleared the field.
                        if (secondaryAnimator != null) {
                            secondaryAnimator.start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });

                secondaryAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs when the second step finishes, or when it is cancelled after it has
                        // started.
                        SharedPrefUtils.getInstance().markGuideAnimExecuted();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });

                // Only the first step is started here; the second starts from the first step's end
                // listener.
                primaryAnimator.start();
            }
        });
    }
}
