/*
 * Turns a config response's "data" array into ModuleConfig objects, one per usable entry. A
 * missing or empty array records status 3 for the source and returns null rather than an empty
 * list. Each entry is sorted by its "pstatus" and "cstatus" flags, which count as on only when
 * equal to "1". Entries with neither flag on, or that d_2.b returns null for, become a bare
 * ModuleConfig built from "mid" and passed through c(true).
 */
package vcode.request;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.b_2;
import com.vivo.vcodeimpl.config.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import net.ralmero.JsonFilter;
import status.ModuleStatusManager;

public class ConfigResponseParser implements JsonFilter {
    private final static String TAG = RuleUtil.genTag(ConfigResponseParser.class);
    /**
     * Key under which ModuleStatusManager records the empty-response status.
     */
    private final String sourceKey;

    public ConfigResponseParser(String source) {
        sourceKey = source;
    }

    @Override
    public List parseModuleConfigs(JSONObject jsonObject) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(TAG, "config response = " + jsonObject.toString());
        }
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (null == jsonArray || jsonArray.length() == 0) {
            ModuleStatusManager.getInstance().setStatus(sourceKey, 3);
            return null;
        }
        List<ModuleConfig> moduleConfigs = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject moduleObject = jsonArray.optJSONObject(i);
            if (null == moduleObject) {
                continue;
            }
            String mstatus = moduleObject.optString("pstatus");
            String cstatus = moduleObject.optString("cstatus");
            boolean pstatus = "1".equals(mstatus);
            boolean cstatusOn = "1".equals(cstatus);
            // optString yields an empty string for a missing flag, so absent flags count as off.
            if (!pstatus && !cstatusOn) {
                String mid = moduleObject.optString("mid");
                // Entries without a mid are dropped.
                if (TextUtils.isEmpty(mid)) {
                    continue;
                }
                ModuleConfig moduleConfig = new ModuleConfig(mid);
                moduleConfig.c(true);
                moduleConfigs.add(moduleConfig);
                continue;
            }
            ModuleConfig moduleConfig = d_2.b(moduleObject, false);
            if (null == moduleConfig) {
                String mid = moduleObject.optString("mid");
                if (TextUtils.isEmpty(mid)) {
                    continue;
                }
                ModuleConfig deleted = new ModuleConfig(mid);
                deleted.c(true);
                moduleConfigs.add(deleted);
                continue;
            }
            // Exactly one flag is on here. When a stored config matches moduleConfig.c(), a
            // pstatus-on entry gets a() called with local.a() and b() with whether that value is
            // null; a cstatus-on entry gets a() called with local.b(). For example, pstatus "1"
            // and cstatus "0" take the first branch.
            if (!pstatus || !cstatusOn) {
                ModuleConfig local = b_2.c().e(moduleConfig.c());
                if (null != local) {
                    if (pstatus) {
                        LogUtil.d(TAG, "update module config " + local.c());
                        moduleConfig.a(local.a());
                        moduleConfig.b(local.a() == null);
                    } else {
                        LogUtil.d(TAG, "update events config " + local.c());
                        moduleConfig.a(local.b());
                    }
                }
            }
            moduleConfigs.add(moduleConfig);
        }
        return moduleConfigs;
    }
}
