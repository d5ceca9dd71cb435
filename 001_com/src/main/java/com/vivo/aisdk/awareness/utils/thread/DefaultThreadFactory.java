/*
 * Builds threads for executors: each gets the prefix plus a counter value as its name, the chosen
 * daemon flag, normal priority and a handler that logs uncaught exceptions as warnings. The
 * no-argument constructor numbers the pool from a second static counter and uses a prefix that
 * names both the pool and the thread.
 */
package com.vivo.aisdk.awareness.utils.thread;

import com.vivo.aisdk.support.LogUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadFactory implements ThreadFactory {

    private static final String TAG = "DefaultThreadFactory";

    private static final AtomicInteger threadPoolNum = new AtomicInteger(1);

    /**
     * Shared by every factory, so thread numbers keep rising across pools: if one pool has made
     * two threads, the next pool's first thread ends in 3.
     */
    private static final AtomicInteger threadNum = new AtomicInteger(1);

    private final ThreadGroup group;

    private final String namePrefix;

    private final boolean daemon;

    public DefaultThreadFactory(String namePrefix, boolean daemon) {
        SecurityManager s = System.getSecurityManager();
        this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    public DefaultThreadFactory() {
        this("SDK Thread pool No." + threadPoolNum.getAndIncrement() + ", thread No.", false);
    }

    @Override //ThreadFactory
    public Thread newThread(Runnable runnable) {
        String realName = namePrefix + threadNum.getAndIncrement();
        // Stack size 0 lets the VM pick its default.
        Thread thread = new Thread(group, runnable, realName, 0);
        thread.setDaemon(daemon);
        // New threads inherit the creating thread's priority, so it is reset here.
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        LogUtils.d(TAG, "Thread Pool create a new thread, name is [" + realName + "]");
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogUtils.w(TAG, "Running thread uncaughtException! Thread [" + t.getName() + "], because [" + e.getMessage() + "]");
            }
        });
        return thread;
    }
}
