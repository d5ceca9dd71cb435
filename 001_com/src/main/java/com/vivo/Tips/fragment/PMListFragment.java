/*
 * Shows a list of PMInfo entries loaded by PMListPresenter, and reports page views, row exposures
 * and clicks through EventReporter. initViews builds the list and shows the loading state.
 * onActivityCreated then creates the presenter, registers the fragment as both callbacks and
 * starts the first load. onListLoaded switches showState to the error or list view and feeds the
 * adapter. A tapped row opens ArticleDetailActivity for result, and a returned code 2001 triggers
 * a reload. reportedIds persists across calls to reportExposure, so each item id is included in
 * the exposure data at most once per fragment instance.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vivo.Tips.R;
import com.vivo.Tips.adapter.PMListAdapter;
import com.vivo.Tips.activity.ArticleDetailActivity;
import com.vivo.Tips.activity.PMListActivity;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.presenter.pmlist.PMListPresenter;
import com.vivo.Tips.data.entry.PMInfo;
import com.vivo.Tips.data.entry.PMListEvent;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PMListFragment extends BaseFragment implements PMListPresenter.PMListViewCallback,PMListPresenter.PMListDataCallback {

    private PMListActivity activity;
    private ListView listView;
    private CommonLoadingView loadingView;
    private NetworkExceptionView networkErrorView;
    private PMListAdapter adapter;
    private PMListPresenter presenter;
    /**
     * Set by onListLoaded and returned by isDataLoaded; it is false until a non-empty list
     * arrives.
     */
    private boolean hasData;
    /**
     * Keys are item ids already seen by reportExposure; the values are never read.
     */
    private HashMap reportedIds = new HashMap();

    public static PMListFragment newInstance() {
        return new PMListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PMListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pm_list, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.pm_list_list);
        ReflectionUtils.disableHoldingMode(listView);
        loadingView = (CommonLoadingView) rootView.findViewById(R.id.pm_list_load_layout);
        networkErrorView = (NetworkExceptionView) rootView.findViewById(R.id.pm_list_net_exception);
        networkErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry passes 3 to loadData, while the first load passes 1 and the reload
                // after a detail result passes 2.
                presenter.loadData(3);
                showState(1);
            }
        });
        adapter = new PMListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PMInfo item = (PMInfo) parent.getAdapter().getItem(position);
                if (item != null) {
                    // position is zero-based here, so the reported position starts at 1.
                    reportClick(position+1,item.getId());
                    Intent intent = new Intent(activity, ArticleDetailActivity.class);
                    intent.putExtra("article_type", 2);
                    intent.putExtra("content_id", item.getId());
                    intent.putExtra("cfrom", "pm_face_to_face");
                    try {
                        // Request code 1 is matched in onActivityResult; a failure to start is
                        // only logged, so the tap does not crash the list.
                        PMListFragment.this.startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        LogUtils2.error("PMListFragment", "jump to pm detail error!!!");
                    }
                }
            }
        });
        listView.setOnScrollListener(scrollListener);
        showState(1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built here, after onCreateView, so callbacks can touch views that
        // already exist; both callbacks are set before loadData so the first result reaches this
        // fragment.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new PMListPresenter();
        presenter.setViewCallback((PMListPresenter.PMListViewCallback) this);
        presenter.setDataCallback((PMListPresenter.PMListDataCallback) this);
        presenter.loadData(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when both the request code and the result code match.
        if (resultCode == 2001 && requestCode == 1) {
            showState(1);
            presenter.loadData(2);
        }
    }

    @Override
    public void onListLoaded(List<PMInfo> loadedData) {
        // A null or empty list shows the network-error view (state 3); otherwise the list is shown
        // (state 4) and the adapter gets the data.
        hasData = loadedData != null && loadedData.size() > 0;
        if (loadedData == null || loadedData.size() < 1) {
            showState(3);
        } else {
            showState(4);
            if (adapter == null) {
                adapter = new PMListAdapter(activity);
            }
            LogUtils2.debug("PMListFragment", loadedData.toString());
            adapter.setData(loadedData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public boolean isDataLoaded() {
        return hasData;
    }

    /**
     * States 1 and 2 both show loading, 3 shows the error view and 4 the list; any other value
     * leaves visibility unchanged.
     */
    private void showState(int state) {
        switch (state) {
            case 1:
            case 2:
                ViewUtils.setVisibility(loadingView, View.VISIBLE);
                ViewUtils.setVisibility(listView, View.GONE);
                ViewUtils.setVisibility(networkErrorView, View.GONE);
                break;
            case 3:
                ViewUtils.setVisibility(networkErrorView, View.VISIBLE);
                ViewUtils.setVisibility(loadingView, View.GONE);
                ViewUtils.setVisibility(listView, View.GONE);
                break;
            case 4:
                ViewUtils.setVisibility(listView, View.VISIBLE);
                ViewUtils.setVisibility(loadingView, View.GONE);
                ViewUtils.setVisibility(networkErrorView, View.GONE);
                break;
            default:
                break;
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;

                // When scrolling stops, a scroll report with cate_id 2 is sent, followed by
                // exposure reports for the rows now on screen.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    //停止滚动上报：
                    HashMap<String, String> params = new HashMap<>();
                    params.put("cate_id", String.valueOf(2));
                    EventReporter.report(getActivity(), "023|001|50|046", params, 1, false);
                    reportExposure(view);
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private Handler handler = new Handler();

    /**
     * Builds one "|"-separated string of PMListEvent text for visible items whose id is not yet in
     * reportedIds, using 1-based positions. For example, visible positions 0..3 report four items,
     * and a later idle at 2..5 reports only the items at 1-based positions 5 and 6.
     */
    private void reportExposure(AbsListView absListView){
        int startPos = absListView.getFirstVisiblePosition();
        int endPos = absListView.getLastVisiblePosition();
        String listParam ;
        Map exposedIds = new HashMap<>();
        StringBuffer stringBuffer = new StringBuffer();
        PMListEvent event;
        // With an empty adapter nothing is reported or recorded, so a page view sent before data
        // arrives adds no exposures.
        if (adapter.getCount() > 0) {
            for (int i = startPos; i <= endPos; i++) {
                PMInfo item = (PMInfo) absListView.getAdapter().getItem(i);
                event = new PMListEvent();
                if (item != null) {
                    if(!reportedIds.containsKey(item.getId())){
                        event.setId(String.valueOf(item.getId()));
                        event.setPosition(String.valueOf(i+1));
                        LogUtils2.debug("PMListFragment", "position = " + (i+1) + " id = " + item.getId());
                        if(!TextUtils.isEmpty(event.getId())){
                            stringBuffer.append(event.toString());
                            stringBuffer.append("|");
                        }
                    }
                    // Every visible item is recorded here, including ones already reported, and
                    // only then merged into reportedIds.
                    exposedIds.put(item.getId(),String.valueOf(i));
                }
            }
            listParam = stringBuffer.toString();
            Map<String,String> params = new HashMap<String,String>();
            // lastIndexOf("|") > 0 holds only when at least one segment was appended; the trailing
            // separator is then cut off before sending.
            if(listParam != null && !TextUtils.isEmpty(listParam) && listParam.lastIndexOf("|") > 0){
                listParam = listParam.substring(0,listParam.lastIndexOf("|"));
                params.put("data",listParam);
                EventReporter.report(getActivity(), "028|002|02|046", params, 1, false);
                LogUtils2.debug("PMListFragment", "listParam = " + listParam);
            }
            // Merging only after the loop means duplicates within one pass are filtered by
            // reportedIds alone, not by this pass's entries.
            reportedIds.putAll(exposedIds);
            exposedIds.clear();
        }
    }

    private void reportClick(int position,int id){
        HashMap<String, String> params = new HashMap<>();
        params.put("pos", String.valueOf(position));
        params.put("id", String.valueOf(id));
        LogUtils2.debug("PMListFragment", "reportClickData: position = "+position+" id = "+id);
        EventReporter.report(getActivity(), "028|002|01|046", params, 2, false);
    }

    /**
     * Sends the page-view event and then reports exposure for whatever rows are currently visible.
     */
    @Override
    public void reportPageView() {
        LogUtils2.debug("PMListFragment", "ReportData: ");
        EventReporter.report(getActivity(), "028|001|02|046", null, 1, false);
        reportExposure(listView);
    }


}
