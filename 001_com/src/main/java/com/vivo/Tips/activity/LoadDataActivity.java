/*
 * Sends an incoming launch to the matching tips screen after fetching a description of the target
 * from the network. After the base activity's check, initAfterCheck finds the views, reads the
 * launch extras and calls loadData. loadData runs LoadDataTask when a positive skill_author_id
 * arrived, SmartNotiTask when a className arrived, and otherwise shows the error view. Each task
 * holds the activity through a WeakReference, fetches one object through ResponseParser on a pool
 * thread, then on the main thread starts the chosen activity and finishes this one, or shows the
 * exception view when the result is null or the launch fails.
 */
package com.vivo.Tips.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.net.ResponseParser;
import app.tips.intent.TipsDetailIntents;
import app.usetime.StatsReporter;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.FunctionEntry;
import com.vivo.Tips.data.entry.SmartNotiInfo;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class LoadDataActivity extends BaseExportActivity {

    /**
     * The three views are looked up in initViews, which runs after super.initAfterCheck, so most
     * code that touches them checks for null first.
     */
    private VToolbar toolbar;
    private NetworkExceptionView exceptionView;
    private CommonLoadingView loadingView;

    /**
     * The task references are kept so that a repeated loadData (refresh button, network change,
     * confirmation) can cancel a still-running task of the same kind before starting a new one.
     */
    private LoadDataTask loadTask;
    private SmartNotiTask smartNotiTask;

    private boolean fromSkill; // 是否从语音跳转过来的
    private boolean learnMore;
    /**
     * Defaults to true when the extra is absent; when true, AuthorActivity and MainActivity are
     * started with NEW_TASK|CLEAR_TASK, and the value is also passed to
     * BannerActivity.launchBanner.
     */
    private boolean newTaskFlag;
    private int skillAuthorId; // 跳转的作者id

    /**
     * Set only when LoadDataTask gets a non-null entry; the delayed runnable in onPreExecute reads
     * it to decide whether the loading view should still appear.
     */
    private boolean contentLoaded = false;

    /**
     * Extras read from the launch intent; SmartNotiTask sends className as appPageName and uses
     * the other four for navigation extras and the local report.
     */
    private String className; // 场景智能提醒传过来的页面，为空表示不是场景智能提醒
    private String packageName;
    private String notifyTitle;
    private String notifyContent;
    private String cfrom;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected boolean shouldShowWarning() {
        return true;
    }

    @Override
    protected void onConfirmed() {
        loadData();
    }

    @Override
    protected void onRejected() {
        finish();
    }

    private void onErrorBackClick(View view) {
        finish();
    }

    /**
     * Order matters: a positive skillAuthorId wins over className, so a launch with both runs only
     * LoadDataTask. With the defaults (skill_author_id -1, no className) the error state is shown
     * at once. When the shared-preference data is not ready, no request is made and the warning
     * dialog is shown instead; onConfirmed calls back into this method.
     */
    private void loadData() {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        if (!prefUtils.isDataReady()) {
            if (toolbar != null) {
                toolbar.setNavigationIcon(3909);
                toolbar.setNavigationOnClickListener(this::onBackClick);
            }

            showWarningDialog(false);
        } else {
            if (skillAuthorId > 0) {
                // With AsyncTask, cancel(true) also interrupts the worker, and a cancelled task
                // gets onCancelled instead of onPostExecute, so the old task can no longer
                // navigate.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                loadTask = new LoadDataTask(this);
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (!TextUtils.isEmpty(className)) {
                if (smartNotiTask != null && smartNotiTask.getStatus() == AsyncTask.Status.RUNNING) {
                    smartNotiTask.cancel(true);
                }
                smartNotiTask = new SmartNotiTask(this);
                smartNotiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                showErrorState();
            }
        }
    }

    /**
     * Back navigation here finishes the activity; the exception view is given the
     * "smartnotification" type whichever task failed.
     */
    private void showErrorState() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(3909);
            toolbar.setNavigationOnClickListener(this::onErrorBackClick);
        }

        if (exceptionView != null) {
            exceptionView.show();
            exceptionView.setExceptionTypeAuto("smartnotification");
        }
    }

    /**
     * Static nested class with a WeakReference, so a pending task does not hold the activity alive
     * through an implicit outer reference.
     */
    private static class LoadDataTask extends AsyncTask<Void, Void, FunctionEntry> {

        private WeakReference<LoadDataActivity> activityRef;

        LoadDataTask(LoadDataActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (activityRef == null) {
                return;
            }

            LoadDataActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Called with the same "LoadData" tag that the fetch in doInBackground uses, before
            // the request starts.
            ResponseParser.removeBaseUrl("LoadData");

            if (activity.exceptionView != null) {
                activity.exceptionView.hide();
            }

            if (activity.loadingView != null) {
                // The loading view only appears if no result has arrived within 500 ms, so fast
                // responses never show it; onPostExecute sets contentLoaded and hides the view.
                activity.loadingView.postDelayed(() -> {
                    if (activity == null) {
                        return;
                    }
                    if (!activity.contentLoaded) {
                        ViewUtils.setVisibilitySafe(activity.loadingView, View.VISIBLE);
                    }
                }, 500);
            }
        }

        @Override
        protected FunctionEntry doInBackground(Void... params) {
            if (activityRef == null) {
                return null;
            }

            LoadDataActivity activity = activityRef.get();

            if (activity == null) {
                return null;
            }

            // Elapsed time is measured around the fetch to enforce a 350 ms minimum: a fetch
            // taking 120 ms sleeps another 230 ms, one taking 400 ms does not sleep.
            final long loadBegin = System.currentTimeMillis();

            AppInfoUtils.loadAppData(LoadDataActivity.class.getSimpleName());
            Map<String, Object> reportParams = ViewUtils.getReportParams();
            reportParams.put("appInfo", AppInfoUtils.getAppInfo(activity));
            reportParams.put("metaDataInfo", AppInfoUtils.getMetaInfo(activity));
            // The author id is sent as a string; loadData only starts this task when it is
            // positive.
            reportParams.put("id", String.valueOf(activity.skillAuthorId));

            // 从Http工具类中取出解析好的数据
            FunctionEntry entry =
                    (FunctionEntry)
                            ResponseParser.fetchObject(
                                    reportParams,
                                    "LoadData",
                                    NetUtils.getInstance(activity).getFunctionPageUrl(),
                                    FunctionEntry.class);
            final long loadEnd = System.currentTimeMillis();

            final long loadTime = loadEnd - loadBegin;
            final long MIN_LOAD_TIME = 350;
            if (loadTime < MIN_LOAD_TIME) {
                // Any exception from the sleep is swallowed, so the fetched entry is still
                // returned.
                try {
                    Thread.sleep(MIN_LOAD_TIME - loadTime);
                } catch (Exception e) {
                }
            }

            return entry;
        }

        @Override
        protected void onPostExecute(FunctionEntry entry) {
            super.onPostExecute(entry);

            if (activityRef == null) {
                return;
            }

            LoadDataActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // The loading view is hidden before any branch, so it is gone on success and on error
            // alike.
            ViewUtils.setVisibilitySafe(activity.loadingView, View.GONE);

            if (entry != null) {
                activity.contentLoaded = true;
                int typeId = -1;
                int contentType = entry.getContentType();
                List<SingleTip> tips = entry.getTips();
                // The first tip's id becomes typeId for every branch. With no tips, only
                // contentType 1 (author page, which needs the whole entry but no tip id) goes on;
                // every other type shows the "LoadData" exception and stays on this screen.
                if (!CollectionUtil.isIndexOutOfBounds(tips, 0)) {
                    SingleTip tip = tips.get(0);
                    typeId = tip.getId();
                } else {
                    if (1 != contentType) {
                        activity.exceptionView.show();
                        activity.exceptionView.setExceptionTypeAuto("LoadData");
                        return;
                    }
                }

                LogUtils2.logControlled(
                        "LoadDataActivity",
                        "contentType" + contentType + " ,id:" + typeId);

                // Content types map to screens: 1 author page, 2, 3 and 6 banner pages with modes
                // 6, 5 and 8, 4 the main activity with typeId as discoveryId, 5 a category page.
                // An unknown type launches nothing but still reaches finish below.
                switch (contentType) {
                    case 1:
                        if (!activity.startAuthorActivity(entry)) {
                            activity.showErrorState();
                            return;
                        }
                        break;
                    case 2:
                        // The pending banner type is set to the author id before each banner
                        // launch; the banner branches do not check a launch result.
                        BannerActivity.setPendingBannerType(activity.skillAuthorId);
                        BannerActivity.launchBanner(
                                activity,
                                typeId,
                                6,
                                "sdk",
                                activity.newTaskFlag);
                        break;
                    case 3:
                        BannerActivity.setPendingBannerType(activity.skillAuthorId);
                        BannerActivity.launchBanner(
                                activity,
                                typeId,
                                5,
                                "sdk",
                                activity.newTaskFlag);
                        break;
                    case 4:
                        if (!activity.startMainActivity(typeId)) {
                            activity.showErrorState();
                            return;
                        }
                        break;
                    case 5:
                        if (tips != null && tips.size() > 0) {
                            // Joins the ids of non-null tips with ";", adding the separator only
                            // once the builder is non-empty: ids 12, null, 34 give "12;34".
                            StringBuilder ids = new StringBuilder();
                            for (int i = 0; i < tips.size(); i++) {
                                SingleTip tipItem = tips.get(i);
                                if (tipItem == null) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(ids.toString())) {
                                    ids.append(";");
                                }
                                ids.append(tipItem.getId());
                            }
                            Category category =
                                    new Category(entry.getId(), entry.getModuleName());
                            if (!activity.startCategoryActivity(category, ids.toString())) {
                                activity.showErrorState();
                                return;
                            }
                        } else {
                            activity.showErrorState();
                            return;
                        }
                        break;
                    case 6:
                        BannerActivity.setPendingBannerType(activity.skillAuthorId);
                        BannerActivity.launchBanner(
                                activity,
                                typeId,
                                8,
                                "sdk",
                                activity.newTaskFlag);
                        break;
                    default:
                        break;
                }

                // Reached only after a launch succeeded or was not checked, so this screen leaves
                // the back stack; both transition slots use the same fade-out animation.
                activity.finish();
                activity.overridePendingTransition(
                        R.anim.scene_anim_fade_out_seldom, R.anim.scene_anim_fade_out_seldom);
            } else {
                activity.showErrorState();
            }
        }
    }

    /**
     * Returns the result of the safe start so the caller can show the error state instead of
     * finishing. The fetched entry itself is passed along with the skill flags and cfrom; request
     * code 0.
     */
    private boolean startAuthorActivity(FunctionEntry entry) {
        Intent intent = new Intent(this, AuthorActivity.class);
        intent.putExtra("skill_author_id", skillAuthorId);
        if (newTaskFlag) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("from_skill", fromSkill);
        intent.putExtra("function_data", entry);
        intent.putExtra("learn_more", learnMore);
        intent.putExtra("cfrom", cfrom);
        return IntentUtils.startActivityForResultSafely(this, intent, 0);
    }

    /**
     * The discovery id is the first tip's id; the author id travels with it.
     */
    private boolean startMainActivity(int discoveryId) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("discoveryId", discoveryId);
        if (newTaskFlag) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("cfrom", cfrom);
        intent.putExtra("skill_author_id", skillAuthorId);
        return IntentUtils.startActivityForResultSafely(this, intent, 0);
    }

    /**
     * Unlike the other two launchers, no task flags are set here, and the detail page is told to
     * hide sharing.
     */
    private boolean startCategoryActivity(Category category, String ids) {
        Intent intent = TipsDetailIntents.buildLinkIdsIntent(this, category, ids, cfrom);
        intent.putExtra("hide_share", true);
        return IntentUtils.startActivitySafely(this, intent);
    }

    /**
     * The whole read is in one try block: if a read throws, the fields after it keep their
     * defaults (false, -1 or null) and the catch is silent.
     */
    private void initIntentData() {
        try {
            fromSkill = getIntent().getBooleanExtra("from_skill", false);
            learnMore = getIntent().getBooleanExtra("learn_more", false);
            newTaskFlag = getIntent().getBooleanExtra("new_task_flag", true);
            skillAuthorId = getIntent().getIntExtra("skill_author_id", -1);
            cfrom = getIntent().getStringExtra("cfrom");
            className = getIntent().getStringExtra("className");
            packageName = getIntent().getStringExtra("pkgName");
            notifyTitle = getIntent().getStringExtra("notify_title");
            notifyContent = getIntent().getStringExtra("notify_content");
            // Launch statistics: event 10 with the referrer for author launches, event 9 with the
            // source package for scene-reminder launches; both can fire for one intent.
            if (skillAuthorId > 0) {
                String referrer = ReflectionUtils.getReferrer(this);
                StatsReporter.reportSimple(10, referrer);
            }
            if (!TextUtils.isEmpty(className)) {
                StatsReporter.reportSimple(9,
                        packageName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The toolbar is used without a null check, so the layout must contain loading_toolbar;
     * setForceDarkAllowed needs API 29, hence the version guard.
     */
    private void initViews() {
        toolbar = findViewById(R.id.loading_toolbar);
        toolbar.setVToolbarBlureAlpha(0f);
        if (Build.VERSION.SDK_INT >= 29) {
            toolbar.setForceDarkAllowed(false);
        }

        loadingView = findViewById(R.id.common_loading_view);
        exceptionView =
                findViewById(R.id.exception_view);
        // The retry button reruns the full loadData decision, including the data-ready check.
        exceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The warning state is refreshed on each resumed content rather than in onResume.
     */
    @Override
    protected void onResumeContent() {
        refreshSaveWarning();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading_data;
    }

    @Override
    protected void onLayoutReady() {
    }

    /**
     * Views must exist and extras must be read before loadData, because loadData uses the toolbar,
     * skillAuthorId and className.
     */
    @Override
    protected void initAfterCheck(Bundle savedInstanceState) {
        super.initAfterCheck(savedInstanceState);
        initViews();
        initIntentData();
        loadData();
    }

    /**
     * A showing dialog is dismissed once the network is back; a reload happens only when data is
     * ready and connected, and this reloads even if a request is already running, which loadData
     * then cancels.
     */
    @Override
    protected void onNetworkChanged(boolean isConnected) {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        if (mainDialog != null && mainDialog.isShowing() && isConnected && !isFinishing()) {
            mainDialog.dismiss();
        }
        if (prefUtils.isDataReady()) {
            if (isConnected) {
                loadData();
            }
        }
    }

    /**
     * Same WeakReference pattern as LoadDataTask, but without the loading view or the 350 ms
     * minimum time.
     */
    private static class SmartNotiTask extends AsyncTask<Void, Void, SmartNotiInfo> {

        private WeakReference<LoadDataActivity> activityRef;

        SmartNotiTask(LoadDataActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (activityRef == null) {
                return;
            }

            LoadDataActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            if (activity.exceptionView != null) {
                activity.exceptionView.hide();
            }
        }

        @Override
        protected SmartNotiInfo doInBackground(Void... params) {
            if (activityRef == null) {
                return null;
            }

            LoadDataActivity activity = activityRef.get();

            if (activity == null) {
                return null;
            }

            AppInfoUtils.loadAppData(LoadDataActivity.class.getSimpleName());
            Map<String, Object> params4Request = ViewUtils.getReportParams();
            params4Request.put("appPageName", activity.className);
            params4Request.put("appInfo", AppInfoUtils.getAppInfo(activity));
            params4Request.put("metaDataInfo", AppInfoUtils.getMetaInfo(activity));

            return (SmartNotiInfo)
                    ResponseParser.fetchObject(
                            params4Request,
                            "smartnotification",
                            NetUtils.getInstance(activity).getAiNotificationUrl(),
                            SmartNotiInfo.class);
        }

        @Override
        protected void onPostExecute(SmartNotiInfo smartNotiInfo) {
            super.onPostExecute(smartNotiInfo);

            if (activityRef == null) {
                return;
            }

            LoadDataActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Type 1 opens a tip, through its scene when sceneId is positive and directly by tip
            // id otherwise; type 2 opens the main activity with typeId as discoveryId and
            // notification details. Any other type leaves navOK false and shows the error state.
            if (smartNotiInfo != null) {
                boolean navOK = false;
                if (smartNotiInfo.getType() == 1) {
                    int sceneId = smartNotiInfo.getSceneId();
                    if (sceneId > 0) {
                        navOK = TipsDetailIntents.startSceneId(
                                activity,
                                new Category(sceneId),
                                smartNotiInfo.getTypeId(),
                                activity.cfrom
                        );
                    } else {
                        navOK = TipsDetailIntents.startTipId(activity,
                                smartNotiInfo.getTypeId(),
                                activity.cfrom
                        );
                    }
                } else if (smartNotiInfo.getType() == 2) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("discoveryId", smartNotiInfo.getTypeId());
                    intent.putExtra("cfrom", "smart_notifiction");
                    intent.putExtra("notifi_id", smartNotiInfo.getId());
                    intent.putExtra("notifi_title", smartNotiInfo.getTitle());
                    intent.putExtra("package", activity.packageName);
                    navOK = IntentUtils.startActivitySafely(activity, intent);
                }

                // The local report is sent only for a successful navigation from a scene reminder,
                // that is with no positive author id and a non-empty className, carrying the
                // notification title and text.
                if (navOK) {
                    if (activity.skillAuthorId <= 0
                            && !TextUtils.isEmpty(activity.className)) {
                        ReportUtils.reportLocal(
                                "46|27|1|10", 1, 5,
                                "type", String.valueOf(smartNotiInfo.getType()),
                                "from_pkg", activity.packageName,
                                "page_name", activity.className,
                                "notice_title", activity.notifyTitle,
                                "description", activity.notifyContent);
                    }
                    activity.finish();
                    // This path uses the immediate fade animations, unlike the seldom fade used
                    // after LoadDataTask.
                    activity.overridePendingTransition(
                            R.anim.scene_anim_fade_in_immediately,
                            R.anim.scene_anim_fade_out_immediately);
                } else {
                    activity.showErrorState();
                }
            } else {
                activity.showErrorState();
            }
        }
    }
}
