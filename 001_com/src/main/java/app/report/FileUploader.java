/*
 * Checks the module id and byte size, then sends the bytes through a VcodeUploadRequest. Its
 * SessionReporter turns each reply into an UploadCallback result: onSuccess with the uri read from
 * "data", or onError with a numeric code.
 */
package app.report;

import com.vivo.vcodecommon.RuleUtil;

import net.ralmero.SessionReporter;

import org.json.JSONObject;

public abstract class FileUploader {
    public static void upload(String moduleId, String filePath, byte[] bytes, String password, UploadCallback uploadCallback) {
        // With no callback there is nowhere to report, so nothing is checked or sent.
        if (uploadCallback == null) {
            return;
        }

        // bytes is null-checked before bytes.length is read; any rejected input reports code 6 and
        // no request is built.
        if (!RuleUtil.isLegalModuleId(moduleId) || bytes == null || !RuleUtil.isLegalFileSize(bytes.length)) {
            uploadCallback.onError(6);
            return;
        }

        VcodeUploadRequest request = new VcodeUploadRequest(moduleId, filePath, bytes, password, new SessionReporter() {
            @Override
            public void report(Object obj) {
                JSONObject jsonObject = (JSONObject) obj;
                handleResponse(jsonObject);
            }

            @Override
            public void report(int code, String msg) {
                // Request-level failures pass their own code through unchanged.
                uploadCallback.onError(code);
            }

            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    uploadCallback.onError(-1);
                    return;
                }
                String fileUri = jsonObject.optString("data");
                // A uri that fails RuleUtil's check reports code 1.
                if (RuleUtil.isLegalFileUri(fileUri)) {
                    uploadCallback.onSuccess(fileUri);
                } else {
                    uploadCallback.onError(1);
                }
            }
        });
        request.execute();
    }
}
