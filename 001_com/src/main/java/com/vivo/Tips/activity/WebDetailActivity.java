/*
 * Shows a subject or template detail page in a WebViewLayout and lets the user share it.
 * parseIntent reads the launch extras, and loadData starts the page only after the data-permission
 * check passes, either directly or through the warning dialog callbacks. Load-status callbacks
 * from the layout show the toolbar overlay and the share menu item. Web view scroll events fade
 * the toolbar in against two overlay image buttons and send one-time exposure reports.
 * ShareManager is a shared singleton that loadData sets up and that the share paths read back.
 * Tapping a bottom recommendation opens a fresh instance of this activity.
 */
package com.vivo.Tips.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.torviria.core.utils.VStatusBarUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.ShareInfo;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.share.ShareDialog;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ShareManager;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.TipsToolbar;
import com.vivo.Tips.view.webview.WebViewLayout;

import androidx.core.view.ViewCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ui.blur.ScrollToolbarHelper;

public class WebDetailActivity extends BaseExportActivity
{
    private static final String TAG = "WebDetailActivity";

    private TipsToolbar toolbar;
    private RelativeLayout toolbarContainer;
    private ImageView topImageView;
    private ImageView bottomImageView;
    private WebViewLayout webViewLayout;

    /**
     * Defaults to -1 when the extra is missing; any other value turns on useTemplate in
     * parseIntent.
     */
    private int templateId;
    /**
     * Defaults to -1, and loadData only uses it when it is above 0. onRecommendClicked overwrites
     * it, so finishWithResult returns the last subject the user picked.
     */
    private int subjectId;
    private boolean useTemplate;
    /**
     * Scroll position restored in onResumeContent. onLayoutReady only ever raises it, and only
     * while a custom view is showing.
     */
    private int savedScrollY;
    private int currentScrollY;
    private String jumpH5Url;
    private String cfrom;
    private int scrollOffset = 0;
    /**
     * The three flags below make each exposure report fire at most once per activity instance, on
     * the first scroll event.
     */
    private boolean hasReportedExposure;
    private boolean hasReportedFirstItem;
    private boolean hasReportedSecondItem;
    /**
     * Filled from the intent for subject sources, or replaced by loadRecommendSubjects on a pool
     * thread.
     */
    private List<SubjectInfoEntry> recommendSubjects;
    private boolean hideShare;
    private ShareDialog shareDialog;
    /**
     * Set only for the together page; when present it takes priority over ShareManager's share
     * info in every share path.
     */
    private SubjectDetailInfoEntry subjectDetail;
    private String pushTitle;
    private boolean hasReportedNotification = false;


    /**
     * Starts web detail with the given recommended subjects.
     */
    public static void startWithRecommend(Context context, String cfrom, int subjectId, ArrayList<SubjectInfoEntry> subjects, String h5Url)
    {
        // The subject list travels as a serializable extra, and parseIntent reads it back only
        // when cfrom is one of the three values in isSubjectSource.
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("cfrom", cfrom);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("jump_h5_url", h5Url);
        intent.putExtra("subject_recommend_data", subjects);
        IntentUtils.startActivity(context, intent);
    }

    public static void startTogether(Context context, String url, SubjectDetailInfoEntry entry)
    {
        // The entry must be non-null because its id is read here. The together_page source makes
        // parseIntent read subject_data, and a template id other than -1 turns on template mode.
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("jump_h5_url", url);
        intent.putExtra("cfrom", "together_page");
        intent.putExtra("hide_share", true);
        intent.putExtra("template_id", entry.getId());
        intent.putExtra("subject_data", entry);
        IntentUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.tips_web_detail_layout;
    }

    @Override
    protected boolean shouldShowWarning()
    {
        return true;
    }

    @Override
    protected void onConfirmed()
    {
        // Runs after the user accepts the data warning. loadData checks the permission flag again
        // before loading anything.
        loadData();
    }

    @Override
    protected void onRejected()
    {
        finish();
    }

    @Override
    protected void initAfterCheck(Bundle savedInstanceState)
    {
        // initView must run before parseIntent, because parseIntent can call loadData, which
        // returns early while webViewLayout is still null.
        super.initAfterCheck(savedInstanceState);

        initView();
        parseIntent();
    }

