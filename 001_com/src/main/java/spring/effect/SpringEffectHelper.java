/*
 * Only enables, never disables, the spring effect. enableSpringEffect picks the path by type:
 * plain views get a spring setter plus setEdgeEffect(false), while RecyclerView has its private
 * OverScroller read out and passed to applySpringEffect with fixed tuning values. The three static
 * Method fields are shared, so each path looks its methods up again just before use. Called on its
 * own, applySpringEffect relies on an earlier OverScroller lookup having filled them.
 */
package spring.effect;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.AnimLog;

/**
 * Spring effect helper.
 * Turns on the system spring scroll effect of scrolling views via reflection.
 */
public abstract class SpringEffectHelper {
    private static final String TAG = "SpringEffectHelper";
    private static Method edgeEffectMethod;
    /**
     * Holds the view setter or the OverScroller setter, whichever lookup ran last;
     * applySpringEffect needs the OverScroller one, because a one-argument setter rejects three
     * arguments and the exception is caught.
     */
    private static Method springEffectMethod;
    private static Method springParamMethod;

    /**
     * Apply spring effect directly to an OverScroller instance.
     * Turns the effect on and, if available, sets the spring parameters.
     */
    public static boolean applySpringEffect(Context context, OverScroller scroller) {
        boolean result = false;
        if (scroller == null) {
            return false;
        }
        if (springEffectMethod != null) {
            try {
                springEffectMethod.invoke(scroller, context, true);
                result = true;
            } catch (Exception e) {
                result = false;
                AnimLog.error("SpringEffectHelper", "setSpringEffect e: " + e);
            }
        } else {
            // With no setter found, this step counts as success, so a scroller with neither method
            // found returns true without any change.
            result = true;
        }
        if (springParamMethod != null) {
            try {
                // Fixed values in the declared order of the six doubles; on success the result of
                // the first step is kept rather than forced to true.
                springParamMethod.invoke(scroller, context, 2.5d, 0.8d, 17.0d, 100.0d, 22.0d, 100.0d);
                return result;
            } catch (Exception e2) {
                result = false;
                AnimLog.error("SpringEffectHelper", "setSpringEffect e: " + e2.getMessage());
            }
        }
        return result;
    }

    /**
     * Extract OverScroller from RecyclerView via reflection and apply spring effect.
     */
    private static boolean applySpringToRecycler(Context context, RecyclerView listView) {
        boolean result = false;
        if (listView == null) {
            return false;
        }
        boolean initialized = initScrollerMethods();
        try {
            Field field = RecyclerView.class.getDeclaredField("mViewFlinger");
            field.setAccessible(true);
            Object flinger = field.get(listView);
            // Only mScroller is tried; a flinger without it throws, and the method returns false.
            Field scrollerField = flinger.getClass().getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Object scroller = scrollerField.get(flinger);
            if (scroller instanceof OverScroller) {
                return applySpringEffect(context, (OverScroller) scroller);
            }
            // The field held no OverScroller, so the result is whether both OverScroller methods
            // were found.
            return initialized;
        } catch (Exception e) {
            AnimLog.error(TAG, "flinger exception : " + e);
            return result;
        }
    }

    /**
     * Init reflection methods for AbsListView/ScrollView/HorizontalScrollView.
     */
    private static boolean initViewMethods(View view) {
        try {
            if (view instanceof AbsListView) {
                Class<?> clazz = Class.forName("android.widget.AbsListView");
                springEffectMethod = clazz.getMethod("setSpringEffect", boolean.class);
                // The spring setter is stored before the edge lookup, so if setEdgeEffect is
                // missing, springEffectMethod is already replaced while edgeEffectMethod keeps its
                // old value.
                edgeEffectMethod = clazz.getMethod("setEdgeEffect", boolean.class);
            } else if (view instanceof ScrollView) {
                Class<?> clazz = Class.forName("android.widget.ScrollView");
                springEffectMethod = clazz.getMethod("setSpringEffect", boolean.class);
                edgeEffectMethod = clazz.getMethod("setEdgeEffect", boolean.class);
            } else if (view instanceof HorizontalScrollView) {
                Class<?> clazz = Class.forName("android.widget.HorizontalScrollView");
                // HorizontalScrollView uses a differently named spring setter.
                springEffectMethod = clazz.getMethod("setMaterialSpringEffect", boolean.class);
                edgeEffectMethod = clazz.getMethod("setEdgeEffect", boolean.class);
            }
            return true;
        } catch (Exception e) {
            AnimLog.error(TAG, "initMethod fail e: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Init reflection methods on OverScroller for spring effect + param tuning.
     */
    private static boolean initScrollerMethods() {
        try {
            Class<?> clazz = Class.forName("android.widget.OverScroller");
            springEffectMethod = clazz.getMethod("setSpringEffect", Context.class, boolean.class);
            // Both lookups must succeed for true; if this one throws, springEffectMethod is
            // already replaced and springParamMethod keeps its earlier value.
            springParamMethod = clazz.getMethod("setSpringEffectParam",
                Context.class, double.class, double.class, double.class, double.class, double.class, double.class);
            return true;
        } catch (Exception e) {
            AnimLog.error(TAG, "initMethod fail e: " + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Enable spring effect on the given view.
     * Routes to the appropriate handler based on view type.
     */
    public static boolean enableSpringEffect(Context context, View view, boolean enable) {
        AnimLog.info(TAG, "AnimationHelper version code : 1.0.0.6");
        boolean result = false;
        // Disabling is not supported: false comes back at once and no effect is changed.
        if (!enable) {
            return false;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView) {
            // The lookup runs before the invoke so that the one-argument view setter is the one
            // stored.
            result = initViewMethods(view);
            if (springEffectMethod != null) {
                try {
                    springEffectMethod.invoke(view, true);
                } catch (Exception e) {
                    // A spring failure is recorded but the edge step still runs; an edge failure
                    // returns false at once.
                    result = false;
                    AnimLog.error(TAG, "setSpringEffect e: " + e.getMessage());
                }
            }
            if (edgeEffectMethod != null) {
                try {
                    edgeEffectMethod.invoke(view, false);
                } catch (Exception e2) {
                    AnimLog.error(TAG, "setSpringEffect e: " + e2.getMessage());
                    return false;
                }
            }
        } else if (view instanceof RecyclerView) {
            result = applySpringToRecycler(context, (RecyclerView) view);
        } else {
            // Other view types, NestedScrollView included, report success without any change.
            result = true;
        }
        return result;
    }
}
