/*
 * Holds one trace event: its id, string params, trace id, time, network type, account, the pierce
 * params used by jump events, and links to a child and parent event. toJson and setData convert
 * the event to and from a JSON object with the same keys, and getData wraps toJson for BaseEvent.
 * Only time, network type, event id, trace id, account, params and the committed pierce params go
 * into the JSON. Task type, report type, mode flags, the jump-only pierce map and the event links
 * stay in memory only.
 */
package com.vivo.analytics.trace;

import android.text.TextUtils;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.JsonUtil;
import com.vivo.analytics.util.TraceLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NoPorGuard public class TraceEvent extends BaseEvent {
    /**
     * 通用事件
     */
    public final static int TYPE_COMMON = 1;
    /**
     * 跳转事件
     */
    public final static int TYPE_JUMP = 2;
    /**
     * 未确定事件
     */
    public final static int TYPE_UNKNOW = -1;
    private String mEventId;
    private Map<String, String> mParams;
    /**
     * Starts empty so that the first setTraceId call can fill it.
     */
    private String mTraceId = "";
    // 时间
    private long mTime = -1;
    /**
     * Starts as TYPE_UNKNOW and must be TYPE_JUMP before setPierceParams will accept a map.
     */
    private int mTaskType = TYPE_UNKNOW;
    private String mNetType;
    private int mReportType = -1;
    private boolean isStandardMode = false;
    private TraceEvent mChildEvent;
    private Map<String, String> mPierceParams;

    /**
     * Set only through the parent's setChildEvent, which links both directions.
     */
    private TraceEvent mParentEvent;

    private boolean mIsInterceptPierce;
    /**
     * Pierce params carried from the source event; these, not mPierceParams, are written to and
     * read from the preparams key.
     */
    private Map<String, String> mCommitPierceParams;
    private String mAccountName;

    TraceEvent() {
    }

    TraceEvent(String eventId) {
        this();
        mEventId = eventId;
    }

    TraceEvent(String eventId, Map<String, String> params, String traceId) {
        this();
        mEventId = eventId;
        assignmentParams(params);
        mTraceId = traceId;
    }

    public TraceEvent(String eventId, int taskType, Map<String, String> params) {
        this();
        mEventId = eventId;
        assignmentParams(params);
        mTaskType = taskType;
    }

    /**
     * Copies the map, so later changes to the caller's map do not reach this event; a null or
     * empty map leaves mParams null, and toJson then writes no params.
     */
    private void assignmentParams(Map<String, String> params) {
        if (null != params && !params.isEmpty()) {
            mParams = new HashMap<String, String>(params);
        }
    }

    public int getReportType()
    {
        return mReportType;
    }

    public void setReportType(int reportType)
    {
        mReportType = reportType;
    }

    Map<String, String> getPierceParams() {
        return this.mPierceParams;
    }


    /**
     * 标准发布模式
     */
    public void setStandardMode(boolean standardMode) {
        this.isStandardMode = standardMode;
    }

    public boolean isStandardMode() {
        return isStandardMode;
    }

    /**
     * 镂空跳转事件参数，仅在跳转事件中生效
     */
    public void setPierceParams(Map<String, String> pierceParams) {
        // Any other task type, including the default TYPE_UNKNOW, makes this log and drop the map,
        // so events built without a type need setTaskType(TYPE_JUMP) first.
        if (mTaskType != TYPE_JUMP) {
            TraceLog.print("透传参数只能在跳转事件中使用");
            return;
        }
        this.mPierceParams = pierceParams;
    }

    /**
     * 获取镂空参数拦截标志
     */
    public boolean isInterceptPierce() {
        return mIsInterceptPierce;
    }

    /**
     * 设置镂空参数拦截标志
     */
    public void setInterceptPierce(boolean interceptPierce) {
        this.mIsInterceptPierce = interceptPierce;
    }

    /**
     * 设置源事件镂空参数
     */
    public void setCommitPierceParams(Map<String, String> params) {
        this.mCommitPierceParams = params;
    }

    /**
     * 传递事件是否包含镂空参数
     */
    boolean containsCommitPierceParams() {
        return null != mCommitPierceParams;
    }

    /**
     * 获取当前用户账户标识
     */
    public String getAccountName() {
        return mAccountName;
    }

    /**
     * 设置当前用户账户标识
     */
    void setAccountName(String userName) {
        this.mAccountName = userName;
    }

    public int getEventType() {
        return mTaskType;
    }

    public void setTaskType(int type) {
        mTaskType = type;
    }

    /**
     * 设置网络类型
     */
    public void setNetType(String netType) {
        mNetType = netType;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    @Override
    public void setTime(long time) {
        this.mTime = time;
    }

    public String getEventId() {
        return mEventId;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * Unlike the constructors, this keeps the caller's map itself instead of copying it, and it
     * keeps an empty map as well.
     */
    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    /**
     * Only the first non-empty trace id sticks: with "" stored, a call with "t1" sets it and a
     * later "t2" is ignored; passing null or "" leaves it empty, so a later call can still set it.
     */
    public void setTraceId(String traceId) {
        if (TextUtils.isEmpty(mTraceId)) {
            this.mTraceId = traceId;
        }
    }

    public String getTraceId() {
        return mTraceId;
    }

    @Override
    public String toString() {
        return "TraceEvent [mEventId=" + mEventId + ", mParams size is "
                + (null == mParams ? 0 : mParams.size()) + ", mTraceId=" + mTraceId + ", mTime="
                + mTime + "]";
    }

    public TraceEvent getChildEvent() {
        return mChildEvent;
    }

    /**
     * The child must be non-null, because its parent link is set right away.
     */
    public void setChildEvent(TraceEvent mChildEvent) {
        this.mChildEvent = mChildEvent;
        this.mChildEvent.setParentEvent(this);

    }

    public TraceEvent getParentEvent() {
        return mParentEvent;
    }

    private void setParentEvent(TraceEvent mParentEvent) {
        this.mParentEvent = mParentEvent;
    }

    @Override
    public int getType() {
        // Returns the same fixed code for every trace event, whatever its contents.
        return 2;
    }

    @Override
    public String getData(String traceId) {

        // The traceId argument is not used; the event's own fields go through toJson.
        return this.toJson().toString();
    }

    @Override
    public void setData(String data) {
        // Fields assigned before a JSONException keep their new values and later ones keep their
        // old values, since the exception is only printed.
        try {
            JSONObject jsonObject = new JSONObject(data);

            mTime = JsonUtil.getLong("event_time", jsonObject);
            mNetType = JsonUtil.getString("nt", jsonObject, null);
            mEventId = JsonUtil.getString("event_id", jsonObject, null);
            mTraceId = JsonUtil.getString("trace_id", jsonObject, null);
            mAccountName = JsonUtil.getString("userid", jsonObject, null);
            if (jsonObject.has("params")) {
                JSONObject paraJsObject = JsonUtil.getJSONObject("params", jsonObject);
                // names() returns null for an object with no keys, hence the null check; the map
                // is created only when there is at least one key, so an empty params object leaves
                // mParams as it was.
                JSONArray jsonArray = paraJsObject.names();
                int paramLength = null != jsonArray ? jsonArray.length() : 0;
                if (paramLength > 0) {
                    mParams = new HashMap<String, String>();
                }
                for (int i = 0; i < paramLength; i++) {
                    String key = jsonArray.getString(i);
                    String value = JsonUtil.getString(key, paraJsObject, null);
                    mParams.put(key, value);
                }
            }
            // Mirrors the params block for the preparams key and fills mCommitPierceParams, which
            // makes containsCommitPierceParams true once at least one key is read.
            if (jsonObject.has("preparams")) {
                JSONObject preparamsJsObject = JsonUtil.getJSONObject("preparams", jsonObject);
                JSONArray jsonArray = preparamsJsObject.names();
                int preParamLength = null != jsonArray ? jsonArray.length() : 0;
                if (preParamLength > 0) {
                    mCommitPierceParams = new HashMap<String, String>();
                }
                for (int i = 0; i < preParamLength; i++) {
                    String key = jsonArray.getString(i);
                    String value = JsonUtil.getString(key, preparamsJsObject, null);
                    mCommitPierceParams.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // An unset time of -1 is logged and left out rather than written.
            if (mTime != -1) {
                jo.put("event_time", mTime);
            } else {
                TraceLog.print("获取时间异常");
            }
            // Null or empty strings are left out, so a reader gets no key instead of an empty
            // value.
            if (!TextUtils.isEmpty(mNetType)) {
                jo.put("nt", mNetType);
            }
            if (!TextUtils.isEmpty(mEventId)) {
                jo.put("event_id", mEventId);
            }
            if (!TextUtils.isEmpty(mTraceId)) {
                jo.put("trace_id", mTraceId);
            }
            if (!TextUtils.isEmpty(mAccountName)) {
                jo.put("userid", mAccountName);
            }
            if (null != mParams) {
                Set<String> paramKeys = mParams.keySet();
                JSONObject paramJsonObject = new JSONObject();
                if (paramKeys.size() > 0) {
                    for (String key : paramKeys) {
                        // String.valueOf turns a null map value into the text "null"; for example,
                        // params {a=null, b=1} become {"a":"null","b":"1"}, and an empty map
                        // writes no params key.
                        String tmpValue = String.valueOf(mParams.get(key));
                        if (null == tmpValue) {
                            tmpValue = "null";
                        }
                        paramJsonObject.put(key, tmpValue);
                    }
                    jo.put("params", paramJsonObject);
                }
            }
            // Committed pierce params go out under preparams only when the map has at least one
            // key, and their values are put as they are, without the String.valueOf step used for
            // params.
            if (mCommitPierceParams != null) {
                Set<String> pierceParamKeys = mCommitPierceParams.keySet();
                if (pierceParamKeys.size() > 0) {
                    JSONObject pierceParamJsonObject = new JSONObject();
                    for (String key : pierceParamKeys) {
                        pierceParamJsonObject.put(key, mCommitPierceParams.get(key));
                    }
                    jo.put("preparams", pierceParamJsonObject);
                }
            }
        } catch (JSONException e) {
            // The partly filled object is still returned after the exception is printed.
            e.printStackTrace();
        }
        return jo;
    }
}
