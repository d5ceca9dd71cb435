/**
 * Stand-in for the maker's analytics SDK: carries out a page's report command (JSON with an event id
 * and parameters) by recording it as an event. A command that is no such JSON is an error.
 */
package com.vivo.analytics.web;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandExecutor {

    public void execute(Context context, String jsonpCallback, String command, BaseReportCommand.OnCommandExcuteCallback callback) {
        if (TextUtils.isEmpty(command)) {
            if (callback != null) {
                callback.catchErrorByLocal();
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(command);
            if (!EventProcessor.record(json)) {
                if (callback != null) {
                    callback.showWebErrorMsg("command has no event id");
                }
            }
        } catch (JSONException e) {
            if (callback != null) {
                if (TextUtils.isEmpty(jsonpCallback)) {
                    callback.catchErrorByLocal();
                } else {
                    callback.catchErrorByWeb(jsonpCallback);
                }
            }
        }
    }
}
