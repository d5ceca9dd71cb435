/*
 * Runs a bound and started service whose plugin notification work runs on its own HandlerThread.
 * onCreate starts that thread and wraps a Handler on its looper in a PluginNotiBinder, which
 * onBind hands out only for the bind action below. A start intent with no action but a postPkgName
 * extra goes to a second PluginNotiBinder, held in postImpl, which posts the notification for that
 * package. onDestroy drops pending handler work and then stops the thread.
 */
package com.vivo.Tips.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.Tips.utils.LogUtils2;

public class TipsPluginNotiService extends Service {
    
    private static final String TAG = "TipsPluginNotiService";

    private static final String ACTION_BIND_PLUGIN_NOTI_SERVICE = "com.vivo.Tips.action.BIND_PLUGIN_NOTI_SERVICE";

    public static final String EXTRA_POST_PKG_NAME = "postPkgName";

    /**
     * Use a separate thread for operations of the Service
     */
    private HandlerThread mHandlerThread;

    private Handler serviceHandler;

    private Looper handlerLooper;


    @Override
    public void onCreate() {
        super.onCreate();
        mHandlerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper, which waits until the looper exists.
        mHandlerThread.start();
        handlerLooper = mHandlerThread.getLooper();
        serviceHandler = new Handler(handlerLooper);

        mServiceImpl = new PluginNotiBinder(this, serviceHandler);
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
       if (serviceHandler != null) {
           // A null token removes every pending callback and message on the handler.
           serviceHandler.removeCallbacksAndMessages(null);
       }
       if (mHandlerThread != null) {
           mHandlerThread.quit();
       }
    }

    PluginNotiBinder mServiceImpl = null;

    @Override
    public IBinder onBind(Intent intent) {
        IBinder service = null;

        if (intent != null && ACTION_BIND_PLUGIN_NOTI_SERVICE.equals(intent.getAction())) {

            if (mServiceImpl == null) {
                mServiceImpl = new PluginNotiBinder(this, serviceHandler);
            }
            LogUtils2.v(TAG, "onBind mServiceImpl:" + mServiceImpl);
            service = mServiceImpl;
        }

        return service;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return handleStartCommand(intent, flags, startId);
    }

    PluginNotiBinder postImpl;

     private int handleStartCommand(Intent intent, int flags, int startId)
     {
         // Every branch below overwrites this value with the base Service result, so
         // START_NOT_STICKY is never returned as is.
         int result = START_NOT_STICKY;
         if (intent == null) {
             result = super.onStartCommand(intent, flags,startId);
         } else {
             String action = intent.getAction();
             LogUtils2.v(TAG, "onStartCommand action:" + action);

             // Only an intent with a null or empty action is read for a package name; any named
             // action is just passed to the base class.
             if (action == null || action.length() < 1) {
                 String pkgName = intent.getStringExtra(EXTRA_POST_PKG_NAME);
                 LogUtils2.v(TAG, "onStartCommand pkgName:" + pkgName);

                 if (pkgName == null || pkgName.length() < 1) {
                     result = super.onStartCommand(intent, flags,startId);
                 } else {
                     if (postImpl == null) {
                         postImpl = new PluginNotiBinder(this, serviceHandler);
                     }
                     LogUtils2.v(TAG, "onStartCommand postPluginNoti before");
                     postImpl.postPluginNoti(pkgName);
                     result = super.onStartCommand(intent, flags,startId);
                 }
             } else {
                 result = super.onStartCommand(intent, flags,startId);
             }
         }
         
         return result;
     }
}
