/*
 * Cacheable request for suggestions by entryIds, which also form the id part of its cache key;
 * load only reports app info, and results are not filtered.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants.RequestType;

import java.util.Map;

import app.tips.TipsReporter;

/**
 * Request for suggestions by a list of entryIds.
 */
public abstract class SuggestionListRequest extends BaseRequest {
    public SuggestionListRequest(RequestType requestType, Map map) {
        super(requestType, map);
    }

    @Override
    public String getUrl() {
        return NetUtils.getInstance().getAdviceInfoUrl();
    }

    @Override
    public void load() {
        TipsReporter.getInstance().reportAppInfo();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public ResultFilter getFilter() {
        return null;
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.TYPE_TIPS_WITH_SUGGESTION_LIST;
    }

    @Override
    protected String getParamKey() {
        // CategoryListRequest uses the same key, but the two request types keep their cache keys
        // apart.
        return "entryIds";
    }
}
