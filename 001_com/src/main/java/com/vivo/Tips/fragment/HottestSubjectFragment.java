/*
 * Shows one category's hot subjects as a paged list, opens a subject's detail screen on tap and
 * reports which rows the user has seen. The category id travels from newInstance through the
 * arguments to mCategoryId. onCreateView wires the views, then loadData asks HotSubjectFetcher for
 * page 0, and onLoadMore asks for further pages. Each answer comes back to onFetched, which
 * switches between the loading, empty, error and list views and hands the batch to SubjectAdapter.
 * The adapter's updateData merges it into the items list shared with onItemClick and
 * SubjectFilterTask. When the detail screen returns ids, SubjectFilterTask calls updateCounts off
 * the main thread and refreshes the list.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.activity.ArticleDetailActivity;
import com.vivo.Tips.activity.SubjectCategoryActivity;
import com.vivo.Tips.data.entry.TipsListEventV2;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.task.HotSubjectFetcher;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ListViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.widget.LoadMoreListView;
import com.vivo.Tips.view.widget.LoadMoreListView.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own item-click, fetch and load-more listener, so the list and the fetcher call
 * straight back into this instance.
 */
public class HottestSubjectFragment extends Fragment implements AdapterView.OnItemClickListener, HotSubjectFetcher.FetchListener, LoadMoreListener {
    private static final String TAG = "HottestSubjectFragment";
    LoadMoreListView listView;
    SubjectCategoryActivity activity;
    private LinearLayout errorView = null;
    private CommonLoadingView loadingView;
    private TextView emptyView = null;
    /**
     * Null until the first updateData creates it; the adapter, onItemClick and SubjectFilterTask
     * all work on this same list object.
     */
    ArrayList<TipsListItem> items = null;
    SubjectAdapter adapter = null;
    private HotSubjectFetcher fetcher;
    LayoutInflater mInflater = null;
    /**
     * Stays -1 when no arguments were set; it is sent with every fetch and every report.
     */
    int mCategoryId = -1;
    private static final String CATEGORY_ID_KEY = "categoryId";
    /**
     * Subject ids already sent as exposure events, keyed by the boxed int id, so a row scrolled
     * back into view is not reported again while this fragment lives.
     */
    private HashMap reportedIds = new HashMap();
    /**
     * Expected page length; onFetched turns load-more off after any batch shorter than this.
     */
    private static final int PAGE_SIZE = 12;

    private SubjectFilterTask loadTask;
    /**
     * Carries the delayed exposure report; onDestroy empties its queue and sets it to null.
     */
    private Handler mHandler = new Handler();

