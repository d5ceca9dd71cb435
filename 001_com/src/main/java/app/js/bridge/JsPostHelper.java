/*
 * Turns a report payload handed over by page script into the JSON envelope that is posted.
 * packJsPost checks the page URL's host against a fixed list of domain suffixes. For a match,
 * packWithCommonParams parses the script's argument array, and addDeviceParams merges common
 * parameters and the requested device identifiers into the payload under "vcodesdk"; the result is
 * wrapped with version "4". Any other or unknown URL gets packPostData, which wraps the payload
 * untouched with version "1".
 */
package app.js.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.ModuleIdHelper;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.identifier.IdentifierManager;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import moduleinfo.ModuleInfoUtil;

public abstract class JsPostHelper {

    private final static String logTag = RuleUtil.genTag(JsPostHelper.class);

    /**
     * Host suffixes checked by isTrustedHost. Each begins with a dot, so x.example.com matches
     * .example.com but example.com itself does not.
     */
    private static final List domainWhitelist = new ArrayList();
    static {
        domainWhitelist.add(".evmerel.com");
        domainWhitelist.add(".vivo.com");
        domainWhitelist.add(".vivo.com.cn");
        domainWhitelist.add(".vivoglobal.com");
        domainWhitelist.add(".vmic.xyz");
        domainWhitelist.add(".vivo.xyz");
    }

    /**
     * 将前端传递的json串转化为模型，从中获取上报数据和通用参数开关；向模型中添加通用参数之后再转成json。
     *
     * @param context 上下文
     * @param data 上报的模型json
     * @param jsArgs js透传参数，包含通用参数开关项等
     * @return 新的数据模型的json串
     */
    public static String packWithCommonParams(final Context context, final String data,
                                              final String jsArgs) {
        if (context == null || TextUtils.isEmpty(data)) {
            return null;
        }

        final ArrayList params;
        try {
            // jsArgs must be a JSON array of strings. Any parse failure lands in the catch below
            // and returns null, as does an empty array.
            final JSONArray jsArray = new JSONArray(jsArgs);
            if (jsArray.length() == 0) {
                LogUtil.d(logTag, "js args is null, return!");
                return null;
            }
            params = new ArrayList<String>();
            String param;
            for (int i = 0; i < jsArray.length(); i++) {
                param = jsArray.optString(i);
                if (param != null) {
                    params.add(param);
                }
            }
        } catch (Exception e) {
            LogUtil.e(logTag, "add common params exception!", e);
            return null;
        }

        try {
            // A payload that is not a JSON object comes back unchanged, so it is still wrapped
            // with version 4 but without common parameters.
            final String postData = addDeviceParams(data, params);
            final JSONObject json = new JSONObject();

            // The payload is stored as a string value, not a nested object, e.g.
            // {"data":"{...}","ver":"4"}.
            json.put("data", postData);
            json.put("ver", "4");

            return json.toString();
        } catch (Exception e) {
            LogUtil.e(logTag, "js handle data error", e);
            return null;
        }
    }

    /**
     * Called by both web bridges. A null url, meaning no bound web view, fails the host check and
     * takes the version 1 path.
     */
    public static String packJsPost(String url, String postData, String jsTransParams) {
        if (postData == null) {
            return null;
        }

        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(logTag, "js origin args:" + jsTransParams);
        }

