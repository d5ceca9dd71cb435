/*
 * Builds a themed, mutated animated vector drawable and plays it in an endless loop. The static
 * create factory first tries the subclass backed by the custom drawable class. If that class
 * cannot be loaded or constructed, it falls back to this class, backed by the platform
 * AnimatedVectorDrawable, and it returns null if both fail. The constructor calls the overridable
 * createDrawable, so the subclass decides which drawable type the shared drawable field holds;
 * getDrawable2, setVectorProperty, startAnimation and stopAnimation then act on that type.
 */
package animatedvector;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VLogUtils;

import vectordrawable.VAnimatedVectorDrawable;

public class CustomAnimatable2Compat {
    public Drawable drawable;
    public Context context;

    public CustomAnimatable2Compat(Context context, int themeResId, int drawableResId) {
        this.context = context;
        this.drawable = createDrawable(context, themeResId, drawableResId);
    }

    /**
     * LinkageError is caught along with Exception so that a missing or unlinkable custom drawable
     * class lands in the fallback branch instead of crashing. Callers must handle a null result.
     */
    public static CustomAnimatable2Compat create(Context context, int themeResId, int drawableResId) {
        CustomAnimatable2Compat customAnimatable2Compat = null;
        try {
            // Reading a static field makes sure the custom drawable class can be loaded
            int loadFlag = VAnimatedVectorDrawable.sLoadFlag;
            if (!TextUtils.isEmpty(VAnimatedVectorDrawable.class.getName())) {
                customAnimatable2Compat = new VCustomAnimatable2Compat(context, themeResId, drawableResId);
            }
        } catch (Exception | LinkageError e) {
            VLogUtils.e("VCustomAnimatedVectorDrawableCompat createCustomAnimatable2Compat error:" + e);
            try {
                if (!TextUtils.isEmpty(Class.forName("android.graphics.drawable.AnimatedVectorDrawable").getName())) {
                    customAnimatable2Compat = new CustomAnimatable2Compat(context, themeResId, drawableResId);
                }
            } catch (Exception ex) {
                VLogUtils.e("CustomAnimatable2Compat createCustomAnimatable2Compat error:" + e);
            }
        }
        return customAnimatable2Compat;
    }

    /**
     * Resolves the resource against the theme of a wrapper built on themeResId, so theme
     * attributes inside the drawable use that theme. mutate gives this instance its own state,
     * separate from other drawables loaded from the same resource. Throws ClassCastException if
     * the resource is not an AnimatedVectorDrawable.
     */
    protected Drawable createDrawable(Context context, int themeResId, int drawableResId) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) context.getResources().getDrawable(drawableResId, contextThemeWrapper.getTheme());
        return (AnimatedVectorDrawable) animatedVectorDrawable.mutate();
    }

    public Drawable getDrawable2() {
        return (AnimatedVectorDrawable) this.drawable.mutate();
    }

    /**
     * Does nothing here; only the subclass forwards property values.
     */
    public void setVectorProperty(String name, int value) {
    }

    /**
     * Starts the drawable, then clears earlier callbacks so repeated calls never stack several
     * restart listeners. It then registers one callback that restarts the drawable each time it
     * ends, which loops playback. Drawables of other types are ignored.
     */
    public void startAnimation(Drawable drawable) {
        VLogUtils.d("CustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable);
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
            animatedVectorDrawable.start();
            animatedVectorDrawable.clearAnimationCallbacks();
            Animatable2.AnimationCallback animationCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable endedDrawable) {
                    super.onAnimationEnd(endedDrawable);
                    ((AnimatedVectorDrawable) endedDrawable).start();
                }
            };
            if (drawable != null) {
                ((AnimatedVectorDrawable) drawable).registerAnimationCallback(animationCallback);
            }
        }
    }

    /**
     * Does nothing for the platform drawable; only the subclass override stops playback.
     */
    public void stopAnimation(Drawable drawable) {
    }
}
