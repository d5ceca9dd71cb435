/*
 * Prepares a WebView before use: configure removes three named JavaScript interfaces, then, when
 * settings are available, turns off saved passwords and file access, and finally enables
 * JavaScript. Because enableJavaScript runs after hardenSettings returns, JavaScript is enabled
 * even if a hardening call throws.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.Tips.utils.LogUtils2;

public abstract class WebViewConfigurator {
    private static void hardenSettings(WebSettings settings) {
        // A throw from any call here skips the calls after it in this block; the exception is
        // logged and configure goes on to enableJavaScript.
        try {
            // 关闭 WebView 自带的密码保存。
            settings.setSavePassword(false);
            //禁止访问文件
            settings.setAllowFileAccess(false);
            // 禁止 file:// 页面跨域读取。
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("WebViewUtils", "Exception", e);
        }
    }

    /**
     * enable javascript.
     *
     * @param settings web settings
     */
    private static void enableJavaScript(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }

    /**
     * 设置 WebView。
     *
     * @param webView webView
     */
    public static void configure(final WebView webView) {
        // A null view is ignored without logging.
        if (webView == null) {
            return;
        }
        // Interfaces are removed before settings are touched, and this runs even when getSettings
        // returns null.
        removeJavascriptInterfaces(webView);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            hardenSettings(settings);
            enableJavaScript(settings);
        }
    }

    /**
     * 移除系统默认注入的 JS 接口。
     */
    private static void removeJavascriptInterfaces(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
