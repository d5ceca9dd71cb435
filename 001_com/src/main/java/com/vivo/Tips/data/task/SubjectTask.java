package com.vivo.Tips.data.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the newest subjects of a category for a weakly held listener. Mode 0 reads the first
 * page kept from the last network load, mode 1 loads the first page from the network (and keeps
 * it), mode 2 loads the page after the items listed in subjectInfo ("id,version;id,version").
 * A failed network load gives null.
 */
public class SubjectTask {
    private static final String TAG = "SubjectTask";
    private static final String KEY = "lastest_subjects";
    private static final String CACHE_KEY = "lastest_subjects_cache";
    private static final String CACHE_PREFIX = "lastest_subjects_";
    private static final int PAGE_SIZE = 10;

    private WeakReference<Listener> listenerRef;
    private LoadTask loadTask;

    public interface Listener {
        /**
         * @param fresh true when items is a first page just loaded from the network, which
         *              replaces the list shown; false for kept items or a following page
         */
        void loadComplete(ArrayList<TipsListItem> items, boolean fresh);
    }

    public SubjectTask(Listener listener) {
        listenerRef = new WeakReference<Listener>(listener);
    }

    public void load(int categoryId, String subjectInfo, int mode) {
        Listener listener = listenerRef == null ? null : listenerRef.get();
        if (listener == null) {
            return;
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(listener, categoryId, subjectInfo, mode);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    static final class LoadTask extends AsyncTask<Void, Void, ArrayList<TipsListItem>> {
        private final WeakReference<Listener> listenerRef;
        private final int categoryId;
        private final String subjectInfo;
        private final int mode;

        LoadTask(Listener listener, int categoryId, String subjectInfo, int mode) {
            listenerRef = new WeakReference<Listener>(listener);
            this.categoryId = categoryId;
            this.subjectInfo = subjectInfo;
            this.mode = mode;
        }

        @Override
        protected ArrayList<TipsListItem> doInBackground(Void... voids) {
            if (mode == 0) {
                String json = SharedPrefUtils.getInstance().getJsonCache(CACHE_PREFIX + categoryId);
                List<HotSubjectFetcher.DataEntry> cached = TextUtils.isEmpty(json) ? null
                        : DataRequest.parseList(json, CACHE_KEY, HotSubjectFetcher.DataEntry.class);
                return toItems(cached, DataRequest.getBaseUrl(CACHE_KEY));
            }
            int pageNo = 1;
            if (mode == 2 && !TextUtils.isEmpty(subjectInfo)) {
                pageNo = subjectInfo.split(";").length / PAGE_SIZE + 1;
            }
            Map<String, String> params = ViewUtils.getCommonParams();
            params.put("subjectCategoryId", String.valueOf(categoryId));
            params.put("subjectInfo", subjectInfo == null ? "" : subjectInfo);
            params.put("pageNo", String.valueOf(pageNo));
            params.put("pageSize", String.valueOf(PAGE_SIZE));
            params.put("appInfo", IntentUtils.getAppInfo(TipsApplication.getInstance()));
            String url = NetUtils.getInstance(TipsApplication.getInstance()).getSubjectInfoUrl();
            List<HotSubjectFetcher.DataEntry> data = DataRequest.requestList(params, KEY, url,
                    HotSubjectFetcher.DataEntry.class);
            if (data == null) {
                LogUtils2.error(TAG, "load failed, mode " + mode);
                return null;
            }
            if (pageNo == 1) {
                SharedPrefUtils.getInstance().saveJsonCache(CACHE_PREFIX + categoryId,
                        DataRequest.getResponseJson(KEY));
            }
            return toItems(data, DataRequest.getBaseUrl(KEY));
        }

        @Override
        protected void onPostExecute(ArrayList<TipsListItem> items) {
            Listener listener = listenerRef.get();
            if (listener != null && !isCancelled()) {
                listener.loadComplete(items, mode == 1 && items != null);
            }
        }

        static ArrayList<TipsListItem> toItems(List<HotSubjectFetcher.DataEntry> data, String baseUrl) {
            ArrayList<TipsListItem> items = new ArrayList<TipsListItem>();
            if (data == null) {
                return items;
            }
            for (HotSubjectFetcher.DataEntry entry : data) {
                if (entry == null) {
                    continue;
                }
                TipsListItem item = new TipsListItem();
                item.setId(entry.getId());
                item.setTitle(entry.getSubjectTitle());
                item.setContent(entry.getSubjectContent());
                item.setCoverPicUrl(ViewUtils.buildUrl(baseUrl, entry.getCoverPicUri()));
                item.setAuthorId(entry.getAuthorId());
                item.setAuther(entry.getAuthorName());
                item.setProfilePhoto(ViewUtils.buildUrl(baseUrl, entry.getAuthorPic()));
                item.setPageViews(entry.getReadCount());
                item.setPraiseCount(entry.getPraiseCount());
                item.setLabel(entry.getLabelName());
                item.setType(2);
                item.setVideoPlay(entry.getVideoPlay());
                items.add(item);
            }
            return items;
        }
    }
}
