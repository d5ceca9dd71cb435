/*
 * Runs one network request off the main thread and hands the raw String result to an optional
 * callback on the main thread. The context is held weakly, so a pending task does not keep it
 * alive.
 */
package com.vivo.Tips.data.task;

import android.content.Context;
import android.os.AsyncTask;

import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Fetches the parameter the app store takes for automatic downloads; the callback hears it, or
 * null when it could not be fetched.
 */
public class GetAutoDownloadParamsTask extends AsyncTask<String, String, String> {

    public interface Callback {
        void onResult(String result);
    }

    private final WeakReference<Context> contextRef;
    private Callback callback;

    public GetAutoDownloadParamsTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // If the context has been collected before the task runs, no request is made and the
        // callback gets null.
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        // Sends the base parameters from ViewUtils to the URL from NetUtils with the name
        // autoDLParam, and reads the response as a plain String.
        return DataRequest.requestObject(ViewUtils.getBaseParams(), "autoDLParam",
                NetUtils.getInstance(context).getAutoDLParamUrl(), String.class);
    }

    @Override
    protected void onPostExecute(String result) {
        // A result that arrives before setCallback has been called is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public class ParamsEntry implements Serializable {
        private String stat;
        private String msg;
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }
}
