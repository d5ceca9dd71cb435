/*
 * Request for a single tip by tipId that reports itself as not cacheable, unlike the list and
 * scene requests; load only reports app info.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants.RequestType;

import java.util.Map;

import app.tips.TipsReporter;

/**
 * Request for a single tip by tipId.
 */
public abstract class TipIdRequest extends BaseRequest {
    public TipIdRequest(RequestType requestType, Map map) {
        super(requestType, map);
    }

    @Override
    public String getUrl() {
        return NetUtils.getInstance().getTipsByIdUrl();
    }

    @Override
    public void load() {
        TipsReporter.getInstance().reportAppInfo();
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public ResultFilter getFilter() {
        return null;
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.TYPE_TIPS_WITH_ID;
    }

    @Override
    protected String getParamKey() {
        // getIdParam reads this key, so a request without tipId gets a cache key ending in
        // "_null".
        return "tipId";
    }
}
