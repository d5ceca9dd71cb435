/*
 * Runs on the thread pool after a deferred init; if SmartNotificationDataUtil still has no
 * awareness data, it fetches and posts the notification for the page held by its RetryCallback.
 */
package com.vivo.Tips.utils;

class RetryTask implements Runnable {
    final RetryCallback callback;

    RetryTask(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtils2.logVerbose("SmartNotificationUtils", "thread name = " + Thread.currentThread().getName());
        if (!SmartNotificationDataUtil.getInstance().hasAwarenessData()) {
            SmartNotificationUtils.showFetchedNotification(callback.packageName, callback.className, true);
        }
    }
}
