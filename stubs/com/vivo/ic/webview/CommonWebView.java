/**
 * Stand-in for the maker's web view SDK: an android.webkit.WebView that is its own script bridge,
 * with a cookie switch and the file chooser result hand-back.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CommonWebView extends WebView implements IBridge {

    /** Request code used when the page asks for a file. */
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x5701;

    private ValueCallback<Uri[]> filePathCallback;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static boolean isWebViewResultCode(int requestCode) {
        return requestCode == REQUEST_CODE_FILE_CHOOSER;
    }

    public void enableCookie(boolean enable) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(enable);
        cookieManager.setAcceptThirdPartyCookies(this, enable);
    }

    /** Keeps the page's file chooser callback until {@link #onActivityResult} answers it. */
    void setFilePathCallback(ValueCallback<Uri[]> callback) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isWebViewResultCode(requestCode) || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
