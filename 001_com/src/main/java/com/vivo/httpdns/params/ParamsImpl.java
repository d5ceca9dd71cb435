/*
 * Builds the parameter maps sent with DNS lookups and with other requests, from app and device
 * values gathered once at construction and from settings in Config. CommonParams collects package,
 * versions, country, model, market names and a persistent uid. fetchParams picks a builder by
 * provider: provider 1 gives parameters signed with the configured secret, and any other provider
 * gives none. Every map write goes through ParamWriter, which drops entries whose key or value is
 * empty, so null device values never reach a map. Each call returns a new HashMap, so a caller may
 * change it freely.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.HttpDnsLog;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.util.AppUtils;
import com.vivo.httpdns.util.ContextUtils;
import com.vivo.httpdns.util.DeviceUtils;
import com.vivo.httpdns.util.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsImpl implements ParamsProvider {

    private static final String TAG = "ParamsImpl";

    /**
     * Chainable writers for a JSONObject or a Map; each method returns this. String entries with
     * an empty key or value are skipped. Int and long values are boxed, so they are never null and
     * are written whenever the key is non-empty. A JSONException is logged, not thrown.
     */
    private static class ParamWriter {

        /**
         * write request params to json.
         * @param dst json
         * @param src params
         * @return json
         */
        public ParamWriter putAllToJson(JSONObject dst, Map<String, String> src) {
            if (src != null) {
                for (Map.Entry<String, String> entry : src.entrySet()) {
                    putEntryToJson(dst, entry);
                }
            }
            return this;
        }

        public ParamWriter putEntryToJson(JSONObject dst, Map.Entry<String, String> param) {
            if (param != null) {
                return putStringToJson(dst, param.getKey(), param.getValue());
            }
            return this;
        }

        public ParamWriter putStringToJson(JSONObject dst, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                return putValueToJson(dst, key, value);
            }
            return this;
        }

        public ParamWriter putIntToJson(JSONObject dst, String key, int value) {
            return putValueToJson(dst, key, value);
        }

        public ParamWriter putLongToJson(JSONObject dst, String key, long value) {
            return putValueToJson(dst, key, value);
        }

        public ParamWriter putObjectToJson(JSONObject dst, String key, JSONObject value) {
            return putValueToJson(dst, key, value);
        }

        private ParamWriter putValueToJson(JSONObject dst, String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    dst.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLog.enabled) {
                        HttpDnsLog.logException(TAG, "append json exception!", e);
                    }
                }
            }
            return this;
        }

        public ParamWriter putToMap(Map<String, String> dst, String key,
                String value) {
            return putToMapWithPrefix(dst, key, value, "");
        }

        public ParamWriter putEntryToMap(Map<String, String> map,
                Map.Entry<String, String> entry) {
            return putEntryToMapWithPrefix(map, entry, "");
        }

        public ParamWriter putAllToMap(Map<String, String> dst,
                Map<String, String> src) {
            if (src != null) {
                for (Map.Entry<String, String> entry : src.entrySet()) {
                    putToMap(dst, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public ParamWriter putEntryToMapWithPrefix(Map<String, String> map,
                Map.Entry<String, String> entry, String prefix) {
            if (map != null && entry != null) {
                putToMapWithPrefix(map, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        /**
         * The prefix is put before the key: key "host" with prefix "x_" is stored as "x_host". An
         * empty key or value writes nothing, so an existing mapping stays.
         */
        public ParamWriter putToMapWithPrefix(Map<String, String> dst, String key,
                String value, String prefix) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                dst.put(prefix + key, value);
            }
            return this;
        }

        /**
         * Unlike the other writers, this keeps empty values and writes a null value as "none"; a
         * null map gives null rather than an empty object.
         */
        public JSONObject toJson2(Map<String, String> src) {
            if (src == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : src.entrySet()) {
                String key = entry.getKey(), value = entry.getValue();
                if (value == null) {
                    value = "none";
                }
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLog.enabled) {
                        HttpDnsLog.logFailure(TAG, "toJson() key: " + key, e);
                    }
                }
            }
            return json;
        }
    }

    /**
     * Mutable Map.Entry. equals matches any Map.Entry with the same key and value, and null
     * matches null.
     */
    public static class ParamEntry implements Map.Entry<String, String> {
        private final String key;
        /**
         * Package-private so that CommonParams can read the value directly when it builds the uid
         * seed.
         */
        String value;

        public ParamEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String setValue(String object) {
            String prior = this.value;
            this.value = object;
            return prior;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Map.Entry) {
                Map.Entry e = (Map.Entry) o;
                if (equalsNullable(key, e.getKey())
                        && equalsNullable(value, e.getValue())) {
                    return true;
                }
            }
            return false;
        }

        private static boolean equalsNullable(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }
    }

    /**
     * All values are set once, in the constructor. An entry left null (model or alias when
     * DeviceUtils gives an empty string) is dropped later by ParamWriter.
     */
    public static final class CommonParams {
        public final ParamEntry appPackage = new ParamEntry("strAppPackage", null);
        private final ParamEntry appVersion = new ParamEntry("nAppVersion", null);
        private final ParamEntry httpDnsVersion = new ParamEntry("nHttpDnsVersion", null);
        private final ParamEntry countryCode = new ParamEntry("strCountryCode", null);
        private final ParamEntry androidSdkInt = new ParamEntry("nAndroidSdkInt", null);
        private final ParamEntry marketName = new ParamEntry("strMarketName", null);
        private final ParamEntry vivoModel = new ParamEntry("strVivoModel", null);
        private final ParamEntry marketAlias = new ParamEntry("strMarketName", null);
        private final ParamEntry uid = new ParamEntry("uid", null);

        private CommonParams(Context context, String appId) {
            appPackage.setValue(AppUtils.getPackageName(context, appId));
            appVersion.setValue(AppUtils.getAppVersion(context));
            // Fixed number, reported as nHttpDnsVersion and by getSdkVersion.
            httpDnsVersion.setValue(String.valueOf(2521));
            countryCode.setValue(DeviceUtils.getCountryCode());
            // Holds the OS release string. Concatenating with "" turns a null into the text
            // "null", so this entry and marketName are never dropped for being null.
            androidSdkInt.setValue("" + android.os.Build.VERSION.RELEASE);
            marketName.setValue("" + DeviceUtils.getMarketName());
            String modelName = DeviceUtils.getModel();
            if (!TextUtils.isEmpty(modelName)) {
                vivoModel.setValue(modelName);
            }
            String alias = DeviceUtils.getMarketAlias();
            if (!TextUtils.isEmpty(alias)) {
                marketAlias.setValue(alias);
            }
            // The uid is kept in the "local-uid" preferences, so it is made once and then reused
            // on later runs. If reading the preferences throws, sp stays null: a new uid is made
            // for this instance and is not saved.
            String uidStr = "";
            SharedPreferences sp = null;

            try {
                sp = ContextUtils.getAppContext(context).getSharedPreferences("local-uid", Context.MODE_PRIVATE);
                uidStr = sp.getString("uid","");
            }catch (Exception exception) {
                HttpDnsLog.error(TAG, "Values getSharedPreferences exception: " + exception);
            }
            if (TextUtils.isEmpty(uidStr)) {
                StringBuilder builder = new StringBuilder();
                builder.append(UUID.randomUUID()).append(":").append(System.nanoTime())
                        .append(":").append(appPackage.value).append(":").append(marketAlias.value)
                        .append(":").append(marketName.value).append(":").append(appVersion.value);
                // nameUUIDFromBytes gives a name-based (MD5) UUID. The random UUID and nanoTime in
                // the seed make each result unique, and the app and market values are only mixed
                // in. getBytes uses the platform charset.
                UUID generateUid = UUID.nameUUIDFromBytes(builder.toString().getBytes());
                uidStr = generateUid.toString();
                if (HttpDnsLog.enabled) {
                    HttpDnsLog.debug(TAG, "uid：" + uidStr);
                }
                if (sp != null) {
                    // apply saves in the background and does not report failure.
                    sp.edit().putString("uid", uidStr).apply();
                }
            }
            uid.setValue(uidStr);
        }
    }

    /**
     * Map of account_id, dn and t. t is the Unix time in seconds plus two hours: 1,700,000,000,000
     * ms gives 1,700,000,000 + 7,200 = 1,700,007,200. The secret is only checked here and logged
     * when empty; it is not used.
     */
    private Map<String, String> buildAccountParams(DnsRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter writer = new ParamWriter();
        writer.putEntryToMap(params, new ParamEntry("account_id", config.getAccountId()));
        writer.putEntryToMap(params, new ParamEntry("dn", request.getHost()));
        long timestamp = System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2L);
        writer.putEntryToMap(params, new ParamEntry("t", String.valueOf(timestamp)));
        if (TextUtils.isEmpty(config.getSecret()) && HttpDnsLog.enabled) {
            HttpDnsLog.error(TAG, "secret is null");
        }
        return params;
    }

    /**
     * dn and token are added only when config reports HTTPS; alg "aes" and ttl "1" are always
     * added.
     */
    private Map<String, String> buildHttpsParams(DnsRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter writer = new ParamWriter();
        if (config.isHttps()) {
            writer.putEntryToMap(params, new ParamEntry("dn", request.getHost()));
            writer.putEntryToMap(params, new ParamEntry("token", config.getToken()));
        }
        writer.putEntryToMap(params, new ParamEntry("alg", "aes"));
        writer.putEntryToMap(params, new ParamEntry("ttl", "1"));
        return params;
    }

    private final Config config;
    private final CommonParams commonParams;

    public ParamsImpl(Context mContext, String appId, Config config) {
        commonParams = new CommonParams(mContext, appId);
        this.config = config;
    }

    /**
     * Returns an empty map, never null, for any provider other than 1.
     */
    @Override
    public Map<String, String> fetchParams(DnsRequest request) {
        int provider = config.getProvider();
        Map<String,String> params = new HashMap<String, String>();
        if (provider == 1) {
            if (HttpDnsLog.enabled) {
                HttpDnsLog.debug(TAG,"provider: vivo自研VHS");
            }
            params = buildSignedParams(request);
        } else {
            if (HttpDnsLog.enabled) {
                HttpDnsLog.warn(TAG, "provider invalid!");
            }
        }
        return params;
    }

    /**
     * Same two-hour-ahead timestamp as the account map, under key "t", with the domain under
     * "host".
     */
    private Map<String, String> buildHostParams(DnsRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter writer = new ParamWriter();
        writer.putEntryToMap(params, new ParamEntry("host", request.getHost()));
        long timestamp = System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2L);
        writer.putEntryToMap(params, new ParamEntry("t", String.valueOf(timestamp)));
        if (TextUtils.isEmpty(config.getSecret()) && HttpDnsLog.enabled) {
            HttpDnsLog.error(TAG, "secret is null");
        }
        return params;
    }

    /**
     * Goes through ParamEntry, so an empty key or value is dropped; a null map is ignored.
     */
    @Override
    public void putParam(Map<String, String> params, String key, String value) {
        if (params != null) {
            ParamWriter writer = new ParamWriter();
            writer.putEntryToMap(params, new ParamEntry(key, value));
        }
    }

    /**
     * ipType 0 adds account_id, 1 adds query "4", and other values add neither. The same ss string
     * is both sent as timestamp and hashed, so the two always agree. For host "a.com" and ss
     * "1700007200", the hashed text is "a.com-" + secret + "-1700007200", and sign is its hex
     * digest in lower case. With no secret, no sign entry is written.
     */
    private Map<String, String> buildSignedParams(DnsRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter writer = new ParamWriter();

        if (request.getIpType() == 0) {
            writer.putEntryToMap(params, new ParamEntry("account_id", config.getAccountId()));
        }

        if (request.getIpType() == 1) {
            writer.putEntryToMap(params, new ParamEntry("query", "4"));
        }

        writer.putEntryToMap(params, new ParamEntry("host", request.getHost()));
        String ss = String.valueOf(System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2L));
        writer.putEntryToMap(params, new ParamEntry("timestamp", ss));

        String secret = config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (HttpDnsLog.enabled) {
                HttpDnsLog.error(TAG, "secret is null");
            }
        } else {
            // Signing details are logged only at verbose level, and the secret is masked.
            boolean debug = HttpDnsLog.verbose;
            if (debug) {
                HttpDnsLog.debug(TAG, "host:" + request.getHost());
            }
            if (debug) {
                HttpDnsLog.debug(TAG, "secret:" + "***");
            }
            String s = request.getHost() + "-" + config.getSecret() + "-" + ss;
            String signKey = HashUtils.hashHex(s).toLowerCase();
            ParamEntry entry = new ParamEntry("sign", signKey);
            if (debug) {
                HttpDnsLog.debug(TAG, "signKey:" + signKey);
            }
            writer.putEntryToMap(params, entry);
        }

        if (request.isForceHttp()) {
            writer.putEntryToMap(params, new ParamEntry("forceHttp", "true"));
        }

        // Sends the app package as "from"; it is dropped when the package is empty.
        writer.putEntryToMap(params, new ParamEntry("from",
                commonParams.appPackage.getValue()));

        return params;
    }

    /**
     * Returns a fresh map of the device entries; entries whose value is empty are left out.
     */
    @Override
    public Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter writer = new ParamWriter();
        writer.putEntryToMap(params, commonParams.androidSdkInt);
        writer.putEntryToMap(params, commonParams.appVersion);
        writer.putEntryToMap(params, commonParams.countryCode);
        writer.putEntryToMap(params, commonParams.vivoModel);
        writer.putEntryToMap(params, commonParams.marketName);
        writer.putEntryToMap(params, commonParams.appPackage);
        writer.putEntryToMap(params, commonParams.httpDnsVersion);
        writer.putEntryToMap(params, commonParams.marketAlias);
        return params;
    }

    /**
     * Starts from the device map, then adds a fixed code, the data version, the uid and origin
     * "1".
     */
    @Override
    public Map<String, String> getBaseParams() {
        Map<String, String> params = getDeviceParams();
        ParamWriter writer = new ParamWriter();
        writer.putToMap(params, "code", "BC1011");
        // When config is not available, the empty string is dropped by putToMap, so the map has no
        // dataVersion key.
        String dataVersion = config.isAvailable() ? config.getDataVersion() : "";
        writer.putToMap(params, "dataVersion", dataVersion);
        writer.putToMap(params, "uid", getUid());
        writer.putToMap(params, "origin", "1");
        return params;
    }

    @Override
    public String getUid() {
        return commonParams.uid.getValue();
    }

    @Override
    public String getSdkVersion() {
        return commonParams.httpDnsVersion.getValue();
    }

    @Override
    public String getAppVersion() {
        return commonParams.appVersion.getValue();
    }

    @Override
    public String getAppPackage() {
        return commonParams.appPackage.getValue();
    }
}
