/**
 * Stand-in for the maker's web view SDK: a WebViewClient that installs the page's script bridge,
 * scales the page text and passes page events to a {@link WebCallBack}. Unless the owner answers
 * otherwise, nobody is signed in.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public class HtmlWebViewClient extends WebViewClient {

    /** Name the script bridge is installed under. */
    public static final String JS_BRIDGE_NAME = "AppWebClient";

    protected final Context mContext;
    protected final IBridge mBridge;
    protected final CommonWebView mWebView;
    private WebCallBack webCallBack;

    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        this.mContext = context;
        this.mBridge = bridge;
        this.mWebView = webView;
        if (bridge != null) {
            CommonJsBridge jsInterface = buildJsInterface();
            if (jsInterface != null) {
                bridge.addJavascriptInterface(jsInterface, JS_BRIDGE_NAME);
            }
        }
    }

    public void setWebCallBack(WebCallBack callBack) {
        this.webCallBack = callBack;
    }

    /** When enabled, the page text follows {@code scale}, at most {@code maxScale}. */
    public void setFontMultiple(boolean enable, float scale, float maxScale) {
        if (!enable || mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        if (settings != null) {
            settings.setTextZoom(Math.round(Math.min(scale, maxScale) * 100));
        }
    }

    protected CommonJsBridge buildJsInterface() {
        return null;
    }

    /** Sign-in answers: signed out unless the owner says otherwise. */
    public String getToken() {
        return "";
    }

    public String getOpenId() {
        return "";
    }

    public String getUfsid() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public boolean isLogin() {
        return false;
    }

    public String getImei() {
        return "";
    }

    public String getElapsedtime() {
        return "";
    }

    public String getValueForCookies(HashMap params) {
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webCallBack != null) {
            webCallBack.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webCallBack != null) {
            webCallBack.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webCallBack != null) {
            webCallBack.onReceiverdError(failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webCallBack != null) {
            if (webCallBack.shouldHandleUrl(url)) {
                return true;
            }
            return webCallBack.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
