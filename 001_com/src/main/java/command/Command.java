/*
 * Base for a request sent to a bound command service and answered through a callback. start
 * records the package name and asks CommandServiceManager to bind. The manager then calls
 * createCommand, which assigns an id and fills extras, and doCommand sends them. Replies reach
 * onResult, and cancel removes the command from CommandManager.
 */
package command;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

import app.context.AppContextHolder;
import common.Cancelable;
import util.AppUtils;
import com.vivo.Tips.utils.LogUtils2;

/**
 * 命令,接收参数和回调处理结果后做对应的实现
 * 一个命令仅可执行一个步骤
 */
public abstract class Command implements Cancelable {

    public String packageName;
    public String commandId;
    public String commandType;
    public final String tag = this.getClass().getSimpleName();
    public Bundle extras;

    // 命令ID自增计数
    public static AtomicLong ID_COUNTER = new AtomicLong(1L);

    public Command() {
        // getType runs before subclass constructor bodies, so it must not read subclass fields.
        commandType = getType();
    }

    @Override
    public void cancel() {
        LogUtils2.logInfo(tag,"Command cancel CommandID : " + commandId
                + ", CommandType : " + commandType);
        CommandManager.getInstance().removeCommand(this);
    }

    /**
     * 获取命令类型
     */
    public abstract String getType();

    /**
     * 回调处理结果
     */
    public abstract void onResult(String commandID, Bundle bundle);

    /**
     * 执行命令
     */
    public void start() {
        LogUtils2.logInfo(tag,"Command start");
        packageName = AppUtils.getPackageName(AppContextHolder.getContext());
        CommandServiceManager.getInstance().bindCommandService(this);
    }

    /**
     * 生成命令参数
     */
    public void createCommand() {
        LogUtils2.logInfo(tag,"Command createCommand");
        // The id is the package name, _command_ and the counter; package p with counter 1 gives
        // p_command_1, and the counter then becomes 2.
        commandId = packageName + "_" + "command_" + ID_COUNTER.get();
        ID_COUNTER.getAndIncrement();
        // Extras set before this call are kept; the two base keys are then written over them, and
        // appendParams runs last so it can still add or replace keys.
        extras = extras == null ? new Bundle() : extras;
        extras.putString("commandID", commandId);
        extras.putString("commandType", commandType);
        LogUtils2.logInfo(tag,"createCommand commandID :"+commandId+", commandType :"+commandType);
        appendParams(extras);
    }

    /**
     * commandId,commandType 为基础字段,其余字段需要添加
     */
    public abstract void appendParams(Bundle extras);

    /**
     * 执行命令
     */
    public void doCommand() {
        CommandServiceManager.getInstance().doCommand(this);
    }
}
