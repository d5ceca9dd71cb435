/*
 * Combines the cache source and the network source behind one shared RequestFactory, reached
 * through getInstance. The caller receives the Result of whichever source answered.
 */
package data.suggestion;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.common.Constants;

import java.util.Map;

import tips.request.RequestFactory;
import app.response2.Result;

public final class SuggestionRepository implements RequestFactory {

    private final RequestFactory remoteSource = new RemoteSuggestionDataSource();
    private final RequestFactory localSource = new LocalSuggestionDataSource();

    private SuggestionRepository(){

    }

    public static SuggestionRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs on a pool thread, and the remote Result is not returned anywhere here.
     */
    private void refreshRemote(Constants.RequestType type, Map data) {
        LogUtils2.logInfo("SuggestionRepository", "return from cache. refresh from remote data.");
        remoteSource.createRequest(type, data);
    }

    @Override
    public Result createRequest(Constants.RequestType type, Map params) {
        Result result;
        // 先从本地数据源获取结果，命中缓存时在后台刷新远程数据
        result = localSource.createRequest(type, params);
        // A hit needs both success and a non-null payload. Any other local outcome falls through
        // to a remote request on the calling thread. Examples are no cache, an expired cache while
        // online, or a scene-id request.
        if (result.getResponse().isSuccess() && result.getPayload() != null) {
            ThreadPoolUtil.getExecutor().execute(() -> {
                this.refreshRemote(type, params);
            });
        } else {
            result = remoteSource.createRequest(type, params);
            LogUtils2.logInfo("SuggestionRepository", "return remote data.");
        }
        return result;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static abstract class SingletonHolder {
        private static final SuggestionRepository INSTANCE = new SuggestionRepository();
    }
}
