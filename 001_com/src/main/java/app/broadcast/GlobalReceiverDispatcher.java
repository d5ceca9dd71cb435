/*
 * Shares one system broadcast receiver per action among any number of in-app listeners.
 * addListener queues a listener and, for the first one of an action, registers a receiver whose
 * onReceive calls dispatch, which hands the Intent to every queued listener of that action.
 * removeListener drops a listener and, once the action's queue is empty, forgets the action and
 * unregisters its receiver. Both maps are concurrent and live in a lazily created, process-wide
 * singleton.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;

import app.intent.IntentUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GlobalReceiverDispatcher {

    /**
     * Holds an action's queue from the first addListener for it until removeListener empties it.
     */
    private final Map<String, ConcurrentLinkedQueue<BroadcastListener>> listenersByAction = new ConcurrentHashMap<>();

    /**
     * At most one receiver per action, filled only for actions createFilter knows; an entry leaves
     * only after unregisterReceiver succeeds.
     */
    private final Map<String, BroadcastReceiver> receivers = new ConcurrentHashMap<>();

    private GlobalReceiverDispatcher() {
    }
    //静态内部类持有单例
    private static abstract class Holder{
        /**
         * The JVM initializes Holder on the first getInstance call, so the instance is created
         * lazily and exactly once without explicit locking.
         */
        private static final GlobalReceiverDispatcher INSTANCE = new GlobalReceiverDispatcher();
    }
    public static GlobalReceiverDispatcher getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Runs on the thread the system delivers the broadcast on, the main thread for receivers
     * registered without a handler, and calls the queued listeners in the order they were added.
     */
    private void dispatch(Intent intent) {
        String mAction = IntentUtils.getIntentAction(intent);
        LogUtils2.logInfo("GlobalReceiverDispatcher", "broadcastDispatcher action:" + mAction);
        // A null or empty action is dropped before any map lookup.
        if (TextUtils.isEmpty(mAction)) {
            return;
        }
        if (listenersByAction.containsKey(mAction)) {
            ConcurrentLinkedQueue<BroadcastListener> listeners = listenersByAction.get(mAction);
            // removeListener may remove the queue between containsKey and get, so null is checked
            // again.
            if (listeners == null) {
                return;
            }

            // Iteration is weakly consistent: listeners added or removed during the loop cause no
            // exception and may or may not be called.
            for (BroadcastListener listener: listeners) {
                listener.onReceive(intent);
            }
        }
    }

    /**
     * Only two actions get a filter; for any other, null means no receiver is registered, so that
     * action's listeners are stored but never called.
     */
    private IntentFilter createFilter(String action) {
        IntentFilter intentFilter;
        switch (action) {
            case "android.net.conn.CONNECTIVITY_CHANGE":
                intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                break;

            // PACKAGE_ADDED broadcasts carry a package: data URI, and an IntentFilter with no data
            // scheme does not match intents that carry data, hence addDataScheme.
            case "android.intent.action.PACKAGE_ADDED":
                intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addDataScheme("package");
                break;

            default:
                intentFilter = null;
                break;
        }
        return intentFilter;
    }

    /**
     * 在调用 addListener() 时，如果该 action 还没有注册 receiver，则新注册
     *
     * @param context 上下文信息
     * @param action 表示所需过滤的参数
     */
    private void registerReceiver(Context context, String action) {
        LogUtils2.logInfo("GlobalReceiverDispatcher", "registerBroadcastReceiver if need:" + action);
        if (receivers.get(action) == null) {
            // The receiver is tied to the application context rather than the caller's component;
            // unregisterReceiver2 uses the same application context to undo it.
            Context appContext = context.getApplicationContext();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatch(intent);
                }
            };
            IntentFilter intentFilter = createFilter(action);
            if (intentFilter != null) {
                LogUtils2.logInfo("GlobalReceiverDispatcher", "registerBroadcastReceiver:" + action);
                // The flags overload exists from API 33, and apps targeting API 34 must pass an
                // export flag for runtime-registered receivers; RECEIVER_EXPORTED also admits
                // broadcasts sent by other apps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                }else {
                    appContext.registerReceiver(receiver, intentFilter);
                }
                // Recorded only after registering, so an action without a filter leaves no entry
                // here.
                receivers.put(action, receiver);
            }
        }
    }

    /**
     * 当没有 listener 时，取消注册对应的 receiver
     *
     * @param context 上下文信息
     * @param action 表示所需过滤的参数
     */
    private void unregisterReceiver2(Context context, String action) {
        BroadcastReceiver receiver = receivers.get(action);
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
                LogUtils2.logInfo("GlobalReceiverDispatcher", "unRegisterBroadcastReceiver real:" + action);
                receivers.remove(action);
            } catch (Exception e) {
                LogUtils2.logInfo("GlobalReceiverDispatcher", "unRegisterBroadcastReceiver error."
                        + " action:" + action + "\n" + e);
            }
        }
    }

    /**
     * 当 listener 添加时，将对应的数据添加到 HashMap 中，并注册相应的 Receiver
     *
     * @param context 上下文信息
     * @param action 表示所需过滤的参数
     * @param listener 需要回调的类
     */
    public void addListener(Context context, String action, BroadcastListener listener) {
        // The first listener for an action creates its queue and triggers registration; later ones
        // only join the queue, and a listener already present by equals is not added twice.
        ConcurrentLinkedQueue<BroadcastListener> listeners = listenersByAction.get(action);
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners = new ConcurrentLinkedQueue<>();
            listeners.add(listener);
            listenersByAction.put(action, listeners);
            registerReceiver(context, action);
        }
    }

    /**
     * 移除 listener；当该 action 下已没有 listener 时，从 HashMap 中移除并取消对应的 receiver
     *
     * @param context 上下文信息
     * @param action 表示所需过滤的参数
     * @param listener 需要移除的回调
     */
    public void removeListener(Context context, String action, BroadcastListener listener){
        LogUtils2.logInfo("GlobalReceiverDispatcher", "unregisterBroadcast action:" + action);
        ConcurrentLinkedQueue<BroadcastListener> listeners = listenersByAction.get(action);
        if (listeners != null) {
            listeners.remove(listener);
            LogUtils2.logInfo("GlobalReceiverDispatcher", "unregisterBroadcast action:" + action + "  remove");
            // Once the last listener is gone, both the queue and the receiver are dropped, so a
            // later addListener for this action registers a fresh receiver.
            if (listeners.size() == 0) {
                listenersByAction.remove(action);
                unregisterReceiver2(context, action);
            }
        }
    }
}
