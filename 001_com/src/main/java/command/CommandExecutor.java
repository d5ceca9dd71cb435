/*
 * Starts event reports as ReporterCommand instances and returns each one as a Cancelable handle.
 */
package command;

import android.os.Bundle;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import common.Cancelable;
import com.vivo.Tips.utils.LogUtils2;

/**
 * 命令执行者
 */
public abstract class CommandExecutor {

    /**
     * Runs at most one thread, which ends after 10 idle seconds; up to 20 tasks wait, and when the
     * queue is full the oldest waiting task is dropped.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
            10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(20), new ThreadPoolExecutor.DiscardOldestPolicy());

    public static Cancelable reportEvent(String eventId, String startTime, String duration, Bundle singleParams) {
        LogUtils2.logInfo("CommandExecutor","reporterEvents");
        Command command = new ReporterCommand(eventId,startTime,duration,singleParams);
        command.start();
        return command;
    }
}
