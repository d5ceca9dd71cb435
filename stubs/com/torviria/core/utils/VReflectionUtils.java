package com.torviria.core.utils;

import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Stand-in for the UI library's reflection helper: calls that answer null on any failure. */
public final class VReflectionUtils {

    private VReflectionUtils() {
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = findMethod(target.getClass(), name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String name, Class<?>[] types, Object... args) {
        try {
            Method method = findMethod(Class.forName(className), name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> c = clazz;
        while (c != null) {
            try {
                return c.getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }
        return clazz.getMethod(name, types);
    }

    /** Whether this is an overseas build; answered from a system property, else false. */
    public static boolean isOverSeas() {
        return VSystemPropertiesUtils.getBoolean("persist.stub.overseas", false);
    }

    public static void setNightMode(View view, int mode) {
        VNightModeUtils.setNightMode(view, mode);
    }

    /** Canvas night mode exists only on the system build; called through reflection when present. */
    public static void setCanvasNightMode(Canvas canvas, int mode) {
        invokeMethod(canvas, "setNightMode", new Class<?>[]{int.class}, new Object[]{mode});
    }
}
