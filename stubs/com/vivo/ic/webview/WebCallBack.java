/** Stand-in for the maker's web view SDK: the page events a web view client and chrome client pass on. */
package com.vivo.ic.webview;

import android.webkit.WebView;

public interface WebCallBack {

    void onReceiverdError(String url);

    void onGoBack();

    void onBackToLastEmptyPage();

    void onProgressChanged(int progress);

    boolean shouldHandleUrl(String url);

    boolean onVideoStart(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedTitle(String title);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
