package com.vivo.Tips.data.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the read and praise counts of contents; parameters are (type, id...). The callback hears
 * the counts, or null when they could not be read.
 */
public class ArticleStatTask extends AsyncTask<Integer, Void, ArrayList<TipsUtils.DataEntry>> {

    public interface Callback {
        void onResult(ArrayList<TipsUtils.DataEntry> counts);
    }

    private final WeakReference<Context> contextRef;
    private Callback callback;

    public ArticleStatTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<TipsUtils.DataEntry> doInBackground(Integer... params) {
        Context context = contextRef.get();
        if (context == null || params == null || params.length < 2) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 1; i < params.length; i++) {
            if (i > 1) {
                ids.append(',');
            }
            ids.append(params[i]);
        }
        Map<String, String> map = ViewUtils.getBaseParams();
        map.put("type", String.valueOf(params[0]));
        map.put("ids", ids.toString());
        List<TipsUtils.DataEntry> list = DataRequest.requestList(map, "statisticData",
                NetUtils.getInstance(context).getStatisticDataUrl(), TipsUtils.DataEntry.class);
        return list == null ? null : new ArrayList<>(list);
    }

    @Override
    protected void onPostExecute(ArrayList<TipsUtils.DataEntry> counts) {
        if (callback != null) {
            callback.onResult(counts);
        }
    }
}
