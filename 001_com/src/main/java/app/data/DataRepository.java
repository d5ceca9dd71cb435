/*
 * Answers tips requests cache first. requestData asks requestLocal, which sorts the cache state
 * into a ResponseInfo status. When that status reports success with a payload, the cached list is
 * returned at once and requestRemote runs on the shared executor, with its Result dropped.
 * Otherwise requestRemote runs on the calling thread and its Result is returned. The instance
 * holds no state, so concurrent calls share nothing here.
 */
package app.data;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.common.Constants;

import java.util.ArrayList;
import java.util.Map;

import app.net.CustomRequestHelper;
import app.response2.ResponseInfo;
import app.response2.Result;
import tips.request.BaseRequest;

/**
 * Cache-first repository for tips: a request is answered from the cached response when one is
 * usable (and refreshed from the network in the background), otherwise fetched from the network.
 * The local requests come from tips.request2's factory, the remote ones from app.tips.request's.
 * Singleton through the holder idiom.
 */
public final class DataRepository {
    private static final String TAG = "DataRepository";

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and
        // once, guarded by JVM class initialization.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Blocking; call it off the main thread.
     */
    public Result requestData(Constants.RequestType type, Map params) {
        Result result = requestLocal(type, params);
        // Success means a fresh cache, or an expired one while the network is down. The scene id,
        // no-cache and expired-but-online cases all report failure and fall through to the
        // network.
        if (result.getResponse().isSuccess() && result.getPayload() != null) {
            LogUtils2.logInfo(TAG, "return from cache. refresh from remote data.");
            // The caller never sees this refresh's outcome.
            ThreadPoolUtil.getExecutor().execute(() -> requestRemote(type, params));
        } else {
            result = requestRemote(type, params);
            LogUtils2.logInfo(TAG, "return remote data.");
        }
        return result;
    }

    private Result requestLocal(Constants.RequestType type, Map params) {
        BaseRequest request = tips.request2.TipsRequestFactory.createTipsRequest(type, params);
        // No local request exists for this type; reporting failure sends requestData on to the
        // network.
        if (request == null) {
            return new Result(null, new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_SERVE, false));
        }
        ArrayList data = null;
        ResponseInfo response;
        if (!CustomRequestHelper.hasCache(request.getUrl(), request.getCacheKey())) {
            LogUtils2.logInfo(TAG, "has no cache.");
            response = new ResponseInfo(Constants.ResponseStatus.TYPE_NO_CACHE, false);
        } else if (CustomRequestHelper.isCacheExpired(request.getUrl(), request.getCacheKey())) {
            LogUtils2.logInfo(TAG, "cache expired.");
            // An expired cache is used only while the network is unavailable; online it reports
            // failure and the network answers instead.
            if (NetUtils.getInstance().isNetworkAvailable()) {
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_EXPIRED_CACHE, false);
            } else {
                LogUtils2.logInfo(TAG, "net unavailable. return cache");
                data = request.getList();
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_CACHE, true);
            }
        } else {
            data = request.getList();
            LogUtils2.logInfo(TAG, "has cache. return cache");
            response = new ResponseInfo(Constants.ResponseStatus.TYPE_CACHE, true);
            // Requests by scene id always go to the network as well; the cached payload stays
            // attached.
            if (type == Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID) {
                // Because this status reports failure, requestData replaces the whole Result with
                // the one requestRemote returns.
                response = new ResponseInfo(Constants.ResponseStatus.TYPE_ERROR_CACHE, false);
            }
        }
        return new Result(data, response);
    }

    private Result requestRemote(Constants.RequestType type, Map params) {
        // Offline this returns at once. A background refresh of an offline cache hit therefore
        // ends here.
        if (!NetUtils.getInstance().isConnected()) {
            return new Result(null, new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_CONNECTED, false));
        }
        BaseRequest request = app.tips.request.TipsRequestFactory.createTipsRequest(type, params);
        if (request == null) {
            return new Result(null, new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_SERVE, false,
                    "no request for type " + type));
        }
        ArrayList data = request.getList();
        // Both null and an empty list count as a server error.
        if (data == null || data.isEmpty()) {
            LogUtils2.logInfo(TAG, "requestData empty");
            // Each request reports its own failure event.
            request.load();
            return new Result(null, new ResponseInfo(Constants.ResponseStatus.TYPE_SERVER_ERROR, false,
                    "remote getTipsInfo error. list size is null"));
        }
        LogUtils2.logInfo(TAG, "requestData succeed");
        return new Result(data, new ResponseInfo(Constants.ResponseStatus.TYPE_DEFAULT, true));
    }

    private static abstract class SingletonHolder {
        private static final DataRepository INSTANCE = new DataRepository();
    }
}
