/*
 * Exposes the reporting entry points through one lazily created shared instance that forwards most
 * calls to a single DataReportManager. Callers set up with init or initBySDK first, then submit
 * single, monitor or trace events through delay or immediate variants. The BySDK variants carry an
 * explicit app id. Trace calls for one event are wrapped into one-element lists, so each trace
 * path ends in a list-based manager method. A few calls skip the held manager and use static
 * DataReportManager settings, the upload scheduler or new WebView bridge objects instead.
 */
package com.vivo.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.analytics.core.DataReportManager;
import com.vivo.analytics.upload.UploadScheduler;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.listener.UploadErrorListener;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.util.AppIdUtil;
import com.vivo.analytics.util.AppMetaUtil;
import com.vivo.analytics.util.ConfigException;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.SdkConfig;
import com.vivo.analytics.web.V5WebJSManager;
import com.vivo.analytics.web.WebJSManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Construction is private, so getInstance is the only way to reach the instance and its manager.
 */
@NoPorGuard public final class VivoDataReport {
    private static final String TAG = "VivoDataReport";
    /**
     * Owned by the single instance, so every caller of getInstance shares this one manager and its
     * state.
     */
    private DataReportManager mVivoDataReportProxy = new DataReportManager();

    private VivoDataReport() {
    }

    /**
     * Initializes the manager first, then ORs in the app's debuggable flag: a debuggable build or
     * an earlier setDebug(true) turns debug on, and init never turns it off, though a later
     * setDebug(false) still can.
     */
    public final void init(Context context) {
        this.mVivoDataReportProxy.init(context);
        // 处理debug
        SdkConfig.debug = AppMetaUtil.isDebuggable(context) || SdkConfig.debug;
    }

    public final void initBySDK(Context context, String str, String str2) {
        this.mVivoDataReportProxy.initBySDK(context, str, str2);
    }

    /**
     * The JVM initializes InstanceHolder only on first access, so the instance is built once, on
     * the first call here.
     */
    public static VivoDataReport getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Writes the static flag directly, so it takes effect whether or not init has run.
     */
    public static void setDebug(boolean debug) {
        SdkConfig.debug = debug;
    }

    public static void setAppId(String appId) {
        AppIdUtil.setAppId(appId);
    }

    public final void setResident(boolean isResident) {
        mVivoDataReportProxy.setResident(isResident);
    }

    /**
     * Does nothing; setup happens in init or initBySDK.
     */
    @Deprecated
    public final void initialize() {
    }

