/*
 * Hosts a web page or an HTML string in a web view, framed by a loading view and a lazily inflated
 * network-error view, and picks which of the three is visible through a numeric load state. The
 * owner calls a load method, which switches to loading. Page-visible, error, render-crash and
 * script-bridge callbacks then move the state on, and each change is passed to the load-status
 * listener. Callbacks from the web client, the chrome client and the script bridge all route back
 * into setState or showNetError, and bridge callbacks are posted to the UI thread first. Data
 * given to setData steers how links in the HTML are rewritten and what market links open.
 */
package com.vivo.Tips.view.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.OpenHtmlIntentActivity;
import com.vivo.Tips.data.entry.BaseBody;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.HtmlUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.ic.webview.rebound.widget.ReboundLayout;

import listener.OnLoadStatusListener;
import listener.OnProgressChangeListener;
import listener.OnRefreshListener;
import listener.OnReportListener;
import listener.OnShareListener;
import listener.OnWebViewScrollChangeListener;
import listener.OnWebViewScrollOverListener;

import tips.ui2.DebouncedClickListener;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

public class WebViewLayout extends FrameLayout {
    private static final String TAG = "WebViewLayout";

    private static final int LOADING_STATE = 1;
    private static final int LOADED_STATE = 2;
    private static final int LOAD_ERROR = 3;
    private static final int SHOW_STATE = 4;

    private CommonWebView webView;
    private WebViewJsBridge jsInterface;
    private CommonLoadingView loadingView;
    private NetworkExceptionView netExceptionView;

    /**
     * Maps each gap index to the progress percent at which that gap ends and is filled by
     * setProgressRange; its size minus one is the current gap index, which is -1 while the map is
     * empty.
     */
    private final SparseIntArray progressGaps = new SparseIntArray();
    private CustomViewChromeClient chromeClient;
    private OnRefreshListener refreshListener;
    private OnWebViewScrollChangeListener scrollListener;
    private OnLoadBottomRecomListener bottomRecomListener;
    private OnLoadStatusListener loadStatusListener;
    private OnShareListener shareListener;
    private OnReportListener reportListener;
    /**
     * Holds the stored load state. setState stores the constant after the requested one, so after
     * the first call the value runs from 2 to 5, and onPageCommitVisible treats 4 and 5 as already
     * finished.
     */
    private int state = LOADING_STATE;
    private BaseBody data;
    /**
     * type and subjectType come from setData; loadUrl sets them to 5 and 1, which makes
     * onPageCommitVisible skip the injected script.
     */
    private int type;
    private String url;
    /**
     * Stays empty until setData finds the app missing, and is then handed to
     * HtmlUtils.parseIntentLinks when HTML is loaded.
     */
    private String installedText;
    /**
     * Set by loadHtmlData from the parse result; when true, the page becoming visible triggers the
     * install-button report.
     */
    private boolean hasRecommend;
    private String from;
    private int subjectType;

    private boolean autoReload = false;

    /**
     * When false, state changes never touch the loading view.
     */
    private boolean loadingVisible = true;

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasRecommend = false;
        installedText = "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化相关View
     **/
    private void initViews() {
        webView = findViewById(R.id.html_banner_webview);
        try {
            // The rebound wrapper is optional: if it is missing or throws, the error is logged and
            // the web view is still wired up below.
            final ReboundLayout rebound_layout = findViewById(R.id.rebound_layout);
            rebound_layout.setReboundMode(3);
            // Overscroll is capped at 300 dp at both the top and the bottom.
            rebound_layout.setMaxOverScrollTopHeight(ViewUtils.dpToPx(300.0f));
            rebound_layout.setMaxOverScrollBottomHeight(ViewUtils.dpToPx(300.0f));
            rebound_layout.setReboundView(webView);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e);
        }

