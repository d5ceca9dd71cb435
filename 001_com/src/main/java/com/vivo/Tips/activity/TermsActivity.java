/*
 * Shows privacy terms from a bundled asset HTML file in a CommonWebView under a toolbar. onCreate
 * reads the cardized and blur flags and then calls initViews, which finds the container before
 * calling initToolbar. When the intent's terms_from extra equals TERMS_FROM, initToolbar calls
 * recreateWebView, which builds a new, detached WebView and starts loading the asset.
 * TermsWebViewClient holds the activity weakly. It attaches the WebView to the container once the
 * page commits, applies force dark in night mode, sends tapped links to an external viewer, and
 * rebuilds the WebView after a renderer loss.
 */
package com.vivo.Tips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.InsetUtils;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.TipsToolbar;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ui.blur.ScrollToolbarHelper;

public class TermsActivity extends BaseActivity {
    /**
     * Value of the terms_from extra that makes initToolbar build the WebView and hide the title
     * text.
     */
    private static final String TERMS_FROM =
            "pricacy_terms";

    private CommonWebView webView;
    private ScrollView scrollView;
    private TipsToolbar toolbar;
    private RelativeLayout container;
    private TermsWebViewClient webClient;
    /**
     * Set in onCreate from isRom15OrAboveCompat; together with blurSupported, it picks the
     * background, navigation bar and toolbar colors.
     */
    private boolean viewCardized = false;
    private boolean blurSupported;

    /**
     * An android_asset URL, so the page comes from the APK rather than the network.
     */
    private String getPrivacyUrl() {
        return "file:///android_asset/vivo_tips_privacy_terms_20230829_CN.html";
    }

    @Override
    protected boolean shouldRegisterConnectivity() {
        return false;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vivo_tips_activity_terms);

