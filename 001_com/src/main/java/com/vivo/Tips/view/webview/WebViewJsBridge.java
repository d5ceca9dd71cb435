/*
 * Exposes native features to a WebView page through @JavascriptInterface methods: a feedback
 * dialog, launching tip details, share data, request parameters, app-availability checks and
 * analytics events. The host sets up state first through plain setters: source, jump info, subject
 * id and show mode, recommendation JSON, and listeners. Page calls then read that state, stamping
 * it onto reports, request parameters and feedback submissions. The feedback flow runs
 * startFaqActivity, then showExperienceDialog on the UI thread, then the dialog's buttons, which
 * call submitExperience, reportNegativeClick or reportOpenClick. One FeedbackDialog is held at a
 * time and cleared on submit or dismiss, so the next request builds a new one. JavaScript
 * interface calls arrive on a WebView background thread, so anything touching views is posted to
 * the Activity's UI thread.
 */
package com.vivo.Tips.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.Tips.data.entry.ShareInfo;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ShareManager;
import com.vivo.Tips.utils.SupportLauncher;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.identifier.IdentifierManager;

import app.intent.IntentUtils;
import app.net.FeedbackCommitTask;
import app.tips.intent.TipsDetailIntents;
import tips.ui2.FeedbackDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * WebVewJavaScriptInterface.
 *
 */
public class WebViewJsBridge {
    private static final String TAG = "TipsJSInterface";
    private OnLoadCompleteListener mListener;
    private ErrorPageListener mErrorListener;
    private RecomDataListener mRecomDataListener;
    private FeedbackDialog mDialog;
    private FeedbackCommitTask mTask;
    /**
     * mFallbackId, mSubjectId and mShowMode stay -1 until setSubjectId sets mode 3 or
     * setSubjectAndFallbackId sets mode 4. mSubjectId and mShowMode are then sent with feedback,
     * and mSubjectId is sent as the report "id".
     */
    private int mFallbackId = -1;
    private int mSubjectId = -1;
    private int mShowMode = -1;
    private String mSource;
    private String mRecommendSubjects;
    private Context mContext;
    /**
     * Jump id and package start empty, so the TextUtils.isEmpty checks treat "not set" and "set to
     * empty" alike. A non-empty mJumpId also makes every report's source "sdk".
     */
    private String mJumpId = "";
    private String mAppPkg = "";
    private String mAppVersion;
    private String exposeSize;

    private boolean mShowExperienceButton;

    /**
     * The context is used for resources, intents and labels. It must be an Activity for
     * startFaqActivity to show anything.
     */
    public WebViewJsBridge(Context context) {
        mContext = context;
    }

    /**
     * Reports button_name 3. Source is "sdk" when mSource equals "sdk" or mJumpId is non-empty,
     * otherwise "client". For example, mSource null and mJumpId "12" give "sdk".
     */
    private void reportNegativeClick(String title, View view) {
        ReportUtils.report("46|35|2|10", 1, 5, "title", title,
                "id", "" + mSubjectId, "type", "" + 5,
                "button_name", "" + 3,
                "source", (TextUtils.equals("sdk", mSource) || !TextUtils.isEmpty(mJumpId)) ? "sdk" : "client");
    }

    /**
     * Opens the browser support page before reporting button_name 1, so the report follows the
     * launch attempt.
     */
    private void reportOpenClick(String title, View view) {
        SupportLauncher.openKefuInBrowser(mContext);
        ReportUtils.report("46|35|2|10", 1, 5, "title", title,
                "id", "" + mSubjectId, "type", "" + 5,
                "button_name", "" + 1,
                "source", (TextUtils.equals("sdk", mSource) || !TextUtils.isEmpty(mJumpId)) ? "sdk" : "client");
    }

