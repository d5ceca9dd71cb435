/*
 * Turns on a spring overscroll effect and turns off the edge glow on list and scroll views,
 * calling setter methods looked up by reflection. setSpringEffectEnabled first resolves the
 * methods for the view's platform class into two static fields, which every call shares. It then
 * invokes them on the view. Views of other types are left untouched.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.lang.reflect.Method;

public abstract class InsetUtils {
    private static Method springEffectMethod;
    private static Method edgeEffectMethod;

    /**
     * Looks the methods up on the view's platform base class; HorizontalScrollView uses a
     * different spring setter name. Returns true when both lookups succeed, or when the view
     * matches none of the three types, and false if any lookup throws.
     */
    private static boolean resolveSpringMethods(View view) {
        try {
            if (view instanceof AbsListView) {
                Class<?> clz = Class.forName("android.widget.AbsListView");
                Class<?> v = boolean.class;
                springEffectMethod = clz.getMethod("setSpringEffect", Boolean.TYPE);
                edgeEffectMethod = clz.getMethod("setEdgeEffect", v);
            } else if (view instanceof ScrollView) {
                Class<?> clz2 = Class.forName("android.widget.ScrollView");
                Class<?> v2 = boolean.class;
                springEffectMethod = clz2.getMethod("setSpringEffect", Boolean.TYPE);
                edgeEffectMethod = clz2.getMethod("setEdgeEffect", v2);
            } else if (view instanceof HorizontalScrollView) {
                Class<?> clz3 = Class.forName("android.widget.HorizontalScrollView");
                Class<?> v3 = boolean.class;
                springEffectMethod = clz3.getMethod("setMaterialSpringEffect", Boolean.TYPE);
                edgeEffectMethod = clz3.getMethod("setEdgeEffect", v3);
            }
            return true;
        } catch (Exception e) {
            LogUtils2.error("SpringEffectHelper", "initMethod fail e: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns false without touching the view when enabled is false, and true for views of other
     * types. Otherwise the result is true only if resolving and both calls succeed. A null method
     * is skipped without changing the result. The version code is only logged.
     */
    public static boolean setSpringEffectEnabled(Context context, View view, boolean enabled) {
        LogUtils2.debug("SpringEffectHelper", "AnimationHelper version code : " + ViewUtils.getAppVersionCode());
        if (!enabled) {
            return false;
        } else {
            if (!(view instanceof AbsListView) && !(view instanceof ScrollView) && !(view instanceof HorizontalScrollView)) {
                return true;
            }
            boolean success = resolveSpringMethods(view);
            Method method = springEffectMethod;
            if (method != null) {
                try {
                    method.invoke(view, true);
                } catch (Exception e) {
                    LogUtils2.error("SpringEffectHelper", "setSpringEffect e: " + e.getMessage());
                    success = false;
                }
            }
            Method method2 = edgeEffectMethod;
            if (method2 == null) {
                return success;
            }
            try {
                // Passing false disables the edge effect, alongside the spring effect enabled
                // above.
                method2.invoke(view, false);
                return success;
            } catch (Exception e2) {
                LogUtils2.error("SpringEffectHelper", "setSpringEffect e: " + e2.getMessage());
                return false;
            }
        }
    }
}
