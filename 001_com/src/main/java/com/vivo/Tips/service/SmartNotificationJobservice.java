/*
 * Job service that shows a smart notification for a package and activity named in the job extras.
 * The job starts work only when smart push is enabled, a network is available and the package is
 * outside quiet hours. Work runs in SmartNotiTask, whose onPostExecute calls jobFinished, and only
 * job id 1002 actually shows a notification. Stopping the job does not cancel the task; destroying
 * the service does.
 */
package com.vivo.Tips.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.SmartNotificationUtils;

import java.lang.ref.WeakReference;

public class SmartNotificationJobservice extends JobService {
    private static final String TAG = "SmartNotificationJobservice";
    /**
     * The task from the latest start, kept so a running one can be cancelled and so onDestroy can
     * cancel it.
     */
    private SmartNotiTask task = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logVerboseAlt(TAG, "onDestroy");
        if (null != task && !task.isCancelled()) {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params == null) {
            return false;
        }

        LogUtils2.logVerboseAlt(TAG, "SmartNotificationJobservice onStartJob thread id =" + Thread.currentThread().getId() + " name = " + Thread.currentThread().getName());
        String pkg = params.getExtras().getString("PackageName");
        String activityName = params.getExtras().getString("ActivityName");
        // Missing package or activity extras return false, which ends the job immediately.
        if (activityName != null && pkg != null) {
            LogUtils2.logVerboseAlt(TAG, "onStartJob: " + "activityName = " + activityName);
            // Each of these checks returns false, telling the system there is no pending work for
            // this job.
            if (!SharedPrefUtils.getInstance().isSmartPush()) {
                return false;
            }
            if (!NetUtils.getInstance(this).isNetworkAvailable()) {
                return false;
            }
            if (SmartNotificationUtils.isQuietHours(pkg)) {
                return  false;
            }
            // If an earlier task is still running, it is cancelled and no task is created for
            // these parameters, yet true is still returned.
            if (null != task && task.getStatus() == AsyncTask.Status.RUNNING) {
                task.cancel(true);
            } else {
                LogUtils2.logVerboseAlt(TAG, "onStartJob: " + "JobId = " + params.getJobId());
                task = new SmartNotificationJobservice.SmartNotiTask(this, params, pkg, activityName);
                task.execute();
            }
            // True tells the system the work continues until jobFinished is called.
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (params == null) {
            return false;
        }
        String pkg = params.getExtras().getString("PackageName");
        String activityName = params.getExtras().getString("ActivityName");
        if (activityName != null && pkg != null) {
            LogUtils2.logVerboseAlt(TAG, "onStopJob: " + activityName);
        }
        // Only logs; false asks the system not to reschedule a stopped job.
        return false;
    }

    private static class SmartNotiTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<SmartNotificationJobservice> serviceRef;
        /**
         * Kept so onPostExecute can report completion of the same job.
         */
        private JobParameters jobParams;

        private String packageName;
        private String activityName;

        SmartNotiTask(SmartNotificationJobservice service, JobParameters params, String packageName, String activityName) {
            jobParams = params;
            serviceRef = new WeakReference(service);
            this.packageName = packageName;
            this.activityName = activityName;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (serviceRef == null) {
                return null;
            }

            final SmartNotificationJobservice service = serviceRef.get();
            if (null == service) {
                return null;
            }

            // Other job ids do nothing in the background step.
            if (jobParams.getJobId() == 1002) {
                SmartNotificationUtils.showSmartNotification(packageName, activityName);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (serviceRef == null) {
                return;
            }
            final SmartNotificationJobservice service = serviceRef.get();
            if (null == service) {
                return;
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (serviceRef == null) {
                return;
            }
            final SmartNotificationJobservice service = serviceRef.get();
            if (null == service) {
                return;
            }
            // False tells the system the job completed and does not need a retry.
            service.jobFinished(jobParams, false);
        }
    }
}
