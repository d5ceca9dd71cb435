/*
 * Initializes the AI SDK through AISdkManager and uses its awareness frame to check whether this
 * app has any notification records from the last three days. init2 must run and its callback must
 * report code 200 before isInitSuccess or hasAwarenessData can return true; that code lives in the
 * static initResultCode, which starts at -1. Both checks also need the Settings.Secure switch read
 * by isAieSwitchEnabled to be on. hasAwarenessData makes a blocking request and parses the JSON
 * reply with Gson.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vivo.Tips.TipsApplication;
import com.vivo.aisdk.AISdkApiCallback;
import com.vivo.aisdk.AISdkManager;
import com.vivo.aisdk.awareness.AwarenessFrame;
import com.vivo.aisdk.awareness.api.ResponseResult;
import com.vivo.aisdk.model.ApiStat;

public class SmartNotificationDataUtil {
    private static final String TAG = "SmartNotificationDataUtil";
    private static volatile SmartNotificationDataUtil instance = null;
    /**
     * Written from the SDK callback, hence volatile; stays -1 until the callback fires.
     */
    public static volatile int initResultCode = -1;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static SmartNotificationDataUtil getInstance(){
        if (instance == null) {
            synchronized (SmartNotificationDataUtil.class) {
                if (instance == null) {
                    instance = new SmartNotificationDataUtil();
                }
            }
        }
        return instance;
    }

    /**异步获取信息**/
    public interface InitResultCallback{
         void onInitResult(int result);
    }

    /**
     * Once the switch is on and init returned 200, a missing awareness frame yields true;
     * otherwise the result is true only when the reply's params.notificationList has at least one
     * entry.
     */
    public boolean hasAwarenessData() {
        LogUtils2.logVerbose(TAG, "getAwarenessData");
        boolean hasData = false;
        if (!isAieSwitchEnabled(TipsApplication.getInstance()) || initResultCode != 200 || initResultCode == -1) {
            return hasData;
        }
        AwarenessFrame awareness = (AwarenessFrame) AISdkManager.useAwareness();
        if (awareness == null) {
            return true;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("abilityId", "0000-1_1_13");
        JsonObject jsonObjectParams = new JsonObject();
        jsonObjectParams.addProperty("limit", 1);
        jsonObjectParams.addProperty("pkg", TipsApplication.getInstance().getPackageName());
        // Three-day window: 1000*60*60*24*3 = 259,200,000 ms, which still fits in an int before it
        // is widened to long.
        jsonObjectParams.addProperty("startTime", System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 3));
        jsonObjectParams.addProperty("endTime", System.currentTimeMillis());
        jsonObjectParams.addProperty("channel", "vmcs");
        jsonObjectParams.addProperty("action", 0);
        jsonObject.add("params", jsonObjectParams);
        LogUtils2.logVerbose(TAG, "startRegisterEvent request json = " + jsonObject.toString());
        // Blocking call: the caller waits for the SDK's reply.
        ResponseResult responseResult = awareness.syncRequest(jsonObject.toString());
        LogUtils2.logVerbose(TAG, "getAwarenessData = " + (responseResult != null ? responseResult.toString() : ""));
        if (responseResult != null && !TextUtils.isEmpty(responseResult.getData())) {
            String jsonRet = responseResult.getData();
            if (TextUtils.isEmpty(jsonRet)) {
                return false;
            }
            Gson gson = new Gson();
            JsonObject jsonRetObject = gson.fromJson(jsonRet, JsonObject.class);
            // A reply without a params member counts as no data.
            if (jsonRetObject.size() <= 0 || !jsonRetObject.has("params")) {
                return hasData;
            }
            JsonElement paramsElement = jsonRetObject.get("params");
            if (!TextUtils.isEmpty(paramsElement.toString()) && paramsElement.getAsJsonObject() != null) {
                JsonObject paramsObject = paramsElement.getAsJsonObject();
                if (paramsObject != null && paramsObject.has("notificationList")) {
                    JsonArray listArray = paramsObject.getAsJsonArray("notificationList");
                    if (listArray != null && listArray.size() > 0) {
                        hasData = true;
                    }
                }
            }
        }
        return hasData;
    }

    public boolean isInitSuccess() {
        LogUtils2.logVerbose(TAG, "mInitResultCode = " + initResultCode);
        return getInstance().isAieSwitchEnabled(TipsApplication.getInstance()) && initResultCode == 200;
    }

    /**
     * The callback fires after builder.init() and stores the code before notifying the caller, so
     * isInitSuccess is already current inside onInitResult.
     */
    public void init2(final InitResultCallback callback){
        AISdkManager.Builder builder = new AISdkManager.Builder();
        builder.context(TipsApplication.getInstance())
                .userId(TipsApplication.getInstance().getPackageName())//用来区分用户
                .application(TipsApplication.getInstance())
                .appId("YOUR_APP_ID")
                .stat(false)
                .locationEnable(false)
                .apiStatEnable(false)//能力日志统计
                .callback(new AISdkApiCallback() {
                    @Override
                    public void onAiResult(int code, String desc, int cookie, ApiStat apiStat, Object... objs) {
                        initResultCode = code;
                        if (callback != null) {
                            callback.onInitResult(code);
                        }
                        if (code == 200) {
                            LogUtils2.logVerbose(TAG, "SDK init success!!!");
                        } else {
                            LogUtils2.logVerbose(TAG, "SDK init failed, resultCode:" + code);
                        }
                    }
                });
        builder.init();
    }
    /***
     * AIE隐私权限开关是否打开
     * @param context
     * @return 是否打开
     */
    public boolean isAieSwitchEnabled(Context context) {
        // A missing setting defaults to 1, so the switch counts as on unless set to some other
        // value.
        int state= Settings.Secure.getInt(context.getContentResolver(),
                "vivo_aie_privacy_switch", 1);
        LogUtils2.logVerbose(TAG, "isAieSwitchEnable " + " state = " + state);
        if (state == 1) {
            return true;
        } else {
            return false;
        }
    }
}
