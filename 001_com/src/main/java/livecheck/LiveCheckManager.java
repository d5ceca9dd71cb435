/*
 * Collects diagnostic messages per event type and sends them as one report. addMessage appends to
 * an in-memory list keyed by event type. reportEvent builds a record for a known event type,
 * appends the final message and serializes the whole list to JSON with Gson. It attaches the count
 * and the JSON as extra data, then clears the list and records the report. Both methods share a
 * plain HashMap with no locking.
 */
package livecheck;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.Tips.utils.FfpmReporter;
import com.vivo.Tips.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.app.ffpm.FFPMBuilder;

public final class LiveCheckManager {
    private Gson gson = new Gson();
    /**
     * Maps an event type string to its List of LiveCheckMessage; each list is created on first add
     * and dropped after a report.
     */
    private Map eventMessages = new HashMap();
    private LiveCheckManager(){
    }

    private volatile static LiveCheckManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static LiveCheckManager getInstance() {
        if (instance == null) {
            instance = new LiveCheckManager();
        }
        return instance;
    }

    public void addMessage(String eventType,LiveCheckMessage message){
        List<LiveCheckMessage> messages = (List<LiveCheckMessage>) eventMessages.get(eventType);
        if(messages == null){
            messages = new ArrayList<>();
            eventMessages.put(eventType,messages);
        }
        //10个
        if(messages.size() > 10){
            LogUtils2.logError("LiveCheck","max message size is10in an event flow!!!");
            return;
        }
        message.setType(0);
        messages.add(message);
    }

    /**
     * 上报数据
     */
    public void reportEvent(String eventType,String expsrc,String infoKey,int infoValue,LiveCheckMessage message){
        FFPMBuilder ffpmBuilder = null;
        // Unknown event types return before anything is added or recorded, so the builder is never
        // used while null.
        switch (eventType){
            case "10036_3":
            {
                ffpmBuilder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 3, 1);
                ffpmBuilder.setSubType("10036_3");
                ffpmBuilder.setExpose("com.vivo.Tips");
                // The info key and value are set when the key is non-empty or the value is exactly
                // -1; otherwise neither is set.
                if(!TextUtils.isEmpty(infoKey) || infoValue == -1){
                    ffpmBuilder.setInfoKey(infoKey);
                    ffpmBuilder.setInfoValue(infoValue);
                }
                ffpmBuilder.setExpsrc(expsrc);
            }
            break;
            case "10036_5":
            {
                ffpmBuilder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 4, 1);
                ffpmBuilder.setSubType("10036_5");
                ffpmBuilder.setExpose("com.vivo.Tips");
                if(!TextUtils.isEmpty(infoKey) || infoValue == -1){
                    ffpmBuilder.setInfoKey(infoKey);
                    ffpmBuilder.setInfoValue(infoValue);
                }
                ffpmBuilder.setExpsrc(expsrc);
            }
            break;
            case "10036_7":
            {
                ffpmBuilder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 3, 1);
                ffpmBuilder.setSubType("10036_7");
                ffpmBuilder.setInfoValue(infoValue);
            }
            break;
            case "10036_8":
            {
                ffpmBuilder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 4, 1);
                ffpmBuilder.setSubType("10036_8");
            }
            break;
            case "10036_12_2":
            {
                ffpmBuilder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 3, 1);
                // Both 10036_12 variants share one subtype and differ only in the reason string.
                ffpmBuilder.setSubType("10036_12");
                ffpmBuilder.setReason("10036_12_2");
            }
            break;
            case "10036_12_1":
            {
                ffpmBuilder = new FFPMBuilder(10036, FfpmReporter.FfpmConstants.appVersion, 3, 1);
                ffpmBuilder.setSubType("10036_12");
                ffpmBuilder.setReason("10036_12_1");
            }
            break;
            default:
            {
                return;
            }
        }
        addMessage(eventType,message);
        // Set after addMessage has written type 0, so the closing message is marked type 1 while
        // earlier ones keep 0.
        message.setType(1);
        List<LiveCheckMessage> messages = (List<LiveCheckMessage>) eventMessages.get(eventType);
        if(messages != null){
            ffpmBuilder.setExData(1,String.valueOf(messages.size()));
        }
        try {
            // Gson writes each message's private fields type, msg and data; toString is not used.
            String messageRecodes = gson.toJson(messages);
            ffpmBuilder.setExData(2,messageRecodes);
        } catch (Exception e) {
            LogUtils2.logError("LiveCheck","e = "+e.getMessage());
            // On a serialization failure the list is kept and nothing is recorded, so a later
            // report for this type includes these messages too.
            return;
        }
        if(messages != null){
            messages.clear();
        }
        eventMessages.remove(eventType);

        ffpmBuilder.buildAndRecord();
    }
}
