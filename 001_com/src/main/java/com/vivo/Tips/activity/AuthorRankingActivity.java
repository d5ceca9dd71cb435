/*
 * Shows a ranking page in a WebView whose address comes from a form POST made off the main thread,
 * with a sharing sheet layered on top. onCreate builds the views and the WebView first, then
 * starts FetchRankingTask. That task fills the share fields and returns the page URL; an empty
 * result shows the empty view and null shows the network error view. The nested client classes
 * hold the activity through weak references and drive the progress bar, error views and title bar
 * styling from page events. The scroll listener fades the title bar in as the page scrolls, but
 * only in translucent mode, which the URL's sink parameter turns on.
 */
package com.vivo.Tips.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.VFansTopEntry;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.utils.AnimationUtils;
import com.vivo.Tips.utils.ColorUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ShareHelper;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.WebViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.widget.ScrollWebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class AuthorRankingActivity extends BaseActivity implements ShareHelper.ShareCallback {

    static final String TAG = "AuthorRankingActivity";

    /**
     * Appended by buildFullUrl to each non-empty page and share path; its sink=1 pair is what
     * onPostExecute reads to turn on translucent mode.
     */
    private static final String RANKING_SUFFIX = "?sink=1&hasDeeplink=1";

    private CommonTitleView titleView;
    private RelativeLayout translucentTitle;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView translucentTitleText;
    private CommonLoadingView loadingView;
    private ProgressBar progressBar;

    private ScrollWebView webView;
    private LinearLayout webViewContainer;

    private NetworkExceptionView networkErrorView;
    private RelativeLayout emptyContainer;
    private TextView emptyText;

    private BroadcastReceiver receiver;

    /**
     * Milliseconds summed across every resume-to-pause span; onPause adds each span.
     */
    private long totalReadTime;
    /**
     * Wall-clock time of the latest onResume, read by onPause to measure the span just ended.
     */
    private long resumeTimestamp;

    private RelativeLayout containerView;
    private View shareView;
    private View coverView;
    private ShareHelper shareHelper;
    private ShareHelper.ShareListener shareListener;
    /**
     * True from the moment showShareView runs until hideShareView, so the back key closes the
     * sheet first.
     */
    private boolean isSharing;

    /**
     * The fetch most recently started; loadRankingData cancels it when it is still running before
     * starting a new one.
     */
    private AsyncTask<String, String, String> loadTask;

    /**
     * Read once from TipsUtils; 1 selects the night page URL, and 0 turns off every night styling
     * call in WebClient.
     */
    private int nightMode;
    /**
     * Reciprocal of how far the page must scroll for the title bar to become opaque, so t *
     * scrollFactor reaches 1 at that distance.
     */
    private float scrollFactor;
    /**
     * Set by onPostExecute when the loaded URL carries sink=1; chooses the overlay title layout
     * and turns on the scroll fading.
     */
    private boolean translucentMode = false;
    /**
     * Tracks which status bar look was applied last, so the scroll listener changes it only when v
     * crosses zero and not on every scroll event.
     */
    private boolean statusBarDark = false;
    private Animator showAnimator;
    private Animator hideAnimator;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    /**
     * Set by the error callbacks and cleared on back navigation and in initWebView; it stops
     * applyPageLayout from showing a WebView that failed.
     */
    private boolean loadFailed = false;
    /**
     * Latches after the first bottom-of-page report, so that event is sent at most once for the
     * activity's lifetime.
     */
    private boolean bottomReached = false;
    private String lastUrl = null;

    /**
     * Passed to the share sheet as its image argument; nothing here ever assigns it.
     */
    private String shareImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature only works before setContentView, so it runs here; any failure is
        // logged and the window setup continues.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.article_bgcolor));
        } catch (Exception e) {
            LogUtils2.e(TAG, "e = " + e.getMessage());
        }
        // Runs before setContentView so the layout is measured against a window that already draws
        // under the status bar.
        setupTranslucentWindow();

        // The order matters: initWebView adds the WebView into a container that initViews looks
        // up, and the fetch task touches that WebView.
        setContentView(R.layout.author_ranking_layout);
        initViews();
        initWebView();
        loadRankingData();
        registerReceivers();
    }

    /**
     * Lets the content extend under the status bar while it keeps its own background. initViews
     * offsets translucentTitle by the status bar height to make up for this.
     */
    private void setupTranslucentWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void onBackPressed() {
        // Back closes the share sheet first, then steps back in WebView history, clearing any
        // error state so the earlier page can show, and only then finishes.
        if (isSharing) {
            hideShareView();
        } else if (webView != null && webView.canGoBack()) {
            if (networkErrorView != null) {
                ViewUtils.setVisibility(networkErrorView, View.GONE);
            }
            if (loadFailed) {
                loadFailed = false;
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Looks up every view and wires the title, error and overlay buttons. The regular title's
     * right button stays hidden until onPostExecute finds complete share data.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_main_title);
        titleView.setRightButtonVisible(false);
        titleView.setOnLeftButtonClickListener(new CommonTitleView.OnTitleButtonClickListener() {
            @Override
            public void onClick2() {
                finish();
            }
        });
        titleView.setOnRightButtonClickListener(new CommonTitleView.OnTitleButtonClickListener() {
            @Override
            public void onClick2() {
                showShareView();
            }
        });
        titleView.findViewById(R.id.status_bar_view).setBackgroundResource(R.color.article_bgcolor);

        progressBar = findViewById(R.id.mProgressBar);
        loadingView = findViewById(R.id.load_layout_html_act);
        networkErrorView = findViewById(R.id.net_unAvailable);
        networkErrorView.setBackgroundResource(R.color.article_bgcolor);
        // Retrying from the error view starts a new fetch rather than reloading the WebView, since
        // the page URL itself may never have arrived.
        networkErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRankingData();
            }
        });
        emptyContainer = findViewById(R.id.empty_webView);
        emptyText = findViewById(R.id.tv_empty_webView);
        ReflectionUtils.setNightMode(emptyText, 0);
        webViewContainer = findViewById(R.id.webview_layout);
        containerView = findViewById(R.id.container_view);
        coverView = findViewById(R.id.cover_view);
        translucentTitle = findViewById(R.id.translucent_title);

        // The overlay title sits under the status bar because of the window flags, so its top
        // margin is set to the status bar height; this is skipped unless the parent is a
        // RelativeLayout.
        try {
            if (translucentTitle.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) translucentTitle.getLayoutParams();
                layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
                translucentTitle.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "e = " + e.getMessage());
        }

        translucentTitleText = findViewById(R.id.tv_translucent_title);
        backButton = findViewById(R.id.back);
        ReflectionUtils.setNightMode(backButton, 0);
        shareButton = findViewById(R.id.share);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showShareView();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Example: with a top area of 200px, a 24px status bar and a 56px title, the factor is
        // 1/(200-80) = 1/120, so a 60px scroll gives v = 0.5.
        scrollFactor = 1.0f / (getResources().getDimension(R.dimen.author_ranking_top_height) - (getResources()
                .getDimension(R.dimen.common_title_status_bar_height) + getResources().getDimension(R
                .dimen.common_title_title_height)));

        // Built on the application context rather than the activity, then added to the container
        // in code so onDestroy can detach and destroy it.
        webView = new ScrollWebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, params);
        // A transparent background lets the layout's own color show while the page loads.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarSize(getResources().getDimensionPixelSize(R.dimen.ranking_webview_scroll_size));
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new WebClient(this));

        // Turning off overscroll keeps scroll offsets at or above zero, which the fade math relies
        // on.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView.setOnScrollListener(new ScrollWebView.ScrollListener() {
            @Override
            public void onScrollChanged(ScrollWebView view, int l, int t, int oldl, int oldt) {

                // Pixels left below the viewport. Example: content 2000 at scale 1, height 800 and
                // scrollY 1150 leave 50, which is within 100, so the bottom event fires.
                float scrollHeight = webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY());
                if (Math.abs(scrollHeight) < 100 && !bottomReached) {
                    // 滑动到页面底部
                    EventReporter.reportEvent(AuthorRankingActivity.this, "018|003|02|046", null, 1, true);
                    bottomReached = true;
                }
                // Only the overlay layout fades; in the regular layout applyPageLayout already set
                // the title fully opaque.
                if (translucentMode) {
                    float v = t * scrollFactor;
                    // On API 23 and later the status bar icons are switched between light and dark
                    // with the light status bar flag; older versions can't do that, so the branch
                    // below tints the title background instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 切换状态栏图标颜色
                        if (v <= 0f && statusBarDark) {
                            statusBarDark = false;
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        if (v > 0f && !statusBarDark) {
                            statusBarDark = true;
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    } else {
                        // Pre-M return to the top: when the title background is a plain color with
                        // nonzero alpha, it and the status bar become fully transparent. A
                        // non-color background is replaced by a transparent copy of the page
                        // color.
                        if (v <= 0.1f && statusBarDark) {
                            statusBarDark = false;
                            Drawable background = titleView.getBackground();
                            int color;
                            if (background instanceof ColorDrawable) {
                                color = ((ColorDrawable) background).getColor();
                            } else {
                                color = -1;
                            }
                            if (color != -1) {
                                int alpha = ColorUtils.getAlpha(color);
                                if (alpha != 0) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                    int transparentColor = ColorUtils.withAlpha(0, color);
                                    StatusBarUtils.setStatusBarColor(AuthorRankingActivity.this, transparentColor);
                                    titleView.setBackgroundColor(transparentColor);
                                }
                            } else {
                                int defaultColor = ContextCompat.getColor(AuthorRankingActivity.this, R.color.article_bgcolor);
                                titleView.setBackgroundColor(ColorUtils.withAlpha(0, defaultColor));
                            }
                        }
                        // Pre-M first scroll down: alpha comes from v at the moment of crossing.
                        // For example, v = 0.5 gives (int)(255 * 0.5) = 127. statusBarDark stays
                        // true after that, so this color isn't recomputed as scrolling goes on.
                        if (v > 0.0f && !statusBarDark) {
                            statusBarDark = true;
                            Drawable background = titleView.getBackground();
                            int color = -1;
                            if (background instanceof ColorDrawable) {
                                color = ((ColorDrawable) background).getColor();
                            }
                            if (color != -1) {
                                int alpha = (int) (0xff * v);
                                int fadedColor = ColorUtils.withAlpha(alpha, color);
                                StatusBarUtils.setStatusBarColor(AuthorRankingActivity.this, fadedColor);
                                titleView.setBackgroundColor(fadedColor);
                            }
                        }
                    }
                    // Opacity follows the scroll on every event; values of v above 1 arrive once
                    // the scroll passes the fade distance.
                    titleView.setAlpha(v);
                }
            }
        });

        // JavaScript and DOM storage are on for the page, while file access is off so the page
        // can't read local files.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);
        // Exposes JsBridge to page scripts under this name; onDestroy removes it under the same
        // name.
        webView.addJavascriptInterface(new JsBridge(this), "TipsJSInterface");

        // Read after the task's URL choice could need it; doInBackground reads this field, and
        // loadRankingData runs only after initWebView returns.
        nightMode = TipsUtils.getInstance(this).getNightMode();

        webView.setClickable(true);

        loadFailed = false;
    }

    /**
     * Holds the activity weakly so the WebView doesn't keep a finished activity alive.
     */
    public static final class JsBridge {
        private WeakReference<AuthorRankingActivity> activityRef;

        private JsBridge(AuthorRankingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        // Calls a public method of the activity, named by the page, with one String argument.
        @JavascriptInterface
        public void invokeLocal(String funName, String info) {
            // WebView calls JavascriptInterface methods on its own background thread, not the main
            // thread, so the named method runs off the UI thread.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Both the method name and its argument must be non-empty; otherwise the call is only
            // logged.
            if (!TextUtils.isEmpty(funName) && !TextUtils.isEmpty(info)) {
                LogUtils2.i(TAG, "funName: " + funName + ", info=" + info);
                try {
                    // getDeclaredMethod finds only methods declared on the activity's own runtime
                    // class with exactly one String parameter, not inherited ones; a missing name
                    // throws and is logged below.
                    Method declaredMethod = activityRef.get().getClass().getDeclaredMethod(funName, String.class);
                    // Methods that exist but aren't public are refused before invoke is reached.
                    if (!Modifier.isPublic(declaredMethod.getModifiers())) {
                        LogUtils2.i(TAG, "invokeLocal error, funName=" + funName + " is not public");
                        return;
                    }
                    declaredMethod.invoke(activityRef.get(), info);
                } catch (Exception e) {
                    LogUtils2.e(TAG, "e = " + e.getMessage());
                    LogUtils2.i(TAG, "invokeLocal exception:" + e.getMessage());
                }
            } else {
                LogUtils2.i(TAG, "invokeLocal error, funName=" + funName + ", info=" + info);
            }
        }
    }

    /**
     * Cancels only a task still in RUNNING state; a pending or finished one is replaced without
     * being cancelled. The new task always runs on the shared thread pool.
     */
    private void loadRankingData() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new FetchRankingTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        EventReporter.reportEvent(this, "018|001|02|046", null, 1, true);
    }

    /**
     * Posts device details to the ranking endpoint, parses the JSON reply, stores the share fields
     * on the activity and returns the page URL. The return value is null when the request or parse
     * fails, and "" when the reply has no page path.
     */
    private static final class FetchRankingTask extends AsyncTask<String, String, String> {

        private WeakReference<AuthorRankingActivity> activityRef;

        private FetchRankingTask(AuthorRankingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            if (activityRef == null) {
                return null;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            // The task is created with no params, so the parameters are read from singletons here
            // on the worker thread instead.
            final String url = NetUtils.getInstance(activity).getVFanTopUrl();
            TipsUtils utils = TipsUtils.getInstance(activity);
            final String model = utils.getModel();
            final String productName = utils.getProductName();
            final String romVer = ViewUtils.getRomVersion();
            final String ucVer = utils.getUcVersion();
            // The future serves as both the success and the error listener, so future.get() below
            // returns the body or throws ExecutionException.
            RequestFuture<String> future = RequestFuture.newFuture();
            // Method 1 is Volley's POST; getParams supplies the form-encoded body.
            StringRequest request = new StringRequest(1, url, future, future) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("model", model);
                    // Sends vaid when ViewUtils reports it available and imei otherwise, never
                    // both.
                    if (ViewUtils.isVaidAvailable()) {
                        params.put("vaid", ViewUtils.getVaid());
                    } else {
                        params.put("imei", ViewUtils.getImei());
                    }
                    params.put("androidVer", ViewUtils.getAndroidVersion());
                    params.put("productName", productName);
                    params.put("romVer", romVer);
                    params.put("ucver", ucVer);
                    return params;
                }
            };

            // Blocks this worker thread until the queue delivers; get() is called with no timeout.
            TipsApplication.getInstance().addToRequestQueue(request, future, "VfanInfo");
            String response;
            try {
                response = future.get();
            } catch (InterruptedException e) {
                LogUtils2.e(TAG, "e = " + e.getMessage());
                response = null;
            } catch (ExecutionException e) {
                LogUtils2.e(TAG, "e = " + e.getMessage());
                response = null;
            }
            // A null response skips parsing and the task returns null, which onPostExecute shows
            // as the network error view.
            if (response != null) {
                LogUtils2.i(TAG, "response = " + response);
                Gson gson = new GsonBuilder().create();
                try {
                    final VFansTopEntry topEntry = gson.fromJson(response, VFansTopEntry.class);
                    // Only a stat of exactly "200" counts as success; any other stat, or a JSON
                    // syntax error, returns null.
                    if (topEntry != null && "200".equals(topEntry.getStat())) {
                        String baseUrl = topEntry.getBaseUrl();
                        String dayUrl = topEntry.getvFanTop();
                        String nightUrl = topEntry.getvFanTopDark();
                        String shareUrl = topEntry.getShareUrl();
                        // These fields are written on the worker thread; onPostExecute reads them
                        // on the main thread after this method returns.
                        activity.shareTitle = topEntry.getTitle();
                        activity.shareDescription = topEntry.getShareDesc();
                        activity.shareUrl = buildFullUrl(baseUrl, shareUrl);

                        // A nightMode of 1 picks the dark page and any other value the day page.
                        // An empty chosen path makes buildFullUrl return "", which shows the empty
                        // view.
                        return buildFullUrl(baseUrl, activity.nightMode == 1 ? nightUrl : dayUrl);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils2.e(TAG, "e = " + e.getMessage());
                }
            }
            return null;
        }

        /**
         * Appends the suffix, then joins a relative path onto baseUrl with exactly one slash. For
         * example, "B" and "list" give "B/list?sink=1&hasDeeplink=1", and "B/" with "list" gives
         * "B/list?sink=1&hasDeeplink=1".
         */
        private String buildFullUrl(String baseUrl, String url) {
            // Empty or null input turns into "" rather than null, so the caller can tell a missing
            // path from a failed request.
            if (TextUtils.isEmpty(url)) {
                url = "";
            } else {
                if (!url.endsWith(RANKING_SUFFIX)) {
                    url += RANKING_SUFFIX;
                }
                // Paths that already begin with "http" are kept as they are; an empty baseUrl
                // leaves a relative path unjoined.
                if (!url.startsWith("http") && !TextUtils.isEmpty(baseUrl)) {
                    if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
                        url = baseUrl + "/" + url;
                    } else {
                        url = baseUrl + url;
                    }
                }
            }
            return url;
        }

        /**
         * Runs on the main thread before the fetch and hides the WebView and error view, so a
         * retry starts from the loading state.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity.webView != null) {
                ViewUtils.setVisibility(activity.webView, View.GONE);
            }
            if (activity.networkErrorView != null) {
                ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
            }
        }

        /**
         * Splits the outcome three ways: a non-empty URL loads the page with the overlay title
         * style; null shows the error view; "" shows the empty view. The last two use the regular
         * title style and the page background color.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (activityRef == null) {
                return;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            LogUtils2.i(TAG, "result = " + result);
            if (!TextUtils.isEmpty(result)) {
                ViewUtils.setVisibility(activity.webView, View.VISIBLE);
                ViewUtils.setVisibility(activity.loadingView, View.GONE);

                activity.webView.loadUrl(result);
                Uri uri = Uri.parse(result);
                String tmpParameter = uri.getQueryParameter("sink");
                // The sink parameter is what the suffix appended in buildFullUrl supplies, so a
                // built URL normally turns translucent mode on.
                if ("1".equals(tmpParameter)) {
                    activity.translucentMode = true;
                }

                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (activity.backButton != null) {
                    activity.backButton.setBackgroundResource(R.drawable.tips_common_back);
                }
                if (activity.translucentTitle != null) {
                    activity.translucentTitle.setBackgroundResource(R.color.transparent);
                }
                if (activity.translucentTitleText != null) {
                    activity.translucentTitleText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                ViewUtils.setVisibility(activity.shareButton, View.VISIBLE);
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
            } else {
                // null means the request or parsing failed, so the retryable error view appears;
                // "" means the server returned no page, so the empty view appears.
                if (result == null) {
                    ViewUtils.setVisibility(activity.networkErrorView, View.VISIBLE);
                    ViewUtils.setVisibility(activity.emptyContainer, View.GONE);
                } else {
                    ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                    ViewUtils.setVisibility(activity.emptyContainer, View.VISIBLE);
                }
                ViewUtils.setVisibility(activity.loadingView, View.GONE);
                // The title event is reported here only for the two failure cases; a loaded page
                // doesn't report it from this method.
                activity.reportPageTitle();

                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (activity.backButton != null) {
                    activity.backButton.setBackgroundResource(R.drawable.common_title_back_selector);
                    activity.backButton.setAlpha(0);
                }
                if (activity.translucentTitleText != null) {
                    activity.translucentTitleText.setTextColor(ContextCompat.getColor(activity, R.color.tips_title_color));
                }
                ViewUtils.setVisibility(activity.translucentTitle, View.VISIBLE);
                if (activity.translucentTitle != null) {
                    activity.translucentTitle.setBackgroundResource(R.color.article_bgcolor);
                }
                ViewUtils.setVisibility(activity.shareButton, View.GONE);
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.article_bgcolor));
            }
            if (activity.progressBar != null) {
                ViewUtils.setVisibility(activity.progressBar, View.GONE);
            }

            // The share button appears only when all three share fields are non-empty, and
            // doInBackground sets them only on a stat 200 reply.
            if (!TextUtils.isEmpty(activity.shareUrl) && !TextUtils.isEmpty(activity.shareTitle) && !TextUtils.isEmpty
                    (activity.shareDescription)) {
                activity.titleView.showRightButton();
            }
        }
    }

    /**
     * Feeds load progress to the top progress bar and supplies a blank full-size view while video
     * loads.
     */
    private static final class ChromeClient extends WebChromeClient {

        private WeakReference<AuthorRankingActivity> activityRef = null;

        private ChromeClient(AuthorRankingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public View getVideoLoadingProgressView() {
            View view = null;
            if (activityRef == null) {
                return null;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity != null) {
                view = new FrameLayout(activity);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .MATCH_PARENT));
            }
            return view;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (activityRef == null) {
                return;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity != null && null != activity.progressBar) {
                // Progress 0 through 99 keeps the bar visible; 100 or anything outside that range
                // hides it.
                if (newProgress > -1 && newProgress < 100) {
                    ViewUtils.setVisibility(activity.progressBar, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(activity.progressBar, View.GONE);
                }
                activity.progressBar.setProgress(newProgress);

            }

        }
    }

    /**
     * Turns WebView events into view state: it applies the title layout once content shows,
     * switches to the error view on failures, and sends every clicked link out to other
     * activities.
     */
    private static final class WebClient extends WebViewClient {

        private WeakReference<AuthorRankingActivity> activityRef;

        private WebClient(AuthorRankingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Returning true tells the system the app handled the lost renderer, so the app process
         * isn't killed along with it.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (activityRef == null) {
                return true;
            }
            AuthorRankingActivity activity = activityRef.get();
            // On a crash the WebView is detached and destroyed before the empty view is shown,
            // since a WebView whose renderer died can't be used again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 渲染进程崩溃时显示空页面
                if (detail.didCrash()) {
                    LogUtils2.i(TAG, "Renderer was killed");
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.destroy();
                    ViewUtils.setVisibility(activity.emptyContainer, View.VISIBLE);
                    return true;
                }
                return super.onRenderProcessGone(view, detail);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageCommitVisible exists only from API 23, so older versions apply the layout when
            // the page finishes; each version applies it once per page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyPageLayout();
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            applyPageLayout();
        }

        /**
         * Hides the progress bar, reveals the WebView unless a load failed, and sets either the
         * overlay title (alpha 0, faded in by the scroll listener) or the regular title with the
         * page pushed below it.
         */
        private void applyPageLayout() {
            if (activityRef == null) {
                return;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.progressBar != null) {
                ViewUtils.setVisibility(activity.progressBar, View.GONE);
            }
            // The WebView is revealed only while it is still GONE and no error was recorded, so an
            // error view already showing stays in front.
            if (!activity.loadFailed && activity.webView != null && activity.webView.getVisibility() == View.GONE) {
                ViewUtils.setVisibility(activity.webView, View.VISIBLE);
                activity.webView.requestFocus();
            }
            if (activity.loadFailed && activity.webView != null && activity.nightMode != 0) {
                WebViewUtils.applyNightMode(activity, activity.nightMode == 1, activity.webView);
            }

            if (activity.translucentMode) {
                activity.titleView.setTransluncentBar(true);
                activity.titleView.setAlpha(0.0f);
                ViewUtils.setVisibility(activity.titleView, View.VISIBLE);
                ViewUtils.setVisibility(activity.translucentTitle, View.VISIBLE);
                Window window = activity.getWindow();
                if (window != null) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                activity.titleView.setTransluncentBar(false);
                activity.titleView.setAlpha(1.0f);
                // Both assignments set the same top margin of one title height, which moves the
                // page below the opaque regular title.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.webViewContainer
                        .getLayoutParams();
                layoutParams.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen
                        .common_title_title_height);
                layoutParams.setMargins(0, activityRef.get().getResources().getDimensionPixelOffset(R.dimen
                        .common_title_title_height), 0, 0);
                activity.webViewContainer.setLayoutParams(layoutParams);
                ViewUtils.setVisibility(activity.titleView, View.VISIBLE);
                ViewUtils.setVisibility(activity.translucentTitle, View.GONE);
            }
        }

        /**
         * Runs on each history change, and night styling is applied then only when night mode is
         * on and no error was recorded.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            LogUtils2.i(TAG, "doUpdateVisitedHistory");
            super.doUpdateVisitedHistory(view, url, isReload);
            AuthorRankingActivity activity = activityRef.get();
            if (activity != null && !activity.loadFailed && activity.webView != null && activity.nightMode != 0) {
                WebViewUtils.applyNightMode(activity, activity.nightMode == 1, activity.webView);
            }
        }

        /**
         * Records the failure and swaps the WebView for the error view. It restores the title to
         * full opacity, because the overlay may have been faded out.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AuthorRankingActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadFailed = true;
                if (activity.progressBar != null) {
                    ViewUtils.setVisibility(activity.progressBar, View.GONE);
                }
                if (activity.webView != null) {
                    ViewUtils.setVisibility(activity.webView, View.GONE);
                }
                if (activity.networkErrorView != null) {
                    ViewUtils.setVisibility(activity.networkErrorView, View.VISIBLE);
                    activity.reportPageTitle();
                }
                if (activity.titleView != null) {
                    activity.titleView.setAlpha(1.0f);
                    ViewUtils.setVisibility(activity.titleView, View.VISIBLE);
                }
                LogUtils2.i(TAG, "WebViewClient onReceivedError errorCode=" + errorCode + ", description="
                        + description + ", failingUrl=" + failingUrl);
            }
        }

        /**
         * Cancelling the handler aborts the load. The rest mirrors onReceivedError, except that no
         * page title event is reported.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel();
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadFailed = true;
                if (activity.progressBar != null) {
                    ViewUtils.setVisibility(activity.progressBar, View.GONE);
                }
                if (activity.webView != null) {
                    ViewUtils.setVisibility(activity.webView, View.GONE);
                }
                if (activity.networkErrorView != null) {
                    ViewUtils.setVisibility(activity.networkErrorView, View.VISIBLE);
                }
                if (activity.titleView != null) {
                    activity.titleView.setAlpha(1.0f);
                    ViewUtils.setVisibility(activity.titleView, View.VISIBLE);
                }
                LogUtils2.i(TAG, "WebViewClient onReceivedSslError errorUrl=" + error.getUrl());
            }
        }

        /**
         * Every link the page navigates to is handed off and true is returned, so the WebView
         * itself never follows a clicked link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (activityRef == null) {
                return false;
            }
            AuthorRankingActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            // URLs starting with "showauthor" go to OpenHtmlIntentActivity with the URL as data;
            // everything else goes to whatever handles a plain view intent.
            if (url.startsWith("showauthor")) {
                Intent intent = new Intent(activity, OpenHtmlIntentActivity.class);
                intent.setData(Uri.parse(url));
                TipsUtils.getInstance(activity).startActivity(intent);
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            TipsUtils.getInstance(activity).startActivity(intent);
            return true;
        }
    }

    /**
     * Reports the localized ranking title as the title parameter; it is called when the error or
     * empty state is shown.
     */
    private void reportPageTitle() {
        String title = getResources().getString(R.string.act_title_author_ranking);
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        EventReporter.reportEvent(this, "019|001|02|046", params, 1, true);
    }

    /**
     * One receiver, registered with two filters, finishes the activity when locale, font, theme or
     * storage state changes.
     */
    private void registerReceivers() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (Intent.ACTION_LOCALE_CHANGED.equals(action) ||
                            "android.intent.action.FONT_CONFIG_CHANGED".equals(action) ||
                            "com.android.settings.font_size_changed".equals(action) ||
                            "intent.action.theme.changed".equals(action) ||
                            Intent.ACTION_MEDIA_EJECT.equals(action) ||
                            Intent.ACTION_MEDIA_MOUNTED.equals(action) ||
                            Intent.ACTION_MEDIA_UNMOUNTED.equals(action) ||
                            Intent.ACTION_MEDIA_SHARED.equals(action)) {
                        finish();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        filter.addAction("com.android.settings.font_size_changed");
        filter.addAction("intent.action.theme.changed");
        registerReceiver(receiver, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Storage broadcasts carry a file URI, so their filter must name the file scheme or it
        // never matches.
        intentFilter.addDataScheme("file");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
        // Marks the start of a reading span; onPause adds the time since this stamp to
        // totalReadTime.
        resumeTimestamp = System.currentTimeMillis();

        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Example: resumed at 1000 ms and paused at 6000 ms adds 5000 ms.
        totalReadTime += (System.currentTimeMillis() - resumeTimestamp);
    }

    /**
     * Cancels share sheet animations that may still be running and drops them, so they don't run
     * on a hidden window.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    /**
     * unregisterReceiver removes both filter registrations of the one receiver. The WebView is
     * detached from its parent before destroy, and its interface and clients are cleared first.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
        }
        if (webView != null) {
            ViewParent webParent = webView.getParent();
            if (webParent != null) {
                ((ViewGroup) webParent).removeView(webView);
            }
            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViews();
            webView.removeJavascriptInterface("TipsJSInterface");
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();

        }
        if (shareHelper != null) {
            shareHelper.release();
        }
        // super.onDestroy runs last, after the WebView and share helper are released.
        super.onDestroy();
    }

    /**
     * Creates the share helper on first use with this activity as callback, then builds the sheet
     * from the fetched share fields and animates it in.
     */
    private void showShareView() {
        EventReporter.reportEvent(this, "018|002|01|046", null, 2, true);
        isSharing = true;
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
            shareHelper.setShareCallback(this);
        }
        // Without a share URL no sheet is built, but isSharing has already been set above.
        if (!TextUtils.isEmpty(shareUrl)) {
            // Example: title "T", description "D" and URL "U" give " T D\nU".
            String shareInfo = " " + shareTitle + " " + shareDescription + "\n" + shareUrl;
            shareView = shareHelper.createShareView(shareTitle, shareInfo, shareDescription, shareUrl, shareImageUrl, R.string.share);
            if (shareView != null) {

                shareHelper.setShareChannel(null);
                // Tapping outside the sheet closes it; clearing the sheet's own listener means
                // taps inside it don't reach that handler.
                containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideShareView();
                    }
                });
                shareView.setOnClickListener(null);
                // Adding a view that already has a parent would throw, so a sheet that is already
                // attached is only animated again.
                if (shareView.getParent() == null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    containerView.setPaddingRelative(0, 10, 0, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    containerView.addView(shareView, layoutParams);
                }

                showAnimator = AnimationUtils.showShareAnimation(AuthorRankingActivity.this, containerView, shareView, coverView);

                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            }
        }
    }

    /**
     * Called from the back key, outside taps and the share helper callback; the navigation bar
     * returns to the page color that the sheet had changed to white.
     */
    @Override
    public void hideShareView() {
        isSharing = false;
        containerView.setClickable(false);
        hideAnimator = AnimationUtils.hideShareAnimation(this, containerView, shareView, coverView);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.article_bgcolor));
    }

    /**
     * Stores the listener that onActivityResult hands results to.
     */
    public void setShareListener(ShareHelper.ShareListener listener) {
        shareListener = listener;
    }

    public void onShareResult(String channel, int errorCode) {
    }

    public void onShareError(String errorMsg) {
    }

    /**
     * Passes only results for request codes 10103 or 10104 that aren't canceled (resultCode 0) to
     * the share SDK, and only once a listener is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.i(TAG, "requestcode = " + requestCode + "resultCode = " + resultCode);
        if ((requestCode == 10103 || requestCode == 10104) && shareListener != null && resultCode != 0) {
            shareListener.setRequestCode(requestCode);
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    /**
     * The share button shows only without an error and with a non-null share URL; an empty string
     * still counts as present here.
     */
    protected void onErrorStateChanged(boolean errorState) {
        if (shareButton != null) {
            shareButton.setVisibility(!errorState && shareUrl != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Left empty, so connectivity changes don't trigger a reload here; retries come from the error
     * view's refresh button.
     */
    @Override
    protected void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }
}
