/*
 * Downloads a list of entries off the main thread and publishes it in a static field that any
 * caller can read through getWhiteList. The callback, run on the main thread, learns only whether
 * the run succeeded. Each successful run replaces the whole list, and a failed run leaves the
 * previous one in place.
 */
package com.vivo.Tips.data.task;

import android.content.Context;
import android.os.AsyncTask;

import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the white list of apps (id, name, package) and keeps it for the run; the callback hears
 * whether the list was fetched.
 */
public class GetWhiteListTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void onResult(boolean result);
    }

    /**
     * Volatile and always replaced as a whole by an unmodifiable copy, so readers on other threads
     * see either the old or the new list and cannot change it.
     */
    private static volatile List<DateEntry> whiteList = Collections.emptyList();
    private final WeakReference<Context> contextRef;
    private Callback callback;

    public GetWhiteListTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The last list fetched in this run (empty before the first fetch). */
    public static List<DateEntry> getWhiteList() {
        return whiteList;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A collected context or a null response counts as failure and leaves whiteList untouched.
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        List<DateEntry> list = DataRequest.requestList(ViewUtils.getBaseParams(), "whiteList",
                NetUtils.getInstance(context).getWhiteListUrl(), DateEntry.class);
        if (list == null) {
            return false;
        }
        whiteList = Collections.unmodifiableList(new ArrayList<>(list));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (callback != null) {
            // Checks for a null Boolean before unboxing it.
            callback.onResult(result != null && result);
        }
    }

    /**
     * Plain holder for one entry's id, app name and package.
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
