/*
 * Binds this app to an external command service over AIDL and sends commands through it. When
 * already bound, bindCommandService sends at once; otherwise it queues the command in
 * pendingCommands and starts a bind. onServiceConnected registers the callback, sends every queued
 * command and only then sets isBound. Replies arrive on CommandCallback, which posts them to the
 * main thread for CommandManager. A disconnect fails all waiting commands. These paths share
 * service, isBound and pendingCommands.
 */
package command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.CopyOnWriteArrayList;

import account.aidl.CommandCallBack;
import account.aidl.CommandService;
import app.context.AppContextHolder;
import util.AppUtils;
import com.vivo.Tips.utils.LogUtils2;
import util.MainThreadHandler;

/**
 * 命令服务管理器
 * 管理内部服务通信和绑定
 */
public class CommandServiceManager {
    /**
     * AIDL proxy; null until connected and again after a disconnect.
     */
    public CommandService service;
    public CommandServiceConnection connection;
    public CommandCallback callback;
    public CopyOnWriteArrayList pendingCommands;
    /**
     * Set true only after a connection registered the callback and flushed the queue.
     */
    public boolean isBound;
    /**
     * Last command given to bindCommandService; doCommand queues it again when a send fails.
     */
    public Command currentCommand;

    public static volatile CommandServiceManager instance;

    public static CommandServiceManager getInstance() {
        if (instance == null) {
            synchronized (CommandServiceManager.class) {
                if (instance == null) {
                    instance = new CommandServiceManager();
                }
            }
        }
        return instance;
    }

    public CommandServiceManager() {
        pendingCommands = new CopyOnWriteArrayList();
        connection = new CommandServiceConnection();
        callback = new CommandCallback();
    }

    public class CommandServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils2.logInfo("CommandServiceManager","onServiceConnected");
            // The callback is registered first so replies to the queued commands below have
            // somewhere to go.
            CommandServiceManager.this.service = CommandService.Stub.asInterface(service);
            try {
                CommandServiceManager.this.service.registerCallBack(AppUtils.getPackageName(AppContextHolder.getContext()),callback);
                for (Object object : pendingCommands) {
                    Command command = (Command) object;
                    if (command != null) {
                        CommandManager.getInstance().addCommand(command);
                        LogUtils2.logInfo(command.tag,"Command operation");
                        command.doCommand();
                    }
                }
                // If the block throws before here, the queue is kept and isBound stays false.
                pendingCommands.clear();
                isBound = true;
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable("CommandServiceManager","",e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils2.logInfo("CommandServiceManager","onServiceDisconnected");
            CommandServiceManager.this.service = null;
            isBound = false;
            // Fails every waiting command with a disconnect result.
            CommandManager.getInstance().callBackDisconnected();
        }
    }

    public class CommandCallback extends CommandCallBack.Stub {
        @Override
        public void onCommand(final String packageName, final Bundle extras) {
            LogUtils2.logInfo("CommandServiceManager","CommandCallBackImp onResult packageName : "+packageName);
            // AIDL calls arrive on a binder thread; posting keeps command result handling on the
            // main thread.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CommandManager.getInstance().callBackResult(packageName,extras);
                }
            });
        }
    }

    protected void bindCommandService(Command command) {
        currentCommand = command;
        LogUtils2.logDebug("CommandServiceManager","bindCommandService  -- isBound:"
                + isBound + " -- aidl is null:" + (service == null));
        if (isBound
                && service != null) {
            LogUtils2.logInfo("CommandServiceManager","Service is Connected");
            command.createCommand();
            CommandManager.getInstance().addCommand(command);
            LogUtils2.logInfo(command.tag,"Command operation");
            command.doCommand();
        } else {
            LogUtils2.logInfo("CommandServiceManager","Service is not Connected");
            // Id and extras are created before queuing, so the command is ready to send as soon as
            // the connection arrives.
            command.createCommand();
            pendingCommands.add(command);
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent("com.evmerel.account.commandService");
            intent.setPackage("com.evmerel.account");
            // BIND_AUTO_CREATE starts the service if needed; the result only says whether binding
            // began, and the connection itself comes later in onServiceConnected.
            boolean bindServiceEnd = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            LogUtils2.logInfo("CommandServiceManager","bindServiceEnd = "+bindServiceEnd);
        }
    }

    /**
     * 执行命令
     */
    protected void doCommand(Command command) {
        LogUtils2.logInfo("CommandServiceManager","doCommand packageName : "+command.packageName);
        try {
            service.sendCommand(command.packageName,command.extras);
        } catch (Exception e) {
            LogUtils2.logError("CommandServiceManager","do command error");
            // On a failed send the last bound command is queued again and a new bind is started,
            // so onServiceConnected can send it.
            pendingCommands.add(currentCommand);
            currentCommand = null;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent("com.evmerel.account.commandService");
            intent.setPackage("com.evmerel.account");
            boolean bindServiceEnd = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            LogUtils2.logInfo("CommandServiceManager","bindServiceEnd = "+bindServiceEnd);
        }
    }

    protected void unBindCommandService() {
        LogUtils2.logInfo("CommandServiceManager","unBindCommandService");
        try {
            // Unbinding a connection that is not bound throws, which is caught and logged.
            AppContextHolder.getContext().unbindService(connection);
        } catch (Exception e) {
            LogUtils2.logInfo("CommandServiceManager","service has been unbinded!!!");
        }
    }
}