        viewCardized = ViewUtils.isRom15OrAboveCompat();
        blurSupported = VBlurUtils.isSystemSupportBlur(this);
        initViews();
    }

    private void setupScrollListener() {
        // Without a scroll view, no listener is set. Otherwise, the divider shows as soon as
        // content leaves the top, and the helper updates the toolbar on each scroll.
        ScrollToolbarHelper scrollToolbarHelper = new ScrollToolbarHelper();
        View v = scrollView;
        if (v == null) {
            return;
        }
        v.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                toolbar.setTitleDividerVisibility(scrollY > 0);
                scrollToolbarHelper.updateToolbar(scrollView, toolbar, null, TermsActivity.this);
            }
        });
    }

    private void initToolbar() {
        TextView titleText = findViewById(R.id.title_text);
        toolbar = findViewById(R.id.terms_toolbar);
        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
        // With autoRotate set, the separate title text gets a larger size, 1.2 line spacing and
        // the privacy string.
        if (autoRotate) {
            titleText.setLineSpacing(0, 1.2f);
            titleText.setTextSize(18);
            titleText.setText(getResources().getString(R.string.vivo_tips_privacy));
        }
        try {
            // Only a matching extra builds and loads the WebView; it then blanks the toolbar title
            // and hides the title text. Any other value keeps both titles. Exceptions from reading
            // the extra or building the WebView are only logged, and setup continues.
            if (TERMS_FROM.equals(getIntent().getStringExtra("terms_from"))) {
                recreateWebView();
                toolbar.setTitle("");
                ViewUtils.setVisibilitySafe(titleText, View.GONE);
            } else {
                toolbar.setTitle(getString(R.string.vivo_tips_privacy_title));
                ViewUtils.setVisibilitySafe(titleText, View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils2.logException("TermsActivity", e);
        }

        toolbar.setOnTitleClickListener(view -> onTitleClick(view));
        // A solid container-colored toolbar is used only on cardized layouts without system blur.
        if (!blurSupported) {
            if (viewCardized) {
                toolbar.setCustomVToolBarBackground(
                        ContextCompat.getDrawable(this, R.color.vivo_tips_tips_container));
            }
        }
    }

    private void setupWebView(CommonWebView webView) {
        // Creates the client once for the current WebView. Font scaling comes from the app's font
        // size level, passed with the fixed 1.88F. Loading starts right away with the asset URL,
        // even though the WebView is not yet in the layout.
        if (webClient == null) {
            webClient = new TermsWebViewClient(TermsActivity.this, webView, webView);
        }
        int appFontSizeRatioLevel = FontSizeUtils.getFontSizeLevel(TermsActivity.this);
        float appFontScaleRatio = FontSizeUtils.getFontScaleForLevel(appFontSizeRatioLevel);
        LogUtils2.logControlled("TermsActivity",
                "appFontScaleRatio = " + appFontScaleRatio);
        webClient.setFontMultiple(
                true,
                appFontScaleRatio,
                1.88F);
        webView.setWebViewClient(webClient);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        // Cache mode -1 is WebSettings.LOAD_DEFAULT; DOM storage, database and app cache are on,
        // and file access is off.
        webSettings.setCacheMode(-1);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        ReflectionUtils.setAppCacheEnabledCompat(webSettings, true);
        webSettings.setAllowFileAccess(false);
        webView.setClickable(true);
        webView.setScrollContainer(false);
        webView.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        try {
            webView.loadUrl(getPrivacyUrl());
        } catch (Exception e) {
            LogUtils2.logException("TermsActivity", e);
        }
    }

    private void initViews() {
        // container must be found before initToolbar, because recreateWebView returns without
        // doing anything when container is null.
        View bgView = findViewById(R.id.terms_bg_view);
        container = findViewById(R.id.container);
        initToolbar();
        LogUtils2.logInfo("TermsActivity",
                "viewCardized = " + viewCardized
                        + " , isSystemSupportBlur = " + blurSupported);
        // Cardized layouts color the background, and the navigation bar too when tinting is
        // enabled: the container color without blur, and the main background color with blur.
        if (viewCardized) {
            if (!blurSupported) {
                bgView.setBackgroundResource(R.color.vivo_tips_tips_container);
                if (NavBarUtils.isNavBarTintEnabled(this)) {
                    getWindow().setNavigationBarColor(
                            ContextCompat.getColor(this,
                                    R.color.vivo_tips_tips_container));
                }

            } else {
                bgView.setBackgroundResource(R.color.vivo_tips_bg_main);
                if (NavBarUtils.isNavBarTintEnabled(this)) {
                    getWindow().setNavigationBarColor(
                            ContextCompat.getColor(this, R.color.vivo_tips_bg_main));
                }
            }
        }

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setClipToPadding(false);
        Resources resources = this.getResources();
        int paddingLeft = resources.getDimensionPixelSize(R.dimen.card_margin);
        // Side padding of card_margin and top padding of the toolbar's height place the content in
        // a card below the toolbar.
        VViewUtils.setPaddingRelative(container, paddingLeft,
                toolbar.getVToolbarMeasureHeight(), paddingLeft,
                0);
        InsetUtils.setSpringEffectEnabled(this, scrollView, true);
        setupScrollListener();
    }

    private void recreateWebView() {
        // Tears down any existing WebView and drops its client, so setupWebView builds a new
        // client bound to the fresh view. The new view uses the application context and is not
        // attached; onPageCommitVisible adds it to container.
        if (container == null) {
            return;
        }
        if (webView != null) {
            container.removeView(webView);
            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
            webClient = null;
        }
        if (webView == null) {
            webView = new CommonWebView(getApplicationContext());
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setNestedScrollingEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        setupWebView(webView);
    }

    private void onNavigateBack(View view) {
        finish();
    }

    private void onTitleClick(View view) {
        if (null != scrollView) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    private static class TermsWebViewClient extends HtmlWebViewClient {
        /**
         * Holds the activity weakly; the cast requires the context passed in to be a
         * TermsActivity.
         */
        private WeakReference activityRef;

        TermsWebViewClient(Context context, IBridge bridge, CommonWebView callback) {
            super(context, bridge, callback);
            activityRef = new WeakReference((TermsActivity) context);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            TermsActivity currentActivity = null;
            if (activityRef == null
                    || (currentActivity = (TermsActivity) activityRef.get()) == null) {
                return;
            }
            if (DarkModeUtils.isNightMode(mContext)) {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    WebSettingsCompat.setForceDark(currentActivity.webView.getSettings(),
                            WebSettingsCompat.FORCE_DARK_ON);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view == null) {
                return true;
            }
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult == null) {
                view.loadUrl(url);
                return true;
            }
            int type = hitTestResult.getType();
            if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                    || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (activityRef != null) {
                    TermsActivity currentActivity = (TermsActivity) activityRef.get();
                    if (currentActivity != null) {
                        currentActivity.startActivity(intent);
                    }
                }
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            if (handler != null) { // Default behavior was to cancel the request.
                handler.cancel();
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtils2.logError("TermsActivity",
                    "onRenderProcessGone...");
            if (activityRef == null
                    || activityRef.get() == null) {
                return true;
            }
            TermsActivity currentActivity = null;
            // After the first check passes, this repeated check serves only to assign
            // currentActivity.
            if (activityRef == null || (currentActivity =
                    (TermsActivity) activityRef.get()) == null) {
                return true;
            }

            // Crashed or killed, the dead WebView is rebuilt. Returning true in all paths keeps
            // WebView from killing the app process.
            currentActivity.recreateWebView();
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            TermsActivity currentActivity = null;
            if (activityRef == null
                    || (currentActivity = (TermsActivity) activityRef.get()) == null) {
                return;
            }

            if (currentActivity.webView != null) {
                currentActivity.webView.setLayerType(View.LAYER_TYPE_NONE,
                        null);
                ViewUtils.setVisibilitySafe(currentActivity.webView, View.VISIBLE);
                RelativeLayout.LayoutParams marginParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                if (currentActivity.webView.getParent() != null) {
                    ((ViewGroup) currentActivity.webView.getParent()).removeView(
                            currentActivity.webView);
                }
                if (currentActivity.container != null) {
                    currentActivity.container.addView(currentActivity.webView, marginParams);
                }
            }

            if (DarkModeUtils.isNightMode(mContext)) {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    WebSettingsCompat.setForceDark(currentActivity.webView.getSettings(),
                            WebSettingsCompat.FORCE_DARK_ON);
                }
            }
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public String getUfsid() {
            return null;
        }

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getImei() {
            return null;
        }

        @Override
        public String getValueForCookies(HashMap params) {
            return null;
        }
    }
}
