/*
 * Builds the request that fetches module configuration for one source. The body is JSON assembled
 * from the source's ModuleInfo and any locally stored configs, and the URL depends on the module
 * type. The response goes to a ConfigResponseParser created with the same source, which ties the
 * recorded status back to this request. Retries are fixed at 1.
 */
package vcode.request;

import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.b_2;
import com.vivo.vcodeimpl.core.f_2;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.ralmero.BaseRequest;
import net.ralmero.HttpRequest2;
import net.ralmero.JsonFilter;
import net.UploadCallback;
import util.ModuleInfoUtil;

public class ModuleConfigRequest extends BaseRequest {
    private final static String TAG = RuleUtil.genTag(ModuleConfigRequest.class);

    public ModuleConfigRequest(String source, UploadCallback callback) {
        super(source, null, callback);
    }

    @Override
    protected int getRetryTimes() {
        return 1;
    }

    @Override
    protected JsonFilter createResponseParser() {
        return new ConfigResponseParser(source);
    }

    @Override
    protected HttpRequest2 createRequest() {
        // Sent uncompressed and unencrypted as UTF-8 JSON. Types 3, 4 and 5 use b_2.d() as the
        // URL, and every other type uses b_2.e().
        HttpRequest2 request = new HttpRequest2.HttpRequestBuilder()
                .setContentType("application/json;charset=utf-8")
                .setUrl(isSyncType() ? b_2.d() : b_2.e())
                .setGzip(false)
                .setEncrypt(false).build();
        return request;
    }

    /**
     * A source without ModuleInfo counts as not matching, so it gets the b_2.e() URL.
     */
    private boolean isSyncType() {
        ModuleInfo moduleInfos = f_2.c(source);
        if (null == moduleInfos) {
            return false;
        }
        int type = moduleInfos.getType();
        return 3 == type || 4 == type || 5 == type;
    }

    /**
     * Returns null when the source has no ModuleInfo, which getRequestBody turns into a null body.
     */
    private String buildRequestConfig() {
        ModuleInfo moduleInfos = f_2.c(source);
        LogUtil.i(TAG, "request config " + moduleInfos);
        if (null == moduleInfos) {
            LogUtil.e(TAG, "get sendEmptyMessageDelayed string error");
            return null;
        }
        String moduleId = moduleInfos.getModuleId();
        int type = moduleInfos.getType();
        List<ModuleConfig> moduleConfigs = null;
        String configType = "A";
        // Types 1 and 2 look up the single stored config for the module id and send type "A".
        // Types 3, 4 and 5 fetch a list and send "F", "N" and "K". Any other type leaves the list
        // null and the type at "A".
        switch (type) {
            case 1:
            case 2:
                ModuleConfig config = b_2.c().e(moduleId);
                if (config != null) {
                    moduleConfigs = new ArrayList<>(1);
                    moduleConfigs.add(config);
                }
                configType = "A";
                break;
            case 3:
                moduleConfigs = b_2.c().a(moduleId);
                configType = "F";
                break;
            case 4:
                moduleConfigs = b_2.c().a(moduleId);
                configType = "N";
                break;
            case 5:
                moduleConfigs = b_2.c().a(moduleId);
                configType = "K";
                break;
        }
        RequestConfigDto requestConfigDto = new RequestConfigDto();
        ModuleInfoUtil.fillCommonInfo(requestConfigDto);
        requestConfigDto.setType(configType);
        requestConfigDto.setVs(moduleInfos.getVersionCode());
        LogUtil.d(TAG, " local moduleConfigs = " + moduleConfigs);
        if (null != moduleConfigs && moduleConfigs.size() != 0) {
            List<RequestConfigDto.RequestModuleDto> moduleList = new ArrayList<>();
            for (int i = 0; i < moduleConfigs.size(); ++i) {
                ModuleConfig moduleConfig = moduleConfigs.get(i);
                RequestConfigDto.RequestModuleDto moduleDto = new RequestConfigDto.RequestModuleDto();
                // Stored times and version are sent only when the stored version d() matches the
                // current versionCode and h() is true. Otherwise the entry goes out with ctime and
                // ptime 0 and the current version. For example, stored "5" against current "6"
                // sends zeros with "6".
                if (TextUtils.equals(moduleInfos.getVersionCode(), moduleConfig.d()) && moduleConfig.h()) {
                    moduleDto.setCtime(moduleConfig.e());
                    moduleDto.setPtime(moduleConfig.f());
                    moduleDto.setMvs(moduleConfig.d());
                } else {
                    moduleDto.setCtime(0);
                    moduleDto.setPtime(0);
                    moduleDto.setMvs(moduleInfos.getVersionCode());
                }
                moduleDto.setMid(moduleConfig.c());
                moduleList.add(moduleDto);
            }
            requestConfigDto.setMdls(moduleList);
        } else if (type == 1 || type == 2) {
            List<RequestConfigDto.RequestModuleDto> moduleList = new ArrayList<>(1);

            RequestConfigDto.RequestModuleDto moduleDto = new RequestConfigDto.RequestModuleDto();
            moduleDto.setCtime(0);
            moduleDto.setPtime(0);
            moduleDto.setMid(moduleInfos.getModuleId());
            moduleDto.setMvs(moduleInfos.getVersionCode());
            moduleList.add(moduleDto);
            requestConfigDto.setMdls(moduleList);
        }
        String requestParams = JsonUtil.requestConfigDto2json(requestConfigDto);
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(TAG, "moduleId = " + moduleId + " requestParams = " + requestParams);
        }
        return requestParams;
    }

    @Override
    protected byte[] getRequestBody() throws UnsupportedEncodingException {
        String value = buildRequestConfig();
        // TextUtils.isEmpty catches both the null from buildRequestConfig and an empty string. The
        // bytes are UTF-8 to match the charset in the content type.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return value.getBytes("UTF-8");
        }
    }
}
