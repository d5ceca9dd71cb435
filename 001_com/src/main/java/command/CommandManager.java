/*
 * Holds the commands waiting for a reply from the command service and routes replies to them.
 * Commands are added once sent and removed once answered, cancelled or disconnected. Removing the
 * last one unbinds the service through CommandServiceManager. callBackResult runs on the main
 * thread, posted there by CommandServiceManager's callback.
 */
package command;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContextHolder;
import util.AppUtils;
import com.vivo.Tips.utils.LogUtils2;

/**
 * 命令管理器
 */
public class CommandManager {

    /**
     * Copy-on-write, so the loops below walk a snapshot and removing commands inside them is
     * allowed.
     */
    public CopyOnWriteArrayList commands;

    public static volatile CommandManager instance;

    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    public CommandManager() {
        commands = new CopyOnWriteArrayList<>();
    }

    public void addCommand(Command command) {
        LogUtils2.logInfo("CommandManager","addCommand commandID : "+command.commandId);
        commands.add(command);
    }

    public void removeCommand(Command command) {
        LogUtils2.logInfo("CommandManager","removeCommand commandID : "+command.commandId);
        commands.remove(command);
        // 没有待处理的命令时解绑服务
        if(commands.size() == 0) {
            CommandServiceManager.getInstance().unBindCommandService();
        }
    }


    /**
     * The routing keys are removed from extras first, so onResult sees only the payload. A reply
     * from another package reaches every command of that type. A reply from this package reaches
     * every command of that type when commandNotifyAll is true, and otherwise only the one whose
     * id matches. Example: a reporterHelper reply from another package answers all waiting
     * ReporterCommands.
     */
    protected void callBackResult(String packageName,Bundle extras) {
        LogUtils2.logInfo("CommandManager","callBackResult packageName : "+packageName);
        String commandID = extras.getString("commandID");
        extras.remove("commandID");

        String commandType = extras.getString("commandType");
        extras.remove("commandType");

        boolean commandNotifyAll = extras.getBoolean("commandNotifyAll",false);
        extras.remove("commandNotifyAll");

        // Compares the sender against this app's own package name.
        boolean isSelf = AppUtils.getPackageName(AppContextHolder.getContext()).equals(packageName);
        if (!isSelf) {
            for (Object object : commands) {
                Command command = (Command) object;
                if (command != null
                        && !TextUtils.isEmpty(command.commandType)
                        && command.commandType.equals(commandType)) {
                    command.onResult(commandID,extras);
                    CommandManager.getInstance().removeCommand(command);
                }
            }
        } else {
            if(commandNotifyAll) {
                for (Object object : commands) {
                    Command command = (Command) object;
                    if (command != null
                            && !TextUtils.isEmpty(command.commandType)
                            && command.commandType.equals(commandType)) {
                        command.onResult(commandID,extras);
                        CommandManager.getInstance().removeCommand(command);
                    }
                }
            } else {
                 for (Object object : commands) {
                    Command command = (Command) object;
                    if (command != null
                            && !TextUtils.isEmpty(command.commandType)
                            && command.commandType.equals(commandType)
                            && !TextUtils.isEmpty(command.commandId)
                            && command.commandId.equals(commandID)) {
                        command.onResult(commandID,extras);
                        CommandManager.getInstance().removeCommand(command);
                    }
                 }
            }
        }
    }

    protected void callBackDisconnected() {
        LogUtils2.logInfo("CommandManager","callBackDisconnected");
        Bundle resultBundle = new Bundle();
        // Each waiting command gets stat -2 and msg service_disconnected, and removing the last
        // one also unbinds.
        resultBundle.putInt("stat",-2);
        resultBundle.putString("msg", "service_disconnected");
        for (Object object : commands) {
            Command command = (Command) object;
            command.onResult(command.commandId,resultBundle);
            CommandManager.getInstance().removeCommand(command);
        }
    }
}
