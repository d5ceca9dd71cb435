/*
 * Reports one read of an item to a server and stores the view count it returns on the device. A
 * PostReadTask is run with two integers, a type and an id. On its worker thread it posts them
 * through requestPostRead, which blocks on a Volley future and turns the JSON reply into a
 * PostReadEntry through parseEntry. For types 3 and 4 the count is written into a content provider
 * row, and for types 1 and 2 nothing is written. Back on the main thread, the optional listener
 * receives the type, the id, a read flag and the count.
 */
package com.vivo.Tips.data.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.provider.contract.SubjectContract;
import com.vivo.Tips.provider.pmfacetoface.PMProvider;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PostReadUtils {

    public interface OnPostReadListener{

        /**
         * Called on the main thread only when the request succeeded and the server count is above
         * zero; isRead is true when the reply's state is 1 or more.
         */
        void onPostRead(int type, int typeId, boolean isRead, int count);

    }


    public static class PostReadTask extends AsyncTask<Integer, Integer, Boolean> {

        private OnPostReadListener listener = null;
        /**
         * Held weakly so a destroyed context can be collected; the task gives up when it has gone.
         */
        private WeakReference<Context> contextRef = null;
        /**
         * entry, type and typeId are written in doInBackground and read in onPostExecute, and
         * AsyncTask makes the worker's writes visible to the main thread.
         */
        private PostReadEntry entry = null;
        private int type = -1;
        private int typeId = -1;

        public PostReadTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        public void setListener(OnPostReadListener l)
        {
            listener = l;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            return updatePageCount(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            notifyResult(result);
        }

        /**
         * Returns true only when the server answered with stat "200" and the local step succeeded.
         * It returns false for a lost context, a wrong argument count, a disallowed network or a
         * failed request.
         */
        protected Boolean updatePageCount(Integer... params)
        {
            Context context = contextRef.get();
            if (context == null)
            {
                return false;
            }
            // Exactly two arguments are expected: params[0] is the type and params[1] the id, as
            // passed to execute.
            if (params == null || params.length != 2)
            {
                return false;
            }

            if (!AccountManager.getInstance().isNetworkAllowed())
            {
                return false;
            }

            int type = params[0];
            int typeId = params[1];

            this.type = type;
            this.typeId = typeId;

            // Blocks this worker thread until the server replies or the retries run out; the
            // result is null on any failure.
            entry = requestPostRead(context, type, typeId);

            // Calling equals on the literal keeps a missing stat from throwing.
            boolean success = entry != null && "200".equals(entry.getStat());

            if (!success)
            {
                return false;
            }

            //计数不大于0时无需更新，直接返回成功
            if (entry.getCount() <= 0)
            {
                // The listener is not called in this case, since notifyResult also requires a
                // positive count.
                return true;
            }

            int count = entry.getCount();

            //更新count子线程处理
            if (type == 3)
            {
                // Example: a reply with count 5 for type 3 and id 42 sets pageview_count to 5 on
                // the row whose subject_id is 42.
                ContentResolver cr = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("pageview_count", count);
                int updateCount = 0;
                try {
                    updateCount = cr.update(SubjectContract.CONTENT_URI, values, "subject_id=?", new
                            String[]{String.valueOf(typeId)});
                } catch (Exception ex) {
                    LogUtils2.d("Parser_PostReadUtils", ex.toString());

                }
                // Success means at least one row changed; a missing row or a provider exception
                // both give false.
                return updateCount > 0;
            }
            else if (type == 2 || type == 1)
            {
                // No local row is written for these types, so a good reply alone counts as
                // success.
                return true;
            }
            else if (type == 4)
            {
                ContentResolver cr = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("pageview_count", count);

                int updateCount = 0;
                try {
                    updateCount = cr.update(PMProvider.CONTENT_URI, values, "pm_id=?", new
                            String[]{String.valueOf(typeId)});
                } catch (Exception ex) {
                    LogUtils2.d("Parser_PostReadUtils", ex.toString());

                }
                return updateCount > 0;
            }

            // Any other type is treated as failure even though the server accepted it.
            return false;
        }

        protected void notifyResult(Boolean result)
        {
            super.onPostExecute(result);

            Context context = contextRef.get();
            // The listener fires only if every earlier step succeeded, the context is still alive,
            // a listener is set and the count is positive.
            if (!result || context == null || listener == null || entry == null || entry.getCount
                    () <= 0)
            {
                return;
            }
            listener.onPostRead(type, typeId, entry.getState() >= 1, entry.getCount());
        }

    }

    /**
     * Must not run on the main thread, because future.get waits with no time limit for Volley to
     * deliver either the body or an error.
     */
    private static PostReadEntry requestPostRead(final Context context, final int type, final int
            typeId)
    {
        // The future serves as both the success and the error listener, so a network error
        // surfaces as an exception from get and ends in a null return.
        RequestFuture<String> future = RequestFuture.newFuture();
        NetUtils netUtils = NetUtils.getInstance(context);
        String postReadAddress = netUtils.getDoReadUrl();
        //1: POST
        StringRequest request = new StringRequest(1, postReadAddress, future,
                future) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields for the POST body: type, typeId, a device identifier (vaid when
                // supported, otherwise imei) and the Android version.
                Map<String, String> params = new HashMap<>();
                params.put("type", String.valueOf(type));
                params.put("typeId", String.valueOf(typeId));
                if (ViewUtils.isVaidSupported()) {
                    params.put("vaid", ViewUtils.getVaid());
                } else {
                    params.put("imei", ViewUtils.getImei());
                }
                params.put("androidVer", ViewUtils.getAndroidVersion());

                LogUtils2.v("Parser_PostReadUtils", "params = " + params.toString());

                return params;
            }
        };

        // Initial timeout 2000 ms, up to 2 retries, backoff multiplier 1.0. Volley grows the
        // timeout by that factor on each retry, giving 2000, 4000, then 8000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(2000, 2, 1.0F));

        TipsApplication.getInstance().addToRequestQueue(request, future, "POSTREAD");
        try {
            String jsonContent = future.get();
            LogUtils2.i("Parser_PostReadUtils", "response = " + jsonContent);
            if (future.isCancelled()) {
                future.cancel(true);
            }
            PostReadEntry entry = parseEntry(jsonContent);
            if (entry != null)
            {
                return entry;
            }
        }
        catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null for null input or malformed JSON; a new Gson is built on every call.
     */
    private static PostReadEntry parseEntry(String jsonContent)
    {
        if (jsonContent != null) {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                return gson.fromJson(jsonContent, PostReadEntry.class);
            } catch (JsonSyntaxException e) {
                LogUtils2.d("Parser_PostReadUtils", "e = " + e.getMessage());
                LogUtils2.d("Parser_PostReadUtils", " Serious error!!!Json ERROR!!!jsonContent:" +
                        jsonContent);
            }
        }
        return null;
    }

    /**
     * Gson target for the reply. count starts at -1, so a reply without a count reads as nothing
     * to update, and state defaults to 0, which gives a read flag of false.
     */
    private static class PostReadEntry implements Serializable {
        private String stat;
        private String msg;
        private int count = -1;

        private int state;

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

}
