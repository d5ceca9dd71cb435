/*
 * Lets a page loaded in a V5 WebView call into native reporting code. setWebview turns on
 * JavaScript and registers this object under the name "reportCommand". Page scripts then call
 * invokeLocal, which hands the callback name and command to a new CommandExecutor and passes this
 * object back in as its result callback. They can also call processEvent, which returns
 * EventProcessor's answer directly. setWebview must run first, because every path reads mWebview's
 * context.
 */
package com.vivo.analytics.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.DebugUtil;
import com.vivo.analytics.util.LogUtil;
import com.vivo.v5.webkit.WebView;

import vivo.util.VLog;

@NoPorGuard
public class V5WebJSManager implements BaseReportCommand.OnCommandExcuteCallback, JSInterface {

    private static final String TAG = "V5WebJSManager";

    private static final String COMMAND = "reportCommand";

    private WebView mWebview;

    public V5WebJSManager() {
    }

    /**
     * A null view only clears the field: no settings change and no binding happen, and any binding
     * made earlier on another view is left in place.
     */
    public void setWebview(WebView webview) {
        this.mWebview = webview;

        if (mWebview != null) {
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.addJavascriptInterface(this, COMMAND);
        }
    }

    @JavascriptInterface
    @Override
    public void invokeLocal(String jsonpCallback, String command) {
        LogUtil.i(TAG, "invokeLocal() enter,---funName: " + jsonpCallback);
        new CommandExecutor().execute(mWebview.getContext(), jsonpCallback, command, this);
    }

    @JavascriptInterface
    @Override
    public String processEvent(String pkgName, int requestCode, boolean argBool1, boolean argBool2, String params) {
        return EventProcessor.process(mWebview.getContext(), pkgName, requestCode, argBool1, argBool2, params);
    }


    @Override
    public void catchErrorByLocal() {
        VLog.d(TAG, "catchErrorByLocal()");
        if (DebugUtil.sDebug) {
            Toast.makeText(mWebview.getContext(), "catch error by local !!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void catchErrorByWeb(String command) {
        VLog.d(TAG, "catchErrorByWeb");
        if (TextUtils.isEmpty(command) || mWebview == null) {
            return;
        }
        // For a command of "onFail", this loads "javascript:onFail()", which calls that
        // page-global function with no arguments.
        mWebview.loadUrl("javascript:" + command + "()");
    }

    @Override
    public void showWebErrorMsg(String msg) {
        VLog.d(TAG, "showWebErrorMsg");
        if (DebugUtil.sDebug) {
            Toast.makeText(mWebview.getContext(), "catch error by web!!" + msg, Toast.LENGTH_SHORT).show();
        }
    }

}
