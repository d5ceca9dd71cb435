package app.js.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class WebReportBridge {


    private WebView webView = null;

    /**
     * 绑定WebView对象
     *
     * @param webView WebView对象
     */
    public void bindWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "report");
        this.webView = webView;
    }

    @JavascriptInterface
    public String packPostString(String postData, String jsTransParams) {
        if (webView == null) {
            return JsPostHelper.packJsPost(null, postData, jsTransParams);
        } else {
            return JsPostHelper.packJsPost(readUrlOnUiThread(webView), postData, jsTransParams);
        }
    }

    private static String readUrlOnUiThread(final WebView view) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return view.getUrl();
        }
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return view.getUrl();
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            return null;
        }
    }
}
