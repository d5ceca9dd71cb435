/*
 * Picks the request class for a request type. createAllRequests builds one candidate of each of
 * six request classes with the same type and parameters, and createTipsRequest returns the first
 * whose matchesType is true. The list order therefore decides which class wins when more than one
 * matches. When none match, the parameters are logged and null is returned, so callers must handle
 * null.
 */
package tips.request2;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.common.Constants;

import tips.request.BaseRequest;

import java.util.ArrayList;
import java.util.Map;

public abstract class TipsRequestFactory {
    public static BaseRequest createTipsRequest(Constants.RequestType requestType, Map<String, String> extraParams) {
        ArrayList<BaseRequest> requests = createAllRequests(requestType, extraParams);
        for (BaseRequest request : requests) {
            if (request.matchesType()) {
                return request;
            }
        }
        // Each parameter is then logged as key:value; a null map logs only this header line.
        LogUtils2.logInfo("RemoteTipsRequestFactory", "createTipsRequest error map:");
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                LogUtils2.logInfo("RemoteTipsRequestFactory", key + ":" + extraParams.get(key));
            }
        }
        return null;
    }

    /**
     * All six candidates are built on every call even though only one is returned.
     */
    private static ArrayList<BaseRequest> createAllRequests(Constants.RequestType requestType, Map<String, String> extraParams) {
        ArrayList<BaseRequest> requests = new ArrayList<>();
        requests.add(new BannerTipsRequest(requestType, extraParams));
        requests.add(new ImageTipsRequest(requestType, extraParams));
        requests.add(new VideoTipsRequest(requestType, extraParams));
        requests.add(new ArticleTipsRequest(requestType, extraParams));
        requests.add(new CategoryTipsRequest(requestType, extraParams));
        requests.add(new PopupTipsRequest(requestType, extraParams));
        return requests;
    }
}
