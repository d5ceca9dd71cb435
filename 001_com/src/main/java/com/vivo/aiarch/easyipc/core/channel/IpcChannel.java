/*
 * Keeps a singleton registry of bindings to remote IpcService subclasses, keyed by package name
 * and then service class; each entry holds bind state, reference count, remote interface,
 * listeners, connection and callback cookie. bind() issues bindService with the bind thread's
 * handler and blocks the caller on a ConditionVariable until onServiceConnected stores the remote,
 * or until connectTimeout passes. send(), reportSyncList() and registerCallback() use the stored
 * remote; releaseBinding() drops one reference, while unbind() or a disconnect tears the entry
 * down. Listener callbacks run on the main thread, and the registry is read and written under the
 * IpcChannel monitor, which the connection callbacks also take.
 */
package com.vivo.aiarch.easyipc.core.channel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.ConditionVariable;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.aiarch.easyipc.EasyIpc;
import com.vivo.aiarch.easyipc.annotation.Oneway;
import com.vivo.aiarch.easyipc.core.call.CallContext;
import com.vivo.aiarch.easyipc.core.entity.CallbackCookie;
import com.vivo.aiarch.easyipc.core.entity.IpcRequest;
import com.vivo.aiarch.easyipc.core.entity.IpcResponse;
import com.vivo.aiarch.easyipc.core.entity.SyncRequest;
import com.vivo.aiarch.easyipc.dispatch.ChannelReleaser;
import com.vivo.aiarch.easyipc.exception.EasyIpcException;
import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.report.EventReporter;
import com.vivo.aiarch.easyipc.serviceconnect.ServiceConnectCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IPC channel control manager.
 */
public class IpcChannel {

    private static final String TAG = "EasyIpcChannel";

    /**
     * The bind states of a RemoteStruct: BINDING lasts from the bindService call until
     * onServiceConnected sets BOUND, or until a timeout or teardown resets it to UNBOUND.
     */
    private static final int STATE_BOUND = 0, STATE_BINDING = 1, STATE_UNBOUND = 2;

    /**
     * Initial value of connectTimeout, so by default a bind() on a service that never connects
     * gives up and returns false after about two seconds.
     */
    private static final long defaultTimeout = 2000L; // milliseconds
    /**
     * Longest time in milliseconds that bind() waits for onServiceConnected; a value set by
     * setConnectTimeout applies to waits that start after it.
     */
    private long connectTimeout;
    /**
     * Read when a connection is lost: if retries are enabled and retryCount is above zero, up to
     * retryCount re-bind attempts are started.
     */
    private boolean retryEnabled = false;
    private int retryCount = 0;

    private final Context context;
    private final Handler bindHandler;
    private final Handler mainHandler;
    /**
     * Package name, then service class, then per-binding state. An empty or null package name
     * means a service class inside this app (see bindRemoteService). ArrayMap is not thread-safe,
     * so each access goes under this object's monitor.
     */
    private final Map<String, Map<Class<? extends IpcService>, RemoteStruct>> remoteStructs;

    /**
     * Holder idiom: the channel is built on the first getInstance() call, and the constructor
     * stores EasyIpc.getApplication() at that moment as its context.
     */
    private static class InstanceHolder {
        private static final IpcChannel INSTANCE = new IpcChannel();
    }

    public void setConnectTimeout(long timeout) {
        this.connectTimeout = timeout;
    }

