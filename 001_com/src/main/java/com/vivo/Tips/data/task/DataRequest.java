package com.vivo.Tips.data.task;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Blocking requests of the older screens (run them off the main thread). Every reply has the
 * server's envelope {@code {"stat", "msg", "baseUrl", "hasNext", "data"}}; the last reply parsed
 * under a key is kept, so the caller can ask afterwards for its base address, whether more pages
 * follow, or its JSON (to cache it).
 */
public final class DataRequest {
    private static final String TAG = "DataRequest";
    private static final Gson GSON = new Gson();
    /**
     * Only the last reply per key: each envelope read under a key replaces the one before, so the
     * getters reflect the most recent parse.
     */
    private static final Map<String, Reply> REPLIES = new ConcurrentHashMap<>();

    /** What a request or a parse gave: the envelope's status and message, and the data. */
    public static final class Result {
        /** The reply's stat, or -1 when there was no reply or it could not be read. */
        public int code = -1;
        public String message;
        /** The reply text for {@link #request}, the parsed data for {@link #parse}. */
        public Object data;
    }

    private static final class Reply {
        String json;
        String baseUrl;
        String imageBaseUrl;
        String pageInfo;
        boolean hasNext;
    }

    private DataRequest() {
    }

    /** Posts params to url and returns the reply text with its status. */
    public static Result request(Map<String, String> params, String key, String url) {
        // Unlike the other calls, request remembers nothing, so the getters do not change.
        Result result = new Result();
        String body = post(params, url);
        if (body == null) {
            // No reply: the code stays -1 and the data null.
            return result;
        }
        result.data = body;
        JsonObject envelope = readEnvelope(body);
        // Text that is not a JSON object still comes back as data, with code -1.
        if (envelope != null) {
            result.code = readCode(envelope);
            result.message = readString(envelope, "msg");
        }
        return result;
    }

    /** Reads a reply kept by the caller; the data is the envelope's data as an object of cls. */
    public static Result parse(String json, String key, Class<?> cls) {
        Result result = new Result();
        JsonObject envelope = json == null ? null : readEnvelope(json);
        if (envelope == null) {
            return result;
        }
        // Remembered before the status is checked, so a failed reply also replaces what the
        // getters return.
        remember(key, json, envelope);
        result.code = readCode(envelope);
        result.message = readString(envelope, "msg");
        JsonElement data = envelope.get("data");
        // Missing or null data leaves data null while the code keeps the reply's status.
        if (data != null && !data.isJsonNull()) {
            try {
                result.data = GSON.fromJson(data, cls);
            } catch (RuntimeException e) {
                LogUtils2.error(TAG, "parse " + key + " e = " + e.getMessage());
                // Data that does not fit cls turns the result into a failure; the message stays
                // the reply's.
                result.code = -1;
            }
        }
        return result;
    }

    /** Posts params to url; the envelope's data as one object of cls, or null. */
    public static <T> T requestObject(Map<String, String> params, String key, String url, Class<T> cls) {
        String body = post(params, url);
        if (body == null) {
            return null;
        }
        Result result = parse(body, key, cls);
        // Any status but 200, an unreadable one included, gives null; a 200 reply without data
        // also gives null.
        return result.code == 200 ? cls.cast(result.data) : null;
    }

    /** Posts params to url; the envelope's data as a list of cls, or null on failure. */
    public static <T> List<T> requestList(Map<String, String> params, String key, String url, Class<T> cls) {
        String body = post(params, url);
        return body == null ? null : parseList(body, key, cls);
    }