    /**
     * Any still-running earlier submission is cancelled, so only the latest feedback task keeps
     * running.
     */
    private void submitExperience(String packageName, String title, View view) {
        if (mTask != null) {
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancel(true);
            }
        }
        // Reads the dialog's text and options before mDialog is cleared below, so this must stay
        // ahead of that line. A null packageName is sent as "".
        mTask = new FeedbackCommitTask(mShowMode, mSubjectId, mDialog.getInputText(),
                mDialog.getSelectedOptions().toString(), packageName == null ? "" : packageName);
        // Entry info is attached only when all three jump fields are non-empty. A partial set is
        // sent without it.
        if (!TextUtils.isEmpty(mJumpId) && !TextUtils.isEmpty(mAppPkg) && !TextUtils.isEmpty(mAppVersion)) {
            mTask.setEntryInfo(mJumpId, mAppPkg, mAppVersion);
        }
        // Runs on the thread pool rather than the default serial executor, so it does not queue
        // behind other AsyncTasks.
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        mDialog = null;
        // The success toast appears right after starting the task, without waiting for its result.
        DialogUtils.showToast(mContext, mContext.getResources().getString(R.string.feedback_successful));
        ReportUtils.report("46|35|2|10", 1, 5, "title", title,
                "id", "" + mSubjectId, "type", "" + 5,
                "button_name", "" + 2,
                "source", (TextUtils.equals("sdk", mSource) || !TextUtils.isEmpty(mJumpId)) ? "sdk" : "client");
    }

    /**
     * Clearing the reference on dismiss makes the next showExperienceDialog build a fresh dialog
     * with fresh listeners.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        mDialog = null;
    }

    /**
     * The listeners capture packageName and title only when the dialog is created. While the same
     * dialog is reused, later calls keep those first values for submission and button reports,
     * though the show report below uses the new title.
     */
    private void showExperienceDialog(final String packageName, final String title, boolean showExperienceButton) {
        if (mDialog == null) {
            mDialog = new FeedbackDialog(mContext);
            mDialog.setPositiveListener((view) -> submitExperience(packageName, title, view));
            mDialog.setNegativeListener((view) -> reportNegativeClick(title, view));
            mDialog.setExtraListener((view) -> reportOpenClick(title, view));
            mDialog.setDismissCallback(this::onDialogDismiss);
        }
        if (showExperienceButton) {
            mDialog.addExtraOption();
        } else {
            mDialog.removeExtraOption();
        }
        // Reports and shows only when the dialog is not already visible. Repeated page calls while
        // it is open just toggle the extra option.
        if (!mDialog.isShowing()) {
            ReportUtils.report("46|35|1|7", 1, 4, "title", title,
                    "id", "" + mSubjectId, "type", "" + 5,
                    "source", (TextUtils.equals("sdk", mSource) || !TextUtils.isEmpty(mJumpId)) ? "sdk" : "client");
            mDialog.show();
        }
    }

    /**
     * Called on the WebView's bridge thread, so the dialog work is posted to the UI thread.
     * Nothing happens if the context is not an Activity.
     */
    @JavascriptInterface
    public void startFaqActivity(String title, String packageName, boolean showExperienceButton) {
        LogUtils2.logVerbose(TAG, "title = " + title + " , packageName = " + packageName + " , showExperienceButton = " + showExperienceButton);
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(() -> showExperienceDialog(packageName, title, showExperienceButton));
        }
    }

    @JavascriptInterface
    public void saveShareData(String id, String title, String dec, String link, String iconUri) {
        LogUtils2.logVerboseAlt(TAG, "saveShareData id = " + id + " title = " + title + " dec = " + dec
                + " link = " + link + " iconUri = " + iconUri);
        // A non-numeric id is logged and leaves subjectId at -1, and the share data is still
        // saved. Content joins the description and link, for example dec "Tip" and link "u" give
        // "Tip \nu". The ShareManager singleton holds it for other share code to read.
        int subjectId = -1;
        try {
            subjectId = Integer.valueOf(id);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(TAG, "saveShareData error", e);
        }
        String content = dec+" \n"+link;
        ShareInfo shareInfo = new ShareInfo(subjectId, title, dec, content, link, iconUri);
        ShareManager.getInstance().setShareInfo(shareInfo);
    }

    /**
     * A non-numeric id, or the literal "-1", returns false without launching anything. Otherwise
     * the result of startActivitySafely is returned. hide_share carries mShowExperienceButton.
     */
    @JavascriptInterface
    public boolean startTipsDetaiActivity(String id) {
        int tipId = -1;
        try {
            tipId = Integer.parseInt(id);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        if (tipId != -1) {
            Intent startIntent = TipsDetailIntents.buildTipIdIntent(mContext,tipId,"h5_list");
            startIntent.putExtra("hide_share", mShowExperienceButton);
            return IntentUtils.startActivitySafely(mContext, startIntent);
        }
        return false;
    }

    @JavascriptInterface
    public String getVaid() {
        return IdentifierManager.getVAID(mContext);
    }

    public void reset() {
    }

    /**
     * Returns the JSON last given to setRecommendSubjects verbatim, or null if none was set.
     */
    @JavascriptInterface
    public String getRecommendSubject() {
        LogUtils2.logVerbose(TAG, "mRecommendSubjects = " + mRecommendSubjects);
        return mRecommendSubjects;
    }

    /**
     * Forwards the page's choice to the host, and is ignored when no listener is registered.
     */
    @JavascriptInterface
    public void loadBottonRecomData(int id, String title) {
        LogUtils2.logVerbose(TAG, "id = " + id + " , title = " + title);
        if (mRecomDataListener != null) {
            mRecomDataListener.onRecomData(id, title);
        }
    }

    @JavascriptInterface
    public String getBaseRequestParams() {
        LogUtils2.logControlled(TAG, "getBaseRequestParams...");
        // Starts from the shared report parameters and adds app, jump and share fields.
        // String.valueOf turns a null mAppVersion into the text "null". Any exception returns ""
        // so the page never sees a thrown error.
        Map<String, String> result = ViewUtils.getReportParams();
        try {
            result.put("appInfo", AppInfoUtils.getAppInfo(mContext));
            result.put("metaDataInfo", AppInfoUtils.getMetaInfo(mContext));
            result.put("entryId", String.valueOf(mJumpId));
            result.put("appPackageName", mAppPkg);
            result.put("appName", ViewUtils.getAppLabel(mContext, mAppPkg));
            result.put("versionCode", String.valueOf(mAppVersion));
            result.put("type", String.valueOf(ShareManager.getInstance().getType()));
            result.put("id", String.valueOf(ShareManager.getInstance().getId2()));
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getReqParams() {
        LogUtils2.logControlled(TAG, "getBaseRequestParams...");
        try {
            Map<String, String> result = ViewUtils.getReportParams();
            result.put("appInfo", AppInfoUtils.getAppInfo(mContext));
            result.put("metaDataInfo", AppInfoUtils.getMetaInfo(mContext));
            result.put("entryId", String.valueOf(mJumpId));
            result.put("appPackageName", mAppPkg);
            result.put("appName", ViewUtils.getAppLabel(mContext, mAppPkg));
            result.put("versionCode", String.valueOf(mAppVersion));
            result.put("type", String.valueOf(ShareManager.getInstance().getType()));
            result.put("id", String.valueOf(ShareManager.getInstance().getId2()));
            LogUtils2.logVerbose(TAG, "getReqParams = " + result.toString());
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public boolean isShowExperience(String url) {
        // Only URLs starting with "openapp" are checked. Anything else, and any parse or check
        // exception, returns false.
        LogUtils2.logControlled(TAG, "url:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (url.startsWith("openapp")) {
                String action, category, pkg, cls, type, extra, permission;
                Uri uri = Uri.parse(url);
                action = uri.getQueryParameter("intentAction");
                category = uri.getQueryParameter("intentCategory");
                pkg = uri.getQueryParameter("jumpPackage");
                cls = uri.getQueryParameter("jumpPage");
                type = uri.getQueryParameter("jumpType");
                extra = uri.getQueryParameter("intentExtra");
                permission = uri.getQueryParameter("jumpPermission");
                if (extra == null || extra.equals("") || extra.endsWith("intentExtra=")
                        || (uri.getQuery() != null && !uri.getQuery().endsWith("end"))) {
                    String[] tempAttribute = uri.toString().split("&");
                    if (tempAttribute.length > 0) {
                        for (int i = 0; i < tempAttribute.length; i++) {
                            if (tempAttribute[i] != null && tempAttribute[i].startsWith("intentExtra=")
                                    && tempAttribute[i].length() > 12) {
                                extra = tempAttribute[i].substring(12, tempAttribute[i].length());
                                break;
                            }
                        }
                    }
                }
                // Everything after the first "intentExtra=" wins if it is longer than the parsed value
                String[] hasExtraAttribute = uri.toString().split("intentExtra=");
                // The text after "intentExtra=" keeps any "&" inside the extra. For
                // "...intentExtra=a=1&b=2", getQueryParameter yields "a=1" (3 characters), while
                // this yields "a=1&b=2" (7 characters), so the longer one replaces it.
                String tempExtra = "";
                if (hasExtraAttribute.length > 1) {
                    tempExtra = hasExtraAttribute[1];
                }
                if (tempExtra.length() > (extra == null ? 0 : extra.length())) {
                    extra = tempExtra;
                }

                // The IntentInfo is marked available and checked with jumpType against the
                // application context. That check's result is the answer returned to the page.
                IntentInfo info = new IntentInfo();
                info.setAvailable(true);
                info.setAction(action);
                info.setCategory(category);
                info.setPackageName(pkg);
                info.setComponentName(cls);
                info.setIntentUri(extra);
                info.setPermission(permission);
                LogUtils2.logControlled(TAG, "action:" + action + ", category:" + category + ", pkg:" + pkg
                        + ", cls:" + cls + ", type:" + type + ", extra:" + extra + ", permission:" + permission);
                return ExperienceUtils.checkAvailableByType(TipsApplication.getInstance().getApplicationContext(),
                        info, type);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The page receives these answers as the strings "true" or "false", not booleans.
     */
    @JavascriptInterface
    public String isCanShowShareButton() {
        return "true";
    }

    @JavascriptInterface
    public String isWifiState() {
        if (NetUtils.getInstance().isCmccWifiTest()) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * A source of "sdk" makes every report's source "sdk", even with no jump id.
     */
    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * These three values feed the feedback entry info, the request parameters and the report
     * extras. Null or empty values count as unset in the isEmpty checks.
     */
    public void setJumpInfo(String id, String pkg, String appVersion) {
        mJumpId = id;
        mAppPkg = pkg;
        mAppVersion = appVersion;
        LogUtils2.logVerbose(TAG, "mJumpId = " + mJumpId +
                ", mAppPkg = " + mAppPkg + ", mAppVersion = " + mAppVersion);
    }

    /**
     * Stored only for the hide_share extra of tip detail intents.
     */
    public void setShowExperienceButton(boolean showExperienceButton) {
        mShowExperienceButton = showExperienceButton;
    }

    /**
     * Host-side callbacks. Each is optional, except that ErrorPageListener must be set before the
     * page reports a valid error code.
     */
    interface OnLoadCompleteListener {
        void onComplete();
    }

    interface ErrorPageListener {
        void onErrorPage(int id);
    }

    interface RecomDataListener {
        void onRecomData(int id, String title);
    }

    public void setLoadCompleteListener(OnLoadCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Only the exact string "false" triggers onComplete, and only when a listener is set. Other
     * values are just logged.
     */
    @JavascriptInterface
    public void onLoadComplete(String isLoading) {
        LogUtils2.logVerboseAlt(TAG, "isLoading:" + isLoading);
        if (TextUtils.equals(isLoading, "false") && mListener != null) {
            mListener.onComplete();
        }
    }

    public void setRecomDataListener(RecomDataListener listener) {
        this.mRecomDataListener = listener;
    }

    public void setErrorPageListener(ErrorPageListener listener) {
        this.mErrorListener = listener;
    }

    public void setRecommendSubjects(String json) {
        LogUtils2.logVerbose(TAG, "recommendSubjects = " + json);
        mRecommendSubjects = json;
    }

    /**
     * The page's JSON is parsed into a raw HashMap. Then control_id, show_pkg and show_pkg_name
     * are added when set, overwriting the page's own keys with those names. Any parse or report
     * exception is logged and the event is dropped. The other three report methods follow the same
     * steps, differing only in event id and log call.
     */
    @JavascriptInterface
    public void reportClickData(String json) {
        LogUtils2.logVerbose(TAG, "params = " + json);
        try {
            HashMap<String, String> paramsMap = TipsApplication.getGson().fromJson(json, HashMap.class);
            if (!TextUtils.isEmpty(mJumpId)) {
                paramsMap.put("control_id", mJumpId);
            }
            if (!TextUtils.isEmpty(mAppPkg)) {
                paramsMap.put("show_pkg", mAppPkg);
                paramsMap.put("show_pkg_name", ViewUtils.getAppLabel(mContext,mAppPkg));
            }
            ReportUtils.reportTraceEvent("46|38|1|10",paramsMap);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Same as reportClickData, but sent under the exposure event id.
     */
    @JavascriptInterface
    public void reportExporsureData(String json) {
        LogUtils2.logVerbose(TAG, "params = " + json);
        try {
            HashMap<String, String> paramsMap = TipsApplication.getGson().fromJson(json, HashMap.class);
            if (!TextUtils.isEmpty(mJumpId)) {
                paramsMap.put("control_id", mJumpId);
            }
            if (!TextUtils.isEmpty(mAppPkg)) {
                paramsMap.put("show_pkg", mAppPkg);
                paramsMap.put("show_pkg_name", ViewUtils.getAppLabel(mContext, mAppPkg));
            }
            ReportUtils.reportTraceEvent("46|38|1|7", paramsMap);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Same enrichment steps, sent under the card-click event id.
     */
    @JavascriptInterface
    public void reportH5CardClick(String json) {
        LogUtils2.logVerboseAlt(TAG, "params = " + json);
        try {
            HashMap<String, String> paramsMap = TipsApplication.getGson().fromJson(json, HashMap.class);
            if (!TextUtils.isEmpty(mJumpId)) {
                paramsMap.put("control_id", mJumpId);
            }
            if (!TextUtils.isEmpty(mAppPkg)) {
                paramsMap.put("show_pkg", mAppPkg);
                paramsMap.put("show_pkg_name", ViewUtils.getAppLabel(mContext, mAppPkg));
            }
            ReportUtils.reportTraceEvent("46|39|1|10", paramsMap);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Same enrichment steps, sent under the card-exposure event id.
     */
    @JavascriptInterface
    public void reportH5CardExposure(String json) {
        LogUtils2.logVerboseAlt(TAG, "params = " + json);
        try {
            HashMap<String, String> paramsMap = TipsApplication.getGson().fromJson(json, HashMap.class);
            if (!TextUtils.isEmpty(mJumpId)) {
                paramsMap.put("control_id", mJumpId);
            }
            if (!TextUtils.isEmpty(mAppPkg)) {
                paramsMap.put("show_pkg", mAppPkg);
                paramsMap.put("show_pkg_name", ViewUtils.getAppLabel(mContext, mAppPkg));
            }
            ReportUtils.reportTraceEvent("46|39|1|7", paramsMap);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Also sets show mode 3, which is sent with feedback submissions.
     */
    public void setSubjectId(int subjectId) {
        LogUtils2.logVerbose(TAG, "subjectId = " + subjectId);
        mSubjectId = subjectId;
        mShowMode = 3;
    }

    /**
     * Uses one id for both fallback and subject and sets show mode 4, so feedback and reports
     * carry the fallback id.
     */
    public void setSubjectAndFallbackId(int fallbackId) {
        mFallbackId = fallbackId;
        mSubjectId = fallbackId;
        mShowMode = 4;
    }

    @JavascriptInterface
    public boolean showErrorPage(String jsonObject) {
        // A non-numeric string, or "-1", returns false without calling the listener. Any other
        // integer is forwarded and returns true.
        int errorCode = -1;
        try {
            errorCode = Integer.parseInt(jsonObject);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        if (errorCode == -1) {
            return false;
        }
        mErrorListener.onErrorPage(errorCode);
        return true;
    }

    @JavascriptInterface
    public void size(String size) {
        exposeSize = size;
        LogUtils2.logVerboseAlt(TAG, "expose_size = " + size);
    }
}
