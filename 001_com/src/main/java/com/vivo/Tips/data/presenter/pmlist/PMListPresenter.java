package com.vivo.Tips.data.presenter.pmlist;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.PMInfo;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Loads the PM list (the getPmInfo page of the server) off the main thread and hands it to the
 * data callback on the main thread; the page view is reported once the first load is shown.
 */
public class PMListPresenter {
    private static final String TAG = "PMListPresenter";

    /** The list screen's reports. */
    public interface PMListViewCallback {
        void reportPageView();
    }

    /** The loaded entries, or null when the load failed. */
    public interface PMListDataCallback {
        void onListLoaded(List<PMInfo> loadedData);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PMListViewCallback viewCallback;
    private PMListDataCallback dataCallback;
    private boolean pageViewReported;
    /**
     * Raised by every load and by release; a result is delivered only while its generation is
     * still the latest.
     */
    private int loadGeneration;

    public void setViewCallback(PMListViewCallback callback) {
        this.viewCallback = callback;
    }

    public void setDataCallback(PMListDataCallback callback) {
        this.dataCallback = callback;
    }

    /**
     * Loads the list again. The mode tells why (1 first load, 2 back from a detail page, 3 a
     * retry); each load replaces the result of an earlier one still running.
     */
    public void loadData(final int mode) {
        // Call loadData and release on the main thread: the counter is a plain field, and the
        // posted runnable compares it there.
        final int generation = ++loadGeneration;
        LogUtils2.debug(TAG, "loadData mode = " + mode);
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                final List<PMInfo> list = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer load or a release since this one started makes the result stale,
                        // so it is dropped.
                        if (generation != loadGeneration || dataCallback == null) {
                            return;
                        }
                        // A failed load is delivered as null too; the callback must handle it.
                        dataCallback.onListLoaded(list);
                        // The page view is reported once per presenter, after the first successful
                        // load; a failed first load leaves it for a later one.
                        if (list != null && !pageViewReported && viewCallback != null) {
                            pageViewReported = true;
                            viewCallback.reportPageView();
                        }
                    }
                });
            }
        });
    }

    /** Drops the callbacks; a load still running delivers nothing. */
    public void release() {
        // Makes any load in flight stale, even one whose delivery is already queued.
        loadGeneration++;
        viewCallback = null;
        dataCallback = null;
        // Drops queued deliveries; with the counter raised, nothing arrives after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static List<PMInfo> fetch() {
        String url = NetUtils.getInstance(TipsApplication.getInstance()).getPmInfoUrl();
        RequestFuture<String> future = RequestFuture.newFuture();
        // Method 1 is Volley's POST, so getParams() is sent as the form body.
        StringRequest request = new StringRequest(1, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                return ViewUtils.getCommonParams();
            }
        };
        // Volley grows the timeout by timeout times 1.0 on each retry: 1500, 3000 and 6000 ms, so
        // about 10.5 s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1.0F));
        TipsApplication.getInstance().addToRequestQueue(request, future, TAG);
        try {
            String content = future.get();
            PMListResponse response = new Gson().fromJson(content, PMListResponse.class);
            // Any status other than "200", or a reply without data, counts as failure.
            if (response == null || !"200".equals(response.stat) || response.data == null) {
                return null;
            }
            // The server sends the base address once per reply, so it is copied into every entry;
            // a null entry throws here and the whole load returns null.
            for (PMInfo info : response.data) {
                info.baseUrl = response.baseUrl;
            }
            return response.data;
        } catch (Exception e) {
            LogUtils2.error(TAG, "e = " + e.getMessage());
            return null;
        }
    }

    /** The server's reply: status, base address of pictures and pages, and the entries. */
    private static final class PMListResponse {
        String stat;
        String baseUrl;
        List<PMInfo> data;
    }
}
