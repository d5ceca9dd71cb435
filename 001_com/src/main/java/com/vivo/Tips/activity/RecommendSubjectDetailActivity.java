/*
 * Shows one recommended subject as a web page and lets the user share it or move to another
 * subject from a carousel. initView wires the views and the presenter first, then readIntentExtras
 * calls loadData. The presenter's results come back through onDetailLoaded and onUrlLoaded: the
 * detail picks an H5 URL or a rich-text URL, loadContent requests it, and showContent loads it
 * into WebViewLayout. The two-flag loadStates array records whether the detail (index 0) and the
 * content (index 1) succeeded, and the share buttons appear only when both are true. WebViewLayout
 * status and scroll callbacks drive the title bar's style and transparency.
 */
package com.vivo.Tips.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.data.recommendsubject.RecommendSubjectDetailView;
import com.vivo.Tips.share.ShareCallback;
import com.vivo.Tips.share.ShareDialog;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ThemeUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ViewAccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.webview.WebViewLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import presenter.RecommendSubjectDetailPresenter;
import app.result.Result;
import sharehelper.ShareResultHelper;

/**
 * Description:推荐专题的详情页
 * 1. startActivity: 启动该Activity
 * 2. showContent: 解析URL并展示
 * 3. reloadPage: 轮播图（专题列表）实现
 * 4. showShareDialog: 分享
 * 5. returnResult: 返回值处理
 */
public class RecommendSubjectDetailActivity extends RecommendSubjectDetailView {
    /**
     * Hosts the page, the progress bar, the error state and the carousel; almost every method
     * checks it for null before use.
     */
    private WebViewLayout webViewLayout;
    /**
     * Created on first share by showShare and reused after that; onDestroy clears its listener.
     */
    private ShareDialog shareDialog;
    /**
     * Created in initView before readIntentExtras runs, because loadData needs it to request the
     * detail; onDestroy releases it.
     */
    private RecommendSubjectDetailPresenter presenter;
    //webView加载状态
    private final boolean [] loadStates = new boolean[2];

    private VProgressBar progressBar;

    //转发专题数据相关
    private int pageFrom;
    /**
     * Overlay bar holding backButton and shareButton; shown for transparent-title pages (type 1)
     * and for web status 4, and hidden otherwise.
     */
    private RelativeLayout bottomLayout;
    /**
     * Spacer whose height adjustBottomLayout sets to the status bar height, so the overlay buttons
     * sit below the status bar.
     */
    private View statusBarSpace;
    private ImageView backButton;
    private ImageView shareButton;
    //日志标签
    private final String ENTRY_NAME = "RecommendSubjectDetailActivity";
    /**
     * Read from the "cfrom" extra; showContent turns "notification" into from=1 and "banner" into
     * from=0 on H5 URLs, and loadContent reports it.
     */
    private String enterFrom;
    /**
     * Is -1 when the extra is missing; loadData requests a detail only for ids above -1 but passes
     * the id to the web view only for ids above 0, and a carousel click replaces it.
     */
    private int subjectId;
    /**
     * Last detail returned for subjectId; its id is overwritten with subjectId, and its type (1
     * H5, 2 rich text) chooses the content URL and the title style.
     */
    private SubjectDetailInfoEntry subjectDetail;
    /**
     * Last scroll position that set the title alpha; updateTitleStyle resets it to 0 when the page
     * style changes.
     */
    private int scrollY = 0;
    //专题列表 轮播图
    private List<SubjectInfoEntry> subjectList;
    /**
     * One-shot flags that updateTitleAlpha sets on the first scroll event, so each exposure report
     * is sent once for the activity's lifetime.
     */
    private boolean startReported;
    private boolean firstItemReported;
    private boolean secondItemReported;
    /**
     * Keeps the pageFrom 1 exposure report in loadData to one send, even when loadData runs again
     * on retry or after a carousel click.
     */
    private boolean reported = false;

    private ShareCallback shareCallback;

    private CommonTitleView titleView;
    /**
     * Scroll position saved by onPagePause while a custom view is showing; onPageResume scrolls
     * back to it.
     */
    private int tempScrollY;
    /**
     * Latest vertical scroll value from the web view listener.
     */
    private int scrollOffset;
    /**
     * Title from the "pushTitle" extra, used only in the pageFrom 1 exposure report; startActivity
     * does not set it, so it is null on that path.
     */
    private String pushTitle;

