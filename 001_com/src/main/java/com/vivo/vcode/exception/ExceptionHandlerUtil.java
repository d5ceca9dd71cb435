/*
 * Hands a thread and throwable off to a background task, which logs them and passes them to the
 * registered exception handler if one exists.
 */
package com.vivo.vcode.exception;

import androidx.annotation.Keep;

import com.vivo.vcode.executor.TaskExecutor;
import com.vivo.vcode.impl.registry.ImplRegistry;
import com.vivo.vcode.interf.exception.IExceptionHandler;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * 捕获到Exception
 */
@Keep
public final class ExceptionHandlerUtil {

    private static final String TAG = RuleUtil.genTag(ExceptionHandlerUtil.class);

    public static void handle(final Thread thread, final Throwable throwable){
        // A null thread or throwable drops the report before any work is scheduled.
        if(thread == null || throwable == null){
            return;
        }

        // The handler runs on the executor, so handle returns before the handler is called.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,StringUtil.concat("ExceptionHandlerUtil handle thread: ",thread,", throwable: ",throwable));
                IExceptionHandler exceptionHandler = ImplRegistry.getExceptionHandler();
                // With no handler registered, the report is only logged.
                if(exceptionHandler != null){
                    exceptionHandler.handle(thread,throwable,false);
                }
            }
        });
    }
}
