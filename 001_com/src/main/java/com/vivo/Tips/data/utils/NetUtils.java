/*
 * Supplies the endpoint URLs of the tips server and reports the state of the device's network. One
 * shared instance, made on the first getInstance call, decides in its constructor whether the test
 * environment is on. Every get...Url method passes its fixed URL through resolveUrl, which points
 * it at the test host in that mode. The connectivity methods ask the system ConnectivityManager
 * through the stored application context and reduce the active network to a ConnectionType or a
 * boolean; isConnected and isWifiWithoutCmccTest build on getConnectionType.
 */
package com.vivo.Tips.data.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.TipsUtils;

import app.util.SystemPropertyUtils;

public class NetUtils {
    private static final String TAG = "NetUtils";
    private static final boolean DEBUG_LOG = false;
    private static final boolean DEBUG_VERBOSE = false;
    /**
     * Every endpoint is a full production URL beginning with BASE_URL. resolveUrl rewrites only
     * that prefix, so a URL added here must start with exactly BASE_URL to follow test mode.
     */
    private static final String TECHNOLOGY_INFO_URL = "https://tips.example/v3/tips/getTechnologyInfo";
    private static final String PM_INFO_URL = "https://tips.example/v3/tips/getPmInfo";
    private static final String BANNER_INFO_URL = "https://tips.example/v3/tips/getBannerInfo";
    private static final String HOT_PROGRAM_URL = "https://tips.example/v3/tips/getHotProgram";
    private static final String VFAN_TOP_URL = "https://tips.example/v3/tips/getVFanTop";
    private static final String DO_LIKED_URL = "https://tips.example/v3/tips/doLiked";
    private static final String LIKED_INFO_URL = "https://tips.example/v3/tips/getLikedInfo";
    private static final String DO_READ_URL = "https://tips.example/v3/tips/doRead";
    private static final String APPOINT_INFO_URL = "https://tips.example/v3/tips/getAppointInfo";
    private static final String STATISTIC_DATA_URL = "https://tips.example/v3/tips/getStatisticData";
    private static final String AUTHOR_INFO_URL = "https://tips.example/v3/tips/getAuthorInfo";
    private static final String SEARCH_WORD_URL = "https://tips.example/v3/tips/searchWord";
    private static final String SUBJECT_INFO_URL = "https://tips.example/v3/tips/getSubjectInfo";
    private static final String CATEGORY_URL = "https://tips.example/v3/tips/getCategory";
    private static final String AUTO_DL_PARAM_URL = "https://tips.example/v3/tips/getAutoDLParam";
    private static final String QUERY_HOT_SUBJECT_URL = "https://tips.example/v3/tips/queryHotSubject";
    private static final String WHITE_LIST_URL = "https://tips.example/v3/whiteList/getWhiteList";
    private static final String TIPS_DATA_URL = "https://tips.example/v3/tips/getTipsData";
    private static final String ENTRY_BY_CATEGORY_URL = "https://tips.example/v3/tips/getEntryByCategoryId";
    private static final String SUBJECT_DETAIL_URL = "https://tips.example/v3/tips/getSubjectDetail";
    private static final String SUBJECT_BY_LABEL_URL = "https://tips.example/v3/tips/getSubjectByLabelId";
    private static final String REC_SUBJECT_BY_LABEL_URL = "https://tips.example/v3/tips/getRecSubjectByLabelId";
    private static final String ENTRY_CATEGORIES_URL = "https://tips.example/v3/tips/getEntryCategories";
    private static final String AI_NOTIFICATION_URL = "https://tips.example/v3/tips/aiNotification/getAiNotification";
    private static final String RED_POINT_URL = "https://tips.example/v3/tips/entry/getRedPoint";
    private static final String CMCC_TEST_PROPERTY_KEY = "vivo.tips.cmcc.test";
    /**
     * Built once and cached for the whole process, so the test-mode decision taken by the first
     * construction holds from then on.
     */
    private static NetUtils instance = null;
    private Context mContext;
    /**
     * Set once in the constructor; while true, every getter returns a TEST_BASE_URL address.
     */
    private boolean isTestMode = false;

    /**
     * The prefix that resolveUrl searches for and replaces inside each endpoint URL.
     */
    private static String BASE_URL = "https://tips.example";
    private static String TEST_BASE_URL = "http://tips-api.test.example:8080";
    private static String PRE_BASE_URL = "https://tips-pre.example";
    /**
     * Outcome of getConnectionType: NULL stands for no connected active network, and MORE for a
     * connected type that matches none of the other three.
     */
    public static enum ConnectionType {
        NULL, WIFI, MOBILE, BLUETOOTH, MORE;
    }

