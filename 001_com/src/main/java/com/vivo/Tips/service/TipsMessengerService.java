/*
 * Answers Messenger requests by loading either the tip list or the guide list on a background
 * thread and sending it back to the requester. The handler stores the request's replyTo and a
 * prepared reply message on the service, then starts a DataLoadTask. The task copies both at
 * construction and writes the loaded list into the service's field from a pool thread. Back on the
 * main thread it puts the list in a Bundle and sends the reply. Messages whose what is anything
 * other than 1 or 2 are ignored.
 */
package com.vivo.Tips.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.vivo.Tips.utils.TipsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TipsMessengerService extends Service {
    /**
     * Written by DataLoadTask on a pool thread and read back in its onPostExecute on the main
     * thread.
     */
    private ArrayList tipList = new ArrayList<>();
    private ArrayList guideList = new ArrayList<>();
    private AsyncTask loadTask = null;
    /**
     * Overwritten by every request; each task keeps its own copy taken when it is constructed.
     */
    private Messenger replyMessenger = null;
    private Message replyMessage = null;
    private IncomingHandler handler = new IncomingHandler(this);

    /**
     * Holds the service weakly, so messages still queued on this handler do not keep the service
     * alive.
     */
    private static class IncomingHandler extends Handler {

        private WeakReference<TipsMessengerService> serviceRef;

        IncomingHandler(TipsMessengerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (serviceRef == null) {
                return;
            }

            if (serviceRef.get() == null) {
                return;
            }

            TipsMessengerService service = serviceRef.get();
            if(service == null){
                return;
            }

            switch (msg.what) {
                // Request 1 gets a reply with what 3 and arg1 1 carrying the tip list; request 2
                // gets what 5 and arg1 2 carrying the guide list.
                case 1:
                    service.replyMessenger = msg.replyTo;
                    service.replyMessage = Message.obtain();
                    service.replyMessage.what = 3;
                    service.replyMessage.arg1 = 1;
                    service.startLoad(1);
                    break;
                case 2:
                    service.replyMessenger = msg.replyTo;
                    service.replyMessage = Message.obtain();
                    service.replyMessage.what = 5;
                    service.replyMessage.arg1 = 2;
                    service.startLoad(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Declared after handler so that, with field initializers running in order, the Messenger
     * wraps an already created handler.
     */
    private Messenger messenger = new Messenger(handler);

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private static class DataLoadTask extends AsyncTask<String, Void, Void> {
        private WeakReference<TipsMessengerService> serviceRef;
        private int type;
        private Messenger replyMessenger;
        private Message replyMessage;

        DataLoadTask(TipsMessengerService service, int type) {
            serviceRef = new WeakReference<>(service);
            this.type = type;
            // Copied here so that a later request overwriting the service's fields does not
            // redirect this task's reply.
            this.replyMessenger = service.replyMessenger;
            this.replyMessage = service.replyMessage;
        }

        protected Void loadInBackground(String... args) {

            if (serviceRef == null) {
                return null;
            }

            TipsMessengerService service = serviceRef.get();
            if(service == null){
                return null;
            }

            TipsUtils utils = TipsUtils.getInstance(service);
            // A type other than 1 or 2 loads nothing, leaving the lists as they were.
            switch (type) {
                case 1:
                    service.tipList = utils.getTipList();
                    break;
                case 2:
                    service.guideList = utils.getGuideList();
                    break;
            }
            return null;
        }

        protected void deliverResult(Void data) {
            super.onPostExecute(data);

            if (serviceRef == null) {
                return;
            }
            TipsMessengerService service = serviceRef.get();
            if(service == null){
                return;
            }
            Bundle bundle = new Bundle();
            // Both lists go under the same key; the receiver tells them apart by the reply's what
            // and arg1.
            switch (type) {
                case 1:
                    bundle.putParcelableArrayList("Tips_To_HiBoard", service.tipList);
                    break;
                case 2:
                    bundle.putParcelableArrayList("Tips_To_HiBoard", service.guideList);
                    break;
            }

            // The bundle is attached even when there is no reply target; with a null replyTo
            // nothing is sent.
            replyMessage.setData(bundle);
            if (replyMessenger == null) {
                return;
            }
            // If the client's process has died, send throws RemoteException and the reply is
            // discarded.
            try {
                replyMessenger.send(replyMessage);
            } catch (RemoteException e) {
            }
        }

        @Override
        protected Void doInBackground(String... args) {
            return loadInBackground(args);
        }

        @Override
        protected void onPostExecute(Void data) {
            deliverResult(data);
        }
    }

    public void startLoad(int type) {
        loadTask = new DataLoadTask(this, type);
        // Starts a new task for each request; THREAD_POOL_EXECUTOR lets loads from separate
        // requests run in parallel instead of queuing on the default serial executor. The string
        // arguments are never read.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null, null});
    }
}
