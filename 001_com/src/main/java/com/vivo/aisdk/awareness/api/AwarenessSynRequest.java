/*
 * Builds a synchronous awareness API request and records tracking data for it. Like the
 * asynchronous request, the Builder's values go through the private constructor into the inherited
 * transport object, along with app id, package name and pid from the SDK global holder. There is
 * no timeout normalisation and no task to cancel. start() stamps tracking and statistics and,
 * depending on the API type, also gives the statistics a local API name. onResult() records the
 * reply's code and message, and end() stamps the end time and submits the tracking map.
 */
package com.vivo.aisdk.awareness.api;

import android.text.TextUtils;

import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.awareness.internal.CommApiCallBack;
import com.vivo.aisdk.datatrack.DataTrackParams;
import com.vivo.aisdk.datatrack.DataTrackerHelper;
import com.vivo.aisdk.support.LogUtils;

import org.json.JSONObject;

public class AwarenessSynRequest extends AwarenessRequest {
    private static final String TAG = "AwarenessSynRequest";

    /**
     * Kept exactly as set on the builder: unlike the asynchronous builder, timeout(0) or a
     * negative value is not replaced by the default.
     */
    private final long mTimeOut;
    private final int mReqId;
    private final int mApiType;
    private final DataTrackParams.ApiRequestTrackEventParams mTrackParams;

    private AwarenessSynRequest(Builder builder) {
        mReqId = builder.reqId;
        mApiType = builder.apiType;
        mTimeOut = builder.timeout;
        mCallBack = builder.apiCallBack;
        buildApiRequest(builder);
        // Created last and never reassigned, so onResult() dereferences it without checking.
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
        LogUtils.d(TAG, "end reqId =" + mReqId + " type= " + mApiType);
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
        // Unlike the asynchronous variant, this does not set the local IPC end mark on the
        // statistics.
        if(result != null) {
            if(!TextUtils.isEmpty(result.getMsg())) {
                mTrackParams.setErrorMsg(result.getMsg());
            }
            // The code is recorded for every non-null result, including 200.
            mTrackParams.setErrorCode(result.getCode());
            if(result.getCode() != 200) {
                LogUtils.w(TAG, "onResult result =" + result.toString());
            }
        }else {
            LogUtils.e(TAG, "onResult is null ");
        }
    }

    @Override
    public void start() {
        // toString() also prints the whole transport object, so the payload appears in this debug
        // log.
        LogUtils.d(TAG, "start req=" + toString());
        // All statistics work and API naming sit inside this check, which the constructor always
        // satisfies.
        if(mTrackParams != null) {
            mTrackParams.setStartTime(System.currentTimeMillis());
            mTrackParams.setApiType(mRequest.apiType);
            if(mRequest != null && mRequest.apiStat != null) {
                mRequest.apiStat.setApiType(mRequest.apiType);
                mRequest.apiStat.setLocalStart();
            }

            //add api name to the api statistics
            switch (mApiType) {
                // Only a String payload is parsed as JSON; other payload types skip naming. A
                // missing key yields an empty name, and a parse error is logged while the names
                // stay unset. For example, data {"abilityId":"a1"} sets both the statistics name
                // and the tracking data API code to "a1".
                case 6001:
                    try {
                        if(mRequest.data != null && mRequest.data instanceof String) {
                            JSONObject json = new JSONObject((String)mRequest.data);
                            String abilityId = json.optString("abilityId", "");
                            if(mRequest != null && mRequest.apiStat != null) {
                                mRequest.apiStat.setLocalApiName(abilityId);
                            }
                            mTrackParams.setDataApiCode(abilityId);
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "get abilityId error e = " + e);
                    }
                    break;
                // These three types get fixed statistics names and no tracking data API code; any
                // other type gets no name at all.
                case 6003:
                    if(mRequest != null && mRequest.apiStat != null) {
                        mRequest.apiStat.setLocalApiName("register");
                    }
                    break;
                case 6004:
                    if(mRequest != null && mRequest.apiStat != null) {
                        mRequest.apiStat.setLocalApiName("unRegister");
                    }
                    break;
                case 6005:
                    if(mRequest != null && mRequest.apiStat != null) {
                        mRequest.apiStat.setLocalApiName("unRegisterAll");
                    }
                    break;
            }

        }
    }

    @Override
    public String toString() {
        // The transport object must be non-null here; the superclass constructor always provides
        // it.
        return "AwarenessSynRequest{" +
                "mTimeOut=" + mTimeOut +
                ", mReqId=" + mReqId +
                ", mApiType=" + mApiType +
                ", request=" + mRequest.toString() +
                '}';
    }

    public static class Builder {
        /**
         * 10 * 1000 evaluates to 10000, which is only the starting value and is never restored by
         * build().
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

        /**
         * Builds without checking the timeout, so whatever timeout(long) last set is used as
         * given.
         */
        public AwarenessSynRequest build() {
            return new AwarenessSynRequest(this);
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