    /**
     * Reruns only the first unfinished step. If the detail is missing it calls loadData; if the
     * content is missing it calls loadContent; if both succeeded but the web view is in state 4 it
     * reloads the content. When a step was restarted it then calls stopLoading on the web view.
     * Both the refresh listener and onRefresh(true) call it.
     */
    private void retryFailedTasks() {
        LogUtils2.debug(ENTRY_NAME, "filterFailedTaskAndRetry");
        // Offline, nothing is retried and the load flags stay as they are.
        if (!AccountManager.getInstance().isNetworkAllowed()) {
            return;
        }
        boolean needRetry = false;
        //重试任务失败项
        if (!loadStates[0]) { //根据subjectId获取subjectInfo
            loadData();
            needRetry = true;
        } else if (!loadStates[1]) {//根据url解析html
            // subjectDetail may still be null here; loadContent then only resets the icons and
            // hides the share button.
            loadContent(presenter, subjectDetail);
            needRetry = true;
        } else { //网页错误子状态
            if (getWebViewState() == 4) {
                loadContent(presenter, subjectDetail);
                needRetry = true;
            }
        }
        if (needRetry) {
            stopLoading();
        }
    }

    /**
     * 读取参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // A failure while reading the extras is swallowed, and any field not yet assigned keeps
        // its default value.
        try {
            pageFrom = intent.getIntExtra("page_from", -1);
            enterFrom = IntentUtils.getIntentExtra(intent, "cfrom", null);
            subjectId = intent.getIntExtra("subject_id", -1);
            pushTitle = IntentUtils.getIntentExtra(intent, "pushTitle", null);
        } catch (Exception e) {
            //ignore
        }

        // The carousel list is accepted only for recommend sources. The cast does not check the
        // element type, so the list is taken as given.
        if (isRecommendSource()) {
            try {
                Serializable serializable = intent.getSerializableExtra("subject_recommend_data");
                if (serializable instanceof List) {
                    subjectList = (ArrayList<SubjectInfoEntry>) serializable;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        // Offline, a no-network view is shown instead of loading. Retry later goes through
        // onRefresh or onRetry.
        if (!AccountManager.getInstance().isNetworkAllowed()) {
            //不允许联网时提示
            showNoNetworkView(true);
        } else {
            loadData();
        }
    }

    /**
     * pageFrom values 0, 2 and 3 count as recommend sources; 1 takes the exposure-report path in
     * loadData; -1 means the extra was absent.
     */
    private boolean isRecommendSource() {
        return pageFrom == 3
                || pageFrom == 2
                || pageFrom == 0;
    }

    /**
     * Only the new vertical position is used; the other arguments are ignored.
     */
    private void onWebViewScrolled(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollOffset = scrollY;
        updateTitleAlpha(scrollY);
    }

    /**
     * 给下一个界面传递数据
     */
    private void pushRecommendSubjects() {
        // Runs on the thread pool from loadData. It saves the detail asynchronously, fetches the
        // recommended subjects for the current id, serializes them to a JSON array with Gson and
        // hands that to the web view for the carousel. A null or empty list sends nothing, so the
        // web view keeps whatever it had before.
        RecommendSubjectUtils.getInstance().insertOrUpdateSubjectDetailAsync(subjectId);
        List<SubjectInfoEntry> subjects = RecommendSubjectUtils.getInstance().getRecommendSubjects(subjectId);
        if (subjects != null && subjects.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(subjects);
            LogUtils2.debug(ENTRY_NAME, "json：" + json);
            if (webViewLayout != null && !TextUtils.isEmpty(json)) {
                webViewLayout.setRecommendSubjects(json);
            }
        }
    }

