/*
 * Used by the factory when the custom animated vector drawable class is available. It builds that
 * drawable type, forwards named property values to it, and adds a stop that also ends the restart
 * loop.
 */
package animatedvector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VLogUtils;

import vectordrawable.VAnimatedVectorDrawable;
import vectordrawable.VAnimationCallback;

class VCustomAnimatable2Compat extends CustomAnimatable2Compat {
    public VCustomAnimatable2Compat(Context context, int themeResId, int drawableResId) {
        super(context, themeResId, drawableResId);
    }

    /**
     * Runs from the superclass constructor, so it must not depend on fields of this class. The
     * wrapper supplies the theme for the drawable's attributes.
     */
    @Override
    protected Drawable createDrawable(Context context, int themeResId, int drawableResId) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
        VAnimatedVectorDrawable vAnimatedVectorDrawable = VAnimatedVectorDrawable.create(contextThemeWrapper, drawableResId);
        return (VAnimatedVectorDrawable) vAnimatedVectorDrawable.mutate();
    }

    /**
     * The cast matches the type built by createDrawable; any other drawable type in the field
     * throws ClassCastException.
     */
    @Override
    public Drawable getDrawable2() {
        return (VAnimatedVectorDrawable) this.drawable.mutate();
    }

    /**
     * Only a drawable of the custom type accepts property values. Otherwise, including when
     * drawable is null, the call does nothing.
     */
    @Override
    public void setVectorProperty(String name, int value) {
        Drawable drawable = this.drawable;
        if (drawable != null && (drawable instanceof VAnimatedVectorDrawable)) {
            ((VAnimatedVectorDrawable) drawable).setPropertyValue(name, value);
        }
    }

    /**
     * Uses the same start, clear and register sequence as the base class. The registered callback
     * restarts the drawable on every end and logs it, so playback loops until stopAnimation clears
     * the callbacks.
     */
    @Override
    public void startAnimation(Drawable drawable) {
        VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
        if (drawable instanceof VAnimatedVectorDrawable) {
            VAnimatedVectorDrawable vAnimatedVectorDrawable = (VAnimatedVectorDrawable) drawable;
            vAnimatedVectorDrawable.start();
            vAnimatedVectorDrawable.clearAnimationCallbacks();
            VAnimationCallback vAnimationCallback = new VAnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable endedDrawable) {
                    super.onAnimationEnd(endedDrawable);
                    ((VAnimatedVectorDrawable) endedDrawable).start();
                    VLogUtils.d("VCustomAnimatedVectorDrawableCompat", "onAnimationEnd drawable=" + endedDrawable);
                }
            };
            if (drawable != null) {
                ((VAnimatedVectorDrawable) drawable).registerAnimationCallback(vAnimationCallback);
            }
        }
    }

    /**
     * Clearing callbacks after stop removes the restart listener added by startAnimation.
     * Drawables of other types are left untouched.
     */
    @Override
    public void stopAnimation(Drawable drawable) {
        if (drawable instanceof VAnimatedVectorDrawable) {
            VAnimatedVectorDrawable vAnimatedVectorDrawable = (VAnimatedVectorDrawable) drawable;
            vAnimatedVectorDrawable.stop();
            vAnimatedVectorDrawable.clearAnimationCallbacks();
        }
    }
}
