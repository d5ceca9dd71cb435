/*
 * Shows the home list of tips, with a banner header and a category strip, and loads every kind of
 * data through one background task type whose mode decides both what is fetched and how the result
 * is applied. Lifecycle callbacks and user gestures each cancel any running task and start a new
 * DataLoadTask on a shared five-thread pool. These gestures are first show, pull to refresh, load
 * more and returning from a detail screen. The task's onPostExecute writes back into the
 * fragment's views and counters through a weak reference, and fields such as page, showTipsNum and
 * autoRefresh carry state from one load to the next. Exposure and click events go out through
 * EventReporter when the list settles or an item is tapped.
 */
package com.vivo.Tips.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.ArticleDetailActivity;
import com.vivo.Tips.activity.AuthorActivity;
import com.vivo.Tips.activity.BlackTechListActivity;
import com.vivo.Tips.activity.PMListActivity;
import com.vivo.Tips.activity.SubjectCatActivity;
import com.vivo.Tips.activity.SystemFunActivity;
import com.vivo.Tips.activity.TipsActivity;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.data.entry.ColumnInfo;
import com.vivo.Tips.data.entry.HomeDataSet;
import com.vivo.Tips.data.entry.TipsListEvent;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.task.CulomnTask;
import com.vivo.Tips.data.task.GetWhiteListTask;
import com.vivo.Tips.data.task.ListUpdateTask;
import com.vivo.Tips.data.task.TipsListTask;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.CountUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CircleImageView;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.HotCateView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.TipsListView;
import com.vivo.Tips.view.banner.BannerView;

