/*
 * Stand-in for the maker's media base library: runs tasks on a shared worker pool or on the main
 * thread.
 */
package com.vivo.mediabase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WorkerThreadHandler {

    private static final ExecutorService sWorkers = Executors.newCachedThreadPool();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private WorkerThreadHandler() {
    }

    public static Future<?> submitRunnableTask(Runnable task) {
        return sWorkers.submit(task);
    }

    /** Runs the task now when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
