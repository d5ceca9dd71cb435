/*
 * Shows a statement page that is loaded over HTTPS into a CommonWebView, with a delayed loading
 * indicator and a network-exception view inflated on first use. When initAfterCheck runs, it
 * builds the toolbar, views and WebView, and refreshContent then either loads the built URL or
 * shows the exception view, depending on connectivity. startLoading posts a delayed message that
 * reveals the loading view. The nested StatementWebViewClient reaches the activity through a weak
 * reference: it cancels that message on errors, hides loading after the page commits, and swaps in
 * the exception view on failure. Back navigation walks WebView history unless the exception view
 * is showing.
 */
package com.vivo.Tips.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.InsetUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import app.intent.IntentUtils;
import app.privacy.AbeProviderUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ui.blur.ScrollToolbarHelper;

public class StatementActivity extends BaseExportActivity {
    private static final String LOG_TAG = "StatementActivity";
    /**
     * What-code of the delayed message that shows the loading view; the error callbacks remove
     * pending messages by this code.
     */
    private static final int MSG_SHOW_LOADING = 1010;
    /**
     * The loading view appears only if no error arrives within this many milliseconds, and the
     * same amount is subtracted from the load time measured in onPageCommitVisible.
     */
    private static final long DELAY_MILLISECONDS = 200;
    private CommonWebView webView;

    private ScrollView scrollView;
    private VToolbar toolbar;
    private RelativeLayout container;

    private LoadingHandler loadingHandler;
    private CommonLoadingView loadingView;
    private NetworkExceptionView netExceptionView;

    private StatementWebViewClient webClient;
    /**
     * Wall-clock time of the latest startLoading call, read by onPageCommitVisible to time the
     * load.
     */
    private long loadStartTime;

    /**
     * Static handler that holds only the loading view, so it keeps no reference to the activity;
     * any message it receives just makes that view visible, whatever its what-code.
     */
    public static class LoadingHandler extends Handler {
        private final CommonLoadingView loadingView;

        public LoadingHandler(CommonLoadingView loadingView) {
            this.loadingView = loadingView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewUtils.setVisibilitySafe(loadingView, View.VISIBLE);
        }
    }

    @Override
    protected void onConfirmed() {
        AbeProviderUtils.reportConsent(this, 1);
        ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
        ViewUtils.setVisibilitySafe(netExceptionView, View.GONE);
        startLoading();
    }

    @Override
    protected void onRejected() {
        // Declining closes the screen without loading anything.
        finish();
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
            ViewUtils.setVisibilitySafe(netExceptionView, View.GONE);
            startLoading();
        } else {
            ViewUtils.setVisibilitySafe(webView, View.GONE);
            showNetExceptionView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vivo_tips_statement_activity;
    }

    @Override
    protected boolean shouldShowWarning() {
        return false;
    }

