/**
 * Stand-in for the maker's tracking SDK: where its parts register to hear of an uncaught exception.
 * On the first registration it puts itself in front of the thread's default handler: exception
 * handlers get the exception, process-end listeners are told, then the previous handler runs.
 */
package com.vivo.vcodeimpl.common;

import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.exception.IExceptionHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExceptionHandlerRegistry {

    private static final ExceptionHandlerRegistry INSTANCE = new ExceptionHandlerRegistry();

    private final CopyOnWriteArrayList<Object> parts = new CopyOnWriteArrayList<>();
    private boolean installed;

    private ExceptionHandlerRegistry() {
    }

    public static ExceptionHandlerRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers {@code part}: an {@link IExceptionHandler}, an {@link IKillProcess}, or both. */
    public void register(Object part) {
        if (part != null && !parts.contains(part)) {
            parts.add(part);
        }
        install();
    }

    private synchronized void install() {
        if (installed) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                for (Object part : parts) {
                    try {
                        if (part instanceof IExceptionHandler) {
                            ((IExceptionHandler) part).handle(t, e, true);
                        }
                        if (part instanceof IKillProcess) {
                            ((IKillProcess) part).onKillProcess();
                        }
                    } catch (Throwable ignored) {
                        // a failing part must not hide the app's exception
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        installed = true;
    }
}
