/*
 * Holds one shared executor for background work, sized from the CPU count. The work queue is an
 * unbounded LinkedBlockingQueue, so ThreadPoolExecutor runs at most CPU_COUNT threads and further
 * tasks wait in the queue. As a result the CPU_COUNT * 2 maximum and the 60-second keep-alive,
 * which apply only to threads beyond the core, never take effect.
 */
package com.vivo.Tips.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolUtil {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final BlockingQueue workQueue = new LinkedBlockingQueue();
    private static final ExecutorService executor;

    static {
        executor = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT * 2, 60L, KEEP_ALIVE_UNIT, workQueue);
    }

    public ThreadPoolUtil() {
    }

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
