/*
 * Shows the tips of one function entry, which arrives in the launching intent, and only loads them
 * once the user has accepted a warning. initAfterCheck reads the intent extras and builds the
 * views. It then either shows the warning dialog or loads at once, and onConfirmed loads after
 * acceptance. FunctionLoadTask takes the entry from the "function_data" extra off the main thread
 * and records each tip's read/new state. Back on the main thread it fills the adapter or shows the
 * exception view. The loaded entry is kept in a static field that onResumeContent uses to rebuild
 * the adapter and that the visibility reporting reads after scrolling stops.
 */
package com.vivo.Tips.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.FunctionEntry;
import com.vivo.Tips.data.entry.StateInfo;
import com.vivo.Tips.data.entry.TipsListEvent;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.fragment.OsLinearLayoutManager;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.InsetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ThemeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.TipsToolbar;
import com.vivo.mvvm.bean.SingleTip;

import app.adapter.FunctionTipsAdapter;
import app.net.ResponseParser;
import app.usetime.StatsReporter;
import androidx.core.view.ViewCompat;
import store.TipStateStore;
import ui.blur.RecyclerViewBlurHandler;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's status bar listener, so the adapter's scroll position can drive the
 * toolbar's look through onTopPercentChanged.
 */
public class AuthorActivity extends BaseExportActivity implements FunctionTipsAdapter.StatusBarListener {
    private static final String TAG = "AuthorActivity";
    private TipsToolbar toolbar;
    private VRecyclerView recyclerView;
    private FunctionTipsAdapter tipsAdapter;
    private OsLinearLayoutManager layoutManager;
    private LinearLayout contentLayout;
    private NetworkExceptionView exceptionView;
    private ImageView headerImage;
    private String appVersion;
    private FunctionLoadTask loadTask;
    /**
     * Static, so it is shared across instances. It is set on every successful load and cleared in
     * onDestroy, and onNetworkChanged reloads only while it is still null.
     */
    private static FunctionEntry cachedEntry;
    /**
     * Starts at 1. onPostExecute binds the adapter only while it is 1 or less, and lowers it after
     * a failed load only when it is above 1.
     */
    private int pageIndex = 1;
    private int skillId;
    private float scrollScale;
    private float minTitleHeight;
    private float scrollY;
    private int scrollOffsetX;
    private int scrollOffsetY;
    /**
     * Maps tip or banner ids to titles. reportVisibleTips checks it by value, so an item whose
     * title was already reported is not reported again.
     */
    private final Map reportedTitles = new HashMap();
    private boolean reportEnabled = false;
    private String showPkg;
    private String controlId;
    private boolean titleVisible = false;
    private float blurAlpha = 0f;
    private final float startAlpha = 0.3f;
    private final float endAlpha = 0.9f;
    private ValueAnimator fadeAnimator;
    private boolean isHelpGuideSdk;
    private boolean fromSkill;
    private boolean learnMore;
    @Override protected int getLayoutId() { return R.layout.activity_author; }
    @Override protected boolean shouldShowWarning() { return true; }

    @Override
    protected void onConfirmed() {
        // Accepting the warning starts the first load, which initAfterCheck skipped while the
        // warning was unconfirmed.
        reload();
    }

    @Override
    protected void onRejected() {
        // Rejecting closes the page; for SDK launches the close transition is played on
        // hostContext.
        finish();
        if (isHelpGuideSdk) {
            ViewUtils.playCloseTransition(hostContext);
        }
    }

