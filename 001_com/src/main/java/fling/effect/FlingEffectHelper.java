/*
 * Switches a fling effect on or off for a RecyclerView or NestedScrollView by reaching into the
 * view's private OverScroller with reflection. enableFlingEffect picks the path by view type. Each
 * path first looks up OverScroller.setFlingEffect(Context, boolean) into the shared static
 * flingMethod, then reads the scroller field and passes the scroller to applyFlingToScroller,
 * which invokes that method. Failures are logged and reported as false rather than thrown, and any
 * other view type gets false.
 */
package fling.effect;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.vivo.Tips.utils.LogUtils2;

public abstract class FlingEffectHelper {
    private static final String TAG = "FlingEffectHelper";
    /**
     * Set by initFlingMethod only when getMethod succeeds, so a later failed lookup leaves the
     * earlier Method in place; while it is still null, applyFlingToScroller returns false.
     */
    private static Method flingMethod;

    private static boolean applyFlingToNested(Context context, NestedScrollView scrollView, boolean enable) {
        if (scrollView == null) {
            return false;
        }
        boolean initialized = initFlingMethod();
        try {
            Field scrollerField;
            try {
                // getDeclaredField searches only the runtime class itself, so a subclass of
                // NestedScrollView finds neither name and ends in the catch with false.
                scrollerField = scrollView.getClass().getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                // Fallback field name; if this one is missing too, its NoSuchFieldException
                // reaches the outer catch.
                scrollerField = scrollView.getClass().getDeclaredField("mOverScroller");
            }
            scrollerField.setAccessible(true);
            Object scroller = scrollerField.get(scrollView);
            if (scroller instanceof OverScroller) {
                return applyFlingToScroller(context, (OverScroller) scroller, enable);
            }
            // The field held no OverScroller (for example null), so the result is just whether the
            // method lookup worked.
            return initialized;
        } catch (Exception e) {
            LogUtils2.error(TAG, "nestedScrollView exception : " + e.getMessage());
            return false;
        }
    }

    private static boolean applyFlingToScroller(Context context, OverScroller overScroller, boolean enable) {
        if (overScroller == null) {
            return false;
        }
        boolean applied = false;
        if (flingMethod != null) {
            try {
                flingMethod.invoke(overScroller, context, enable);
                // Only an invoke that returns counts as applied; an exception from the hidden
                // method is logged and the result stays false.
                applied = true;
            } catch (Exception e) {
                Log.e(TAG, "setSpringEffect e: " + e);
            }
        }
        return applied;
    }

    private static boolean applyFlingToRecycler(Context context, RecyclerView recyclerView, boolean enable) {
        boolean applied = false;
        if (recyclerView == null) {
            return false;
        }
        boolean initialized = initFlingMethod();
        Log.d(TAG, "initOverScrollerMethod: success=" + initialized);
        try {
            // Read from RecyclerView.class rather than the runtime class, so subclasses work too;
            // a null flinger makes the next getClass throw, and the catch leaves the result false.
            Field viewFlingerField = RecyclerView.class.getDeclaredField("mViewFlinger");
            viewFlingerField.setAccessible(true);
            Object viewFlinger = viewFlingerField.get(recyclerView);
            Field scrollerField;
            try {
                scrollerField = viewFlinger.getClass().getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                scrollerField = viewFlinger.getClass().getDeclaredField("mOverScroller");
            }
            scrollerField.setAccessible(true);
            Object scroller = scrollerField.get(viewFlinger);
            if (scroller instanceof OverScroller) {
                applied = applyFlingToScroller(context, (OverScroller) scroller, enable);
            } else {
                applied = initialized;
            }
        } catch (Exception e) {
            Log.e(TAG, "flinger exception : " + e);
        }
        Log.d(TAG, "hookOverScroller: success=" + applied);
        return applied;
    }

    private static boolean initFlingMethod() {
        try {
            flingMethod = Class.forName("android.widget.OverScroller").getMethod("setFlingEffect", Context.class, boolean.class);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "initMethod fail e: " + e.getMessage());
            return false;
        }
    }

    /**
     * RecyclerView is tested first; null or any other view returns false without any reflection.
     */
    public static boolean enableFlingEffect(Context context, View view, boolean enable) {
        if (view instanceof RecyclerView) {
            return applyFlingToRecycler(context, (RecyclerView) view, enable);
        }
        if (view instanceof NestedScrollView) {
            return applyFlingToNested(context, (NestedScrollView) view, enable);
        }
        return false;
    }
}
