/*
 * Shows one label's subject list, fetched page by page over the network, and reports page-show,
 * item-click and no-data events. onCreate reads the label id, name and source from the launching
 * intent, builds the title bar and list, and registers a receiver that closes the screen. onStart
 * and onNewIntent reset pageNum to 1 and call loadData. loadData starts a LoadSubjectsTask that
 * takes labelId as its argument and reads pageNum from the activity, requests that page off the
 * main thread and hands the list to showResult, which passes it to the adapter or shows the error
 * view. The list's load-more callback raises pageNum and loads again.
 */
package com.vivo.Tips.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.adapter.TipsListAdapter2;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.MainItem;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.widget.LoadMoreListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectListActivity extends Activity {

    private static final String TAG = "SubjectListActivity";
    /**
     * Extra keys read by parseIntent; a missing labelId extra falls back to -1, which closes the
     * screen.
     */
    private static final String KEY_LABEL_NAME = "labelName";
    private static final String KEY_LABEL_ID = "labelId";
    private static final String KEY_FROM_SOURCE = "cfrom";

    private LoadMoreListView tipsListView;
    private TipsListAdapter2 adapter;
    private BroadcastReceiver networkReceiver;
    private CommonTitleView titleView;
    private CommonLoadingView loadingView;
    private NetworkExceptionView networkErrorView;

    /**
     * Most recently started load; loadData cancels it if it is still running before replacing it,
     * and onDestroy cancels it.
     */
    private LoadSubjectsTask loadTask;

    /**
     * Label whose subjects are requested; -1 marks a missing extra, and querySubjects returns no
     * data for it.
     */
    private int labelId;
    private String labelName;
    /**
     * Value of the cfrom extra, or -1, sent as e_from in the page-show and item-click events.
     */
    private int fromSource;

    /**
     * 1-based page to request next; set back to 1 by onStart and onNewIntent, raised by the
     * load-more callback, and read by LoadSubjectsTask both on the main thread and in
     * doInBackground.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the window styling is swallowed, so the layout and the rest of setup
        // still run.
        try {
            // The no-title feature has to be requested before setContentView below, or the
            // platform rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The light-status-bar flag exists from API 23, so older systems keep their default
            // bars; here both bars turn white with dark status icons.
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            }
        } catch (Exception e) {

        }
        setContentView(R.layout.tipslist_main);
        // parseIntent runs before initViews because initViews puts labelName into the title bar.
        parseIntent();
        initViews();
        registerReceivers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen reloads the list from page 1.
        pageNum = 1;
        loadData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            labelName = IntentUtils.getIntentExtra(intent, "labelName", null);
            labelName = IntentUtils.getIntentExtra(intent,KEY_LABEL_NAME, null);
            labelId = IntentUtils.getIntentExtra(intent,KEY_LABEL_ID, -1);
            fromSource = IntentUtils.getIntentExtra(intent,KEY_FROM_SOURCE, -1);
            // 不传labelId就销毁界面
            if (labelId == -1) {
                // finish() only schedules the close: the page-show event below is still reported
                // and onCreate still runs initViews and registerReceivers.
                finish();
            }
            reportPageShow(labelName, fromSource);
        }
    }

    private void reportPageShow(String labelName, int fromSource) {
        // Page-show event: label name, l_type fixed at "0" and the source value, e.g. a missing
        // cfrom extra gives e_from "-1".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("label", labelName);
        params.put("l_type",String.valueOf(0));
        params.put("e_from",String.valueOf(fromSource));

        EventReporter.reportEvent(this,"010|001|02|046",
                params,1,true);
    }

    private void reportItemClick(int id,String title, String labelName,int fromSource) {

        // Same fields as the page-show event plus the clicked item's id and title.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        params.put("title", title);
        params.put("label", labelName);
        params.put("l_type",String.valueOf(0));
        params.put("e_from",String.valueOf(fromSource));

        EventReporter.reportEvent(this,"010|002|01|046",
                params,2,true);
    }

    private void reportNoData() {

        HashMap<String, String> params = new HashMap<String, String>();
        // The label name goes under the key title here, not label as in the other two events.
        params.put("title", labelName);
        EventReporter.reportEvent(this,"019|001|02|046",
                params,1,true);
    }

    private void initViews() {

        titleView = (CommonTitleView) findViewById(R.id.titleview);
        tipsListView = (LoadMoreListView) findViewById(R.id.tipslist);
        networkErrorView = (NetworkExceptionView) findViewById(R.id.net_unAvailable);
        networkErrorView.setRefreshClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadingView = (CommonLoadingView) findViewById(R.id.load_layout_tipslist_act);

        // A new adapter each time initViews runs; onNewIntent calls it again, so data held by the
        // previous adapter is dropped with it.
        adapter = new TipsListAdapter2();
        tipsListView.setAdapter(adapter);

        ReflectionUtils.disableHoldingMode(tipsListView);

        // 增加listview的头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.tipslist_item_header,null);
        // initViews can run again from onNewIntent; this check keeps the list at a single header,
        // which the click handler relies on by treating position 0 as the header.
        if (tipsListView.getHeaderViewsCount()==0) {
            tipsListView.addHeaderView(headerView);
        }

        titleView.getCenterView().setAlpha(1.0f);
        titleView.setDividerVisible(false);
        titleView.setTitle(labelName);
        titleView.getLeftButton().setClickable(false);
        titleView.getRightButton().setClickable(false);
        titleView.getCenterView().setClickable(true);
        // Tapping the title bar scrolls the list back to its first row.
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tipsListView.setSelection(0);
            }
        });
        titleView.showLeftButton();
        titleView.setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tipsListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance before loading so querySubjects requests the next page, e.g. 1 becomes 2
                // after the first page is shown.
                pageNum++;
                loadData();
            }
        });
        tipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<MainItem> mainItemList = adapter.getData();
                // position 0 是列表头部
                if(mainItemList == null||mainItemList.size()<position||position == 0)
                    return;
                // Row positions count the header, so position 3 maps to item index 2; the guard
                // above returns when size is below position, e.g. 2 items and position 3.
                MainItem mainItem=mainItemList.get(position - 1);
                if(mainItem !=null){
                    reportItemClick(mainItem.getId(), mainItem.getTitle(),labelName ,fromSource);
                }
            }
        });
    }

    private void registerReceivers() {
        // The receiver ignores which action arrived and closes the screen for every matching
        // broadcast: locale, font, font-size or theme changes, and storage mount state changes.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                intent.getAction();
                finish();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        intentFilter.addAction("com.android.settings.font_size_changed");
        intentFilter.addAction("intent.action.theme.changed");
        registerReceiver(networkReceiver, intentFilter);

        // Storage broadcasts carry a file: data URI, and a filter only matches such intents when
        // it names that scheme; the first filter has no scheme so it still matches the data-less
        // config broadcasts, hence two registrations of the same receiver.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_SHARED");intentFilter.addDataScheme("file");
        registerReceiver(networkReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils2.log(TAG, "onDestroy");

        if (networkReceiver != null) {
            // One unregister removes the receiver for both filters it was registered with;
            // clearing the field marks it as unregistered.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        if (adapter != null) {
            // Detaching the adapter and item listener drops the list's references to them.
            tipsListView.setAdapter(null);
            tipsListView.setOnItemClickListener(null);
        }
        if(loadTask!=null && !loadTask.isCancelled()){
            // A cancelled AsyncTask skips onPostExecute, so a load finishing after destruction
            // does not touch the views.
            loadTask.cancel(true);
        }
        TipsUtils.getInstance((Context) this).release(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Reset before parseIntent and loadData so the new label starts from its first page;
        // setIntent makes getIntent inside parseIntent return this new intent.
        pageNum=1;
        setIntent(intent);
        parseIntent();
        // Rebuilds the title and a new adapter for the new label; the header guard stops a second
        // header being added.
        initViews();
        loadData();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Request and result codes are concatenated without a separator, e.g. 1010 and 2001 log as
        // 10102001.
        LogUtils2.log(TAG,"onActivityResult requestCode:" +arg0+arg1);

        // Only this request-code and result-code pair reloads the list, using the current pageNum.
        if(arg0 == 1010 && arg1 == 2001){
            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only a task in RUNNING state is cancelled; since cancelled tasks never reach
        // onPostExecute, a slower earlier load cannot overwrite the result of this new one.
        if (loadTask!=null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // 正在执行的任务先取消
            loadTask.cancel(true);
        }
        loadTask = new LoadSubjectsTask(this);
        // THREAD_POOL_EXECUTOR lets the task run without queuing behind other AsyncTasks on the
        // default serial executor; labelId is its only argument.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, labelId);
    }

    /**
     * 加载专题数据类
     */
    private static class LoadSubjectsTask extends AsyncTask<Integer, Integer, List<MainItem>> {

        /**
         * Weak reference so a pending request does not keep a closed activity alive; each callback
         * bails out when it is cleared.
         */
        private WeakReference<SubjectListActivity> activityRef;

        public LoadSubjectsTask(SubjectListActivity activity) {
            activityRef = new WeakReference<SubjectListActivity>(activity);
        }

        @Override
        protected List<MainItem> doInBackground(Integer... params) {
            // Runs off the main thread; its null or list result goes to onPostExecute.
            return querySubjects(params);
        }

        @Override
        protected void onPostExecute(List<MainItem> result) {
            showResult(result);
        }

        /**
         * 请求跟服务器交互的数据
         * @param params params里依次为：标签Id
         */
        protected List<MainItem> querySubjects(Integer... params) {
            // Returns null when the activity is gone, no argument is given or labelId is -1;
            // showResult treats null like an empty page.
            SubjectListActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            if (params == null || params.length == 0) {
                return null;
            }
            int labelId = (int) params[0];
            if (labelId == -1) {
                return null;
            }
            // Common request parameters plus label, page and app info; pageNum is read here at
            // request time rather than passed in, so it reflects any increment made before
            // execute.
            Map<String, String> paramMap = ViewUtils.getCommonParams();
            paramMap.put("labelId",  String.valueOf(labelId));
            paramMap.put("pageNum", String.valueOf(activity.pageNum));
            paramMap.put("appInfo", IntentUtils.getAppInfo(TipsApplication.getAppContext()));
            // The key subjects_list ties this request to the later getPageInfo and hasMore lookups
            // in showResult.
            return DataRequest.requestList(paramMap, "subjects_list",NetUtils.getInstance(activity).getSubjectByLabelIdUrl(), MainItem.class);
        }

        protected void showResult(List<MainItem> data) {
            super.onPostExecute(data);
            SubjectListActivity activity = activityRef.get();
            if (activity != null) {
                // Non-empty result: hide the loading and error views; page 1 also sets page info
                // and calls setData with false, later pages call it with true.
                if (data != null && data.size() != 0) {
                    ViewUtils.setVisibility(activity.loadingView, View.GONE);
                    ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                    if (activity.pageNum == 1) {
                        activity.adapter.setPageInfo(DataRequest.getPageInfo("subjects_list"),3);
                        activity.adapter.setData(data, false);
                    } else {
                        activity.adapter.setData(data, true);
                    }
                    // Whether the list offers another page comes from DataRequest for the same
                    // key.
                    activity.tipsListView.setHasMore(DataRequest.hasMore("subjects_list"));
                } else {
                    ViewUtils.setVisibility(activity.loadingView, View.GONE);
                    // An empty or null later page just ends paging and keeps the rows already
                    // shown; on page 1 the error view is shown and a no-data event is reported.
                    if (activity.pageNum > 1){
                        ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                        if (activity.tipsListView != null) {
                            activity.tipsListView.setHasMore(false);
                        }
                    } else {
                        ViewUtils.setVisibility(activity.networkErrorView, View.VISIBLE);
                        activity.reportNoData();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SubjectListActivity activity = activityRef.get();
            if (activity != null) {
                int pageNum = activity.pageNum;
                TipsListAdapter2 adapter = activity.adapter;
                // On later pages with rows already listed, nothing changes here, leaving the
                // current list in place while the next page loads.
                if (adapter != null && pageNum > 1) {
                    List<MainItem> mainItems = adapter.getData();
                    if (mainItems != null && mainItems.size() > 0) {
                        return;
                    }
                }

                // Page 1 covers the screen with the loading view and hides any earlier error view;
                // showResult hides the loading view again.
                if (pageNum == 1) {
                    ViewUtils.setVisibility(activity.loadingView, View.VISIBLE);
                    ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                }
            }
        }
    }
}
