/*
 * Hosts a WebView that shows help pages from the support site. After the base class's check,
 * startup builds the view, configures the WebView and its client, then reads the target address
 * from a deep link or an intent extra. It normalizes the address, checks its host, optionally
 * seeds cookies from extras and adds a night-skin parameter, then either loads it or shows a
 * network-error view. Network changes, the base class's confirm callback and the error view's
 * refresh button all reload the same stored address. A nested static client holds the activity
 * only weakly; it reports no signed-in user, reveals the page once it is visible, and swaps to the
 * error view on failure.
 */
package com.vivo.Tips.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VNavigationBarUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ProgressHelper;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;

public class FAQActivity extends BaseExportActivity {

	/**
	 * Normalized page address. Every reload path reuses it, so it is set once here and cleared to
	 * null when the host check rejects it.
	 */
	private String currentUrl;
	private CommonWebView webView;
	/**
	 * Created on the first setup and then kept, so a repeated setup reuses the same client.
	 */
	private FaqWebViewClient webViewClient;
	/**
	 * Inflated from a ViewStub on the first failure and null until then; onKeyDown treats null as
	 * not showing.
	 */
	private NetworkExceptionView networkErrorView;
	private RelativeLayout contentLayout;
	private ProgressHelper helper;
	private Intent intent;
	private boolean nightMode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_faq;
	}

	@Override
	protected void initAfterCheck(Bundle savedInstanceState) {
		// The views and the client must exist before loadUrlFromIntent runs, because that method
		// calls loadUrl; a failure to attach the progress helper is only logged.
		super.initAfterCheck(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		try {
			helper = ProgressHelper.attach(this);
			helper.addLayoutListener();
		} catch (Exception e) {
			LogUtils2.logError("FAQActivity", "e = " + e);
		}
		initViews();
		configureWebViewAppearance();
		loadUrlFromIntent();
	}

	/**
	 * A deep link takes its address from the url query parameter; any other intent takes it from
	 * the loadUrl extra.
	 */
	private void loadUrlFromIntent() {
		intent = getIntent();
		boolean needCookies = false;
		try {
			needCookies = intent.getBooleanExtra("need_cookies", false);
		} catch (Exception ignored) {
		}
		try {
			Uri uri = intent.getData();
			if (isDeepLink(uri)) {
				currentUrl = uri.getQueryParameter("url");
				LogUtils2.logVerboseAlt("FAQActivity", "deeplink's url:" + currentUrl);
				if (TextUtils.isEmpty(currentUrl)) {
					finish();
				}
			} else {
				currentUrl = intent.getStringExtra("loadUrl");
			}
		} catch (Exception ignored) {
		}
		if (!TextUtils.isEmpty(currentUrl)) {
			try {
				if (!currentUrl.startsWith("https")) {
					currentUrl = "https://" + currentUrl;
				}
				// ensure a query part so parameters can be appended with '&'
				if (!currentUrl.contains("?")) {
					currentUrl += "?";
				}
			} catch (Exception ex) {
				LogUtils2.logException("FAQActivity", ex);
			}
			// The host is checked only after normalization; a host that is rejected clears the
			// address and closes the screen.
			if (!isSupportSiteUrl(currentUrl)) {
				currentUrl = null;
				finish();
				return;
			}
		}
		// Cookies are written before loadUrl so that the first request already carries them.
		if (needCookies) {
			LogUtils2.logVerboseAlt("FAQActivity", "mCurrentLoadUrl=" + currentUrl);
			try {
				syncCookies(currentUrl, intent.getExtras());
			} catch (Exception ex) {
				LogUtils2.logException("FAQActivity", ex);
			}
		}
		try {
			int theme = TipsUtils.getInstance(this).getNightMode();
			nightMode = theme == 1;
			if (nightMode) {
				if (currentUrl.endsWith("#/")) {
					currentUrl = currentUrl.substring(0, currentUrl.length() - 2);
				}
				currentUrl += "&skin=night";
			}
		} catch (Exception ex) {
			LogUtils2.logException("FAQActivity", ex);
		}
		// With no network, the WebView is hidden and the error view is shown; its refresh button
		// retries the same address.
		if (NetUtils.getInstance(this).isNetworkAvailable()) {
			ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
			if (networkErrorView != null) {
				networkErrorView.hide();
			}
			if (webView != null) {
				webView.loadUrl(currentUrl);
			}
		} else {
			ViewUtils.setVisibilitySafe(webView, View.GONE);
			showNetworkError();
		}
	}

	/**
	 * Wipes every cookie in the process-wide WebView cookie store, not only those for this
	 * address, before the new values are set.
	 */
	private void clearCookies(CookieManager cookieManager) {
		if (cookieManager == null) {
			return;
		}
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
	}

	private void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.multi_window_title_handle);
		webView = (CommonWebView) findViewById(R.id.webview_content);
		// The bottom margin is set to the navigation bar height, which keeps the page above that
		// bar.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		params.bottomMargin = VNavigationBarUtils.getNavigationBarHeight(this);
		webView.setLayoutParams(params);
	}

	private void configureWebSettings(CommonWebView webView) {
		WebSettings webSettings = webView.getSettings();
		// File access is turned off both directly and from file URLs, while DOM storage, the
		// database and the app cache stay on.
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		ReflectionUtils.setAppCacheEnabledCompat(webSettings, true);
		webSettings.setAllowFileAccess(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
	}

	private void setupWebView(CommonWebView webView) {
		if (webViewClient == null) {
			webViewClient = new FaqWebViewClient(this, webView, webView);
		}
		// The user's font-size level is mapped to a scale, which the client applies with 1.88 as
		// the ceiling; setDeviceIdCookies sends the same pair to the page as cookies.
		float fontScale = FontSizeUtils.getFontScaleForLevel(
				FontSizeUtils.getFontSizeLevel(this)
		);
		LogUtils2.logControlled("FAQActivity", "appFontScaleRatio = " + fontScale);
		webViewClient.setFontMultiple(true, fontScale, 1.88f);
		webView.setWebViewClient(webViewClient);
		webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		webView.setClickable(true);
		webView.setScrollContainer(false);
		webView.setDrawingCacheEnabled(false);
		configureWebSettings(webView);
	}

	private boolean isDeepLink(Uri uri) {
		// Both the scheme and the host must match exactly; a null uri is not a deep link.
		return uri != null
				&& TextUtils.equals(uri.getScheme(), "vivotips")
				&& TextUtils.equals(uri.getHost(), "tips.vivo.com");
	}

	// Only pages of the app's own support site are loaded, since the page gets the JS bridge.
	private boolean isSupportSiteUrl(String url) {
		try {
			String host = new URI(url).getHost();
			// The leading dot means only subdomains pass: a host ending in the dotted suffix is
			// accepted, and the bare suffix alone is rejected.
			return host != null && host.endsWith(".support-site.example");
		} catch (Exception e) {
			// An address that URI cannot parse counts as foreign.
			return false;
		}
	}

	private void configureWebViewAppearance() {
		if (webView != null) {
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setNestedScrollingEnabled(false);
			// A background of 0 is fully transparent, so the layout behind the page shows through.
			webView.setBackgroundColor(0);
			webView.enableCookie(false);
			setupWebView(webView);
		}
	}

	private void releaseWebView() {
		if (webView != null) {
			// The clients are detached before destroy, so teardown triggers no callbacks into the
			// activity.
			webView.clearCache(true);
			webView.stopLoading();
			webView.removeAllViews();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
		}
	}

	/**
	 * Each cookie is written only when its extra is non-empty; sync then flushes the store.
	 */
	private void setAppCookies(String url, Bundle extras, CookieManager cookieManager) {
		try {
			String version = extras.getString("vvc_app_version", null);
			if (!TextUtils.isEmpty(version)) {
				cookieManager.setCookie(url, "vvc_app_version=" + version + ";path=/;");
			}
			String model = extras.getString("vvc_model", null);
			if (!TextUtils.isEmpty(model)) {
				cookieManager.setCookie(url, "vvc_model=" + model + ";path=/;");
			}
			String av = extras.getString("vvc_av", null);
			if (!TextUtils.isEmpty(av)) {
				cookieManager.setCookie(url, "vvc_av=" + av + ";path=/;");
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			LogUtils2.logException("FAQActivity", e);
		}
	}

	private void syncCookies(String url, Bundle extras) {
		try {
			if (!TextUtils.isEmpty(url) && extras != null) {
				CookieManager cookieManager = CookieManager.getInstance();
				clearCookies(cookieManager);
				// Where ViewUtils.isAboveAndroidP holds, the oaid, vaid and aaid extras are sent;
				// otherwise only the imei extra is sent.
				if (ViewUtils.isAboveAndroidP()) {
					setDeviceIdCookies(url, extras, cookieManager);
				} else {
					String imei = extras.getString("vvc_imei", null);
					if (!TextUtils.isEmpty(imei)) {
						cookieManager.setCookie(url, "vvc_imei=" + imei + ";path=/;");
					}
				}
				setAppCookies(url, extras, cookieManager);
			}
		} catch (Exception e) {
			LogUtils2.logException("FAQActivity", e);
		}
	}

	private void setDeviceIdCookies(String url, Bundle extras, CookieManager cookieManager) {
		try {
			String oaid = extras.getString("vvc_oaid", null);
			if (!TextUtils.isEmpty(oaid)) {
				cookieManager.setCookie(url, "vvc_oaid=" + oaid + ";path=/;");
			}
			String vaid = extras.getString("vvc_vaid", null);
			if (!TextUtils.isEmpty(vaid)) {
				cookieManager.setCookie(url, "vvc_vaid=" + vaid + ";path=/;");
			}
			String aaid = extras.getString("vvc_aaid", null);
			if (!TextUtils.isEmpty(aaid)) {
				cookieManager.setCookie(url, "vvc_aaid=" + aaid + ";path=/;");
			}
			// These font cookies are set only on this branch; on older releases the page gets no
			// font cookies.
			float scale = FontSizeUtils.getFontScaleForLevel(
					FontSizeUtils.getFontSizeLevel(this)
			);
			cookieManager.setCookie(url, "vvc_appFontScaleRatio=" + scale + ";path=/;");
			cookieManager.setCookie(url, "vvc_maxFontScaleRatio=1.88;path=/;");
		} catch (Exception e) {
			LogUtils2.logException("FAQActivity", e);
		}
	}

	private void showNetworkError() {
		try {
			// A ViewStub can be inflated only once, so it is inflated only while the error view is
			// still null; later calls reuse the same view.
			if (networkErrorView == null) {
				ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_view_stub);
				View inflate = viewStub.inflate();
				networkErrorView = (NetworkExceptionView) inflate.findViewById(R.id.custom_network_error_view);
				networkErrorView.setRefreshClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The refresh button hides the error view and reloads the stored address,
						// the same steps as a network recovery.
						if (networkErrorView != null) {
							networkErrorView.hide();
						}
						ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
						if (webView != null) {
							webView.loadUrl(currentUrl);
						}
					}
				});
			}
		} catch (Exception e) {
			LogUtils2.logInfo("FAQActivity", "showNetExceptionView error. " + e.toString());
		}
		// The view is shown on every call, including when it was built earlier, and
		// refreshExceptionType updates what it displays.
		if (networkErrorView != null) {
			networkErrorView.show();
			networkErrorView.refreshExceptionType();
		}
	}

	@Override
	protected void onLayoutReady() {
	}

	@Override
	protected void onNetworkChanged(boolean isAvailable) {
		// Recovery repeats the startup load; losing the network hides the page behind the error
		// view.
		if (isAvailable) {
			ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
			if (networkErrorView != null) {
				networkErrorView.hide();
			}
			if (webView != null) {
				webView.loadUrl(currentUrl);
			}
		} else {
			ViewUtils.setVisibilitySafe(webView, View.GONE);
			showNetworkError();
		}
	}

	@Override
	protected void onResumeContent() {
	}

	@Override
	protected void onConfirmed() {
		// The base class's confirm callback reloads the stored address.
		ViewUtils.setVisibilitySafe(webView, View.VISIBLE);
		if (networkErrorView != null) {
			networkErrorView.hide();
		}
		if (webView != null) {
			webView.loadUrl(currentUrl);
		}
	}

	@Override
	protected boolean shouldShowWarning() {
		return false;
	}

	@Override
	protected void onRejected() {
		// A rejection closes the screen.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request codes that CommonWebView recognizes are forwarded to the WebView.
		if (webView != null && CommonWebView.isWebViewResultCode(requestCode)) {
			webView.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseWebView();
		if (helper != null) {
			helper.removeLayoutListener();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history only while the error view is not showing; otherwise the
		// default handling applies, which can close the activity.
		if (webView != null
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()
				&& (networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			// Passes the pause and resume calls on to the WebView.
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
	 * Being static and holding only a weak reference, the client does not keep the activity alive
	 * after it is destroyed.
	 */
	private static final class FaqWebViewClient extends HtmlWebViewClient {

		private WeakReference activityRef;

		FaqWebViewClient(Context context, IBridge iBridge, CommonWebView webView) {
			super(context, iBridge, webView);
			// Only an Activity context is stored; for any other context activityRef stays null,
			// and every callback then returns early.
			if (context != null && context instanceof Activity) {
				activityRef = new WeakReference<>((FAQActivity) context);
			}
		}

		@Override
		public String getToken() {
			// Every account getter returns an empty value and isLogin returns false, so the page
			// sees no signed-in user.
			return "";
		}

		@Override
		public String getOpenId() {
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
		public boolean isLogin() {
			return false;
		}

		@Override
		public String getImei() {
			return "";
		}

		@Override
		public String getElapsedtime() {
			return "";
		}

		@Override
		public String getValueForCookies(HashMap hashMap) {
			return null;
		}

		@Override
		protected CommonJsBridge buildJsInterface() {
			// Of the bridge calls, only webViewFull does anything: it calls fullScreen with false
			// on the activity if it still exists; login and share do nothing.
			return new CommonJsBridge() {
				@Override
				public void webViewFull(String s, String s1) {
					if (activityRef == null) {
						return;
					}
					FAQActivity activity = (FAQActivity) activityRef.get();
					if (activity != null) {
						HtmlWebChromeClient.fullScreen(activity, false, null);
					}
				}

				@Override
				public void login(String s, String s1) {
				}

				@Override
				public void share(String s, String s1) {
				}
			};
		}

		/**
		 * Once the page is ready to draw, the WebView is made visible and given focus, undoing any
		 * hide done by an earlier error.
		 */
		@Override
		public void onPageCommitVisible(WebView webView, String url) {
			super.onPageCommitVisible(webView, url);
			if (activityRef != null && activityRef.get() != null) {
				FAQActivity activity = (FAQActivity) activityRef.get();
				if (activity == null) {
					return;
				}
				if (activity.webView != null) {
					ViewUtils.setVisibilitySafe(activity.webView, View.VISIBLE);
					activity.webView.requestFocus();
				}
			}
		}

		/**
		 * Any load error hides the WebView and shows the error view in its place.
		 */
		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			if (activityRef == null) {
				return;
			}
			FAQActivity activity = (FAQActivity) activityRef.get();
			if (activity == null) {
				return;
			}
			ViewUtils.setVisibilitySafe(activity.webView, View.GONE);
			activity.showNetworkError();
		}

		/**
		 * Returning true tells the framework the loss was handled, so the app process is not
		 * killed with the renderer. The WebView is detached and destroyed, and the field is set to
		 * null so that releaseWebView skips it on destroy.
		 */
		@Override
		public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
			if (activityRef == null) {
				return true;
			}
			FAQActivity activity = (FAQActivity) activityRef.get();
			if (activity == null) {
				return true;
			}
			if (detail != null && detail.didCrash()) {
				LogUtils2.logVerboseAlt("FAQActivity", "Renderer was killed");
			}
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
			if (activity.webView == webView) {
				activity.webView = null;
			}
			activity.finish();
			return true;
		}

		/**
		 * Cancelling the handler stops any load that hits a certificate error, so the page is
		 * never shown with a bad certificate.
		 */
		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			if (sslErrorHandler != null) {
				sslErrorHandler.cancel();
			}
		}
	}
}
