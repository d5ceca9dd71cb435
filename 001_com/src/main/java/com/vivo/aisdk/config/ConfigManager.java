/*
 * Holds the SDK's cached configuration in a lazily created singleton. The constructor loads each
 * value from shared preferences once, the getters return the in-memory copies, and each update
 * method changes state and writes it back under its own key. Request modes and the nlp order live
 * in memory as a map and a list but are persisted as semicolon-separated strings, so the private
 * parsers and the join loops in the update methods must agree on that format. Sync times are
 * wall-clock milliseconds, with -1 meaning no sync recorded.
 */
package com.vivo.aisdk.config;

import android.text.TextUtils;

import com.vivo.aisdk.support.LogUtils;
import com.vivo.aisdk.support.SPUtils;
import com.vivo.aisdk.support.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    public static final int VersionCode = 2;
    private static final String TAG = "ConfigManager";
    /**
     * Three days in milliseconds: 24*60*60*3*1000 = 259,200,000, which still fits in int before
     * widening to long; used when no interval is stored and when a new one fails validation.
     */
    public static final long DEFAULT_QUERY_INTERVAL = 24 * 60 * 60 * 3 * 1000;

    private static volatile ConfigManager sInstance;
    private static final String SP_IR_CONFIG_SYNC_TIME = "aisdk_last_config_sync_time";
    private static final String SP_DOCUMENT_CONFIDENCE = "aisdk_document_confidence";
    private static final String SP_NMT_SYNC_TIME = "aisdk_nmtConfigSyncTime";

    private static final String SP_CLASSES_REQUESTMODE = "aisdk_classes_requestMode";

    /**
     * Default request modes as semicolon-separated classId:mode pairs, parsed by
     * parseClassesRequestMode when nothing is stored yet.
     */
    private static final String SP_DV_REQUESTMODE = "1:1;3:1;4:1;5:1;6:1;7:4;8:4;9:4;12:1;13:4;14:1;15:1;16:1;17:1;18:1";

    private static final String SP_NLP_ORDER = "aisdk_nlp_order";
    // default nlp order for each class
    private static final String SP_DV_NLPORDER = "0;24;27;10;11;3;16;15;19;17;18;22;2;21;20;23;1";
    private static final String SP_NMT_SYNC_INTERVAL = "aisdk_nmtConfigSyncInterval";
    private static final String SP_UPLOAD_MODE = "aisdk_uploadMode";
    private static final String SP_LANGUAGE_LIST = "aisdk_languageList";

    private Map<Integer, Integer> requestModesMap; // class requestMode
    private List<String> nlpOrderList; // class nlpOrder

    private long irConfigSyncTime; // last ir config sync time
    private double documentConfidence; // document confidence

    private int uploadMode;

    private long nmtConfigSyncInterval; // nmt config sync interval
    private long nmtConfigSyncTime; // nmt config sync time
    private String olAvailableLanguage; // online available language list
    
    /**
     * Ignores null or empty lists so an empty update cannot wipe the stored order; otherwise keeps
     * the given list and persists it joined by ';', e.g. ["0","24"] becomes "0;24" once the
     * trailing separator is removed.
     */
    public void updateNlpOrder(List<String> orderList) {
      if (orderList == null || orderList.size() == 0) {
        return;
      }

      nlpOrderList = orderList;
      StringBuilder order = new StringBuilder();
      for (String s : nlpOrderList) {
        order.append(s);
        order.append(";");
      }
      if (order.length() != 0) {
        order.delete(order.length() - 1, order.length());
      }
      SPUtils.writeSp(SP_NLP_ORDER, order.toString());
    }

    /**
     * The text is split first, so "3;1;" becomes ["3","1"] and is stored as "3;1"; an empty string
     * leaves the current order untouched.
     */
    public void updateNlpOrder(String orderstr) {
      List<String> orderList = parseNlpOrder(orderstr);
      if (orderList == null || orderList.size() == 0) {
        return;
      }

      nlpOrderList = orderList;
      StringBuilder order = new StringBuilder();
      for (String s : nlpOrderList) {
        order.append(s);
        order.append(";");
      }
      if (order.length() != 0) {
        order.delete(order.length() - 1, order.length());
      }
      SPUtils.writeSp(SP_NLP_ORDER, order.toString());
    }

    private ConfigManager() {
        // Each field is read once here; afterwards this instance only changes through the update
        // methods and never reloads from preferences.
        irConfigSyncTime = SPUtils.readSp(SP_IR_CONFIG_SYNC_TIME, -1L);
        documentConfidence = Double.valueOf(SPUtils.readSp(SP_DOCUMENT_CONFIDENCE, "0.5"));

        nmtConfigSyncInterval = SPUtils.readSp(SP_NMT_SYNC_INTERVAL, DEFAULT_QUERY_INTERVAL);
        nmtConfigSyncTime = SPUtils.readSp(SP_NMT_SYNC_TIME, -1L);
        olAvailableLanguage = SPUtils.readSp(SP_LANGUAGE_LIST, "[]");

        String requestModeStr = SPUtils.readSp(SP_CLASSES_REQUESTMODE, SP_DV_REQUESTMODE);

        if (!TextUtils.isEmpty(requestModeStr)) {
            requestModesMap = parseClassesRequestMode(requestModeStr);
        }
        if (requestModesMap == null) {
            requestModesMap = new HashMap<>();
        }

        uploadMode = Integer.valueOf(SPUtils.readSp(SP_UPLOAD_MODE, "0"));

        String order = SPUtils.readSp(SP_NLP_ORDER, SP_DV_NLPORDER);
        nlpOrderList = parseNlpOrder(order);
    }

    public static ConfigManager getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance, and the
        // second check inside the lock stops two threads that both passed the first check from
        // each creating one.
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Entries without exactly one ':' are skipped; a non-numeric part aborts the loop, keeping
     * only pairs parsed before it, so "1:1;x:2;3:4" yields {1=1}.
     */
    private Map<Integer, Integer> parseClassesRequestMode(String requestModeStr) {
        Map<Integer, Integer> retMap = new HashMap<>();
        try {
            String[] mRequestMode = requestModeStr.split(";");
            for (String classRequestMode : mRequestMode) {
                String[] requestMode = classRequestMode.split(":");
                if (requestMode.length == 2) {
                    retMap.put(Integer.valueOf(requestMode[0]), Integer.valueOf(requestMode[1]));
                }
            }
        } catch (NumberFormatException e) {
            LogUtils.d(TAG, "parse ERROR!! " + e);
        }
        return retMap;
    }

    private List<String> parseNlpOrder(String orderStr) {
        List<String> orderList = new ArrayList<>();
        if (TextUtils.isEmpty(orderStr)) {
            return orderList;
        }
        // split drops trailing empty parts, but inner ones such as in "0;;24" stay as empty
        // strings.
        String[] nlpOrder = orderStr.split(";");
        orderList.addAll(Arrays.asList(nlpOrder));
        return orderList;
    }

    public double getDocumentConfidence() {
        return documentConfidence;
    }

    public long getIrConfigSyncTime() {
        return irConfigSyncTime;
    }

    public long getNmtConfigSyncInterval() {
        return nmtConfigSyncInterval;
    }

    public long getNmtConfigSyncTime() {
        return nmtConfigSyncTime;
    }

    public String getOLAvailableLanguage() {
        return olAvailableLanguage;
    }

    public List<String> getOrderList() {
        return nlpOrderList;
    }

    public Map<Integer, Integer> getRequestModesMap() {
        return requestModesMap;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public void updateDocumentConfidence(double confidence) {
        documentConfidence = confidence;
        SPUtils.writeSp(SP_DOCUMENT_CONFIDENCE, String.valueOf(confidence));
    }

    public void updateIRConfigSyncTime() {
        irConfigSyncTime = System.currentTimeMillis();
        SPUtils.writeSp(SP_IR_CONFIG_SYNC_TIME, irConfigSyncTime);
    }

    public void updateNmtConfigSyncInterval(long queryInterval) {
        // Intervals that Utils.isQueryIntervalValid rejects are replaced by the three-day default
        // before being stored.
        long safeInterval = Utils.isQueryIntervalValid(queryInterval) ? queryInterval : DEFAULT_QUERY_INTERVAL;
        SPUtils.writeSp(SP_NMT_SYNC_INTERVAL, safeInterval);
    }

    public void updateNmtConfigSyncTime() {
        nmtConfigSyncTime = System.currentTimeMillis();
        SPUtils.writeSp(SP_NMT_SYNC_TIME, nmtConfigSyncTime);
    }

    public void updateOLAvailableLanguage(String newLangs) {
        // TextUtils.equals treats two nulls as equal, so an unchanged list, including null, causes
        // no write.
        if (TextUtils.equals(olAvailableLanguage, newLangs)) {
            LogUtils.d(TAG, "new langs is equals than old one, return");
            return;
        }
        olAvailableLanguage = newLangs;
        SPUtils.writeSp(SP_LANGUAGE_LIST, olAvailableLanguage);
    }

    /**
     * Merges rather than replaces: incoming keys overwrite existing modes and the rest are kept,
     * e.g. {1=1,7=4} merged with {7=1,20=2} gives {1=1,7=1,20=2}; null or empty input changes
     * nothing.
     */
    public void updateRequestModesMap(Map<Integer, Integer> retMap) {
        if (retMap == null || retMap.size() == 0) {
            return;
        }
        for (Integer mode : retMap.keySet()) {
            requestModesMap.put(mode, retMap.get(mode));
        }

        // The whole merged map is rewritten as classId:mode pairs; HashMap iteration order is
        // unspecified, so the stored pair order can differ from the default string, which the
        // parser does not depend on.
        StringBuilder mode = new StringBuilder();
        for (Integer s : requestModesMap.keySet()) {
            mode.append(s);
            mode.append(":");
            mode.append(requestModesMap.get(s));
            mode.append(";");
        }
        if (mode.length() != 0) {
            mode.delete(mode.length() - 1, mode.length());
        }
        SPUtils.writeSp(SP_CLASSES_REQUESTMODE, mode.toString());
    }

    public void updateUploadMode(int mode) {
        uploadMode = mode;
        SPUtils.writeSp(SP_UPLOAD_MODE, String.valueOf(mode));
    }

}
