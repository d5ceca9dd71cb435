/*
 * Base for SDK API requests whose work runs on one shared HandlerThread. start posts a start
 * message, plus a timeout message when a timeout is set, and handleMessage dispatches these to the
 * subclass's doWork or onTimeout. The notify methods deliver one result, calling the callback
 * inline when the response handler uses the request thread's looper and posting to the response
 * handler otherwise. checkContinue gates each step on cancellation, a missing callback and the
 * finished flag. notifyFinish runs once, calling onFinish, clearing pending messages and telling
 * the finish listener.
 */
package com.vivo.aisdk.base.request;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.aisdk.AISdkApiCallback;
import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.result.ApiResultJson;
import com.vivo.aisdk.exception.AISdkInnerException;
import com.vivo.aisdk.model.ApiStat;
import com.vivo.aisdk.support.LogUtils;

import java.util.Map;
import java.util.UUID;

/**
 * api请求的基类，请求的工作在请求线程中执行
 */
public abstract class ApiRequest implements Handler.Callback {
    protected String mLogTag;
    /**
     * Every instance posts to this one looper, so doWork and timeouts of all requests run one
     * after another in message order.
     */
    protected static final HandlerThread mRequestThread;

    static {
        mRequestThread = new HandlerThread("AISdk-RequestThread");
        mRequestThread.start();
    }

    protected Handler mRequestHandler;
    protected Handler mResponseHandler;
    protected AISdkApiCallback mCallback;
    protected ApiStat mApiStat;
    protected boolean mIsCancel = false;
    protected int mApiType;
    protected long startTime;

    /**
     * Set only by notifyFinish; once true, checkContinue fails and no further callback is
     * delivered.
     */
    protected boolean mHasFinish;
    /**
     * In milliseconds; when not above 0, start schedules no timeout message.
     */
    protected long mTimeout = 0L;
    protected Map<String, String> mParams;
    protected Map<String, Object> mMultiParams;
    protected String mRequestId; //注意RequestId可能由外部传入，包含在params中
    protected IRequestFinish mFinishListener;

    /**
     * Message codes for mRequestHandler; handleMessage ignores any other what value but still
     * reports it handled.
     */
    protected static final int MSG_BASE = 0;
    protected static final int MSG_TIMEOUT = MSG_BASE + 1;
    protected static final int MSG_START = MSG_BASE + 2;

    protected ApiRequest(ApiRequestBuilder builder) {
        mApiType = builder.getApiType();
        mResponseHandler = builder.mResponseHandler;
        mCallback = builder.getCallback();
        mRequestHandler = new Handler(mRequestThread.getLooper(), this);
        mTimeout = builder.mTimeout;
        mParams = builder.mParams;
        //params 或 multiParams 可能包含requestId
        mMultiParams = builder.mMultiParams;
        // params is checked first, so if both maps carry requestId the value from params wins.
        if (mParams != null && mParams.containsKey("requestId")) {
            mRequestId = mParams.get("requestId");
        } else if (mMultiParams != null && mMultiParams.containsKey("requestId")) {
            mRequestId = (String) mMultiParams.get("requestId");
        }
        // A missing or empty id is replaced by a random UUID so every request has one.
        if (mRequestId == null || TextUtils.isEmpty(mRequestId)) {
            mRequestId = UUID.randomUUID().toString();
        }
        LogUtils.d(mLogTag, "request Timeout = " + mTimeout);
        mLogTag = this.getClass().getSimpleName();

        // Without stats enabled mApiStat stays null and callbacks receive a null stat from
        // handleApiStatEnd.
        if (SdkGlobalHolder.getInstance().isApiStatEnable()) {
            mApiStat = new ApiStat();
            mApiStat.setApiType(mApiType);
            mApiStat.setStart();
        }
        startTime = System.currentTimeMillis();
    }

    public String getRequestId() {
        return mRequestId;
    }

