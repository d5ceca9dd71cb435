package com.vivo.Tips.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.vivo.Tips.TipsApplication;

/**
 * Helpers for the article pages shown in web views: fetching a page's HTML to keep it for offline
 * reading, and the night look of a web view.
 */
public final class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    private WebViewUtils() {
    }

    /**
     * Fetches the page at url and returns its HTML, or null when the address is empty or the load
     * fails. Blocks until the answer comes, so it must run off the main thread.
     */
    public static String fetchHtml(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        // Method 0 is Volley's GET.
        StringRequest request = new StringRequest(0, url, future, future);
        request.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1.0F));
        TipsApplication.getInstance().addToRequestQueue(request, future, TAG);
        try {
            return future.get();
        } catch (Exception e) {
            LogUtils2.error(TAG, "fetchHtml e = " + e.getMessage());
            return null;
        }
    }

    /** Shows the page dark when night is true, light otherwise, where the web view supports it. */
    public static void applyNightMode(Context context, boolean night, WebView webView) {
        if (webView == null || webView.getSettings() == null) {
            return;
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(),
                    night ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        }
    }
    /** What parseContent found in an article page. */
    public static final class ParsedContent {
        private final String html;
        private final boolean suffixButton;
        private final String jumpPackage;
        private final String downloadPackage;

        ParsedContent(String html, boolean suffixButton, String jumpPackage, String downloadPackage) {
            this.html = html;
            this.suffixButton = suffixButton;
            this.jumpPackage = jumpPackage;
            this.downloadPackage = downloadPackage;
        }

        public String getHtml() {
            return html;
        }

        /** True when the page ends in a button that opens or downloads an app. */
        public boolean hasSuffixButton() {
            return suffixButton;
        }

        public String getJumpPackage() {
            return jumpPackage;
        }

        public String getDownloadPackage() {
            return downloadPackage;
        }
    }

    /**
     * Reads an article page for its app links: a store link ("vivomarket:" / "market:", package in
     * "id") or a game centre link ("vivogame:", package in "pkgName"). The last such link is the
     * page's button; its package is the jump package, a store link's package also the download
     * package. The HTML is handed back unchanged.
     */
    public static ParsedContent parseContent(Context context, String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        boolean button = false;
        String jumpPackage = "";
        String downloadPackage = "";
        for (org.jsoup.nodes.Element link : org.jsoup.Jsoup.parse(html).select("a[href]")) {
            String href = link.attr("href");
            android.net.Uri uri = android.net.Uri.parse(href);
            if (href.startsWith("vivomarket") || href.startsWith("market")) {
                button = true;
                jumpPackage = TextUtils.isEmpty(uri.getQueryParameter("id")) ? "" : uri.getQueryParameter("id");
                downloadPackage = jumpPackage;
            } else if (href.startsWith("vivogame")) {
                button = true;
                jumpPackage = TextUtils.isEmpty(uri.getQueryParameter("pkgName")) ? "" : uri.getQueryParameter("pkgName");
            }
        }
        return new ParsedContent(html, button, jumpPackage, downloadPackage);
    }
}