    /**
     * The bind thread's handler is what bindRemoteService hands to ServiceConnectCompat for
     * connection callbacks; the main handler is used only to post listener notifications and
     * disconnect handling.
     */
    private IpcChannel() {
        remoteStructs = new ArrayMap<>();
        context = EasyIpc.getApplication();

        HandlerThread bindThread = new HandlerThread(TAG);
        bindThread.start();

        bindHandler = new Handler(bindThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        connectTimeout = defaultTimeout;
    }

    public static IpcChannel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized because the retry task reads retryCount under the same monitor.
     */
    public synchronized void setRetry(boolean b, int retryCount) {
        this.retryEnabled = b;
        this.retryCount = retryCount;
    }

    /**
     * Creates the entry if absent, so listeners can be added before any bind. Duplicates are kept,
     * since ArrayList.add returns true for every element, and each copy is notified.
     */
    public boolean addListener(String pkgName, Class<? extends IpcService> clz, IpcListener listener) {
        synchronized (this) {
            RemoteStruct remoteStruct = getOrCreateStruct(pkgName, clz);
            if (remoteStruct.listeners == null) {
                remoteStruct.listeners = new ArrayList<>();
            }
            return remoteStruct.listeners.add(listener);
        }
    }

    /**
     * Returns false when there is no entry, no listener list, or the listener was never added;
     * only the first matching occurrence is removed.
     */
    public boolean removeListener(String pkgName, Class<? extends IpcService> clz, IpcListener listener) {
        synchronized (this) {
            Map<Class<? extends IpcService>, RemoteStruct> remoteClzMap = remoteStructs.get(pkgName);

            if (remoteClzMap != null) {
                RemoteStruct remoteStruct = remoteClzMap.get(clz);
                if (remoteStruct != null && remoteStruct.listeners != null) {
                    return remoteStruct.listeners.remove(listener);
                }
            }

            return false;
        }
    }

    /**
     * Returns true when the service is bound within connectTimeout, and each true return adds one
     * to refCount for releaseBinding to take back. Concurrent callers for the same pair share one
     * connection: the first starts the bind, later ones find BINDING and wait on the same lock.
     */
    public boolean bind(final String pkgName, final Class<? extends IpcService> clz) {
        final long start = System.currentTimeMillis();
        final RemoteStruct remoteStruct;
        final IpcServiceConnection connection;
        boolean result;

        // The monitor is held only to read and change the entry and is released before waiting,
        // since onServiceConnected needs the same monitor to store the remote and open the lock.
        synchronized (this) {
            remoteStruct = getOrCreateStruct(pkgName, clz);

            int state = remoteStruct.state;

            // Already bound: listeners are notified again on the main thread and a reference is
            // counted without any waiting.
            if (state == STATE_BOUND) {
                EasyLog.debug("Channel got remote state is bound");

                // has bound, return directly
                notifyConnected(remoteStruct, pkgName, clz);
                remoteStruct.refCount++;
                return true;
            }
            if (STATE_BINDING == state) {
                EasyLog.debug("Channel got remote state is binding");
                // binding ...
            } else {
                // unbound, start bind
                remoteStruct.connection = new IpcServiceConnection(this, pkgName, clz);
                remoteStruct.state = STATE_BINDING;
                // When bindService is refused the call returns false at once without waiting.
                if (!bindRemoteService(pkgName, remoteStruct.connection, clz)) {
                    EasyLog.error("bindService return false");
                    return false;
                }
            }
            // Captured under the lock so the timeout cleanup below can tell whether the entry
            // still belongs to this attempt.
            connection = remoteStruct.connection;
        }

        boolean connected = waitForBinding(connection);
        if (!connected) {
            synchronized (this) {
                // Cleans up only if no later bind replaced the connection and the service did not
                // connect just after the timeout. Example: connectTimeout 2000 and the callback
                // arriving at 2100 ms leaves state BOUND, so nothing is unbound.
                if (remoteStruct.connection == connection && remoteStruct.state != STATE_BOUND) {
                    context.unbindService(connection);
                    remoteStruct.connection = null;
                    remoteStruct.state = STATE_UNBOUND;
                }
            }
        } else {
            long timeElapse = System.currentTimeMillis() - start;
            // Sent only on success; the elapsed time runs from entry into bind() and includes
            // waiting for the monitor and the binding.
            EventReporter.create("S470|10004").put("channel", "binder").put("data_size", Integer.toString(1)).put("elapse_time", Long.toString(timeElapse)).put("type", "bind").send();
            remoteStruct.refCount++;
        }
        result = connected;
        return result;
    }

    /**
     * 解绑, once no reference to the binding is left.
     *
     * @param pkgName  pkgName
     * @param clz service, not null
     */
    public void releaseBinding(String pkgName, Class<? extends IpcService> clz) {
        EasyLog.info("Channel unbind pkgName = " + pkgName + ", clz = " + clz);
        synchronized (this) {
            RemoteStruct remoteStruct = getStruct(pkgName, clz);
            if (remoteStruct == null || remoteStruct.connection == null || remoteStruct.remote == null) {
                EasyLog.wtf("Channel unbind but remoteStruct or service connection is null");
                return;
            }
            // Needs a bound remote; an entry that is still binding or already torn down is only
            // logged. With refCount 2, the first call leaves 1 and keeps the binding, the second
            // reaches 0 and disconnects.
            remoteStruct.refCount--;
            if (remoteStruct.refCount > 0) {
                return;
            }
            disconnectRemote(remoteStruct, pkgName, clz);
        }
    }

    /**
     * 解绑
     *
     * @param pkgName  pkgName
     * @param clz service, not null
     */
    public void unbind(String pkgName, Class<? extends IpcService> clz) {
        EasyLog.info("Channel unbind pkgName = " + pkgName + ", clz = " + clz);
        synchronized (this) {
            RemoteStruct remoteStruct = getStruct(pkgName, clz);
            if (remoteStruct == null || remoteStruct.connection == null || remoteStruct.remote == null) {
                EasyLog.wtf("Channel unbind but remoteStruct or service connection is null");
                return;
            }
            // Unlike releaseBinding this ignores refCount; disconnectRemote sets it to zero and
            // clears the remote, so later releaseBinding calls log and return.
            disconnectRemote(remoteStruct, pkgName, clz);
        }
    }

    /**
     * Runs under the monitor with a non-null connection. The callback cookie is unregistered only
     * while the remote still answers a ping. Afterwards every binding field is reset, but
     * listeners are kept, so they are notified again on a later bind.
     */
    private void disconnectRemote(RemoteStruct remoteStruct, String pkgName, Class<? extends IpcService> clz) {
        if (isConnected(pkgName, clz)) {
            if (remoteStruct.callbackCookie != null) {
                try {
                    remoteStruct.remote.unregisterCallback(remoteStruct.callbackCookie);
                } catch (RemoteException e) {
                    EasyLog.error("Channel unbind unregister callback error : ", e);
                }
            } else {
                EasyLog.wtf("Channel unbind but got register options null");
            }
        }

        // Must happen before the field is cleared, as the stored connection is the only handle
        // unbindService accepts for this binding.
        context.unbindService(remoteStruct.connection);
        remoteStruct.remote = null;
        remoteStruct.state = STATE_UNBOUND;
        remoteStruct.refCount = 0;
        remoteStruct.connection = null;
        remoteStruct.callbackCookie = null;
        releaseIfUnused();
    }

    /**
     * Any entry still holding a connection, bound or still binding, keeps channel resources alive;
     * ChannelReleaser is called only when none does.
     */
    private void releaseIfUnused() {
        // check if need to release channel resources
        for (Map<Class<? extends IpcService>, RemoteStruct> map : remoteStructs.values()) {
            for (RemoteStruct remoteStruct : map.values()) {
                if (remoteStruct.connection != null) {
                    return;
                }
            }
        }

        ChannelReleaser.getInstance().release();
    }

    /**
     * Throws EasyIpcException code 2 when no remote is bound and code 1 wrapping a RemoteException
     * from the call; a one-way call returns null. The remote is fetched under the lock but invoked
     * outside it, so a slow call does not hold up binds or other sends.
     */
    public IpcResponse send(String pkgName, Class<? extends IpcService> clz, IpcRequest ipcRequest) throws EasyIpcException {
        RemoteStruct remoteStruct;
        try {
            synchronized (this) {
                remoteStruct = getStruct(pkgName, clz);
                if (remoteStruct == null || remoteStruct.remote == null) {
                    EasyLog.error("Channel send, but got service disconnect or remote null");
                    throw new EasyIpcException(2, "Service Unavailable: service disconnected");
                }
                reportCall(pkgName);
            }
            IpcResponse result = dispatch(remoteStruct, ipcRequest);
            EventReporter.report(0, "success", "send success");
            return result;
        } catch (RemoteException e) {
            EventReporter.report(1, "remote exception", e);
            throw new EasyIpcException(1, e.getMessage(), e);
        }
    }

    /**
     * Reads the field once into a local, so a concurrent teardown that clears it cannot null it
     * between the check and the call; null becomes DeadObjectException, which send() turns into
     * code 1.
     */
    private IpcResponse dispatch(RemoteStruct remoteStruct, IpcRequest ipcRequest) throws RemoteException {
        IpcInterface remote = remoteStruct.remote;
        if (remote == null) {
            throw new DeadObjectException();
        }
        if (isOneway(ipcRequest)) {
            remote.callOneway(ipcRequest);
            return null;
        } else {
            return remote.call(ipcRequest);
        }
    }

    private boolean isOneway(IpcRequest ipcRequest) {
        CallContext callContext = ipcRequest.getCallContext();
        if (callContext.getCallType() == 0) {
            return false;
        }
        if (callContext.getMethod().isAnnotationPresent(Oneway.class)) {
            return true;
        }
        return ipcRequest.getInvoker().getMethod().isAnnotationPresent(Oneway.class);
    }

    /**
     * Client-side call event with type "0"; the service sends the same event with type "1" when it
     * handles the request.
     */
    private void reportCall(String serverName) {
        EventReporter.create("S470|10001")
                .put("client_name", context.getPackageName())
                .put("server_name", serverName)
                .put("type", "0")
                .send();
    }

    /**
     * Does nothing when not bound, and a RemoteException is only logged. The remote call is made
     * while holding the monitor.
     */
    public void reportSyncList(String pkgName, Class<? extends IpcService> clz, List<Long> ids) {
        RemoteStruct remoteStruct;
        try {
            synchronized (this) {
                remoteStruct = getStruct(pkgName, clz);
                if (remoteStruct == null || remoteStruct.remote == null) {
                    EasyLog.error("Channel send, but got service disconnect or remote null");
                    return;
                }
                remoteStruct.remote.syncList(new SyncRequest(context.getPackageName(), android.os.Process.myPid(), ids));
            }
        } catch (RemoteException e) {
            EasyLog.error("RemoteException:e = ", e);
        }
    }

    /**
     * An empty or null package name gives an explicit intent to clz in this app; otherwise the
     * component is named by package and class name. BIND_AUTO_CREATE starts the service if it is
     * not running.
     */
    private boolean bindRemoteService(String pkgName, ServiceConnection connection, Class<? extends IpcService> clz) {
        final Intent intent;
        if (TextUtils.isEmpty(pkgName)) {
            intent = new Intent(context, clz);
        } else {
            intent = new Intent().setClassName(pkgName, clz.getName());
        }

        return ServiceConnectCompat.bindServiceWithHandler(context, intent, connection, Context.BIND_AUTO_CREATE, bindHandler);
    }

    /**
     * Returns true once onServiceConnected opens the lock, at once if it is already open, and
     * false when connectTimeout expires first.
     */
    private boolean waitForBinding(IpcServiceConnection ipcServiceConnection) {
        if (ipcServiceConnection.bindLock != null) {
            EasyLog.debug("Channel waitBinding:begin block!");
            boolean conditionOpened = ipcServiceConnection.bindLock.block(connectTimeout);
            if (!conditionOpened) {
                EasyLog.warn("Channel waitBinding timeout, and mConnectTimeout = " + connectTimeout);
            }
            return conditionOpened;
        } else {
            EasyLog.wtf("Channel waitBinding, but lock is null. Check code");
            return false;
        }
    }

    /**
     * Caller holds the monitor; a new entry starts UNBOUND with refCount 0 and no connection.
     */
    private RemoteStruct getOrCreateStruct(String pkgName, Class<? extends IpcService> clz) {
        Map<Class<? extends IpcService>, RemoteStruct> remoteClzMap = remoteStructs.get(pkgName);
        if (remoteClzMap == null) {
            remoteClzMap = new ArrayMap<>();
            remoteStructs.put(pkgName, remoteClzMap);
        }

        RemoteStruct remoteStruct = remoteClzMap.get(clz);
        if (remoteStruct == null) {
            remoteStruct = new RemoteStruct();
            remoteStruct.state = STATE_UNBOUND;
            remoteClzMap.put(clz, remoteStruct);
        }

        return remoteStruct;
    }

    /**
     * Lookup without creating, so queries for unknown pairs do not grow the registry.
     */
    private RemoteStruct getStruct(String pkgName, Class<? extends IpcService> clz) {
        Map<Class<? extends IpcService>, RemoteStruct> remoteClzMap = remoteStructs.get(pkgName);
        if (remoteClzMap == null) {
            return null;
        }

        return remoteClzMap.get(clz);
    }

    /**
     * A stored remote is not enough: pingBinder also checks that the remote process is alive, so a
     * dead remote reports false.
     */
    public boolean isConnected(String pkgName, Class<? extends IpcService> clz) {
        synchronized (this) {
            RemoteStruct remoteStruct = getStruct(pkgName, clz);
            if (remoteStruct == null || remoteStruct.remote == null) {
                return false;
            }
            return remoteStruct.remote.asBinder().pingBinder();
        }
    }

    /**
     * Registers at most once per binding, a non-null cookie meaning already registered;
     * disconnectRemote clears it so the next binding registers again. The cookie carries a new
     * ClientChannel with this app's package name and pid, which the service matches against
     * request pids.
     */
    public void registerCallback(String pkgName, Class<? extends IpcService> clz) throws EasyIpcException {
        RemoteStruct remoteStruct;
        try {
            synchronized (this) {
                remoteStruct = getStruct(pkgName, clz);
                if (remoteStruct == null || remoteStruct.remote == null || remoteStruct.callbackCookie != null) {
                    return;
                }
                remoteStruct.callbackCookie = new CallbackCookie(new ClientChannel(), context.getPackageName(), android.os.Process.myPid());
                remoteStruct.remote.registerCallback(remoteStruct.callbackCookie);
            }
        } catch (RemoteException e) {
            throw new EasyIpcException(1, e.getMessage(), e);
        }
    }

    /**
     * State of one package/class binding; refCount counts successful bind() calls not yet
     * released.
     */
    private static class RemoteStruct {

        private int state;
        private int refCount;
        private IpcInterface remote;
        private ArrayList<IpcListener> listeners;
        private IpcServiceConnection connection;
        private CallbackCookie callbackCookie;
    }

    /**
     * One instance per bind attempt; its bindLock is how onServiceConnected wakes the threads
     * blocked in bind().
     */
    private static class IpcServiceConnection implements ServiceConnection {

        private final IpcChannel channel;
        private final ConditionVariable bindLock;
        private final String packageName;
        private final Class<? extends IpcService> serviceClass;
        private ExecutorService executor;

        private IpcServiceConnection(IpcChannel ipcChannel, String packageName, Class<? extends IpcService> clz) {
            channel = ipcChannel;
            this.packageName = packageName;
            this.serviceClass = clz;
            bindLock = new ConditionVariable();
        }

        /**
         * Retries with growing sleeps of 500, 1500, 2500 ms and so on, stopping at the first
         * bind() that returns true. With retryCount 3 the attempts start about 0.5, 2 and 4.5
         * seconds in, not counting time spent inside each bind().
         */
        private void executeRepeatConnect(){
            executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    long delay = 500;
                    int count = 0;
                    // Snapshot taken under the monitor; the loop uses this count for its whole
                    // run.
                    synchronized (channel) {
                        count = channel.retryCount;
                    }
                    for(int i=0;i<count;i++) {
                        try {
                            Thread.sleep(delay);
                            delay = delay + 1000;
                        } catch (InterruptedException e) {
                            EasyLog.error("executeRepeatConnect -> InterruptedException\uff1a", e);
                            throw new RuntimeException(e);
                        }
                        boolean bind = channel.bind(packageName, serviceClass);
                        EasyLog.debug("execute repeat connect " + bind);
                        if(bind) {
                            executor.shutdownNow();
                            executor = null;
                            break;
                        }
                    }
                    if(executor != null){
                        executor.shutdownNow();
                        executor = null;
                    }
                }
            });
        }

        /**
         * Opening releases every waiter and the lock stays open, so later waits return at once
         * until onServiceDisconnected closes it.
         */
        private void notifyConnectedLocked() {
            bindLock.open();
            EasyLog.info("notifyConnectedLocked");
        }

        /**
         * The remote is stored and BOUND set under the monitor before the lock opens, so a thread
         * released from bind() finds them. The lock is opened even when no entry is found.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            EasyLog.debug("step5:onServiceConnected = " + name);
            IpcInterface remoteService = IpcInterface.Stub.asInterface(service);
            synchronized (channel) {
                RemoteStruct remoteStruct = channel.getStruct(packageName, serviceClass);
                if (remoteStruct != null) {

                    remoteStruct.remote = remoteService;
                    remoteStruct.state = STATE_BOUND;
                    channel.notifyConnected(remoteStruct, packageName, serviceClass);
                } else {
                    EasyLog.wtf("IpcServiceConnection serviceConnected, but no remoteStruct found.");
                }
                notifyConnectedLocked();
            }
        }

        /**
         * Closing the lock first makes new waits on this connection block again. The rest runs on
         * the main thread: the entry is torn down, listeners are told after it is gone, and
         * retries start if configured.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            EasyLog.debug("step5:onServiceDisconnected : " + name);
            synchronized (channel) {
                bindLock.close();

                channel.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RemoteStruct remoteStruct = channel.getStruct(packageName, serviceClass);
                        channel.unbind(packageName, serviceClass);
                        if (remoteStruct != null && remoteStruct.listeners != null) {
                            for (IpcListener l : remoteStruct.listeners) {
                                l.onIpcDisconnected(packageName, serviceClass);
                            }
                        }
                        if(channel.retryEnabled && channel.retryCount > 0 ) {
                            executeRepeatConnect();
                        }
                    }
                });
            }
        }
    }

    /**
     * Posted to the main looper so listeners always run on the main thread; the list is read when
     * the task runs, not when it is posted.
     */
    private void notifyConnected(final RemoteStruct struct, final String pkgName,
                                 final Class<? extends IpcService> clz) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (struct.listeners != null) {
                    for (IpcListener l : struct.listeners) {
                        l.onIpcConnected(pkgName, clz);
                    }
                }
            }
        });
    }
}
