/*
 * Shows a list of articles whose title comes from the intent, reading them first from a local
 * content-provider table and then refreshing them from two POST endpoints; tapping an item opens a
 * detail screen. onCreate starts an ArticleLoadTask in the common mode, which reads the table;
 * when the table is empty, the task fetches the list from the network, writes it into the table
 * and then fetches read and praise counts. A common load that found rows shows them and then
 * chains a network refresh. A return from the detail screen reloads from the table, and the error
 * view's refresh button starts a network load. The task and the activity share the fromNet and
 * initListFromDb flags, which the background step sets and the result and pre-execute steps read
 * and clear, and the task replaces loadTask, articleList and the adapter's data.
 */
package com.vivo.Tips.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.adapter.ArticleAdapter;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.TechnologyInfoEntry;
import com.vivo.Tips.data.entry.VivoTechnologyEntry;
import com.vivo.Tips.provider.contract.SubjectContract;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.WebViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.StatusViewHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

public class BlackTechListActivity extends BaseActivity {
    private static final String TAG = "BlackTechListActivity";
    /**
     * These values select what an ArticleLoadTask does. Common reads the table and falls back to
     * the network when it is empty. From-db only reads the table. From-net only fetches from the
     * network and rewrites the table.
     */
    private static final int UPDATE_TYPE_COMMON = 0;
    private static final int UPDATE_TYPE_FROM_DB = 1;
    private static final int UPDATE_TYPE_FROM_NET = 2;
    private String title = "";
    private ListView listView;
    private ArticleAdapter adapter;
    /**
     * Set on the background thread by a common load that found the table empty, so that its result
     * step treats the outcome as network data. The next from-net task's onPreExecute clears it and
     * hides the loading view instead of showing it.
     */
    private boolean fromNet = false;
    /**
     * Set by a common load that read rows from the table. The following from-net result step uses
     * it to keep the table's list when the network returns nothing, and then clears it.
     */
    private boolean initListFromDb = false;
    private CommonTitleView titleView;
    private CommonLoadingView loadingView;
    private NetworkExceptionView networkExceptionView;
    /**
     * The task currently loading. Each reload cancels or replaces it, and a finished common load
     * starts its follow-up through this field.
     */
    private ArticleLoadTask loadTask;
    /**
     * Made visible by onNetworkChanged when the connection drops after a list has been shown.
     */
    private StatusViewHelper loadingHelper;
    /**
     * The list last handed to the adapter. It stays null until a load with at least one item is
     * shown, which onNetworkChanged relies on.
     */
    private ArrayList<ArticleAdapter.Item> articleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView further down. Any failure
        // in this window setup is swallowed, so the screen still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // From Android M on, content is laid out under a light status bar and both system bars
            // are painted white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.
                        color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this,
                        R.color.white));
            }
        } catch (Exception e) {

        }

        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }
        loadingHelper = StatusViewHelper.getInstance(this);
        if (null != intent) {
            title = intent.getStringExtra("title");
        }
        setContentView(R.layout.activity_black_tech_list);
        initViews();
        // The adapter is attached empty; the task started next fills it through setData once its
        // result arrives.
        adapter = new ArticleAdapter(this);
        listView.setAdapter(adapter);
        // The one-argument constructor leaves the task in the common mode, which reads the table
        // first and decides in the background whether to go to the network.
        loadTask = new ArticleLoadTask(this);
        loadTask.execute();
        EventReporter.report(this, "015|001|02|046", null, 1, true);
    }
    /**
     * 上报单个文章的点击
     */
    private void reportArticleClick(int articleId, String articleTitle, String author, boolean isVideo) {
        HashMap<String, String> values = new HashMap<>();
        values.put("id", String.valueOf(articleId));
        values.put("title", articleTitle);
        values.put("author", author);
        // A video item sends "0" here and any other item sends "1".
        values.put("isvideo", isVideo ? String.valueOf(0) : String.valueOf(1));
        EventReporter.report(this, "015|002|01|046", values, 2, true);
    }
    /**
     * 上报页面标题
     */
    private void reportTitleShow() {
        // Called each time the error view is shown. It sends the page title from resources, not
        // the title extra shown in the title bar.
        String categoryTitle = getResources().getString(R.string.title_black_tech_list);
        HashMap<String, String> values = new HashMap<>();
        values.put("title", categoryTitle);
        EventReporter.report(this, "019|001|02|046", values, 1, true);
    }
    /**
     * 初始化基础View
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        ReflectionUtils.disableHoldingMode(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(BlackTechListActivity.this, ArticleDetailActivity.class);
                // The item comes from the adapter attached to the list, so a tap lands on the data
                // last passed to setData. A null item opens nothing.
                ArticleAdapter.Item item = (ArticleAdapter.Item) parent.getAdapter().getItem(position);
                if (null != item) {

                    reportArticleClick(item.getId(), item.getTitle(), item.getAuthor(), item.isVideo());
                    // The extras tell the detail screen which article to load and where it was
                    // opened from. Request code 1011 is what onActivityResult matches to reload
                    // the list afterward.
                    it.putExtra("article_type", 1);
                    it.putExtra("content_id", item.getId());
                    it.putExtra("cfrom", "black_tech");
                    TipsUtils.getInstance(BlackTechListActivity.this).startActivityForResult(BlackTechListActivity.this, it,
                            1011);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // An event is sent only when scrolling settles, not for every scroll frame;
                // onScroll does nothing.
                if (scrollState == SCROLL_STATE_IDLE) {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("cate_id", String.valueOf(1));
                    EventReporter.report(BlackTechListActivity.this, "023|001|50|046", values,
                            1, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        titleView = (CommonTitleView) findViewById(R.id.title_view);
        titleView.showLeftButton();
        titleView.setCenterText(title);
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button closes the screen without setting a result.
                finish();
            }
        });
        titleView.setLeftButtonEnable(true);
        loadingView = (CommonLoadingView) findViewById(R.id.load_layout);
        networkExceptionView = (NetworkExceptionView) findViewById(R.id.net_unAvailable);
        networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果数据加载失败，重新加载网络数据。
                ViewUtils.setVisibility(networkExceptionView, View.GONE);
                ViewUtils.setVisibility(loadingView, View.VISIBLE);
                // An unfinished task is cancelled before its replacement starts. AsyncTask then
                // skips its onPostExecute, so its late result cannot overwrite the list the
                // refresh produces.
                if (null != loadTask && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                    loadTask.cancel(true);
                }
                // The refresh goes straight to the network. If the first load had fallen back to
                // the network, this task's onPreExecute clears fromNet and hides the loading view
                // that was just shown.
                loadTask = new ArticleLoadTask(BlackTechListActivity.this, UPDATE_TYPE_FROM_NET);
                loadTask.execute();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.info(TAG, "onActivityResult requestCode:" + requestCode);
        // Runs for any result code from the detail screen. A running task is cancelled and the
        // list is rebuilt from the table without going to the network.
        if (requestCode == 1011) {
            if (null != loadTask && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new ArticleLoadTask(BlackTechListActivity.this, UPDATE_TYPE_FROM_DB);
            loadTask.execute();
        }
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // The status helper is shown only while offline and after a list has been displayed;
        // before any list is shown, it stays hidden.
        if (loadingHelper != null) {
            loadingHelper.setVisible(!isConnected && articleList != null);
        }
    }
    /**
     * 数据加载的任务相关方法的实现
     */
    private static final class ArticleLoadTask extends AsyncTask<Integer, Void, ArrayList<ArticleAdapter.Item>> {

        /**
         * Mode of this load, fixed at construction. The table query and network calls run in
         * doInBackground and the view changes in showResult, both switching on this value; it
         * defaults to the common mode.
         */
        private int updateType = UPDATE_TYPE_COMMON;
        /**
         * Held weakly so that a queued or running load does not keep a closed screen alive. Every
         * step re-reads it and stops when it is gone.
         */
        private WeakReference<BlackTechListActivity> activityRef;

        private ArticleLoadTask(BlackTechListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private ArticleLoadTask(BlackTechListActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            updateType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtils2.info(TAG, "onPreExecute: updateType = " + updateType);

            // Runs on the main thread inside execute(), before the background work, so the views
            // set here are already changed when the caller's next statement runs. The from-db mode
            // changes no view.
            BlackTechListActivity activity = activityRef.get();
            if (null != activity) {
                switch (updateType) {
                    case UPDATE_TYPE_COMMON:
                        ViewUtils.setVisibility(activity.loadingView, View.VISIBLE);
                        break;
                    case UPDATE_TYPE_FROM_NET:
                        // fromNet is still true only when the common load fell back to the
                        // network. The first from-net task after that clears it and hides the
                        // loading view, and any later one shows the view.
                        if (activity.fromNet) {
                            activity.fromNet = false;
                            ViewUtils.setVisibility(activity.loadingView, View.GONE);
                        } else {
                            ViewUtils.setVisibility(activity.loadingView, View.VISIBLE);
                        }
                        break;
                }
            }
        }

        @Override
        protected ArrayList<ArticleAdapter.Item> doInBackground(Integer... params) {
            return fetchArticles(params);
        }

        /**
         * The params are not read; the mode comes from updateType.
         */
        protected ArrayList<ArticleAdapter.Item> fetchArticles(Integer... params) {
            ArrayList<ArticleAdapter.Item> articles = null;
            BlackTechListActivity activity = null;
            // Returns null when the activity has been collected. showResult then finds no activity
            // either and leaves the views alone.
            if (activityRef != null && activityRef.get() != null) {
                activity = activityRef.get();
            } else {
                return articles;
            }
            if (activity == null) {
                return articles;
            }
            // Starts as an empty list, so a from-net load while disconnected returns an empty list
            // rather than null. showResult then shows the error view unless a table load is being
            // kept.
            articles = new ArrayList<>();
            NetUtils netUtils = NetUtils.getInstance(activity);
            ArrayList<ArticleAdapter.Item> netArticles;
            switch (updateType) {
                case UPDATE_TYPE_COMMON:
                    // loadArticlesFromDb never returns null, so this branch turns on whether the
                    // table had any usable row.
                    articles = loadArticlesFromDb(activity);
                    if (null != articles && articles.size() != 0) {
                        // The flags are written here on the background thread and read by
                        // showResult on the main thread. Setting fromNet switches showResult to
                        // the network branch for this same task.
                        activity.initListFromDb = true;
                    } else {
                        activity.fromNet = true;
                        if (netUtils.isNetworkAvailable()) {
                            netArticles = fetchArticlesFromNet(activity, netUtils.getTechnologyInfoUrl());
                            // The statistics call returns the same list with fresh counts, or null
                            // when the fetch gave null or no items, so either failure reaches
                            // showResult as null, as the offline case does.
                            articles = syncStatistics(activity, netUtils.getStatisticDataUrl(), netArticles, 3);
                        } else {
                            articles = null;
                        }
                    }
                    break;
                case UPDATE_TYPE_FROM_DB:
                    articles = loadArticlesFromDb(activity);
                    break;
                case UPDATE_TYPE_FROM_NET:
                    if (netUtils.isConnected()) {
                        netArticles = fetchArticlesFromNet(activity, netUtils.getTechnologyInfoUrl());
                        articles = syncStatistics(activity, netUtils.getStatisticDataUrl(), netArticles, 3);
                    }
                    break;
            }
            return articles;
        }

        @Override
        protected void onPostExecute(ArrayList<ArticleAdapter.Item> items) {

            showResult(items);
        }

        /**
         * Applies the result on the main thread according to updateType. When the activity has
         * been collected it returns without touching anything.
         */
        protected void showResult(ArrayList<ArticleAdapter.Item> result) {
            super.onPostExecute(result);
            LogUtils2.info(TAG, "onPostExecute: updateType = " + updateType);

            BlackTechListActivity activity = activityRef.get();
            if (null != activity) {

                switch (updateType) {
                    case UPDATE_TYPE_COMMON:
                        if (activity.fromNet) {
                            // In the network branch, both null and an empty list show the error
                            // view and report the title; only a non-empty list replaces
                            // articleList and the adapter data.
                            if (null == result) {
                                ViewUtils.setVisibility(activity.loadingView, View.GONE);
                                ViewUtils.setVisibility(activity.networkExceptionView, View.VISIBLE);
                                activity.reportTitleShow();
                            } else if (result.size() < 1) {
                                ViewUtils.setVisibility(activity.loadingView, View.GONE);
                                ViewUtils.setVisibility(activity.networkExceptionView, View.VISIBLE);
                                activity.reportTitleShow();
                            } else {
                                LogUtils2.info(TAG, "UPDATE_TYPE_COMMON FromNet:" + result.size());
                                ViewUtils.setVisibility(activity.loadingView, View.GONE);
                                ViewUtils.setVisibility(activity.networkExceptionView, View.GONE);
                                if (null == activity.adapter) {
                                    activity.adapter = new ArticleAdapter(activity);
                                }
                                activity.articleList = result;
                                activity.adapter.setData(result);
                            }
                        } else {
                            // The follow-up starts before the views are set. Its execute runs the
                            // new task's onPreExecute at once, which shows the loading view
                            // because fromNet is false here. The lines below then hide that view
                            // again once the table's rows are shown.
                            restartLoadTask(activity);
                            if (null != result && result.size() != 0) {
                                LogUtils2.info(TAG, "UPDATE_TYPE_COMMON FromDB:" + result.size());
                                ViewUtils.setVisibility(activity.loadingView, View.GONE);
                                ViewUtils.setVisibility(activity.networkExceptionView, View.GONE);
                                if (null == activity.adapter) {
                                    activity.adapter = new ArticleAdapter(activity);
                                }
                                activity.articleList = result;
                                activity.adapter.setData(result);
                            }
                        }
                        break;
                    case UPDATE_TYPE_FROM_DB:
                        // An empty table after a return from the detail screen shows the error
                        // view, while articleList and the adapter keep their previous data.
                        if (null == result) {
                            ViewUtils.setVisibility(activity.loadingView, View.GONE);
                            ViewUtils.setVisibility(activity.networkExceptionView, View.VISIBLE);
                            activity.reportTitleShow();
                        } else if (result.size() < 1) {
                            ViewUtils.setVisibility(activity.loadingView, View.GONE);
                            ViewUtils.setVisibility(activity.networkExceptionView, View.VISIBLE);
                            activity.reportTitleShow();
                        } else {
                            LogUtils2.info(TAG, "UPDATE_TYPE :" + updateType + " result.size() = " + result.size());

                            ViewUtils.setVisibility(activity.loadingView, View.GONE);
                            ViewUtils.setVisibility(activity.networkExceptionView, View.GONE);
                            if (null == activity.adapter) {
                                activity.adapter = new ArticleAdapter(activity);
                            }
                            activity.articleList = result;
                            activity.adapter.setData(result);
                        }
                        break;
                    case UPDATE_TYPE_FROM_NET:
                        // Fetched articles replace the list. A refresh that returns null or an
                        // empty list shows the network error view, except after a successful
                        // database load: then the list shown from the database is left untouched
                        // and only the initListFromDb flag is reset.
                        if ((null != result && result.size() != 0) || !activity.initListFromDb) {
                            ViewUtils.setVisibility(activity.loadingView, View.GONE);
                            if (null == result || result.size() < 1) {
                                ViewUtils.setVisibility(activity.networkExceptionView, View.VISIBLE);
                                activity.reportTitleShow();
                                break;
                            }
                            ViewUtils.setVisibility(activity.networkExceptionView, View.GONE);
                            activity.articleList = result;
                            activity.adapter.setData(result);
                            break;
                        }
                        activity.initListFromDb = false;
                        LogUtils2.info(TAG, "isInitListFromDBSuccess and noresult so return");
                        break;
                }

            }
        }

        /**
         * Replaces the activity's task with a from-net one and starts it. While onPostExecute
         * runs, AsyncTask still reports the calling task as RUNNING, so when loadTask is that task
         * it is not cancelled here.
         */
        private void restartLoadTask(BlackTechListActivity activity) {
            if (null != activity.loadTask && activity.loadTask.getStatus() != Status.RUNNING) {
                activity.loadTask.cancel(true);
            }
            activity.loadTask = new ArticleLoadTask(activity, UPDATE_TYPE_FROM_NET);
            activity.loadTask.execute();
        }

        /**
         * Reads every row of the subject table, newest first by firstReviewTime, into adapter
         * items; rows without a title or cover URL are dropped. Any exception is logged and the
         * rows gathered so far are returned, so the result is never null, only possibly empty.
         */
        private ArrayList<ArticleAdapter.Item> loadArticlesFromDb(Context ctx) {
            ArrayList<ArticleAdapter.Item> dataList = new ArrayList<>();
            Cursor c = null;
            try {
                ContentResolver cr = ctx.getContentResolver();
                String[] columns = {"title",
                        "author_name",
                        "pageview_count",
                        "praise_count",
                        "cover_pic_url",
                        "cover_Pic_Address",
                        "has_video",
                        "video_time",
                        "net_modify_time",
                        "firstReviewTime",
                        "subject_id"};
                c = cr.query(SubjectContract.CONTENT_URI, columns, null, null, "firstReviewTime DESC");
                LogUtils2.info(TAG, "getDataFromDB cursor:" + c);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    LogUtils2.info(TAG, "getDataFromDB cursor size :" + c.getCount());
                    do {
                        String title = c.getString(c.getColumnIndex("title"));
                        String author = c.getString(c.getColumnIndex("author_name"));
                        int readCount = c.getInt(c.getColumnIndex("pageview_count"));
                        int praiseCount = c.getInt(c.getColumnIndex("praise_count"));
                        String imgUrl = c.getString(c.getColumnIndex("cover_pic_url"));
                        // continue inside a do-while still evaluates moveToNext, so a skipped row
                        // advances the cursor instead of repeating.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(imgUrl)) {
                            continue;
                        }
                        int imageType = c.getInt(c.getColumnIndex("cover_Pic_Address"));
                        int hasVideo = c.getInt(c.getColumnIndex("has_video"));
                        long videoTime = c.getInt(c.getColumnIndex("video_time"));
                        long netModifyTime = c.getInt(c.getColumnIndex("net_modify_time"));
                        long firstreviewtime = c.getLong(c.getColumnIndex("firstReviewTime"));
                        int articleId = c.getInt(c.getColumnIndex("subject_id"));
                        ArticleAdapter.Item item = new ArticleAdapter.Item();
                        item.setTitle(title);
                        item.setAuthor(author);
                        item.setReadCount(readCount);
                        item.setPraiseCount(praiseCount);
                        // A stored cover_Pic_Address of 0 marks the item as using the default
                        // cover, the same rule the network path applies.
                        item.setDefaultCover(imageType == 0);
                        // video_time is treated as seconds; formatDuration turns it into an mm:ss
                        // label.
                        item.setDuration(formatDuration(videoTime));
                        item.setVideo(hasVideo > 0);
                        item.setFirstReviewTime(firstreviewtime);
                        item.setCoverUrl(imgUrl);
                        item.setId(articleId);
                        dataList.add(item);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, e.toString());
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                    c = null;
                }
            }
            return dataList;

        }

        /**
         * Posts the ids of the given items to the statistics URL and copies the returned praise
         * and read counts into both the subject table and the items. The list passed in is updated
         * in place and returned; null comes back only when it was null or empty. The type sent is
         * the updateType argument, which callers pass as 3, not the task's mode field. It blocks
         * on the request future, so it runs only from doInBackground.
         */
        private ArrayList<ArticleAdapter.Item> syncStatistics(final Context context, String url,
                                                              ArrayList<ArticleAdapter.Item> ids,
                                                              final int updateType) {
            if (null == ids || ids.size() < 1) {
                return null;
            }
            // Ids are joined with a trailing comma: items 7 and 12 give "7,12,".
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < ids.size(); j++) {
                sb.append(ids.get(j).getId()).append(",");
            }
            final String idCriteria = sb.toString();
            RequestFuture<String> future = RequestFuture.newFuture();
            // Method 1 is a Volley POST. The future serves as both listener and error listener, so
            // get() below returns the body or throws ExecutionException on a request error.
            StringRequest request = new StringRequest(1, url, future, future) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ids", idCriteria);
                    params.put("type", String.valueOf(updateType));
                    // The device identifier sent is either vaid or imei, depending on
                    // ViewUtils.isVaidEnabled().
                    if (ViewUtils.isVaidEnabled()) {
                        params.put("vaid", ViewUtils.getVaid());
                    } else {
                        params.put("imei", ViewUtils.getImei());
                    }
                    params.put("androidVer", ViewUtils.getAndroidVersion());
                    LogUtils2.verbose(TAG, "params = " + params.toString());
                    return params;
                }
            };
            TipsApplication.getInstance().addToRequestQueue(request, future, "BlackListStatistic");
            String response = null;
            try {
                // get() waits with no timeout. An interrupt or request error is logged and leaves
                // response null, which skips all updates and returns the list with its counts
                // unchanged.
                response = future.get();
                LogUtils2.verbose(TAG, "response = " + response);
                if (future.isCancelled()) {
                    future.cancel(true);
                }
            } catch (InterruptedException e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            } catch (ExecutionException e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            }
            if (null != response) {
                TipsUtils.StatisticDataEntry homeEntry = null;
                Gson gson = new GsonBuilder().create();
                // A response that does not parse as JSON is logged and leaves the counts as they
                // are. The data is copied to the local table and to the in-memory list only when
                // the stat field is "200" and a data array came with it.
                try {
                    homeEntry = gson.fromJson(response, TipsUtils.StatisticDataEntry.class);
                } catch (JsonSyntaxException e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                }
                ContentResolver resolver = context.getContentResolver();
                int count = 0;
                if (null != homeEntry && "200".equals(homeEntry.getStat()) && null != homeEntry.getData()) {
                    TipsUtils.DataEntry[] tempData = homeEntry.getData();
                    // For each returned entry, the table row with a matching subject_id gets the
                    // new counts; a failure on one row is logged and the loop goes on. count adds
                    // up the changed rows but is not returned.
                    for (int index = 0; index < tempData.length; index++) {
                        int id = tempData[index].getTypeId();
                        ContentValues values = new ContentValues();
                        values.put("praise_count", tempData[index].getPraiseCount());
                        values.put("pageview_count", tempData[index].getReadCount());
                        try {
                            int update = resolver.update(SubjectContract.CONTENT_URI, values, "subject_id=?",
                                    new String[]{String.valueOf(id)});
                            count += update;
                        } catch (Exception e) {
                            LogUtils2.error(TAG, "e = " + e.getMessage());
                        }

                        //更新点赞数，阅读数
                        for (int i = 0; i < ids.size(); i++) {
                            if (id == ids.get(i).getId()) {
                                ArticleAdapter.Item item = ids.get(i);
                                item.setPraiseCount(tempData[index].getPraiseCount());
                                item.setReadCount(tempData[index].getReadCount());
                                ids.set(i, item);
                            }
                        }
                    }
                }
            }
            return ids;
        }

        /**
         * Posts device data and a summary of stored ids and versions. For a response whose stat is
         * "200", it turns each entry that has a title and a cover into a list item and writes a
         * full row for it into the subject table, updating rows whose id is already stored and
         * inserting the rest. It then deletes rows the response did not list and sorts the items.
         * It returns null on no response, another stat, bad JSON or any exception; a "200"
         * response with no usable entries gives an empty list.
         */
        private ArrayList<ArticleAdapter.Item> fetchArticlesFromNet(final Context context, String url) {
            ArrayList<ArticleAdapter.Item> result = new ArrayList<>();
            RequestFuture<String> future = RequestFuture.newFuture();
            //Post请求
            StringRequest request = new StringRequest(1, url, future, future) {

                //设置post请求的参数
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // dataInfo carries each stored id with its highest version, built by
                    // buildIdVersionString when Volley asks for the request parameters.
                    String dataInfo = buildIdVersionString(context);
                    TipsUtils utils = TipsUtils.getInstance(context);
                    params.put("model", utils.getModel());
                    if (ViewUtils.isVaidEnabled()) {
                        params.put("vaid", ViewUtils.getVaid());
                    } else {
                        params.put("imei", ViewUtils.getImei());
                    }
                    params.put("androidVer", ViewUtils.getAndroidVersion());
                    params.put("ucver", utils.getUcVersion());
                    params.put("dataInfo", dataInfo);

                    LogUtils2.verbose(TAG, "arams = " + params.toString());
                    return params;
                }
            };
            // Volley adds the timeout times the multiplier after each failure, so with 1.0 the
            // three attempts allow 1500, 3000 and 6000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1.0F));
            TipsApplication.getInstance().addToRequestQueue(request, future, "TechInfos");
            String response = null;
            try {
                response = future.get();
                LogUtils2.verbose(TAG, "response = " + response);
                if (future.isCancelled()) {
                    future.cancel(true);
                }
            } catch (InterruptedException e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            } catch (ExecutionException e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            }
            if (null != response) {
                Gson gson = new GsonBuilder().create();
                try {
                    VivoTechnologyEntry techMainEntry = gson.fromJson(response, VivoTechnologyEntry.class);
                    LogUtils2.debug(TAG, "getDataFromNet: " + techMainEntry);
                    if (null != techMainEntry && "200".equals(techMainEntry.getStat())) {

                        TechnologyInfoEntry[] data = techMainEntry.getTchnology();
                        String baseUrl = techMainEntry.getBaseUrl();
                        // data comes straight from the parsed response. Any exception from here
                        // on, including one while writing rows, is caught below and makes the
                        // method return null even if some rows were already written.
                        LogUtils2.verbose(TAG, "BASEuRL = " + baseUrl + "size = " + data.length);
                        int count = 0;
                        // The stored ids are read once before the loop. An id that appears twice
                        // in the response and was not stored before therefore goes through the
                        // insert path both times.
                        ArrayList<TechnologyInfoEntry> cachedList = queryCachedTechnologies(context);
                        for (int index = 0; index < data.length; index++) {
                            // Entries without a title or cover path are neither listed nor
                            // written. Their ids still count as current for the deletion below,
                            // because deleteStaleArticles gets the whole array.
                            if (!TextUtils.isEmpty(data[index].getTitle()) && !TextUtils.isEmpty(data[index].getCoverPicUri())) {
                                //把他加入到视频或者文章列表中去
                                ArticleAdapter.Item item = new ArticleAdapter.Item();
                                item.setTitle(data[index].getTitle());
                                item.setAuthor(data[index].getAuthor());
                                item.setId(data[index].getId());
                                item.setReadCount(data[index].getReadCount());
                                item.setPraiseCount(data[index].getPraiseCount());
                                item.setVideo(data[index].getVideoPlay() == 1);
                                item.setDefaultCover(data[index].getCoverPicAddress() == 0);
                                //多媒体的播放时长
                                long duration = data[index].getVideoTime();
                                //格式化播放时间
                                String playTime = formatDuration(duration);
                                item.setDuration(playTime);

                                String coverUrl = ViewUtils.joinUrl(baseUrl, data[index].getCoverPicUri());
                                item.setCoverUrl(coverUrl);

                                String authorPicUri = ViewUtils.joinUrl(baseUrl, data[index].getAuthorPic());
                                item.setAuthorPicUrl(authorPicUri);

                                item.setFirstReviewTime(data[index].getFirstReviewTime());

                                item.setVideoType(data[index].getVideoType());
                                result.add(item);

                                // The row mirrors the item and adds the fields read elsewhere. URL
                                // fields are set only when the joined path is non-empty, so an
                                // update leaves a stored URL in place rather than overwriting it
                                // with an empty value.
                                final int articleId = data[index].getId();
                                ContentValues values = new ContentValues();
                                values.put("subject_id", articleId);
                                values.put("title", data[index].getTitle());
                                values.put("cover_Pic_Address", data[index].getCoverPicAddress());
                                if (!TextUtils.isEmpty(coverUrl)) {
                                    values.put("cover_pic_url", coverUrl);
                                }
                                if (!TextUtils.isEmpty(authorPicUri)) {
                                    values.put("profile_photo", authorPicUri);
                                }
                                values.put("artificial_label", data[index].getArtificialLabel());

                                String contentPath = ViewUtils.joinUrl(baseUrl, data[index].getContent());

                                // The article body is looked up from its content path and stored
                                // only when non-empty.
                                String contentHtml = WebViewUtils.fetchHtml(contentPath);
                                if (!TextUtils.isEmpty(contentHtml)) {
                                    values.put("content_html", contentHtml);
                                }
                                if (!TextUtils.isEmpty(contentPath)) {
                                    values.put("content_url", contentPath);
                                }
                                values.put("pageview_count", data[index].getReadCount());
                                values.put("praise_count", data[index].getPraiseCount());
                                values.put("net_modify_time", data[index].getModifyTime());
                                values.put("firstReviewTime", data[index].getFirstReviewTime());
                                values.put("version", data[index].getVersion());
                                values.put("share_dec", data[index].getShareDesc());
                                values.put("share_link", data[index].getShareLink());

                                String sharedIconPath = ViewUtils.joinUrl(baseUrl, data[index].getShareIconUri());
                                if (!TextUtils.isEmpty(sharedIconPath)) {
                                    values.put("share_icon_url", sharedIconPath);
                                }

                                String contentPicUri = ViewUtils.joinUrl(baseUrl, data[index].getContentPicUri());
                                if (!TextUtils.isEmpty(contentPicUri)) {
                                    values.put("pic_url", contentPicUri);
                                }

                                values.put("has_video", data[index].getVideoPlay());

                                String videoUri = ViewUtils.joinUrl(baseUrl, data[index].getVideoUrl());
                                if (!TextUtils.isEmpty(videoUri)) {
                                    values.put("video_url", videoUri);
                                }
                                values.put("video_time", duration);
                                values.put("show_in_hiboard", data[index].getHiBoardShow());
                                values.put("hiboard_title", data[index].getHiBoardTitle());
                                values.put("hiboard_content", data[index].getHiBoardContent());

                                values.put("product_name", data[index].getProductName());
                                values.put("has_product_entrance", data[index].getProductEnter());
                                values.put("product_link", data[index].getProductLink());
                                values.put("source_type", data[index].getType());
                                values.put("author_id", data[index].getAuthorId());
                                values.put("author_name", data[index].getAuthor());
                                // has_praise is reset to 0 on every write, for both updates and
                                // inserts.
                                values.put("has_praise", 0);

                                values.put("jump_app", data[index].getAppEnter());
                                values.put("intent_action", data[index].getAction());
                                values.put("intent_category", data[index].getCategory());
                                values.put("intent_extra", data[index].getAppExtra());
                                values.put("jump_package", data[index].getAppPackageName());
                                values.put("jump_page", data[index].getPageName());

                                String jumpIcon = ViewUtils.joinUrl(baseUrl, data[index].getAppPicFileUri());
                                values.put("video_type", data[index].getVideoType());

                                if (!TextUtils.isEmpty(jumpIcon)) {
                                    values.put("jump_app_icon", jumpIcon);
                                }
                                values.put("jump_app_name", data[index].getAppName());
                                // _id starts at -1 and is replaced only for inserts, where it
                                // becomes the entry's position in the response plus one; the third
                                // entry gets _id 3.
                                values.put("_id", -1);
                                // Ids already in the table are updated by subject_id, so a second
                                // load of the same response rewrites rows instead of adding new
                                // ones.
                                if (hasArticleId(articleId, cachedList)) {
                                    count += context.getContentResolver().update(SubjectContract.CONTENT_URI, values,
                                            "subject_id=? ", new String[]{String
                                                    .valueOf(articleId)});
                                    LogUtils2.info(TAG, "update");
                                } else {
                                    values.put("_id", index + 1);
                                    Uri uri = context.getContentResolver().insert(SubjectContract.CONTENT_URI, values);
                                    if (uri != null) {
                                        count++;
                                    }
                                    LogUtils2.verbose(TAG, "insert count = " + count);
                                }
                            }
                        }

                        // Runs after the loop, so rows just written are kept and any stored id
                        // missing from this response is removed.
                        deleteStaleArticles(context, data);
                        // Orders by getSortValue, highest first: values 5, 9 and 2 end up as 9, 5,
                        // 2. Ties keep their response order because Collections.sort is stable.
                        Collections.sort(result, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareHeat((ArticleAdapter.Item) lhs, (ArticleAdapter.Item) rhs);
                            }

                            int compareHeat(ArticleAdapter.Item lhs, ArticleAdapter.Item rhs) {
                                if (lhs.getSortValue() > rhs.getSortValue()) {
                                    return -1;
                                } else if (lhs.getSortValue() < rhs.getSortValue()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });

                        return result;
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());

                } catch (Exception e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                }
            }
            return null;
        }

        /**
         * Treats duration as seconds: 75 becomes 75000 ms and prints "01:15". Only minutes and
         * seconds are shown, so 3700 seconds prints "01:40".
         */
        private String formatDuration(long duration) {
            long milliSecond = 1000 * duration;
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss",
                    Locale.getDefault());
            // 时长按UTC格式化，避免时区偏移影响分钟数
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(milliSecond);
        }

        /**
         * Linear scan of the stored ids. An empty list returns false, so with an empty table every
         * entry is inserted.
         */
        private boolean hasArticleId(int articleId, ArrayList<TechnologyInfoEntry> cachedList) {
            if (cachedList.size() < 1) {
                return false;
            }
            for (int i = 0; i < cachedList.size(); i++) {
                if (articleId == cachedList.get(i).getId()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Deletes every table row whose subject_id is not in the given array, with the ids written
         * into an IN clause: ids 5 and 8 give " (5,8 ) ", and a single id 5 gives " (5 ) ". An
         * empty array leaves the string empty and deletes nothing, so an empty response never
         * clears the table.
         */
        private void deleteStaleArticles(Context context, TechnologyInfoEntry[] data) {
            StringBuilder builder = new StringBuilder();
            if (data.length == 1) {
                builder.append(" (");
                builder.append(data[0].getId());
                builder.append(" ) ");
            } else if (data.length > 1) {
                builder.append(" (");
                for (int index = 0; index < data.length; index++) {
                    if (index == data.length - 1) {
                        builder.append(data[index].getId());
                        builder.append(" ) ");
                    } else {
                        builder.append(data[index].getId());
                        builder.append(",");
                    }
                }
            }
            String staleIds = builder.toString();
            if (!TextUtils.isEmpty(staleIds)) {
                int deleteNum = context.getContentResolver().delete(SubjectContract.CONTENT_URI,
                        "subject_id NOT IN " + staleIds, null);
                LogUtils2.verbose(TAG, "disableBannerData delete " + deleteNum + " tips where not in " + staleIds);
            }
        }

        /**
         * Collects the subject_id of every stored row as entries with only the id set. On an
         * exception it logs and returns what it has, never null; the cursor is closed in every
         * case.
         */
        private ArrayList<TechnologyInfoEntry> queryCachedTechnologies(Context context) {
            ArrayList<TechnologyInfoEntry> result = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(SubjectContract.CONTENT_URI, new String[]{"subject_id"},
                        null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            TechnologyInfoEntry entry = new TechnologyInfoEntry();
                            entry.setId(cursor.getInt(0));
                            result.add(entry);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            } finally {
                if (null != cursor) {
                    cursor.close();
                    cursor = null;
                }
            }
            return result;
        }

        /**
         * Builds the dataInfo value "id,version;id,version" with one pair per stored id. The query
         * sorts by id and then version, both descending, so the first row seen for an id carries
         * its highest version and the checks below drop the later rows: rows (9,3), (9,2), (4,1)
         * give "9,3;4,1". An empty table gives an empty string.
         */
        public String buildIdVersionString(Context context) {
            String idVersionString = "";
            Cursor cursor = null;
            ContentResolver resolver = context.getContentResolver();
            if (null != resolver) {
                try {
                    cursor = resolver.
                            query(SubjectContract.CONTENT_URI,
                                    new String[]{"subject_id", "version"},
                                    null, null,
                                    "subject_id DESC,version DESC");
                    if (cursor != null && cursor.moveToFirst()) {
                        idVersionString = "";
                        do {
                            int idColumnIndex = cursor.getColumnIndex("subject_id");
                            int verColumnIndex = cursor.getColumnIndex("version");
                            int id = cursor.getInt(idColumnIndex);
                            int versionName = cursor.getInt(verColumnIndex);
                            if (TextUtils.isEmpty(idVersionString)) {
                                idVersionString = id + "," + versionName;
                            } else {
                                // The prefix and ";id," checks stop an id from matching a longer
                                // one: ";9," is not found in ";19,", so 19 and 9 are both kept.
                                if (!idVersionString.startsWith(id + "," + versionName)
                                        && !idVersionString.startsWith(id + ",")
                                        && idVersionString.indexOf(";" + id + "," + versionName) < 0
                                        && idVersionString.indexOf(";" + id + ",") < 0) {
                                    idVersionString = idVersionString + ";" + id + "," + versionName;
                                }
                            }

                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }
            return idVersionString;
        }

        /**
         * A cancelled task gets this call instead of onPostExecute, so it never touches the views
         * or the activity's fields.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
