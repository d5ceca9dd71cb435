/*
 * Handles the app's own broadcasts: clearing data, shutdown, two guide notifications, a freeze
 * notification that waits for device provisioning, and a card preload that leads to background
 * video downloads. onReceive stores its context in a field. CardLoadTask reads that field back
 * through a weak reference to the receiver and falls back to the application instance when it is
 * gone. The preload requests the card list off the main thread and keeps cards that have a usable
 * video file name not yet marked checked. On the main thread it drops already-downloaded URIs and
 * schedules a DownloadVideoJobService job carrying parallel URL and hash arrays.
 */
package com.vivo.Tips.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.service.DownloadVideoJobService;
import com.vivo.Tips.utils.AlarmUtils;
import com.vivo.Tips.utils.AlarmVer2Utils;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.TipsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.ResponseParser;
import app.video.VideoDownloader;

public class TipsReceiver extends BroadcastReceiver {

    private static final String TAG = "TipsReceiver";
    /**
     * Holds the last preload task started by this receiver instance, so a repeated ACTION_PRE_LOAD
     * can cancel an unfinished one before starting another.
     */
    private CardLoadTask loadTask;
    /**
     * Set on every onReceive before any other check, and read later by CardLoadTask on both its
     * background and main-thread steps.
     */
    private Context context;

    /**
     * Created lazily on the first onReceive and reused by later calls on the same instance.
     */
    private TipsUtils tipsUtils = null;

    // 监听启动完成数据的更改
    static final class SetupWizardObserver extends ContentObserver {
        /**
         * Weak, so the observer, which can stay registered, does not keep the context alive; once
         * it is cleared, onChange does nothing.
         */
        private WeakReference contextRef;

