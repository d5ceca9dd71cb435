/*
 * Reads and sends a like on type 3 or type 4 items through two POST endpoints and mirrors the
 * server's answer into the local content provider. ObtainLikeTask asks for the current state;
 * obtainLike writes that state to the provider, and the task then reports it to a PraiseListener
 * on the main thread. PostLikeTask sends a like through postLike and returns whether a local row
 * changed. Both requests identify the device, parse the reply with parseEntry and share
 * updateLocalLike, which writes only when stat is 200.
 */
package com.vivo.Tips.data.task;

import android.app.Activity;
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
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PostLikeUtils {

    /**
     * Receives the server's like state: praised means state is 1 or more, and count is the
     * positive like count.
     */
    public static interface PraiseListener {
        void onPraiseChanged(int type, int id, boolean praised, int count);
    }

    /**
     * Must be executed with exactly two Integers, type then typeId; any other count, or a
     * collected context, gives false and no callback.
     */
    public static class ObtainLikeTask extends AsyncTask<Integer, Void, Boolean> {
        private WeakReference<Context> contextRef;
        /**
         * Held strongly, unlike the context, and called only when the like was obtained and the
         * count is above zero.
         */
        private PraiseListener listener;
        private PostLikeEntry entry = null;
        private int type = -1;
        private int typeId = -1;

        @Override
        protected Boolean doInBackground(Integer... args) {
            return runLike(args);
        }

        @Override
        protected void onPostExecute(Boolean obtained) {
            deliverResult(obtained);
        }

        public ObtainLikeTask(Activity activity) {
            contextRef = new WeakReference<Context>(activity);
        }

        public void setListener(PraiseListener listener) {
            this.listener = listener;
        }

        protected Boolean runLike(Integer... args) {
            Context context = contextRef.get();
            if (context == null) {
                return false;
            }
            if (args == null || args.length != 2) {
                return false;
            }
            int type = args[0];
            int typeId = args[1];
            this.type = type;
            this.typeId = typeId;
            // Any parsed reply counts as obtained, even one with a non-200 stat; obtainLike has
            // already tried the local update.
            entry = obtainLike(context, type, typeId);
            if(entry != null){
                return true;
            }
            return false;
        }

        protected void deliverResult(Boolean obtained) {
            super.onPostExecute(obtained);
            if(obtained){
                Context context = contextRef.get();
                if(context != null){
                    if(listener != null){
                        // count starts at -1 in PostLikeEntry and keeps that value when the reply
                        // has none, so a reply without a positive count is dropped. Example: state
                        // 1 with count 12 reports praised true and 12.
                        if(entry != null && entry.getCount() > 0){
                            listener.onPraiseChanged(type, typeId, entry.getState() >= 1, entry.getCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a like; its result is true only when a local provider row was updated, and false on
     * bad args, a collected context, a failed request or a non-200 reply.
     */
    public static class PostLikeTask extends AsyncTask<Integer, Void, Boolean> {
        private WeakReference<Context> contextRef;

        @Override
        protected Boolean doInBackground(Integer... args) {
            return sendLike(args);
        }

        public PostLikeTask(Activity activity) {
            contextRef = new WeakReference<Context>(activity);
        }

        protected Boolean sendLike(Integer... args) {
            Context context = contextRef.get();
            if (context == null) {
                return false;
            }
            if (args == null || args.length != 2) {
                return false;
            }
            int type = args[0];
            int typeId = args[1];
            PostLikeEntry entry = postLike(context, type, typeId);
            return updateLocalLike(entry, context, type, typeId);
        }
    }

    /**
     * Blocks the calling thread until the POST finishes; every failure, including timeouts and
     * parse errors, is swallowed and returns null.
     */
    private static PostLikeEntry postLike(Context cx, final int type, final int typeId){
        RequestFuture future = RequestFuture.newFuture();
        String url = NetUtils.getInstance(cx).getDoLikedUrl();
        StringRequest request = new StringRequest(1, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", String.valueOf(type));
                map.put("typeId", String.valueOf(typeId));
                // The device is identified by vaid when ViewUtils.useVaid() is true, and by imei
                // otherwise.
                if (ViewUtils.useVaid()) {
                    map.put("vaid", ViewUtils.getVaid());
                } else {
                    map.put("imei", ViewUtils.getImei());
                }
                map.put("androidVer", ViewUtils.getAndroidVersion());
                LogUtils2.verbose("Parser_PostLikeUtils", "params = " + map.toString());
                return map;
            }
        };
        // 2000 ms first timeout and 2 retries; the multiplier of 1.0 doubles the timeout on each
        // retry, giving 2000, 4000 and 8000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(2000, 2, 1.0F));
        TipsApplication.getInstance().addToRequestQueue(request, future, "POSTLIKE");
        String result = null;
        try {
            result = (String) future.get();
            LogUtils2.debug("Parser_PostLikeUtils", "response = " + result);
            if (future.isCancelled()) {
                future.cancel(true);
            }
            PostLikeEntry entry = parseEntry(result);
            if(entry != null){
                return entry;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same request shape as postLike but sent to the info URL; unlike postLike, it updates the
     * local row itself before returning.
     */
    private static PostLikeEntry obtainLike(Context cx, final int type, final int typeId){
        RequestFuture future = RequestFuture.newFuture();
        String url = NetUtils.getInstance(cx).getLikedInfoUrl();
        StringRequest request = new StringRequest(1, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", String.valueOf(type));
                map.put("typeId", String.valueOf(typeId));
                if (ViewUtils.useVaid()) {
                    map.put("vaid", ViewUtils.getVaid());
                } else {
                    map.put("imei", ViewUtils.getImei());
                }
                map.put("androidVer", ViewUtils.getAndroidVersion());
                LogUtils2.verbose("Parser_PostLikeUtils", "params = " + map.toString());
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(2000, 2, 1.0F));
        TipsApplication.getInstance().addToRequestQueue(request, future, "OBTAINLIKE");
        String result = null;
        try {
            result = (String) future.get();
            LogUtils2.debug("Parser_PostLikeUtils", "response = " + result);
            if (future.isCancelled()) {
                future.cancel(true);
            }
            PostLikeEntry entry = parseEntry(result);
            // A null entry passes through without harm here, because updateLocalLike then returns
            // false.
            updateLocalLike(entry, cx, type, typeId);
            if(entry != null){
                return entry;
            }
        } catch (Exception e) {
        }
        return null;
    }

    // type 3 updates a subject row, type 4 a face-to-face PM row
    private static boolean updateLocalLike(PostLikeEntry entry, Context cx, int type, int typeId){
        boolean updated = false;
        boolean isSuccess = entry != null && "200".equals(entry.getStat());
        if (isSuccess) {
            // -1 means no positive count, so praise_count is left as stored. Example: count 0
            // writes only the praise flag; count 5 also writes praise_count 5.
            int count = -1;
            if (entry.getCount() > 0) {
                count = entry.getCount();
            }

            if(type == 3){
                ContentResolver resolver = cx.getContentResolver();
                ContentValues values = new ContentValues();
                // The flag column is has_praise here but had_praise for type 4; a state of 1 or
                // more stores true.
                values.put("has_praise", entry.getState() >= 1);
                if(count > 0) {
                    values.put("praise_count", count);
                }
                int affectedRows = 0;
                try{
                    // Provider failures are logged and counted as zero rows updated, so the method
                    // returns false instead of throwing.
                    affectedRows = resolver.update(SubjectContract.CONTENT_URI, values,
                            "subject_id=?", new String[]{String.valueOf(typeId)});
                }catch(Exception e){
                    LogUtils2.error("Parser_PostLikeUtils", e.toString());
                }
                updated = affectedRows > 0;
            }else if(type == 4){
                ContentResolver resolver = cx.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("had_praise", entry.getState() >= 1);
                if(count > 0) {
                    values.put("praise_count", count);
                }
                int affectedRows = 0;
                try{
                    affectedRows = resolver.update(PMProvider.CONTENT_URI, values,
                            "pm_id=?", new String[]{String.valueOf(typeId)});
                }catch(Exception e){
                    LogUtils2.error("Parser_PostLikeUtils", e.toString());
                }
                updated = affectedRows > 0;
            }
        }
        return updated;
    }

    public static class PostLikeEntry implements Serializable {
        private String stat;
        private String msg;
        /**
         * Starts at -1 so a reply without a count reads as having none; Gson keeps this initial
         * value because the class has a no-arg constructor.
         */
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

    /**
     * Null input gives null, and malformed JSON is logged and gives null. Other Gson exceptions
     * reach the caller, where postLike and obtainLike catch them.
     */
    public static PostLikeEntry parseEntry(String jsonContent) {
        if (jsonContent != null) {
            Gson gson = new GsonBuilder().create();
            try {
                return gson.fromJson(jsonContent, PostLikeEntry.class);
            } catch(JsonSyntaxException e) {
                LogUtils2.error("Parser_PostLikeUtils", "e = " + e.getMessage());
                LogUtils2.error("Parser_PostLikeUtils", " Serious error!!!Json ERROR!!!jsonContent:" + jsonContent);
            }
        }
        return null;
    }
}
