/*
 * Cacheable request for cold-boot tips whose load only reports app info. Its id parameter is read
 * from the entry under an empty key, so the second part of the cache key is that entry's value, or
 * null when the map lacks it.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants.RequestType;

import java.util.Map;

import app.tips.TipsReporter;

/**
 * Request for tips on cold boot.
 */
public abstract class ColdBootTipsRequest extends BaseRequest {
    public ColdBootTipsRequest(RequestType requestType, Map map) {
        super(requestType, map);
    }

    @Override
    public String getUrl() {
        return NetUtils.getInstance().getColdBootUrl();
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
        return RequestType.TYPE_TIPS_WITH_COLD_BOOT;
    }

    @Override
    protected String getParamKey() {
        return "";
    }
}