    /** Stores read/new state for tips of the entry that are not known yet and syncs the current tip list. */
    private static void persistTipStates(AuthorActivity activity, FunctionEntry entry) {
        // A missing or wrongly typed extra reaches here as null, and then no state is written.
        if (entry == null) {
            return;
        }
        List<SingleTip> tips = entry.getTips();
        HashMap hashMap = TipStateStore.getStatesBySkill(entry.getId());
        // True when the skill has no stored states yet, as on a first visit. Every unknown tip is
        // then stored with newFlag 0, so not everything is marked new at once.
        boolean isEmpty = hashMap == null || hashMap.size() <= 0;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        try {
            for (SingleTip singleTip : tips) {
                StateInfo f = TipStateStore.getStateInfo(singleTip.getId());
                // A tip is inserted only when it is missing from the skill's map and also has no
                // stored state under its id in any skill.
                if (isEmpty || !hashMap.containsKey(singleTip.getId())) {
                    if (f == null) {
                        StateInfo stateInfo = new StateInfo();
                        stateInfo.setSceneId(singleTip.getSceneId());
                        stateInfo.setTitle(singleTip.getTitle());
                        stateInfo.setId(singleTip.getId());
                        stateInfo.setSkillId(entry.getId());
                        stateInfo.setHasRead(0);
                        // newFlag is 1 only when the skill already had stored states. The tip is
                        // then one that appeared after an earlier visit.
                        if (hashMap != null && hashMap.size() > 0) {
                            stateInfo.setNewFlag(1);
                        } else {
                            stateInfo.setNewFlag(0);
                        }
                        arrayList.add(stateInfo);
                    }
                }
                // Every tip, whether new or already known, adds a minimal id-plus-skill record to
                // the sync list.
                StateInfo u = new StateInfo();
                u.setSkillId(entry.getId());
                u.setId(singleTip.getId());
                arrayList2.add(u);
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
        // The sync list holds every tip that was processed, and the insert list holds only the new
        // ones; both go to the same state table.
        TipStateStore.syncStates(arrayList2, TipStateStore.STATE_TABLE);
        TipStateStore.insertStates(activity, arrayList, TipStateStore.STATE_TABLE);
    }

    /**
     * Holds the activity weakly, so a running task does not keep a closed page alive. Each
     * callback returns early once the activity is gone.
     */
    private static class FunctionLoadTask extends AsyncTask<Void, Integer, FunctionEntry> {
        private final WeakReference<AuthorActivity> activityRef;

        FunctionLoadTask(AuthorActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AuthorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.exceptionView != null) {
                activity.exceptionView.hide();
            }
            // Uses the same colour resource that a successful load sets again in onPostExecute.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(2131100258));
        }

        @Override
        protected FunctionEntry doInBackground(Void... params) {
            AuthorActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            FunctionEntry entry = null;
            try {
                // Any extra that is not a FunctionEntry leaves entry null, which onPostExecute
                // treats as a failed load.
                Serializable serializable = activity.getIntent().getSerializableExtra("function_data");
                if (serializable instanceof FunctionEntry) {
                    entry = (FunctionEntry) serializable;
                }
            } catch (Exception e) {
                LogUtils2.logVerboseAlt(TAG, "e0 = " + e.getMessage());
            }
            // Runs on the background thread, so the state reads and writes stay off the main
            // thread.
            persistTipStates(activity, entry);
            return entry;
        }

        @Override
        protected void onPostExecute(FunctionEntry functionEntry) {
            super.onPostExecute(functionEntry);
            AuthorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Hides the content layout first; both the failure path and the empty check below may
            // show it again.
            ViewUtils.setVisibilitySafe(activity.contentLayout, View.GONE);

            // The same base URL chooses the exception type on failure and configures the adapter
            // on success.
            String baseUrl = ResponseParser.getBaseUrl("LoadData");
            if (functionEntry == null) {
                if (activity.pageIndex <= 1) {
                    ViewUtils.setVisibilitySafe(activity.contentLayout, View.VISIBLE);
                }
                // On a failed later page, the page counter steps back so a retry asks for the same
                // page.
                if (activity.pageIndex > 1) {
                    activity.pageIndex--;
                }
                if (activity.exceptionView != null) {
                    // When the exception view exists, the content layout is hidden again,
                    // overriding the VISIBLE set just above.
                    ViewUtils.setVisibilitySafe(activity.contentLayout, View.GONE);
                    activity.exceptionView.show();
                    // Exception type 1 means no network. With a network, type 2 is chosen when the
                    // base URL is empty and type 3 otherwise.
                    if (NetUtils.getInstance().isNetworkAvailable()) {
                        if (TextUtils.isEmpty(baseUrl)) {
                            activity.exceptionView.setExceptionType(2);
                        } else {
                            activity.exceptionView.setExceptionType(3);
                        }
                    } else {
                        activity.exceptionView.setExceptionType(1);
                    }
                }
                return;
            }
            if (activity.exceptionView != null) {
                activity.exceptionView.hide();
            }
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(2131100258));
            ViewUtils.setVisibilitySafe(activity.exceptionView, View.GONE);
            int pageIndex = activity.pageIndex;
            // Stored before the page check, so reporting and onResumeContent can see the entry on
            // any page.
            cachedEntry = functionEntry;
            // Only the first page binds the adapter, passes the SDK fields and schedules a
            // visibility report.
            if (pageIndex <= 1) {
                activity.tipsAdapter.setFunction(baseUrl, functionEntry);
                activity.tipsAdapter.setSdkInfo(activity.isHelpGuideSdk, activity.showPkg, activity.controlId, activity.appVersion);
                activity.scheduleReport(activity.recyclerView);
                // The content layout is shown only when the entry has neither H5 templates nor
                // tips.
                if (CollectionUtil.isCollectionEmpty(cachedEntry.getH5Templates()) && CollectionUtil.isCollectionEmpty(cachedEntry.getTips())) {
                    ViewUtils.setVisibilitySafe(activity.contentLayout, View.VISIBLE);
                } else {
                    ViewUtils.setVisibilitySafe(activity.contentLayout, View.GONE);
                }
            }
            if (activity.isHelpGuideSdk) {
                // Only SDK launches send this exposure event. It carries the showing package, its
                // app label, the control id and the page fields of the loaded entry.
                ReportUtils.report("46|38|1|7", 1, 6,
                        "show_pkg", activity.showPkg,
                        "show_pkg_name", ViewUtils.getAppLabel(activity, activity.showPkg),
                        "control_id", activity.controlId,
                        "page_id", String.valueOf(cachedEntry.getId()), //页面id
                        "page_type", "3", //页面类型
                        "page_name", cachedEntry.getModuleName()
                );
            }
        }
    }



