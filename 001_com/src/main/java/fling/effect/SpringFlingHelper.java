/*
 * Turns a spring scroll effect on or off through hidden methods found by reflection. List and
 * scroll views get their own one-argument setSpringEffect, while RecyclerView and NestedScrollView
 * have their private OverScroller read out and handed to applySpringToScroller. All paths share
 * the static springEffectMethod, so each entry point reruns its lookup just before invoking, and
 * the last lookup decides which signature is stored. When springParamMethod has been found,
 * enabling also pushes the six tuning values held in the static fields. Errors are logged and
 * turned into a false result.
 */
package fling.effect;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.vivo.Tips.utils.LogUtils2;

public abstract class SpringFlingHelper {
    private static final String TAG = "SpringEffectHelper";
    private static Method edgeEffectMethod;
    // When set, the next initScrollerMethods() call also looks up setSpringEffectParam.
    private static boolean initParamCutOff;
    /**
     * Holds either a one-argument view setter or the two-argument OverScroller setter, whichever
     * lookup ran last.
     */
    private static Method springEffectMethod;
    /**
     * Set only by initScrollerMethods while its flag is on; while it is null, no tuning values are
     * pushed.
     */
    private static Method springParamMethod;
    /**
     * Tuning defaults passed to setSpringEffectParam in the order tension, mass, friction,
     * stiffness, damping, fling mass.
     */
    private static double mSpringMass = 1.0d;
    private static double mSpringTension = 2.2d;
    private static double mSpringFriction = 26.0d;
    private static double mFlingStiffness = 176.0d;
    private static double mFlingDamping = 28.0d;
    private static double mFlingMass = 176.0d;

    private static boolean applySpringToNested(Context context, NestedScrollView scrollView, boolean enable) {
        if (scrollView == null) {
            return false;
        }
        boolean initialized = initScrollerMethods();
        try {
            Field scrollerField;
            try {
                scrollerField = scrollView.getClass().getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                scrollerField = scrollView.getClass().getDeclaredField("mOverScroller");
            }
            scrollerField.setAccessible(true);
            Object overScroller = scrollerField.get(scrollView);
            if (overScroller instanceof OverScroller) {
                return applySpringToScroller(context, (OverScroller) overScroller, enable);
            }
            // No OverScroller in the field, so this returns the lookup result, which is false
            // unless that call also found setSpringEffectParam.
            return initialized;
        } catch (Exception e) {
            LogUtils2.error(TAG, "nestedScrollView exception : " + e.getMessage());
            return false;
        }
    }

    public static boolean applySpringToScroller(Context context, OverScroller overScroller, boolean enable) {
        if (overScroller == null) {
            return false;
        }
        boolean applied = false;
        if (springEffectMethod != null) {
            try {
                springEffectMethod.invoke(overScroller, context, enable);
                applied = true;
            } catch (Exception e) {
                LogUtils2.error(TAG, "setSpringEffect e: " + e);
            }
        }
        // Tuning runs only when enabling, and its outcome replaces the earlier one. If
        // setSpringEffect threw but the parameter call succeeds, the result is true; a parameter
        // failure gives false even after a successful enable.
        if (springParamMethod != null && enable) {
            try {
                // The argument order differs from the field declaration order: tension comes
                // before mass.
                springParamMethod.invoke(overScroller, context, mSpringTension, mSpringMass, mSpringFriction, mFlingStiffness, mFlingDamping, mFlingMass);
                return true;
            } catch (Exception e2) {
                LogUtils2.error(TAG, "setSpringEffect e: " + e2.getMessage());
                return false;
            }
        }
        return applied;
    }

    private static boolean applySpringToRecycler(Context context, RecyclerView recyclerView, boolean enable) {
        boolean applied = false;
        if (recyclerView == null) {
            return false;
        }
        boolean initialized = initScrollerMethods();
        try {
            // Read from RecyclerView.class, so subclasses work too; a null flinger throws in
            // getClass, and the catch leaves applied false.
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
            Object overScroller = scrollerField.get(viewFlinger);
            if (overScroller instanceof OverScroller) {
                applied = applySpringToScroller(context, (OverScroller) overScroller, enable);
            } else {
                // Without an OverScroller, the result is only whether initScrollerMethods returned
                // true.
                applied = initialized;
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "flinger exception : " + e.getMessage());
        }
        return applied;
    }

    private static boolean initViewMethods(View view) {
        try {
            // Only the branch matching the view runs, and each one overwrites the shared
            // springEffectMethod with a one-argument view setter.
            if (view instanceof AbsListView) {
                springEffectMethod = Class.forName("android.widget.AbsListView").getMethod("setSpringEffect", boolean.class);
            } else if (view instanceof ScrollView) {
                springEffectMethod = Class.forName("android.widget.ScrollView").getMethod("setSpringEffect", boolean.class);
            } else if (view instanceof HorizontalScrollView) {
                springEffectMethod = Class.forName("android.widget.HorizontalScrollView").getMethod("setSpringEffect", boolean.class);
            }
            return true;
        } catch (Exception e) {
            LogUtils2.error(TAG, "initMethod fail e: " + e.getMessage());
            return false;
        }
    }

    private static boolean initScrollerMethods() {
        try {
            Class<?> scrollerClass = Class.forName("android.widget.OverScroller");
            // The two-argument OverScroller setter replaces any one-argument view setter stored
            // earlier.
            springEffectMethod = scrollerClass.getMethod("setSpringEffect", Context.class, boolean.class);
            if (initParamCutOff) {
                Method flingParamSetter = scrollerClass.getDeclaredMethod("setSpringEffectParam",
                    Context.class, Double.TYPE, Double.TYPE, Double.TYPE,
                    Double.TYPE, Double.TYPE, Double.TYPE);
                springParamMethod = flingParamSetter;
                // Clearing the flag limits the parameter lookup to one success; later calls keep
                // the stored method but return false below.
                initParamCutOff = false;
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtils2.error(TAG, "initMethod fail e: " + e);
            return false;
        }
    }

    public static boolean enableSpringEffect(Context context, View view, boolean enable) {
        // Starts true, so a view of an unhandled type reports success without any change.
        boolean applied = true;
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView) {
            // Rerunning the lookup here swaps in the one-argument setter that the invoke below
            // needs, even if an OverScroller path stored the two-argument one.
            applied = initViewMethods(view);
            if (springEffectMethod != null) {
                try {
                    springEffectMethod.invoke(view, enable);
                } catch (Exception e) {
                    applied = false;
                    LogUtils2.error(TAG, "setSpringEffect e: " + e.getMessage());
                }
            }
            if (edgeEffectMethod != null) {
                try {
                    // The edge effect receives the opposite of enable: enabling springs switches
                    // it off, and disabling switches it on.
                    edgeEffectMethod.invoke(view, !enable);
                } catch (Exception e) {
                    applied = false;
                    LogUtils2.error(TAG, "setSpringEffect e: " + e.getMessage());
                }
            }
        } else if (view instanceof RecyclerView) {
            applied = applySpringToRecycler(context, (RecyclerView) view, enable);
        } else if (view instanceof NestedScrollView) {
            applied = applySpringToNested(context, (NestedScrollView) view, enable);
        }
        return applied;
    }
}
