/*
 * Shows one channel's newest subjects as a paged list, fetched through CategoryInfoLoader and
 * answered in onCategoryInfo, which switches between loading, empty, error and list views.
 * newInstance puts the ids in the arguments, and onCreate reads them back before onCreateView
 * builds the views, wires the listeners and asks for the first page. The adapter reads and grows
 * the fragment's items list, so the list, the load-more callback, the click handler and the result
 * task all share that one list. The fragment reports each visible row once, when the first page is
 * shown to the user and whenever scrolling stops; a tap opens the detail screen, and its result
 * starts a background task that refreshes the rows.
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
import com.vivo.Tips.data.utils.CategoryInfoCallback;
import com.vivo.Tips.data.utils.CategoryInfoLoader;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ListViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 最新banner对应的Fragment的界面的显示和操作
 * @see Fragment
 */
public class LastestSubjectFragment extends Fragment
        implements AdapterView.OnItemClickListener, CategoryInfoCallback {

    private static final String TAG = "LastestSubjectFragment";

    /**
     * 频道的id，用来再获取数据是判断是哪个数据
     */
    private static final String CATEGORY_ID_KEY = "categoryId";

    /**
     * 当前的频道是平铺的频道，所在的父频道
     */
    private static final String FIRST_ID_KEY = "firstId";

    /**
     * 当前的频道是平铺的频道，所在的父频道
     */
    private static final String SECOND_ID_KEY = "secondId";

    /**
     * 当前的频道是平铺的频道，所在的父频道
     */
    private int secondId;

    /**
     * 当前的频道是平铺的频道，所在的父频道
     */
    private int firstId;

    /**
     * 错误提示的界面
     */
    private LinearLayout errorView;

    /**
     * 没有更新的文章时显示的界面
     */
    private TextView emptyView;

    private String secondName;

    private String firstName;

    /**
     *  当前界面显示的文章列表
     */
    LoadMoreListView listView;

    private CommonLoadingView loadingView;

    /**
     * 界面列表的Adapter
     */
    LastestSubjectAdapter adapter;

    /**
     *  梗概数据的集合
     */
    ArrayList<TipsListItem> items;

    /**
     *  获取梗概数据的接口
     * @see CategoryInfoLoader
     */
    CategoryInfoLoader loader;

    /**
     * 当前频道的id
     */
    int mCategoryId;

    /**
     * 当前上下文的时间绑定
     * @see SubjectCategoryActivity
     */
    SubjectCategoryActivity activity;

    /**
     *  布局的LayoutInflater
     */
    LayoutInflater mInflater;

    private Intent mIntent;

    private TipsUtils tipsUtils;

    /**
     * 初始化本Fragment的工厂方法
     * @param categoryId 当前的频道的id
     * @param firstId 当前的频道是平铺的频道，所在的父频道
     * @param secondId 当前的频道是平铺的频道，所在的父频道
     * @return 新创建的Fragment
     */
    public static LastestSubjectFragment newInstance(int categoryId, int firstId, int secondId) {
        // The ids go through the arguments Bundle rather than fields, so the framework restores
        // them when it recreates the fragment; onCreate reads them back.
        LastestSubjectFragment fragment = new LastestSubjectFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID_KEY, categoryId);
        args.putInt(FIRST_ID_KEY, firstId);
        args.putInt(SECOND_ID_KEY, secondId);
        fragment.setArguments(args);
        return fragment;
    }

    public LastestSubjectFragment() {
        errorView = null;
        emptyView = null;
        items = null;
        adapter = null;
        mInflater = null;
        mIntent = null;
        tipsUtils = null;
        // -1 marks "no channel" until onCreate copies the id out of the arguments.
        mCategoryId = -1;
        exposedIds = new HashMap();
        userVisible = false;

        // A Handler built with no Looper uses the looper of the thread that runs this constructor;
        // it later delays the first exposure report.
        mHandler = new Handler();
    }

    /**
     * 初始化参数
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key makes getInt return 0, so a fragment built without newInstance ends up
        // with channel 0, not -1.
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(CATEGORY_ID_KEY);
            firstId = getArguments().getInt(FIRST_ID_KEY);
            secondId = getArguments().getInt(SECOND_ID_KEY);
        }
    }

    /**
     * 在这个函数中初始化本Fragment的界面
     * @see View
     * @param inflater 用来加载本Fragment布局的inflater
     * @param container 父Fragment布局的容器
     * @param savedInstanceState
     * @return 本Fragment界面的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initList, which uses listView and errorView, and initList must
        // run before loadData, which needs the loader it creates.
        View view = inflater.inflate(R.layout.fragment_lastest_subject, container, false);
        initViews(view);
        initList();
        loadData();
        return view;
    }

    /**
     * 本Fragment与context绑定的时候调用，主要获取上下文对象
     * @see SubjectCategoryActivity
     * @param context 本Fragment绑定的上下文对象
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast binds this fragment to SubjectCategoryActivity; attaching it to any other
        // activity throws ClassCastException. The field then serves as the context for reports and
        // for starting the detail screen.
        activity = (SubjectCategoryActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 界面退出的时候做一些资源释放的工作，例如网络数据解析，异步任务的资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loader so that onCategoryInfo is not called to update views that no longer
        // exist.
        loader.cancel();

        if (mHandler != null) {
            // Drops a pending ReloadRunnable; mHandler is then nulled.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (updateTask != null && !updateTask.isCancelled()) {
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    /**
     * 接收从文章详情界面返回的结果
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回的Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果请求码表示是Activity返回
        LogUtils2.v(TAG, "requset = " + requestCode + "; result=  " + resultCode);
        // 1010 is the request code onItemClick uses to open the detail screen, and the detail
        // screen must answer with 2001 plus the "ids" and "type" extras. items must be non-null,
        // so a result that comes before the first page has no effect.
        if (requestCode == 1010
                && resultCode == 2001 && data != null && items != null) {
            String contentId = data.getStringExtra("ids");
            int mode = data.getIntExtra("type", -1);
            // Only one update task runs at a time; a task still running from an earlier result is
            // cancelled before the new one starts over the same items list.
            if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING){
                updateTask.cancel(true);
            }
            updateTask = new ItemUpdateTask(this, items, contentId, mode);
            updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * 本界面的梗概获取回调函数
     * @param categoryInfo 梗概的集合
     */
    @Override
    public void onCategoryInfo(ArrayList<TipsListItem> categoryInfo) {
        // items stays null until the adapter's first addItems, so this branch handles the first
        // page and the else branch handles every later page.
        if (items == null) { // 当前集合还没有数据，需要把界面显示
            if (categoryInfo != null) {
                LogUtils2.v(TAG, "categoryInfo.size() = " + categoryInfo.size());
                // 返回的条数小于5，表示已经不需要加载更多了，否则可以显示加载更多的页面
                if ((categoryInfo.size()) < 5) {
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.setLoadMoreEnabled(true);
                }
                if (categoryInfo.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Even an empty page makes items non-null through addItems, so later callbacks
                // take the load-more branch.
                adapter.addItems(categoryInfo);
                if (userVisible) {
                    // Delayed 50 ms so the list has laid out its rows before reportExposure asks
                    // for the first and last visible positions; it runs only if the page is
                    // visible to the user.
                    mHandler.postDelayed(new ReloadRunnable(this), 50L);
                }
            } else {
                loadingView.setVisibility(View.GONE);
                // A failed first page leaves items null, so a retry from the error view is again
                // handled as a first page.
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (categoryInfo != null) {
                // 返回的条数小于5，表示已经不需要加载更多了，否则可以显示加载更多的页面
                if ((categoryInfo.size()) < 5) {
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.setLoadMoreEnabled(true);
                }
                adapter.addItems(categoryInfo);
            } else {
                // A failed later page only turns load-more off and leaves the rows already shown
                // in place.
                listView.setLoadMoreEnabled(false);
            }
        }
    }

    /**
     * 列表的点击事件
     * @param parent 当前的AdaperView
     * @param view 当前的列表项Item的View
     * @param position 当前点击的Item的
     * @param id Item中的对应数据库中的数据的id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils2.v(TAG, "onItemClick = " + position);

        // Bounds check: position 4 needs at least 5 items; taps outside the data, for example on a
        // footer row, are ignored.
        if (items != null && items.size() >= (position + 1)) {
            TipsListItem item = items.get(position);
            int tempId = -1;
            // A null item is reported and opened with id -1.
            if (item != null) {
                tempId = item.getId();
            }
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("id", String.valueOf(tempId));
            data.put("cate_id", String.valueOf(mCategoryId));
            data.put("tab_type", "new");
            EventReporter.report(activity, "023|003|01|046", data, 2, false);

            Intent intent = new Intent();
            intent.setClass(activity, ArticleDetailActivity.class);
            intent.putExtra("article_type", 0);
            intent.putExtra("content_id", tempId);
            intent.putExtra("data_mode", 0);
            intent.putExtra("cfrom", "subject_category");
            // Uses request code 1010, the code onActivityResult checks for.
            IntentUtils.startActivityForResult(activity, intent, 1010);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so onCategoryInfo only reports exposure of the first page when the page is
        // visible to the user.
        this.userVisible = isVisibleToUser;
    }

    /**
     * The latest detail-result task; onDestroy cancels it.
     */
    private ItemUpdateTask updateTask;

    /**
     * Maps item id to the row position it was last seen at; it is never cleared, so each id is
     * reported once for the life of the fragment.
     */
    private HashMap exposedIds;

    private boolean userVisible;

    private Handler mHandler;

    /**
     * 初始化本Fragment的界面布局
     * @param view 本Fragment的父布局
     */
    private void initViews(View view) {
        listView = (LoadMoreListView) view.findViewById(R.id.subject_list);
        ListViewUtils.initListView(listView);
        errorView = (LinearLayout)view.findViewById(R.id.error_view_tab_lastest);
        loadingView = (CommonLoadingView) view.findViewById(R.id.loading_view_tab_lastest);
        emptyView = (TextView) view.findViewById(R.id.empty_message);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化界面列表
     */
    private void initList() {
        // Called from onCreateView after onAttach, so activity is already set here.
        mInflater = LayoutInflater.from(activity);
        items = null;
        adapter = new LastestSubjectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loader = new CategoryInfoLoader(this);
        errorView.setClickable(true);
        errorView.setOnClickListener(new RetryClickListener(this));
        listView.setScrollStateChangeListener(new ScrollStateListener(this));
        listView.setLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * 上报当前可见且尚未上报过的列表项的曝光数据
     * @param listView 当前显示的列表
     */
    public void reportExposure(AbsListView listView) {
        // Only rows between the first and last visible positions are checked, so rows that are off
        // screen are not reported.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        Map tmp = new HashMap();
        StringBuffer result = new StringBuffer();
        if (adapter.getCount() > 0) {
            for(int i = start; i <= end; i++) {
                // Reads through the list's own adapter; positions for which it returns null are
                // skipped.
                TipsListItem item = ((TipsListItem) listView.getAdapter().getItem(i));
                TipsListEventV2 newItem = new TipsListEventV2();

                if (item != null) {
                    // Only ids not in exposedIds go into the report; ids that were already seen
                    // still have their position updated in tmp.
                    if (!exposedIds.containsKey(item.getId())) {
                        newItem.setId(String.valueOf(item.getId()));
                        newItem.setTabType("new");
                        newItem.setCateId(String.valueOf(mCategoryId));
                        if (!TextUtils.isEmpty(newItem.getId())) {
                            result.append(newItem.toString()).append("|");
                        }
                    }
                    // Ids go into tmp and only then into exposedIds, after the report is sent, so
                    // an id seen twice in one pass is reported twice.
                    tmp.put(item.getId(), String.valueOf(i));
                }
            }
        }

        String resultStr = result.toString();
        Map<String, String> data = new HashMap<String, String>();
        // Each entry ends with "|", so the last "|" is cut off. For example, two new rows give
        // "A|B|", which becomes "A|B". With no new rows, nothing is sent.
        if (resultStr != null && !TextUtils.isEmpty(resultStr) && resultStr.lastIndexOf("|") > 0) {
            String stringData = resultStr.substring(0, resultStr.lastIndexOf("|"));
            data.put("sclist_cont", stringData);
            EventReporter.report(activity, "023|003|02|046", data, 1, false);
            LogUtils2.v(TAG, "listParam = " + stringData);
        }

        exposedIds.putAll(tmp);
        tmp.clear();
    }

    /**
     * 当前界面需要加载数据的时候，可以调用本方法进行加载
     */
    final void loadData() {
        // Resets the view to the loading state; onCategoryInfo later shows the list, the empty
        // text or the error view.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // An empty subject list asks for the first page; LoadMoreListener passes the ids of the
        // listed subjects to ask for the page after them.
        loader.loadCategoryInfo(mCategoryId, "");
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
        // A recycled row is reused as it is; only a missing one is inflated.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.tips_list_item_subject, parent, false);
        }
        TextView title = (TextView) row.findViewById(R.id.title_text);
        TextView desc = (TextView) row.findViewById(R.id.desc_text);
        android.widget.ImageView cover = (android.widget.ImageView) row.findViewById(R.id.cover_view);
        title.setText(item == null ? null : item.getTitle());
        desc.setText(item == null ? null : item.getContent());
        // A recycled row may still have a cover load pending for an earlier item, so that task is
        // cancelled before the new cover is set; a null item gets no new image.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(cover);
        if (item != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getCoverPicUrl(), cover);
        }
        return row;
    }

    /** The list's adapter over the fragment's items; addItems appends a page and keeps it in items. */
    static final class LastestSubjectAdapter extends android.widget.BaseAdapter {
        private final LastestSubjectFragment fragment;

        LastestSubjectAdapter(LastestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        void addItems(ArrayList<TipsListItem> list) {
            // The list is created on first use and shared with the fragment; a null page still
            // notifies the list without adding rows.
            if (fragment.items == null) {
                fragment.items = new ArrayList<TipsListItem>();
            }
            if (list != null) {
                fragment.items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reads fragment.items each time rather than a copy, so the counts stay in step with
            // whatever the fragment holds.
            return fragment.items == null ? 0 : fragment.items.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.items == null || position >= fragment.items.size() ? null : fragment.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so the id passed to onItemClick is not the subject id;
            // onItemClick looks up the item instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates from the parent's context rather than the fragment's mInflater.
            return bindSubjectRow(LayoutInflater.from(parent.getContext()), convertView, parent,
                    (TipsListItem) getItem(position));
        }
    }

    /** Refreshes the read and praise counts of the listed subjects a detail screen changed. */
    static final class ItemUpdateTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The weak reference keeps a running task from holding the fragment in memory after it is
         * gone.
         */
        private final java.lang.ref.WeakReference<LastestSubjectFragment> fragmentRef;
        private final ArrayList<TipsListItem> items;
        private final String ids;
        private final int type;

        ItemUpdateTask(LastestSubjectFragment fragment, ArrayList<TipsListItem> items, String ids, int type) {
            fragmentRef = new java.lang.ref.WeakReference<LastestSubjectFragment>(fragment);
            this.items = items;
            this.ids = ids;
            this.type = type;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            LastestSubjectFragment fragment = fragmentRef.get();
            // Gives up when the fragment has been collected, has no activity, or the result
            // carried no ids.
            if (fragment == null || fragment.activity == null || TextUtils.isEmpty(ids)) {
                return false;
            }
            return com.vivo.Tips.data.task.ListUpdateTask.updateCounts(fragment.activity, items, ids, type);
        }

        @Override
        protected void onPostExecute(Boolean updated) {
            LastestSubjectFragment fragment = fragmentRef.get();
            // Rows are redrawn only when updateCounts returns true and the fragment and its
            // adapter still exist.
            if (updated && fragment != null && fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /** Reports the rows visible once the list has laid out its first page. */
    static final class ReloadRunnable implements Runnable {
        private final LastestSubjectFragment fragment;

        ReloadRunnable(LastestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // listView is checked first because the runnable may run after the fragment's views
            // are gone.
            if (fragment.listView != null) {
                fragment.reportExposure(fragment.listView);
            }
        }
    }

    /** A tap on the error view loads the first page again. */
    static final class RetryClickListener implements View.OnClickListener {
        private final LastestSubjectFragment fragment;

        RetryClickListener(LastestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.loadData();
        }
    }

    /** Reports the visible rows each time the list comes to rest. */
    static final class ScrollStateListener implements LoadMoreListView.OnScrollStateChangeListener {
        private final LastestSubjectFragment fragment;

        ScrollStateListener(LastestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Reports only at idle, not during a fling, so only rows the user stopped on are
            // counted.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                fragment.reportExposure(view);
            }
        }
    }

    /** Loads the page after the listed subjects, named as "id,version;id,version". */
    static final class LoadMoreListener implements LoadMoreListView.LoadMoreListener {
        private final LastestSubjectFragment fragment;

        LoadMoreListener(LastestSubjectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            // No paging before a first page has arrived or before initList has created the loader.
            if (fragment.items == null || fragment.loader == null) {
                return;
            }
            StringBuilder subjectInfo = new StringBuilder();
            for (TipsListItem item : fragment.items) {
                if (subjectInfo.length() > 0) {
                    subjectInfo.append(';');
                }
                // Each listed subject adds "id,version". For example, ids 7 and 9 with versions 2
                // and 1 give "7,2;9,1".
                subjectInfo.append(item.getId()).append(',').append(item.getVersion());
            }
            fragment.loader.loadCategoryInfo(fragment.mCategoryId, subjectInfo.toString());
        }
    }
}
