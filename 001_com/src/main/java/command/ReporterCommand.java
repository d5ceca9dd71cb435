/*
 * Reports one event through the command service, sending the event id, start time, duration and a
 * bundle of extra parameters, without waiting for a reply.
 */
package command;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;

/**
 * 事件上报指令
 */
public class ReporterCommand extends Command {

    public String eventId;
    public String startTime;
    public String duration;
    public Bundle singleParams;

    public ReporterCommand(String eventId,String startTime,String duration,Bundle singleParams) {
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.singleParams = singleParams;
    }

    @Override
    public String getType() {
        // CommandManager matches replies to commands by this type string.
        return "reporterHelper";
    }

    @Override
    public void onResult(String commandID,Bundle bundle) {
    }

    @Override
    public void appendParams(Bundle extras) {
        LogUtils2.logDebug(tag,"appendParams");
        extras.putString("eventId",eventId);
        extras.putString("startTime",startTime);
        extras.putString("duration",duration);
        extras.putBundle("singleParams",singleParams);
    }

    @Override
    public void doCommand() {
        // The cancel that follows removes it from CommandManager, which unbinds the service if no
        // other command is waiting.
        super.doCommand();
        // 无需等待结果,发送后即移除命令
        cancel();
    }
}
