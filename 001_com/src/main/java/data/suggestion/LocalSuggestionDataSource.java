/*
 * Answers suggestion requests from the cache alone, deciding by whether an entry exists, whether
 * it has expired and whether the network is available. The status in the returned Result tells the
 * caller which case applied. Success is true only when cached data is handed back as usable.
 */
package data.suggestion;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.Map;

import cache.CacheRequest;
import tips.request.RequestFactory;
import app.net.CustomRequestHelper;
import app.response2.ResponseInfo;
import app.response2.Result;

public class LocalSuggestionDataSource implements RequestFactory {

    @Override
    public Result createRequest(Constants.RequestType type, Map params) {
        LogUtils2.logInfo("LocalSuggestionDataSource", "getDataInfo");
        SuggestionInfo data = null;
        // Default status; every branch below replaces it.
        ResponseInfo response = new ResponseInfo(Constants.ResponseStatus.TYPE_DEFAULT, false);
        CacheRequest request = new CacheRequest(type, params);
        if (!CustomRequestHelper.hasCache(request.getNetworkName(), request.getCacheKey())) {
            LogUtils2.logInfo("LocalSuggestionDataSource", "has no cache.");
            response = new ResponseInfo(Constants.ResponseStatus.TYPE_NO_CACHE, false);
        } else if (CustomRequestHelper.isCacheExpired(request.getNetworkName(), request.getCacheKey())) {
            LogUtils2.logInfo("LocalSuggestionDataSource", "cache expired.");
            // An expired cache is returned only while offline. Online, no data is returned, so the
            // caller fetches fresh data.
            if (NetUtils.getInstance().isNetworkAvailable()) {
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_EXPIRED_CACHE, false);
            } else {
                LogUtils2.logInfo("LocalSuggestionDataSource", "net unavailable. return cache");
                data = request.getSuggestionInfo();
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_CACHE, true);
            }
        } else {
            data = request.getSuggestionInfo();
            LogUtils2.logInfo("LocalSuggestionDataSource", "has cache. return cache");
            response = new ResponseInfo(Constants.ResponseStatus.TYPE_CACHE, true);

            // For TYPE_TIPS_WITH_SCENE_ID a fresh cache still ends with TYPE_ERROR_CACHE and
            // success false, although the cached data stays in the Result.
            if (type == Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID) {
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_ERROR_CACHE, false);
            }
        }

        return new Result(data, response);
    }
}
