/*
 * Fetches suggestion info over the network and wraps it in a Result with a status. With no
 * connection it returns at once, without making a request. Otherwise the request runs, but its
 * result is used only when a base URL for "suggestion_request" is set. A null response sends an
 * error report carrying the request, app and metadata details.
 */
package data.suggestion;

import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.FfpmReporter;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.HashMap;
import java.util.Map;

import tips.request.RequestFactory;
import app.net.ResponseParser;
import suggestion.request.SuggestionRequest;
import app.response2.ResponseInfo;
import app.response2.Result;

public class RemoteSuggestionDataSource implements RequestFactory {

    /**
     * Merges request params with report params, then app and metadata info; later puts overwrite
     * earlier keys. "vaid" is removed after all merging, so it is dropped from either source.
     */
    private void logRequestError(Map params) {
        Map<String, String> errorParams = new HashMap<>();
        errorParams.putAll(params);
        errorParams.putAll(ViewUtils.getReportParams());
        errorParams.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        errorParams.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        errorParams.remove("vaid");
        FfpmReporter.reportPageEvent("", errorParams.toString());
    }

    @Override
    public Result createRequest(Constants.RequestType type, Map params) {
        SuggestionInfo data = null;
        ResponseInfo response;
        if (!NetUtils.getInstance().isConnected()) {
            response = new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_CONNECTED, false);
        } else {
            SuggestionInfo info = new SuggestionRequest(type, params).getSuggestionInfo();
            // The request has already run here; with an empty base URL its result is discarded and
            // data stays null.
            if (TextUtils.isEmpty(ResponseParser.getBaseUrl("suggestion_request"))) {
                LogUtils2.logInfo("RemoteSuggestionDataSource", "getDataInfo baseurl null");
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_SERVE, false, "remote getSuggestionInfo error. info is invalid");
            } else {
                if (info == null) {
                    LogUtils2.logInfo("RemoteSuggestionDataSource", "getDataInfo null");
                    logRequestError(params);
                    response = new ResponseInfo(Constants.ResponseStatus.TYPE_SERVER_ERROR, false, "remote getTipsInfo error. list size is null");
                } else {
                    LogUtils2.logInfo("RemoteSuggestionDataSource", "getDataInfo succeed");
                    response = new ResponseInfo(Constants.ResponseStatus.TYPE_DEFAULT, true);
                }
                // Assigned in both inner cases, so a null fetch returns a null payload with
                // TYPE_SERVER_ERROR.
                data = info;
            }
        }

        return new Result(data, response);
    }
}
