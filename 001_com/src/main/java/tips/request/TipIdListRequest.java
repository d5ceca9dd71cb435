/*
 * Cacheable request for tips by a list of linkIds, whose value forms the id part of the cache key;
 * load only reports app info, and results are not filtered.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants.RequestType;

import java.util.Map;

import app.tips.TipsReporter;

/**
 * Request for tips by a list of linkIds.
 */
public abstract class TipIdListRequest extends BaseRequest {
    public TipIdListRequest(RequestType requestType, Map map) {
        super(requestType, map);
    }

    @Override
    public String getUrl() {
        return NetUtils.getInstance().getContentListUrl();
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
        return RequestType.TYPE_TIPS_WITH_ID_LIST;
    }

    @Override
    protected String getParamKey() {
        // The linkIds value must be a String, because getIdParam casts it when the cache key is
        // built.
        return "linkIds";
    }
}
