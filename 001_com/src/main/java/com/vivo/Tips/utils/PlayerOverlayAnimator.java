/*
 * Runs short alpha fades for pieces of a video banner: an overlay view supplied later through
 * setJumpButton, a loading view, and a control view that cross-fades against a seek bar. Each fade
 * owns one ValueAnimator field, and starting a new fade first cancels a running one of the same
 * kind. The overlay and loading listeners snap alpha and visibility to the target on end or
 * cancel; the control listeners set only visibility. The overlay fade runs 350 ms, the other two
 * 150 ms, all on the same ease-in-out path curve.
 */
package com.vivo.Tips.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.vivo.Tips.view.BannerVideoView;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.playersdk.ui.PlayerControlView;

public class PlayerOverlayAnimator {
    private BannerVideoView bannerVideoView;
    private View overlayView;
    private CommonTitleView titleView;
    private ImageView imageView;
    private PlayerControlView controlView;
    private SeekBar progressBar;
    private CommonLoadingView loadingView;

    /**
     * Cubic ease-in-out curve shared by every fade; the interpolator field points at this same
     * object.
     */
    private PathInterpolator fadeInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);

    private PathInterpolator interpolator;
    private int shortDuration;
    private int longDuration;
    private ValueAnimator overlayAnimator;
    private ValueAnimator loadingAnimator;
    private ValueAnimator controlAnimator;

    public PlayerOverlayAnimator(BannerVideoView videoView, CommonTitleView titleView,
                                  ImageView imageView, PlayerControlView controlView,
                                  SeekBar progressBar, CommonLoadingView loadingView) {
        shortDuration = 150;
        interpolator = fadeInterpolator;
        longDuration = 350;
        this.bannerVideoView = videoView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.controlView = controlView;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
    }

    /**
     * The animator always runs from 0 to 1 and a fade-out inverts it, so a value of 0.25 gives
     * alpha 0.75. The overlayView field is read on each frame, so swapping views with
     * setJumpButton mid-fade sends the remaining frames to the new view.
     */
    private void updateOverlayAlpha(boolean fadeIn, ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (overlayView != null) {
            overlayView.setAlpha(fadeIn ? value : (1.0f - value));
        }
    }

    private void updateLoadingAlpha(boolean fadeIn, ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (loadingView != null) {
            loadingView.setAlpha(fadeIn ? value : (1.0f - value));
        }
    }

    /**
     * Cross-fade: the controls take the animated value and the seek bar takes its complement, so
     * 0.3 gives controls 0.3 and seek bar 0.7.
     */
    private void updateControlAlpha(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (controlView != null && progressBar != null) {
            controlView.setAlpha(value);
            progressBar.setAlpha(1.0f - value);
        }
    }

    public void setJumpButton(View overlay) {
        this.overlayView = overlay;
    }

    public void showJumpButton(boolean fadeIn) {
        // Does nothing until setJumpButton has supplied a view.
        if (overlayView == null) {
            return;
        }
        // Cancelling fires the old animator's cancel listener, which snaps the view to that fade's
        // end state. The new fade then restarts from 0 or 1 in onAnimationStart, so reversing
        // mid-fade jumps instead of continuing.
        if (overlayAnimator != null && overlayAnimator.isRunning()) {
            overlayAnimator.cancel();
            overlayAnimator = null;
        }
        overlayAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        overlayAnimator.setDuration(longDuration);
        overlayAnimator.setInterpolator(interpolator);
        overlayAnimator.addUpdateListener(animation -> updateOverlayAlpha(fadeIn, animation));
        overlayAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
                if (overlayView != null) {
                    overlayView.setAlpha(fadeIn ? 0.0f : 1.0f);
                }
                // Made visible first so that a fade-in starting from an INVISIBLE view is actually
                // drawn.
                ViewUtils.setVisibilitySafe(overlayView, View.VISIBLE);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (overlayView != null) {
                    overlayView.setAlpha(fadeIn ? 1.0f : 0.0f);
                }
                // A finished fade-out leaves the view INVISIBLE, so it keeps its layout space.
                ViewUtils.setVisibilitySafe(overlayView, fadeIn ? View.VISIBLE : View.INVISIBLE);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
                if (overlayView != null) {
                    // Same end state as a normal finish, so a cancelled fade does not leave a
                    // partial alpha behind.
                    overlayView.setAlpha(fadeIn ? 1.0f : 0.0f);
                }
                ViewUtils.setVisibilitySafe(overlayView, fadeIn ? View.VISIBLE : View.INVISIBLE);
            }
        });
        overlayAnimator.start();
    }

    /**
     * Mirrors showJumpButton for the loading view with the shorter duration, and returns at once
     * when no loading view was given.
     */
    public void setLoading(boolean fadeIn) {
        if (loadingView == null) {
            return;
        }
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        loadingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        loadingAnimator.setDuration(shortDuration);
        loadingAnimator.setInterpolator(fadeInterpolator);
        loadingAnimator.addUpdateListener(animation -> updateLoadingAlpha(fadeIn, animation));
        loadingAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
                if (loadingView != null) {
                    loadingView.setAlpha(fadeIn ? 0.0f : 1.0f);
                }
                ViewUtils.setVisibilitySafe(loadingView, View.VISIBLE);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (loadingView != null) {
                    loadingView.setAlpha(fadeIn ? 1.0f : 0.0f);
                }
                ViewUtils.setVisibilitySafe(loadingView, fadeIn ? View.VISIBLE : View.INVISIBLE);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
                if (loadingView != null) {
                    loadingView.setAlpha(fadeIn ? 1.0f : 0.0f);
                }
                ViewUtils.setVisibilitySafe(loadingView, fadeIn ? View.VISIBLE : View.INVISIBLE);
            }
        });
        loadingAnimator.start();
    }

    /**
     * Unlike the other fades, this one starts from the control view's current alpha. Because the
     * old cancel listener sets only visibility, a reversal mid-fade continues smoothly. Example:
     * controls at 0.4 fading in animate from 0.4 to 1 while the seek bar goes from 0.6 to 0 over
     * 150 ms.
     */
    public void onControllerVisibilityChanged(boolean fadeIn) {
        if (controlView != null && progressBar != null) {
            if (controlAnimator != null && controlAnimator.isRunning()) {
                controlAnimator.cancel();
                controlAnimator = null;
            }
            float startAlpha = controlView.getAlpha();
            float startProgressAlpha = progressBar.getAlpha();
            float endAlpha = fadeIn ? 1.0f : 0.0f;
            controlAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
            controlAnimator.setDuration(shortDuration);
            controlAnimator.setInterpolator(fadeInterpolator);
            controlAnimator.addUpdateListener(animation -> updateControlAlpha(animation));
            controlAnimator.addListener(new Animator.AnimatorListener() {
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animation) {
                    if (controlView != null && progressBar != null) {
                        controlView.setAlpha(startAlpha);
                        progressBar.setAlpha(startProgressAlpha);
                    }
                    // Both views are shown during the cross-fade so each stays visible while its
                    // alpha changes.
                    ViewUtils.setVisibilitySafe(controlView, View.VISIBLE);
                    ViewUtils.setVisibilitySafe(progressBar, View.VISIBLE);
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    // Only one view stays: a fade-in keeps the controls and removes the seek bar
                    // with GONE, and a fade-out does the reverse. updateProgress on the banner
                    // then runs after every end or cancel.
                    ViewUtils.setVisibilitySafe(controlView, fadeIn ? View.VISIBLE : View.GONE);
                    ViewUtils.setVisibilitySafe(progressBar, fadeIn ? View.GONE : View.VISIBLE);
                    if (bannerVideoView != null) {
                        bannerVideoView.updateProgress();
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                    ViewUtils.setVisibilitySafe(controlView, fadeIn ? View.VISIBLE : View.GONE);
                    ViewUtils.setVisibilitySafe(progressBar, fadeIn ? View.GONE : View.VISIBLE);
                    if (bannerVideoView != null) {
                        bannerVideoView.updateProgress();
                    }
                }
            });
            controlAnimator.start();
        }
    }
}