    /**
     * Wraps the application context instead of the caller's, so the cached instance does not keep
     * an activity alive. The argument matters only on the first call and must then be non-null.
     */
    public static NetUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetUtils(context.getApplicationContext());
        }
        return instance;
    }

    private NetUtils(Context context) {
        this.mContext = context;
        // test mode switch
        isTestMode = TipsUtils.isTestEnvironment();
        if (isTestMode) {
            LogUtils2.v(TAG, "NetUtils is for test");
        }
    }

    /**
     * In test mode, swaps BASE_URL for TEST_BASE_URL, so BASE_URL + "/v3/tips/doRead" becomes
     * TEST_BASE_URL + "/v3/tips/doRead": same path, plain http, port 8080. Otherwise, or when the
     * URL lacks BASE_URL, the URL comes back unchanged.
     */
    private String resolveUrl(String url) {
        if (isTestMode) {
            return url.replace(BASE_URL, TEST_BASE_URL);
        }
        return url;
    }

    /**
     * Each getter returns its endpoint already passed through resolveUrl, so callers never have to
     * check the mode themselves.
     */
    public String getSubjectInfoUrl() {
        return resolveUrl(SUBJECT_INFO_URL);
    }

    public String getBannerInfoUrl() {
        return resolveUrl(BANNER_INFO_URL);
    }

    public String getHotProgramUrl() {
        return resolveUrl(HOT_PROGRAM_URL);
    }

    public String getTechnologyInfoUrl() {
        return resolveUrl(TECHNOLOGY_INFO_URL);
    }

    public String getLikedInfoUrl() {
        return resolveUrl(LIKED_INFO_URL);
    }

    public String getPmInfoUrl() {
        return resolveUrl(PM_INFO_URL);
    }

    public String getVFanTopUrl() {
        return resolveUrl(VFAN_TOP_URL);
    }

    public String getStatisticDataUrl() {
        return resolveUrl(STATISTIC_DATA_URL);
    }

    public String getDoLikedUrl() {
        return resolveUrl(DO_LIKED_URL);
    }

    public String getDoReadUrl() {
        return resolveUrl(DO_READ_URL);
    }

    public String getAppointInfoUrl() {
        return resolveUrl(APPOINT_INFO_URL);
    }

    public String getAuthorInfoUrl() {
        return resolveUrl(AUTHOR_INFO_URL);
    }

    public String getCategoryUrl() {
        return resolveUrl(CATEGORY_URL);
    }

    public String getSearchWordUrl() {
        return resolveUrl(SEARCH_WORD_URL);
    }

    public String getAutoDLParamUrl() {
        return resolveUrl(AUTO_DL_PARAM_URL);
    }

    public String getQueryHotSubjectUrl() {
        return resolveUrl(QUERY_HOT_SUBJECT_URL);
    }

    public String getWhiteListUrl() {
        return resolveUrl(WHITE_LIST_URL);
    }

    public String getTipsDataUrl() {
        return resolveUrl(TIPS_DATA_URL);
    }

    public String getEntryCategoriesUrl() {
        return resolveUrl(ENTRY_CATEGORIES_URL);
    }

    public String getEntryByCategoryIdUrl() {
        return resolveUrl(ENTRY_BY_CATEGORY_URL);
    }

    public String getSubjectDetailUrl() {
        return resolveUrl(SUBJECT_DETAIL_URL);
    }

    public String getRecSubjectByLabelIdUrl(){
        return resolveUrl(REC_SUBJECT_BY_LABEL_URL);
    }

    public String getSubjectByLabelIdUrl(){
        return resolveUrl(SUBJECT_BY_LABEL_URL);
    }

    public String getAiNotificationUrl() {
        return resolveUrl(AI_NOTIFICATION_URL);
    }

    public String getRedPointUrl() { return resolveUrl(RED_POINT_URL); }

    /**
     * A missing active network, or one in any state other than CONNECTED (such as CONNECTING),
     * gives NULL before the type is looked at.
     */
    public ConnectionType getConnectionType() {
        ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = con.getActiveNetworkInfo();

        if (networkInfo == null) {
            return ConnectionType.NULL;
        }
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return ConnectionType.NULL;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectionType.WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectionType.MOBILE;
        } else if (networkInfo.getType() == 7) {
            return ConnectionType.BLUETOOTH;
        }
        return ConnectionType.MORE;
    }

    /**
     * True for WIFI, MOBILE, BLUETOOTH and MORE alike, since only NULL counts as offline.
     */
    public boolean isConnected() {
        return getConnectionType() != ConnectionType.NULL;
    }

    /**
     * Unlike isConnected, this also requires NetworkInfo.isAvailable(). It answers false rather
     * than failing when mContext is null or no network is active.
     */
    public boolean isNetworkAvailable() {
        if (mContext != null) {
            ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = con.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected() && networkInfo.isAvailable();
            }
            return false;
        }
        return false;
    }

    /**
     * True only while getConnectionType says WIFI and the CMCC_TEST_PROPERTY_KEY system property
     * is not exactly "yes". The comparison is case-sensitive, and an unset property falls back to
     * the default passed in, which never equals "yes".
     */
    public boolean isWifiWithoutCmccTest(){
        ConnectionType con = getConnectionType();
        String result = SystemPropertyUtils.getSystemProperty(CMCC_TEST_PROPERTY_KEY, "");
        return con == ConnectionType.WIFI && !result.equals("yes");
    }
}