    /**
     * Checks INTERNET, then phone state, then ACCESS_NETWORK_STATE, then the AppId meta-data,
     * throwing ConfigException at the first gap, so one call reports only one problem.
     */
    public final void checkBasicConfiguration(Context context) throws ConfigException {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        if (pm == null || packageName == null) {
            throw new ConfigException(
                    "Can't check configuration when using a Context with null packageManager or packageName");
        }
        if (pm.checkPermission("android.permission.INTERNET", packageName) != PackageManager.PERMISSION_GRANTED) {
            throw new ConfigException("Package does not have permission android.permission.INTERNET");
        } else if (pm.checkPermission("android.permission.READ_PHONE_STATE", packageName) != PackageManager.PERMISSION_GRANTED
                && pm.checkPermission("android.permission.READ_PRIVILEGED_PHONE_STATE",
                        packageName) != PackageManager.PERMISSION_GRANTED) {
            // Reached only when both READ_PHONE_STATE and READ_PRIVILEGED_PHONE_STATE are denied;
            // either one alone is enough to pass.
            throw new ConfigException("Package does not have permission android.permission.READ_PHONE_STATE");
        } else if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", packageName) != PackageManager.PERMISSION_GRANTED) {
            throw new ConfigException("Package does not have permission android.permission.ACCESS_NETWORK_STATE");
        }
        Bundle metaData = AppMetaUtil.getMetaData(context);
        // A missing meta-data bundle, a missing key and an empty value all count as absent; the
        // fix hint is logged before the throw.
        if (TextUtils.isEmpty(metaData != null ? metaData.getString("com.vivo.analytics.AppId", null) : null)) {
            LogUtil.i("ConfigurationChecker",
                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<meta-data\n            android:name=\"com.vivo.analytics.AppId\"\n            android:value=\"@string/appId\" />");
            throw new ConfigException("Package does not have config com.vivo.analytics.AppId");
        }
    }

    public final void registerWebview(WebView webView) {
        LogUtil.i(TAG, "registerWebview() enter");
        // Each call creates a fresh bridge object and keeps no reference to it here, so
        // registering the same view twice builds two bridges.
        new WebJSManager().setWebview(webView);
    }

    /**
     * Same as registerWebview, but for the alternate WebView type through V5WebJSManager.
     */
    public final void registerV5Webview(com.vivo.v5.webkit.WebView webView) {
        LogUtil.i(TAG, "registerWebview() enter");
        new V5WebJSManager().setWebview(webView);
    }

    public final void onSingleDelayEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.onSingleDelayEvent(singleEvent);
    }

    public final void onSingleDelayEventBySDK(String appId, SingleEvent singleEvent) {
        mVivoDataReportProxy.onSingleDelayEventBySDK(appId, singleEvent);
    }

    public final void onSingleImmediateEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.onSingleImmediateEvent(singleEvent);
    }

    public final void onSingleImemediateEventBySDK(String appId, SingleEvent singleEvent) {
        mVivoDataReportProxy.onSingleImmediateEventBySDK(appId, singleEvent);
    }

    public final void onMonitorDelayEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.onMonitorDelayEvent(singleEvent);
    }

    public final void onMonitorDelayEventBySDK(String appId, SingleEvent singleEvent) {
        mVivoDataReportProxy.onMonitorDelayEventBySDK(appId, singleEvent);
    }

    public final void onMonitorImmediateEvent(SingleEvent singleEvent) {
        mVivoDataReportProxy.onMonitorImmediateEvent(singleEvent);
    }

    public final void onMonitorImmediateEventBySDK(String appId, SingleEvent singleEvent) {
        mVivoDataReportProxy.onMonitorImmediateEventBySDK(appId, singleEvent);
    }

    /**
     * Wraps the single event in a list of capacity one and forwards it to the list overload, so
     * single and batch trace calls share one manager path.
     */
    public final void onTraceDelayEvent(TraceEvent traceEvent) {
        List<TraceEvent> traceEvents = new ArrayList<>(1);
        traceEvents.add(traceEvent);
        onTraceDelayEvent(traceEvents);
    }

    /**
     * Same one-element wrapping, keeping the app id for the list overload.
     */
    public final void onTraceDelayEventBySDK(String appId, TraceEvent traceEvent) {
        List<TraceEvent> traceEvents = new ArrayList<>(1);
        traceEvents.add(traceEvent);
        onTraceDelayEventBySDK(appId, traceEvents);
    }

    public final void onTraceDelayEvent(List<TraceEvent> list) {
        mVivoDataReportProxy.onTraceDelayEvent(list);
    }

    public final void onTraceDelayEventBySDK(String appId, List<TraceEvent> traceEvent) {
        mVivoDataReportProxy.onTraceDelayEventBySDK(appId, traceEvent);
    }

    /**
     * Same one-element wrapping as onTraceDelayEvent, but for the immediate list overload.
     */
    public final void onTraceImediateEvent(TraceEvent traceEvent) {
        List<TraceEvent> traceEvents = new ArrayList<>(1);
        traceEvents.add(traceEvent);
        onTraceImediateEvent(traceEvents);
    }

    /**
     * Same one-element wrapping, keeping the app id for the immediate list overload.
     */
    public final void onTraceImediateEventBySDK(String appId, TraceEvent traceEvent) {
        List<TraceEvent> traceEvents = new ArrayList<>(1);
        traceEvents.add(traceEvent);
        onTraceImediateEventBySDK(appId, traceEvents);
    }

    public final void onTraceImediateEvent(List<TraceEvent> list) {
        mVivoDataReportProxy.onTraceImediateEvent(list);
    }

    public final void onTraceImediateEventBySDK(String appId, List<TraceEvent> traceEvent) {
        mVivoDataReportProxy.onTraceImediateEventBySDK(appId, traceEvent);
    }

    public final void setUserTag(String userTag) {
        mVivoDataReportProxy.setUserTag(userTag);
    }

    public final void manualReport() {
        mVivoDataReportProxy.manualReport();
    }

    public final void manualReportBySDK(String appId) {
        mVivoDataReportProxy.manualReportBySDK(appId);
    }

    public final void onExit() {
        mVivoDataReportProxy.onExit();
    }

    /**
     * Calls a static DataReportManager method rather than the held instance, so the listener is
     * set at class level.
     */
    public final void setOnUploadErrorListener(UploadErrorListener str) {
        DataReportManager.setOnUploadErrorListener(str);
    }

    public final void getPierceParams(PierceParamsCallback pierceParamsCallback) {
        mVivoDataReportProxy.getPierceParams(pierceParamsCallback);
    }

    public final void getTraceId(TraceIdCallback traceIdCallback) {
        mVivoDataReportProxy.getTraceId(traceIdCallback);
    }

    public final void popTraceEvent(String traceId) {
        mVivoDataReportProxy.popTraceEvent(traceId);
    }

    public final void cacheTraceEvent(String used, String traceId) {
        mVivoDataReportProxy.cacheTraceEvent(used, traceId);
    }

    public final void setWifiReport() {
        mVivoDataReportProxy.setWifiReport();
    }

    /**
     * Unlike the no-argument overload, this one calls a static DataReportManager method and does
     * not use the held instance.
     */
    public final void setWifiReport(String str) {
        DataReportManager.setWifiReport(str);
    }
    
    public final void refreshImei() {
        mVivoDataReportProxy.refreshImei();
    }
    /**
     * Asks the upload scheduler singleton directly for an upload with argument 0, bypassing the
     * manager.
     */
    public final void testSelfUpload() {
        UploadScheduler.getInstance().triggerUpload(0L);
    }
    /**
     * Holds the single instance, so creation is deferred until getInstance first touches this
     * class.
     */
    private static final class InstanceHolder {
        private static final VivoDataReport instance = new VivoDataReport();
    }

}
