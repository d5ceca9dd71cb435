/*
 * Wraps one animation resource, either a view Animation or a property Animator, loaded by resource
 * id, and plays it on a view. load inspects the resource's type to pick which of the two to
 * inflate, and returns null when neither can be built. play cancels whatever animation a previous
 * play call left on the same view, then starts the held one. It records that animation in a view
 * tag so the next call can cancel it. Each constructor leaves exactly one of animation and
 * animator non-null.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;

public class ResponseAnimator {
    public Animator animator;
    public Animation animation;
    public int resId;

    /**
     * A null animation is rejected with IllegalStateException; animator is set to null so play
     * takes the view-animation branch.
     */
    public ResponseAnimator(Animation animation, int resId) {
        this.animation = animation;
        this.resId = resId;
        this.animator = null;
        if (animation == null) {
            throw new IllegalStateException("Animation cannot be null");
        }
    }

    /**
     * The mirror of the other constructor: animation is nulled, so play falls through to the
     * Animator branch.
     */
    public ResponseAnimator(Animator animator, int resId) {
        this.animator = animator;
        this.resId = resId;
        this.animation = null;
        if (animator == null) {
            throw new IllegalStateException("Animator cannot be null");
        }
    }

    /**
     * Chooses the loader from the resource type name: "anim" goes to AnimationUtils, "animator" to
     * AnimatorInflater, and any other type returns null. Every failure is logged and turned into
     * null rather than thrown, so callers must null-check the result.
     */
    public static ResponseAnimator load(Context context, int resId) {
        String resourceTypeName = context.getResources().getResourceTypeName(resId);
        boolean isAnim = "anim".equals(resourceTypeName);
        boolean isAnimator = "animator".equals(resourceTypeName);
        if (isAnim) {
            try {
                Animation animation = AnimationUtils.loadAnimation(context, resId);
                if (animation != null) {
                    return new ResponseAnimator(animation, resId);
                }
                return null;
            } catch (Exception e1) {
                LogUtils.logError("AnimationOrAnimator", "loadAnimationOrAnimator 1 e :" + e1.getMessage());
                return null;
            }
        }
        // Resources that are neither anim nor animator, such as a drawable id, stop here with
        // null.
        if (!isAnimator) {
            return null;
        }
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            if (animator != null) {
                return new ResponseAnimator(animator, resId);
            }
            return null;
        } catch (Exception e2) {
            LogUtils.logError("AnimationOrAnimator", "loadAnimationOrAnimator 2 e :" + e2.getMessage());
            // Fall back to a view animation for the same resource
            try {
                Animation animation = AnimationUtils.loadAnimation(context, resId);
                if (animation != null) {
                    return new ResponseAnimator(animation, resId);
                }
                return null;
            } catch (Exception e3) {
                LogUtils.logError("AnimationOrAnimator", "loadAnimationOrAnimator 3 e :" + e3.getMessage());
                return null;
            }
        }
    }

    /**
     * The listener argument is attached only on the Animator branch; a view Animation gets just
     * the logging listener below.
     */
    public void play(final View view, Animator.AnimatorListener listener) {
        LogUtils.logDebugIfCtrl("AnimationOrAnimator", "start resId :" + this.resId + " , view : " + view + " , animation : " + this.animation + " , animator : " + this.animator);
        // clearAnimation plus the tag lookup stop a run started by an earlier play call on this
        // view, whichever kind it was, so it does not keep driving the view alongside the new one.
        view.clearAnimation();
        int tagKey = R.id.tag_rxui_fouce_type_animator;
        Object tag = view.getTag(tagKey);
        if (tag instanceof Animation) {
            ((Animation) tag).cancel();
        } else if (tag instanceof Animator) {
            ((Animator) tag).cancel();
        }
        Animation animation = this.animation;
        Object animator = null;
        if (animation != null) {
            // setAnimationListener replaces any listener this Animation already held, so only this
            // logging listener stays attached.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation anim) {
                    LogUtils.logDebugIfCtrl("AnimationOrAnimator", "onAnimationEnd resId :" + ResponseAnimator.this.resId + " , view : " + view);
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation anim) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation anim) {
                    LogUtils.logDebugIfCtrl("AnimationOrAnimator", "onAnimationStart resId :" + ResponseAnimator.this.resId + " , view : " + view);
                }
            });
            view.startAnimation(this.animation);
            animator = this.animation;
        } else {
            Animator animator2 = this.animator;
            // Reached only if the public fields were cleared after construction; the view tag is
            // then left unchanged.
            if (animator2 == null) {
                return;
            }
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator anim, boolean isReverse) {
                    LogUtils.logDebugIfCtrl("AnimationOrAnimator", "onAnimationEnd resId :" + ResponseAnimator.this.resId + " , view : " + view);
                }

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator anim, boolean isReverse) {
                    LogUtils.logDebugIfCtrl("AnimationOrAnimator", "onAnimationStart resId :" + ResponseAnimator.this.resId + " , view : " + view);
                }
            });
            // Removing before adding keeps the caller's listener registered once even when play is
            // called repeatedly with the same listener.
            if (listener != null) {
                animator2.removeListener(listener);
                animator2.addListener(listener);
            }
            // setTarget binds the inflated property animations to this view before start.
            this.animator.setTarget(view);
            this.animator.start();
            animator = this.animator;
        }
        // Stores what was just started so the next play on this view can cancel it at the tag
        // check above.
        view.setTag(tagKey, animator);
    }
}
