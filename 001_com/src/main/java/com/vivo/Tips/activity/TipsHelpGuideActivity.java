/*
 * Routes an in-app help request to the right screen. It reads a jump id, package name, version and
 * filter flag from the launching intent, fetches content for them on a background task, and then
 * does one of three things: launches a tips list, function page or aggregation screen and
 * finishes, hosts an H5 banner fragment in place, or shows a network exception view. Every load
 * goes through loadContent, which is called from onResume, network reconnection, the refresh
 * button and privacy confirmation, and is gated on privacy consent. The handled flag stops further
 * loads once a result has been routed successfully.
 */
package com.vivo.Tips.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.FunctionEntry;
import com.vivo.Tips.data.entry.SdkContentEntry;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.fragment.PelroTecFragment;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FfpmReporter;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.TipsToolbar;
import com.vivo.mvvm.aggregation.activity.AggregationActivity;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.tips.bean.TipsEntry;

import app.aggregation.AggregationInfoDeserializer;
import app.net.ResponseParser;
import app.tips.TipJsonDeserializer;
import app.tips.intent.TipsDetailIntents;
import app.usetime.StatsReporter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TipsHelpGuideActivity extends BaseExportActivity {
    private NetworkExceptionView networkExceptionView;
    private CommonLoadingView loadingView;
    private TipsToolbar toolbar;

    private String appPkg;
    /**
     * Filled from intent extras in initData; jumpId and appVersion default to -1 there, and
     * loadContent rejects any value of zero or below.
     */
    private int jumpId;
    private int appVersion;
    private boolean needFilter;
    private LoadTask loadTask;

    /**
     * Set in onStop and cleared in onResume so that reconnect events arriving while the activity
     * is in the background do not start a load.
     */
    private boolean isStopped;
    /**
     * Set only when a non-null entry arrives; the delayed loading-view runnable checks it so a
     * fast response never flashes the spinner.
     */
    private boolean hasLoaded = false;
    /**
     * True once a result was routed successfully; from then on loadContent returns at once, so
     * later onResume or reconnect calls do not refetch.
     */
    private boolean handled = false;
    /**
     * Makes the open methods report success without launching anything, so a load that finishes
     * after back was pressed does not open a new screen.
     */
    private boolean backPressed = false;

    @Override
    protected boolean shouldShowWarning() {
        return true;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // Reloads only on a reconnect, with privacy agreed and the activity not stopped;
        // loadContent still skips the load if a result was already handled.
        SharedPrefUtils sp = SharedPrefUtils.getInstance();
        LogUtils2.logVerboseAlt("TipsHelpGuideActivity", "netChanged ");
        if (!sp.isPrivacyAgreed()) {
            return;
        }
        if (!isConnected) {
            return;
        }
        if (isStopped) {
            return;
        }
        loadContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tips_help_guide;
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void initAfterCheck(Bundle bundle) {
        super.initAfterCheck(bundle);
        initViews();
        initData();
    }

    /**
     * Any exception leaves the fields at their defaults, and loadContent then treats those as
     * invalid input and shows the exception view.
     */
    private void initData() {
        try {
            Intent intent = getIntent();
            jumpId = intent.getIntExtra("jumpId", -1);
            appPkg = intent.getStringExtra("appPkg");
            appVersion = intent.getIntExtra("appVersion", -1);
            needFilter = intent.getBooleanExtra("needFilter", false);
            LogUtils2.logVerbose("TipsHelpGuideActivity", "initData, mJumpId：" + jumpId +
                    ", mAppPkg：" + appPkg + ", mAppVersion：" + appVersion + ", mFilter：" + needFilter);
            // The launch is reported through reportEvent before privacy consent and through
            // reportEventValue after it.
            boolean r = SharedPrefUtils.getInstance().isPrivacyAgreed();
            if (!r) {
                StatsReporter.reportEvent(27, 1, appPkg, String.valueOf(jumpId));
            } else {
                StatsReporter.reportEventValue(27, 1, appPkg, String.valueOf(jumpId));
            }
        } catch (Exception e) {
        }
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        loadingView = findViewById(R.id.loading_view);
        networkExceptionView = findViewById(R.id.network_exception);
        // The refresh button retries the whole load path, including the privacy and parameter
        // checks.
        networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });

    }

    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * Only status 5 from the banner fragment is acted on; it hides the toolbar and the loading
     * view that stayed up while the banner loaded.
     */
    private void handleFragmentState(int state) {
        if (state == 5) {
            DarkModeUtils.setVisibility(toolbar, View.GONE);
            DarkModeUtils.setVisibility(loadingView, View.GONE);
        }
    }

    private static void showBanner(PelroTecFragment bannerFragment, PelroTec banner) {
        bannerFragment.loadUrl(banner);
    }

    /**
     * Ordered gate before any fetch: stop if already handled, require privacy consent, require
     * valid launch parameters, then replace any running task with a new one.
     */
    private void loadContent() {
        if (handled) {
            return;
        }
        boolean r = SharedPrefUtils.getInstance().isPrivacyAgreed();
        if (!r) {
            // privacyDialog comes from the base class; checking it keeps repeated calls from
            // stacking warning dialogs, and onConfirmed re-enters loadContent after consent.
            if (privacyDialog == null) {
                showWarningDialog(false);
            }
            return;
        }
        // For example, a launch without a jumpId extra gives -1 and goes straight to the exception
        // view without a network call.
        if (jumpId <= 0 || TextUtils.isEmpty(appPkg) || appVersion <= 0) {
            showExceptionState();
            return;
        }
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest task
        // can route a result.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the activity through a WeakReference so a pending fetch does not keep a destroyed
     * activity alive; every phase checks the reference before use.
     */
    private static class LoadTask extends AsyncTask<Void, Void, SdkContentEntry> {
        private WeakReference activityRef;

        LoadTask(TipsHelpGuideActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        protected SdkContentEntry doInBackground(Void... params) {
            if (this.activityRef == null) {
                return null;
            }
            TipsHelpGuideActivity activity = (TipsHelpGuideActivity) this.activityRef.get();
            if (activity == null) {
                return null;
            }
            // The start time feeds the minimum-duration wait at the end of doInBackground.
            long startTime = System.currentTimeMillis();
            AppInfoUtils.loadAppData("TipsHelpGuideActivity");
            Map<String, String> infoMap = ViewUtils.getReportParams();
            infoMap.put("appInfo", AppInfoUtils.getAppInfo(activity));
            infoMap.put("metaDataInfo", AppInfoUtils.getMetaInfo(activity));
            infoMap.put("entryId", String.valueOf(activity.jumpId));
            infoMap.put("appPackageName", activity.appPkg);
            infoMap.put("versionCode", String.valueOf(activity.appVersion));
            // The flag is inverted for the request: needFilter true sends "0" and false sends "1".
            infoMap.put("filter", activity.needFilter ? "0" : "1");
            SdkContentEntry entry = ResponseParser.fetchSdkContent(infoMap, "LoadData",
                    NetUtils.getInstance(activity).getSdkContentUrl());
            // Read after the fetch because onPreExecute cleared this key; the value becomes the
            // base for the deserializers and the banner URL.
            String baseUrl = ResponseParser.getBaseUrl("LoadData");
            try {
                LogUtils2.logVerboseAlt("TipsHelpGuideActivity", "contentType" + entry.getType());
                Gson gson = TipsApplication.getGson();
                // Tips and aggregation info need this Gson, whose adapters receive baseUrl, while
                // the plain application Gson is enough for the banner.
                Gson deserializerGson = new GsonBuilder()
                        .registerTypeAdapter(SingleTip.class, new TipJsonDeserializer(baseUrl))
                        .registerTypeAdapter(AggregationInfo.class, new AggregationInfoDeserializer(baseUrl))
                        .create();
                // The raw jumpContent is turned back into JSON and parsed again as the typed
                // object for its content type; any other type is returned unchanged and handled by
                // the default branch of onPostExecute.
                int contentType = entry.getType();
                switch (contentType) {
                    case 20: {
                        AggregationInfo ai = deserializerGson.fromJson(gson.toJson(entry.getJumpContent()),
                                AggregationInfo.class);
                        entry.setAggregationInfo(ai);
                        break;
                    }
                    case 3: {
                        PelroTec banner = gson.fromJson(gson.toJson(entry.getJumpContent()), PelroTec.class);
                        banner = activity.buildH5Banner(banner, baseUrl);
                        entry.setH5Template(banner);
                        break;
                    }
                    case 5: {
                        // Type 5 content must be a JSON array; each element is deserialized on its
                        // own and kept in array order.
                        JsonArray data = new JsonParser().parse(gson.toJson(entry.getJumpContent())).getAsJsonArray();
                        List<SingleTip> tipList = new ArrayList();
                        for (JsonElement jsonElement : data) {
                            SingleTip singleTip = deserializerGson.fromJson(jsonElement, SingleTip.class);
                            tipList.add(singleTip);
                        }
                        entry.setTips(tipList);
                        break;
                    }
                    case 1: {
                        FunctionEntry functionEntry = deserializerGson.fromJson(
                                gson.toJson(entry.getJumpContent()), FunctionEntry.class);
                        entry.setFunctionEntryNew(functionEntry);
                        break;
                    }
                }
                // For example, if the work took 120 ms the thread sleeps 230 ms. This sits inside
                // the try, so a parse failure skips the wait.
                long endTime = System.currentTimeMillis() - startTime;
                // keep the loading state visible for at least 350 ms
                if (endTime < 350) {
                    try {
                        Thread.sleep(350 - endTime);
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable("TipsHelpGuideActivity", "error : " + e.getMessage(), e);
            }
            // The entry is returned even if parsing failed, so onPostExecute may see it without
            // its typed field and treat that type as unsuccessful.
            return entry;
        }

        @Override
        protected void onPostExecute(SdkContentEntry entry) {
            super.onPostExecute(entry);
            if (this.activityRef == null) {
                return;
            }
            TipsHelpGuideActivity activity = (TipsHelpGuideActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            // A null entry falls through to hiding the loading view and showing the exception
            // state below.
            if (entry != null) {
                activity.hasLoaded = true;
                int type = entry.getType();
                LogUtils2.logControlled("TipsHelpGuideActivity", "contentType" + type);
                // The jump-complete broadcast goes out for any non-null entry before routing,
                // whatever the routing outcome.
                activity.sendJumpComplete(entry.getControlType());
                boolean success = false;
                switch (type) {
                    case 1: {
                        FunctionEntry functionEntry = entry.getFunctionEntryNew();
                        if (functionEntry != null) {
                            LogUtils2.logVerboseAlt("TipsHelpGuideActivity", "size" + functionEntry.getTips().size());
                            success = activity.openFunctionPage(functionEntry);
                            break;
                        }
                        break;
                    }
                    case 3: {
                        PelroTec banner = entry.getH5Template();
                        if (banner != null) {
                            LogUtils2.logVerboseAlt("TipsHelpGuideActivity", "id = " + banner.getBannerId());
                            LogUtils2.logVerboseAlt("TipsHelpGuideActivity", "banner = " + banner.getJumpH5Url());
                            success = true;
                            activity.showH5Banner(banner);
                            break;
                        } else {
                            // A type 3 entry with no banner reports a launch failure and leaves
                            // success false, so the exception view is shown.
                            FfpmReporter.reportSourceLaunch(activity, "4", activity.jumpId);
                            break;
                        }
                    }
                    case 5: {
                        List<SingleTip> tipList = entry.getTips();
                        if (tipList != null && tipList.size() >= 1) {
                            LogUtils2.logVerboseAlt("TipsHelpGuideActivity", "size = " + tipList.size());
                            success = activity.openTipsList(tipList, entry.getTitle());
                            break;
                        }
                        break;
                    }
                    case 20: {
                        AggregationInfo info = entry.getAggregationInfo();
                        if (info != null) {
                            // With all three aggregation lists empty while the network is up, a
                            // notice is reported but the aggregation screen is still opened.
                            if ((info.getEntryCategoryVOS() == null || info.getEntryCategoryVOS().size() == 0)
                                    && ((info.getSpecialInfoAggregationVOS() == null || info.getSpecialInfoAggregationVOS().size() == 0)
                                    && (info.getTemplateAggregationVOS() == null || info.getTemplateAggregationVOS().size() == 0))
                                    && NetUtils.getInstance().isNetworkAvailable()) {
                                FfpmReporter.reportNotice("10036_16_2", activity.appPkg,
                                        activity.buildCommonParams(activity).toString());
                            }
                            success = activity.openAggregation(info);
                            break;
                        } else if (NetUtils.getInstance().isNetworkAvailable()) {
                            FfpmReporter.reportNotice("10036_16_1", activity.appPkg,
                                    activity.buildCommonParams(activity).toString());
                            break;
                        }
                        break;
                    }
                    // Unknown types count as success, so the activity finishes without opening
                    // anything.
                    default:
                        success = true;
                        break;
                }
                // A failed result leaves handled false, which lets a refresh, reconnect or resume
                // try again.
                activity.handled = success;
                // A successfully shown type 3 banner keeps this activity open to host the web
                // banner fragment. Its loading view is hidden later by handleFragmentState on
                // state 5. Every other result either finishes here or shows the exception view.
                if (type != 3 || !success) {
                    ViewUtils.setVisibilitySafe(activity.loadingView, View.GONE);
                    if (success) {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
                        return;
                    }
                    activity.showExceptionState();
                    return;
                }
                return;
            }
            // Reached only when the entry is null.
            ViewUtils.setVisibilitySafe(activity.loadingView, View.GONE);
            activity.showExceptionState();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.activityRef == null) {
                return;
            }
            final TipsHelpGuideActivity activity = (TipsHelpGuideActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Clearing the cached base URL means showExceptionState can only see a value stored by
            // this run's fetch, so an empty one selects exception type 2.
            ResponseParser.removeBaseUrl("LoadData");
            if (activity.networkExceptionView != null) {
                activity.networkExceptionView.hide();
            }
            if (activity.loadingView != null) {
                // The loading view appears only if no result has arrived 200 ms after the task
                // starts.
                activity.loadingView.postDelayed(new Runnable() {
                    public void run() {
                        if (activity == null) {
                            return;
                        }
                        if (!activity.hasLoaded) {
                            ViewUtils.setVisibilitySafe(activity.loadingView, View.VISIBLE);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Adds fixed query parameters to the banner URL and resolves it against baseUrl. For example,
     * "page?id=1" gets "&deviceType=..." appended, while "page" gets "?deviceType=...". jumpH5Url
     * must be non-null, because a null value throws in the StringBuilder constructor.
     */
    private PelroTec buildH5Banner(PelroTec banner, String baseUrl) {
        banner.setType(8);
        String jumpH5Url = banner.getJumpH5Url();
        StringBuilder temp = new StringBuilder(jumpH5Url);
        String connector;
        if (jumpH5Url.contains("?")) {
            connector = "&";
        } else {
            connector = "?";
        }
        temp.append(connector);
        temp.append("deviceType").append("=").append(ViewUtils.getDeviceType())
                .append("&").append("isiqoo").append("=").append(ViewUtils.isIqoo())
                .append("&").append("share").append("=").append("true")
                .append("&").append("jumpApp").append("=").append("true")
                .append("&").append("pageFrom").append("=").append("app");
        jumpH5Url = temp.toString();
        // The relative URL with the extra parameters is combined with the server base URL through
        // ViewUtils.joinUrl.
        jumpH5Url = ViewUtils.joinUrl(baseUrl, jumpH5Url);
        banner.setJumpH5Url(jumpH5Url);
        return banner;
    }

    /**
     * Builds the same parameter map that LoadTask sends, minus the "vaid" entry, and uses it for
     * the notices reported in the type 20 branch.
     */
    private Map buildCommonParams(Context context) {
        Map infoMap = ViewUtils.getReportParams();
        infoMap.put("appInfo", AppInfoUtils.getAppInfo(context));
        infoMap.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
        infoMap.put("entryId", String.valueOf(this.jumpId));
        infoMap.put("appPackageName", this.appPkg);
        infoMap.put("versionCode", String.valueOf(this.appVersion));
        infoMap.put("filter", this.needFilter ? "0" : "1");
        infoMap.remove("vaid");
        return infoMap;
    }

    /**
     * The tips list screen gets a new ArrayList copy of the tips and a Category made from jumpId
     * and the entry title.
     */
    private boolean openTipsList(List<SingleTip> tipList, String tips) {
        if (this.backPressed) {
            return true;
        }
        Intent intent = TipsDetailIntents.buildEntryIntent(this, new TipsEntry(new ArrayList(tipList)
                , new Category(this.jumpId, tips)), -1, "help_guide");
        intent.putExtra("show_pkg", this.appPkg);
        intent.putExtra("isHelpGuideSdk", true);
        intent.putExtra("hide_share", true);
        // The return value becomes the success flag in onPostExecute, so a failed launch leads to
        // the exception view instead of finishing.
        return IntentUtils.startActivitySafely(this, intent, 0);
    }

    private boolean openFunctionPage(FunctionEntry functionEntry) {
        if (this.backPressed) {
            return true;
        }
        // The entry and launch details travel as Bundle extras, so FunctionEntry must be
        // Serializable.
        Intent intent = new Intent(this, AuthorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("function_data", functionEntry);
        bundle.putString("show_pkg", this.appPkg);
        bundle.putString("control_id", String.valueOf(this.jumpId));
        bundle.putString("appVersion", String.valueOf(this.appVersion));
        bundle.putBoolean("isHelpGuideSdk", true);
        intent.putExtras(bundle);
        return IntentUtils.startActivitySafely(this, intent, 0);
    }

    /**
     * The banner fragment replaces the container contents, and this activity stays open to host
     * it.
     */
    private void showH5Banner(PelroTec banner) {
        // The banner is tagged with the launch parameters as strings before the fragment loads it.
        banner.setJumpId(String.valueOf(jumpId));
        banner.setAppPkg(appPkg);
        banner.setAppVer(String.valueOf(appVersion));
        PelroTecFragment bannerFragment = new PelroTecFragment(false);
        // Status callbacks from the fragment drive handleFragmentState, which hides the toolbar
        // and loading view on status 5.
        bannerFragment.setLoadStatusListener(status -> handleFragmentState(status));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, bannerFragment).commit();
        // commit() does not run the transaction immediately, so loadUrl is posted to the decor
        // view to run on a later main-thread pass, after the fragment has been added.
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                showBanner(bannerFragment, banner);
            }
        });
    }

    /**
     * Same pattern as openFunctionPage: the info goes in as a Serializable extra, along with
     * jumpId, the package and a fixed "together_page" source tag.
     */
    private boolean openAggregation(AggregationInfo info) {
        if (this.backPressed) {
            return true;
        }
        Intent intent = new Intent(this, AggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("aggregation_key", info);
        bundle.putString("control_id", String.valueOf(this.jumpId));
        bundle.putString("show_pkg", this.appPkg);
        bundle.putString("cfrom", "together_page");
        bundle.putBoolean("isHelpGuideSdk", true);
        intent.putExtras(bundle);
        return IntentUtils.startActivitySafely(this, intent, 0);
    }

    @Override
    protected void onResumeContent() {
        // On every resume the base class refreshes its privacy warning state; onResume then starts
        // the load.
        refreshSaveWarning();
    }

    @Override
    protected void onConfirmed() {
        loadContent();
    }

    @Override
    protected void onRejected() {
        // Refusing consent closes the screen, since no content can be fetched without it.
        finish();
    }

    /**
     * Picks the exception type in order: 1 when the network is down, 2 when no base URL was stored
     * for "LoadData", otherwise 3.
     */
    private void showExceptionState() {
        if (networkExceptionView != null) {
            networkExceptionView.show();
            if (!NetUtils.getInstance().isNetworkAvailable()) {
                networkExceptionView.setExceptionType(1);
            } else if (TextUtils.isEmpty(ResponseParser.getBaseUrl("LoadData"))) {
                networkExceptionView.setExceptionType(2);
            } else {
                networkExceptionView.setExceptionType(3);
            }
        }
    }

    /**
     * Tells the calling app that the jump finished and which controlType the content had.
     */
    private void sendJumpComplete(int controlType) {
        Intent intent = new Intent();
        intent.setAction("com.vivo.Tips.ACTION_JUMP_COMPLETE");
        // setPackage limits delivery of the broadcast to the app named by appPkg.
        intent.setPackage(appPkg);
        intent.putExtra("jumpId", jumpId);
        intent.putExtra("appPkg", appPkg);
        intent.putExtra("typeId", controlType);
        // appVersion is added only when it is positive; loadContent has already rejected values of
        // zero or below before any fetch.
        if (appVersion > 0) {
            intent.putExtra("appVersion", appVersion);
        }
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The flag is set after the base handling. It makes the open methods return true without
        // launching, so a result that arrives later is marked handled instead of opening a screen.
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before loadContent lets reconnect events trigger loads again, and the
        // call itself retries any load that has not been handled yet.
        isStopped = false;
        loadContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        // A running fetch is cancelled when the activity leaves the foreground, and onResume
        // starts a new one if the result is still unhandled.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }
}
