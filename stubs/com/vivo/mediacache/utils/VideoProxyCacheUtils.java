/*
 * Stand-in for the maker's media cache SDK: helpers of the video cache: the extra parameters of a
 * cache request, the file key (MD5) of a video, the local proxy port, and saving / loading a
 * video's VideoCacheInfo beside its file.
 */
package com.vivo.mediacache.utils;

import com.vivo.mediacache.model.VideoCacheInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class VideoProxyCacheUtils {

    public static final String PARAM_CONTENT_ID = "content_id";
    public static final String PARAM_CACHE_KEY = "cache_key";
    public static final String PARAM_MOOV_LOC = "moov_loc";
    public static final String PARAM_IS_PRELOAD = "is_preload";

    /** No content id or key, moov position unknown (0), not a preload. */
    public static final HashMap<String, Object> DEFAULT_EXTRA_PARAMS = generateExtraParams("", "", 0, false);

    private static final String INFO_FILE = "video.info";

    private static volatile int sLocalPort;

    private VideoProxyCacheUtils() {
    }

    public static HashMap<String, Object> generateExtraParams(String contentId, String cacheKey, int moovLoc, boolean isPreload) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_CONTENT_ID, contentId);
        params.put(PARAM_CACHE_KEY, cacheKey);
        params.put(PARAM_MOOV_LOC, moovLoc);
        params.put(PARAM_IS_PRELOAD, isPreload);
        return params;
    }

    public static String getContentId(HashMap<String, Object> params) {
        Object value = params == null ? null : params.get(PARAM_CONTENT_ID);
        return value instanceof String ? (String) value : null;
    }

    public static String getCacheKey(HashMap<String, Object> params) {
        Object value = params == null ? null : params.get(PARAM_CACHE_KEY);
        return value instanceof String ? (String) value : null;
    }

    public static int getMoovLoc(HashMap<String, Object> params) {
        Object value = params == null ? null : params.get(PARAM_MOOV_LOC);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static boolean getIsPreload(HashMap<String, Object> params) {
        Object value = params == null ? null : params.get(PARAM_IS_PRELOAD);
        return value instanceof Boolean && (Boolean) value;
    }

    public static String computeMD5(String key) {
        return Md5Utils.md5(key);
    }

    /** The port the local proxy server listens on; 0 until it has started. */
    public static int getLocalPort() {
        return sLocalPort;
    }

    public static void setLocalPort(int port) {
        sLocalPort = port;
    }

    public static boolean isFloatEqual(float a, float b) {
        return Math.abs(a - b) < 0.01f;
    }

    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    /** Loads the info saved in the video's folder; null when there is none or it can't be read. */
    public static VideoCacheInfo readProxyCacheInfo(File dir) {
        File file = new File(dir, INFO_FILE);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object object = in.readObject();
            return object instanceof VideoCacheInfo ? (VideoCacheInfo) object : null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                close(in);
            } catch (IOException ignored) {
                // Already read.
            }
        }
    }

    /** Saves the info in the video's folder, replacing what was there. */
    public static void writeProxyCacheInfo(VideoCacheInfo info, File dir) {
        if (info == null || dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(dir, INFO_FILE + ".tmp");
        ObjectOutputStream out = null;
        try {
            synchronized (info) {
                out = new ObjectOutputStream(new FileOutputStream(tmp));
                out.writeObject(info);
            }
            out.close();
            out = null;
            File target = new File(dir, INFO_FILE);
            if (!tmp.renameTo(target)) {
                target.delete();
                tmp.renameTo(target);
            }
        } catch (IOException e) {
            tmp.delete();
        } finally {
            try {
                close(out);
            } catch (IOException ignored) {
                // Nothing more to do.
            }
        }
    }
}