        if (isTrustedHost(url)) {
            TrackerConfigImpl trackerConfig = TrackerConfigImpl.getInstance();
            if (trackerConfig == null) {
                return null;
            }
            return packWithCommonParams(trackerConfig.getContext(), postData, jsTransParams);
        } else {
            return packPostData(postData);
        }
    }

    /**
     * Merges common parameters into a JSON-object payload. cmnParams goes to fillCommonParams and
     * is also scanned for entries containing "#@#". Every marker is removed from such an entry and
     * the rest picks an identifier, so "#@#did" sets did. Empty or non-object data, or any
     * exception, returns data unchanged.
     */
    public static String addDeviceParams(String data, ArrayList cmnParams) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(data);
        } catch (Exception e) {
            // nothing
        }
        if (dataJson == null) {
            return data;
        }

        try {
            PostEventDataDto postEventDataDto = new PostEventDataDto();
            final String moduleId = PackageUtil.getMyModuleId(TrackerConfigImpl.getInstance().getContext());
            final VersionInfo moduleInfo = ModuleInfoUtil.getVersionInfo(moduleId);
            final String myModuleId = ModuleIdHelper.resolve(moduleId);
            ModuleInfoUtil.fillCommonParams(postEventDataDto, myModuleId, moduleInfo, cmnParams);
            for (Object obj : cmnParams) {
                String param = (String) obj;
                if (param.contains("#@#")) {
                    // Names not listed are ignored. Both asid and guid are written through
                    // setGuid, so when both appear the later entry in cmnParams decides the value.
                    switch (param.replace("#@#", "")) {
                        case "e":
                            postEventDataDto.setE(IdentifierManager.getInstance().getEmmcid());
                            break;
                        case "did":
                            postEventDataDto.setDid(IdentifierManager.getInstance().getDid());
                            break;
                        case "asid":
                            postEventDataDto.setGuid(IdentifierManager.getInstance().getAsid());
                            break;
                        case "guid":
                            postEventDataDto.setGuid(IdentifierManager.getInstance().getGuid());
                            break;
                        case "gaid":
                            postEventDataDto.setGaid(IdentifierManager.getInstance().getGaid());
                            break;
                        case "aaid":
                            postEventDataDto.setAaid(IdentifierManager.getInstance().getAaid());
                            break;
                        case "oaid":
                            postEventDataDto.setOaid(IdentifierManager.getInstance().getOaid());
                            break;
                        case "vaid":
                            postEventDataDto.setVaid(IdentifierManager.getInstance().getVaid());
                            break;
                        case "sn":
                            postEventDataDto.setSn(IdentifierManager.getInstance().getSn());
                            break;
                    }
                }
            }
            // 不需要的参数
            postEventDataDto.setMvn(null);
            postEventDataDto.setMvc(null);
            postEventDataDto.setMid(null);
            postEventDataDto.setTr(null);
            postEventDataDto.setCm(null);
            postEventDataDto.setAdro(null);
            // An empty serialisation yields null, unlike the other failures, which keep the
            // original data.
            String postEventDataDtoText = JsonUtil.postEventDataDto2json(postEventDataDto);
            if (TextUtils.isEmpty(postEventDataDtoText)) {
                LogUtil.e(logTag, " js postEvent error");
                return null;
            }

            // The block is nested as an object under "vcodesdk", replacing any existing key of
            // that name.
            dataJson.put("vcodesdk", new JSONObject(postEventDataDtoText));
            return dataJson.toString();
        } catch (Exception e) {
            LogUtil.e(logTag, "add common params exception.", e);
        }
        // Reached only after an exception, so the report can still be sent without common
        // parameters.
        return data;
    }

    /** Runs read on the main thread, where a web view answers, and waits for its result. */
    static String readOnUiThread(Callable<String> read) {
        FutureTask<String> task = new FutureTask<String>(read);
        // Runs inline when already on the main thread, because posting there and then blocking in
        // get() would wait on a task that can never start.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        try {
            return task.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored. A failed read also yields null, which packJsPost
            // treats like an unlisted host.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            return null;
        }
    }

    /**
     * True only when the URL parses to a non-null host that ends with a listed suffix; the scheme,
     * port and path are ignored.
     */
    public static boolean isTrustedHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (Object obj : domainWhitelist) {
            String domain = (String) obj;
            if (host.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Envelope for unlisted hosts: the payload unchanged under "data" with version "1", or null on
     * a JSON error.
     */
    public static String packPostData(String postData) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", postData);
            json.put("ver", "1");
            return json.toString();
        } catch (JSONException e) {
            LogUtil.e(logTag, "pack post string error." + e.getMessage());
            return null;
        }
    }
}
