/*
 * Picks the request class for a type and params map by building one candidate of each kind and
 * returning the first whose matchesType is true, or null after logging every param when none
 * match.
 */
package app.tips.request;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.common.Constants;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import tips.request.BaseRequest;

/**
 * description: tips request 工厂类
 */
public abstract class TipsRequestFactory {

  /**
   * 创建请求，遍历列表找到第一个匹配的请求
   */
  public static BaseRequest createTipsRequest(Constants.RequestType requestType, Map paramsMap) {
    // All six candidates are built up front from the same type and map, although only one is
    // returned.
    ArrayList<BaseRequest> baseRequests = createRequestCandidates(requestType, paramsMap);
    for (BaseRequest request : baseRequests) {
      if (request.matchesType()) {
        return request;
      }
    }
    LogUtils2.logInfo("RemoteTipsRequestFactory", "createTipsRequest error map:");
    // A null map is allowed here; then only the header line is logged.
    if (paramsMap != null) {
      Set<String> keys = paramsMap.keySet();
      for (String key : keys) {
        LogUtils2.logInfo("RemoteTipsRequestFactory", key + ":" + paramsMap.get(key));
      }
    }
    return null;
  }

  // 按这里的顺序匹配
  private static ArrayList createRequestCandidates(Constants.RequestType requestType, Map paramsMap) {
    ArrayList list = new ArrayList();
    list.add(new DefaultTipsRequest(requestType, paramsMap));
    list.add(new CachedTipsRequest(requestType, paramsMap));
    list.add(new AggregatedTipsRequest(requestType, paramsMap));
    list.add(new CategoryTipsRequest(requestType, paramsMap));
    list.add(new ListTipsRequest(requestType, paramsMap));
    list.add(new FallbackTipsRequest(requestType, paramsMap));
    return list;
  }
}