    private void initScrollListener() {
        RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the items now fully on screen are reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleReport(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = scrollY + dy;
                // Once the list can no longer scroll up, the summed offset restarts from an exact
                // zero at the top.
                if (!AuthorActivity.this.recyclerView.canScrollVertically(-1)) {
                    scrollY = 0;
                }
                if (!VBlurUtils.isSystemSupportBlur(AuthorActivity.this)) {
                    // Without system blur, the toolbar background alpha is scrollY divided by
                    // 120dp. For example, 60dp of scrolling gives 0.5, and past 120dp the value
                    // goes above 1 unchanged.
                    toolbar.setVToolBarBackgroundAlpha(scrollY / VPixelUtils.dp2Px(120f));
                } else {
                    blurHandler.updateScrollBlur(AuthorActivity.this.recyclerView, toolbar, null, AuthorActivity.this);
                }
            }
        });
    }

    private void loadData() {
        // Only a task in RUNNING state is cancelled, and the new task runs on the thread pool
        // executor rather than the serial one.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new FunctionLoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateTopMargin() {
        if (exceptionView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) exceptionView.getLayoutParams();
            // The top margin equals the status bar height, so the exception view starts below the
            // status bar.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
            exceptionView.setLayoutParams(layoutParams);
        }
    }

    private void readIntentExtras() {
        try {
            fromSkill = getIntent().getBooleanExtra("from_skill", false);
            learnMore = getIntent().getBooleanExtra("learn_more", false);
            // Defaults to -1 when the extra is absent.
            skillId = getIntent().getIntExtra("skill_author_id", -1);
            showPkg = getIntent().getStringExtra("show_pkg");
            controlId = getIntent().getStringExtra("control_id");
            appVersion = getIntent().getStringExtra("appVersion");
            isHelpGuideSdk = getIntent().getBooleanExtra("isHelpGuideSdk", false);
            StatsReporter.reportSimple(16, getIntent().getStringExtra("cfrom"));
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }

        LogUtils2.logVerboseAlt(TAG, "mSkillId = " + skillId);
        minTitleHeight = 8.0f;
        if (getResources() != null) {
            float toolbarHeight = getResources().getDimension(R.dimen.toolbar_list_max_height);
            float defaultToolbarHeight = getResources().getDimension(R.dimen.default_toolbar_height);
            float statusBar = (float) StatusBarUtils.getStatusBarHeight(this);
            float statusBar2 = getResources().getDimension(R.dimen.scroll_max_height);
            // This is 1 over the scroll range: (max toolbar height − default toolbar height − 8) −
            // (status bar + scroll max). For example, with 200, 56, 24 and 40 px it is
            // 1/(200−56−8−64) = 1/72.
            scrollScale = 1.0f / (((toolbarHeight - defaultToolbarHeight) - minTitleHeight) - (statusBar + statusBar2));
        }
        // In night mode the navigation bar uses the night colour, otherwise the same colour
        // resource as the status bar.
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, ThemeUtils.isNightMode(this) ? R.color.live_will_navigation_night : 2131100258));
    }

    private void reload() {
        // Shared entry point for the warning confirmation, the refresh button and the start-up
        // path.
        loadData();
    }

    private void initViews() {
        toolbar = (TipsToolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onToolbarBack(view));
        if (!VBlurUtils.isSystemSupportBlur(this)) {
            toolbar.setVToolBarBackgroundAlpha(0f);
        }
        // Posted so the hover-enter event is sent after the toolbar is laid out.
        toolbar.post(() -> announceToolbar());
        contentLayout = (LinearLayout) findViewById(R.id.container_view);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        updateLayoutMargins();
        ReflectionUtils.setNightMode(headerImage, 0);
        ViewUtils.startAnimation(headerImage);
        recyclerView = (VRecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new OsLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The traversal hints make screen readers visit the toolbar before the list.
        ViewCompat.setImportantForAccessibility(recyclerView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        recyclerView.setAccessibilityTraversalAfter(R.id.toolbar);
        toolbar.setAccessibilityTraversalBefore(R.id.recycler_view);
        tipsAdapter = new FunctionTipsAdapter();
        // Stable ids are enabled here and again in onResumeContent, where the adapter is rebuilt.
        tipsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(tipsAdapter);
        tipsAdapter.setStatusBarListener(this);
        exceptionView = (NetworkExceptionView) findViewById(R.id.exception_view);
        // Both margin updates must run after findViewById, because each one returns early while
        // its view is still null.
        updateTopMargin();
        updateRecyclerWidth();
        exceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        InsetUtils.setSpringEffectEnabled(this, recyclerView, true);
        // Tapping the title brings the list back to the first item.
        toolbar.setOnTitleClickListener(view -> onTitleClick(view));
        initScrollListener();
    }

    private void onToolbarBack(View view) {
        finish();
        if (isHelpGuideSdk) {
            ViewUtils.playCloseTransition(hostContext);
        }
    }

    private void announceToolbar() {
        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    private void onTitleClick(View view) {
        if (recyclerView != null) {
            recyclerView.g(true);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void reportVisibleTips(RecyclerView recyclerView) {

        if (recyclerView == null) {
            return;
        }

        // Reporting needs the adapter, the layout manager and a loaded entry; without any of them
        // nothing is sent.
        if (tipsAdapter == null || layoutManager == null) {
            return;
        }

        FunctionEntry entry = cachedEntry;
        if (entry == null) {
            return;
        }
        // Only fully visible items count, so a half-shown tip is reported only after a later
        // scroll shows it whole.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        LogUtils2.logVerboseAlt(TAG, "firstVisibleItemPosition=" + firstVisibleItemPosition + " lastVisibleItemPosition="
                + lastVisibleItemPosition + " itemCount=" + layoutManager.getItemCount());
        Map unreportedTitlesMap = new HashMap();
        StringBuffer listParam = new StringBuffer();
        if (tipsAdapter != null && tipsAdapter.getItemCount() > 0) {
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                TipsListEvent listEvent = new TipsListEvent();
                // View type 2 holds tips and type 3 holds banners; items of any other type are
                // never reported.
                if (tipsAdapter.getItemViewType(i) == 2) {
                    SingleTip unreportedTitle = tipsAdapter.getTipAt(i);
                    if (unreportedTitle != null) {
                        // An id is added only when its title is not yet a reported value. Ids are
                        // joined with a trailing "|", so two new tips give "a|b|".
                        if (reportedTitles != null && !reportedTitles.containsValue(unreportedTitle.getTitle())) {
                            listEvent.setId(String.valueOf(unreportedTitle.getId()));
                            if (!TextUtils.isEmpty(listEvent.getId())) {
                                listParam.append(listEvent.toReportId());
                                listParam.append("|");
                            }
                        }
                        // Recorded even when already reported, so the map below always reflects
                        // the current screen.
                        unreportedTitlesMap.put(unreportedTitle.getId(), unreportedTitle.getTitle());
                    }
                } else if (tipsAdapter.getItemViewType(i) == 3) {
                    PelroTec unreportedBanner = tipsAdapter.getBannerAt(i);
                    if (unreportedBanner != null) {
                        if (reportedTitles != null && !reportedTitles.containsValue(unreportedBanner.getTitle())) {
                            listEvent.setId(String.valueOf(unreportedBanner.getId()));
                            if (!TextUtils.isEmpty(listEvent.getId())) {
                                listParam.append(listEvent.toReportId());
                                listParam.append("|");
                            }
                        }
                        unreportedTitlesMap.put(unreportedBanner.getId(), unreportedBanner.getTitle());
                    }
                }
            }
            // The batch is sent first, and then the shown items are merged so the next idle scroll
            // skips them.
            reportListParam(listParam.toString());
            if (reportedTitles != null) {
                reportedTitles.putAll(unreportedTitlesMap);
            }
            unreportedTitlesMap.clear();
        }
    }

    private void updateLayoutMargins() {
        if (contentLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // In these split-window states, the content layout's top margin is half the screen height.
        if (hostContext.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_THIRD ||
                hostContext.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND ||
                hostContext.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS ||
                hostContext.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
            layoutParams.topMargin = TipsApplication.screenHeight / 2;
        } else {
            int topMargin = ViewUtils.dpToPx(234f) + ViewUtils.dpToPx(32f);
            // Otherwise the margin is 234dp on short screens (height at most half the long side)
            // and 266dp on others, but never less than half the height. For example, at density 3
            // with a 2400 px height, 798 px is raised to 1200.
            layoutParams.topMargin = Math.max(TipsApplication.screenHeight <= (TipsApplication.screenLongSide / 2)
                    ? ViewUtils.dpToPx(234f) : topMargin, TipsApplication.screenHeight / 2);
        }
        contentLayout.setLayoutParams(layoutParams);
    }

    private void scheduleReport(RecyclerView recyclerView) {

        if (recyclerView == null) {
            return;
        }
        // Posted so the report runs after the pending layout pass and reads positions that match
        // the newly bound data.
        recyclerView.post(() -> reportVisibleTips(recyclerView));
    }

    @Override
    public void onTopPercentChanged(float percent) {
        if (toolbar != null) {
            if (toolbar.A()) {
                // Depending on the toolbar's state, the adapter's percent sets either the blur
                // alpha or the title divider alpha.
                toolbar.setVToolbarBlureAlpha(percent);
            } else {
                toolbar.setTitleDividerAlpha(percent);
            }
        }
    }

    @Override
    public void onStatusBarResult(boolean visible, int state) {
    }

    private void reportListParam(String listParam) {
        Map providedMap = new HashMap();
        // Needs a "|" after index 0. The trailing separator is removed, so "12|34|" is sent as
        // "12|34" and "12|" as "12".
        if (listParam != null && !TextUtils.isEmpty(listParam) && listParam.lastIndexOf("|") > 0) {
            String listParamTruncated = listParam.substring(0, listParam.lastIndexOf("|"));
            providedMap.put("rlist_cont", listParamTruncated);
            LogUtils2.logControlled(TAG, "listParam = " + listParamTruncated);
            ReportUtils.report("46|30|1|7", 1, 1, "rlist_cont", listParamTruncated);
        }
    }

    private void updateRecyclerWidth() {
        if (recyclerView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Only on a tablet in full-screen landscape is the list width fixed to
        // TipsApplication.screenHeight; every other case fills the parent.
        if (ViewUtils.isTablet() && windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            params.width = TipsApplication.screenHeight;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        recyclerView.setLayoutParams(params);
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // The dialog is dismissed only when the network comes back and the page is not finishing.
        if (mainDialog != null && isConnected && !isFinishing()) {
            mainDialog.dismiss();
        }
        // An automatic reload happens only when the exception view is showing, the warning was
        // accepted, the network is up and no entry has loaded yet.
        if (exceptionView != null && exceptionView.getVisibility() == View.VISIBLE && SharedPrefUtils.getInstance().isWarningConfirmed() && isConnected && cachedEntry == null) {
            loadData();
        }
    }
    @Override
    public void onBackPressed() {
        LogUtils2.logVerboseAlt(TAG, "onBackPressed");
        finish();
        if (isHelpGuideSdk) {
            ViewUtils.playCloseTransition(this);
        }
    }

    @Override
    protected void onResumeContent() {
        scrollOffsetX = 0;
        scrollOffsetY = 0;

        String baseUrl = ResponseParser.getBaseUrl("LoadData");
        updateTopMargin();
        if (toolbar != null) {
            // The title divider is shown only while the list is scrolled away from the top.
            toolbar.setTitleDividerVisibility(scrollY > 0);
        }
        refreshSaveWarning();
        updateRecyclerWidth();
        updateLayoutMargins();

        // A fresh adapter is built on each resume from cachedEntry, which is still null if no load
        // has finished yet.
        tipsAdapter = new FunctionTipsAdapter();
        tipsAdapter.setFunction(baseUrl, cachedEntry);
        tipsAdapter.setHasStableIds(true);
        if (recyclerView != null) {
            recyclerView.setAdapter(tipsAdapter);
        }
        tipsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static entry means the next instance does not start with this page's data.
        cachedEntry = null;
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled AsyncTask skips onPostExecute, so a load cut short by onStop leaves the
        // views unchanged.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (exceptionView != null) {
            exceptionView.startIconAnimation();
        }
        ViewUtils.stopAnimation(headerImage);
    }

    @Override protected void initAfterCheck(Bundle savedInstanceState) {
        // Set before super so the custom enter and exit animations apply to this launch.
        overridePendingTransition(R.anim.anim_author_in, R.anim.anim_share_list_out);
        super.initAfterCheck(savedInstanceState);
        readIntentExtras();
        initViews();
        // Until the warning is accepted, nothing is reported or loaded; onConfirmed takes over
        // after acceptance.
        if (!SharedPrefUtils.getInstance().isWarningConfirmed()) {
            showWarningDialog(false);
        } else {
            StatsReporter.reportSwitchStatus();
            try {
                String cfrom = getIntent().getStringExtra("cfrom");
                // type_from is "0" for learn-more launches and "1" otherwise. Learn-more launches
                // also send a second event with the source package.
                ReportUtils.report("00009|046", 0, 2, "pkg_from", cfrom, "type_from", learnMore ? "0" : "1");
                if (learnMore) {
                    ReportUtils.report("46|31|1|10", 1, 1, "package", cfrom);
                }
            } catch (Exception e) {
                LogUtils2.logException(TAG, e);
            }
            reload();
        }
    }

    public static void start(Context context, int skillId, String title) {
        LogUtils2.logVerboseAlt(TAG, "authorId:" + skillId);
        Intent intent = new Intent(context, AuthorActivity.class);
        // Only the skill id, a fixed cfrom of "3" and the title are added; readIntentExtras reads
        // the id back as skillId.
        intent.putExtra("skill_author_id", skillId);
        intent.putExtra("cfrom", "3");
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
