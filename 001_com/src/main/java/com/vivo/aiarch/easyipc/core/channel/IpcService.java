/*
 * Base Android service whose binder receives IPC requests, passes each through the interceptors
 * from Dispatcher2, builds a receiver for its call context and returns that receiver's result as
 * an IpcResponse. Clients register a callback Channel with a cookie holding their package name and
 * pid; a request is given the channel registered under the caller's pid, and a client's death
 * removes its entries from Dispatcher2. The empty nested subclasses are distinct concrete service
 * classes over one implementation.
 */
package com.vivo.aiarch.easyipc.core.channel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import androidx.annotation.Keep;

import com.vivo.aiarch.easyipc.EasyIpc;
import com.vivo.aiarch.easyipc.IServiceInterceptor;
import com.vivo.aiarch.easyipc.core.call.CallContext;
import com.vivo.aiarch.easyipc.core.entity.CallbackCookie;
import com.vivo.aiarch.easyipc.core.entity.IpcRequest;
import com.vivo.aiarch.easyipc.core.entity.IpcResponse;
import com.vivo.aiarch.easyipc.core.entity.RequestInfo;
import com.vivo.aiarch.easyipc.core.entity.SyncRequest;
import com.vivo.aiarch.easyipc.core.a.AbstractInvoker;
import com.vivo.aiarch.easyipc.core.a.ReceiverFactory;
import com.vivo.aiarch.easyipc.dispatch.Dispatcher2;
import com.vivo.aiarch.easyipc.exception.EasyIpcException;
import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.report.EventReporter;

/**
 * IPC service base.
 */
@Keep
public abstract class IpcService extends Service {
    /**
     * RemoteCallbackList watches each registered binder for death; the cookie then tells
     * Dispatcher2 which package and pid to drop. Cookies of other types are ignored.
     */
    private final RemoteCallbackList<Channel> mRemoteCallbackList = new RemoteCallbackList<Channel>() {
        @Override
        public void onCallbackDied(Channel callback, Object cookie) {
            super.onCallbackDied(callback, cookie);
            EasyLog.debug("onCallbackDied:callback = " + callback + ", cookie = " + cookie + "  class = " + IpcService.this.getClass());
            if(cookie instanceof CallbackCookie){
                CallbackCookie callbackCookie = (CallbackCookie) cookie;
                Dispatcher2.getInstance().removeCallback(callbackCookie.getPackageName(), callbackCookie.getPid());
            }
        }
    };

    /**
     * Both call and callOneway go through handleRequest; the one-way path discards the response.
     */
    private final IpcInterface.Stub mBinder = new IpcInterface.Stub() {
        @Override
        public IpcResponse call(IpcRequest ipcRequest) {
            return handleRequest(ipcRequest);
        }

        @Override
        public void callOneway(IpcRequest ipcRequest) {
            handleRequest(ipcRequest);
        }

        @Override
        public void unregisterCallback(CallbackCookie cookie){
            // The list is removed from by its channel binder, so cookie fields other than the
            // channel play no part here. Holding the list's monitor keeps this from running during
            // a broadcast in sendToCallbacks.
            synchronized ((mRemoteCallbackList)) {
                mRemoteCallbackList.unregister(cookie.getChannel());
                EasyLog.info("IpcService unregister count : " + mRemoteCallbackList.getRegisteredCallbackCount());
            }
        }

        @Override
        public void registerCallback(CallbackCookie cookie){
            synchronized ((mRemoteCallbackList)) {
                mRemoteCallbackList.register(cookie.getChannel(), cookie);
                EasyLog.info("IpcService register count : " + mRemoteCallbackList.getRegisteredCallbackCount());
            }
        }

        @Override
        public void syncList(SyncRequest request) {
            Dispatcher2.getInstance().syncList(request.getPackageName(), request.getPid(), request.getIds());
        }

        // Failures reach the client as responses, not exceptions: an interceptor rejection gives
        // code 14, and an EasyIpcException gives its own code and message. The caller's pid is
        // copied into the call context before the receiver is created.
        private IpcResponse handleRequest(IpcRequest ipcRequest){
            try {
                if (!isIntercepted(ipcRequest)) {
                    CallContext callContext = ipcRequest.getCallContext();
                    callContext.setPid(ipcRequest.getPid());
                    AbstractInvoker receiver = ReceiverFactory.create(callContext);
                    EasyLog.debug("step16:send"+":receiver = " + receiver.getClass().getSimpleName());
                    sendToCallbacks(ipcRequest, receiver);
                    reportCall(callContext.getClientName());
                    return receiver.invoke(ipcRequest.getRequestId(), ipcRequest.getInvoker(), ipcRequest.getArgs());
                } else {
                    // rejected by an interceptor
                    return new IpcResponse(14, "Service Unavailable: service reject");
                }
            } catch (EasyIpcException e) {
                EasyLog.error("EasyIpcException:e = ", e);
                return new IpcResponse(e.getErrorCode(), e.getMessage());
            }
        }

        // Sets the channels whose cookie pid matches the request pid; if several match, the last
        // one set is kept. beginBroadcast must be paired with finishBroadcast, and the monitor
        // keeps register and unregister out in between.
        private void sendToCallbacks(IpcRequest ipcRequest, AbstractInvoker receiver) {
            synchronized (mRemoteCallbackList){
                int n = mRemoteCallbackList.beginBroadcast();
                for(int i = 0;i < n;i ++){
                    CallbackCookie callbackCookie = (CallbackCookie) mRemoteCallbackList.getBroadcastCookie(i);
                    if(ipcRequest.getPid() == callbackCookie.getPid()){
                        Channel callback = mRemoteCallbackList.getBroadcastItem(i);
                        if(callback != null){
                            receiver.setChannel(callback);
                            EasyLog.debug("send:setIPCServiceCallback.");
                        }
                    }
                }
                mRemoteCallbackList.finishBroadcast();
            }
        }

        // The first interceptor returning true rejects the request; with no interceptors every
        // request is let through.
        private boolean isIntercepted(IpcRequest ipcRequest) throws EasyIpcException{
            RequestInfo requestInfo = new RequestInfo(ipcRequest);
            for(IServiceInterceptor interceptor : Dispatcher2.getInstance().getInterceptors()){
                if (interceptor.intercept(requestInfo)){
                    return true;
                }
            }
            return false;
        }

        // Server-side call event with type "1", naming this app as the server.
        private void reportCall(String clientName) {
            EventReporter.create("S470|10001")
                    .put("client_name", clientName)
                    .put("server_name", EasyIpc.getApplication().getPackageName())
                    .put("type", "1")
                    .send();
        }
    };

    /**
     * Every binding of this service gets the same binder instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        EasyLog.debug("onBind:mBinder = "+mBinder);
        return mBinder;
    }

    /**
     * Concrete subclasses add no behaviour; each is a separate component class that a client can
     * bind to.
     */
    @Keep
    public static class IpcService0 extends IpcService{}

    @Keep
    public static class IpcService1 extends IpcService{}

    @Keep
    public static class IpcService2 extends IpcService{}

    @Keep
    public static class IpcService3 extends IpcService{}

    @Keep
    public static class IpcService4 extends IpcService{}

    @Keep
    public static class IpcService5 extends IpcService{}

    @Keep
    public static class IpcService6 extends IpcService{}

    @Keep
    public static class IpcService7 extends IpcService{}

    @Keep
    public static class IpcService8 extends IpcService{}

    @Keep
    public static class IpcService9 extends IpcService{}
}