    @Override
    protected void dismissDialogs(boolean fullRelease) {
        if (fullRelease) {
            if (privacyDialog != null && privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
        }
    }

    @Override
    protected void onLayoutReady() {

    }

    @Override
    protected void onResumeContent() {

    }

    @Override
    protected void initAfterCheck(Bundle savedInstanceState) {
        super.initAfterCheck(savedInstanceState);
        initToolbar();
        initViews();
        configureWebView();
        refreshContent();
    }

    @Override
    public void onTopPercentChanged(float topPercent) {
        if (toolbar != null) {
            if (toolbar.A()) {
                toolbar.setVToolbarBlureAlpha(topPercent);
            } else {
                toolbar.setTitleDividerAlpha(topPercent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Only request codes that CommonWebView recognizes are forwarded to it; all other
            // results end after the superclass handles them.
            if (CommonWebView.isWebViewResultCode(requestCode)) {
                webView.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history; while the exception view is visible, back goes to
        // the default handling instead of to a hidden page.
        if (webView != null
                && keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            if (netExceptionView != null
                    && netExceptionView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            // 返回上一个界面
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView together with the activity keeps page activity in step
        // with the activity lifecycle.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Loads the URL, queues the loading message 200 ms ahead and stamps loadStartTime. An error
     * arriving before then removes the message, so the indicator never flashes. Each call queues
     * another message.
     */
    private void startLoading() {
        if (webView != null) {
            webView.loadUrl(buildUrl());
        }
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_LOADING;
        if (null != loadingHandler) {
            loadingHandler.sendMessageDelayed(msg, DELAY_MILLISECONDS);
        }
        loadStartTime = System.currentTimeMillis();
    }

    /**
     * A transparent background and disabled nested scrolling let the outer ScrollView do the
     * scrolling; cookies are turned off for this page.
     */
    private void configureWebView() {
        if (null != webView) {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setNestedScrollingEnabled(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.enableCookie(false);
            setupWebViewClient(webView);
        }
    }

    private void destroyWebView() {
        // Runs after super.onDestroy. Both clients are cleared before destroy, so late callbacks
        // no longer reach this activity.
        if (null != webView) {
            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    private void showNetExceptionView() {
        // Inflates the stub once and wires its refresh button to hide itself, show the WebView and
        // reload; later calls reuse the same view. Exception type 2 is set when the network
        // reports available and 1 when it does not.
        try {
            if (netExceptionView == null) {
                ViewStub stub = findViewById(R.id.statement_exception_stub);
                View view = stub.inflate();
                netExceptionView = view.findViewById(R.id.net_exception_view);
                netExceptionView.setRefreshClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setVisibilitySafe(netExceptionView, View.GONE);
                        ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
                        startLoading();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils2.logInfo(LOG_TAG, "showNetExceptionView error. " + e.toString());
        }
        ViewUtils.setVisibilitySafe(netExceptionView, View.VISIBLE);
        if (NetUtils.getInstance(this).isNetworkAvailable()) {
            netExceptionView.setExceptionType(2);
        } else {
            netExceptionView.setExceptionType(1);
        }
    }

    private String buildUrl() {
        // The query order is name, version, platform, type, language and skin. The language is
        // fixed to zh_CN, and skin is OS5 only when isRom15OrAbove is true; otherwise the URL ends
        // in an empty value, as in ...&language=zh_CN&skin=.
        StringBuilder stringBuilder = new StringBuilder("https://ospo.example/outer/license/v2/detail?");
        String name = "name=";
        stringBuilder.append(name).append(getPackageName());
        String version = "&version=";
        stringBuilder.append(version).append(ViewUtils.getAppVersionName());

        String platform = "&platform=";
        stringBuilder.append(platform).append(ViewUtils.isTablet() ? "pad" : "phone");
        String type = "&type=";
        stringBuilder.append(type).append("inner");
        String language = "&language=";
        stringBuilder.append(language).append("zh_CN");
        String skin = "&skin=";
        stringBuilder.append(skin).append(ViewUtils.isRom15OrAbove() ? "OS5" : "");
        LogUtils2.logVerbose(LOG_TAG, "buildUrl = " + stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * Static and holding the activity through a WeakReference, so the WebView that keeps this
     * client does not keep a finished activity alive. Each callback returns early once the
     * reference is cleared.
     */
    private static final class StatementWebViewClient extends HtmlWebViewClient {
        private WeakReference activityRef;

        StatementWebViewClient(Context context, IBridge bridge,
                               CommonWebView callback) {
            super(context, bridge, callback);
            if (context != null && context instanceof Activity) {
                activityRef = new WeakReference((StatementActivity) context);
            }
        }

        /**
         * Runs after the page commits. It hides loading and sets the window background; when
         * system blur is unavailable, it also gives the toolbar a solid background of the same
         * color, because the toolbar then has no blur over the page.
         */
        private static void applyPageBackground(StatementActivity activity) {
            ViewUtils.setVisibilitySafe(activity.loadingView, View.GONE);
            activity.getWindow().setBackgroundDrawable(
                    ContextCompat.getDrawable(activity, R.color.vivo_tips_bg_main));
            if (!VBlurUtils.isSystemSupportBlur(activity)) {
                activity.toolbar.setCustomVToolBarBackground(
                        ContextCompat.getDrawable(activity, R.color.vivo_tips_bg_main));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.logVerbose(LOG_TAG, "onReceivedError description = " + description);
            // Removes a pending loading message first, then replaces both the loading view and the
            // page with the exception view.
            StatementActivity currentActivity = null;
            if (activityRef == null
                    || (currentActivity = (StatementActivity) activityRef.get()) == null) {
                return;
            }
            if (currentActivity.loadingHandler != null) {
                currentActivity.loadingHandler.removeMessages(MSG_SHOW_LOADING);
            }
            ViewUtils.setVisibilitySafe(currentActivity.loadingView, View.GONE);
            ViewUtils.setVisibilitySafe(currentActivity.webView, View.GONE);
            currentActivity.showNetExceptionView();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel();
            }
            LogUtils2.logVerbose(LOG_TAG, "onReceivedSslError error = " + error);
            StatementActivity currentActivity = null;
            if (activityRef == null
                    || (currentActivity = (StatementActivity) activityRef.get()) == null) {
                return;
            }
            if (currentActivity.loadingHandler != null) {
                currentActivity.loadingHandler.removeMessages(MSG_SHOW_LOADING);
            }
            ViewUtils.setVisibilitySafe(currentActivity.loadingView, View.GONE);
            ViewUtils.setVisibilitySafe(currentActivity.webView, View.GONE);
            currentActivity.showNetExceptionView();
        }

        /**
         * Returning true in every branch tells WebView the app handled the renderer loss, so the
         * process is not killed. The dead WebView is removed and destroyed, and is not rebuilt.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtils2.logVerbose(LOG_TAG, "onRenderProcessGone detail = " + detail);
            if (activityRef == null
                    || activityRef.get() == null) {
                return true;
            }

            // The renderer crashed.
            if (detail != null && detail.didCrash()) {
                LogUtils2.logVerboseAlt(LOG_TAG, "Renderer was killed");
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (activityRef == null) {
                return true;
            }
            StatementActivity currentActivity = (StatementActivity) activityRef.get();
            if (currentActivity == null) {
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            IntentUtils.startActivitySafely(currentActivity, intent);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // The time is taken before the weak-reference checks, so the measurement does not
            // include them.
            long loadEndTime = System.currentTimeMillis();
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            StatementActivity currentActivity = (StatementActivity) activityRef.get();
            if (currentActivity == null) {
                return;
            }
            // Elapsed time is measured from startLoading minus the 200 ms loading delay.
            long loadElapsedTime = loadEndTime - currentActivity.loadStartTime - DELAY_MILLISECONDS;
            LogUtils2.logVerbose(LOG_TAG, "onPageCommitVisible time = " + loadElapsedTime + "ms");

            if (currentActivity.webView != null) {
                ViewUtils.setVisibilitySafe(currentActivity.webView, View.VISIBLE);
            }
            // The background swap waits at least 1000 ms. For example, a start at t=0 and a commit
            // at t=1500 give 1500-0-200 = 1300 ms; a commit at t=600 gives 400, which is raised to
            // 1000. The loading view stays until then.
            currentActivity.loadingView.postDelayed(() -> applyPageBackground(currentActivity),
                    Math.max(loadElapsedTime, 1000L));

            // When WebView supports it, force dark follows the night bits of uiMode: on in night
            // mode, off for day or undefined, and unchanged for any other value.
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                switch (currentActivity.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        WebSettingsCompat.setForceDark(currentActivity.webView.getSettings(),
                                WebSettingsCompat.FORCE_DARK_OFF);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setForceDark(currentActivity.webView.getSettings(),
                                WebSettingsCompat.FORCE_DARK_ON);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        protected CommonJsBridge buildJsInterface() {
            // Only webViewFull acts, turning the activity's full-screen mode off through
            // HtmlWebChromeClient; login and share do nothing.
            return new CommonJsBridge() {
                @Override
                public void webViewFull(String a, String param) {
                    if (activityRef == null) {
                        return;
                    }
                    StatementActivity currentActivity = (StatementActivity) activityRef.get();
                    if (currentActivity != null) {
                        HtmlWebChromeClient.fullScreen(currentActivity, false, null);
                    }
                }

                @Override
                public void login(String a, String b) {
                }

                @Override
                public void share(String a, String b) {
                }
            };
        }

        @Override
        public String getUfsid() {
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
        public String getUserName() {
            return "";
        }

        @Override
        public String getImei() {
            return "";
        }

        @Override
        public String getValueForCookies(HashMap params) {
            return null;
        }

        @Override
        public String getElapsedtime() {
            return "";
        }

        @Override
        public boolean isLogin() {
            return false;
        }
    }

    private void setupWebViewClient(CommonWebView webView) {
        // Creates one client per activity and reuses it afterwards. The scale derived from the
        // app's font size level is passed to setFontMultiple together with the fixed 1.88F.
        if (webClient == null) {
            webClient = new StatementWebViewClient(StatementActivity.this, webView, webView);
        }
        int appFontSizeRatioLevel = FontSizeUtils.getFontSizeLevel(StatementActivity.this);
        float appFontScaleRatio = FontSizeUtils.getFontScaleForLevel(appFontSizeRatioLevel);
        LogUtils2.logControlled(LOG_TAG, "appFontScaleRatio = " + appFontScaleRatio);
        webClient.setFontMultiple(true, appFontScaleRatio, 1.88F);
        webView.setWebViewClient(webClient);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setClickable(true);
        webView.setScrollContainer(false);
        webView.setDrawingCacheEnabled(false);
        applyWebSettings(webView);
    }

    private void applyWebSettings(CommonWebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Cache mode -1 is WebSettings.LOAD_DEFAULT. DOM storage, database and app cache stay on,
        // while file access and file-URL access are off.
        webSettings.setCacheMode(-1);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        ReflectionUtils.setAppCacheEnabledCompat(webSettings, true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
    }

    private void setupScrollListener() {
        // On each scroll event, the divider shows whenever the ScrollView is below its top, and
        // the helper updates the toolbar from the new position.
        ScrollToolbarHelper scrollToolbarHelper = new ScrollToolbarHelper();
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            toolbar.setTitleDividerVisibility(scrollY > 0);
            scrollToolbarHelper.updateToolbar(scrollView, toolbar, null, StatementActivity.this);
        });
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleDividerVisibility(false);
        toolbar.setNavigationIcon(3859);
        toolbar.setTitle(VResUtils.getString(this, R.string.vivo_tips_settings_statement));
        toolbar.setVToolbarBlureAlpha(0f);

        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
        toolbar.setOnTitleClickListener(view -> onTitleClick(view));
    }

    private void initViews() {
        loadingView = findViewById(R.id.statement_loading);
        // The handler captures the loading view at construction, so the view must be found first.
        loadingHandler = new LoadingHandler(loadingView);
        container = findViewById(R.id.container);
        webView = findViewById(R.id.statement_webview);
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setClipToPadding(false);
        InsetUtils.setSpringEffectEnabled(this, scrollView, true);
        setupScrollListener();
        // Top padding equal to the toolbar's measured height starts the page below the toolbar,
        // and setClipToPadding(false) lets it scroll up underneath.
        VViewUtils.setPaddingTop(scrollView, toolbar.getVToolbarMeasureHeight());
    }

    private void onNavigateBack(View view) {
        // Mirrors onKeyDown, except that with the exception view visible it finishes the activity
        // directly instead of deferring to default handling.
        if (null != webView && webView.canGoBack()) {
            if (netExceptionView != null
                    && netExceptionView.getVisibility() == View.VISIBLE) {
                finish();
                return;
            }
            webView.goBack();
            return;
        }
        finish();
    }

    private void onTitleClick(View view) {
        // Tapping the title scrolls the page back to the top.
        if (null != scrollView) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    private void refreshContent() {
        // Chooses between loading and the exception view by current connectivity, the same way
        // onNetworkChanged does.
        if (NetUtils.getInstance(this).isNetworkAvailable()) {
            ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
            ViewUtils.setVisibilitySafe(netExceptionView, View.GONE);
            startLoading();
        } else {
            ViewUtils.setVisibilitySafe(webView, View.GONE);
            showNetExceptionView();
        }
    }
}