    /**
     * Keeps the category id in the arguments bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static HottestSubjectFragment newInstance(int categoryId) {
        HottestSubjectFragment f = new HottestSubjectFragment();

        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID_KEY, categoryId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(CATEGORY_ID_KEY);
        }
    }

    /**
     * Order matters: initViews finds the views that initComponents wires up, and loadData then
     * needs both the fetcher and the views. The activity used by initComponents was set earlier,
     * in onAttach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lastest_subject, container, false);
        initViews(v);
        initComponents();
        loadData();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only live in a SubjectCategoryActivity; any other host
        // throws ClassCastException here.
        activity = (SubjectCategoryActivity) context;
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils2.v(TAG, "requset = " + requestCode + "; result=  " + resultCode);
        // Acts only when the detail screen opened by onItemClick (request 1010) returns 2001 with
        // data, and only once items exists.
        if (requestCode == 1010 && resultCode == 2001 &&
                data != null && items != null) {
            String ids = data.getStringExtra("ids");
            int eventType = data.getIntExtra("type", -1);
            // An earlier update that is still running is cancelled, so only the latest result is
            // applied.
            if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                loadTask.cancel(true);
            }
            loadTask = new SubjectFilterTask(HottestSubjectFragment.this, items, ids, eventType);
            // Uses the shared thread pool, so the task is not queued behind other AsyncTasks on
            // the serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        fetcher.cancel();

        if (mHandler != null) {
            // Drops any pending VisibleItemsReportRunnable so nothing is reported after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }

    }

    /**
     * action 0 answers loadData's first-page request and 1 answers onLoadMore. A non-null batch is
     * merged into items and sets load-more by its size; an empty first page also shows emptyView.
     * A null first page shows emptyView or errorView according to result, and neither for other
     * results. A null later page only stops load-more.
     */
    @Override
    public void onFetched(ArrayList<TipsListItem> categoryInfo, int action, HotSubjectFetcher.Result result) {
        if (categoryInfo != null) {
            LogUtils2.v(TAG, "categoryInfo.size() = " + categoryInfo.size());
            if (categoryInfo.size() == 0 && action == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.updateData(categoryInfo);
            // For example, a batch of 12 keeps load-more on, while a batch of 5 marks the last
            // page and turns it off.
            if (categoryInfo.size() < PAGE_SIZE) {
                listView.setLoadMoreEnabled(false);
            } else {
                listView.setLoadMoreEnabled(true);
            }
        } else {
            if (action == 0) {
                loadingView.setVisibility(View.GONE);
                if (result == HotSubjectFetcher.Result.EMPTY) {
                    LogUtils2.v(TAG, "result =  empty");
                    emptyView.setVisibility(View.VISIBLE);
                } else if (result == HotSubjectFetcher.Result.ERROR) {
                    LogUtils2.v(TAG, "result =  empty");
                    errorView.setVisibility(View.VISIBLE);
                }
            } else if (action == 1) {
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        LogUtils2.v(TAG, "onLoadMore");
        if (fetcher != null) {
            // Action 1 asks for the next page; its answer in onFetched never shows the empty or
            // error view.
            fetcher.load(1, mCategoryId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils2.v(TAG, "onItemClick = " + position);
        // Ignores taps beyond the data, such as position 5 with five items. It also ignores every
        // tap before the first fetch, when items is null.
        if (items == null || items.size() < position + 1) {
            return;
        }
        TipsListItem item = items.get(position);
        int subjectId = -1;
        // A null item is still reported and opened, with id -1.
        if (item != null) {
            subjectId = item.getId();
        }

        HashMap map = new HashMap();
        map.put("id", String.valueOf(subjectId));
        map.put("cate_id", String.valueOf(mCategoryId));
        map.put("tab_type", "hot");
        EventReporter.report(activity, "023|003|01|046", map, 2, false);


        Intent intent = new Intent();
        intent.setClass(activity, ArticleDetailActivity.class);
        intent.putExtra("article_type", 0);
        intent.putExtra("content_id", subjectId);
        intent.putExtra("data_mode", 1);
        intent.putExtra("cfrom", "subject_category");
        // Request code 1010 is the one onActivityResult waits for before refreshing counts.
        IntentUtils.startActivityForResult(activity, intent, 1010);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listView is null until onCreateView has run, and then nothing is reported. Otherwise the
        // report runs 50 ms later through mHandler, where onDestroy can cancel it.
        if (isVisibleToUser) {
            if (listView != null) {
                mHandler.postDelayed(new VisibleItemsReportRunnable(this), 50L);
            }
        }
    }

    private void initViews(View view) {
        listView = (LoadMoreListView) view.findViewById(R.id.subject_list);
        ListViewUtils.initListView(listView);
        errorView = (LinearLayout) view.findViewById(R.id.error_view_tab_lastest);
        loadingView = (CommonLoadingView) view.findViewById(R.id.loading_view_tab_lastest);
        emptyView = (TextView) view.findViewById(R.id.empty_message);
        emptyView.setText(getString(R.string.no_hot_subject));
        loadingView.setVisibility(View.VISIBLE);
    }

    private void initComponents() {
        mInflater = LayoutInflater.from(activity);
        fetcher = new HotSubjectFetcher(this);
        adapter = new SubjectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLoadMoreListener(this);
        listView.setScrollStateChangeListener(new ListScrollListener(this));
        errorView.setClickable(true);
        errorView.setOnClickListener(new ErrorRetryClickListener(this));
    }

    /**
     * Walks positions from first to last, turns each subject not yet in reportedIds into a
     * TipsListEventV2 string and joins them with '|'. For two new rows the buffer holds "a|b|",
     * and the trailing separator is cut to send "a|b" as sclist_cont. If every visible row was
     * reported before, nothing is sent. All visible ids, old or new, then go into reportedIds.
     * Nothing happens while the adapter is empty.
     */
    public void reportVisibleItems(AbsListView listView) {
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();
        Map<Integer, String> currentIds = new HashMap<>();
        StringBuffer listParam = new StringBuffer();
        TipsListEventV2 exposureItem = null;
        if (adapter.getCount() > 0) {
            for (int i = first; i <= last; ++i) {
                // Reads through the list's own adapter rather than the adapter field; a null row
                // is skipped and not recorded.
                TipsListItem reportItem = (TipsListItem) listView.getAdapter().getItem(i);
                exposureItem = new TipsListEventV2();
                if (reportItem != null) {
                    if (!reportedIds.containsKey(reportItem.getId())) {
                        exposureItem.setId(String.valueOf(reportItem.getId()));
                        exposureItem.setTabType("hot");
                        exposureItem.setCateId(String.valueOf(mCategoryId));
                        if (!TextUtils.isEmpty(exposureItem.getId())) {
                            listParam.append(exposureItem.toString()).append("|");
                        }
                    }
                    currentIds.put(reportItem.getId(), String.valueOf(i));
                }
            }
            String content = listParam.toString();
            Map<String, String> paramMap = new HashMap<String, String>();
            if (content != null && !TextUtils.isEmpty(content) && content.lastIndexOf("|") > 0) {
                String reportContent = content.substring(0, content.lastIndexOf("|"));
                paramMap.put("sclist_cont", reportContent);
                EventReporter.report(activity, "023|003|02|046", paramMap, 1, false);
                LogUtils2.v(TAG, "listParam = " + reportContent);
            }
            reportedIds.putAll(currentIds);
            currentIds.clear();
        }
    }

    /**
     * Puts the screen back to loading, hiding the empty and error views, then asks for page 0. The
     * error view's retry also comes through here.
     */
    final void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        fetcher.load(0, mCategoryId);
    }

    /**
     * Called when the pager leaves this page. The rows play no video in the list, so there is
     * nothing to stop.
     */
    public void choseTelVideo() {
    }

    /**
     * Rows of the fragment's subjects: a cover, the title and the summary.
     */
    static View bindSubjectRow(LayoutInflater inflater, View convertView, ViewGroup parent, TipsListItem item) {
        // Reuses the recycled convertView and inflates only when none is given. A null item clears
        // both texts and loads no cover.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.tips_list_item_subject, parent, false);
        }
        TextView title = (TextView) row.findViewById(R.id.title_text);
        TextView desc = (TextView) row.findViewById(R.id.desc_text);
        android.widget.ImageView cover = (android.widget.ImageView) row.findViewById(R.id.cover_view);
        title.setText(item == null ? null : item.getTitle());
        desc.setText(item == null ? null : item.getContent());
        // Cancels any image load still tied to this recycled view, so a previous row's picture
        // cannot land after the new one starts.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(cover);
        if (item != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getCoverPicUrl(), cover);
        }
        return row;
    }

    /** The list's adapter over the fragment's items; updateData adds the subjects not listed yet. */
    static final class SubjectAdapter extends android.widget.BaseAdapter {
        private final HottestSubjectFragment fragment;

        SubjectAdapter(HottestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Appends only items whose id matches no stored entry; for example, stored ids 1,2 and a
         * batch 2,3 leave 1,2,3. A null item never matches, so it is always appended. The list is
         * notified even when nothing was added.
         */
        void updateData(ArrayList<TipsListItem> list) {
            if (fragment.items == null) {
                fragment.items = new ArrayList<TipsListItem>();
            }
            if (list != null) {
                for (TipsListItem item : list) {
                    boolean listed = false;
                    for (TipsListItem old : fragment.items) {
                        if (old != null && item != null && old.getId() == item.getId()) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        fragment.items.add(item);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragment.items == null ? 0 : fragment.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end or before the first data, and bindSubjectRow shows that as
            // an empty row.
            return fragment.items == null || position >= fragment.items.size() ? null : fragment.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not follow a subject when rows shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindSubjectRow(LayoutInflater.from(parent.getContext()), convertView, parent,
                    (TipsListItem) getItem(position));
        }
    }

    /** Refreshes the read and praise counts of the listed subjects a detail screen changed. */
    static final class SubjectFilterTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Held weakly so a pending or running task does not keep the fragment alive; both stages
         * stop if it has been collected.
         */
        private final java.lang.ref.WeakReference<HottestSubjectFragment> fragmentRef;
        /**
         * The same list object the adapter reads, so any change updateCounts makes to it shows
         * after the refresh in onPostExecute.
         */
        private final ArrayList<TipsListItem> items;
        private final String ids;
        private final int type;

        SubjectFilterTask(HottestSubjectFragment fragment, ArrayList<TipsListItem> items, String ids, int type) {
            fragmentRef = new java.lang.ref.WeakReference<HottestSubjectFragment>(fragment);
            this.items = items;
            this.ids = ids;
            this.type = type;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HottestSubjectFragment fragment = fragmentRef.get();
            // No fragment, activity or ids means no update, and false means no refresh.
            if (fragment == null || fragment.activity == null || TextUtils.isEmpty(ids)) {
                return false;
            }
            return com.vivo.Tips.data.task.ListUpdateTask.updateCounts(fragment.activity, items, ids, type);
        }

        @Override
        protected void onPostExecute(Boolean updated) {
            HottestSubjectFragment fragment = fragmentRef.get();
            // Refreshes only when updateCounts answered true and the fragment still exists.
            if (updated && fragment != null && fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /** Reports the rows visible when the page becomes visible. */
    static final class VisibleItemsReportRunnable implements Runnable {
        /**
         * Holds the fragment strongly; removing the handler's callbacks in onDestroy is what keeps
         * it from running afterwards.
         */
        private final HottestSubjectFragment fragment;

        VisibleItemsReportRunnable(HottestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (fragment.listView != null) {
                fragment.reportVisibleItems(fragment.listView);
            }
        }
    }

    /** Reports the visible rows each time the list comes to rest. */
    static final class ListScrollListener implements LoadMoreListView.OnScrollStateChangeListener {
        private final HottestSubjectFragment fragment;

        ListScrollListener(HottestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Reports only when scrolling stops, not during drags or flings.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                fragment.reportVisibleItems(view);
            }
        }
    }

    /** A tap on the error view loads the first page again. */
    static final class ErrorRetryClickListener implements View.OnClickListener {
        private final HottestSubjectFragment fragment;

        ErrorRetryClickListener(HottestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // loadData hides this error view again and shows the loading view before fetching page
            // 0.
            fragment.loadData();
        }
    }
}
