/*
 * Shows paged search results for a keyword. executeSearch resets to page 1 and starts a
 * SearchTask, which sets the loading views, builds a request from the keyword and the fragment's
 * page and pageSize on a worker thread, and in onPostExecute fills or extends the adapter and the
 * list's load-more state. Load-more bumps page and reuses the same path, retry and onStart rerun
 * page 1, and a null result on a later page rolls page back. After a page is shown or scrolling
 * stops, reportExposure reports the visible items that were not visible on the previous pass.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import app.adapter.SearchResultAdapter;
import com.vivo.Tips.activity.TipsActivity;
import com.vivo.Tips.data.entry.SearchReult;
import com.vivo.Tips.data.entry.TipsListEvent;
import com.vivo.Tips.data.task.RequestClient;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ConnectivityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.InputUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.SearchLoadingView;
import app.history.SearchHistory;
import com.vivo.Tips.view.widget.LoadMoreListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ResultFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; SearchTask falls back to the application instance
     * while it is null.
     */
    private Context context;
    /**
     * Last non-empty key given to executeSearch; load-more, retry, onStart, history and every
     * report reuse it.
     */
    private String keyword;
    public LoadMoreListView listView;
    private NetworkExceptionView networkErrorView;
    public SearchResultAdapter adapter;
    private LinearLayout noResultLayout;
    private TextView resultCountView;
    private LinearLayout adviceLayout;
    /**
     * 1-based page of the request being made: executeSearch sets 1, load-more adds 1 before
     * starting, and a null result on a later page subtracts it again.
     */
    private int page = 1;
    /**
     * Sent as pageNum and handed to the list's setPageSize after each shown page.
     */
    private int pageSize = 20;
    private int searchType;
    private SearchLoadingView loadingView;
    private View gradientView;
    /**
     * Latest task; startSearch cancels it if it is still running before replacing it.
     */
    private SearchTask searchTask;
    /**
     * Item id to list position for the rows seen on the last exposure pass; ids in it are not
     * reported again. Example: rows 5, 6, 7 are reported, then a scroll shows 6, 7, 8 and only 8
     * is reported; 5 is reported again if it comes back later, since the map is replaced each
     * pass.
     */
    private HashMap exposedItems = new HashMap();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (context != null) {
            context = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results, container, false);
        listView = (LoadMoreListView) view.findViewById(R.id.lv_result);
        listView.setVerticalScrollBarEnabled(false);//默认不显示滚动条
        InputUtils.applyListStyle(listView);
        networkErrorView = (NetworkExceptionView) view.findViewById(R.id.net_unAvailable);
        noResultLayout = (LinearLayout) view.findViewById(R.id.no_result);
        ImageView noResultIcon = (ImageView) view.findViewById(R.id.iv_no_result_icon);
        InputUtils.applyIconStyle(noResultIcon, 0);

        adviceLayout = (LinearLayout) view.findViewById(R.id.content_advice);
        ImageView arrowView = (ImageView) view.findViewById(R.id.iv_advice_arrow);
        // In right-to-left layouts the arrow is mirrored by flipping it 180 degrees around its
        // vertical axis.
        if (ViewUtils.isRtl()) {
            arrowView.setRotationY(180);
        }
        gradientView = view.findViewById(R.id.horizontal_gradient_view);
        loadingView = (SearchLoadingView) view.findViewById(R.id.progress_bar);
        String adviceStr = getString(R.string.content_advice);
        // The advice row is made visible only when it is supported and not closed; otherwise it
        // keeps its layout visibility.
        if (ConnectivityUtils.isAdviceSupported(getContext())){
            if (!ConnectivityUtils.isAdviceClosed(getContext())){
                ViewUtils.setVisibility(adviceLayout,View.VISIBLE);
            }
        }
        adviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                ConnectivityUtils.openAdvice(v.getContext());
                //  008|002|01|046  打开
                ReportUtils.report("008|002|01|046", 1, 1, "hots", keyword);
            }

        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A visible error view means the last first-page load found no network, so coming back
        // retries it; with no keyword yet executeSearch does nothing.
        if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
            executeSearch(keyword);
        }
    }

    private void startSearch(String keyword) {

        // A task cancelled here does not get onPostExecute, so a superseded search does not
        // overwrite the list.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }
        // The task keeps only a weak reference and reads page and pageSize when it builds its
        // request.
        searchTask = new SearchTask(this);
        searchTask.execute(keyword);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView is already found; listeners are attached only if it
        // was.
        adapter = new SearchResultAdapter();
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setScrollStateChangeListener(new LoadMoreListView.OnScrollStateChangeListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (listView != null) {
                        // The scrollbar is hidden from creation and enabled on the first drag.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

                            if (listView != null) {
                                listView.setVerticalScrollBarEnabled(true);
                            }
                        }
                    }
                    // Exposure is measured only once the list comes to rest.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        reportExposure(view);
                    }
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the item count lies past the last result row and is
                    // ignored; with no adapter or list the sentinel -1 matches no row.
                    if (position == (adapter != null && adapter.getList() != null ? adapter.getList().size() : -1)) {
                        return;
                    }

                    if (adapter == null) {
                        return;
                    }
                    Context context = view.getContext();
                    // The keyword goes into search history before the chosen item is opened.
                    SearchHistory.saveRecord(context, keyword, false);
                    SearchReult.ResourcesBean.TipsBean.ListBean bean = adapter.getList().get(position);
                    // The two checks are independent, so an item flagged as both kinds opens both
                    // screens.
                    if (bean.isTips()) {
                        openTips(context, bean);
                    }
                    if (bean.isDiscovery()) {
                        openDiscovery(context, bean);
                    }

                }
            });
            listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // page is raised before the task starts so the request asks for the next page;
                    // showResult lowers it again if that page comes back null.
                    ++page;
                    startSearch(keyword);
                }
            });
        }
        if (networkErrorView != null) {
            networkErrorView.setRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry always restarts from page 1 with the stored keyword.
                    executeSearch(keyword);
                }
            });
        }
    }


    /**
     * Opens the main screen at the given discovery id and reports it with type 2; a null bean
     * still opens the screen but without id or report.
     */
    private void openDiscovery(Context context, SearchReult.ResourcesBean.TipsBean.ListBean bean) {
        Intent intent = new Intent(context, MainActivity.class);
        if (bean != null) {
            intent.putExtra("discoveryId", bean.getId());
        }
        intent.putExtra("cfrom", "search");
        IntentUtils.startActivity(context, intent);
        if (bean != null) {
            ReportUtils.report("008|004|01|046", 1, 2, "id", String.valueOf(bean.getId()), "type", String.valueOf(2));
        }
    }

    /**
     * Opens the tips screen for the item, passing its scene id as the category, and reports it
     * with type 1; a null bean does nothing.
     */
    private void openTips(Context context, SearchReult.ResourcesBean.TipsBean.ListBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(context, TipsActivity.class);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("tipsId", bean.getId());
        intent.putExtra("categoryId", bean.getSceneId());
        intent.putExtra("cfrom", "search");
        IntentUtils.startActivity(context, intent);
        ReportUtils.report("008|004|01|046", 1, 2, "id", String.valueOf(bean.getId()), "type", String.valueOf(1));
    }


    public void executeSearch(String key) {
        // An empty key is ignored and the previous keyword and page stay as they were.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.keyword = key;
        // Resetting to page 1 makes showResult replace the list instead of appending.
        page = 1;
        LogUtils2.i("ResultFragment", "excuteSearch,key = " + key + ",page = " + page);
        startSearch(keyword);
    }


    /**
     * Holds the fragment weakly so a queued or running search does not keep a closed fragment
     * alive; each callback stops early once it is gone.
     */
    private static class SearchTask extends AsyncTask<String, Integer, SearchReult.ResourcesBean.TipsBean> {
        private WeakReference<ResultFragment> fragmentRef;
        SearchTask(ResultFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (fragmentRef == null) {
                return;
            }
            ResultFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Loading a later page while results are shown changes no views.
            if (fragment.page > 1 && fragment.adapter != null) {
                List<SearchReult.ResourcesBean.TipsBean.ListBean> list = fragment.adapter.getList();
                if (list != null && list.size() > 0) {
                    return;
                }
            }

            // Page 1 with results already listed, as on a retry: the old list stays, the gradient
            // view shows and the loading view hides.
            if (fragment.page == 1 && fragment.adapter != null) {
                List<SearchReult.ResourcesBean.TipsBean.ListBean> list = fragment.adapter.getList();
                if (list != null && list.size() > 0) {
                    ViewUtils.setVisibility(fragment.gradientView, View.VISIBLE);
                    ViewUtils.setVisibility(fragment.loadingView, View.GONE);
                    return;
                }
            }
            // Page 1 with an empty list shows the full loading view. A later page with an empty
            // list reaches here and changes nothing.
            if (fragment.page == 1) {
                ViewUtils.setVisibility(fragment.loadingView, View.VISIBLE);
                ViewUtils.setVisibility(fragment.gradientView, View.GONE);
            }
        }

        @Override
        protected SearchReult.ResourcesBean.TipsBean doInBackground(String... params) {


            // Runs on a worker thread; every failure ends as null, which showResult treats as no
            // result.
            return requestTips(params);
        }

        @Override
        protected void onPostExecute(SearchReult.ResourcesBean.TipsBean result) {
            showResult(result);
        }

        protected SearchReult.ResourcesBean.TipsBean requestTips(String... params) {
            if (fragmentRef == null) {
                return null;
            }
            ResultFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return null;
            }
            if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
                return null;
            }
            Context context = fragment.context;
            // Falls back to the application when the fragment was detached during the search.
            if (context == null) {
                context = TipsApplication.getInstance();
            }
            if (context == null) {
                return null;
            }
            String keyword = params[0];
            if (TextUtils.isEmpty(keyword)) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            map.put("keyword", keyword);
            // Each request, retries included, gets a new random id.
            map.put("requestID", UUID.randomUUID().toString());
            // Read now, so it already includes the increment made by load-more.
            map.put("page", String.valueOf(fragment.page));
            LogUtils2.d("ResultFragment", "excuteSearch,page1 = " + fragment.page);
            map.put("pageNum", String.valueOf(fragment.pageSize));
            map.put("searchType", String.valueOf(fragment.searchType));
            map.put("independentApp", AppInfoUtils.getAppInfo(context));
            map.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
            map.put("model", ViewUtils.getProductName());
            map.put("bizType", "12");
            map.put("resourceType", "12.30");
            map.put("tipsVersion", ViewUtils.getAppVersionName());
            map.put("romVersion", ViewUtils.getRomVersion());
            map.put("deviceModel", ViewUtils.getDeviceModel());
            map.put("systemVersions", ViewUtils.getAndroidVersion());
            SearchReult searchReult = RequestClient.requestData(map, SearchReult.class);
            // A missing response or resources section also yields null.
            if (searchReult != null) {
                SearchReult.ResourcesBean resources = searchReult.getResources();
                if (resources != null) {
                    SearchReult.ResourcesBean.TipsBean tips = resources.getTips();
                    return tips;
                }
            }
            return null;
        }

        protected void showResult(SearchReult.ResourcesBean.TipsBean result) {
            super.onPostExecute(result);
            if (fragmentRef == null) {
                return;
            }
            ResultFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Context context = fragment.context;
            if (context == null) {
                context = TipsApplication.getInstance();
            }
            boolean showLoadMoreView = true;
            // Null result: the loading views hide and one of four states follows. Later page with
            // items shown: the list stays and load-more stays on for another try. Page 1 online:
            // the no-result layout. Page 1 offline with items: the list stays with load-more off.
            // Page 1 offline with no items: the network error view, type 1.
            if (result == null) {
                ViewUtils.setVisibility(fragment.loadingView, View.GONE);
                ViewUtils.setVisibility(fragment.gradientView, View.GONE);

                if (fragment.page > 1) {
                    if (fragment.adapter != null && fragment.adapter.getList().size() > 0) {
                        fragment.listView.setHasMore(true);
                        ViewUtils.setVisibility(fragment.noResultLayout, View.GONE);
                        ViewUtils.setVisibility(fragment.networkErrorView, View.GONE);
                    }
                } else {
                    if (NetUtils.getInstance(context).isNetworkConnected()) {
                        ViewUtils.setVisibility(fragment.noResultLayout, View.VISIBLE);
                        ViewUtils.setVisibility(fragment.networkErrorView, View.GONE);
                    } else {
                        if (fragment.adapter != null && fragment.adapter.getList().size() > 0) {
                            fragment.listView.setHasMore(false);
                            ViewUtils.setVisibility(fragment.noResultLayout, View.GONE);
                            ViewUtils.setVisibility(fragment.networkErrorView, View.GONE);
                        } else {
                            ViewUtils.setVisibility(fragment.noResultLayout, View.GONE);
                            ViewUtils.setVisibility(fragment.networkErrorView, View.VISIBLE);
                            if (fragment.networkErrorView != null) {
                                fragment.networkErrorView.setExceptionType(1);
                            }
                        }
                    }
                }
                // The zero-count report uses res_type 2 when the advice row is supported and not
                // closed, otherwise 0.
                if (ConnectivityUtils.isAdviceSupported(TipsApplication.getInstance().getApplicationContext())) {
                    if (!ConnectivityUtils.isAdviceClosed(TipsApplication.getInstance().getApplicationContext())) {
                        //008|001|02|046 表关键字展现
                        ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(2), "hots", fragment.keyword, "list_num", String.valueOf(0));

                    }
                    else {
                        //008|001|02|046 表关键字展现
                        ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(0), "hots", fragment.keyword, "list_num", String.valueOf(0));

                    }
                }
                else {
                    //008|001|02|046 表关键字展现
                    ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(0), "hots", fragment.keyword, "list_num", String.valueOf(0));

                }
                // Undo load-more's increment so the next attempt asks for the same page: page 3
                // fails, page goes back to 2, and the next load-more requests 3 again.
                if (fragment.page > 1) {
                    --fragment.page;
                }
                return;
            }
            // Any non-null result clears all loading, empty and error views first.
            ViewUtils.setVisibility(fragment.gradientView, View.GONE);
            ViewUtils.setVisibility(fragment.loadingView, View.GONE);
            ViewUtils.setVisibility(fragment.noResultLayout, View.GONE);
            ViewUtils.setVisibility(fragment.networkErrorView, View.GONE);
            List<SearchReult.ResourcesBean.TipsBean.ListBean> list = result.getList();
            // An empty list only sends the zero-count report; the adapter keeps its rows and page
            // keeps its value.
            if (list == null || list.size() == 0) {
                // 查找不到对应结果，上报加载的数量为 0
                if (ConnectivityUtils.isAdviceSupported(TipsApplication.getInstance().getApplicationContext())){
                    if (!ConnectivityUtils.isAdviceClosed(TipsApplication.getInstance().getApplicationContext())){
                        //008|001|02|046 表关键字展现
                        ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(2), "hots", fragment.keyword, "list_num", String.valueOf(0));

                    }else {
                        //008|001|02|046 表关键字展现
                        ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(0), "hots", fragment.keyword, "list_num", String.valueOf(0));

                    }
                }else {
                    //008|001|02|046 表关键字展现
                    ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(0), "hots", fragment.keyword, "list_num", String.valueOf(0));
                }
                return;
            }

            //008|001|02|046 关键字展现
            ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(1), "hots", fragment.keyword, "list_num", String.valueOf(list.size()));
            // Highlights are only logged here; they reach the adapter only with a first page,
            // since addData takes just the list.
            List<String> highlights = result.getHighlights();
            if (highlights != null && highlights.size() > 0) {
                for (String s : highlights) {
                    if (!TextUtils.isEmpty(s)) {
                        LogUtils2.i("Parser", "light = " + s);
                    }
                }
            }

            int page = fragment.page;
            if (fragment.adapter != null) {
                // Page 1 replaces the adapter's rows; later pages append to them.
                if (page == 1) {
                    fragment.adapter.setData(list, highlights);
                    // Despite its name this holds the total hit count, shown capped at 50: 73 hits
                    // show as 50, 12 as 12. The text is set only if the count view exists and the
                    // fragment is attached.
                    int pageSize = result.getTotalNum();
                    TextView resultCountView = fragment.resultCountView;
                    if (resultCountView != null && fragment.isAdded()) {
                        resultCountView.setText(String.format(context.getString(R.string.search_result_num),
                                pageSize >= 50 ? 50 : pageSize));
                    }
                } else {
                    fragment.adapter.addData(list);

                }
            }
            int totalPage = result.getTotalPage();
            int currPage = result.getPage();
            // More pages remain while the server's total page count exceeds the returned page:
            // total 4 and page 2 gives true, page 4 gives false.
            showLoadMoreView = totalPage > currPage;
            if (fragment.listView != null) {
                fragment.listView.setHasMore(showLoadMoreView);
                fragment.listView.setPageSize(fragment.pageSize);
                // The rows just shown get their first exposure pass without waiting for a scroll.
                fragment.reportExposure( fragment.listView);
            }
            if (fragment.adapter != null) {
                List<SearchReult.ResourcesBean.TipsBean.ListBean> temp = fragment.adapter.getList();

                if (temp != null) {
                    int size = temp.size();

                    // Load-more is turned off once 50 or more rows are held, whatever the server
                    // says: with 20 per page, three full pages give 60 rows and stop it.
                    if (size >= 50 && fragment.listView != null) {
                        fragment.listView.setHasMore(false);
                    }
                }
            }

        }
    }



    /**
     * Posted to the list's message queue, so the scan runs later on the main thread rather than
     * inside the current callback.
     */
    public void reportExposure(final AbsListView  absListView) {
        if (absListView == null){
            return;
        }
        absListView.post(new Runnable() {
            @Override
            public void run() {
                if (absListView == null){
                    return;
                }
                int firstVisibleItemPosition = absListView.getFirstVisiblePosition();
                int lastVisibleItemPosition = absListView.getLastVisiblePosition();
                if (adapter == null) {
                    return;
                }
                int count = adapter.getCount();
                LogUtils2.i("ResultFragment", "firstVisibleItemPosition=" + firstVisibleItemPosition + " lastVisibleItemPosition="
                        + lastVisibleItemPosition + " itemCount=" + absListView.getCount() + " childCount="
                        + count);
                Map<String, String> currentShownMap = new HashMap<>();
                StringBuffer listReportData = new StringBuffer();
                if (adapter.getCount() > 0) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; ++i) {
                        // Visible positions at or past the adapter's count end the scan, so only
                        // data rows are read.
                        if (i >= adapter.getCount()) {
                            break;
                        }
                        SearchReult.ResourcesBean.TipsBean.ListBean item = (SearchReult.ResourcesBean.TipsBean.ListBean) adapter.getItem(i);
                        TipsListEvent report = new TipsListEvent();
                        if (item != null) {
                            String lastIndex = String.valueOf(i);
                            String lastTopicId = String.valueOf(item.getId());
                            if (exposedItems != null) {
                                // Rows already visible on the previous pass are skipped; only
                                // newly shown items with a non-empty id go into the report string,
                                // each followed by '|'.
                                if (!exposedItems.containsKey(String.valueOf(item.getId()))) {
                                    report.setId(String.valueOf(item.getId()));
                                    report.setType(String.valueOf(item.getType()));
                                    if (!TextUtils.isEmpty(report.getId())) {
                                        listReportData.append(report.toString());
                                        listReportData.append("|");
                                    }

                                }
                            }
                            // Every visible row, reported now or not, goes into the new set.
                            currentShownMap.put( lastTopicId, lastIndex);
                        }
                    }

                    if (exposedItems != null) {
                        // The new set replaces the old one, so a row that leaves view and returns
                        // is reported again.
                        exposedItems.clear();
                        exposedItems.putAll(currentShownMap);
                    }
                    currentShownMap.clear();
                    String resultStr = listReportData.toString();
                    if (resultStr != null && !TextUtils.isEmpty(resultStr)) {
                        // The trailing '|' is cut off: 'a|b|' becomes 'a|b'; a lone '|' gives
                        // index 0 and nothing is reported.
                        int endIndex = resultStr.lastIndexOf("|");
                        if (endIndex > 0) {
                            String result = resultStr.substring(0, endIndex);
                            ReportUtils.report("008|004|50|046", 1, 1, "rlist_cont", result);
                            LogUtils2.i("ResultFragment", "listParam = " + result);
                        }
                    }
                }
            }
        });

    }
}
