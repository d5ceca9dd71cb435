/*
 * Runs one incoming IPC call in three fixed steps: the subclass's prepare, argument resolution
 * here, then the subclass's execute, with a non-null result wrapped in an IpcResponse. Argument
 * resolution turns plain values into call arguments. It replaces each interface-typed argument
 * with a proxy that forwards its calls back over the channel, and registers that proxy in
 * CallbackRegistry under the request id and argument position. The channel must be set before
 * invoke whenever an argument is an interface, because the proxies and registrations use it.
 */
package com.vivo.aiarch.easyipc.core.a;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.core.c.Argument;
import com.vivo.aiarch.easyipc.core.c.CallContext;
import com.vivo.aiarch.easyipc.core.c.MethodInfo;
import com.vivo.aiarch.easyipc.core.channel.Channel;
import com.vivo.aiarch.easyipc.core.channel.InvocationForwarder;
import com.vivo.aiarch.easyipc.core.entity.IpcResponse;
import com.vivo.aiarch.easyipc.d.CallbackRegistry;
import com.vivo.aiarch.easyipc.d.ClassManager;
import com.vivo.aiarch.easyipc.exception.EasyIpcException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class AbstractInvoker implements Invoker {

    private Channel channel;
    private final long requestId;
    /**
     * Filled by resolveArgs during invoke and read by subclasses through getArgs in execute.
     */
    private Object[] args;

    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    // Callback interfaces are replaced by proxies that forward calls back over the channel
    private Object createProxy(Class<?> callbackClass, int argPos, long requestId) {
        return Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class[]{callbackClass}, new InvocationForwarder(requestId, argPos, channel));
    }

    private static void preloadInterfaceMethods(Class<?> callbackClass) {
        Method[] methods = callbackClass.getMethods();
        for (Method method : methods) {
            // Preloads the return type of each public method of the callback interface through
            // ClassManager before any proxy for it is created.
            ClassManager.getInstance().preload(method.getReturnType(), false);
        }
    }

    private void resolveArgs(long requestId, Argument[] argumentEntities) throws EasyIpcException {
        if (argumentEntities == null) {
            args = null;
        } else {
            // Positions are kept: entry j always fills args[j], and a null entry, an unresolved
            // class or a null value each leaves null there.
            int length = argumentEntities.length;
            args = new Object[length];
            for (int j = 0; j < length; j++) {
                Argument argumentEntity = argumentEntities[j];
                if (argumentEntity == null) {
                    args[j] = null;
                } else {
                    Class<?> targetClass = ClassManager.getInstance().resolveClass(argumentEntity);
                    if (targetClass == null) {
                        args[j] = null;
                    } else if (targetClass.isInterface()) {
                        preloadInterfaceMethods(targetClass);
                        // Position j is passed on so that calls on the proxy can be matched back
                        // to this argument.
                        args[j] = createProxy(targetClass, j, requestId);
                        CallbackRegistry.getInstance().register(channel, args[j], requestId, j);
                    } else {
                        if (argumentEntity.getValue() == null) {
                            args[j] = null;
                        } else {
                            args[j] = argumentEntity.getValue();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final IpcResponse invoke(long requestId, MethodInfo methodInfo, Argument[] argumentEntities) throws EasyIpcException {
        prepare(methodInfo, argumentEntities);
        resolveArgs(requestId, argumentEntities);
        // execute sees args already resolved, since resolveArgs ran just before it.
        Object result = execute();
        EasyLog.debug("step17:action.result = " + result);
        // A null result, including the null a void method returns through reflection, gives a null
        // response rather than an empty one.
        if (result == null) {
            return null;
        }
        return new IpcResponse(new Argument(result));
    }

    protected AbstractInvoker(CallContext callContext) {
        this.requestId = callContext.getRequestId();
    }

    protected long getRequestId() {
        return requestId;
    }

    protected Object[] getArgs() {
        return args;
    }
}
