/*
 * Fetches tips for one request: getList merges the request's params with report and app info,
 * picks one of three fetch shapes from the request's flags, and passes the gathered list to the
 * request's own filter. The request is fixed at construction and may be null.
 */
package app.tips.request;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.bean.SingleTip;

import app.net.CustomRequestHelper;
import app.net.ResponseParser;

import tips.request.BaseRequest;
import tips.request.ResultProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TipsRequestExecutor implements ResultProvider {

  /**
   * When null, getList returns null without fetching anything.
   */
  private final BaseRequest request;

  public TipsRequestExecutor(BaseRequest request) {
    this.request = request;
  }

  /**
   * Later puts overwrite earlier ones, so on a shared key report params beat request params, and
   * appInfo and metaDataInfo beat both.
   */
  private Map buildRequestParams(BaseRequest baseRequest) {
    AppInfoUtils.loadAppData("tips_request");
    Map requestParams = new HashMap();
    if (baseRequest != null) {
      requestParams.putAll(baseRequest.getParams());
    }
    Map reportParams = ViewUtils.getReportParams();
    requestParams.putAll(reportParams);
    requestParams.put("appInfo", AppInfoUtils.getAppInfo(TipsApplication.getInstance()));
    requestParams.put("metaDataInfo", AppInfoUtils.getMetaInfo(TipsApplication.getInstance()));
    return requestParams;
  }

  @Override
  public ArrayList getList() {
    BaseRequest request = this.request;
    if (request == null) {
      return null;
    }

    // Drops any cached entry for this url and cache key before the fetch below.
    CustomRequestHelper.removeCache(request.getUrl(), request.getCacheKey());
    Map baseRequest = buildRequestParams(request);
    ArrayList result;
    // Cacheable requests parse the response as a list of SingleTip; all three branches pass the
    // same cache_with_age option with age 1800 and the request's cache key.
    if (request.isCacheable()) {
      result = (ArrayList) ResponseParser.requestList(baseRequest, "tips_request", request.getUrl(), SingleTip.class, new String[]{"cache_with_age", String.valueOf(1800L), request.getCacheKey()});
    } else {
      result = new ArrayList();
      // Non-cacheable requests yield either a category's entries or at most one tip; a null parse
      // leaves the list empty rather than null.
      if (request.requiresDetails()) {
        CategoryInfo categoryInfo = (CategoryInfo) ResponseParser.fetchObject(baseRequest, "tips_request", request.getUrl(), CategoryInfo.class, new String[]{"cache_with_age", String.valueOf(1800L), request.getCacheKey()});
        if (categoryInfo != null) {
          result.addAll(categoryInfo.getEntryInfoList());
        }
      } else {
        SingleTip singleTip = (SingleTip) ResponseParser.fetchObject(baseRequest, "tips_request", request.getUrl(), SingleTip.class, new String[]{"cache_with_age", String.valueOf(1800L), request.getCacheKey()});
        if (singleTip != null) {
          result.add(singleTip);
        }
      }
    }
    // The filter receives the list even when it is empty.
    return request.applyFilter(result);
  }
}
