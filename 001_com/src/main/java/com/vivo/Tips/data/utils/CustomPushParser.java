/*
 * Turns push payload JSON into entry objects in one of two ways. parseCustomPush only checks the
 * integer msgType and returns a bare CustomPushEntry carrying it. parseCustomPushWithVersion reads
 * the integer version and lets Gson map the whole text onto the class chosen for that version.
 * Both methods log and return null when the text is not a JSON object, when the field is not an
 * integer, or when they do not accept the value, so callers must handle null.
 */
package com.vivo.Tips.data.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vivo.Tips.data.entry.CustomPushEntry;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion2;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion3;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion8;
import com.vivo.Tips.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushParser {
    public CustomPushEntry parseCustomPush(String jsonContent) {
        // Null and the empty string skip parsing and logging and return null at the end.
        if (jsonContent != null && !jsonContent.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                // A missing msgType keeps -1, which is inside the accepted range, so {} yields an
                // entry with msgType -1.
                int msgType = -1;
                try {
                    if (jsonObject.has("msgType")) {
                        msgType = jsonObject.getInt("msgType");
                    }
                    // The accepted values are -1 through 2. For example, msgType 3 logs and
                    // returns null, while msgType 2 returns an entry.
                    if (msgType >= -1 && msgType <= 2) {
                        CustomPushEntry pushEntity = new CustomPushEntry();
                        pushEntity.setMsgType(msgType);
                        return pushEntity;
                    } else {
                        LogUtils2.logVerboseAlt("CustomPushJsonParse", "parse type error, return null.");
                        return null;
                    }
                } catch (JSONException e) {
                    LogUtils2.logError("CustomPushJsonParse", "e = " + e.getMessage());
                    LogUtils2.logVerboseAlt("CustomPushJsonParse", "parse stat exec " + e.getMessage());
                    return null;
                }
            } catch (JSONException e2) {
                LogUtils2.logError("CustomPushJsonParse", "e = " + e2.getMessage());
                LogUtils2.logVerboseAlt("CustomPushJsonParse", "parse exception: " + e2.getMessage() + ",json=" + jsonContent);
                return null;
            }
        }
        return null;
    }

    public CustomPushEntryWithVersion parseCustomPushWithVersion(String jsonContent) {
        // Unlike parseCustomPush, only null returns early. An empty string reaches the JSONObject
        // constructor, throws, and returns null through the outer catch.
        if (jsonContent == null) {
            return null;
        }
        CustomPushEntryWithVersion pushEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            // Without a version field the value stays -1, which matches no branch, so the method
            // returns null.
            int version = -1;
            try {
                if (jsonObject.has("version")) {
                    version = jsonObject.getInt("version");
                }
                // Each branch parses the full original text, not the JSONObject, into the class
                // for its version, and each of those classes must be assignable to
                // CustomPushEntryWithVersion. A Gson failure is logged and leaves pushEntity null
                // instead of throwing.
                if (version == 2) {
                    Gson gson = new GsonBuilder().create();
                    try {
                        pushEntity = gson.fromJson(jsonContent, CustomPushEntryWithVersion2.class);
                    } catch (Exception e) {
                        LogUtils2.logError("CustomPushJsonParse", "e = " + e.getMessage());
                        LogUtils2.logErrorWithThrowable("CustomPushJsonParse", "parseWithVerion2 Serious error!!!Json ERROR!!!jsonContent:" + jsonContent, e);
                    }
                } else if (version == 3) {
                    Gson gson2 = new GsonBuilder().create();
                    try {
                        pushEntity = gson2.fromJson(jsonContent, CustomPushEntryWithVersion3.class);
                    } catch (Exception e2) {
                        LogUtils2.logError("CustomPushJsonParse", "e = " + e2.getMessage());
                        LogUtils2.logErrorWithThrowable("CustomPushJsonParse", "parseWithVerion3 Serious error!!!Json ERROR!!!jsonContent:" + jsonContent, e2);
                    }
                } else if (version == 5) {
                    Gson gson3 = new GsonBuilder().create();
                    try {
                        pushEntity = gson3.fromJson(jsonContent, CustomPushEntryWithVersion3.class);
                    } catch (Exception e3) {
                        LogUtils2.logError("CustomPushJsonParse", "e = " + e3.getMessage());
                        LogUtils2.logErrorWithThrowable("CustomPushJsonParse", "parseWithVerion3 Serious error!!!Json ERROR!!!jsonContent:" + jsonContent, e3);
                    }
                } else if (version == 8) {
                    Gson gson4 = new GsonBuilder().create();
                    try {
                        pushEntity = gson4.fromJson(jsonContent, CustomPushEntryWithVersion8.class);
                    } catch (Exception e4) {
                        LogUtils2.logError("CustomPushJsonParse", "e = " + e4.getMessage());
                        LogUtils2.logErrorWithThrowable("CustomPushJsonParse", "parseWithVerion8 Serious error!!!Json ERROR!!!jsonContent:" + jsonContent, e4);
                    }
                }
                // Versions other than 2, 3, 5 and 8 arrive here with pushEntity still null.
                return pushEntity;
            } catch (JSONException e5) {
                LogUtils2.logError("CustomPushJsonParse", "e = " + e5.getMessage());
                LogUtils2.logVerboseAlt("CustomPushJsonParse", "parseWithVerion no version " + e5.getMessage());
                return null;
            }
        } catch (JSONException e6) {
            LogUtils2.logError("CustomPushJsonParse", "e = " + e6.getMessage());
            LogUtils2.logVerboseAlt("CustomPushJsonParse", "parseWithVerion exception: " + e6.getMessage() + ",json=" + jsonContent);
            return null;
        }
    }
}
