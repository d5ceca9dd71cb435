/*
 * Wraps Java reflection to call declared methods, read declared fields and build objects through
 * no-argument constructors. setAccessible forces access, so private members work. Each helper
 * catches every Throwable, logs it through logError and returns null, so a null result can mean a
 * failure or a real null from the target. getDeclaredMethod and getDeclaredField only see members
 * declared on the named class itself, not inherited ones.
 */
package app.protocol;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectionUtils {
    /**
     * Takes the Class directly instead of a name; pass null as obj for a static method.
     */
    public static Object invokeMethod(Class className, String methodName, Object obj, Class[] parameterTypes, Object[] args) {
        try {
            Method method = className.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable t) {
            logError(t);
        }
        return null;
    }

    /**
     * Needs a declared no-argument constructor; any other class yields null after logging.
     */
    public static Object newInstance(String className) {
        try {
            Class clazz = Class.forName(className);
            Constructor ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Throwable t) {
            logError(t);
        }
        return null;
    }

    public static Object getField(String className, Object obj, String name) {
        try {
            Class clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable t) {
            logError(t);
        }
        return null;
    }

    public static Object invokeMethodByName(String className, String methodName, Object obj, Class[] parameterTypes, Object[] args) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable t) {
            logError(t);
        }
        return null;
    }

    /**
     * Invokes with a null receiver, so an instance method fails here, is logged, and yields null.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable t) {
            logError(t);
        }
        return null;
    }

    /**
     * Unwraps InvocationTargetException so the log shows the target's own exception. A missing
     * method or field is only a warning; everything else is logged as an error with its stack
     * trace.
     */
    private static void logError(Throwable t) {
        if (t == null) {
            return;
        }
        if (t instanceof InvocationTargetException) {
            t = t.getCause();
            if (t == null) {
                return;
            }
        }
        if (t instanceof NoSuchMethodException || t instanceof NoSuchFieldException) {
            SecurityLog.warn("SecurityKey", t.toString());
        } else {
            SecurityLog.error("SecurityKey", "Error: " + t.getMessage(), t);
        }
    }
}
