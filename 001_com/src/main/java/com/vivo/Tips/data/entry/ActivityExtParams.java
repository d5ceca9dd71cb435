/*
 * Holds the launch parameters of an activity as a two-level bean: the outer object wraps a single
 * Params, which carries the ids, user, task, URL and source of the launch.
 */
package com.vivo.Tips.data.entry;

/**
 * The "extparams" JSON an activity launch carries: {"params":{"activityId":..,"userId":..,
 * "taskId":..,"url":..,"webview":..}}. The url is the page the activity button opens, webview names
 * where the launch came from.
 */
public class ActivityExtParams {
    /**
     * Stays null until setParams is called, so callers must check it before reading any field.
     */
    private Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * The int ids stay 0 and the strings stay null when never set.
         */
        private int activityId;
        private String userId;
        private int taskId;
        private String url;
        private String webview;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWebview() {
            return webview;
        }

        public void setWebview(String webview) {
            this.webview = webview;
        }
    }
}
