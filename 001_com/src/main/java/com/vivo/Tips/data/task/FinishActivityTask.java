package com.vivo.Tips.data.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Tells whether reading the article completed the user's campaign task (user, task and campaign
 * ids from the launch's extparams). The code names no campaign server, so no task is confirmed:
 * the listener always hears false.
 */
public class FinishActivityTask extends AsyncTask<Void, Void, Boolean> {

    public interface FinishListener {
        void onFinished(boolean isFinish);
    }

    private final WeakReference<Activity> activityRef;
    private final String userId;
    private final int taskId;
    private final int activityId;
    private FinishListener listener;

    public FinishActivityTask(Activity activity, String userId, int taskId, int activityId) {
        this.activityRef = new WeakReference<>(activity);
        this.userId = userId;
        this.taskId = taskId;
        this.activityId = activityId;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Always false: no request is made, and the ids are only kept.
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean finished) {
        Activity activity = activityRef.get();
        // Nothing is delivered once the screen is gone or finishing, so the listener never works
        // on a closed activity.
        if (listener != null && activity != null && !activity.isFinishing()) {
            // A null result counts as not finished.
            listener.onFinished(finished != null && finished);
        }
    }
}