    /** Reads a reply kept by the caller as a list of cls; null when it is no 200 reply. */
    public static <T> List<T> parseList(String json, String key, Class<T> cls) {
        JsonObject envelope = json == null ? null : readEnvelope(json);
        if (envelope == null) {
            return null;
        }
        remember(key, json, envelope);
        // A non-200 reply gives null, but it has already been remembered.
        if (readCode(envelope) != 200) {
            return null;
        }
        List<T> list = new ArrayList<>();
        JsonElement data = envelope.get("data");
        // A 200 reply whose data is missing or not an array gives an empty list, not null, so
        // callers see success.
        if (data == null || !data.isJsonArray()) {
            return list;
        }
        try {
            // One element that does not fit cls fails the whole list; JSON null elements become
            // null items.
            for (JsonElement element : data.getAsJsonArray()) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (RuntimeException e) {
            LogUtils2.error(TAG, "parseList " + key + " e = " + e.getMessage());
            return null;
        }
        return list;
    }

    /** The base address of pictures and pages in the last reply under key. */
    public static String getBaseUrl(String key) {
        Reply reply = REPLIES.get(key);
        return reply == null ? null : reply.baseUrl;
    }

    /** The base address of pictures in the last reply under key (its base address if none). */
    public static String getImageBaseUrl(String key) {
        Reply reply = REPLIES.get(key);
        if (reply == null) {
            return null;
        }
        // An empty image address falls back too, not only a missing one.
        return TextUtils.isEmpty(reply.imageBaseUrl) ? reply.baseUrl : reply.imageBaseUrl;
    }

    /** The whole last reply under key, as the server sent it. */
    public static String getResponseJson(String key) {
        Reply reply = REPLIES.get(key);
        return reply == null ? null : reply.json;
    }

    /** The page information of the last reply under key, as JSON, or null when it had none. */
    public static String getPageInfo(String key) {
        Reply reply = REPLIES.get(key);
        return reply == null ? null : reply.pageInfo;
    }

    /** Whether the last reply under key said more pages follow. */
    public static boolean hasMore(String key) {
        Reply reply = REPLIES.get(key);
        return reply != null && reply.hasNext;
    }

    private static void remember(String key, String json, JsonObject envelope) {
        // Without a key nothing is remembered; the parse itself still goes on.
        if (key == null) {
            return;
        }
        Reply reply = new Reply();
        reply.json = json;
        reply.baseUrl = readString(envelope, "baseUrl");
        reply.imageBaseUrl = readString(envelope, "imageBaseUrl");
        JsonElement pageInfo = envelope.get("pageInfo");
        // Kept as JSON text: an object {"page":2} is stored as the text {"page":2}.
        reply.pageInfo = pageInfo == null || pageInfo.isJsonNull() ? null : pageInfo.toString();
        JsonElement hasNext = envelope.get("hasNext");
        // Only a primitive counts: true or "true" gives true; the number 1, null, a missing field,
        // an object or an array gives false.
        reply.hasNext = hasNext != null && hasNext.isJsonPrimitive() && hasNext.getAsBoolean();
        REPLIES.put(key, reply);
    }

    private static JsonObject readEnvelope(String json) {
        try {
            // An array or a bare value gives null; text that is not JSON is logged and gives null
            // too.
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            LogUtils2.error(TAG, "readEnvelope e = " + e.getMessage());
            return null;
        }
    }

    private static int readCode(JsonObject envelope) {
        String stat = readString(envelope, "stat");
        try {
            // Stat may be a number or text: " 200" is trimmed to 200, while "200.0", "ok" or a
            // missing stat gives -1.
            return stat == null ? -1 : Integer.parseInt(stat.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String readString(JsonObject envelope, String name) {
        JsonElement element = envelope.get(name);
        // Numbers and booleans come back as their text.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String post(final Map<String, String> params, String url) {
        // No address means no request at all, the same as a failed one.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        // Method 1 is Volley's POST, so getParams() is sent as the form body.
        StringRequest request = new StringRequest(1, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                // A null map posts an empty form.
                return params == null ? new HashMap<String, String>() : params;
            }
        };
        // Each retry grows the timeout by timeout times 1.0: 1500, 3000 and 6000 ms, so about 10.5
        // s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1.0F));
        TipsApplication.getInstance().addToRequestQueue(request, future, TAG);
        try {
            // get() has no timeout of its own; only the retry policy bounds the wait.
            return future.get();
        } catch (Exception e) {
            // Timeouts, HTTP errors and interruption all end here as null.
            LogUtils2.error(TAG, "post " + url + " e = " + e.getMessage());
            return null;
        }
    }
}
