/*
 * Fetches suggestion data for one BaseSuggestionProvider. getSuggestionInfo drops the cache entry
 * stored under the provider's network name and cache key, builds the request parameters, and asks
 * ResponseParser for a SuggestionInfo using a cache-with-age strategy. A null provider gives null
 * without any request.
 */
package suggestion.request;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.HashMap;
import java.util.Map;

import app.net.CustomRequestHelper;
import app.net.ResponseParser;
import app.suggestion2.BaseSuggestionProvider;
import app.suggestion2.SuggestionProvider;

public class SuggestionRequestHandler implements SuggestionProvider {

    private final BaseSuggestionProvider provider;

    public SuggestionRequestHandler(BaseSuggestionProvider provider) {
        this.provider = provider;
    }

    /**
     * Later puts override earlier keys: report parameters replace provider parameters of the same
     * name, and appInfo and metaDataInfo replace both.
     */
    private Map buildRequestParams(BaseSuggestionProvider provider) {
        AppInfoUtils.loadAppData("suggestion_request");
        Map params = new HashMap();
        if (provider != null) {
            params.putAll(provider.getParams());
        }
        params.putAll(ViewUtils.getReportParams());
        params.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        params.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        return params;
    }

    @Override
    public SuggestionInfo getSuggestionInfo() {
        BaseSuggestionProvider provider = this.provider;
        if (provider == null) {
            return null;
        }
        CustomRequestHelper.removeCache(provider.getNetworkName(), provider.getCacheKey());
        final Map params = buildRequestParams(provider);
        final String networkKey = provider.getNetworkName();
        // The strategy value is passed as text, here "1800", alongside the "cache_with_age" mode.
        final String cacheStrategy = String.valueOf(1800);
        SuggestionInfo suggestionInfo = (SuggestionInfo) ResponseParser.fetchObject(params,
                "suggestion_request", networkKey, SuggestionInfo.class,
                "cache_with_age", cacheStrategy, provider.getCacheKey());
        return suggestionInfo;
    }
}
