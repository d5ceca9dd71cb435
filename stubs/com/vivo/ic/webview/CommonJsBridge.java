/** Stand-in for the maker's web view SDK: the object a page's script calls for full screen, sign-in and share. */
package com.vivo.ic.webview;

import android.webkit.JavascriptInterface;

public abstract class CommonJsBridge {

    @JavascriptInterface
    public abstract void webViewFull(String callback, String param);

    @JavascriptInterface
    public abstract void login(String callback, String param);

    @JavascriptInterface
    public abstract void share(String callback, String param);
}
