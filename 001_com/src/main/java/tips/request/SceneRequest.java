/*
 * Cacheable request for the tips of one sceneId, which also forms the id part of its cache key;
 * load only reports app info.
 */
package tips.request;

import filter.ResultFilter;

import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.common.Constants.RequestType;

import java.util.Map;

import app.tips.TipsReporter;
import scene.SceneFilter;

/**
 * Request for tips by sceneId.
 */
public abstract class SceneRequest extends BaseRequest {
    public SceneRequest(RequestType requestType, Map map) {
        super(requestType, map);
    }

    @Override
    public String getUrl() {
        return NetUtils.getInstance().getSceneTipsUrl();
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
        // A SceneFilter is used only when sceneType is the string "5"; a missing or different
        // value gives no filter, and each call builds a new filter.
        return String.valueOf(5).equals(getParam("sceneType")) ? new SceneFilter() : null;
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.TYPE_TIPS_WITH_SCENE_ID;
    }

    @Override
    protected String getParamKey() {
        return "sceneId";
    }
}
