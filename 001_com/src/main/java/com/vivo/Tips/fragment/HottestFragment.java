/*
 * Shows one category's items in a scrolling list that loads more pages, and reports clicks and
 * exposures. refreshData shows the loading view and asks HotSubjectFetcher for the first page in
 * mode 0. Reaching the end of the list asks for later pages in mode 1. onFetched then switches
 * between the loading, empty, error and list views and appends the items. onAttach must run before
 * onCreateView, because initComponents builds the fetcher, adapter and ListUpdateTask from the
 * attached SubjectCatActivity. Tapping an item opens the article screen with request 1010; when it
 * returns with result 2001, the returned ids go to ListUpdateTask, whose callback replaces the
 * adapter items.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.adapter.TipsListAdapter;
import com.vivo.Tips.activity.ArticleDetailActivity;
import com.vivo.Tips.activity.SubjectCatActivity;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.TipsListEventV2;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.task.HotSubjectFetcher;
import com.vivo.Tips.data.task.ListUpdateTask;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.widget.LoadMoreRecycleview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives page results through FetchListener and end-of-list events from the list through
 * OnLoadMoreListener.
 */
public class HottestFragment extends Fragment implements HotSubjectFetcher.FetchListener,LoadMoreRecycleview
        .OnLoadMoreListener {
    private TipsListAdapter adapter;
    private LoadMoreRecycleview recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Set in bindViews; onFetched in mode 1 checks whether it is showing before it raises the
     * activity's network bar.
     */
    public NetworkExceptionView netErrorView = null;
    private CommonLoadingView loadingView;

    private TextView emptyMessageView = null;
    private HotSubjectFetcher fetcher;
    private LayoutInflater layoutInflater = null;
    /**
     * Set in onAttach by casting the context, so attaching to any host other than a
     * SubjectCatActivity throws ClassCastException.
     */
    private SubjectCatActivity activity;
    private ListUpdateTask subjectLoader;
    /**
     * Stays -1 when no arguments were supplied; it is sent with every fetch and every report.
     */
    private int categoryId = -1;
    //reporter
    private HashMap<Integer, String> exposedItems = new HashMap<>();
    /**
     * Set to null in onDestroy after its pending callbacks are removed.
     */
    private Handler handler = new Handler();


    /**
     * The category travels in the argument bundle, so onCreate can read it back when the fragment
     * is re-created.
     */
    public static HottestFragment newInstance(int categoryId) {
        HottestFragment fragment = new HottestFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        LogUtils2.e("HottestFragment", "onCreateView:");
        View rootView = inflater.inflate(R.layout.fragment_last_subject, container, false);
        bindViews(rootView);
        initComponents();
        // Each new view starts a fresh first-page load.
        refreshData();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SubjectCatActivity) context;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.i("HottestFragment", "requset = " + requestCode + "; result=  " + resultCode);
        //从文章返回后，更新列表的读取状态
        if (requestCode == 1010 && resultCode ==
                2001) {
            if (adapter != null) {
                ArrayList<TipsListItem> data1 = adapter.getItems();
                if (data1 != null && data != null) {
                    String contentIds = data.getStringExtra("ids");
                    int type = data.getIntExtra("type", -1);
                    // Hands the current items, the returned ids and the type to ListUpdateTask,
                    // which delivers the updated list through the listener set in initComponents.
                    subjectLoader.update(data1, contentIds, type);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fetcher.cancel();
        if (handler != null) {
            // Removing every pending callback keeps queued work from running after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        subjectLoader.cancel();
    }

    /**
     * A non-null list is appended in either mode; a null list is handled by mode, 0 for the first
     * page and 1 for a later page.
     */
    @Override
    public void onFetched(ArrayList<TipsListItem> categoryInfo, int loadMode, HotSubjectFetcher
            .Result result) {
        if (categoryInfo != null) {
            LogUtils2.i("HottestFragment", "categoryInfo.size() = " + categoryInfo.size());
            // An empty first page shows the empty message, yet the list below is still made
            // visible.
            if (categoryInfo.size() == 0) {
                if (loadMode == 0)
                    ViewUtils.setVisibility(emptyMessageView, View.VISIBLE);
            }
            ViewUtils.setVisibility(loadingView, View.GONE);
            ViewUtils.setVisibility(netErrorView, View.GONE);
            ViewUtils.setVisibility(recyclerView, View.VISIBLE);
            // A page of fewer than 12 items sets adapter mode 2, and 12 or more sets mode 1; for
            // example, 8 items give mode 2 and 12 give mode 1.
            if (categoryInfo.size() < 12) {
                adapter.setMode(2);
            } else {
                //有数据
                adapter.setMode(1);
            }
            adapter.addItems(categoryInfo);
            LogUtils2.e("HottestFragment", "mRecycleview visible: " + recyclerView.getVisibility());
        } else {
            if (loadMode == 0) {
                ViewUtils.setVisibility(loadingView, View.GONE);
                // On a failed first load EMPTY shows the empty message and ERROR the retry view;
                // any other result only hides the loading view.
                if (result == HotSubjectFetcher.Result.EMPTY) {
                    LogUtils2.i("HottestFragment", "result =  empty");
                    ViewUtils.setVisibility(emptyMessageView, View.VISIBLE);
                    ViewUtils.setVisibility(recyclerView, View.GONE);
                } else if (result == HotSubjectFetcher.Result.ERROR) {
                    LogUtils2.i("HottestFragment", "result =  empty");
                    ViewUtils.setVisibility(netErrorView, View.VISIBLE);
                    ViewUtils.setVisibility(recyclerView, View.GONE);
                }
            } else if (loadMode == 1) {
                ViewUtils.setVisibility(loadingView, View.GONE);
                ViewUtils.setVisibility(recyclerView, View.VISIBLE);

                SubjectCatActivity activity = (SubjectCatActivity) getActivity();
                // The activity's network bar is shown only when a network is reported, the
                // full-page error view is not up, and the page failed with ERROR.
                if (NetUtils.getInstance(activity).isNetworkAvailable()) {
                    if (netErrorView != null && netErrorView.getVisibility() != View.VISIBLE) {
                        if (result == HotSubjectFetcher.Result.ERROR && activity != null) {
                            if (activity.netTipBar != null) {
                                activity.netTipBar.setVisible(true);
                                activity.netTipBar.setMessage(R.string.error_net);
                                activity.netTipBar.setActionText(R.string.set_net);
                            }
                        }
                    }

                }

                if (recyclerView != null) {
                    // EMPTY on a later page sets mode 2 and any other failure sets mode 1; the
                    // list is then redrawn.
                    if (result == HotSubjectFetcher.Result.EMPTY) {
                        adapter.setMode(2);
                    } else {
                        adapter.setMode(1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onLoadMore() {
        LogUtils2.i("HottestFragment", "onLoadMore");
        // Later pages are requested only if the account setting allows network use and a network
        // is available; otherwise nothing happens.
        if (AccountManager.getInstance().isNetworkAllowed()) {
            if (NetUtils.getInstance().isNetworkAvailable()) {
                if (fetcher != null) {
                    fetcher.load(1, categoryId);
                }
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils2.e("HottestFragment", "setUserVisibleHint:");
        super.setUserVisibleHint(isVisibleToUser);
        // The layout manager exists only after onCreateView, so visibility changes before then
        // send no exposure report.
        if (layoutManager != null) {
            reportExposure();
        }
    }


    private void bindViews(View rootView) {
        recyclerView = (LoadMoreRecycleview) rootView.findViewById(R.id.subject_list);
        netErrorView = (NetworkExceptionView) rootView.findViewById(R.id.net_unAvailable);
        loadingView = (CommonLoadingView) rootView.findViewById(R.id.loading_view_tab_lastest);
        emptyMessageView = (TextView) rootView.findViewById(R.id.empty_message);
        // The empty text is fixed here, and the loading view stays visible until the first result.
        emptyMessageView.setText(getString(R.string.no_hot_subject));
        ViewUtils.setVisibility(loadingView, View.VISIBLE);
        recyclerView.setFocusableInTouchMode(false);
    }

    private void initComponents() {
        layoutInflater = LayoutInflater.from(activity);
        // The fetcher reports back into this fragment through onFetched.
        fetcher = new HotSubjectFetcher(this);

        adapter = new TipsListAdapter(activity);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemClickListener(new TipsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtils2.i("HottestFragment", "onItemClick = " + pos);
                ArrayList<TipsListItem> data = adapter.getItems();
                // Ignores positions past the end of the items; with 5 items, pos 4 passes and pos
                // 5 is ignored.
                if (data != null && data.size() >= pos + 1) {
                    // id stays -1 when the item at pos is null, and that -1 is still reported and
                    // sent to the article screen.
                    int id = -1;
                    TipsListItem loadMoreItem = data.get(pos);
                    if (loadMoreItem != null) {
                        id = loadMoreItem.getId();
                    }
                    //上报点击
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", String.valueOf(id));
                    params.put("cate_id", String.valueOf(categoryId));
                    params.put("tab_type", "hot");
                    EventReporter.report(activity, "023|003|01|046", params, 2,
                            false);
                    //跳转
                    Intent intent = new Intent();
                    intent.setClass(activity, ArticleDetailActivity.class);
                    intent.putExtra("article_type", 0);
                    intent.putExtra("content_id", id);
                    intent.putExtra("data_mode", 1);
                    intent.putExtra("cfrom", "subject_category");
                    // Request code 1010 is the one onActivityResult checks for.
                    IntentUtils.startActivityForResult(activity, intent, 1010);
                }
            }
        });

        recyclerView.setOnLoadMoreListener(this);
        // Each scroll change sends a scroll event for the category and then reports newly exposed
        // items.
        recyclerView.setOnScrollChangeListener(new LoadMoreRecycleview.OnScrollChangeListener() {
            @Override
            public void onScrollChange() {
                HashMap<String, String> params = new HashMap<>();
                params.put("cate_id", String.valueOf(categoryId));
                EventReporter.report(getActivity(), "023|001|50|046", params, 1,
                        false);
                reportExposure();

            }
        });

        netErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns the first-page load.
                refreshData();
            }
        });

        subjectLoader = new ListUpdateTask(activity);
        subjectLoader.setUpdateListener(new ListUpdateTask.SubjectUpdateListener() {
            @Override
            public void onUpdate(ArrayList<TipsListItem> data) {
                // Replaces the whole list rather than appending to it.
                adapter.setItems(data);
            }
        });

    }

    private void refreshData() {
        // Resets to the loading state before requesting page one in mode 0.
        ViewUtils.setVisibility(loadingView, View.VISIBLE);
        ViewUtils.setVisibility(emptyMessageView, View.GONE);
        ViewUtils.setVisibility(netErrorView, View.GONE);
        fetcher.load(0, categoryId);
    }

    /**
     * Reports fully visible items whose ids have not been reported before, then records every
     * visible id so later passes skip it.
     */
    public void reportExposure() {
        int first = -1;
        int last = -1;
        if (layoutManager != null) {
            first = layoutManager.findFirstCompletelyVisibleItemPosition();
            last = layoutManager.findLastCompletelyVisibleItemPosition();
            // An adapter holding exactly one item sends no report.
            if (adapter != null && adapter.getItemCount() != 1) {
                int lastPosition = last;
                //这里过滤LoadMoreTipsItem
                if (lastPosition == adapter.getItemCount() - 1) {
                    // Example: with 10 adapter rows and rows 3 to 9 fully visible, the range
                    // becomes 3 to 8.
                    lastPosition = lastPosition - 1;
                }
                LogUtils2.e("HottestFragment", "first position = " + first + " last postion = " +
                        lastPosition);

                // Maps each visible item's id to its position for this pass; merged into
                // exposedItems afterwards so the same id is not sent again.
                Map<Integer, String> cachedURLMap = new HashMap<>();
                StringBuffer listParams = new StringBuffer();
                //数据
                ArrayList<TipsListItem> data = adapter.getItems();
                if (data != null && first >= 0) {
                    // A first position of -1 (nothing fully visible) skips the report; a list too
                    // short for the visible range still makes data.get throw.
                    for (int index = first; index <= lastPosition; index++) {
                        TipsListItem item = data.get(index);
                        TipsListEventV2 event = new TipsListEventV2();
                        if (item != null) {
                            //该事件没有被上报过
                            if (!exposedItems.containsKey(item.getId())) {
                                event.setId(String.valueOf(item.getId()));
                                event.setTabType("hot");
                                event.setCateId(String.valueOf(categoryId));
                                if (!TextUtils.isEmpty(event.getId())) {
                                    // Each new event's text is followed by "|", and the trailing
                                    // separator is cut before sending; two new events give "A|B|",
                                    // which is sent as "A|B".
                                    listParams.append(event.toString()).append("|");
                                }
                            }
                            //记录本次可见条目的位置
                            cachedURLMap.put(item.getId(), String.valueOf(index));
                        }
                    }

                    //上报
                    String contents = listParams.toString();
                    Map<String, String> eventParams = new HashMap<>();
                    // Sends only when at least one new event was added; a pass with only items
                    // already reported sends nothing.
                    if (contents != null && !TextUtils.isEmpty(contents) && contents.lastIndexOf("|") > 0) {
                        //去除最后的|
                        String result = contents.substring(0, contents.lastIndexOf("|"));
                        //进行事件上报
                        eventParams.put("sclist_cont", result);
                        // All new events of one pass go out together in the sclist_cont field.
                        EventReporter.report(activity, "023|003|02|046", eventParams,
                                1, false);
                        LogUtils2.i("HottestFragment", "listParam = " + result);
                    }
                    //添加记录
                    exposedItems.putAll(cachedURLMap);
                    cachedURLMap.clear();
                }

            }

        }
    }
}
