/*
 * Request for category entries keyed by entryIds. It is never cached and asks for details, and its
 * load sends a report event instead of fetching data.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FfpmReporter;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for category data by a list of entryIds.
 */
public abstract class CategoryListRequest extends BaseRequest {
    public CategoryListRequest(RequestType requestType, Map map) {
        super(requestType, map);
    }

    @Override
    public boolean requiresDetails() {
        return true;
    }

    @Override
    public String getUrl() {
        return NetUtils.getInstance().getFunctionInfoUrl();
    }

    @Override
    public void load() {
        // Merge order matters: report parameters override request parameters with the same key,
        // and then app and meta info are added.
        Map map = new HashMap();
        map.putAll(this.params);
        map.putAll(ViewUtils.getReportParams());
        map.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
        map.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
        // Removed after every merge, so "vaid" is dropped whichever source supplied it.
        map.remove("vaid");
        // The event payload is the merged map's toString form.
        FfpmReporter.reportReasonEvent("10036_17_1", "category_list", map.toString());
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
        return RequestType.TYPE_CATEGORY_WITH_ID_LIST;
    }

    @Override
    protected String getParamKey() {
        return "entryIds";
    }
}
