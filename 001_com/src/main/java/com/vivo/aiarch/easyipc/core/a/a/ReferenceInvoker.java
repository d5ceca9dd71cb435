/*
 * Creates the registration that later method calls use. The constructor loads the class named in
 * the call and registers it with ClassManager. execute takes the object from that class's holder
 * and records it in InstanceRegistry under the class name, ref id and request id. It returns no
 * result, so invoke yields a null response.
 */
package com.vivo.aiarch.easyipc.core.a.a;

import com.vivo.aiarch.easyipc.core.a.AbstractInvoker;
import com.vivo.aiarch.easyipc.core.c.Argument;
import com.vivo.aiarch.easyipc.core.c.CallContext;
import com.vivo.aiarch.easyipc.core.c.MethodInfo;
import com.vivo.aiarch.easyipc.core.entity.ReferenceInfo;
import com.vivo.aiarch.easyipc.d.InstanceRegistry;
import com.vivo.aiarch.easyipc.d.ClassManager;
import com.vivo.aiarch.easyipc.exception.EasyIpcException;

public class ReferenceInvoker extends AbstractInvoker {

    private Class<?> targetClass;
    private final String className;
    private final int refId;

    @Override
    public void prepare(MethodInfo methodInfo, Argument[] argumentEntities) {

    }

    @Override
    public Object execute() throws EasyIpcException {
        Class<?> conformToClass = targetClass;
        Object origin = ClassManager.getInstance().getHolder(conformToClass).getObject();
        // A holder without an object fails the call with code 11 and registers nothing.
        if (origin == null) {
            throw new EasyIpcException(11,
                    "Error occurs when getting an instance of " + conformToClass.getName());
        }
        ReferenceInfo referenceInfo = new ReferenceInfo(className, refId, getRequestId());
        InstanceRegistry.getInstance().register(referenceInfo, origin);
        return null;
    }

    public ReferenceInvoker(CallContext callContext) throws EasyIpcException {
        super(callContext);
        this.className = callContext.getClassName();
        this.refId = callContext.getRefId();
        this.targetClass = ClassManager.getInstance().loadClass(callContext);
        ClassManager.getInstance().register(targetClass);
    }
}
