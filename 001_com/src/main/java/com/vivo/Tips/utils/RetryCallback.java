/*
 * Responds to the end of SmartNotificationDataUtil initialisation, whatever its result code, by
 * running a RetryTask for the stored package and class names on the thread pool.
 */
package com.vivo.Tips.utils;

class RetryCallback implements SmartNotificationDataUtil.InitResultCallback {
    final String packageName;
    final String className;

    RetryCallback(String pkgName, String clsName) {
        packageName = pkgName;
        className = clsName;
    }

    @Override
    public void onInitResult(int result) {
        Runnable retryTask = new RetryTask(this);
        ThreadPoolUtil.execute(retryTask);
    }
}