    /**
     * Posted 100 ms after status 3 or 5. Type 1 pages get a transparent title: the overlay bar
     * shows and the BELOW rule is removed, so the web view extends under the title. Other types
     * get an opaque title with the web view placed below it and the overlay bar gone. Either way,
     * the status bar is then made transparent with dark icons.
     */
    private void updateTitleStyle() {
        //处理标题栏，动态设置
        if (webViewLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
            if (subjectDetail != null && subjectDetail.getType() == 1) { //透明标题栏
                ViewUtils.setVisibility(bottomLayout, View.VISIBLE);
                if (titleView != null) {
                    titleView.setAlpha(0f);
                }
                if (backButton != null) {
                    backButton.setAlpha(1f);
                }
                if (shareButton != null) {
                    shareButton.setAlpha(1f);
                }
                adjustBottomLayout();
                params.removeRule(RelativeLayout.BELOW);
            } else { //不透明标题栏
                if (titleView != null) {
                    titleView.setAlpha(1f);
                }
                ViewUtils.setVisibility(bottomLayout, View.GONE);
                params.addRule(RelativeLayout.BELOW, R.id.title_text_view);
            }
            // The rule changes take effect only once the params are set back on the view.
            webViewLayout.setLayoutParams(params);
            scrollY = 0;
        }
        StatusBarUtils.setStatusBarColor(activity, 0);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //浅色系状态栏
    }

    /**
     * Share requested from inside the page. It does nothing while the dialog is already showing or
     * before a detail has loaded. The message is the description, a space, a newline and the link,
     * so "Tips" and "x" give "Tips \nx".
     */
    private void shareCurrentSubject() {
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        if (subjectDetail != null) {
            String content = subjectDetail.getShareDesc() + " \n" + subjectDetail.getShareLink();
            showShare(
                    subjectDetail.getId(),
                    subjectDetail.getShareTitle(),
                    content,
                    subjectDetail.getShareDesc(), subjectDetail.getShareLink(),
                    subjectDetail.getShareIconUri()
            );
        }
    }