    /**
     * 延长超时时间
     */
    protected void extendTimeout() {
        // Replaces the pending timeout with one measured from now, not added to the old one: with
        // mTimeout 10000 the request now times out 20000 ms after this call.
        if (checkContinue()) {
            mRequestHandler.removeMessages(MSG_TIMEOUT);
            mRequestHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout + 10 * 1000L);
            LogUtils.d("try to extend timeout");
        }
    }

    /**
     * 在请求线程中处理超时和开始消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    onTimeout();
                    break;
                case MSG_START:
                    if (checkContinue()) {
                        doWork();
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(mLogTag, "unexpected error = ", e);
            notifyErrorCallback(10000, "unexcepted Exception:" + e.toString());
        }
        return true;
    }

    /**
     * Cancellation and a null callback still run notifyFinish so the finish listener hears of the
     * request; the finished case returns without it, as finishing already happened.
     */
    protected boolean checkContinue() {
        if (isCancel()) {
            LogUtils.d(mLogTag, "the request has been cancel, return!");
            notifyFinish();
            return false;
        }

        if (mCallback == null) {
            LogUtils.d(mLogTag, "callback is null, return!");
            notifyFinish();
            return false;
        }

        if (mHasFinish) {
            LogUtils.d(mLogTag, "the request has finished, return!");
            return false;
        }

        return true;
    }

    public ApiStat handleApiStatEnd() {
        if (mApiStat != null) {
            mApiStat.setEnd();
        }
        return mApiStat;
    }

    public boolean isCancel() {
        return mIsCancel;
    }

    /**
     * Only raises the flag and runs the subclass hook; a result queued afterwards is dropped at
     * its checkContinue.
     */
    public void setCancel() {
        mIsCancel = true;
        notifyRequestCancel();
    }

    protected abstract void notifyRequestCancel();

    public interface IRequestFinish {
        void onFinish(ApiRequest request);
    }

    public int getApiType() {
        return mApiType;
    }

    public AISdkApiCallback getCallback() {
        return mCallback;
    }

    public void setFinishListener(IRequestFinish finishListener) {
        this.mFinishListener = finishListener;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, Object> getMultiParams() {
        return mMultiParams;
    }

    protected abstract void onTimeout();

    protected abstract void onFinish();

    protected abstract void doWork();

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    protected void notifyErrorCallback(int errCode, String message) {
        if (!checkContinue()) {
            return;
        }

        // When the response handler uses the request thread's looper the callback runs inline on
        // this thread; this path does not pass the request id, while the posted path does.
        if (mResponseHandler.getLooper() == mRequestHandler.getLooper()) {
            mCallback.onAiResult(errCode, message, mApiType, handleApiStatEnd());
            notifyFinish();
        } else {
            LogUtils.i(mLogTag, "notifyErrorCallback api = "
                    + mApiType + ", requestId = "
                    + mRequestId + ", errCode = "
                    + errCode + ", message = " + message);
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the request may be cancelled or finished between
                    // posting and running.
                    if (!checkContinue()) {
                        return;
                    }
                    mCallback.onAiResult(errCode, message, mApiType, handleApiStatEnd(), mRequestId);
                    notifyFinish();
                }
            });
        }
    }

    protected void notifySuccessCallback(final Bitmap response) {
        LogUtils.d(mLogTag, "notifySuccessCallback api = " + mApiType);
        if (!checkContinue()) {
            return;
        }

        if (mResponseHandler.getLooper() == mRequestThread.getLooper()) {
            mCallback.onAiResult(200, "success", mApiType, handleApiStatEnd(), response);
            notifyFinish();
        } else {
            LogUtils.d(mLogTag, "notifySuccessCallback api = " + mApiType);
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!checkContinue()) {
                        return;
                    }
                    mCallback.onAiResult(200, "success", mApiType, handleApiStatEnd(), response);
                    notifyFinish();
                }
            });
        }
    }

    protected void notifySuccessCallback(final byte[] response) {
        if (!checkContinue()) {
            return;
        }

        if (mResponseHandler.getLooper() == mRequestThread.getLooper()) {
            mCallback.onAiResult(200, "success",
                    mApiType, handleApiStatEnd(), response);
            notifyFinish();
        } else {
            LogUtils.d(mLogTag, "notifySuccessCallback api = " + mApiType);
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!checkContinue()) {
                        return;
                    }
                    mCallback.onAiResult(200, "success",
                            mApiType, handleApiStatEnd(), response);
                    notifyFinish();
                }
            });
        }
    }

    protected void notifySuccessCallback(final String result) {
        if (!checkContinue()) {
            return;
        }

        // The raw result is wrapped with the request id into an ApiResultJson whose string form is
        // what the callback receives.
        final ApiResultJson response = new ApiResultJson();
        response.setRequestId(mRequestId);
        response.setResult(result);
        if (mResponseHandler.getLooper() == mRequestThread.getLooper()) {
            mCallback.onAiResult(200, "success", mApiType, handleApiStatEnd(), response.toString());
            notifyFinish();
        } else {
            LogUtils.d(mLogTag, "notifySuccessCallback api = " + mApiType);
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!checkContinue()) {
                        return;
                    }
                    mCallback.onAiResult(200, "success", mApiType, handleApiStatEnd(), response.toString());
                    notifyFinish();
                }
            });
        }
    }

    /**
     * Like the String variant but hands resultJson over unchanged, without adding the request id.
     */
    protected void notifySuccessCallbackNoRequestId(final String resultJson) {
        if (!checkContinue()) {
            return;
        }
        if (mResponseHandler.getLooper() == mRequestThread.getLooper()) {
            mCallback.onAiResult(200, "success", mApiType, handleApiStatEnd(), resultJson);
            notifyFinish();
        } else {
            LogUtils.d(mLogTag, "notifySuccessCallback api = " + mApiType);
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!checkContinue()) {
                        return;
                    }
                    mCallback.onAiResult(200, "success", mApiType, handleApiStatEnd(), resultJson);
                    notifyFinish();
                }
            });
        }
    }

    protected void notifyFinish() {
        // The flag is set before onFinish and the listener run, so a re-entrant notifyFinish from
        // them does nothing.
        if (!mHasFinish) {
            mHasFinish = true;
            onFinish();
            // Each request owns its handler, so this clears only this request's pending start and
            // timeout messages on the shared thread.
            mRequestHandler.removeCallbacksAndMessages(null);
            if (mFinishListener != null) {
                mFinishListener.onFinish(this);
            }
        }
    }

    public void start() {
        try {
            if (checkContinue()) {
                // The timeout is queued before the start message and counts from here; because
                // both go to the same looper, a timeout that falls due while doWork is blocking is
                // handled only after doWork returns.
                if (mTimeout > 0) {
                    mRequestHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
                }
                mRequestHandler.sendEmptyMessage(MSG_START);
            }
        } catch (AISdkInnerException e) {
            notifyErrorCallback(11000, e.toString());
        } catch (Exception e) {
            LogUtils.e(mLogTag, "request start unexcepted error: " + e);
            notifyErrorCallback(10000, "unexcepted error," + e.toString());
        }
    }
}