import app.net.BannerHelper;
import app.net.CustomRequestHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment implements BannerView.BannerClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Shared by every instance. Each new DataLoadTask is submitted here instead of the default
     * serial executor, so several tasks could run at once; this is why every caller cancels the
     * previous dataTask before starting another.
     */
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(5);

    /**
     * Task modes for DataLoadTask. DEFAULT loads tips, columns and banners fresh, LOAD fetches the
     * next page, AUTOCACHE shows local tips with cached banners, PULLREFRESH reloads after a pull,
     * UPDATE refreshes counts on the current items, and LOADCULOMN only refreshes the columns.
     */
    private static final int DEFAULT = 0;
    private static final int LOAD = 1;
    private static final int AUTOCACHE = 2;
    private static final int PULLREFRESH = 3;
    private static final int UPDATE = 4;
    private static final int LOADCULOMN = 5;
    private MainActivity mainActivity;

    /**
     * Banners currently bound, capped at six; the PULLREFRESH branch loops over this list when it
     * rebinds banner images.
     */
    private List<BannerInfo> mBanners = new ArrayList<>();
    private TipsListView listView;
    private TipsListAdapter adapter;
    private TipsUtils tipsUtils;
    private DisplayImageOptions displayOptions;
    private HotCateView hotCateView;

    /**
     * Number of tips currently shown. A nonzero value means home data is already loaded, so
     * loadNetData and showCacheData skip reloading. It is set from DEFAULT, PULLREFRESH and UPDATE
     * results and grows with each LOAD page.
     */
    private int showTipsNum = 0;
    private int total = 0;
    /**
     * Page number for the next load more. It advances after each LOAD fetch and is reset to 2 by a
     * pull refresh.
     */
    private int page = 1;
    private BannerView bannerView = null;
    /**
     * True while the local list is shown; onResume uses it to hide round views and, when the user
     * is logged out, to reload local data.
     */
    private boolean isShowingLocalData = false;
    /**
     * Which half of the category strip to restore. onCulomnClick sets 0 for positions 0 to 3 and 1
     * for later positions, and the value is passed to bindCategories on each rebind.
     */
    private int hotCateIndex = 0;
    private CommonLoadingView loadingView;
    private NetworkExceptionView networkExceptionView;
    private NetUtils netUtils;
    /**
     * Becomes 1 after a DEFAULT load starts the list's auto refresh; while it is 1, a pull refresh
     * first runs the white list task. reportRefresh sends the value and resets it to 0.
     */
    private int autoRefresh = 0;
    /**
     * Time of the last accepted category tap, used by onCulomnClick as a second 1000 ms debounce
     * on top of isFastClick.
     */
    private long lastCultureClickTime = 0;
    private LinearLayout fakedRefreshHeader;
    /**
     * Ids already reported as exposed, keyed by item id. reportExposure skips these and adds the
     * newly visible ones. The map is cleared only on an item click, so exposure is reported again
     * after returning from a detail screen.
     */
    private HashMap mExposedIds = new HashMap();
    /**
     * 0 until the first DEFAULT result has been applied. The first exposure report is sent at that
     * point and the flag is set to 1, so later reloads leave reporting to scroll and resume.
     */
    private int listInitialized = 0;
    /**
     * Created in onResume and cleared in onDestroy; used only to end a pull refresh one second
     * after it fails for lack of network.
     */
    private RefreshHandler mRefreshHandler;

    // 是否已填充布局文件
    private boolean isViewInflated;
    /**
     * Current background task; each starter cancels it first if it is still running. pendingTask
     * is only cancelled in onDestroy.
     */
    private DataLoadTask dataTask;
    private DataLoadTask pendingTask;
    /**
     * Cancelled if unfinished before a replacement is created, both in onRefresh and in
     * loadNetData.
     */
    private GetWhiteListTask whiteListTask;
    private BroadcastReceiver receiver;

    /**
     * Filters for an UPDATE load. updateReadAndPraise takes them from the result intent and they
     * are passed to ListUpdateTask.updateCounts; -1 and an empty string mean none has been set
     * yet.
     */
    private int typeFilter = -1;
    private String idsFilter = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils2.logD(TAG, "onCreateView");
        // 填充fragment_main_tips.xml文件
        View view = inflater.inflate(R.layout.fragment_main_tips, container, false);
        listView = (TipsListView) view.findViewById(R.id.list_view);
        fakedRefreshHeader = (LinearLayout) view.findViewById(R.id.facked_refresh_header);
        listView.setFakedRefreshHeader(fakedRefreshHeader);
        ReflectionUtils.disableHoldingMode(listView);
        loadingView = (CommonLoadingView) view.findViewById(R.id.loading_view);
        networkExceptionView = (NetworkExceptionView) view.findViewById(R.id.net_unAvailable);
        networkExceptionView.setBackgroundResource(R.color.backgroud_bottom);
        // Retry from the error view only acts for a logged-in user: it shows the loader again and
        // runs a full DEFAULT load through loadData(true). When the user is logged out the tap is
        // ignored and the error view stays.
        networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
                LogUtils2.logD(TAG, "mEmptyLayout click");
                if (isLoggedIn) {
                    ViewUtils.setVisibility(loadingView, View.VISIBLE);
                    ViewUtils.setVisibility(networkExceptionView, View.GONE);
                    loadData(true);
                }
            }
        });
        // The loader stays visible until the first DataLoadTask result hides it. isViewInflated is
        // set last, and loadLocalData, loadNetData and showCacheData do nothing until it is true.
        ViewUtils.setVisibility(loadingView, View.VISIBLE);
        isViewInflated = true;
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each time the fragment stops, the list returns to the top and banner auto scroll stops;
        // onResume resets the banner page only when it is not auto scrolling.
        if (listView != null) {
            listView.resetToTop();
        }
        if (bannerView != null) {
            bannerView.getPagedView().stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logD(TAG, "onResume");
        if (listView != null) {
            if (isShowingLocalData == true) {
                listView.hideRoundViews();
            }
        }
        // Fetched lazily here as well as in onActivityCreated and doInBackground, so whichever
        // runs first creates it.
        if (null == tipsUtils) {
            tipsUtils = TipsUtils.getInstance((Context) getActivity());
        }
        if (bannerView != null && !bannerView.getPagedView().isAutoScrolling()) {
            bannerView.resetPage();
        }
        if (mRefreshHandler == null) {
            mRefreshHandler = new RefreshHandler(this);
        }

        // Logged-in users get a network load, but showCacheData starts it only when nothing is
        // shown yet, that is when showTipsNum is 0. Logged-out users keep the local list, which is
        // reloaded only if it was already being shown.
        if (AccountManager.getInstance().isLoggedIn()) {
            showCacheData();
        } else {
            if (isShowingLocalData) {
                loadLocalData();
            }
        }
        // Reports the items visible on return, for example after an item click cleared
        // mExposedIds.
        if (listView != null) {
            reportExposure(listView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            // Nulled after unregistering so a repeated onDestroyView does not unregister twice.
            receiver = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils2.logD(TAG, "onActivityCreated");
        // The host must be MainActivity or this cast fails. mainActivity is later used to signal
        // that the home load finished and to switch tabs.
        mainActivity = (MainActivity) getActivity();
        if(null == netUtils){
            netUtils = NetUtils.getInstance(getActivity());
        }
        if (null == tipsUtils) {
            tipsUtils = TipsUtils.getInstance((Context) getActivity());
        }
        // The adapter is created here rather than in onCreateView. Any DataLoadTask result must
        // therefore arrive after this method, because onPostExecute uses fragment.adapter without
        // a null check.
        adapter = new TipsListAdapter();
        listView.setAdapter(adapter);

        // These options apply to banner images only, because list rows use the adapter's own
        // option sets. Images show default_image while loading, on failure and for an empty URL.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.default_image).showImageOnLoading(R.drawable.default_image).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Called by the host with an activity result. Only request code 3001 is handled, which is the
     * code this fragment uses when it opens an article, a tip or the system functions screen. The
     * returned "ids" and "type" extras choose which entries to update, and an UPDATE task then
     * refreshes counts on the items already in the adapter.
     */
    public void updateReadAndPraise(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logD(TAG, "updateReadAndPraiseData" + requestCode + resultCode + data);
        if (requestCode == 3001) {
            if (data == null) {
                return;
            }

            idsFilter = data.getStringExtra("ids");
            typeFilter = data.getIntExtra("type", -1);
            if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                dataTask.cancel(true);
            }
            dataTask = new DataLoadTask(HomeFragment.this, UPDATE);
            dataTask.executeOnExecutor(THREAD_POOL);

        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils2.logD(TAG, "onViewCreated");
        // parent.getAdapter() is the list's header-aware wrapper once headers are added, so
        // positions include the headers. Headers added with addHeaderView(View) carry null data,
        // so a tap on one returns early.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TipsListItem item = (TipsListItem) parent.getAdapter().getItem(position);
                if(item == null){
                    return;
                }
                if (TipsUtils.isFastClick()){
                    return;
                }
                LogUtils2.logD(TAG, "onItemClick :" + position + ";item.getType():" + item.getType());
                // Clearing the exposed set makes every visible item count as new again when the
                // list is next reported after the user comes back.
                mExposedIds.clear();
				// Type 2 opens an article detail and reports click type 1, type 1 opens a tip and
				// reports click type 0, and any other type is ignored without a report. Both
				// screens use request code 3001 so that updateReadAndPraise can refresh counts on
				// return.
				if(item.getType() == 2){
					reportItemClick(item.getId(), item.getTitle(), item.getLabel(), 1, item.isVideo());
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    intent.putExtra("article_type", 0);
                    intent.putExtra("content_id", item.getId());
                    intent.putExtra("data_mode", 0);
                    intent.putExtra("cfrom", "select_skill");
					IntentUtils.startActivityForResult(getActivity(), intent, 3001);
				}else{
                    if(item.getType() == 1){
                        reportItemClick(item.getId(), item.getTitle(), item.getLabel(), 0, item.isVideo());
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TipsActivity.class);
                        intent.putExtra("tipsId", item.getId());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("categoryId", item.getCategoryId());
                        intent.putExtra("cfrom", "select_skill");
                        IntentUtils.startActivityForResult(getActivity(), intent, 3001);
                    }
                }
            }
        });
        listView.setOnRefreshListener(new TipsListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
                // Without network the refresh is ended one second later by posting message 1001 to
                // mRefreshHandler. Pending messages are removed first so only one finish is
                // queued.
                if (!netUtils.isNetworkConnected()) {
                    DialogUtils.showToastRes(getActivity(), R.string.nodata_toast);
                    if (mRefreshHandler != null) {
                        mRefreshHandler.removeCallbacksAndMessages(null);
                        mRefreshHandler.sendEmptyMessageDelayed(1001, 1000);
                    }
                } else if (isLoggedIn) {
                    // Once a DEFAULT load has set autoRefresh to 1, the white list is fetched
                    // again before the PULLREFRESH task, which starts whatever the white list
                    // result was. A logged-in pull without that flag starts PULLREFRESH directly.
                    // A logged-out pull with network starts no task.
                    if (autoRefresh == 1) {
                        if (whiteListTask != null && whiteListTask.getStatus() != AsyncTask.Status.FINISHED) {
                            whiteListTask.cancel(true);
                        }
                        whiteListTask = new GetWhiteListTask(getActivity());
                        whiteListTask.setCallback(new GetWhiteListTask.Callback() {

                            @Override
                            public void onResult(boolean result) {
                                if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    dataTask.cancel(true);
                                }
                                dataTask = new DataLoadTask(HomeFragment.this, PULLREFRESH);
                                dataTask.executeOnExecutor(THREAD_POOL);
                            }

                        });
                        whiteListTask.execute();
                    } else {
                        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                            dataTask.cancel(true);
                        }
                        dataTask = new DataLoadTask(HomeFragment.this, PULLREFRESH);
                        dataTask.executeOnExecutor(THREAD_POOL);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
                // The next page is requested only when the user is logged in and connected;
                // otherwise the call only logs.
                if (isLoggedIn && netUtils.isNetworkConnected() ) {

                    loadMore();
                }
                LogUtils2.logD(TAG, "LOADMORE");
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Exposure is measured once scrolling stops rather than on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    reportExposure(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Reports newly visible list items once. List positions are shifted down by three before they
     * index the adapter, and the range is clamped to the adapter size. First visible 5 and last
     * visible 9 give adapter positions 2 to 6. First 1 and last 2 give 0 to 2, because the first
     * stays 0 below 3 and the last is at least 1 and is shifted only when it exceeds 3.
     */
    private void reportExposure(AbsListView view) {
        int firstVisibleItemPosition = 0;
        if (view.getFirstVisiblePosition() >= 3) {
            firstVisibleItemPosition = view.getFirstVisiblePosition() - 3;
        }

        int lastVisibleItemPosition = Math.max(1, view.getLastVisiblePosition());
        if (view.getLastVisiblePosition() > 3) {
            lastVisibleItemPosition = view.getLastVisiblePosition() - 3;
        }


        if (adapter != null) {
            LogUtils2.logD(TAG, "firstVisibleItemPosition=" + firstVisibleItemPosition
                    + " lastVisibleItemPosition=" + lastVisibleItemPosition
                    + " itemCount=" + view.getCount()
                    + " childCount=" + adapter.getCount()
            );
            // Every visible item, reported or not, is collected here and merged into mExposedIds
            // after the report. Only ids not yet in that map go into the report string.
            Map newExposed = new HashMap();
            StringBuffer sb = new StringBuffer();
            if (adapter.getCount() > 0) {
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition && i < adapter.getCount(); i++) {
                    TipsListItem item = (TipsListItem) adapter.getItem(i);
                    TipsListEvent event = new TipsListEvent();

                    if (item != null) {
                        if (!mExposedIds.containsKey(item.getId())) {
                            event.setId(String.valueOf(item.getId()));
                            // Item types start at 1 here, so the report sends type minus one; type
                            // 2 is sent as "1".
                            event.setType(String.valueOf((item.getType() - 1)));//校准类型
                            if (!TextUtils.isEmpty(event.getId())) {
                                // Each event is followed by "|", and reportListExposure strips the
                                // trailing separator.
                                sb.append(event.toString()).append("|");
                            }

                        }
                        newExposed.put(item.getId(), String.valueOf(i));
                    }
                }
                reportListExposure(sb.toString());
                mExposedIds.putAll(newExposed);
                newExposed.clear();
            }
        }
    }

    /**
     * Sends nothing when the string is empty or has no separator after its first character. For
     * "a|b|" the last separator is at index 3, so "a|b" is sent as list_cont.
     */
    private void reportListExposure(String result) {
        Map<String, String> map = new HashMap<>();
        if (result != null && !TextUtils.isEmpty(result) && result.lastIndexOf("|") > 0) {

            map.put("list_cont", result.substring(0, result.lastIndexOf("|")));
            EventReporter.report(getActivity(), "001|016|02|046", map, 2, true);

        }
    }

    /**
     * Banner clicks are received but not acted on.
     */
    @Override
    public void onBannerClick(int index) {

    }
    /**
     * 滚动列表至首部
     */
    public void scrollToTop() {
        // Acts only when the list is idle. If the first row is already visible it issues a
        // zero-distance smooth scroll; otherwise the selection jumps to position 1.
        if (listView != null && listView.getCurrentScrollState() == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (listView.getFirstVisiblePosition() == 0) {
                listView.smoothScrollBy(0, 0);
            } else {
                listView.setSelection(1);
            }

        }
    }

    /**
     * 显示本地Tips
     */
    public void loadLocalData() {
        // Ignored until the layout is inflated. Marks the fragment as showing local data and runs
        // an AUTOCACHE task, which binds rows in no-image mode, disables pull refresh and binds
        // the category strip in mode 2.
        if (isViewInflated) {  // 是否已填充布局文件
            isShowingLocalData = true;
            LogUtils2.logD(TAG, "main tips fragment show local data");
            if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                dataTask.cancel(true);
            }
            // 获取本地Tips
            dataTask = new DataLoadTask(this, AUTOCACHE);
            dataTask.executeOnExecutor(THREAD_POOL);
        }
    }

    /**
     * 显示Tips,Tips可能是本地的或网络的
     */
    public void loadNetData() {
        LogUtils2.logD(TAG, " HOME showNetData" + " mIsViewInflated = " + isViewInflated);
        // The local flag is cleared first so onResume takes the network path. If tips are already
        // shown, the host is told loading finished and nothing reloads. Otherwise, once the layout
        // is inflated, the white list is fetched and its callback starts a DEFAULT load whatever
        // the result was.
        isShowingLocalData = false;
        if (showTipsNum != 0) {
            mainActivity.onHomeLoadFinished();
        } else {
            if (isViewInflated) {  // 是否已填充布局文件
                LogUtils2.logD(TAG, "main tips fragment show net data mShowTipsNum = " + showTipsNum);
                if (whiteListTask != null && whiteListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    whiteListTask.cancel(true);
                }
                whiteListTask = new GetWhiteListTask(getActivity());
                whiteListTask.setCallback(new GetWhiteListTask.Callback() {

                    @Override
                    public void onResult(boolean result) {
                        loadData(true);
                    }

                });
                whiteListTask.execute();
            }
        }
    }

    public void showCacheData() {
        // Same condition as loadNetData without the white list step: a DEFAULT load starts only
        // when nothing is shown and the layout exists.
        isShowingLocalData = false;
        if (showTipsNum == 0 && isViewInflated) {
            LogUtils2.logD(TAG, "main tips fragment show Cache data mShowTipsNum = " + showTipsNum);
            loadData(true);
        }
    }

    /**
     * 加载数据: true 为网络数据, false 为本地数据
     */
    private void loadData(boolean flag) {
        // true starts a DEFAULT load and false an AUTOCACHE load. Both cancel a running task
        // first, and a cancelled AsyncTask gets onCancelled instead of onPostExecute, so its
        // result is dropped.
        if (flag) {
            if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                dataTask.cancel(true);
            }
            dataTask = new DataLoadTask(this, DEFAULT);
            dataTask.executeOnExecutor(THREAD_POOL);

        } else {
            if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                dataTask.cancel(true);
            }
            // 获取本地Tips
            dataTask = new DataLoadTask(this, AUTOCACHE);
            dataTask.executeOnExecutor(THREAD_POOL);
        }

    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Same cancel-then-start pattern, so a load more drops the result of a running refresh and
        // a refresh drops the result of a running load more.
        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
        dataTask = new DataLoadTask(this, LOAD);
        dataTask.executeOnExecutor(THREAD_POOL);
    }

    /**
     * 自动刷新上报
     *
     * @param count 刷新条数
     */
    private void reportRefresh(int count) {
        // Sends the refreshed count with the current autoRefresh value and then resets the flag.
        // Later pulls skip the white list step until a DEFAULT load sets it again. PULLREFRESH
        // passes the list size minus one.
        Map<String, String> map = new HashMap<>();
        map.put("cnt_num", String.valueOf(count));
        map.put("auto_refresh", String.valueOf(autoRefresh));
        EventReporter.report(getActivity(), "001|011|29|046", map, 1, true);
        autoRefresh = 0;
    }

    /**
     * A type of -1 leaves the type key out, and isVideo is sent as 1 or 0.
     */
    private void reportItemClick(int id, String title, String label, int type, boolean isVideo) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("title", title);
        map.put("label", label);
        if (type != -1) {
            map.put("type", String.valueOf(type));
        }
        map.put("isvideo", isVideo ? String.valueOf(1) : String.valueOf(0));
        EventReporter.report(getActivity(), "001|016|01|046", map, 2, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing callbacks drops any pending 1001 message before the handler is released.
        if (mRefreshHandler != null) {
            mRefreshHandler.removeCallbacksAndMessages(null);
            mRefreshHandler = null;
        }
        // Tasks already cancelled are left alone. Each other task is cancelled so its
        // onPostExecute, which touches views, does not run after destroy.
        if (dataTask != null && !dataTask.isCancelled()) {
            dataTask.cancel(true);
            dataTask = null;
        }
        if (pendingTask != null && !pendingTask.isCancelled()) {
            pendingTask.cancel(true);
            pendingTask = null;
        }

        if (whiteListTask != null && !whiteListTask.isCancelled()) {
            whiteListTask.cancel(true);
            whiteListTask = null;
        }
        // Detaching the adapter and listeners releases the references the list holds. listView
        // then becomes null, and the null checks in onStop, onResume and scrollToTop rely on that.
        if (listView != null) {
            listView.cancelRoundAnimation();
            listView.setAdapter(null);
            listView.setOnScrollListener(null);
            listView.setOnRefreshListener(null);
            listView.setOnRefreshCompleteListener(null);
            adapter = null;
            listView = null;
        }
        if (bannerView != null) {
            bannerView.setOnBannerClickListener(null);
            bannerView.unregisterAccessibilityObserver();
            bannerView = null;
        }
    }

    /**
     * Backs the tip rows. In no-image mode, used for local data, the cover field holds a drawable
     * name and the author, count and video views are hidden. Otherwise images load through
     * ImageLoader with two option sets: no_icon_default for avatars and default_image for covers.
     */
    private class TipsListAdapter extends BaseAdapter {

        private List<TipsListItem> items = new ArrayList<TipsListItem>();
        /**
         * Set by every result that binds rows, before the items are set.
         */
        private boolean noImageMode = false;

        private DisplayImageOptions listOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_icon_default)
                .showImageOnFail(R.drawable.no_icon_default)
                .showImageOnLoading(R.drawable.no_icon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        TipsListAdapter() {
        }

        void setNoImageMode(boolean ignoreImage) {
            noImageMode = ignoreImage;
        }

        /**
         * Keeps the given list reference itself rather than a copy, so later addItems calls append
         * to the caller's list.
         */
        public void setItems(List<TipsListItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Appends a new page to the current list; the argument must be non-null.
         */
        public void addItems(List<TipsListItem> items) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                this.items.add(items.get(i));
            }
            notifyDataSetChanged();
        }

        public List<TipsListItem> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and getItem returns null past the end; the click and
            // exposure code both check for that null.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items != null && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are not stable, because every row reports 0.
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ItemHolder holder;
            // Rows are inflated once and then reused, and the holder caches the child lookups in
            // the view tag.
            if (convertView == null) {
                convertView = (LayoutInflater.from(parent.getContext())).inflate(R.layout.main_list_item, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            if (noImageMode) {
                convertView.setBackgroundResource(R.color.transparent);
                final String mainTitle = items.get(position).getTitle();
                String content = items.get(position).getContent();
                String coverImageUrl = items.get(position).getCoverPicUrl();
                holder.titleView.setText(mainTitle);
                holder.contentView.setText(content);
                // The cover string is looked up as a drawable resource name in the app package,
                // and an unknown name yields 0.
                int defaultPic = getResources().getIdentifier(coverImageUrl, "drawable", "com.vivo.Tips");
                holder.coverImage.setImageResource(defaultPic);

                ViewUtils.setVisibility(holder.authorWrap, View.GONE);
                ViewUtils.setVisibility(holder.viewsView, View.GONE);
                ViewUtils.setVisibility(holder.praiseView, View.GONE);
                ViewUtils.setVisibility(holder.videoPlayIcon, View.GONE);

            } else {
                // A row may be reused from no-image mode, so the views hidden there are shown
                // again here.
                ViewUtils.setVisibility(holder.authorWrap, View.VISIBLE);
                ViewUtils.setVisibility(holder.viewsView, View.VISIBLE);
                ViewUtils.setVisibility(holder.praiseView, View.VISIBLE);

                final String mainTitle = items.get(position).getTitle();
                String content = items.get(position).getContent();
                String coverImageUrl = items.get(position).getCoverPicUrl();
                String avatarUrl = items.get(position).getProfilePhoto();
                final String authorName = items.get(position).getAuther();
                int views = items.get(position).getPageViews();
                int praise = items.get(position).getPraiseCount();
                final String label = items.get(position).getLabel();
                final int type = items.get(position).getType();
                final int authorId = items.get(position).getAuthorId();
                int articleId = items.get(position).getId();
                if(items.get(position).isVideo()){
                    ViewUtils.setVisibility(holder.videoPlayIcon, View.VISIBLE);
                }else{
                    ViewUtils.setVisibility(holder.videoPlayIcon, View.GONE);
                }

                holder.titleView.setText(mainTitle);
                holder.contentView.setText(content);

                holder.authorView.setText(authorName);
                // The author area opens the author screen only when the item has a label. Type 2
                // sends the label as "label" and type 1 sends it as "applabel".
                if(!TextUtils.isEmpty(label)){
                    holder.authorWrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(TipsUtils.isFastClick()){
                                return;
                            }
                            Intent intent = new Intent(getActivity(),AuthorActivity.class);
                            intent.putExtra("author_id",authorId);
                            intent.putExtra("author",authorName);
                            intent.putExtra("title",mainTitle);
                            intent.putExtra("cfrom","0");
                            if(type == 2){
                                intent.putExtra("label",label);
                            }else if(type == 1){
                                intent.putExtra("applabel",label);
                            }

                            IntentUtils.startActivity(getActivity(),intent);
                        }
                    });
                }
                // Counts are formatted by CountUtils and then placed into the read and praise
                // string resources.
                String resultView = CountUtils.formatCount(views, getActivity());
                holder.viewsView.setText(String.format(getString(R.string.read_count), resultView));
                String resultPraise = CountUtils.formatCount(praise, getActivity());
                holder.praiseView.setText(String.format(getString(R.string.praise_count), resultPraise));
                // The cover URL is stored as the view tag, so a recycled row that shows the same
                // URL skips reloading. For a different URL, the pending load for that view is
                // cancelled before the new one starts.
                if (holder.coverImage.getTag() == null || !holder.coverImage.getTag().equals(coverImageUrl)) {
                    ImageLoader.getInstance().cancelDisplayTask(holder.coverImage);
                    ImageLoader.getInstance().displayImage(coverImageUrl, holder.coverImage, coverOptions, null);
                    holder.coverImage.setTag(coverImageUrl);
                }

                // Any pending avatar load for this view is cancelled before a new one starts.
                if (holder.avatarView.getTag() == null || !holder.avatarView.getTag().equals(avatarUrl)) {
                    ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
                    ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, listOptions, null);
                }

            }
            ReflectionUtils.setNightMode(holder.dividerLine, 0);
            return convertView;
        }

        /**
         * Caches a row's child views so getView looks them up only once per inflated row.
         */
        class ItemHolder{

            private TextView titleView;
            private TextView contentView;
            private ImageView coverImage;
            private CircleImageView avatarView;
            private TextView authorView;
            private TextView viewsView;
            private TextView praiseView;
            private ImageView videoPlayIcon;
            private LinearLayout authorWrap;
            private View dividerLine;

            ItemHolder(View view){
                titleView = (TextView) view.findViewById(R.id.tv_main_title);
                contentView = (TextView) view.findViewById(R.id.tv_main_content);
                coverImage = (ImageView) view.findViewById(R.id.iv_cover_img);
                avatarView = (CircleImageView) view.findViewById(R.id.iv_main_avator);
                authorView = (TextView) view.findViewById(R.id.tv_main_author);
                viewsView = (TextView) view.findViewById(R.id.tv_main_views);
                praiseView = (TextView) view.findViewById(R.id.tv_main_praise);
                videoPlayIcon = (ImageView) view.findViewById(R.id.iv_video_play);
                authorWrap = (LinearLayout) view.findViewById(R.id.author_wrap);
                dividerLine = (View) view.findViewById(R.id.divide_line);
            }

        }
    }

    /**
     * Runs one load mode on the pool. doInBackground fetches into a HomeDataSet and also updates
     * page and showTipsNum for LOAD and page for PULLREFRESH; onPostExecute then applies the
     * result to the fragment's views. The fragment is held weakly so a pending task does not keep
     * it alive, and both halves return early once it is gone.
     */
    private static class DataLoadTask extends AsyncTask<Void, Void, HomeDataSet> {
        private WeakReference<HomeFragment> fragmentRef;
        private int taskType;

        DataLoadTask(HomeFragment fragment, int type) {
            fragmentRef = new WeakReference<HomeFragment>(fragment);
            taskType = type;
        }

        @Override
        protected HomeDataSet doInBackground(Void... params) {

            if(fragmentRef == null || fragmentRef.get() == null){
                return null;
            }

            HomeFragment fragment = fragmentRef.get();
            if(fragment == null){
                return null;
            }

            // Each mode fills only its own fields, and unset lists stay null; onPostExecute treats
            // a null list as missing data.
            HomeDataSet dataSet = new HomeDataSet();

            if(fragment.tipsUtils == null){
                fragment.tipsUtils = TipsUtils.getInstance((Context) fragment.getActivity());
            }
            TipsUtils utils = fragment.tipsUtils;
            // Any exception ends the switch early, but the partly filled set is still returned.
            // For example, tips loaded before a failing column request still reach onPostExecute,
            // where DEFAULT shows the error view if banners are missing.
            try {
                switch (taskType) {
                    case LOADCULOMN: {
                        List<ColumnInfo> culomnList = CulomnTask.refreshCulomns(fragment.getActivity());
                        if (culomnList != null && culomnList.size() > 0) {
                            dataSet.setCulomnInfos(culomnList);
                        }
                        break;
                    }

                    case LOAD: {
                        // Fetches the current page and then advances it. With page at 2 after a
                        // pull refresh, this load asks for page 2 and leaves page at 3.
                        // showTipsNum grows by the page size.
                        List<TipsListItem> tipsList = TipsListTask.loadMoreTips(fragment.getActivity(), fragment.page);
                        fragment.page++;
                        fragment.showTipsNum = fragment.showTipsNum + tipsList.size();
                        dataSet.setTipsListItems(tipsList);
                        break;
                    }

                    case AUTOCACHE: {
                        // Reads local tips and cached banners only, with no network fetch.
                        List<TipsListItem> itemList = utils.getLocalTipsList();
                        dataSet.setTipsListItems(itemList);
                        List<BannerInfo> bannerList = BannerHelper.getBannerListFromCache(fragment.getActivity());
                        dataSet.setBannerInfos(bannerList);
                        break;
                    }

                    case DEFAULT: {
                        // The request helper cache is cleared and the stored tip count reset
                        // before the fresh loads. Tips, columns and banners are then fetched one
                        // after another on this worker thread.
                        CustomRequestHelper.clearCache();
                        TipsUtils.getInstance((Context) fragment.getActivity()).setShowTipsNum(0);

                        List<TipsListItem> tipsList = TipsListTask.loadTips(fragment.getActivity());
                        dataSet.setTipsListItems(tipsList);
                        List<ColumnInfo> culomnList = CulomnTask.loadCulomns(fragment.getActivity());
                        if (culomnList != null && culomnList.size() > 0) {
                            dataSet.setCulomnInfos(culomnList);
                        }

                        List<BannerInfo> bannerList = BannerHelper.getBannerList(fragment.getActivity());
                        dataSet.setBannerInfos(bannerList);
                        break;
                    }

                    case PULLREFRESH:{
                        // Same three loads through the refresh calls. page is then set to 2 so the
                        // next load more continues from the second page.
                        List<TipsListItem> listItem = TipsListTask.refreshTips(fragment.getActivity());
                        dataSet.setTipsListItems(listItem);
                        List<ColumnInfo> culomnList = CulomnTask.refreshCulomns(fragment.getActivity());
                        if (culomnList != null && culomnList.size() > 0) {
                            dataSet.setCulomnInfos(culomnList);
                        }
                        List<BannerInfo> bannerList = BannerHelper.getBannerList(fragment.getActivity());
                        dataSet.setBannerInfos(bannerList);
                        fragment.page = 2;
                        break;
                    }

                    case UPDATE:{
                        if(fragment.adapter != null) {
                            // updateCounts updates the adapter's current items using the filters.
                            // On true, the same list object is returned for rebinding; on false
                            // the list stays null and onPostExecute leaves the adapter as it is.
                            List<TipsListItem> datas = ListUpdateTask.updateCounts(fragment.getActivity(), fragment.adapter.getItems(), fragment.idsFilter, fragment.typeFilter) ? fragment.adapter.getItems() : null;
                            dataSet.setTipsListItems(datas);
                        }

                        break;
                    }
                }

            } catch (Exception e) {
                LogUtils2.logE(HomeFragment.TAG, "e = " + e.getMessage());
            }
            // These sizes are only logged.
            int tipsSize = dataSet.getTipsListItems() == null ? 0 : dataSet.getTipsListItems().size();
            LogUtils2.logD(HomeFragment.TAG, "Tipslist size = " + tipsSize);
            int bannerSize = dataSet.getBannerInfos() == null ? 0 : dataSet.getBannerInfos().size();
            LogUtils2.logD(HomeFragment.TAG, "BannerInfos = " + bannerSize);
            int culomSize = dataSet.getCulomnInfos() == null ? 0 : dataSet.getCulomnInfos().size();
            LogUtils2.logD(HomeFragment.TAG, "CulomnInfos = " + culomSize);
            return dataSet;
        }

        @Override
        protected void onPostExecute(HomeDataSet dataSet) {
            super.onPostExecute(dataSet);

            // A null result comes from a fragment that was already gone when the task ran.
            if(fragmentRef == null || dataSet == null){
                return;
            }

            HomeFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }

            List<BannerInfo> dataList;
            List<TipsListItem> tipsList;
            LogUtils2.logD(HomeFragment.TAG, "total = " + fragment.total);
            switch (taskType) {
                case DEFAULT: {
                    // The first screen needs both tips and banners. If either list is null or
                    // empty, the loader and list are hidden and the network error view is shown,
                    // and the host is still told loading finished.
                    if (dataSet.getTipsListItems() == null || dataSet.getBannerInfos() == null || dataSet.getTipsListItems().size() == 0 || dataSet.getBannerInfos().size() == 0) {
                        ViewUtils.setVisibility(fragment.loadingView, View.GONE);
                        fragment.mainActivity.onHomeLoadFinished();
                        ViewUtils.setVisibility(fragment.listView, View.GONE);
                        ViewUtils.setVisibility(fragment.networkExceptionView, View.VISIBLE);
                        return;
                    }
                    fragment.showTipsNum = dataSet.getTipsListItems().size();
                    fragment.mainActivity.onHomeLoadFinished();
                    ViewUtils.setVisibility(fragment.loadingView, View.GONE);
                    ViewUtils.setVisibility(fragment.networkExceptionView, View.GONE);
                    ViewUtils.setVisibility(fragment.listView, View.VISIBLE);

                    tipsList = dataSet.getTipsListItems();
                    fragment.adapter.setNoImageMode(false);
                    if (tipsList != null) {
                        fragment.adapter.setItems(tipsList);
                    }
                    dataList = dataSet.getBannerInfos();
                    // Banners are capped at six: for eight banners only the first six are kept,
                    // copied into a new list rather than held as a view of the original.
                    if (dataList != null && dataList.size() > 6) {
                        dataList = new ArrayList<>(dataList.subList(0, 6));
                    }

                    fragment.mBanners = dataList;
                    // The banner header is created and added to the list once, and later loads
                    // only reset its data. On the first load it is added before the category
                    // strip, so it sits above it.
                    if (fragment.bannerView == null && dataList != null) {
                        fragment.bannerView = new BannerView(fragment.getActivity());
                        fragment.bannerView.setOnBannerClickListener(fragment);
                        fragment.bannerView.setData(dataList);
                        int size = fragment.mBanners.size();
                        for (int i = 0; i < size; i++) {
                            String bannerImageUrl = fragment.mBanners.get(i).getBannerUrl();
                            // URLs starting with "http" are loaded by ImageLoader, skipped when
                            // the view's tag already holds the same URL. Any other value is
                            // treated as a drawable name in the app package.
                            if (bannerImageUrl.startsWith("http")) {
                                if (fragment.bannerView.getImageView(i).getTag() == null
                                        || !fragment.bannerView.getImageView(i).getTag()
                                        .equals(bannerImageUrl)) {
                                    ImageLoader.getInstance().displayImage(bannerImageUrl, fragment.bannerView.getImageView(i), fragment.displayOptions);
                                    fragment.bannerView.getImageView(i).setTag(bannerImageUrl);
                                }
                            } else {
                                int defaultPic = fragment.getResources().getIdentifier(bannerImageUrl, "drawable", "com.vivo.Tips");
                                fragment.bannerView.getImageView(i).setImageResource(defaultPic);
                            }
                        }
                        fragment.listView.addHeaderView(fragment.bannerView);
                    } else if (dataList != null) {
                        fragment.bannerView.setData(dataList);
                        int size = fragment.mBanners.size();
                        for (int i = 0; i < size; i++) {
                            String bannerImageUrl = fragment.mBanners.get(i).getBannerUrl();
                            if (bannerImageUrl.startsWith("http")) {
                                if (fragment.bannerView.getImageView(i).getTag() == null
                                        || !fragment.bannerView.getImageView(i).getTag()
                                        .equals(bannerImageUrl)) {
                                    ImageLoader.getInstance().displayImage(bannerImageUrl, fragment.bannerView.getImageView(i), fragment.displayOptions);
                                    fragment.bannerView.getImageView(i).setTag(bannerImageUrl);
                                }
                            } else {
                                int defaultPic = fragment.getResources().getIdentifier(bannerImageUrl, "drawable", "com.vivo.Tips");
                                fragment.bannerView.getImageView(i).setImageResource(defaultPic);
                            }
                        }
                    }

                    // The category strip is created once and added as a header. It is rebound with
                    // fresh columns, mode 0 and the saved half on every successful DEFAULT result,
                    // even when the column list is null.
                    if(fragment.hotCateView == null){
                        fragment.hotCateView = new HotCateView(fragment.getActivity());
                        fragment.listView.addHeaderView(fragment.hotCateView);
                    }

                    final List<ColumnInfo> culomnlist = dataSet.getCulomnInfos();
                    fragment.hotCateView.bindCategories(0,culomnlist, fragment.hotCateIndex, new HotCateView.OnCategoryClickListener() {
                        @Override
                        public void onCategoryClick(int pos, int categoryId) {
                            onCulomnClick(culomnlist, pos, categoryId,fragment);
                        }
                    });

                    // The first item's hasNext flag decides whether load more stays enabled; an
                    // empty list disables it.
                    if(tipsList != null && tipsList.size() > 0 && tipsList.get(0) != null){
                        fragment.listView.onLoadMoreComplete(tipsList.get(0).isHasNext());
                    }else{
                        fragment.listView.onLoadMoreComplete(false);
                    }
                    if(fragment.listInitialized == 0){
                        fragment.reportExposure(fragment.listView);
                        fragment.listInitialized = 1;
                    }
                    // Auto refresh starts after each successful DEFAULT load, and autoRefresh is
                    // set to 1 so the next pull goes through the white list step.
                    fragment.listView.startAutoRefresh();
                    fragment.autoRefresh = 1;

                    // When refresh is disabled, as it is after AUTOCACHE calls disableRefresh, the
                    // footer is added if the list needs one.
                    if(fragment.listView.isRefreshDisabled()){
                        fragment.listView.addFooterIfNeeded();
                    }
                    break;
                }

                // Appends the page. The host's network tip is hidden when the page has items and
                // shown with a settings action when the page is empty. Load more is completed only
                // in the two non-empty cases, and a null page changes nothing.
                case LOAD:
                    LogUtils2.logD(HomeFragment.TAG, "mShowTipsNum=" + fragment.showTipsNum);
                    tipsList = dataSet.getTipsListItems();
                    fragment.adapter.setNoImageMode(false);
                    if (tipsList != null) {
                        fragment.adapter.addItems(tipsList);
                        MainActivity activity = (MainActivity) fragment.getActivity();

                        // The host may already be gone; in that case the items are still appended
                        // but the status handling is skipped.
                        if (activity == null) {
                            break;
                        }
                        if (tipsList.size() > 0 && tipsList.get(0).isHasNext()) {
                            activity.networkTipView.setVisible(false);
                            fragment.listView.onLoadMoreComplete(true);
                        } else if (tipsList.size() > 0 && !tipsList.get(0).isHasNext()) {
                            activity.networkTipView.setVisible(false);
                            fragment.listView.onLoadMoreComplete(false);
                        } else {
                            activity.networkTipView.setVisible(true);
                            activity.networkTipView.setMessage(R.string.error_net);
                            activity.networkTipView.setActionText(R.string.set_net);
                        }
                    }
                    break;

                case AUTOCACHE:
                    // Same completeness check as DEFAULT, except that the host is not notified.
                    if (dataSet.getTipsListItems() == null || dataSet.getBannerInfos() == null || dataSet.getBannerInfos().size() == 0 || dataSet.getTipsListItems().size() == 0) {
                        ViewUtils.setVisibility(fragment.loadingView, View.GONE);
                        ViewUtils.setVisibility(fragment.listView, View.GONE);
                        ViewUtils.setVisibility(fragment.networkExceptionView, View.VISIBLE);
                        return;
                    }
                    ViewUtils.setVisibility(fragment.loadingView, View.GONE);
                    ViewUtils.setVisibility(fragment.networkExceptionView, View.GONE);
                    ViewUtils.setVisibility(fragment.listView, View.VISIBLE);

                    dataList = dataSet.getBannerInfos();
                    if (dataList != null && dataList.size() > 6) {
                        dataList = new ArrayList<>(dataList.subList(0, 6));
                    }

                    fragment.mBanners = dataList;
                    if (fragment.bannerView == null && dataList != null) {
                        fragment.bannerView = new BannerView(fragment.getActivity());
                        fragment.bannerView.setOnBannerClickListener(fragment);
                        fragment.bannerView.setData(dataList);
                        int size = fragment.mBanners.size();
                        for (int i = 0; i < size; i++) {
                            // Image tags are set to "operation" plus the index instead of a URL. A
                            // later network load therefore never finds a matching tag and loads
                            // each banner image.
                            fragment.bannerView.getImageView(i).setTag("operation" + i);
                            String bannerImageUrl = fragment.mBanners.get(i).getBannerUrl();
                            int defaultPic = fragment.getResources().getIdentifier(bannerImageUrl, "drawable", "com.vivo.Tips");
                            fragment.bannerView.getImageView(i).setImageResource(defaultPic);
                        }
                        fragment.listView.addHeaderView(fragment.bannerView);
                    } else if (dataList != null) {
                        fragment.bannerView.setData(dataList);
                        int size = fragment.mBanners.size();
                        for (int i = 0; i < size; i++) {
                            fragment.bannerView.getImageView(i).setTag("operation" + i);
                            String bannerImageUrl = fragment.mBanners.get(i).getBannerUrl();
                            int defaultPic = fragment.getResources().getIdentifier(bannerImageUrl, "drawable", "com.vivo.Tips");
                            fragment.bannerView.getImageView(i).setImageResource(defaultPic);
                        }
                    }

                    if(fragment.hotCateView == null){
                        fragment.hotCateView = new HotCateView(fragment.getActivity());
                        fragment.listView.addHeaderView(fragment.hotCateView);
                    }
                    // Mode 2, with no columns and no listener, for the strip shown with local
                    // data.
                    fragment.hotCateView.bindCategories(2,null, 0, null);

                    tipsList = dataSet.getTipsListItems();
                    // Local rows carry drawable names as covers, so no-image mode is set before
                    // the items are bound.
                    fragment.adapter.setNoImageMode(true);
                    if (tipsList != null) {
                        fragment.adapter.setItems(tipsList);
                    }

                    // Pull to refresh is turned off for local data, and the list jumps to position
                    // 1.
                    fragment.listView.disableRefresh();
                    fragment.listView.setSelection(1);
                    return;

                case PULLREFRESH: {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    // A failed refresh leaves the current list, banners and categories as they
                    // were. It only ends the refresh and shows the host's network tip.
                    if (dataSet.getTipsListItems() == null || dataSet.getBannerInfos() == null || dataSet.getTipsListItems().size() == 0 || dataSet.getBannerInfos().size() == 0) {
                        fragment.listView.finishRefresh();
                        if (activity != null) {
                            activity.networkTipView.setVisible(true);
                            activity.networkTipView.setMessage(R.string.error_net);
                            activity.networkTipView.setActionText(R.string.set_net);
                        }
                        return;
                    }
                    if (activity != null) {
                        activity.networkTipView.setVisible(false);
                    }

                    // Reports the list size minus one as the refreshed count; for 11 items this
                    // sends 10.
                    fragment.reportRefresh(dataSet.getTipsListItems().size() - 1);

                    fragment.showTipsNum = dataSet.getTipsListItems().size();
                    fragment.adapter.setNoImageMode(false);
                    if (dataSet.getTipsListItems() != null) {
                        fragment.adapter.setItems(dataSet.getTipsListItems());
                    }
                    dataList = dataSet.getBannerInfos();
                    if (dataList != null && dataList.size() > 6) {
                        dataList = new ArrayList<>(dataList.subList(0, 6));
                    }

                    // The banner view is created here when it is missing; adding it as a list
                    // header happens only in the DEFAULT and AUTOCACHE branches.
                    if (fragment.bannerView == null) {
                        fragment.bannerView = new BannerView(fragment.getActivity());
                        fragment.bannerView.setOnBannerClickListener(fragment);
                    }

                    if (dataList != null) {
                        fragment.mBanners = dataList;
                        fragment.bannerView.setData(dataList);
                    }
                    // Loops over mBanners, which at this point is the capped list just set.
                    int size = fragment.mBanners.size();
                        for (int i = 0; i < size; i++) {
                            String bannerImageUrl = fragment.mBanners.get(i).getBannerUrl();
                            if (bannerImageUrl.startsWith("http")) {
                                if (fragment.bannerView.getImageView(i).getTag() == null
                                        || !fragment.bannerView.getImageView(i).getTag()
                                        .equals(bannerImageUrl)) {
                                    ImageLoader.getInstance().displayImage(bannerImageUrl, fragment.bannerView.getImageView(i), fragment.displayOptions);
                                    fragment.bannerView.getImageView(i).setTag(bannerImageUrl);
                                }
                            } else {
                                int defaultPic = fragment.getResources().getIdentifier(bannerImageUrl, "drawable", "com.vivo.Tips");
                                fragment.bannerView.getImageView(i).setImageResource(defaultPic);
                            }
                        }


                    final List<ColumnInfo> culomnlist = dataSet.getCulomnInfos();
                    // Without categories the old ones stay; refresh completion and the load-more
                    // state are set either way.
                    if (culomnlist != null) {
                        // The strip is rebound in mode 3 only if it already exists.
                        if(fragment.hotCateView != null){
                            fragment.hotCateView.bindCategories(3, culomnlist, fragment.hotCateIndex, new HotCateView.OnCategoryClickListener() {
                                @Override
                                public void onCategoryClick(int pos, int categoryId) {
                                    onCulomnClick(culomnlist, pos, categoryId,fragment);
                                }
                            });
                        }
                    }

                    // Ends the pull gesture on success; the failure path above ends it on its own.
                    fragment.listView.finishRefresh();
                    tipsList = dataSet.getTipsListItems();
                    if(tipsList != null && tipsList.size() > 0 && tipsList.get(0) != null){
                        fragment.listView.onLoadMoreComplete(tipsList.get(0).isHasNext());
                    }else{
                        fragment.listView.onLoadMoreComplete(false);
                    }
                    return;
                }

                case UPDATE:
                    // A null or empty result keeps the current rows. Otherwise the same list
                    // object is bound again so the updated counts redraw.
                    if(dataSet.getTipsListItems() != null && dataSet.getTipsListItems().size() > 0){
                        fragment.showTipsNum = dataSet.getTipsListItems().size();
                        fragment.adapter.setNoImageMode(false);
                        fragment.adapter.setItems(dataSet.getTipsListItems());
                    }
                    break;

                case LOADCULOMN:{
                    // Binds fresh columns only when some were loaded and the strip exists; rows
                    // and banners are untouched.
                    final List<ColumnInfo> culomnlist = dataSet.getCulomnInfos();
                    if (culomnlist != null && culomnlist.size() > 0 && fragment.hotCateView != null) {
                        fragment.hotCateView.bindCategories(3, culomnlist, fragment.hotCateIndex, new HotCateView.OnCategoryClickListener() {
                            @Override
                            public void onCategoryClick(int pos, int categoryId) {
                                onCulomnClick(culomnlist, pos, categoryId,fragment);
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles a tap on the category strip. Position 0 opens the system functions screen, the last
     * position switches the host to tab 1 with the second-to-last category selected, and middle
     * positions open a screen chosen by categoryId. Navigation is skipped within 1000 ms of the
     * last accepted tap, but the click is still reported, with s_type 0 in that case.
     */
    private static void onCulomnClick(List<ColumnInfo> culomnlist, int pos, int categoryId, HomeFragment fragment) {
        if (TipsUtils.isFastClick()){
            return;
        }
        // Remembers which half of the strip to show on the next bind. With eight columns, tapping
        // position 5 sets 1 and position 2 sets 0; an out-of-range position leaves the value
        // unchanged.
        if (pos > 3 && pos < culomnlist.size()) {
            fragment.hotCateIndex = 1;
        } else if (pos >= 0 && pos <= 3) {
            fragment.hotCateIndex = 0;
        }
        String categoryTitle = "";
        // An out-of-range position leaves the title empty instead of failing.
        try {
            categoryTitle = culomnlist.get(pos).getTitle();
        } catch (Exception e) {

        }

        int s_type = 0;
        final long now = System.currentTimeMillis();
        if (now - fragment.lastCultureClickTime > 1000) {
            // Position 0 is checked before the last position, so in a one-column strip the single
            // column opens the system functions screen.
            if (pos == 0) {
                if (fragment.tipsUtils != null) {
                    s_type = 1;
                    Intent intent = new Intent(fragment.getActivity(), SystemFunActivity.class);
                    intent.putExtra("title", categoryTitle);
                    IntentUtils.startActivityForResult(fragment.getActivity(),intent, 3001);
                } else {
                    DialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.without_system_tips));
                }
            } else if (pos == culomnlist.size() - 1) {
                s_type = 3;
                fragment.mainActivity.selectTabIndex(1);
                // For six columns this selects category 4. A size below 2 would give a negative
                // index, so 0 is used instead.
                if (culomnlist.size() - 2 >= 0) {
                    fragment.mainActivity.setCategoryIndex(culomnlist.size() - 2);
                } else {
                    fragment.mainActivity.setCategoryIndex(0);
                }
            } else {
                // categoryId 1 and 2 open dedicated list screens. Any other id opens the subject
                // screen with the column's title, summary and cover, each left empty if the lookup
                // throws.
                if (categoryId == 1) {
                    s_type = 5;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), BlackTechListActivity.class);
                    intent.putExtra("title", categoryTitle);
                    IntentUtils.startActivity(fragment.getActivity(),intent);
                } else if (categoryId == 2) {
                    s_type = 4;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), PMListActivity.class);
                    intent.putExtra("title", categoryTitle);
                    IntentUtils.startActivity(fragment.getActivity(),intent);
                } else {
                    s_type = 2;
                    String culomnicUrl = "";
                    String culomnSummary = "";
                    try {
                        culomnicUrl = culomnlist.get(pos).getCoverPicUri();
                        culomnSummary = culomnlist.get(pos).getSummary();
                    } catch (Exception e) {

                    }
                    Intent intent = new Intent(fragment.getActivity(), SubjectCatActivity.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("from_category", true);
                    intent.putExtra("cfrom", "hotCate");
                    intent.putExtra("category_title", categoryTitle);
                    intent.putExtra("category_summary", culomnSummary);
                    intent.putExtra("category_cover", culomnicUrl);
                    IntentUtils.startActivity(fragment.getActivity(),intent);
                }
            }
            // Only accepted taps update the time stamp, so a tap that is ignored does not extend
            // the wait.
            fragment.lastCultureClickTime = now;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("s_type", String.valueOf(s_type));
        map.put("cate_id", String.valueOf(categoryId));
        try {
            // has_reddot is 1 when the column's red badge count is above 0; if the lookup throws,
            // the key is left out.
            map.put("has_reddot", String.valueOf(culomnlist.get(pos).getRedBadgeCount() > 0 ? 1 : 0));
        } catch (Exception e) {

        }

        EventReporter.report(fragment.getActivity(), "001|017|01|046", map, 2, false);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. Message 1001 ends the
     * list's refresh, and any other message is ignored.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<HomeFragment> fragmentRef;

        RefreshHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    if (fragment.listView != null) {
                        fragment.listView.finishRefresh();
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