    /**
     * Reacts to WebViewLayout status codes. 2 hides the title's share button. 3 and 5 show it,
     * schedule the title restyle and allow overscroll. 5, or 3 on a rich-text page, tells the web
     * view that the page finished loading. 4 switches the overlay to black icons, shows the bar
     * and turns overscroll off.
     */
    private void onLoadStatusChanged(int status) {
        if (status == 2) {
            if(titleView != null){
                titleView.setRightButtonVisible(false);
            }
        }
        if ((status == 3 || status == 5) && titleView != null) {
            titleView.showRightButton();
        }
        if (status == 3 || status == 5) {
            scheduleTitleUpdate();
            if (webViewLayout != null) {
                webViewLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        }
        //状态5，或状态3且为富文本时执行
        if (status == 5
                || (status == 3
                && subjectDetail != null
                && subjectDetail.getType() == 2)) {//富文本
            if (webViewLayout != null) {
                webViewLayout.notifyPageLoaded();
            }
        }
        if (status == 4) {
            if (backButton != null) {
                backButton.setImageResource(R.drawable.ic_back_black);
            }
            if (shareButton != null) {
                shareButton.setImageResource(R.drawable.ic_share_black);
            }
            ViewUtils.setVisibility(bottomLayout, View.VISIBLE);
            adjustBottomLayout();
            if (webViewLayout != null) {
                webViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }

    private void loadSubjectList() {
        // Runs on the thread pool, so subjectList is replaced in the background; any reports not
        // yet sent by updateTitleAlpha will use the new list.
        subjectList = RecommendSubjectUtils.getInstance().getRecommendSubjects(subjectId);
    }

    /**
     * 专题轮播图的回调
     *
     * @param subjectId
     * @param title
     */
    private void onRecommendSubjectClick(int subjectId, String title) {
        //更新传递值
        this.subjectId = subjectId;
        //推荐来源时重新获取专题列表
        if (isRecommendSource()) {
            // The list refresh runs in the background while reloadPage starts at once, so the two
            // are not ordered. The click is reported with the new id and title.
            ThreadPoolUtil.execute(this::loadSubjectList);
            ReportUtils.report("46|16|12|10", 1, 2, "id", String.valueOf(subjectId), "title", title);
        }
        //刷新页面
        reloadPage();
    }

    /**
     * Handler for the title bar's right button; it builds the same share data as the in-page share
     * and the overlay share button.
     */
    private void showShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        if (subjectDetail != null) {
            String content = subjectDetail.getShareDesc() + " \n" + subjectDetail.getShareLink();
            showShare(
                    subjectDetail.getId(),
                    subjectDetail.getShareTitle(),
                    content,
                    subjectDetail.getShareDesc(), subjectDetail.getShareLink(),
                    subjectDetail.getShareIconUri()
            );
        }
    }

    private void focusBackButton() {
        // Posted 100 ms after initView; it sends a hover-enter accessibility event from the back
        // button. It assumes backButton is already assigned.
        backButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    //分享
    private void onShareClick(View v) {
        // Handler for the overlay share button; it does nothing while the dialog is visible or
        // before the detail is known.
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        if (subjectDetail != null) {
            String content = subjectDetail.getShareDesc() + " \n" + subjectDetail.getShareLink();
            showShare(
                    subjectDetail.getId(),
                    subjectDetail.getShareTitle(),
                    content,
                    subjectDetail.getShareDesc(), subjectDetail.getShareLink(),
                    subjectDetail.getShareIconUri()
            );
        }
    }

    //轮播图
    private void reloadPage() {
        // Reloads for the current subjectId and forces the title opaque until the new page's
        // status restyles it.
        loadData();
        if (titleView != null) {
            titleView.setAlpha(1);
        }
    }

    /**
     * First step of the two-step load. It requests the detail, sets the id on the web view, pushes
     * the carousel data in the background and sends the one-time exposure report. With subjectId 0
     * the detail is requested but the web view id is not set; with -1 neither happens. Offline it
     * returns before any of these.
     */
    private void loadData() {
        //加载数据，包括两步 1. 根据subjectId获取subjectInfo 2. 根据url解析html
        LogUtils2.debug(ENTRY_NAME, "loadData subjectId = " + subjectId);
        if (!AccountManager.getInstance().isNetworkAllowed()) {
            return;
        }
        if (presenter != null && subjectId > -1) {
            presenter.requestDetail(subjectId);
        }
        if (webViewLayout != null && subjectId > 0) {
            webViewLayout.setSubjectId(subjectId);
        }
        //传递轮播图List
        ThreadPoolUtil.execute(this::pushRecommendSubjects);
        //数据上报
        if (pageFrom == 1 && !reported) {
            // Sent only for pageFrom 1 and only once, because the reported flag survives reloads.
            ReportUtils.report("00008|046",
                    0,
                    4,
                    "type", "0",
                    "id", String.valueOf(subjectId),
                    "title", pushTitle,
                    "show_type", String.valueOf(9));
            reported = true;
        }
    }

    /**
     * Sizes the overlay to cover both the status bar and a title bar. For example, a 150 px
     * title-bar dimension and an 80 px status bar give a 230 px bottomLayout and an 80 px spacer.
     */
    private void adjustBottomLayout() {
        if (statusBarSpace != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarSpace.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(this);
            statusBarSpace.setLayoutParams(params);
        }

        if (bottomLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            ViewUtils.setVisibility(statusBarSpace, View.VISIBLE);
            params.height = ViewUtils.getDimension(this, 84, R.dimen.vivo_normal_title_bar_height)
                    + StatusBarUtils.getStatusBarHeight(this);
            bottomLayout.setLayoutParams(params);
        }
    }

    /**
     * Fades the title in as a type 1 page scrolls, but only in web states 3 or 5. Alpha is y times
     * 0.00125, capped at 1, so it reaches full opacity at y = 800; at y = 400 the title is at 0.5
     * and the overlay buttons at 0.5. With the screen reader on, only the fully opaque title's
     * buttons stay focusable and the overlay buttons are removed.
     */
    private void updateTitleAlpha(int y) {
        int state = getWebViewState();
        if (state == 3 || state == 5) {
            if (subjectDetail != null && subjectDetail.getType() == 1) {
                scrollY = y;
                float alpha = Math.min(y * 0.00125f, 1f);
                if (titleView != null) {
                    titleView.setAlpha(alpha);
                    if (AccessibilityUtils.getInstance().isTalkBackOn()) {
                        titleView.getLeftButton().setImportantForAccessibility(alpha == 1.f? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        titleView.getRightButton().setImportantForAccessibility(alpha == 1.f? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                }
                if (backButton != null) {
                    backButton.setAlpha(1.f - alpha);
                    if (AccessibilityUtils.getInstance().isTalkBackOn()) {
                        backButton.setVisibility(alpha == 1.f? View.GONE : View.VISIBLE);
                    }
                }
                if (shareButton != null) {
                    shareButton.setAlpha(1.f - alpha);
                    if (AccessibilityUtils.getInstance().isTalkBackOn()) {
                        shareButton.setVisibility(alpha == 1.f? View.GONE : View.VISIBLE);
                    }
                }
            }
        }

        // These reports run on any scroll event, whatever the state or type.
        if (!startReported) {
            ReportUtils.report("46|16|1|7", 1, 0);
            startReported = true;
        }
        if (!firstItemReported) {
            if (subjectList != null && subjectList.size() > 0) {

                int id = subjectList.get(0).getId();
                //上报推荐文章显示
                ReportUtils.report("46|16|12|7", 1, 2,
                        "title", subjectList.get(0).getTitle(),
                        "id", String.valueOf(id));
            }
            // The flag is set even when the list was empty, so the report is not tried again on a
            // later scroll.
            firstItemReported = true;
        }
        if (!secondItemReported) {
            if (subjectList != null && subjectList.size() > 1) {
                int id = subjectList.get(1).getId();
                ReportUtils.report("46|16|12|7", 1, 2,
                        "title", subjectList.get(1).getTitle(),
                        "id", String.valueOf(id));
            }
            secondItemReported = true;
        }
    }

    /**
     * The 100 ms delay runs the restyle after the status change has been handled; it is skipped
     * when there is no web view.
     */
    private void scheduleTitleUpdate() {
        if (webViewLayout == null) {
            return;
        }
        webViewLayout.postDelayed(this::updateTitleStyle, 100);
    }

    private void updateWebViewWidth(){
        if (webViewLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
        // On a large screen in landscape full screen, the content is limited to the application's
        // content width; in every other case it fills the parent. Also rerun on resume.
        if (isLargeScreen && windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            params.width = TipsApplication.contentWidth;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        webViewLayout.setLayoutParams(params);
    }

    /**
     * Drops the title buttons' padding and applies 16 dp start and end margins instead; the right
     * margin goes on the right button's container.
     */
    private void adjustTitleButtons() {
        if (titleView == null) {
            return;
        }
        View leftButton = titleView.getLeftButton();
        View rightButton = titleView.getRightButton();
        leftButton.setPaddingRelative(0, 0, 0, 0);
        rightButton.setPaddingRelative(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        layoutParams.setMarginStart(ViewUtils.dp2px(this, 16.0f));
        leftButton.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) titleView.getLLRightButton().getLayoutParams();
        layoutParams1.setMarginEnd(ViewUtils.dp2px(this, 16.0f));
        titleView.getLLRightButton().setLayoutParams(layoutParams1);
    }

    private void showShare(int id, String title, String content, String shortContent, String link, String picUrl){
        // The dialog is built once and gets fresh share data on every call; each open is reported
        // before the dialog shows.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
        }
        shareDialog.setShareData(id, title, content, shortContent, link, picUrl);
        //上报分享
        ReportUtils.report("000|002|01|046", 1, 3,
                "id", String.valueOf(id),
                "title", title,
                "type", "7");
        shareDialog.show();
    }

    //对外接口，启动RecommendSubjectDetailActivity
    public static void startActivity(Context context, int pageFrom, String enterFrom, int subId, ArrayList<SubjectInfoEntry> list) {
        // The extra keys must match those read by readIntentExtras. The carousel list is used
        // there only when pageFrom is 0, 2 or 3.
        Intent intent = new Intent(context, RecommendSubjectDetailActivity.class);
        intent.putExtra("page_from", pageFrom);
        intent.putExtra("cfrom", enterFrom);
        //传递专题id
        intent.putExtra("subject_id", subId);
        //传递轮播图数据
        intent.putExtra("subject_recommend_data", list);
        IntentUtils.startActivity(context, intent);
    }

    private void setupWebViewListeners() {
        if (webViewLayout == null) {
            return;
        }
        // Forwards every scroll change to onWebViewScrolled, which drives the title fade and the
        // first-scroll reports.
        webViewLayout.setOnWebViewScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                RecommendSubjectDetailActivity.this.onWebViewScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));

    }

    /**
     * true centers the web view below the overlay bar, the layout used for error and unfinished
     * loads. false removes only the centering; the BELOW anchor stays until updateTitleStyle
     * replaces or removes it.
     */
    private void changeWebViewLocation(boolean isInTheCenter) {
        if (webViewLayout == null) {
            return;
        }
        LogUtils2.warn(ENTRY_NAME, "changeWebViewLocation : " + isInTheCenter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
        if (isInTheCenter) {
            params.addRule(RelativeLayout.BELOW, R.id.bottom_layout);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        webViewLayout.setLayoutParams(params);
        webViewLayout.requestLayout();
    }

    /**
     * The back button, the title's left button and system back all end here. The caller gets
     * result code 1 with the subject id currently shown, which may differ from the starting one
     * after carousel clicks.
     */
    public void returnResult() {
        //返回值处理
        Intent intent = new Intent();
        intent.putExtra("subjectId", subjectId);
        setResult(1, intent);
        finish();
    }

    /**
     * 获取状态
     */
    public int getWebViewState() {
        // Returns 0 when there is no web view, so checks for states 2 to 5 all fail.
        if (webViewLayout != null) {
            return webViewLayout.getState();
        }
        return 0;
    }

    /**
     * Retries only when availability becomes true; losing the network changes nothing.
     */
    @Override
    protected void onRefresh(boolean available) {
        if (available) {
            retryFailedTasks();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_subject_detail_view;
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        try {
            if (intent != null && intent.getData() != null
                    && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
                loadData();
            }
        } catch (Exception e) {
            LogUtils2.error(ENTRY_NAME, "e = " + e);
        }

    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    @Override
    protected void onExit() {
        finish();
    }

    @Override
    protected void onRetry() {
        showLoadingDialog();
        ReportUtils.report("00005|046", 0, 1,
                "sub", "1");
        loadData();
    }

    public void stopLoading() {
        if (webViewLayout != null) {
            webViewLayout.stopLoading();
        }
    }

    /**
     * 获取HTML内容
     */
    public void loadContent(RecommendSubjectDetailPresenter presenter, SubjectDetailInfoEntry detailEntry) {
        // The share button stays hidden until setLoadState finds both steps done. Type 1 pages get
        // white icons over the content; other types get black ones. The content flag is set to
        // true before the request and reset only for an unknown type here, or by showContent on
        // failure.
        ViewUtils.setVisibility(shareButton, View.GONE);
        if (detailEntry != null && detailEntry.getType() == 1) {
            backButton.setImageResource(R.drawable.ic_back_white);
            shareButton.setImageResource(R.drawable.ic_share_white);
        } else {
            backButton.setImageResource(R.drawable.ic_back_black);
            shareButton.setImageResource(R.drawable.ic_share_black);
        }
        if (presenter != null && detailEntry != null) {
            setLoadState(1, true);
            ReportUtils.report("016|011|02|046",
                    1, 3,
                    "title", detailEntry.getTitle(),
                    "id", String.valueOf(detailEntry.getId()),
                    "e_from", enterFrom);
            // 判断是是H5 、还是富文本
            switch (detailEntry.getType()) {
                case 1: { //H5
                    presenter.requestContent(detailEntry.getJumpH5Url());
                    break;
                }
                case 2: { //图文
                    presenter.requestContent(detailEntry.getRichTextUrl());
                    break;
                }
                // Types other than 1 and 2 cannot be shown, so the error state appears centered
                // and no content is requested.
                default:
                    LogUtils2.error(ENTRY_NAME, "loadContent: type error...");
                    setLoadState(1, false);
                    if (webViewLayout != null) {
                        webViewLayout.showErrorState();
                        changeWebViewLocation(true);
                    }
                    break;
            }
        }
    }

    /**
     * Used when the detail cannot be used. It shows the centered error state and hides both share
     * entry points.
     */
    public void showError() {
        //编辑页面加载中的错误
        if (webViewLayout != null) {
            webViewLayout.showErrorState();
            changeWebViewLocation(true);
        }
        if(titleView != null){
            titleView.setRightButtonVisible(false);
        }
        ViewUtils.setVisibility(shareButton, View.GONE);
    }

    /**
     * Success needs an ok result, a non-empty body and a detail. H5 pages load the detail's URL
     * with query additions. For example, "page" opened from a banner in light mode becomes
     * "page?from=0&maxFontScaleRatio=1.88&fontMultiple=true&isDarkMode=false". Rich-text pages
     * load the fetched HTML against the detail's base URL. Failure marks the content step failed
     * and centers the error state.
     */
    public void showContent(Result<String> result, SubjectDetailInfoEntry detailEntry) {
        if (result.isSuccess() && !TextUtils.isEmpty(result.getValue()) && detailEntry != null) {
            setLoadState(1, true);
            if (webViewLayout != null) {
                // Reports a first progress step of 1 out of 100 before the page starts loading.
                webViewLayout.setProgress(1, 100);
                if (detailEntry.getType() == 1) {  //H5(类型为1)
                    String parameter = detailEntry.getJumpH5Url();
                    if (TextUtils.equals("notification", enterFrom)) {
                        parameter += parameter.contains("?") ? "&from=1" : "?from=1";
                    } else if (TextUtils.equals("banner", enterFrom)) {
                        parameter += parameter.contains("?") ? "&from=0" : "?from=0";
                    }
                    //添加上字体缩放参数
                    String maxFontScaleRatio = "&maxFontScaleRatio=1.88&fontMultiple=true";
                    String isDarkMode = "&isDarkMode=" + ThemeUtils.isDarkMode(this);
                    parameter += maxFontScaleRatio + isDarkMode;
                    webViewLayout.loadUrl(parameter);
                } else if (detailEntry.getType() == 2) {
                    //图文
                    webViewLayout.setData(detailEntry);
                    webViewLayout.loadHtmlData(detailEntry.getBaseUrl(), result.getValue());
                }
            }
            changeWebViewLocation(false);
        } else {
            setLoadState(1, false);
            if (webViewLayout != null) {
                webViewLayout.showErrorState();
                changeWebViewLocation(true);
            }
        }
    }

    /**
     * 隐藏加载框
     */
    @Override
    protected void hideLoadingDialog(boolean isSuccess) {
        // Only dismisses on success, so a failed load leaves the loading dialog on screen.
        if (isSuccess && this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Indexes outside 0 and 1 are ignored. After each update, the title share button and the
     * overlay share button are shown only when both steps are true, and hidden otherwise.
     */
    public void setLoadState(int index, boolean status) {
        if (index >= loadStates.length || index < 0) {
            return;
        }
        loadStates[index] = status;
        if(titleView != null){
            if (loadStates[1] && loadStates[0]) {
                titleView.showRightButton();
            } else {
                titleView.setRightButtonVisible(false);
            }
        }
        if (loadStates[1] && loadStates[0]) {//加载成功时显示分享按钮
            ViewUtils.setVisibility(shareButton, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(shareButton, View.GONE);
        }

    }

    public void setPresenter(RecommendSubjectDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载进度
     */
    public void setWebProgress(int progress, int max) {
        // Forwards to the web view's progress bar; setWebProgress(0, 100) resets it when a new
        // detail arrives.
        if (webViewLayout != null) {
            webViewLayout.setProgress(progress, max);
        }
    }

    /**
     * Used by onActivityResult to deliver share results.
     */
    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In picture mode or multi-window, a touch-down while the share dialog is open dismisses
        // it and consumes the touch, so the touch does not reach the views beneath.
        if (windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE || isInMultiWindowMode()) {
            if (shareDialog != null && shareDialog.isShowing()) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    shareDialog.dismiss();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: the presenter and every view are assigned before readIntentExtras, which
        // may call loadData, and before callbacks that touch them can fire.
        super.initView(savedInstanceState);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white_background));
        setPresenter(new RecommendSubjectDetailPresenter(this));
        ViewUtils.adaptRootView(findViewById(R.id.root_layout));
        webViewLayout = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.webProgress);
        // The arguments are passed straight through; their meaning is handled inside
        // WebViewLayout.
        webViewLayout.setProgressRange(10, 20, 100);
        webViewLayout.setProgressTopMargin(StatusBarUtils.getStatusBarHeight(this));
        // The web view's refresh action retries only the failed step rather than reloading
        // everything.
        webViewLayout.setOnRefreshListener(this::retryFailedTasks);
        webViewLayout.setOnDoShareListener(this::shareCurrentSubject);
        webViewLayout.setOnLoadStatusListener(this::onLoadStatusChanged);
        // Carousel taps arrive with the tapped subject's id and title.
        webViewLayout.setOnLoadBottonRecomListener((subjectId, title) -> RecommendSubjectDetailActivity.this.onRecommendSubjectClick(subjectId, title));
        updateWebViewWidth();
        setupWebViewListeners();
        titleView = findViewById(R.id.title_text_view);
        titleView.setTitleViewHeight(true);
        titleView.setRightButtonVisible(false);
        titleView.showLeftButton();
        adjustTitleButtons();

        titleView.setOnLeftButtonClickListener(this::returnResult);
        titleView.setDividerVisible(false);
        titleView.setBackgroundResource(R.color.white_background);

        titleView.setOnRightButtonClickListener(this::showShareDialog);
        bottomLayout = findViewById(R.id.bottom_layout);

        statusBarSpace = findViewById(R.id.status_bar_space);
        backButton = findViewById(R.id.back_image_view);
        // Posted so the accessibility event fires after the first layout pass.
        backButton.postDelayed(this::focusBackButton, 100);
        shareButton = findViewById(R.id.share_image_view);
        //辅助功能
        AccessibilityUtils.getInstance().setAccessibilityDescription(backButton, getResources().getString(R.string.accessibility_common_back_button_desc));
        AccessibilityUtils.getInstance().setAccessibilityDescription(shareButton, getResources().getString(R.string.share));

        ViewAccessibilityUtils.setRole(backButton, 0);
        ViewAccessibilityUtils.setRole(shareButton, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        shareButton.setOnClickListener(this::onShareClick);
        // Must stay last, since it can start loading, which reads the views wired above.
        readIntentExtras();
    }

    @Override
    protected void onPagePause() {
        if (webViewLayout != null) {
            if (webViewLayout.getScrollY() > tempScrollY) {
                if (webViewLayout != null && webViewLayout.isCustomViewShowing()) {
                    tempScrollY = webViewLayout.getScrollY();
                }
            }
        }
    }

    @Override
    protected void onPageResume() {
        LogUtils2.info(ENTRY_NAME, "mTempTotalScrollY:" + tempScrollY + "isShowCustomView():" + (webViewLayout != null && webViewLayout.isCustomViewShowing()));
        // 延迟恢复之前的滚动位置
        if (webViewLayout != null && webViewLayout.isCustomViewShowing() && tempScrollY > 0) {
            if (webViewLayout != null) {
                webViewLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webViewLayout.scrollTo(0, tempScrollY);
                    }
                }, 1500);
            }
        }
        ViewUtils.setVisibility(statusBarSpace, View.VISIBLE);
        if (null != webViewLayout
                && (webViewLayout.getState() == 3 || webViewLayout.getState() == 2)
                && windowState != null
                && windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            if (subjectDetail != null) {
                loadContent(presenter, subjectDetail);
            } else if (subjectId > -1 && presenter != null) {
                presenter.requestDetail(subjectId);
            }
        }
        //恢复webview位置
        changeWebViewLocation(!loadStates[0] || !loadStates[1]);
        updateWebViewWidth();
        if (shareDialog != null) {
            shareDialog.updateLayout();
        }
    }

    public void releasePresenter() {
        // Called from onDestroy after the activity's own teardown.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onUrlLoaded(Result<String> result) {
        showContent(result, subjectDetail);
    }

    @Override
    public void onDetailLoaded(Result<SubjectDetailInfoEntry> result) {
        if (result == null || result.getValue() == null || !result.isSuccess()
                || (TextUtils.isEmpty(result.getValue().getRichTextUrl())
                && TextUtils.isEmpty(result.getValue().getJumpH5Url()))) {
            webViewLayout.showErrorState();
            setLoadState(1, false);
            if (result != null) {
                subjectDetail = result.getValue();
                if (subjectDetail != null) {
                    subjectDetail.setId(subjectId);
                }
            } else {
                subjectDetail = null;
            }
            changeWebViewLocation(true);
        } else {
            if (result.isSuccess()) {
                subjectDetail = result.getValue();
                subjectDetail.setId(subjectId);
                setLoadState(0, true);
                setWebProgress(0, 100);
                loadContent(presenter, subjectDetail);
            } else {
                setLoadState(0, false);
                showError();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享结果回传
        if ((requestCode == 10103
                || requestCode == 10104)
                && shareCallback != null && resultCode != 0) {
            ShareResultHelper.handleResult(requestCode, resultCode, data, shareCallback);
        }
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
        if (shareDialog != null) {
            if (!isFinishing()) {
                shareDialog.dismiss();
            }
            shareDialog.clearListener();
        }
        if (webViewLayout != null) {
            webViewLayout.releaseWebView();
        }
    }
}
