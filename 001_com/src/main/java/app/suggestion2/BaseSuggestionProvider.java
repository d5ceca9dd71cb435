/*
 * Base for suggestion sources: keeps its own copy of the request parameters, builds a cache key
 * from the request type and the brand identifier parameter, and forwards getSuggestionInfo to
 * whatever provider a subclass returns.
 */
package app.suggestion2;

import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSuggestionProvider implements SuggestionProvider {

    protected final HashMap<String, String> params = new HashMap<>();
    private Constants.RequestType requestType = Constants.RequestType.DEFAULT;

    /**
     * The map is copied, so later changes to the caller's map do not reach this provider; a null
     * map leaves the parameters empty.
     */
    public BaseSuggestionProvider(Constants.RequestType requestType, Map<String, String> params) {
        this.requestType = requestType;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    private String getIdentifierValue() {
        return params.get(getIdentifierKey());
    }

    @Override
    public SuggestionInfo getSuggestionInfo() {
        if (getProvider() != null) {
            return getProvider().getSuggestionInfo();
        }
        return null;
    }

    /**
     * Uses getRequestType rather than the stored field. With brandIdentifier set to abc the key
     * ends in _abc; a missing value ends it in _null.
     */
    public String getCacheKey() {
        return getRequestType() + "_"
                + getIdentifierValue();
    }

    public abstract SuggestionProvider getProvider();

    protected Constants.RequestType getRequestType() {
        return Constants.RequestType.TYPE_SUGGESTION_WITH_BRAND_IDENTIFIER;
    }

    protected String getIdentifierKey() {
        return "brandIdentifier";
    }

    public String getNetworkName() {
        return NetUtils.getInstance().getAdviceListUrl();
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