    private void initView()
    {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.tips_detail_nav_bar_color));

        findViewById(R.id.app_bar);
        webViewLayout = findViewById(R.id.web_container_layout);
        webViewLayout.setProgressRange(10, 20, 100);
        // Shifts the progress indicator down by the status bar height.
        webViewLayout.setProgressTopMargin(StatusBarUtils.getStatusBarHeight(this));
        // Pull-to-refresh and the network-reconnect callback both go through
        // filterFailedTaskAndRetry.
        webViewLayout.setOnRefreshListener(this::filterFailedTaskAndRetry);
        webViewLayout.setOnDoShareListener(this::shareCurrent);
        webViewLayout.setOnLoadStatusListener(this::onLoadStatusChanged);
        webViewLayout.setOnLoadBottonRecomListener(this::onRecommendClicked);
        updateWidth();
        setScrollListener();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.setOnTitleClickListener(this::onTitleClick);
        toolbar.setMenuItemClickListener(this::onMenuItemClick);
        toolbarContainer = findViewById(R.id.toolbar_container);
        topImageView = findViewById(R.id.share_svg_id_top);
        bottomImageView = findViewById(R.id.share_svg_id_bottom);
        ReflectionUtils.setNightMode(topImageView, 0);
        ReflectionUtils.setNightMode(bottomImageView, 0);
        // The top overlay button leaves with a result, like the navigation button, and the bottom
        // one opens the share dialog.
        topImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishWithResult();
            }
        });
        bottomImageView.setOnClickListener(this::onShareClick);
    }

    private void setScrollListener()
    {
        if (webViewLayout == null)
        {
            return;
        }

        // One helper instance is captured by the listener and reused for every scroll event.
        ScrollToolbarHelper scrollHelper = new ScrollToolbarHelper();
        webViewLayout.setOnWebViewScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onWebViewScroll(scrollHelper, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    private void onWebViewScroll(ScrollToolbarHelper scrollHelper, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        currentScrollY = scrollY;
        updateScrollAlpha(scrollY);
        // Passes null and this activity to the helper. The activity's onTopPercentChanged receives
        // the blur or divider percentage.
        scrollHelper.updateToolbar(webViewLayout.getWebView(), toolbar, null, this);
    }

    private void onTitleClick(View v)
    {
        webViewLayout.getWebView().scrollTo(0, 0);
    }

    private void onNavigationClick(View v)
    {
        finishWithResult();
    }

    private void onShareClick(View v)
    {
        // Avoids rebuilding the dialog while it is already on screen.
        if (shareDialog != null && shareDialog.isShowing())
        {
            return;
        }

        if (subjectDetail != null)
        {
            // The share text is the description, a space, a newline and the link.
            String text = subjectDetail.getShareDesc() + " \n" + subjectDetail.getShareLink();
            showShareDialog(subjectDetail.getId(), subjectDetail.getShareTitle(), text, subjectDetail.getShareDesc(), subjectDetail.getShareLink(), subjectDetail.getShareIconUri());
        }
        else if (ShareManager.getInstance().getShareInfo() != null)
        {
            ShareInfo info = ShareManager.getInstance().getShareInfo();
            showShareDialog(info.getId(), info.getTitle(), info.getContent(), info.getDesc(), info.getLink(), info.getIconUri());
        }
    }

    private boolean onMenuItemClick(MenuItem item)
    {
        // The same item id that onLoadStatusChanged passes to the toolbar. The method returns true
        // for every item, so the click is always consumed.
        if (item.getItemId() == 3860)
        {
            if (shareDialog != null && shareDialog.isShowing())
            {
                return true;
            }

            if (subjectDetail != null)
            {
                String text = subjectDetail.getShareDesc() + " \n" + subjectDetail.getShareLink();
                showShareDialog(subjectDetail.getId(), subjectDetail.getShareTitle(), text, subjectDetail.getShareDesc(), subjectDetail.getShareLink(), subjectDetail.getShareIconUri());
            }
            else if (ShareManager.getInstance().getShareInfo() != null)
            {
                ShareInfo info = ShareManager.getInstance().getShareInfo();
                showShareDialog(info.getId(), info.getTitle(), info.getContent(), info.getDesc(), info.getLink(), info.getIconUri());
            }
        }
        return true;
    }

    private void parseIntent()
    {
        Intent intent = getIntent();
        cfrom = IntentUtils.getIntentExtra(intent, "cfrom", null);
        hideShare = IntentUtils.getIntentExtra(intent, "hide_share", false);
        jumpH5Url = IntentUtils.getIntentExtra(intent, "jump_h5_url", null);
        subjectId = IntentUtils.getIntentExtra(intent, "subject_id", -1);
        templateId = IntentUtils.getIntentExtra(intent, "template_id", -1);
        pushTitle = IntentUtils.getIntentExtra(intent, "pushTitle", null);

        // Defaults to true when the extra is absent and is handed to ShareManager unchanged.
        boolean isFilter = IntentUtils.getIntentExtra(intent, "is_filter", true);
        ShareManager.getInstance().setUnfiltered(isFilter);

        if (templateId != -1)
        {
            useTemplate = true;
        }

        // Any exception while reading the extra is swallowed, leaving recommendSubjects null until
        // loadRecommendSubjects fills it.
        if (isSubjectSource())
        {
            try
            {
                Serializable data = intent.getSerializableExtra("subject_recommend_data");
                if (data instanceof List)
                {
                    recommendSubjects = (ArrayList<SubjectInfoEntry>)data;
                }
            }
            catch (Exception e)
            {
                // no ops
            }
        }

        if (TextUtils.equals(cfrom, "together_page"))
        {
            try
            {
                Serializable data = intent.getSerializableExtra("subject_data");
                if (data instanceof SubjectDetailInfoEntry)
                {
                    subjectDetail =(SubjectDetailInfoEntry)data;
                }
            }
            catch (Exception e)
            {
                // no ops
            }
        }

        // Without permission the warning dialog decides the outcome: onConfirmed loads the page,
        // and onRejected finishes the activity.
        if (!SharedPrefUtils.getInstance().isDataPermitted())
        {
            showWarningDialog(true);
        }
        else
        {
            loadData();
        }
    }

    private boolean isSubjectSource()
    {
        // These three cfrom values enable reading recommendations from the intent and reporting
        // recommendation clicks.
        return TextUtils.equals(cfrom, "subject_card") || TextUtils.equals(cfrom, "subject_list") || TextUtils.equals(cfrom, "banner");
    }

    @Override
    protected void onResumeContent()
    {
        LogUtils2.logControlled(TAG, "mTempTotalScrollY:" + savedScrollY + "isShowCustomView():" + (webViewLayout != null && webViewLayout.isCustomViewShowing()));
        // Restores the scroll position only while a custom view is up and a position above 0 was
        // saved. The 1500 ms delay runs the restore after the page has had time to lay out again.
        if (webViewLayout != null && webViewLayout.isCustomViewShowing() && savedScrollY > 0)
        {
            if (webViewLayout != null)
            {
                webViewLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        webViewLayout.scrollTo(0, savedScrollY);
                    }
                }, 1500);
            }
        }

        // Recomputed on each resume because windowState can change while the activity is paused.
        updateWidth();
    }

    @Override
    protected void onLayoutReady()
    {
        // Only ever raises savedScrollY. With savedScrollY 200 and a current scroll of 500 it
        // becomes 500; with a current scroll of 100 it stays 200.
        if (webViewLayout != null && webViewLayout.getScrollY() > savedScrollY)
        {
            if (webViewLayout != null && webViewLayout.isCustomViewShowing())
            {
                savedScrollY = webViewLayout.getScrollY();
            }
        }
    }

    public void finishWithResult()
    {
        // Result code 1 carries subjectId, which a recommendation click may have changed from the
        // launch value.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("subjectId", subjectId);
        setResult(1, resultIntent);
        finish();
    }

    private void adjustLayoutHeight()
    {
        if (toolbarContainer == null || toolbar == null)
        {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)toolbarContainer.getLayoutParams();
        // The container covers the measured toolbar plus the status bar, for example 56 + 24 = 80
        // px.
        params.height = toolbar.getVToolbarMeasureHeight() + VStatusBarUtils.getStatusBarHeight(this);
        toolbarContainer.setLayoutParams(params);
    }

    private void delayShowContent()
    {
        if (webViewLayout == null)
        {
            return;
        }

        // Runs showContent 100 ms later on the layout's message queue.
        webViewLayout.postDelayed(this::showContent, 100);
    }

    /**
     * 显示内容
     */
    private void showContent()
    {
        // Starts the toolbar fully transparent with both overlay buttons opaque, matching the
        // state at scroll 0 in updateScrollAlpha. It also resets scrollOffset.
        if (webViewLayout != null)
        {
            ViewUtils.setVisibilitySafe(toolbarContainer, View.VISIBLE);

            if (toolbar != null)
            {
                toolbar.setAlpha(0f);
                toolbar.setTitleDividerVisibility(true);
            }

            if (topImageView != null)
            {
                topImageView.setAlpha(1f);
            }
            if (bottomImageView != null)
            {
                bottomImageView.setAlpha(1f);
            }

            adjustLayoutHeight();
            scrollOffset = 0;
            topImageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            ViewCompat.setImportantForAccessibility(webViewLayout, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            ViewCompat.setImportantForAccessibility(toolbarContainer, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Sets the accessibility traversal order: the toolbar container is visited before the
            // view with that resource id, and the web content after the container.
            toolbarContainer.setAccessibilityTraversalBefore(2131296989);
            webViewLayout.setAccessibilityTraversalAfter(R.id.toolbar_container);
        }
    }

    /**
     * Several branches can match one status. A 3 always reaches the second block and reaches the
     * third only when subjectDetail has type 2, while a 5 always reaches both.
     */
    private void onLoadStatusChanged(int status)
    {
        if (status == 2)
        {
            if (toolbar != null)
            {
                toolbar.T(3860);
            }
        }

        if (status == 3 || status == 5)
        {
            // With hide_share set, the share item id is not passed to the toolbar, so the share
            // button stays out of the toolbar.
            if (toolbar != null && !hideShare)
            {
                toolbar.k(3860, 3860);
            }
            delayShowContent();

            if (webViewLayout != null)
            {
                // Overscroll is turned on once content is shown and turned off in the status 4
                // branch below.
                webViewLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        }

        if (status == 5
            || (status == 3 && (subjectDetail != null && subjectDetail.getType() == 2)))
        {
            if (webViewLayout != null)
            {
                webViewLayout.notifyPageLoaded();
            }
        }

        if (status == 4)
        {
            if (topImageView != null)
            {
                // Status 4 swaps both overlay icons and shows the toolbar container right away,
                // without the 100 ms delay.
                topImageView.setImageResource(R.mipmap.tips_share_nav_enter);
            }
            if (bottomImageView != null)
            {
                bottomImageView.setImageResource(R.mipmap.tips_share_nav_back);
            }

            ViewUtils.setVisibilitySafe(toolbarContainer, View.VISIBLE);
            adjustLayoutHeight();

            if (webViewLayout != null)
            {
                webViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }

    private void updateWidth()
    {
        if (webViewLayout == null)
        {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)webViewLayout.getLayoutParams();
        // Only a full-screen landscape window with auto-rotate gets a fixed width of screenWidth;
        // every other case fills the parent.
        if (autoRotate && windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN)
        {
            layoutParams.width = TipsApplication.screenWidth;
        }
        else
        {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        webViewLayout.setLayoutParams(layoutParams);
    }

    private void updateScrollAlpha(int scrollY)
    {
        getWebViewState();
        scrollOffset = scrollY;

        // Alpha grows by 0.00125 per pixel and is capped at 1. Scroll 400 gives 0.5, and scroll
        // 800 or more gives 1.
        float alpha = Math.min((float) scrollY * 0.00125f, 1f);
        if (toolbar != null)
        {
            toolbar.setAlpha(alpha);
            // With accessibility enabled, the toolbar buttons become focusable only at full alpha,
            // and at that point the overlay images are GONE, so exactly one set is reachable.
            if (AccessibilityUtils.getInstance().isEnabled())
            {
                View navigationButton = toolbar.getNavButtonView();
                if (navigationButton != null)
                {
                    navigationButton.setImportantForAccessibility(alpha == 1 ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO :
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                View menuButton = toolbar.v(3860);
                if (menuButton != null)
                {
                    menuButton.setImportantForAccessibility(alpha == 1 ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO :
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
            }
        }

        if (topImageView != null)
        {
            topImageView.setAlpha(1 - alpha);
            if (AccessibilityUtils.getInstance().isEnabled())
            {
                topImageView.setVisibility(alpha == 1 ? View.GONE : View.VISIBLE);
            }
        }
        if (bottomImageView != null)
        {
            bottomImageView.setAlpha(1 - alpha);
            if (AccessibilityUtils.getInstance().isEnabled())
            {
                bottomImageView.setVisibility(alpha == 1 ? View.GONE : View.VISIBLE);
            }
        }

        if (!hasReportedExposure)
        {
            ReportUtils.report("46|16|1|7", 1, 0);
            hasReportedExposure = true;
        }

        // The flag is set even when the list is still empty, so recommendations that arrive after
        // the first scroll are never reported.
        if (!hasReportedFirstItem)
        {
            if (recommendSubjects != null && recommendSubjects.size() > 0)
            {
                ReportUtils.report("46|16|12|7", 1, 2, "title",
                        recommendSubjects.get(0).getTitle(), "id", String.valueOf(recommendSubjects.get(0).getId()));
            }
            hasReportedFirstItem = true;
        }

        if (!hasReportedSecondItem)
        {
            if (recommendSubjects != null && recommendSubjects.size() > 1)
            {
                ReportUtils.report("46|16|12|7", 1, 2,
                        "title", recommendSubjects.get(1).getTitle(), "id", String.valueOf(recommendSubjects.get(1).getId()));
            }
            hasReportedSecondItem = true;
        }
    }

    public int getWebViewState()
    {
        if (webViewLayout != null)
        {
            return webViewLayout.getState();
        }

        // Returns 0 when there is no layout.
        return 0;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected)
    {
        // Only a reconnect triggers a retry; a disconnect is ignored.
        if (isConnected)
        {
            filterFailedTaskAndRetry();
        }
    }

    private void loadData()
    {
        // Can run more than once, through retry, a package install or warning confirmation. The
        // notification flag keeps its report to a single send.
        LogUtils2.logVerbose(TAG, "loadData subjectId = " + subjectId);
        if (!SharedPrefUtils.getInstance().isDataPermitted())
        {
            return;
        }

        if (webViewLayout == null)
        {
            return;
        }

        // When both a template id and a subject id are present, the subject block runs second, so
        // ShareManager ends with the subject id and type 7. For example, template 12 with subject
        // 34 leaves id 34.
        if (useTemplate)
        {
            webViewLayout.setTemplateId(templateId);
            ShareManager.getInstance().setId(templateId);
            ShareManager.getInstance().setType(3);
        }
        if(subjectId > 0) {
            webViewLayout.setSubjectId(subjectId);
            ShareManager.getInstance().setId(subjectId);
            ShareManager.getInstance().setType(7);

            // Recommendation lookup runs on a pool thread and writes recommendSubjects from there.
            ThreadPoolUtil.execute(this::loadRecommendSubjects);
        }

        webViewLayout.setHideShare(hideShare);
        LogUtils2.logVerbose(TAG, "loadData mJumpH5Url = " + jumpH5Url);
        // An empty or null URL still loads, built from an empty string.
        if (TextUtils.isEmpty(jumpH5Url))
        {
            webViewLayout.loadUrl(ShareManager.getInstance().buildShareUrl(""));
        }
        else
        {
            webViewLayout.loadUrl(ShareManager.getInstance().buildShareUrl(jumpH5Url));
        }

        if (TextUtils.equals(cfrom, "notification") && !hasReportedNotification) {
            ReportUtils.report("00008|046", 0, 4,
                    "type",  "0", "id", String.valueOf(subjectId),
                    "title", pushTitle, "show_type", String.valueOf(9));
            hasReportedNotification = true;
        }
    }

    private void loadRecommendSubjects()
    {
        // Fires the subject detail update asynchronously, then reads the recommendations for the
        // same id.
        RecommendSubjectUtils.getInstance().insertOrUpdateSubjectDetailAsync(subjectId);
        recommendSubjects = RecommendSubjectUtils.getInstance().getRecommendSubjects(subjectId);
        if (!CollectionUtil.isCollectionEmpty(recommendSubjects))
        {
            // The list is passed to the layout as a JSON string only when it is non-empty.
            Gson gson = new Gson();
            String json = gson.toJson(recommendSubjects);
            LogUtils2.logVerbose(TAG, "json：" + json);
            if (webViewLayout != null && !TextUtils.isEmpty(json))
            {
                webViewLayout.setRecommendSubjects(json);
            }
        }
    }

    private void onRecommendClicked(int subjectId, String title)
    {
        // Stored so finishWithResult reports the clicked subject. The jump URL is looked up in the
        // current recommendSubjects.
        this.subjectId = subjectId;
        if (isSubjectSource()) {
            ReportUtils.report("46|16|12|10", 1, 2, "id", String.valueOf(this.subjectId), "title", title);
        }
        openSubject(subjectId, ShareManager.getInstance().getJumpUrl(recommendSubjects, subjectId));
    }

    private void openSubject(int subjectId, String jumpUrl)
    {
        // The new instance gets no cfrom, so it neither reads recommendations from the intent nor
        // reports recommendation clicks. It still loads recommendations through loadData when the
        // id is above 0.
        Intent intent = new Intent(WebDetailActivity.this, WebDetailActivity.class);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("jump_h5_url", jumpUrl);
        IntentUtils.startActivity(WebDetailActivity.this, intent);

        if (toolbar != null)
        {
            // Leaves this instance's toolbar fully opaque behind the new activity.
            toolbar.setAlpha(1f);
        }
    }

    private void showShareDialog(int id, String shareTitle, String shareContent, String shareDesc, String shareLink, String shareIconUrl)
    {
        // Created lazily with hostContext and reused. Its data is replaced on every show, and
        // every show sends a share report with type 7.
        if (shareDialog == null)
        {
            shareDialog = new ShareDialog(hostContext);
        }
        shareDialog.setShareData(id, shareTitle, shareContent, shareDesc, shareLink, shareIconUrl);
        ReportUtils.report("000|002|01|046", 1, 3, "id", String.valueOf(id),
                "title", shareTitle, "type", "7");
        shareDialog.show();
    }

    private void shareCurrent()
    {
        if (shareDialog != null && shareDialog.isShowing())
        {
            return;
        }

        if (subjectDetail != null)
        {
            String text = subjectDetail.getShareDesc() + " \n" + subjectDetail.getShareLink();
            showShareDialog(subjectDetail.getId(), subjectDetail.getShareTitle(), text, subjectDetail.getShareDesc(), subjectDetail.getShareLink(), subjectDetail.getShareIconUri());
        }
        else if (ShareManager.getInstance().getShareInfo() != null)
        {
            ShareInfo info = ShareManager.getInstance().getShareInfo();
            showShareDialog(info.getId(), info.getTitle(), info.getContent(), info.getDesc(), info.getLink(), info.getIconUri());
        }
    }

    private void filterFailedTaskAndRetry()
    {
        LogUtils2.logVerbose(TAG, "filterFailedTaskAndRetry");
        // Returns early without permission; loadData checks the same flag again.
        if (!SharedPrefUtils.getInstance().isDataPermitted())
        {
            return;
        }

        loadData();
        stopWebView();
    }

    public void stopWebView()
    {
        if (webViewLayout != null)
        {
            webViewLayout.stopLoading();
        }
    }

    @Override
    public void onBackPressed()
    {
        finishWithResult();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // In picture mode or multi-window, a touch down while the share dialog is showing only
        // dismisses the dialog and is consumed.
        if (windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE || isInMultiWindowMode())
        {
            if (shareDialog != null && shareDialog.isShowing() && ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                shareDialog.dismiss();
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results so the share dialog can finish a share that went through another
        // activity.
        if (shareDialog != null)
        {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPackageAdded(Intent intent)
    {
        super.onPackageAdded(intent);

        if (intent != null)
        {
            try
            {
                // Reloads only when the added-package intent carries data with a non-empty
                // scheme-specific part. Any exception is logged, not rethrown.
                if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart()))
                {
                    loadData();
                }
            }
            catch (Exception e)
            {
                LogUtils2.logError(TAG, "e = " + e);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (shareDialog != null)
        {
            // Dismisses only when not finishing, but always clears the listener. The web view is
            // released last.
            if (!isFinishing())
            {
                shareDialog.dismiss();
            }
            shareDialog.clearListener();
        }

        if (webViewLayout != null)
        {
            webViewLayout.releaseWebView();
        }
    }

    @Override
    public void onTopPercentChanged(float percent)
    {
        if (toolbar != null )
        {
            // The toolbar's A() result decides whether the percentage drives the blur alpha or the
            // title divider alpha.
            if(toolbar.A()) {
                toolbar.setVToolbarBlureAlpha(percent);
            } else {
                toolbar.setTitleDividerAlpha(percent);
            }
        }
    }
}
