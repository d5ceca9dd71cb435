/**
 * Stand-in for the maker's web view SDK: a WebChromeClient that passes progress and titles to a
 * {@link WebCallBack}, shows a page's full screen view over the activity and answers file choosers.
 */
package com.vivo.ic.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class HtmlWebChromeClient extends WebChromeClient {

    protected final Context mContext;
    private WebCallBack webCallBack;
    private View customView;
    private CustomViewCallback customViewCallback;

    public HtmlWebChromeClient(Context context) {
        this.mContext = context;
    }

    public void setWebCallBack(WebCallBack callBack) {
        this.webCallBack = callBack;
    }

    /** Switches the activity's window in or out of full screen; {@code view}, when given, gets the focus. */
    public static void fullScreen(Activity activity, boolean full, View view) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webCallBack != null) {
            webCallBack.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webCallBack != null) {
            webCallBack.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (!(mContext instanceof Activity)) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        if (customView != null) {
            onHideCustomView();
        }
        Activity activity = (Activity) mContext;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        customViewCallback = callback;
        fullScreen(activity, true, view);
        if (webCallBack != null) {
            webCallBack.onVideoStart(null);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
            fullScreen(activity, false, null);
        }
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        if (!(webView instanceof CommonWebView) || !(mContext instanceof Activity)
                || fileChooserParams == null) {
            return false;
        }
        Intent intent = fileChooserParams.createIntent();
        try {
            ((CommonWebView) webView).setFilePathCallback(filePathCallback);
            ((Activity) mContext).startActivityForResult(intent, CommonWebView.REQUEST_CODE_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            ((CommonWebView) webView).setFilePathCallback(null);
            return false;
        }
    }
}
