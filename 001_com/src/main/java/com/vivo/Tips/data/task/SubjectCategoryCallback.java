package com.vivo.Tips.data.task;

import android.os.AsyncTask;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SpeSubjectCategoryInfoItem;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Loads the subject categories on an AsyncTask and hands them to a weakly held listener: null
 * when the request failed, an empty list when there are none. Cover addresses are joined to the
 * reply's base address.
 */
public class SubjectCategoryCallback {
    private static final String TAG = "SubjectCategoryCallback";
    private static final String KEY = "subject_category";

    private WeakReference<SubjectCategoryLoadListener> listenerRef;
    private LoadTask loadTask;

    public interface SubjectCategoryLoadListener {
        void onCategoriesLoaded(List<SpeSubjectCategoryInfoItem> items);
    }

    public SubjectCategoryCallback(SubjectCategoryLoadListener listener) {
        listenerRef = new WeakReference<SubjectCategoryLoadListener>(listener);
    }

    /** Starts a load; one still running is cancelled so only the newest result is delivered. */
    public void load() {
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(listenerRef.get());
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Drops the listener and cancels a running load. */
    public void release() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private static final class LoadTask extends AsyncTask<Void, Void, List<SpeSubjectCategoryInfoItem>> {
        private final WeakReference<SubjectCategoryLoadListener> listenerRef;

        LoadTask(SubjectCategoryLoadListener listener) {
            listenerRef = new WeakReference<SubjectCategoryLoadListener>(listener);
        }

        @Override
        protected List<SpeSubjectCategoryInfoItem> doInBackground(Void... voids) {
            Map<String, String> params = ViewUtils.getCommonParams();
            params.put("appInfo", IntentUtils.getAppInfo(TipsApplication.getInstance()));
            String url = NetUtils.getInstance(TipsApplication.getInstance()).getCategoryUrl();
            List<SpeSubjectCategoryInfoItem> items = DataRequest.requestList(params, KEY, url,
                    SpeSubjectCategoryInfoItem.class);
            if (items != null) {
                String baseUrl = DataRequest.getImageBaseUrl(KEY);
                for (SpeSubjectCategoryInfoItem item : items) {
                    item.setCategoryCover(ViewUtils.buildUrl(baseUrl, item.getCategoryCover()));
                }
            }
            LogUtils2.debug(TAG, "loaded " + (items == null ? "null" : String.valueOf(items.size())));
            return items;
        }

        @Override
        protected void onPostExecute(List<SpeSubjectCategoryInfoItem> items) {
            SubjectCategoryLoadListener listener = listenerRef.get();
            if (listener != null && !isCancelled()) {
                listener.onCategoriesLoaded(items);
            }
        }
    }
}
