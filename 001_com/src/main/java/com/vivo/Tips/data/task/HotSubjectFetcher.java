/*
 * Loads pages of hot subjects for a category, turns each server or cached JSON reply into
 * TipsListItem rows sorted by hot value, and hands them with a Result to a FetchListener on the
 * main thread. load sets the page and mode, and execute starts a FetchTask that replaces any
 * running one. The task calls fetchFromNetwork in the background and falls back to loadFromCache
 * when a first-page reload returns nothing. The outcome travels through the static lastResult,
 * which each parser sets and the task copies into its own result before onPostExecute passes it
 * on. Listeners are held weakly, and cancel clears that reference so later execute calls start
 * nothing.
 */
package com.vivo.Tips.data.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.AccountManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class HotSubjectFetcher {

    /**
     * Weak, so the fetcher never keeps the listener alive; once cancel clears it or the listener
     * is collected, execute starts no task.
     */
    private WeakReference<FetchListener> listenerRef;
    /**
     * The most recent task; load reads its mode and result to decide whether to advance pageNo.
     */
    private FetchTask fetchTask;
    /**
     * 1-based page number sent to the server; only page 1 replies are stored for the cache.
     */
    private int pageNo = 1;
    /**
     * mode and categoryId are kept from the last load so execute can rerun the same request.
     */
    private int mode = -1;
    private int categoryId;
    private boolean loading = false;
    /**
     * Shared by every fetcher and task, set by the last network or cache parse. Each task resets
     * it to ERROR before its fetch and copies it when done, and onPostExecute reads that copy.
     */
    private static Result lastResult;

    /**
     * SUCCEED means network items, CACHE the stored first page used instead, EMPTY a 200 reply
     * with no items, and ERROR anything else, including a non-200 stat, a failed request or a
     * parse failure.
     */
    public static enum Result {
        SUCCEED, CACHE, EMPTY, ERROR
    }

    /**
     * Called on the main thread, with a null list when nothing was loaded; mode is the value that
     * was passed to load.
     */
    public interface FetchListener {
        void onFetched(ArrayList<TipsListItem> tips, int mode, Result r);
    }

    public HotSubjectFetcher(FetchListener listener) {
        listenerRef = new WeakReference<FetchListener>(listener);
    }

    // mode 0 reloads from the first page, mode 1 loads the next page
    public void load(int mode, int id) {
        categoryId = id;
        this.mode = mode;
        // Any other mode leaves pageNo unchanged and repeats the current page. Example: pages 1
        // and 2 are loaded and a mode 1 load for page 3 fails; the next mode 1 call sees ERROR and
        // asks for page 3 again instead of 4.
        if (mode == 0) {
            pageNo = 1;
        } else if (mode == 1) {
            // Advanced before the fetch, except after a next-page load that failed, so that page
            // is asked for again.
            if (fetchTask == null || fetchTask.mode != 1 || fetchTask.result != Result.ERROR) {
                pageNo++;
            }
        }
        execute();
    }

    public void execute() {
        LogUtils2.debug("HotSubjectFetcher","execute:");
        if (listenerRef != null) {
            if (listenerRef.get() != null) {
                FetchListener listener = listenerRef.get();
                if (listener != null) {
                    // Only a running task is interrupted; AsyncTask then calls onCancelled instead
                    // of onPostExecute, so a superseded reply never reaches the listener.
                    if (fetchTask != null) {
                        if (fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                            fetchTask.cancel(true);
                        }
                    }
                    // The values are copied into the task, so later load calls can't change a
                    // request already in flight.
                    fetchTask = new FetchTask(listener, categoryId, mode, pageNo);
                    fetchTask.execute();
                }
            }
        }
    }

    public void cancel() {
        LogUtils2.debug("HotSubjectFetcher","cancel:");
        if (listenerRef != null) {
            // Clearing the weak reference makes every later execute do nothing for this fetcher;
            // the running task keeps its own reference, which is not cleared.
            listenerRef.clear();
        }
        if (fetchTask != null) {
            if (fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                // cancel(false) lets the request finish, but AsyncTask then calls onCancelled
                // instead of onPostExecute, so the listener is not called.
                fetchTask.cancel(false);
            }
        }
    }

    /**
     * Static, so it holds no reference to the fetcher and sees only the values copied in.
     */
    public static final class FetchTask extends AsyncTask<Void, Void, ArrayList<TipsListItem>> {
        private WeakReference<FetchListener> listenerRef;
        private int categoryId = -1;
        private int mode = -1;
        private int pageNo = 0;
        /**
         * Copy of lastResult taken right after this task's fetch; stays null if the listener was
         * already gone when doInBackground started.
         */
        private Result result;

        private FetchTask(FetchListener listener, int categoryId, int mode, int pageNo) {
            listenerRef = new WeakReference<FetchListener>(listener);
            this.categoryId = categoryId;
            this.pageNo = pageNo;
            this.mode = mode;
        }

        @Override
        protected ArrayList<TipsListItem> doInBackground(Void... args) {
            LogUtils2.debug("HotSubjectFetcher", "doInBackground:");
            ArrayList<TipsListItem> items = null;
            if (listenerRef != null) {
                if (listenerRef.get() != null) {
                    FetchListener listener = listenerRef.get();
                    if (listener == null) {
                        return null;
                    }
                    // Reset first so that a path returning null without setting lastResult, such
                    // as a non-200 stat or a parse exception, reports ERROR.
                    lastResult = Result.ERROR;
                    items = fetchFromNetwork(categoryId, pageNo);
                    if (items == null) {
                        // fall back to the cached first page on a reload
                        if(mode == 0){
                            // An empty server page on a mode 0 reload also lands here: EMPTY is
                            // overwritten by CACHE if a stored page parses, and otherwise stays
                            // EMPTY. Next-page loads never use the cache.
                            items = loadFromCache(categoryId);
                        }
                    }
                    // Copied at once because lastResult is static and another task may change it
                    // before onPostExecute runs.
                    result = lastResult;
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<TipsListItem> tips) {
            super.onPostExecute(tips);
            LogUtils2.debug("HotSubjectFetcher", "onPostExecute: ");
            if (listenerRef != null) {
                if (listenerRef.get() != null) {
                    FetchListener listener = listenerRef.get();
                    if (listener != null) {
                        // tips may be null, so a listener should check the Result rather than
                        // assume it has a list.
                        listener.onFetched(tips, mode, result);
                    }
                }
            }
        }
    }

    /**
     * Sends one blocking request and parses the reply. It returns sorted items with lastResult set
     * to SUCCEED, or it returns null with lastResult left at ERROR or set to EMPTY. Because
     * future.get() waits for the reply, this must run off the main thread.
     */
    private static ArrayList<TipsListItem> fetchFromNetwork(final int categoryId, final int pageNo) {
        String url = NetUtils.getInstance(TipsApplication.getInstance()).getQueryHotSubjectUrl();
        RequestFuture future = RequestFuture.newFuture();
        // Method 1 is POST in Volley, so the getParams map is sent as the form body; the future
        // serves as both the success listener and the error listener.
        StringRequest request = new StringRequest(1, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                // getParams runs when the queue builds the request body, and adds the category,
                // page and appInfo to the common parameters.
                Map<String, String> map = ViewUtils.getCommonParams();
                map.put("subjectCategoryId", String.valueOf(categoryId));
                map.put("pageNo", String.valueOf(pageNo));
                map.put("appInfo", IntentUtils.getAppInfo(TipsApplication.getInstance()));
                LogUtils2.verbose("HotSubjectFetcher", "params = " + map.toString());
                return map;
            }
        };
        // 1500 ms first timeout with up to 2 retries; a backoff multiplier of 1.0 makes Volley
        // double the timeout on each retry, so the attempts wait 1500, 3000 and 6000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1.0F));
        TipsApplication.getInstance().addToRequestQueue(request, future, "HotSubject");
        String content = null;
        try {
            // Waits with no timeout of its own; a network or HTTP error arrives as an
            // ExecutionException and leaves content null.
            content = (String) future.get();
            LogUtils2.debug("HotSubjectFetcher", "response = " + content);
            if (future.isCancelled()) {
                future.cancel(true);
            }
        } catch (InterruptedException e) {
            LogUtils2.error("HotSubjectFetcher", "e = " + e.getMessage());
            lastResult = Result.ERROR;
        } catch (ExecutionException e) {
            LogUtils2.error("HotSubjectFetcher", "e = " + e.getMessage());
            lastResult = Result.ERROR;
        }
        // Null content means the request failed, so null is returned and lastResult stays as the
        // task set it.
        if (content != null) {
            Gson gson = new GsonBuilder().create();
            try {
                HotSubjectEntry entry = gson.fromJson(content, HotSubjectEntry.class);
                if (entry != null) {
                    // A null data array throws here; the exception is caught below and null is
                    // returned.
                    if ("200".equals(entry.getStat()) && entry.getData().length > 0) {
                        // Only a non-empty first page is stored, as the raw JSON, so loadFromCache
                        // can rebuild it with the same parsing.
                        if (pageNo == 1) {//caching
                            AccountManager.getInstance().saveHotSubjects(categoryId, content);
                        }
                        DataEntry[] data = entry.getData();
                        String baseUrl = entry.getBaseUrl();
                        ArrayList<DataEntry> hotlist = new ArrayList<DataEntry>();
                        for (DataEntry dataEntry : data) {
                            hotlist.add(dataEntry);
                        }
                        //sort the list
                        Collections.sort(hotlist, new Comparator() {
                            @Override
                            public int compare(Object arg0, Object arg1) {
                                return compareByHotValue((DataEntry) arg0, (DataEntry) arg1);
                            }

                            public int compareByHotValue(DataEntry object1, DataEntry object2) {
                                if (object1.getSubjectHotValue() > object2.getSubjectHotValue()) {
                                    return -1;
                                } else if (object1.getSubjectHotValue() < object2.getSubjectHotValue()) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        ArrayList<TipsListItem> tips = new ArrayList<TipsListItem>();
                        for (int index = 0; index < hotlist.size(); index++) {
                            TipsListItem item = new TipsListItem();
                            DataEntry dataEntry = hotlist.get(index);
                            item.setId(dataEntry.getId());
                            item.setTitle(dataEntry.getSubjectTitle());
                            item.setContent(dataEntry.getSubjectContent());
                            // Relative picture paths are joined to the reply's baseUrl.
                            item.setCoverPicUrl(ViewUtils.buildUrl(baseUrl, dataEntry.getCoverPicUri()));
                            item.setAuthorId(dataEntry.getAuthorId());
                            item.setAuther(dataEntry.getAuthorName());
                            item.setProfilePhoto(ViewUtils.buildUrl(baseUrl, dataEntry.getAuthorPic()));
                            item.setPageViews(dataEntry.getReadCount());
                            item.setPraiseCount(dataEntry.getPraiseCount());
                            item.setLabel(dataEntry.getLabelName());
                            // Every item from this fetcher is marked type 2.
                            item.setType(2);
                            item.setVideoPlay(dataEntry.getVideoPlay());
                            tips.add(item);
                        }
                        lastResult = Result.SUCCEED;
                        return tips;
                    } else if ("200".equals(entry.getStat()) && entry.getData().length == 0) {
                        lastResult = Result.EMPTY;
                    }
                }
            } catch (Exception e) {
                LogUtils2.error("HotSubjectFetcher", "e = " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Rebuilds the stored first page for the category. It sets CACHE on success, and returns null
     * without touching lastResult when nothing is stored or the JSON fails to parse.
     */
    private static ArrayList<TipsListItem> loadFromCache(int categoryId) {
        String json = AccountManager.getInstance().getHotSubjects(categoryId);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new GsonBuilder().create();
            try {
                HotSubjectEntry entry = gson.fromJson(json, HotSubjectEntry.class);
                if (entry != null) {
                    // There is no length check here, but pages stored by fetchFromNetwork are
                    // never empty.
                    if ("200".equals(entry.getStat())) {
                        DataEntry[] data = entry.getData();
                        String baseUrl = entry.getBaseUrl();
                        ArrayList<DataEntry> hotlist = new ArrayList<DataEntry>();
                        for (DataEntry dataEntry : data) {
                            hotlist.add(dataEntry);
                        }
                        //sort the list
                        Collections.sort(hotlist, new Comparator() {
                            @Override
                            public int compare(Object arg0, Object arg1) {
                                return compareByHotValue((DataEntry) arg0, (DataEntry) arg1);
                            }

                            public int compareByHotValue(DataEntry object1, DataEntry object2) {
                                if (object1.getSubjectHotValue() > object2.getSubjectHotValue()) {
                                    return -1;
                                } else if (object1.getSubjectHotValue() < object2.getSubjectHotValue()) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        ArrayList<TipsListItem> tips = new ArrayList<TipsListItem>();
                        for (int index = 0; index < hotlist.size(); index++) {
                            TipsListItem item = new TipsListItem();
                            DataEntry dataEntry = hotlist.get(index);
                            item.setId(dataEntry.getId());
                            item.setTitle(dataEntry.getSubjectTitle());
                            item.setContent(dataEntry.getSubjectContent());
                            item.setCoverPicUrl(ViewUtils.buildUrl(baseUrl, dataEntry.getCoverPicUri()));
                            item.setAuthorId(dataEntry.getAuthorId());
                            item.setAuther(dataEntry.getAuthorName());
                            item.setProfilePhoto(ViewUtils.buildUrl(baseUrl, dataEntry.getAuthorPic()));
                            item.setPageViews(dataEntry.getReadCount());
                            item.setPraiseCount(dataEntry.getPraiseCount());
                            item.setLabel(dataEntry.getLabelName());
                            item.setType(2);
                            item.setVideoPlay(dataEntry.getVideoPlay());
                            tips.add(item);
                        }
                        lastResult = Result.CACHE;
                        return tips;
                    }
                }
            } catch (Exception e) {
                LogUtils2.error("HotSubjectFetcher", "e = " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Gson target for a whole reply: stat is compared with the string 200, baseUrl prefixes the
     * picture paths, and data holds one DataEntry per subject.
     */
    public class HotSubjectEntry implements Serializable {
        private String stat;
        private String msg;
        private String baseUrl;
        private DataEntry[] data;

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public DataEntry[] getData() {
            return data;
        }

        public void setData(DataEntry[] data) {
            this.data = data;
        }
    }

    /**
     * One subject as the server sends it; subjectHotValue only orders the list and is not copied
     * into TipsListItem.
     */
    public class DataEntry implements Serializable {
        private int id;
        private String subjectTitle;
        private String subjectContent;
        private String coverPicUri;
        private String authorPic;
        private String authorName;
        private int praiseCount;
        private String labelName;
        private int authorId;
        private int readCount;
        private float subjectHotValue;
        private int videoPlay;

        public int getVideoPlay() {
            return videoPlay;
        }

        public void setVideoPlay(int videoPlay) {
            this.videoPlay = videoPlay;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getSubjectContent() {
            return subjectContent;
        }

        public void setSubjectContent(String subjectContent) {
            this.subjectContent = subjectContent;
        }

        public String getCoverPicUri() {
            return coverPicUri;
        }

        public void setCoverPicUri(String coverPicUri) {
            this.coverPicUri = coverPicUri;
        }

        public String getAuthorPic() {
            return authorPic;
        }

        public void setAuthorPic(String authorPic) {
            this.authorPic = authorPic;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getAuthorId() {
            return authorId;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public float getSubjectHotValue() {
            return subjectHotValue;
        }

        public void setSubjectHotValue(float subjectHotValue) {
            this.subjectHotValue = subjectHotValue;
        }
    }

}
