/*
 * Sends one user feedback submission on an AsyncTask worker thread. The constructor captures the
 * content identifiers and question text, and setEntryInfo may add optional entry details.
 * doInBackground calls submit, which collects device, locale and target-app details into a
 * parameter map and posts it through ResponseParser.fetchObject to the feedback URL. setEntryInfo
 * needs to be called before the task runs, because submit reads those fields only when it
 * executes. The reply is only logged as present or absent, and the task always returns null.
 */
package app.net;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedbackCommitTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "FeedbackCommitTask";
    private final String questionInput;
    private final String question;
    private final int contentType;
    private final int contentId;
    private final String appPackageName;
    private String entryId;
    private String sdkPackageName;
    private String versionCode;

    public FeedbackCommitTask(int contentType, int contentId, String questionInput,
                                  String question, String appPackageName) {
        this.contentType = contentType;
        this.contentId = contentId;
        // Null text becomes an empty string because submit puts these values into a
        // ConcurrentHashMap, which throws NullPointerException on null values.
        this.questionInput = (questionInput == null) ? "" : questionInput;
        this.question = (question == null) ? "" : question;
        this.appPackageName = (appPackageName == null) ? "" : appPackageName;
    }

    /**
     * Looks up the user-visible label of an installed package; any failure, such as the package
     * not being installed, is logged and yields "" so submit can still build its request.
     */
    private static String getAppName(String pkg) {
        LogUtils2.logInfo(TAG, "get app name:" + pkg);

        PackageManager pm = TipsApplication.getInstance().getPackageManager();
        String name = "";
        try {
            CharSequence cs = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
            // A null label is mapped to "" so the map never receives null.
            name = (cs == null) ? "" : cs.toString();
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
        return name;
    }

    /**
     * Returns the package's integer versionCode as text, e.g. 123 gives "123", or "" when the
     * lookup fails.
     */
    private static String getAppVersion(String pkg) {
        LogUtils2.logInfo(TAG, "get version:" + pkg);
        PackageManager pm = TipsApplication.getInstance().getPackageManager();
        String ver = "";
        try {
            ver = String.valueOf(pm.getPackageInfo(pkg, 0).versionCode);
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
        return ver;
    }

    protected Void submit(final Void... params) {
        Map<String, String> postParams = new ConcurrentHashMap();
        postParams.put("sysver", ViewUtils.getSysVersion());
        postParams.put("model", ViewUtils.getDeviceModel());
        postParams.put("productName", ViewUtils.getProductName());

        Locale locale = Locale.getDefault();
        // Language and country are joined with an underscore, e.g. en-US gives "en_US", and a
        // locale with no country gives "en_".
        postParams.put("language", locale.getLanguage() + "_" + locale.getCountry());
        postParams.put("romVer", ViewUtils.getRomVersion());
        postParams.put("androidVer", ViewUtils.getAndroidVersion());
        postParams.put("ucver", ViewUtils.getAppVersionName());
        postParams.put("questionInput", questionInput);
        postParams.put("question", question);
        postParams.put("contentId", String.valueOf(contentId));
        postParams.put("contentType", String.valueOf(contentType));
        // The "appPackageName" key carries the app's label from getAppName, not the package name
        // itself.
        postParams.put("appPackageName", getAppName(appPackageName));
        postParams.put("appVer", getAppVersion(appPackageName));
        // The optional entry values are added only when non-empty; otherwise their keys are left
        // out, which also keeps null out of the map.
        if (!TextUtils.isEmpty(entryId)) {
            postParams.put("entryId", entryId);
        }
        if (!TextUtils.isEmpty(sdkPackageName)) {
            postParams.put("sdkPackageName", sdkPackageName);
        }
        if (!TextUtils.isEmpty(versionCode)) {
            postParams.put("versionCode", versionCode);
        }
        // The returned object is not used beyond logging whether it is non-null.
        Object obj = ResponseParser.fetchObject(postParams, "feedback_commit",
                NetUtils.getInstance().getFeedbackUrl(), Object.class);
        LogUtils2.logInfo(TAG, "feedback_commit:"+(obj != null));
        return null;
    }

    /**
     * Stores optional values that submit reads later on the worker thread; null or empty values
     * leave their keys out of the request.
     */
    public void setEntryInfo(String entryId, String sdkPackageName, String versionCode) {
        this.entryId = entryId;
        this.sdkPackageName = sdkPackageName;
        this.versionCode = versionCode;
    }

    /**
     * Runs on the worker thread, so the package lookups and the fetch call stay off the main
     * thread.
     */
    @Override
    protected Void doInBackground(Void... params) {
        return submit(params);
    }
}