        SetupWizardObserver(Handler handler, Context context) {
            super(handler);
            contextRef = new WeakReference(context);
            // Checking once from the constructor means a device that is already provisioned is
            // handled right away, without waiting for a change notification.
            onChange(true, Settings.Global.getUriFor("device_provisioned"));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtils2.logInfo(TAG, "onChange:" + uri + ",selfChange:" + selfChange);
            if (null == contextRef) {
                return;
            }
            Context context = (Context) contextRef.get();
            if (null == context) {
                return;
            }
            try {
                if (context.getContentResolver() != null) {
                    // The default of -1 is used when the setting is absent, so only an explicit
                    // value of 1 counts as finished.
                    int setupWizardFinished = Settings.Global.getInt(context.getContentResolver(),
                            "device_provisioned", -1);
                    LogUtils2.logInfo(TAG, "setupWizardFinished = " + setupWizardFinished);
                    if (setupWizardFinished == 1) {
                        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
                        // With the freeze flag set again, the notification is handled and this
                        // observer stops listening. Otherwise the notification is only scheduled
                        // and the observer stays registered, so a later change runs this branch
                        // again.
                        if (prefUtils.isSetFreezeAgain()) {
                            AlarmVer2Utils.getInstance(context).handleFreezeNotification();
                            context.getContentResolver().unregisterContentObserver(this);
                        } else {
                            AlarmUtils.getInstance(context).scheduleFreezeNotification();
                        }
                        LogUtils2.logVerboseAlt(TAG, "ACTION_FREEZE_NOTIFICATION isSetBriviRoAgain:" + prefUtils.isSetFreezeAgain());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each call creates and registers a new observer on a main-looper handler, with descendants of
     * the URI also observed.
     */
    private void registerDeviceProvisionedObserver(Context context) {
        Handler h = new Handler(Looper.getMainLooper());
        SetupWizardObserver observer = new SetupWizardObserver(h, context);
        ContentResolver resolver = context.getContentResolver();
        Uri deviceProvisionedUri = Settings.Global.getUriFor("device_provisioned");
        LogUtils2.logInfo(TAG, "uri:" + deviceProvisionedUri);
        resolver.registerContentObserver(deviceProvisionedUri, true, observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent == null) {
            return;
        }

        if (tipsUtils == null) {
            tipsUtils = TipsUtils.getInstance(context);
        }

        String action = intent.getAction();
        LogUtils2.logVerboseAlt(TAG, "onReceiver action " + action);
        // The two clear-data actions behave the same way. When no app UI is visible, state is
        // cleaned up and the process ends; when it is visible, nothing happens. Both return before
        // the dispatch below.
        if ("android.intent.action.CLEAR_PACKAGE_DATA.com.vivo.Tips".equals(action)) {
            if (!tipsUtils.isAppVisible(context)) {
                tipsUtils.cleanUp();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return;
        }

        if ("vivo.intent.action.CLEAR_PACKAGE_DATA.com.vivo.Tips".equals(action)) {
            if (!tipsUtils.isAppVisible(context)) {
                tipsUtils.cleanUp();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return;
        }

        if ("com.vivo.Tips.ACTION_FREEZE_NOTIFICATION".equals(action)) {
            registerDeviceProvisionedObserver(context);
        } else if (Intent.ACTION_SHUTDOWN.equals(action)) {
            LogUtils2.logVerboseAlt(TAG, "kill my process");
            // Exits the whole process on device shutdown instead of waiting for the system to stop
            // it.
            System.exit(0);
        } else if ("com.vivo.Tips.ACTION_GUIDE_NOTIFICATION".equals(action)) {
            if (ViewUtils.isFirstOs12Rom()) {
                AlarmUtils alarmUtils = AlarmUtils.getInstance(context);
                alarmUtils.showGuideNotification();
            }
        } else if ("com.vivo.Tips.ACTION_PRE_LOAD".equals(action)) {
            AlarmUtils alarmUtils = AlarmUtils.getInstance(context);
            // When notifications are allowed, any unfinished preload is cancelled and a new one is
            // started. Otherwise the preload is only rescheduled, and the process is killed if no
            // UI is visible.
            if (alarmUtils.canNotify()) {
                if (loadTask != null) {
                    if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                        loadTask.cancel(true);
                    }
                }
                // The task gets a weak reference to this receiver, not the context itself.
                loadTask = new CardLoadTask(this);
                loadTask.execute();
            } else {
                alarmUtils.schedulePreload();
                if (!tipsUtils.isAppVisible(context)) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        } else if ("com.vivo.Tips.ACTION_GUIDE_NOTIFICATION_V2".equals(action)) {
            // The V2 guide is shown only after a ROM change and never on tablets.
            if (ViewUtils.isRomChanged() && !ViewUtils.isTablet()) {
                AlarmUtils alarmUtils = AlarmUtils.getInstance(context);
                alarmUtils.showGuideNotificationV2();
            }
        }
    }

    /**
     * Fetches the card list in doInBackground and turns it into a download job in onPostExecute. A
     * null or empty result schedules nothing.
     */
    private static class CardLoadTask extends AsyncTask<Void, Void, List<CardItem>> {
        private WeakReference<TipsReceiver> receiverRef;

        CardLoadTask(TipsReceiver receiver) {
            receiverRef = new WeakReference<>(receiver);
        }

        @Override
        protected List<CardItem> doInBackground(Void... voids) {
            if (receiverRef == null) {
                return null;
            }

            TipsReceiver receiver = receiverRef.get();
            Context context = null;
            if (receiver != null) {
                context = receiver.context;
            }

            // The receiver or its context may be gone by the time this runs, so the application
            // instance is used instead.
            if (context == null) {
                context = TipsApplication.getInstance();
            }

            // Runs before the app and meta info are read into the request parameters below.
            AppInfoUtils.loadAppData(TAG);

            Map<String, String> params = ViewUtils.getReportParams();
            params.put("appInfo", AppInfoUtils.getAppInfo(context));
            params.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));

            // A null result from the request ends the task with null, so onPostExecute skips
            // scheduling.
            List<CardItem> cards = ResponseParser.requestList(params, "cardList", NetUtils.getInstance().getExploreCardListUrl(), CardItem.class);
            LogUtils2.logVerboseAlt(TAG, "CARD = " + cards);
            if (cards == null) {
                return null;
            }

            // Base URL for the list, used to turn each card's relative video URI into a full one.
            String baseUrl = ResponseParser.getBaseUrl("cardList");
            List<CardItem> handledCards = new ArrayList<>();
            for (CardItem cardItem : cards) {
                String mediumName = null;
                if (!TextUtils.isEmpty(cardItem.getVideoUri())) {
                    String videoUri = ViewUtils.joinUrl(baseUrl, cardItem.getVideoUri());
                    // Requires a slash that is not the last character. For example, ".../v/a.mp4"
                    // gives the name "a.mp4", while ".../v/" or a URI with no slash is dropped.
                    // The card keeps the joined URI even when it is skipped below.
                    if (videoUri != null && (videoUri.lastIndexOf("/") + 1) > 0 && (videoUri.lastIndexOf("/") + 1) < videoUri.length()) {
                        mediumName = videoUri.substring(videoUri.lastIndexOf("/") + 1);
                        cardItem.setVideoUri(videoUri);
                        // Cards whose video file name is already marked checked are not returned.
                        if (!SharedPrefUtils.getInstance().isCardVideoChecked(mediumName)) {
                            handledCards.add(cardItem);
                        }
                    }
                }
            }

            // Resets the preload count when nothing is left, including when no card had a video.
            if (handledCards.size() == 0) {
                SharedPrefUtils.getInstance().setPreloadCount(0);
            }

            return handledCards;
        }

        @Override
        protected void onPostExecute(List<CardItem> cards) {
            super.onPostExecute(cards);

            if (receiverRef == null) {
                return;
            }

            TipsReceiver receiver = receiverRef.get();
            Context context = null;
            if (receiver != null) {
                context = receiver.context;
            }

            if (context == null) {
                context = TipsApplication.getInstance();
            }

            if (cards != null && cards.size() > 0) {
                ArrayList<String> videoUris = new ArrayList<>();
                ArrayList<String> sha256Values = new ArrayList<>();
                for (int i = 0; i < cards.size(); i++) {
                    String uri = cards.get(i).getVideoUri();
                    // Only URIs not yet downloaded are kept. Both lists grow together, so index i
                    // always pairs a URL with its hash value.
                    if (!VideoDownloader.getInstance().isDownloaded(uri)) {
                        videoUris.add(uri);
                        sha256Values.add(cards.get(i).getMd5Value());
                    }
                }
                // Copied into arrays because PersistableBundle stores String arrays, not lists.
                String[] uris = new String[videoUris.size()];
                String[] values = new String[sha256Values.size()];
                for (int i = 0; i < videoUris.size(); i++) {
                    uris[i] = videoUris.get(i);
                }
                for (int i = 0; i < sha256Values.size(); i++) {
                    values[i] = sha256Values.get(i);
                }
                LogUtils2.logVerboseAlt(TAG, "videoUris = " + videoUris);
                JobScheduler mScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Fixed job id 1003, so scheduling again replaces any pending preload download
                // job.
                JobInfo.Builder builder = new JobInfo.Builder(1003, new ComponentName(context, DownloadVideoJobService.class));
                // Waits at least 5 seconds and runs only on an unmetered network.
                builder.setMinimumLatency(5 * 1000);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
                PersistableBundle bundle = new PersistableBundle();
                // These keys are the ones DownloadVideoJobService reads; the values come from
                // getMd5Value.
                bundle.putStringArray("urls", uris);
                bundle.putStringArray("sha256Values", values);
                builder.setExtras(bundle);
                mScheduler.schedule(builder.build());
            }
        }
    }
}
