/*
 * Invokes a method on an object already registered in InstanceRegistry; the constructor finds that
 * object from the call's ref id and request id. prepare resolves the method on the target's
 * runtime class through ClassManager. execute first copies array arguments into arrays of the
 * declared parameter types, then invokes.
 */
package com.vivo.aiarch.easyipc.core.a.a;

import com.vivo.aiarch.easyipc.core.a.AbstractInvoker;
import com.vivo.aiarch.easyipc.core.c.Argument;
import com.vivo.aiarch.easyipc.core.c.CallContext;
import com.vivo.aiarch.easyipc.core.c.MethodInfo;
import com.vivo.aiarch.easyipc.d.InstanceRegistry;
import com.vivo.aiarch.easyipc.d.ClassManager;
import com.vivo.aiarch.easyipc.exception.EasyIpcException;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class MethodInvoker extends AbstractInvoker {

    private Method method;
    private final Object target;

    @Override
    public void prepare(MethodInfo methodInfo, Argument[] argumentEntities) throws EasyIpcException {
        method = ClassManager.getInstance().findMethod(target.getClass(), methodInfo);
    }

    // Copies an array into a new one typed after the declared parameter, recursing into nested arrays
    private Object convertArray(Object object, Class<?> declaredMethodParamClass) {
        // Example: an Object[] holding two Strings, declared as String[], becomes a new String[2]
        // with the same elements; nested arrays are converted the same way one level down.
        int length = Array.getLength(object);
        Class<?> componentType = declaredMethodParamClass.getComponentType();
        Objects.requireNonNull(componentType);
        Object result = Array.newInstance(componentType, length);
        for (int i = 0;i < length;i++) {
            Object inner = Array.get(object, i);
            if (inner != null && inner.getClass().isArray() && componentType.isArray()) {
                Array.set(result, i, convertArray(inner, declaredMethodParamClass.getComponentType()));
            } else {
                Array.set(result, i, inner);
            }
        }
        return result;
    }

    @Override
    public Object execute() throws EasyIpcException {
        try {
            Object[] args = getArgs();
            Class<?>[] paramTypes = method.getParameterTypes();
            // Conversion runs only when the argument count matches the parameter count; otherwise
            // the args go to invoke as received.
            if (args != null && paramTypes.length == args.length) {
                for (int i = 0;i < args.length;i++) {
                    if (paramTypes[i].isArray() && args[i] != null) {
                        args[i] = convertArray(args[i], paramTypes[i]);
                    }
                }
            }
            return method.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Access and target errors are wrapped with code 11; an exception thrown by the method
            // itself arrives inside the InvocationTargetException cause.
            throw new EasyIpcException(11, "Error occurs when invoking method " + method + " on " + target, e);
        }
    }

    public MethodInvoker(CallContext callContext) {
        super(callContext);
        this.target = InstanceRegistry.getInstance().getTarget(callContext.getRefId(), getRequestId());
    }

}
