/*
 * Loads a tip list for a cross-scene page and turns it into a result that marks which tip to show.
 * loadData hands fetchTipsInBackground to the shared executor. That method asks DataRepository for
 * data using the request type and parameters held in the base class's states, then posts the
 * response to dataHolder. parseResponse casts the payload to a tip list and passes it to
 * buildCrossSceneResponse, which reads the cross-scene flags from bundleState.
 */
package app.tips.viewmodel;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.RequestType;
import com.vivo.mvvm.common.Constants.ResponseStatus;

import app.data.DataRepository;
import result.Result;
import app.response2.ResponseInfo;
import app.result.ResultBuilder;
import app.viewmodel.BaseDataRequestViewModel;

import java.util.ArrayList;
import java.util.Map;

public class CrossSceneTipsRequestViewModel extends BaseDataRequestViewModel {
    private static final String TAG = "CrossSceneTipsRequestViewModel";

    private void fetchTipsInBackground() {
        app.response2.Result response = DataRepository.getInstance().requestData((RequestType) this.requestTypeState.get(), (Map) this.paramsState.get());
        LogUtils2.logInfo(TAG, "requestDateInfo postValue.");
        // Posted from the pool thread that runs this method.
        this.dataHolder.postValue(response);
    }

    @Override
    public Result parseResponse(Object dataList) {
        return buildCrossSceneResponse((ArrayList<SingleTip>) dataList);
    }

    @Override
    public void loadData() {
        LogUtils2.logInfo(TAG, "requestDataInfo");
        ThreadPoolUtil.getExecutor().execute(() -> fetchTipsInBackground());
    }


    public Result buildCrossSceneResponse(ArrayList<SingleTip> list) {
        Bundle bundle = (Bundle) this.bundleState.get();
        if (bundle != null) {
            boolean beforeCross = bundle.getBoolean("is_before_cross_scene");
            int crossSceneId = bundle.getInt("cross_scene_id");
            LogUtils2.logInfo(TAG, "beforeCross:" + beforeCross + "   crossSceneId:" + crossSceneId);
            // Bundle.getInt returns 0 for a missing key, so -1 is caught only when it was stored
            // explicitly; a missing id goes on as scene 0.
            if (crossSceneId == -1) {
                LogUtils2.logInfo(TAG, "normalPageIntent error.  crossSceneId is null");
                return Result.ofRequest(new ResponseInfo(ResponseStatus.TYPE_NETWORK_NOT_SERVE));
            }
            int currentTipId = -1;
            if (list != null && !list.isEmpty()) {
                // An empty list has no edge tips, so currentTipId stays -1 for it.
                SingleTip firstTip = list.get(0);
                SingleTip lastTip = list.get(list.size() - 1);
                // Example: beforeCross true, crossSceneId 4, and tips with scenes [4,4,4] and ids
                // [10,11,12] give currentTipId 12. With beforeCross false, the last tip's scene is
                // checked and id 10 is taken. If the checked tip's scene differs, currentTipId
                // stays -1.
                if (beforeCross && firstTip.getSceneId() == crossSceneId) {
                    currentTipId = lastTip.getId();
                } else if (!beforeCross && lastTip.getSceneId() == crossSceneId) {
                    currentTipId = firstTip.getId();
                }
            }
            return ResultBuilder.buildCrossSceneResult(list, currentTipId, crossSceneId, beforeCross);
        }
        // A null bundle gives the same not-serve result as a -1 scene id.
        return Result.ofRequest(new ResponseInfo(ResponseStatus.TYPE_NETWORK_NOT_SERVE));
    }
}
