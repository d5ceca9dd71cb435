package com.vivo.aiarch.easyipc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.vivo.aiarch.easyipc.core.call.CallContext;
import com.vivo.aiarch.easyipc.core.channel.ChannelManager;
import com.vivo.aiarch.easyipc.core.channel.IpcInvocationHandler;
import com.vivo.aiarch.easyipc.core.channel.IpcListener;
import com.vivo.aiarch.easyipc.core.channel.IpcService;
import com.vivo.aiarch.easyipc.core.entity.IpcResponse;
import com.vivo.aiarch.easyipc.core.sender.Sender;
import com.vivo.aiarch.easyipc.core.sender.SenderFactory;
import com.vivo.aiarch.easyipc.exception.EasyIpcException;
import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.report.EventReporter;
import com.vivo.aiarch.easyipc.util.ClassChecker;
import com.vivo.aiarch.easyipc.util.ClassManager;
import com.vivo.aiarch.easyipc.util.DefaultObjectFactory;
import com.vivo.aiarch.easyipc.util.Dispatcher2;
import com.vivo.aiarch.easyipc.util.ProxyRegistry;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class EasyIpc {
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    /**
     * Stored in bytes; the default 64 * 1024 equals the documented 64 kb.
     */
    private static int ASHMEM_THRESHOLD = 64 * 1024;

    /**
     * Switch on or off to turn on or off the log.
     */
    public static void setLogSwitch(boolean open) {
        EasyLog.setEnabled(open);
    }

    /**
     * Set log tag.
     */
    public static void setLogTag(String tag) {
        EasyLog.setTag(tag);
    }

    /**
     * Set log priority. Its value are {@link Log#VERBOSE},  {@link Log#DEBUG},  {@link Log#INFO}...
     */
    public static void setLogPriority(int priority) {
        EasyLog.setLevel(priority);
    }

    /**
     * Get log switch status.
     *
     * @return {@code true}: log is opened. {@code false}: log is not opened.
     */
    public static boolean getLogSwitch() {
        return EasyLog.isEnabled();
    }

    /**
     * Get log tag.
     */
    public static String getTag() {
        return EasyLog.getTag();
    }

    /**
     * Get log priority.
     */
    public static int getPriority() {
        return EasyLog.getLevel();
    }

    /**
     * Set the threshold of Ashmem
     * <p>The unit is kb, and the default value is 64kb</p>
     *
     * @param threshold threshold of transferring data directly
     */
    public static void setAshmemThreshold(int threshold) {
        // Converts kilobytes to bytes, e.g. 128 becomes 131072. Values above about two million kb
        // overflow int and wrap negative.
        ASHMEM_THRESHOLD = threshold * 1024;
    }

    /**
     * Get the threshold of Ashmem
     * <p>The unit is byte</p>
     */
    public static int getAshmemThreshold() {
        return ASHMEM_THRESHOLD;
    }

    /**
     * Initialize easy-ipc.
     *
     * @param application the Application of host application
     * @param enable      flag passed on to the VCode initialization
     */
    public static void init(Application application, boolean enable) {
        // Only the first successful call takes effect; later calls, even with a different
        // Application, are ignored without a log.
        if (sApplication != null) {
            return;
        }
        // A null application leaves the library uninitialised, so register() and getApplication()
        // will still throw afterwards.
        if (application == null) {
            EasyLog.error("EasyIpc init, but get null context");
            return;
        }
        sApplication = application;
        initEasyIpcLog();
        initVCode(application, enable);
    }

    /**
     * Initialize easy-ipc.
     *
     * @param application the Application of host application
     */
    public static void init(Application application) {
        init(application, true);
    }

    private static void initEasyIpcLog() {
        // Logging starts switched off; callers who want logs must call setLogSwitch(true) after
        // init, or init will turn it back off.
        setLogSwitch(false);
        // Example tag for package "a.b": "[a.b_EasyIpc]".
        setLogTag("[" + sApplication.getPackageName() + "_" + "EasyIpc" + "]");
        setLogPriority(Log.VERBOSE);
    }

    private static void initVCode(Application application, boolean enable) {
        EventReporter.init(application, enable);
    }

    /**
     * Set the rule of auto-repeat-connect.
     *
     * @param isAuto           Whether to repeat connect automatically.
     * @param autoConectRepeat Maximum number of reconnect times.
     */
    public static void setAutoRepeatConnectRule(boolean isAuto, int autoConectRepeat) {
        // Applies to the shared ChannelManager, so it affects every action and service class.
        ChannelManager.getInstance().setRetry(isAuto, autoConectRepeat);
    }

    /**
     * Set the connection timeout.
     *
     * @param millis Timeout of the connection in milliseconds, must not be negative
     */
    public static void setConnectTimeout(long millis) {
        // Negative values are rejected with a log and leave the previous timeout in place; zero is
        // passed through.
        if (millis < 0) {
            EasyLog.error("Error operation : Connect timeout should not be negative");
            return;
        }
        ChannelManager.getInstance().setConnectTimeout(millis);
    }

    /**
     * Register convert with the default object factory.
     *
     * @param clazz IPC objects.
     */
    public static void register(Class clazz) {
        final IObjectFactory objectFactory = new DefaultObjectFactory(clazz);
        register(clazz, objectFactory);
    }

    /**
     * Register convert.
     *
     * @param clazz         IPC objects.
     * @param objectFactory The converter that generates the object.
     */
    public static <T> void register(Class<T> clazz, IObjectFactory<T> objectFactory) {
        // Throws IllegalStateException before init(); the other setters in this class do not check
        // initialisation.
        checkInitialize();
        ClassManager.getInstance().register(clazz, objectFactory, true);
    }

    /**
     * Adding a service interceptor.
     *
     * @param interceptor the interceptor object {@link IServiceInterceptor}
     */
    public static void addServiceInterceptor(IServiceInterceptor interceptor) {
        Dispatcher2.getInstance().addInterceptor(interceptor);
    }

    /**
     * Remove a service interceptor.
     *
     * @param interceptor the interceptor object {@link IServiceInterceptor}
     */
    public static void removeServiceInterceptor(IServiceInterceptor interceptor) {
        Dispatcher2.getInstance().removeInterceptor(interceptor);
    }

    /**
     * Return whether the ipc service of the action is connected through the default service class.
     *
     * @param action the action of ipc service.
     */
    public static boolean isConnected(String action) {
        return isConnected(action, IpcService.IpcService0.class);
    }

    /**
     * Return whether the ipc service of the action is connected through the given service class.
     *
     * @param action       the action of ipc service.
     * @param serviceClazz the class of ipc service.
     */
    public static boolean isConnected(String action, Class<? extends IpcService> serviceClazz) {
        return ChannelManager.getInstance().isConnected(action, serviceClazz);
    }

    /**
     * Disconnects the context from the service and decrements the number of connections.
     *
     * @param action       the action of ipc service.
     * @param serviceClazz the class of ipc service.
     */
    public static void disconnectWithCount(String action, Class<? extends IpcService> serviceClazz) {
        // Unlike disconnect(), this goes through the counted unbind path of ChannelManager.
        ChannelManager.getInstance().unbindWithCount(action, serviceClazz);
    }

    /**
     * Disconnects the service of the default service class.
     *
     * @param action the action of ipc service.
     */
    public static void disconnect(String action) {
        disconnect(action, IpcService.IpcService0.class);
    }

    /**
     * Disconnects the service.
     *
     * @param action       the action of ipc service.
     * @param serviceClazz the class of ipc service.
     */
    public static void disconnect(String action, Class<? extends IpcService> serviceClazz) {
        ChannelManager.getInstance().unbind(action, serviceClazz);
    }

    /**
     * Add listener for the default service class.
     *
     * @param action   the action of ipc service.
     * @param listener the callback of ipc service.
     * @return {@code true}: add success. {@code false}: add fail.
     */
    public static boolean addIpcListener(String action, IpcListener listener) {
        return addIpcListener(action, IpcService.IpcService0.class, listener);
    }

    /**
     * Add listener
     *
     * @param action       the action of ipc service.
     * @param serviceClazz the class of ipc service.
     * @param listener     the callback of ipc service.
     * @return {@code true}: add success. {@code false}: add fail.
     */
    public static boolean addIpcListener(String action, Class<? extends IpcService> serviceClazz, IpcListener listener) {
        return ChannelManager.getInstance().addListener(action, serviceClazz, listener);
    }


    /**
     * Remove listener for the default service class.
     *
     * @param action   the action of ipc service.
     * @param listener the callback of ipc service.
     * @return {@code true}: remove success. {@code false}: remove fail.
     */
    public static boolean removeIpcListener(String action, IpcListener listener) {
        return removeIpcListener(action, IpcService.IpcService0.class, listener);
    }

    /**
     * Remove listener
     *
     * @param action       the action of ipc service.
     * @param serviceClazz the class of ipc service.
     * @param listener     the callback of ipc service.
     * @return {@code true}: remove success. {@code false}: remove fail.
     */
    public static boolean removeIpcListener(String action, Class<? extends IpcService> serviceClazz, IpcListener listener) {
        return ChannelManager.getInstance().removeListener(action, serviceClazz, listener);
    }

    /**
     * Fetch iface instance
     *
     * @param action       ipc service action.
     * @param clazz        the remote iface's class
     * @param serviceClazz ipc service's class
     * @param <T>          return type
     * @return the remote iface, or {@code null} if unavailable
     */
    public static <T> T getService(String action, Class<T> clazz, Class<? extends IpcService> serviceClazz) {
        // The interface class is checked before any binding, so an invalid class fails without
        // touching the channel.
        ClassChecker.checkClass(clazz);
        // Returns null rather than throwing when the channel is not bound yet, so callers must
        // handle a null service.
        if (!ChannelManager.getInstance().bind(action, serviceClazz)) {
            EasyLog.error("Service Unavailable: You have not connected the serviceClz or the connection is not completed.");
            return null;
        }

        // Unlike register(), this path does not call checkInitialize, so calling it before init()
        // fails with a NullPointerException on sApplication.
        CallContext object = new CallContext(clazz, sApplication.getPackageName(), 0);
        Sender sender = SenderFactory.create(action, serviceClazz, 0, object);
        EasyLog.debug("step10:getService.sender = " + sender);
        try {
            // The first send carries no method or arguments and only confirms the remote side
            // accepts this interface; a null response is treated as success.
            IpcResponse response = sender.send((Method) null, (Object[]) null);
            EasyLog.debug("step18:getService:response = " + response + ", sender = " + sender + ", object = " + object);
            if (response != null && !response.isSuccess()) {
                EasyLog.error("Error message: " + response.getErrorMessage() + ", error code = " + response.getErrorCode());
                return null;
            }
        } catch (EasyIpcException e) {
            EasyLog.error("EasyIpcException：e =", e);
            return null;
        }

        // Type is switched from 0 to 1 only after the handshake succeeds, so every call made
        // through the returned proxy uses the later type.
        object.setType(1);
        return getProxy(action, serviceClazz, object);
    }

    /**
     * Fetch iface instance through the default service class.
     *
     * @param action ipc service action.
     * @param clazz  the remote iface's class
     * @param <T>    return type
     * @return the remote iface
     */
    public static <T> T getService(String action, Class<T> clazz) {
        return getService(action, clazz, IpcService.IpcService0.class);
    }

    private static <T> T getProxy(String action, Class<? extends IpcService> serviceClazz, CallContext object) {
        final Class<?> clazz = object.getInterfaceClass();
        // The proxy is defined in the interface's own class loader and implements only that
        // interface.
        Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new IpcInvocationHandler(action, serviceClazz, object));
        // The proxy is recorded under action, service class and the context id so the registry can
        // find it later.
        ProxyRegistry.getInstance().addProxy(action, serviceClazz, proxy, Long.valueOf(object.getId()));
        return (T) proxy;
    }

    private static void checkInitialize() {
        if (sApplication == null) {
            throw new IllegalStateException("easyipc has not been initialized.");
        }
    }

    /**
     * Get application instance, it throws {@link IllegalStateException} if init() was not called.
     *
     * @return application {@link Application}
     */
    public static Application getApplication() {
        checkInitialize();
        return sApplication;
    }
}
