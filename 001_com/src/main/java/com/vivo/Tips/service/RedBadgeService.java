/*
 * Runs as a scheduled job that refreshes the app's badge count. onStartJob checks several gates
 * and, if all pass, starts a RedBadgeTask. The task requests a list of badge entries over the
 * network in the background, counts the shown ones, writes the count to the badge on the main
 * thread and then calls jobFinished. The task field is shared by onStartJob, onStopJob and
 * onDestroy, and the latter two cancel it.
 */
package com.vivo.Tips.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.RedBadgeEntry;
import app.net.ResponseParser;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 获取红点
 */

public class RedBadgeService extends JobService {
    private RedBadgeTask task;

    @Override
    public boolean onStartJob(JobParameters params) {
        AccountManager accountManager = AccountManager.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E", Locale.getDefault());
        LogUtils2.log("RedBadgeService", "onStartJob id = " + params.getJobId() + " onStartJob time = " + sdf.format(new Date(System.currentTimeMillis())));

        // All five conditions must hold: not restricted mode, service enabled, network up, outside
        // the half-hour windows around midnight and noon, and more than 10 seconds since app
        // launch.
        boolean isShowServiceAvailable = !ViewUtils.isRestrictedMode()
                                         && accountManager.isServiceEnabled()
                                         && NetUtils.getInstance(this).isNetworkAvailable()
                                         && !isBetweenDangerousTime()
                                         && !wasShownRecently();
        if (isShowServiceAvailable) {
            // A previous task that is still running is cancelled before the field is overwritten
            // with the new one.
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            }
            task = new RedBadgeTask(this, params);
            task.execute();
            // true tells the system the job continues on the task; updateBadgeCount ends it with
            // jobFinished.
            return true;
        }
        // false ends the job at once and leaves the badge unchanged.
        return false;
    }

    private boolean isBetweenDangerousTime() {
        long currentTimeMillis = System.currentTimeMillis();

        Date startDate = new Date(currentTimeMillis);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        LogUtils2.log("RedBadgeService", "isBetweenDangerousTime h: " + h + " minute = " + minute);

        return isMidnightWindow(h, minute) || isNoonWindow(h, minute);
    }

    private boolean isMidnightWindow(int h, int minute) {
        // Covers 23:30 to 00:30 inclusive: 23:45 and 00:30 return true, 00:31 returns false. The
        // noon check has the same shape for 11:30 to 12:30.
        return (h == 0 && minute <= 30) || (h == 23 && minute >= 30);
    }

    private boolean isNoonWindow(int h, int minute) {
        return (h == 12 && minute <= 30) || (h == 11 && minute >= 30);
    }

    private boolean wasShownRecently() {
        // If the app launched 4000 ms ago, 4000 < 10000 holds and the job is declined.
        return System.currentTimeMillis() - TipsApplication.getInstance().getLaunchTime() < TimeUnit.SECONDS.toMillis(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.log("RedBadgeService", "onDestroy");

        if (task != null && !task.isCancelled()) {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils2.log("RedBadgeService", "onStopJob");
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
            task = null;
        }
        // false asks the system not to reschedule the stopped job.
        return false;
    }


    /**
     * Holds the service only through a WeakReference, so the pending task does not keep the
     * service reachable.
     */
    private static class RedBadgeTask extends AsyncTask<String, Integer, Integer> {
        private WeakReference<RedBadgeService> serviceRef;

        private JobParameters jobParameters;

        RedBadgeTask(RedBadgeService jobService, JobParameters jobParameters) {
            serviceRef = new WeakReference<>(jobService);
            this.jobParameters = jobParameters;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            RedBadgeService weakReference = serviceRef.get();
            if (weakReference == null) {
                return;
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            return loadRedBadgeCount(params);
        }

        @Override
        protected void onPostExecute(Integer count) {
            updateBadgeCount(count);
        }

        protected Integer loadRedBadgeCount(String... params) {
            // The count is the number of entries whose mark is shown: unread and not disabled.
            Integer badgeCount = null;
            TipsApplication context = null;
            if (badgeCount == null) {
                context = TipsApplication.getInstance();
            }
            // App info and the Android version are added to the base parameters before the list
            // request to the red-point URL.
            Map<String, String> keyMap = ViewUtils.getBaseParams();
            //此处加入App和系统版本号等值
            keyMap.put("appInfo", IntentUtils.getAppInfo(context));
            keyMap.put("androidVer", ViewUtils.getAndroidVersion());
            List<RedBadgeEntry> list = ResponseParser.requestList(keyMap, "red_badge", NetUtils.getInstance(context).getRedPointUrl(), RedBadgeEntry.class);
            if (list != null && list.size() != 0) {
                badgeCount = 0;
                for (RedBadgeEntry entry : list) {
                    // Example: entries (hasRead 0, enabled), (hasRead 1) and (hasRead 0, disabled)
                    // give a count of 1.
                    if (entry.getHasRead() == 0 && !entry.isDisabled()) {
                        badgeCount++;
                    }
                }
            }
            return badgeCount;
        }

        protected void updateBadgeCount(Integer count) {
            super.onPostExecute(count);
            TipsUtils tipsUtils = TipsUtils.getInstance(TipsApplication.getInstance());

            // The count is applied only when it is non-null and AccountManager reports red badges
            // enabled; otherwise the badge is cleared to 0.
            if (count != null && AccountManager.getInstance().isRedBadgeEnabled()) {
                tipsUtils.setBadgeCount(count);
            } else {
                tipsUtils.setBadgeCount(0);
            }

            RedBadgeService service = serviceRef.get();
            // If the service has already been collected, jobFinished is skipped; false means no
            // reschedule. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so this
            // line is not reached after a cancel.
            if (service != null) {
                service.jobFinished(jobParameters, false);
            }
        }
    }
}
