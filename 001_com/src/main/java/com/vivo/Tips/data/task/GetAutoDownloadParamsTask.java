package com.vivo.Tips.data.task;

import android.os.AsyncTask;

import java.io.Serializable;

/**
 * doInBackground always throws AbstractMethodError, so executing this task fails on its worker
 * thread.
 */
public class GetAutoDownloadParamsTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... params) {
        throw new AbstractMethodError();
    }

    /**
     * Holds the stat, msg and data strings of a response. It is an inner class, so each instance
     * belongs to an enclosing task.
     */
    public class ParamsEntry implements Serializable {
        private String stat;
        private String msg;
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }
}
