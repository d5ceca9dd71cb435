package com.vivo.Tips.data.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Refreshes the read and praise counts of listed subjects after a detail screen reports them
 * changed: asks the statistics address for the given ids ("7,9,") and type, writes the counts
 * into the matching items and hands the list back to the listener.
 */
public class ListUpdateTask {
    private static final String TAG = "ListUpdateTask";
    private static final String KEY = "list_update";

    private final Context context;
    private SubjectUpdateListener updateListener;
    private UpdateTask updateTask;

    public interface SubjectUpdateListener {
        void onUpdate(ArrayList<TipsListItem> list);
    }

    public ListUpdateTask(Context context) {
        // Only the application context is kept, so a running update does not hold a finished
        // screen.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setUpdateListener(SubjectUpdateListener listener) {
        updateListener = listener;
    }

    /** Updates the counts of the items of list named in ids; a running update is cancelled. */
    public void update(ArrayList<TipsListItem> list, String ids, int type) {
        // Without a list, ids or a listener, nothing happens, and a running update is left alone
        // too.
        if (list == null || TextUtils.isEmpty(ids) || updateListener == null) {
            return;
        }
        // Cancelled first, so only the latest update can reach the listener.
        cancel();
        updateTask = new UpdateTask(this, list, ids, type);
        // The parallel pool, so this does not queue behind other AsyncTasks on the serial
        // executor.
        updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        if (updateTask != null) {
            // May interrupt the blocking request; a cancelled AsyncTask skips onPostExecute.
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    /**
     * Blocking (run it off the main thread): asks the statistics address for the counts of ids
     * and writes them into the matching items of list. False when no counts came back.
     */
    public static boolean updateCounts(Context context, List<TipsListItem> list, String ids, int type) {
        Map<String, String> params = ViewUtils.getCommonParams();
        params.put("ids", ids);
        params.put("type", String.valueOf(type));
        String url = NetUtils.getInstance(context).getStatisticDataUrl();
        List<TipsUtils.DataEntry> counts = DataRequest.requestList(params, KEY, url,
                TipsUtils.DataEntry.class);
        if (counts == null) {
            LogUtils2.error(TAG, "no statistics for " + ids);
            return false;
        }
        // Items missing from the reply keep their old counts; if an id comes back twice, its last
        // count wins.
        for (TipsUtils.DataEntry count : counts) {
            for (TipsListItem item : list) {
                if (item != null && count != null && item.getId() == count.getTypeId()) {
                    item.setPageViews(count.getReadCount());
                    item.setPraiseCount(count.getPraiseCount());
                }
            }
        }
        return true;
    }

    private static final class UpdateTask extends AsyncTask<Void, Void, ArrayList<TipsListItem>> {
        /**
         * Weak, so a pending update does not keep its owner alive; once the owner is collected,
         * nothing is delivered.
         */
        private final WeakReference<ListUpdateTask> ownerRef;
        private final ArrayList<TipsListItem> list;
        private final String ids;
        private final int type;

        UpdateTask(ListUpdateTask owner, ArrayList<TipsListItem> list, String ids, int type) {
            ownerRef = new WeakReference<ListUpdateTask>(owner);
            this.list = list;
            this.ids = ids;
            this.type = type;
        }

        @Override
        protected ArrayList<TipsListItem> doInBackground(Void... voids) {
            ListUpdateTask owner = ownerRef.get();
            if (owner == null || owner.context == null) {
                return null;
            }
            // Only the list is copied: the counts are written into the caller's own item objects.
            ArrayList<TipsListItem> updated = new ArrayList<TipsListItem>(list);
            return updateCounts(owner.context, updated, ids, type) ? updated : null;
        }

        @Override
        protected void onPostExecute(ArrayList<TipsListItem> updated) {
            ListUpdateTask owner = ownerRef.get();
            // Delivered only to a live owner that still has a listener, and only for an update
            // that was not cancelled.
            if (updated != null && owner != null && owner.updateListener != null && !isCancelled()) {
                owner.updateListener.onUpdate(updated);
            }
        }
    }
}
