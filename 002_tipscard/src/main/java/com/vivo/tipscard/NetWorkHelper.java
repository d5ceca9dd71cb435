/*
 * Fetches a list of tip cards from a remote tips service and turns them into TipsInfo objects, and
 * gathers the device details that go into the request. getHiBoardDataFromNet builds a query URL
 * with getRequestUrl (OS build, model, ROM and app versions, and launchable system apps). It opens
 * that URL with getInputStream, whose route depends on the code from getNetWorkType, reads the
 * whole body, parses it with Gson into HiboardData and maps each entry to a TipsInfo. The open
 * connection lives in static fields shared by all calls, so disconnectNetWork can close it and
 * raise the cancel flag, and the fetch itself calls it when done.
 */
package com.vivo.tipscard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.FtBuild;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class NetWorkHelper {
    private static final String TAG = "NetWorkHelper";
    private static final boolean DEBUG = false;
    /**
     * Result codes of getNetWorkType; of these it only returns NET_NET_WORK_DISABLED,
     * NET_NETWORK_WIFI, NET_NETWORK_INTERNET, NET_NETWORK_WAP or NET_NETWORK_ERROR, and
     * getInputStream opens a connection only for the WIFI, INTERNET and WAP codes.
     */
    public static final int NET_NETWORK_WIFI = 1002;
    public static final int NET_NETWORK_TIME_OUT = 1006;
    public static final int NET_NETWORK_WAP = 1004;
    public static final int NET_NETWORK_INTERNET = 1003;
    public static final int NET_NETWORK_ERROR = 1005;
    public static final int NET_NET_WORK_DISABLED = 1001;
    public static final int NET_NO_ACTIVE_NETWORK = 1000;
    public static final int NET_OFF_LINE_ENABLED = 999;
    /**
     * Query keys already carry the trailing '=', so getRequestUrl appends the value and then an
     * '&' straight after each one.
     */
    private static final String SYSVERSION_KEY = "sysver=";
    private static final String ROMVERSION_KEY = "romVer=";
    private static final String MODEL_KEY = "model=";
    private static final String PRODUCT_NAME = "productName=";
    private static final String APP_VERSION = "ucver=";
    private static final String ELAPSED_TIME = "elapsedtime=";
    private static final String APP_INFO = "appInfo=";
    private static final String LANGUAGE = "language=";
    private static final String PAGENUM = "pageNum=";
    private static final String HIBOARD_FLAG = "hiBoardFlag=";
    private static final String BLUEDEVICE_INFO = "bluetoothDevice=";
    /**
     * Endpoint used when hiboard support is absent; both endpoint strings end in '?', so the first
     * key follows directly.
     */
    private static final String TIPS_DATA_URL = "https://tips.vendor.example/v3/tips/getTipsData?";
    /**
     * Endpoint used when CommonUtils.supportAosTips is true; on pad devices its '/v5/' segment is
     * swapped for '/pad/'.
     */
    private static final String HIBOARD_DATA_URL = "https://tips.vendor.example/v5/hiboard/getHiboardList?";
    private static final boolean IS_TEST = false;
    private static String TEST_IP = "https://tips-api-test.vendor-test.example";

    private static final boolean IS_PRE = false;

    private static String NORMAL_DOMAIN_NAME = "https://tips.vendor.example";
    private static String PRE_DOMAIN_NAME = "https://tips-pre.vendor.example";

    /**
     * Proxy host put in place of the real host in the WAP branch of getInputStream; the real host
     * travels in the X-Online-Host header.
     */
    private static final String PROXYIP = "10.0.0.172";
    /**
     * The current connection is kept in static fields so disconnectNetWork can reach it from
     * outside the request; only one request at a time is tracked, and each new getInputStream call
     * overwrites httpsConnection.
     */
    private static HttpURLConnection httpConnection;
    private static HttpsURLConnection httpsConnection;
    /**
     * Reset to false at the start of getInputStream and set to true by disconnectNetWork, which
     * getHiBoardDataFromNet also calls when it finishes, so isCanceled reads true after every
     * completed fetch as well as after an explicit cancel.
     */
    private static boolean mHttpCanceld = false;
    private static ConnectivityManager mManager;

    /**
     * Caches the ConnectivityManager in a static field on the first call; later calls ignore the
     * context they are given.
     */
    private static ConnectivityManager getInstance(Context context) {
        if (mManager == null) {
            mManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return mManager;
    }

    /**
     * Closes whichever connection is open and logs any error from disconnect, then clears both
     * references and raises the cancel flag; with nothing open it only clears and flags.
     */
    public static void disconnectNetWork() {
        try {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (httpsConnection != null) {
                httpsConnection.disconnect();
            }
        } catch (Exception e) {
            SLog.d(TAG, "-error..");
        }
        // Cleared even if disconnect threw, so the later null check in getInputStream does not
        // pick up a stale connection.
        httpConnection = null;
        httpsConnection = null;
        mHttpCanceld = true;
    }

    /**
     * Lets callers tell whether the last request was cut off or finished; see mHttpCanceld for
     * when it turns true.
     */
    public static boolean isCanceled() {
        return mHttpCanceld;
    }

    /**
     * Maps the active network to a code: no network or not connected gives NET_NET_WORK_DISABLED,
     * Wi-Fi and Bluetooth give NET_NETWORK_WIFI, and mobile gives NET_NETWORK_INTERNET. Any other
     * connected type, e.g. Ethernet, falls to NET_NETWORK_WAP and is therefore sent through the
     * proxy by getInputStream.
     */
    public static int getNetWorkType(Context context) {
        int ret = NET_NET_WORK_DISABLED;
        ConnectivityManager manager = getInstance(context);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ret = NET_NET_WORK_DISABLED;
        } else {
            try {
                SLog.d(TAG, "###getNetWorkType###:type=" + info.getType());
                // wifi
                if (info.getType() == ConnectivityManager.TYPE_WIFI
                        || info.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                    ret = NET_NETWORK_WIFI;
                    // mobile
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    ret = NET_NETWORK_INTERNET;
                } else {
                    ret = NET_NETWORK_WAP;
                }
            } catch (Exception e) {
                SLog.e(TAG, "getNetWorkType Exception: ", e);
                // An exception while reading the type yields NET_NETWORK_ERROR, which
                // getInputStream treats like no network.
                ret = NET_NETWORK_ERROR;
            }
        }
        return ret;
    }

    /**
     * 获取hiboard数据
     *
     * @param context
     */
    public static ArrayList<TipsInfo> getHiBoardDataFromNet(Context context) {
        // Returns null on any failure: no stream, a read error, a body that is not valid JSON, or
        // a stat other than "200". A valid reply with an empty entry array gives an empty list.
        InputStream is = null;
        String response = null;
        String requestUrl = getRequestUrl(context);
        // When getInputStream returns null, building the InputStreamReader throws a
        // NullPointerException; the catch logs it and response stays null, so the method ends by
        // returning null.
        try {
            is = getInputStream(context, requestUrl);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = new String("");
            // Lines are joined without separators; line breaks between JSON tokens are only
            // whitespace, so the parsed result is unchanged.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            response = buffer.toString();
            SLog.v(TAG, "response = " + response);
        } catch (Exception e) {
            SLog.e(TAG, "getHiBoardDataFromNet Exception：", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                SLog.e(TAG, "InputStream Exception: ", e);
            }
            // The connection is torn down in finally on every path, so the body must already be
            // fully read into memory before parsing starts.
            disconnectNetWork();
        }
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            try {
                HiboardData data = gson.fromJson(response, HiboardData.class);
                // Stat is compared as the string "200"; any other value, or a null result from
                // Gson for an empty body, skips mapping and returns null.
                if (data != null && "200".equals(data.getStat())) {
                    DataEntry[] entry = data.getData();
                    String baseUrl = data.getBaseUrl();
                    ArrayList<DataEntry> subjectList = new ArrayList<>();
                    for (DataEntry dataEntry:entry) {
                        subjectList.add(dataEntry);
                    }

                    ArrayList<TipsInfo> tipsList = new ArrayList<>();
                    for (int i = 0; i < subjectList.size(); i++) {
                        TipsInfo cardItem = new TipsInfo();
                        DataEntry subject = subjectList.get(i);
                        cardItem.setId(subject.getId());
                        cardItem.setTitle(subject.getTitle());
                        cardItem.setContent(subject.getContent());
                        cardItem.setCoverPicUrl(getAbsolutelyPathUrl(baseUrl, subject.getCoverPicUri()));
                        cardItem.setAuthor(subject.getAuthor());
                        cardItem.setProfilePhoto(getAbsolutelyPathUrl(baseUrl, subject.getAuthorPic()));
                        cardItem.setPageViews(subject.getReadCount());
                        cardItem.setPraiseCount(subject.getPraiseCount());
                        cardItem.setLabel(subject.getLabelName());
                        cardItem.setCategoryId(subject.getCategoryId());
                        cardItem.setType(subject.getType());
                        // With hiboard support, the hiboard title, content and icon, the scene id
                        // and the scene name overwrite the fields set above, and video is flagged
                        // when videoPlay is non-zero. Otherwise the base title, content and cover
                        // are set again with the same values.
                        if (CommonUtils.supportAosTips(context)) {
                            cardItem.setTitle(subject.getHiboardTitle());
                            cardItem.setContent(subject.getHiboardContent());
                            cardItem.setCoverPicUrl(getAbsolutelyPathUrl(baseUrl,subject.getIconUri()));
                            cardItem.setVideo(subject.getVideoPlay() != 0);
                            cardItem.setCategoryId(subject.getSceneId());
                            cardItem.setLabel(subject.getSceneName());
                        } else {
                            cardItem.setTitle(subject.getTitle());
                            cardItem.setContent(subject.getContent());
                            cardItem.setCoverPicUrl(getAbsolutelyPathUrl(baseUrl, subject.getCoverPicUri()));
                        }
                        tipsList.add(cardItem);
                    }
                    return tipsList;
                }
            } catch (JsonSyntaxException e) {
                SLog.e(TAG, "getHiBoardDataFromNet JsonSyntaxException: ", e);
            } catch (Exception e) {
                SLog.e(TAG, "getHiBoardDataFromNet Exception: ", e);
            }
        }
        return null;
    }

    private static String getAbsolutelyPathUrl(String baseUrl, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String originUrl = url;
        if (originUrl.startsWith("http")) return originUrl;
        if (!TextUtils.isEmpty(baseUrl)) {
            if (baseUrl.endsWith("/") || originUrl.startsWith("/")) {
                return baseUrl + originUrl;
            } else {
                return baseUrl + "/" + originUrl;
            }
        } else {
            return originUrl;
        }
    }

    public void sendMsgToServer(String mBaseInformAdd) {

    }

    /**
     * Opens the request on the route chosen by getNetWorkType and returns the body stream only for
     * HTTP 200. Any other status, no network, or an exception (including a non-HTTPS URL failing
     * the HttpsURLConnection cast) gives null. The connection stays in httpsConnection so the
     * caller can read and then call disconnectNetWork.
     */
    public static InputStream getInputStream(Context context,
                                             String requestUrl) {
        InputStream is = null;
        // Clears any earlier cancel so that isCanceled reflects only this request.
        mHttpCanceld = false;
        int type = getNetWorkType(context);
        try {
            switch (type) {
                case NET_NETWORK_WIFI:
                    URL url = new URL(requestUrl);
                    SLog.d(TAG, "getInputStream2: NET_NETWORK_WIFI");
                    httpsConnection = (HttpsURLConnection) url.openConnection();
                    // Only the connect timeout of 20 seconds is set; no read timeout is set here.
                    httpsConnection.setConnectTimeout(20 * 1000);
                    httpsConnection.connect();
                    break;
                case NET_NETWORK_INTERNET:
                    URL url0 = new URL(requestUrl);
                    SLog.d(TAG, "getInputStream2: NET_NETWORK_INTERNET");
                    httpsConnection = (HttpsURLConnection) url0.openConnection();
                    httpsConnection.setConnectTimeout(20 * 1000);
                    httpsConnection.connect();
                    break;
                case NET_NETWORK_WAP:
                    // route through the WAP proxy, passing the real host in a header
                    int schemeEnd = requestUrl.indexOf("//") + 1;
                    int hostEnd = requestUrl.indexOf("/", schemeEnd + 1);

                    String host = requestUrl.substring(schemeEnd + 1, hostEnd);
                    requestUrl = requestUrl.replaceFirst(host, PROXYIP);
                    URL url2 = new URL(requestUrl);
                    httpsConnection =
                            (HttpsURLConnection) url2.openConnection();
                    httpsConnection.setDoOutput(true);
                    httpsConnection.setDoInput(true);
                    httpsConnection.setUseCaches(false);
                    httpsConnection.setRequestProperty("X-Online-Host", host);
                    httpsConnection.setConnectTimeout(20 * 1000);
                    httpsConnection.connect();
                    break;
                // The disabled and error codes open nothing, so unless an earlier connection is
                // still referenced, httpsConnection is null and the method returns null.
                default:
                    break;
            }
            if (httpsConnection != null) {
                // getResponseCode blocks until the status line of the reply has been read.
                int responseCode = httpsConnection.getResponseCode();
                SLog.d(TAG, "getInputStream: responseCode = " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    SLog.d(TAG, "connect success,begin to get data");
                    is = httpsConnection.getInputStream();
                    SLog.d(TAG,
                            "connect success,get data end,data ContentLength is  "
                                    + httpsConnection.getContentLength());
                    if (is != null) {
                        // available() only counts bytes readable without blocking, so the logged
                        // size can be smaller than the body.
                        SLog.d(TAG,
                                "connect success,get data end,data available size is  "
                                        + is.available());
                    }
                }
            }
        } catch (Exception e) {
            SLog.e(TAG, "connecting error ", e);
        }
        return is;
    }

    public static InputStream getInputStreamInTestServer(Context context,
                                                         String requestUrl) {
        return null;
    }

    /**
     * Builds the GET URL in this order: endpoint, sysver, model, productName, romVer, the fixed
     * pageNum=1 and hiBoardFlag=1, ucver, bluetoothDevice on pads only, and appInfo last with no
     * trailing '&'. Each value is UTF-8 URL-encoded; if encoding throws, that value is left empty
     * but its key is still sent.
     */
    private static String getRequestUrl(Context context) {
        StringBuffer url = new StringBuffer();
        String tipsurl = TIPS_DATA_URL;
        if (CommonUtils.supportAosTips(context)) {
            tipsurl = HIBOARD_DATA_URL;
            // The pad path swap happens only inside the hiboard branch, so the tips endpoint is
            // never altered.
            if (CommonUtils.isPadDevice()) {
                tipsurl = tipsurl.replace("/v5/", "/pad/");
            }
        }
        url.append(tipsurl);
        url.append(SYSVERSION_KEY).append(getBuildVersion()).append("&");
        url.append(MODEL_KEY);
        String model = "";
        try {
            model = URLEncoder.encode(getModel(), "utf-8").replace("\\+", "%20")
                    .replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url.append(model).append("&");
        url.append(PRODUCT_NAME);
        String vivoModel = "";
        try {
            vivoModel = URLEncoder.encode(getVivoModel(), "utf-8")
                    .replace("\\+", "%20").replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "getRequestUrl UnsupportedEncodingException：", e);
        }
        url.append(vivoModel).append("&");
        url.append(ROMVERSION_KEY);
        String romVer = "";
        try {
            romVer = URLEncoder.encode(
                    getFuntouchOSVersion(), "utf-8")
                    .replace("\\+", "%20").replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "UnsupportedEncodingException: ", e);
        }
        url.append(romVer).append("&");
        url.append(PAGENUM).append("1").append("&");
        url.append(HIBOARD_FLAG).append("1").append("&");
        url.append(APP_VERSION);
        String version = "";
        try {
            version = URLEncoder.encode(getVersion(context), "utf-8")
                    .replace("\\+", "%20").replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "UnsupportedEncodingException: ", e);
        }
        url.append(version).append("&");

        if (CommonUtils.isPadDevice()) {//如果是平板,添加蓝牙设备信息
            url.append(BLUEDEVICE_INFO);
            String bluetoothDevice = "";
            try {
                bluetoothDevice = URLEncoder.encode(CommonUtils.getBluetoothDeviceInfo(), "utf-8")
                        .replace("\\+", "%20").replaceAll(" ", "%20");
            } catch (UnsupportedEncodingException e) {
                SLog.e(TAG, "UnsupportedEncodingException: ", e);
            }
            url.append(bluetoothDevice).append("&");
        }
        url.append(APP_INFO);
        String allAppAndVersion = "";
        try {
            // The "pkg,code;pkg,code" string from getAllAppAndVersion is encoded as a single
            // value, so its ',' and ';' separators are sent percent-encoded.
            allAppAndVersion = URLEncoder.encode(getAllAppAndVersion(context), "utf-8")
                    .replace("\\+", "%20").replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            SLog.e(TAG, "UnsupportedEncodingException: ", e);
        }
        url.append(allAppAndVersion);
        SLog.v(TAG, "URL = " + url.toString());
        return url.toString();
    }

    /**
     * Reads the build version property and falls back to the product version property when the
     * first is empty.
     */
    public static String getBuildVersion() {
        String buildVersion =
                ReflectionUnit.getSystemProperties("ro.build.version.bbk");
        if (TextUtils.isEmpty(buildVersion)) {
            return ReflectionUnit
                    .getSystemProperties("ro.vivo.product.version");
        }
        return buildVersion;
    }

    /**
     * A ROM version of 12 or more from FtBuild is returned as a float string, e.g. 12 gives
     * "12.0". Below that, the display id is read, with a default passed for a missing property. If
     * it contains the OS name marker and splits on '_' into exactly two parts, the second part is
     * used, e.g. "<name>_3.0" yields "3.0"; any other split keeps "2.0". Spaces are trimmed and
     * turned into '_'.
     */
    public static String getFuntouchOSVersion() {
        float version = FtBuild.getRomVersion();
        if (version >= 12) {
            return String.valueOf(version);
        }
        String fOsVersion = "2.0";
        String displayVersion = ReflectionUnit.getSystemProperties(
                "ro.vivo.os.build.display.id", "Funtouch OS_2.0");
        if (!TextUtils.isEmpty(displayVersion)) {
            if (displayVersion.contains("Funtouch OS")) {
                String[] fto = displayVersion.split("_");
                if (fto != null && fto.length == 2) {
                    fOsVersion = fto[1];
                }
                if (fOsVersion != null && fOsVersion.contains(" ")) {
                    fOsVersion =
                            fOsVersion.trim().replaceAll(" ", "_");
                }
            } else {
                // A display id without the OS name marker is returned whole; an empty one falls
                // back to the ROM-version property below.
                fOsVersion = displayVersion;
            }
        } else {
            fOsVersion = getVivoRomVersion();
            if (fOsVersion != null && fOsVersion.contains(" ")) {
                fOsVersion = fOsVersion.trim().replaceAll(" ", "_");
            }
        }
        return fOsVersion;
    }

    public static String getVivoModel() {
        return ReflectionUnit.getSystemProperties("ro.vivo.product.model");
    }

    public static String getVivoRomVersion() {
        return ReflectionUnit.getSystemProperties("ro.vivo.os.version");
    }

    /**
     * Tries the internet name, then the market name, then ro.product.model. The first two get the
     * brand word and a space prepended when they lack it, checked case-insensitively in the
     * default locale.
     */
    public static String getModel() {
        String internetName =
                ReflectionUnit.getSystemProperties("ro.vivo.internet.name");
        if (!TextUtils.isEmpty(internetName)) {
            if (!internetName.toLowerCase(Locale.getDefault()).contains("vivo")) {
                internetName = "vivo " + internetName;
            }
            return internetName;
        }
        String marketName =
                ReflectionUnit.getSystemProperties("ro.vivo.market.name");
        if (!TextUtils.isEmpty(marketName)) {
            if (!marketName.toLowerCase(Locale.getDefault()).contains("vivo")) {
                marketName = "vivo " + marketName;
            }
            return marketName;
        }
        return ReflectionUnit.getSystemProperties("ro.product.model");
    }

    /**
     * Reports installed apps that are flagged FLAG_SYSTEM and also own a MAIN/LAUNCHER activity,
     * keeping the first 200 in the order getInstalledApplications returns them. They are written
     * as "pkg,versionCode" pairs joined by ';', e.g. "a.b,12;c.d,3". GET_UNINSTALLED_PACKAGES also
     * lists packages removed with their data kept.
     */
    public static String getAllAppAndVersion(Context context) {
        StringBuilder result = new StringBuilder();

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> appInfos = pm
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<ApplicationInfo> applicationInfos = new ArrayList<ApplicationInfo>();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(
                mainIntent, 0);

        Set<String> allowPackages = new HashSet<String>();
        for (ResolveInfo resolveInfo : resolveinfoList) {
            allowPackages.add(resolveInfo.activityInfo.packageName);
        }

        // only launchable system apps are reported
        for (ApplicationInfo appInfo : appInfos) {
            if (allowPackages.contains(appInfo.packageName)) {
                // Launchable apps without the system flag are dropped, and so are system apps that
                // have no launcher entry.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    applicationInfos.add(appInfo);
                }
                continue;
            }
        }

        // subList gives a view of the first 200 entries; the list is only read after this point.
        if (applicationInfos.size() >= 200) {
            applicationInfos = applicationInfos.subList(0, 200);
        }

        for (ApplicationInfo appinfo : applicationInfos) {
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(appinfo.packageName,
                        PackageManager.GET_GIDS);
                // The ';' separator is written only before the second and later pairs, so the
                // string never starts with one; a package that disappears after listing is logged
                // and skipped.
                if (TextUtils.isEmpty(result)) {
                    result.append(packageInfo.packageName);
                    result.append(",");
                    result.append(packageInfo.versionCode);
                } else {
                    result.append(";");
                    result.append(packageInfo.packageName);
                    result.append(",");
                    result.append(packageInfo.versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                SLog.e(TAG, "getAllAppAndVersion NameNotFoundException：", e);
                continue;
            }
        }

        SLog.v(TAG, "appinfo = " + result.toString());
        return result.toString();

    }

    /**
     * Returns the versionName of the fixed package, or "-1" when that package is not installed or
     * the lookup throws.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    "com.vivo.Tips", 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

}
