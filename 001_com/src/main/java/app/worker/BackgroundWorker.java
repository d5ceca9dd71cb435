/*
 * Mutable holder for a handler thread, its Handler and callback, a priority starting at 1 and an
 * integer state starting at 0, exposed through plain getters and setters.
 */
package app.worker;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundWorker {
    private int priority = 1;
    private HandlerThread handlerThread ;
    private Handler handler ;
    private Handler.Callback callback ;

    /**
     * Only the state is an AtomicInteger, so its get and set are atomic and visible across
     * threads; the other fields have no such guarantee.
     */
    private final AtomicInteger state = new AtomicInteger(0);

    public Handler.Callback getCallback(){
        return callback;
    }

    public void setState(int value){
        state.set(value);
    }

    public void setCallback(Handler.Callback value){
        this.callback = value;
    }

    public void setHandler(Handler value){
        this.handler = value;
    }

    public void setHandlerThread(HandlerThread thread){
        this.handlerThread = thread;
    }

    public int getState(){
        return state.get();
    }

    public void setPriority(int value){
        this.priority = value;
    }

    public Handler getHandler(){
        return handler;
    }

    public HandlerThread getHandlerThread(){
        return handlerThread;
    }

    public int getPriority(){
        return priority;
    }
}