        // Scroll changes go to the owner's listener, which is read on each event, so it can be set
        // after inflation.
        webView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
        loadingView = findViewById(R.id.web_banner_loading_view);
        // netExceptionView is still null at this point because the stub is only inflated on the
        // first error display, so this call only takes effect on later configuration changes.
        updateTopMargin();
        configureWebView(webView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTopMargin();
        if (this.jsInterface != null) {
            this.jsInterface.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 状态变更
     **/
    private void setState(int state) {
        // Each case shows one of the web view, loading view and error view, and stores the
        // following constant: LOADING stores 2, LOADED stores 3, LOAD_ERROR stores 4 and
        // SHOW_STATE stores 5. For example, loadUrl followed by onPageCommitVisible goes to 2 and
        // then to 3, and a later bridge completion moves to 5.
        switch (state) {
            case LOADING_STATE:
                this.state = LOADED_STATE;
                webView.setBackgroundResource(R.color.web_view_loaded_background);
                ViewUtils.setVisibilitySafe(webView, View.INVISIBLE);
                setLoadingVisibility(View.VISIBLE);
                setNetExceptionVisibility(View.GONE);
                break;
            case LOADED_STATE:
                this.state = LOAD_ERROR;
                webView.setBackgroundResource(0);
                // For a URL whose host ends in the fixed suffix, the loading view stays up and the
                // page stays invisible until the script bridge reports completion and SHOW_STATE
                // reveals it.
                if (!isInnerUrl()) {
                    setLoadingVisibility(View.GONE);
                    ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
                    setNetExceptionVisibility(View.GONE);
                }
                break;
            case LOAD_ERROR:
                this.state = SHOW_STATE;
                webView.setBackgroundResource(R.color.content_page_background);
                ViewUtils.setVisibilitySafe(webView, View.GONE);
                setLoadingVisibility(View.GONE);
                setNetExceptionVisibility(View.VISIBLE);
                if (netExceptionView != null) {
                    // Both the PelroTec case and the fallback give the same tag, so only
                    // SubjectDetailInfoEntry data changes the error type.
                    netExceptionView.setExceptionTypeAuto(data instanceof PelroTec ? "LOAD_WEB_BANNER_DETAIL_TAG" :
                            (data instanceof SubjectDetailInfoEntry ?
                                    "LOAD_RECOMMEND_SUBJECT_DETAIL_TAG" : "LOAD_WEB_BANNER_DETAIL_TAG"));
                }
                break;
            case SHOW_STATE:
                this.state = 5;
                webView.setBackgroundResource(0);
                setLoadingVisibility(View.GONE);
                ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
                setNetExceptionVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The listener always receives the stored value, also for an unknown argument, which
        // leaves the state unchanged.
        if (loadStatusListener != null) {
            loadStatusListener.onLoadStatusChanged(this.state);
        }
    }

    /**
     * Empty or unparsable URLs count as outer; url is only set by loadUrl, so HTML loaded through
     * loadHtmlData alone counts as outer.
     */
    private boolean isInnerUrl() {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL aURL = new URL(url);
                String host = aURL.getHost();
                if (host.endsWith(".vivo.com.cn")) {
                    LogUtils2.logVerbose(TAG, "isInnerUrl");
                    return true;
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Shows the error view with the bridge's error code and stores 4 directly, without notifying
     * the load-status listener, unlike setState(LOAD_ERROR).
     */
    private void showNetError(int exceptionType) {
        this.state = SHOW_STATE;
        webView.setBackgroundResource(R.color.content_page_background);
        ViewUtils.setVisibilitySafe(webView, View.GONE);
        setLoadingVisibility(View.GONE);
        setNetExceptionVisibility(View.VISIBLE);
        if (netExceptionView != null) {
            netExceptionView.setExceptionType(exceptionType);
        }
    }

    /**
     * Tracks whether the page has a custom view shown, between onShowCustomView and
     * onHideCustomView, for isCustomViewShowing.
     */
    private static final class CustomViewChromeClient extends HtmlWebChromeClient {

        private boolean customViewShowing = false;

        CustomViewChromeClient(Context context) {
            super(context);
        }

        public boolean isCustomViewShowing() {
            return customViewShowing;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            customViewShowing = false;
            LogUtils2.logControlled(TAG, "onHideCustomView:");
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            customViewShowing = true;
            LogUtils2.logControlled(TAG, "onShowCustomView:");
        }
    }

    private void configureWebView(CommonWebView webView) {
        if (webView == null) {
            return;
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Nested scrolling is off, so the web view does not hand its scrolls to a nested-scrolling
        // parent.
        webView.setNestedScrollingEnabled(false);
        webView.setBackgroundColor(0);
        ReflectionUtils.setNightMode(webView, 0);

        setupWebView(webView);
    }

    /**
     * WEBVIEW 设置
     */
    private void setupWebView(CommonWebView wv) {
        if (wv == null) {
            return;
        }
        // One callback object serves both the web client and the chrome client, so progress and
        // errors from either one reach this layout.
        WebCallBack webCallBack = new LayoutWebCallBack(this);
        HtmlWebViewClient webViewClient = new LayoutWebViewClient(getContext(), wv, wv);
        webViewClient.setWebCallBack(webCallBack);
        // The app's font size level is turned into a scale ratio that is passed to the web client,
        // so the page text follows the app setting.
        final int appFontSizeLevel = FontSizeUtils.getFontSizeLevel(getContext());
        float appFontScaleRatio = FontSizeUtils.getFontScaleForLevel(appFontSizeLevel);
        LogUtils2.logControlled(TAG, "appFontScaleRatio = " + appFontScaleRatio);
        webViewClient.setFontMultiple(true, appFontScaleRatio, 1.88f);
        wv.setWebViewClient(webViewClient);
        chromeClient = new CustomViewChromeClient(getContext());
        chromeClient.setWebCallBack(webCallBack);
        wv.setWebChromeClient(chromeClient);
        // Overscroll effects are off; bouncing is left to the rebound wrapper set up in initViews.
        wv.setOverScrollMode(OVER_SCROLL_NEVER);

        final WebSettings webSettings = wv.getSettings();
        if (webSettings == null) {
            return;
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        ReflectionUtils.setAppCacheEnabledCompat(webSettings, true);

        // Local file access is switched off in the web view.
        webSettings.setAllowFileAccess(false);
        wv.setClickable(true);
        wv.setScrollContainer(false);
        wv.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        jsInterface = new WebViewJsBridge(getContext());
        // Page scripts reach the bridge under the name tipsInterface.
        wv.addJavascriptInterface(jsInterface, "tipsInterface");

        // JavaScript interface methods run on a background thread, so each bridge listener posts
        // its work to the view's UI thread before it touches views.
        jsInterface.setLoadCompleteListener(new WebViewJsBridge.OnLoadCompleteListener() {
            @Override
            public void onComplete() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setState(SHOW_STATE);
                    }
                });
            }
        });
        jsInterface.setErrorPageListener(new WebViewJsBridge.ErrorPageListener() {
            @Override
            public void onErrorPage(int errorCode) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        showNetError(errorCode);
                    }
                });
            }
        });
        jsInterface.setRecomDataListener(new WebViewJsBridge.RecomDataListener() {
            @Override
            public void onRecomData(int id, String recomData) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyBottomRecom(id, recomData);
                    }
                });
            }
        });
        // Forced dark rendering is applied only when the app is in dark mode and the installed
        // WebView supports the feature; otherwise the page keeps its own colors.
        if (DarkModeUtils.isDarkMode(getContext()) && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }
    }

    /**
     * Holds the layout weakly so the web view's callbacks do not keep it alive; each callback
     * returns quietly once the layout is gone.
     */
    private static final class LayoutWebCallBack implements WebCallBack {
        private final WeakReference layoutRef;

        private LayoutWebCallBack(WebViewLayout layout) {
            this.layoutRef = new WeakReference(layout);
        }

        @Override
        public void onReceiverdError(String str) {
            reportErrorPage(str, "onReceiverdError");
        }

        @Override
        public void onGoBack() {
            //do nothing
        }

        @Override
        public void onBackToLastEmptyPage() {
            //do nothing
        }

        @Override
        public void onProgressChanged(int i) {
            LogUtils2.logVerbose(TAG, "onProgressChanged: i = " + i);
            WebViewLayout layout = (WebViewLayout) this.layoutRef.get();
            if (layout == null) {
                return;
            }
            // Progress is applied to the current, last gap index.
            layout.setProgress(layout.getGapIndex(), i);
        }

        @Override
        public boolean shouldHandleUrl(String str) {
            return false;
        }

        @Override
        public boolean onVideoStart(String str) {
            return false;
        }

        @Override
        public void onPageStarted(String str) {
            LogUtils2.logVerbose(TAG, "onPageStarted: " + str);
        }

        @Override
        public void onPageFinished(String str) {
            //do nothing
        }

        @Override
        public void onReceivedTitle(String str) {
            //do nothing
        }

        /**
         * Every received error, whatever the url, moves the layout to the error view.
         */
        private void reportErrorPage(String url, String method) {
            LogUtils2.logVerbose(TAG, "showErrorPage: caller = " + method);
            WebViewLayout layout = (WebViewLayout) this.layoutRef.get();
            if (layout == null) {
                return;
            }
            layout.setState(LOAD_ERROR);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // A null web view, an empty URL or a collected layout leaves the URL to the web view.
            if (webview == null || TextUtils.isEmpty(url)
                    || this.layoutRef == null || this.layoutRef.get() == null) {
                return false;
            }
            WebViewLayout layout = (WebViewLayout) this.layoutRef.get();
            if (layout == null) {
                return false;
            }
            try {
                // openapp links are handed to OpenHtmlIntentActivity with the URL as the intent
                // data, and are consumed by returning true.
                if (url.startsWith("openapp")) {
                    layout.reportListener.reportPackageInstallType();
                    Intent intent = new Intent(layout.getContext(), OpenHtmlIntentActivity.class);
                    intent.setData(Uri.parse(url));
                    IntentUtils.startActivity(layout.getContext(), intent);
                    return true;
                } else if (url.startsWith("tipstomarket")) {
                    layout.reportListener.reportPackageInstallType();
                    if (layout.data != null) {
                        if (layout.data instanceof PelroTec) {
                            PelroTec pelroTec = (PelroTec) (layout.data);
                            ExperienceUtils.installOrOpenAppStore(layout.getContext(), pelroTec.getAppId(), pelroTec.getAppPackage(), pelroTec.getThirdParam(), AppInfoUtils.getCustomAppPath(pelroTec.getAppPackage()));
                        } else if (layout.data instanceof SubjectDetailInfoEntry) {
                            SubjectDetailInfoEntry sde = (SubjectDetailInfoEntry) (layout.data);
                            ExperienceUtils.installOrOpenAppStore(layout.getContext(), sde.getAppId(), sde.getAppPackage(), sde.getThirdParam(), AppInfoUtils.getCustomAppPath(sde.getAppPackage()));
                        }
                    }
                } else if (url.equals("tipsdoshare://com.vivo.Tips")) {
                    layout.shareListener.onDoShare();
                }
            } catch (Exception e) {
            }
            return false;
        }

    }

    /**
     * This is an inner class so it can read and update the layout's state and fields. Its account
     * and device getters return empty strings and isLogin returns false, so no user identity is
     * supplied to the web client.
     */
    private final class LayoutWebViewClient extends HtmlWebViewClient {
        LayoutWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
            super(context, bridge, webView);
        }

        @Override
        public String getElapsedtime() {
            return "";
        }

        @Override
        public String getImei() {
            return "";
        }

        @Override
        public String getOpenId() {
            return "";
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public String getUfsid() {
            return "";
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getValueForCookies(HashMap parame) {
            return "";
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            LogUtils2.logVerbose(TAG, "onPageCommitVisible mState = " + state);
            // Only the first commit after a load acts: states 4 (error) and 5 (shown) are skipped,
            // so a late commit cannot hide the error view or the revealed page.
            if (state != SHOW_STATE && state != 5) {
                setState(LOADED_STATE);
                final Context context = view.getContext();
                if (webView != null && context != null) {
                    // The theme script is applied only to HTML content: loadUrl sets type to 5 and
                    // subjectType to 1, and either value skips it.
                    if (type != 5 && subjectType != 1) {
                        HtmlUtils.applyWebViewScript(context, DarkModeUtils.isDarkMode(context), webView);
                    }
                }
                if (hasRecommend && reportListener != null) {
                    reportListener.reportInstallButtonShow();
                }
            }
        }

        private void processLoadError() {
            LogUtils2.logError(TAG, "processLoadError");
            setState(LOAD_ERROR);
        }

        @Override
        public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
            LogUtils2.logError(TAG, "onReceivedSslError...");
            if (sslerrorhandler != null) {
                // Cancelling the handler aborts the load instead of continuing past the
                // certificate error.
                sslerrorhandler.cancel();
            }
            processLoadError();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtils2.logError(TAG, "onRenderProcessGone...");
            // Returning true keeps the app alive after the render process dies; the error is shown
            // and the dead web view is removed and destroyed whatever the reason.
            setState(LOAD_ERROR);
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.destroy();
            }
            return true;
        }
    }

    /**
     * When the screen height is at most half the long side, for example 1000 px against 2400, the
     * error view is pushed below the status bar plus the top bar margin; otherwise it sits at the
     * top.
     */
    private void updateTopMargin() {
        if (netExceptionView != null) {
            FrameLayout.LayoutParams networkLayoutParams = (FrameLayout.LayoutParams) netExceptionView.getLayoutParams();
            if (TipsApplication.screenHeight <= (TipsApplication.screenLongSide / 2)) {
                networkLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext())
                        + getResources().getDimensionPixelSize(R.dimen.style_top_bar_margin_top);
            } else {
                networkLayoutParams.topMargin = 0;
            }
            netExceptionView.setLayoutParams(networkLayoutParams);
        }
    }

    private void setLoadingVisibility(int newVisibility) {
        if (!loadingVisible) {
            return;
        }
        ViewUtils.setVisibilitySafe(loadingView, newVisibility);
    }

    /**
     * Inflates the error stub on first use and wires its refresh button. If inflation fails, the
     * error is logged and the visibility request is ignored, because the view stays null.
     */
    private void setNetExceptionVisibility(int newVisibility) {
        try {
            if (netExceptionView == null) {
                ViewStub stub = findViewById(R.id.error_stub);
                netExceptionView = (NetworkExceptionView) stub.inflate().findViewById(R.id.network_exception_view);
                netExceptionView.setRefreshClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick() {
                        // A refresh click always hides the error view, but only with a refresh
                        // listener set does it switch to loading and ask the owner to reload.
                        netExceptionView.hide();
                        if (refreshListener != null) {
                            setState(LOADING_STATE);
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, "showNetExceptionView error. " + e.toString());
        }

        if (netExceptionView != null) {
            if (newVisibility == View.VISIBLE) {
                netExceptionView.show();
            } else {
                netExceptionView.hide();
            }
        }
    }

    /**
     * Returns -1 before setProgressRange is called; with gaps 30, 70 and 100 it returns 2.
     */
    private int getGapIndex() {
        return progressGaps.size() - 1;
    }

    private void notifyBottomRecom(int subjectId, String recommendSubjects) {
        if (bottomRecomListener != null) {
            bottomRecomListener.onLoadBottomRecom(subjectId, recommendSubjects);
        }
    }

    public void onPause() {
    }

    /**
     * 设置加载中进度(0~100)
     */
    public void setProgress(int gapIndex, int progress) {
        // Looks up where the given gap ends. An index missing from a non-empty map is logged and
        // ignored; with an empty map, index -1 passes the check.
        int startProgress = progressGaps.get(gapIndex, -1);
        if (startProgress == -1) {
            if (progressGaps.size() != 0) {
                LogUtils2.logError(TAG, "setProgress:gapIndex is invalid...");
                return;
            }
        } else {
            // For a known index, the start is the end of the previous gap, or 0 for the first gap:
            // with gaps 30, 70 and 100 and index 2, it is 70.
            startProgress = gapIndex > 0 ? progressGaps.get(gapIndex - 1) : 0;
        }
    }

    public void setLoadingVisible(boolean loadingVisible) {
        // This takes effect immediately, unlike setLoadingVisibility, which only acts while the
        // flag is true.
        this.loadingVisible = loadingVisible;
        ViewUtils.setVisibilitySafe(loadingView, loadingVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取网页加载状态
     */
    public int getState() {
        return (this).state;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public boolean isCustomViewShowing() {
        // Returns false until setupWebView has created the chrome client.
        return this.chromeClient != null && this.chromeClient.isCustomViewShowing();
    }

    public interface OnLoadBottomRecomListener {
        public void onLoadBottomRecom(int subjectId, String recommendSubjects);
    }

    public void setBannerData(PelroTec pelroTec) {
        if (jsInterface != null) {
            jsInterface.setJumpInfo(pelroTec.getJumpId(), pelroTec.getAppPkg(), pelroTec.getAppVer());
        }
    }

    /**
     * Ignored before inflation; null data keeps the previous data.
     */
    public void setData(BaseBody data) {
        if (webView == null) {
            return;
        }
        if (data != null) {
            this.data = data;
            // Only PelroTec sets type and only SubjectDetailInfoEntry sets subjectType. In both
            // cases a missing app sets installedText, and later calls never reset it to empty.
            if (data instanceof PelroTec) {
                PelroTec pelroTec = (PelroTec) data;
                type = pelroTec.getType();
                String downUrl = pelroTec.getAppId();
                String appPackage = pelroTec.getAppPackage();
                int recallFlag = pelroTec.getRecallFlag();
                Context context = getContext();
                String customAppPath = AppInfoUtils.getCustomAppPath(appPackage);
                if (ExperienceUtils.isAppMissing(context, downUrl, appPackage, recallFlag, customAppPath)) {
                    installedText = getContext().getResources().getString(R.string.http_not_installed);
                }
            } else if (data instanceof SubjectDetailInfoEntry) {
                SubjectDetailInfoEntry sde = (SubjectDetailInfoEntry) data;
                subjectType = sde.getType();
                String downUrl = sde.getAppId();
                String appPackage = sde.getAppPackage();
                int recallFlag = sde.getRecallFlag();
                Context context = getContext();
                String customAppPath = AppInfoUtils.getCustomAppPath(appPackage);
                if (ExperienceUtils.isAppMissing(context, downUrl, appPackage, recallFlag, customAppPath)) {
                    installedText = getContext().getResources().getString(R.string.http_not_installed);
                }
            }
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // The source is stored and also passed to the bridge, if the bridge exists yet.
        if (jsInterface != null) {
            jsInterface.setSource(from);
        }
    }

    public void setHideShare(boolean hide) {
        if (jsInterface != null) {
            jsInterface.setShowExperienceButton(hide);
        }
    }

    public void setOnDoShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setOnLoadBottonRecomListener(OnLoadBottomRecomListener listener) {
        bottomRecomListener = listener;

    }

    public void setOnLoadStatusListener(OnLoadStatusListener listener) {
        loadStatusListener = listener;
    }

    /**
     * The listener is ignored.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnReportListener(OnReportListener listener) {
        reportListener = listener;
    }

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        scrollListener = listener;
    }

    public void setOnWebViewScrollOverListener(OnWebViewScrollOverListener listener) {
    }

    /**
     * One value or none gives a single gap ending at 100. Otherwise each value must lie in 0 to
     * 100 and never decrease, or IllegalArgumentException is thrown: gaps 30, 70 and 100 become
     * indices 0, 1 and 2. A throw in the loop leaves the earlier gaps stored.
     */
    public void setProgressRange(int... gaps) {
        if (gaps.length <= 1) {
            progressGaps.append(0, 100);
            return;
        }

        if (gaps[0] < 0 || gaps[0] > 100) {
            throw new IllegalArgumentException("gap's value must be >=0 and <=100");
        }

        int lastGap = gaps[0];
        progressGaps.append(0, lastGap);
        int gap;

        for (int index = 1; index < gaps.length; index++) {
            gap = gaps[index];
            if (gap < 0 || gap > 100 || gap < lastGap) {
                throw new IllegalArgumentException("gap's value must be >=0,<=100 and increment");
            }
            lastGap = gap;
            progressGaps.put(index, gap);
        }
    }

    public void setProgressTopMargin(int topMargin) {
    }

    public void setRecommendSubjects(String subjects) {
        if (jsInterface != null) {
            jsInterface.setRecommendSubjects(subjects);
        }
    }

    public void setSubjectId(int subjectId) {
        if (jsInterface != null) {
            jsInterface.setSubjectId(subjectId);
        }
    }

    public void setTemplateId(int subjectId) {
        if (jsInterface != null) {
            jsInterface.setSubjectAndFallbackId(subjectId);
        }
    }

    public void setWebViewBackground(int background) {
        if (webView != null) {
            webView.setBackgroundResource(background);
        }
    }

    public void loadHtmlData(String baseUrl, String text) {
        // Switches to loading first, so the commit callback finds state 2. The HTML is rewritten
        // by parseIntentLinks with installedText before it is loaded.
        setState(LOADING_STATE);
        HtmlUtils.HtmlResult result = HtmlUtils.parseIntentLinks(getContext(), text, installedText);
        hasRecommend = result.getHasIntents();
        webView.loadDataWithBaseURL(baseUrl, result.getHtml(),
                "text/html", "UTF-8", "");
    }

    public void loadUrl(String url) {
        LogUtils2.logVerboseAlt(TAG, "loadUrl: " + url);
        setState(LOADING_STATE);
        webView.loadUrl(url);
        // url is stored after the load starts but before any commit callback, where isInnerUrl
        // reads it.
        this.url = url;
        type = 5;
        subjectType = 1;
    }

    public void showErrorState() {
        setState(LOAD_ERROR);
    }

    public void showLoadingState() {
        setState(LOADING_STATE);
    }

    /**
     * Called by the owner once the page is shown (or rich text is loaded): the progress of the last
     * gap is filled.
     */
    public void notifyPageLoaded() {
        // With no progress range set, the index is -1 and setProgress passes its check.
        setProgress(getGapIndex(), 100);
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Must be called by the owner, because detaching from the window does not release the web
     * view. The view is removed from its parent, cleared, has script disabled and its clients
     * unset before destroy, after which webView must not be used.
     */
    public void releaseWebView() {
        LogUtils2.logVerbose(TAG, "releaseWebView");
        if (webView == null) {
            return;
        }
        webView.removeAllViews();
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.clearCache(true);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        // Removes all of this layout's children, including the loading view and any inflated error
        // view.
        this.removeAllViews();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
    }
}
