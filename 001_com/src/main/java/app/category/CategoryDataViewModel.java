/*
 * Fetches category data off the main thread and turns the returned list into a page result.
 * loadData hands requestData to the shared executor, which reads the request type and params
 * states, calls DataRepository synchronously and posts the response to dataHolder. parseResponse
 * then casts the payload to a list, and createPageResult merges it into a copy of the stored
 * argument bundle.
 */
package app.category;

import android.os.Bundle;

import app.viewmodel.BaseDataRequestViewModel;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.common.Constants;
import result.bundle.BundleResultFactory;
import app.data.DataRepository;
import app.response2.ResponseInfo;
import result.Result;

import java.util.ArrayList;
import java.util.Map;

public class CategoryDataViewModel extends BaseDataRequestViewModel {

    @Override
    public Result parseResponse(Object data) {
        ArrayList response = (ArrayList) data;
        return createPageResult(response);
    }

    private void requestData() {
        Object type = requestTypeState.get();
        Map params = (Map) paramsState.get();
        app.response2.Result response = DataRepository.getInstance().requestData((Constants.RequestType) type, params);
        LogUtils2.logInfo("CategoryDataViewModel", "requestDateInfo dataResponse = " + response.getPayload());
        dataHolder.postValue(response);
    }

    @Override
    public void loadData() {
        LogUtils2.logInfo("CategoryDataViewModel", "requestDataInfo requestType = " + requestTypeState.get() + ", params = " + paramsState.get());
        ThreadPoolUtil.getExecutor().execute(() -> requestData());
    }

    public Result createPageResult(ArrayList result) {
        LogUtils2.logInfo("CategoryDataViewModel", "normalPageIntent result = " + result);
        // With no stored bundle, or if copying or putting the list throws, control falls through
        // to the network-not-served error result below.
        Bundle bundle = (Bundle) bundleState.get();
        if (bundle != null) {
            try {
                // Copying leaves the bundle held in bundleState without the added list.
                Bundle newBundle = new Bundle(bundle);
                newBundle.putSerializable("category_key", result);
                return BundleResultFactory.fromBundle(newBundle);
            } catch (Exception e) {
                LogUtils2.logInfo("CategoryDataViewModel", "normalPageIntent getDataInfo error." + e);
            }
        }
        ResponseInfo error = new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_SERVE);
        return Result.ofRequest(error);
    }
}
