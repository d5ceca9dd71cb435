/*
 * Builds an asynchronous awareness API request and records tracking data for it. The Builder
 * collects the request id, API type, payload, callback and timeout, and build() replaces a
 * non-positive timeout with the default. The private constructor then copies these values into the
 * inherited transport object, adding app id, package name and pid from the SDK global holder.
 * start() stamps the start time and local statistics, onResult() records the reply's code and
 * message, and end() stamps the end time and submits the tracking map. A FutureTask attached
 * through setAsyncTask lets onTimeOut() cancel the running work.
 */
package com.vivo.aisdk.awareness.api;

import android.text.TextUtils;

import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.awareness.internal.CommApiCallBack;
import com.vivo.aisdk.datatrack.DataTrackParams;
import com.vivo.aisdk.datatrack.DataTrackerHelper;
import com.vivo.aisdk.support.LogUtils;

import java.util.concurrent.FutureTask;

public class AwarenessAsyncRequest extends AwarenessRequest {
    private static final String TAG = "AwarenessAsyncRequest";

    /**
     * Only stored for getTimeOut() and printed by onTimeOut(); nothing in this class schedules a
     * timer with it.
     */
    private final long mTimeOut;
    private final int mReqId;
    private final int mApiType;
    /**
     * Not final because it is attached after construction; while it is null, onTimeOut() only
     * logs.
     */
    private FutureTask<ResponseResult> mAsyncTask;
    private final DataTrackParams.ApiRequestTrackEventParams mTrackParams;

    private AwarenessAsyncRequest(Builder builder) {
        mReqId = builder.reqId;
        mApiType = builder.apiType;
        mTimeOut = builder.timeout;
        mCallBack = builder.apiCallBack;
        // Relies on mRequest already existing, which holds because the superclass constructor
        // creates it before this body runs.
        buildApiRequest(builder);
        // Always non-null once construction finishes, which is why onResult() uses it without a
        // null check.
        mTrackParams = new DataTrackParams.ApiRequestTrackEventParams();
    }

    private void buildApiRequest(Builder builder) {
        if (builder != null) {
            mRequest.reqId = builder.reqId;
            mRequest.appId = SdkGlobalHolder.getInstance().getAppId();
            mRequest.packageName = SdkGlobalHolder.getInstance().getPackageName();
            mRequest.pid = SdkGlobalHolder.getInstance().getPid();
            mRequest.apiType = builder.apiType;
            mRequest.data = builder.data;
        }
    }

    @Override
    public void end() {
        LogUtils.i(TAG, "end reqId =" + mReqId + " type= " + mApiType);
        // Submits whatever the tracking params hold at this point, so a code or message is only
        // included if onResult() ran first.
        if(mTrackParams != null) {
            mTrackParams.setEndTime(System.currentTimeMillis());
            DataTrackerHelper.trackApiRequestEvent(mTrackParams.getMapParams());
        }
        if(mRequest != null && mRequest.apiStat != null){
            mRequest.apiStat.setEnd();
        }
    }

    public int getApiType() {
        return mApiType;
    }

    public int getReqId() {
        return mReqId;
    }

    public long getTimeOut() {
        return mTimeOut;
    }

    @Override
    public void onResult(ResponseResult result) {
        LogUtils.i(TAG, "onResult reqId =" + mReqId +" type= " + mApiType);
        // A null result is only logged, so the tracking event keeps no error code or message.
        if(result != null) {
            if(!TextUtils.isEmpty(result.getMsg())) {
                // Null or empty messages are skipped, leaving the message unset.
                mTrackParams.setErrorMsg(result.getMsg());
            }
            mTrackParams.setErrorCode(result.getCode());
            if(result.getCode() != 200) {
                // This uses toString(), so the full data string also appears in the warning.
                LogUtils.w(TAG, "onResult result =" + result.toString());
            }
        }else {
            LogUtils.e(TAG, "onResult is null ");
        }
        // The local IPC end mark is set even when the result is null.
        if(mRequest.apiStat != null) {
            mRequest.apiStat.setLocalIpcEnd();
        }
    }

    public void onTimeOut() {
        LogUtils.i(TAG, "onTimeOut reqId =" + mReqId + " type= " + mApiType + " time= " + mTimeOut);
        try {
            if (mAsyncTask != null) {
                // cancel(true) interrupts the thread running the task; on a task that has already
                // finished it does nothing, and any exception is logged instead of thrown.
                mAsyncTask.cancel(true);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "onTimeOut e =" + e);
        }
    }

    public void setAsyncTask(FutureTask<ResponseResult> task) {
        mAsyncTask = task;
    }

    @Override
    public void start() {
        LogUtils.i(TAG, "start reqId =" + mReqId + " type= " + mApiType);
        if(mTrackParams != null) {
            mTrackParams.setStartTime(System.currentTimeMillis());
            // The type comes from the transport object, which buildApiRequest filled from the same
            // builder value as mApiType.
            mTrackParams.setApiType(mRequest.apiType);
            if(mRequest != null && mRequest.apiStat != null) {
                mRequest.apiStat.setApiType(mRequest.apiType);
                mRequest.apiStat.setLocalStart();
            }
        }
    }

    public static class Builder {
        /**
         * 10 * 1000 evaluates to 10000, the value used when no timeout is set or a non-positive
         * one is given.
         */
        private static final long DEFAULT_TIMEOUT = 10 * 1000;
        private long timeout = DEFAULT_TIMEOUT;
        private int reqId;
        private int apiType;
        private Object data;
        private CommApiCallBack<ResponseResult> apiCallBack;
        public Builder reqId(int id) {
            this.reqId = id;
            return this;
        }

        public Builder apiType(int type) {
            this.apiType = type;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder data(Object data) {
            this.data = data;
            return this;
        }

        public Builder withCallBack(CommApiCallBack<ResponseResult> commApiCallBack) {
            this.apiCallBack = commApiCallBack;
            return this;
        }

        public AwarenessAsyncRequest build() {
            // For example, timeout(0) or timeout(-5) both end up as 10000, so getTimeOut() is
            // always positive.
            if(timeout <= 0) {
                timeout = DEFAULT_TIMEOUT;
            }
            return new AwarenessAsyncRequest(this);
        }

        @Override
        public String toString() {
            // A null payload prints as an empty string, and the callback prints through its own
            // toString().
            return "Builder{" +
                    "timeout=" + timeout +
                    ", reqId=" + reqId +
                    ", apiType=" + apiType +
                    ", data=" + (data != null ? data.toString() : "") +
                    ", apiCallBack=" + apiCallBack +
                    '}';
        }
    }

}
