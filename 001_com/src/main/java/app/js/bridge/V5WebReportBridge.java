/*
 * Exposes packPostString to page script as the "report" object on a bound web view. Each call is
 * forwarded to JsPostHelper together with the page URL, read on the main thread.
 */
package app.js.bridge;

import android.webkit.JavascriptInterface;

import com.vivo.v5.webkit.WebView;

public class V5WebReportBridge {

    private WebView webView = null;

    /**
     * 绑定WebView对象
     *
     * @param webView WebView对象
     */
    public void bindWebView(WebView webView) {
        // A null view is ignored, and any earlier binding stays in place.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, "report");
            this.webView = webView;
        }
    }

    @JavascriptInterface
    public String packPostString(String postData, String jsTransParams) {
        if (webView == null) {
            return JsPostHelper.packJsPost(null, postData, jsTransParams);
        } else {
            return JsPostHelper.packJsPost(JsPostHelper.readOnUiThread(webView::getUrl), postData, jsTransParams);
        }
    }
}
