package cache;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.Map;

import app.net.CustomRequestHelper;
import app.net.ResponseParser;
import app.suggestion2.BaseSuggestionProvider;
import app.suggestion2.SuggestionProvider;

/**
 * The suggestion request answered from the cached response only: same address and cache key as
 * SuggestionRequest, the stored body decrypted and parsed the way the network answer is. Gives
 * null when nothing usable is cached.
 */
public class CacheRequest extends BaseSuggestionProvider {

    public CacheRequest(Constants.RequestType requestType, Map extras) {
        super(requestType, extras);
    }

    @Override
    public SuggestionProvider getProvider() {
        return () -> {
            // Expiry is ignored: a stale body is still returned.
            String rawData = CustomRequestHelper.getCacheIgnoreExpiry(getNetworkName(), getCacheKey());
            // No cached body gives null before any decrypting.
            if (rawData == null) {
                return null;
            }
            String decrypted = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext())
                    .decryptSafely(rawData);
            // The parsed object is cast to SuggestionInfo, the class asked of parseData.
            return (SuggestionInfo) ResponseParser.parseData(decrypted, "suggestion_request", SuggestionInfo.class);
        };
    }
}
