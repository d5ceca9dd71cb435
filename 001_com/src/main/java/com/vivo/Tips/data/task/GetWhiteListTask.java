package com.vivo.Tips.data.task;

import android.os.AsyncTask;

import java.io.Serializable;

/**
 * doInBackground always throws AbstractMethodError, so executing this task never yields a Boolean.
 */
public class GetWhiteListTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Void... voids) {
        throw new AbstractMethodError();
    }

    /**
     * Holds one entry's id, app name and app package. It is an inner class, so it needs an
     * enclosing task instance.
     */
    public class DateEntry implements Serializable {
        private int id;
        private String appName;
        private String appPackage;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

    }
}
