/*
 * Loads a tip list for one category and wraps it, with the category, into a TipsEntry inside a
 * bundle result. loadData runs fetchTipsInBackground on the shared executor. That method requests
 * data with the current request type and parameters and posts the response to dataHolder.
 * parseResponse casts the payload to a tip list and hands it to buildTipsResponse, which takes the
 * category from bundleState.
 */
package app.tips.viewmodel;

import android.os.Bundle;

import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.RequestType;
import com.vivo.mvvm.common.Constants.ResponseStatus;
import com.vivo.mvvm.tips.bean.TipsEntry;

import app.data.DataRepository;
import result.Result;
import app.response2.ResponseInfo;
import app.result.ResultBuilder;
import app.viewmodel.BaseDataRequestViewModel;

import java.util.ArrayList;
import java.util.Map;

public class TipsRequestViewModel extends BaseDataRequestViewModel {
    private static final String TAG = "TipsRequestViewModel";

    private void fetchTipsInBackground() {
        app.response2.Result response = DataRepository.getInstance().requestData((RequestType) this.requestTypeState.get(), (Map) this.paramsState.get());
        LogUtils2.logInfo(TAG, "requestDateInfo postValue.");
        this.dataHolder.postValue(response);
    }

    @Override
    public Result parseResponse(Object dataList) {
        return buildTipsResponse((ArrayList<SingleTip>) dataList);
    }

    @Override
    public void loadData() {
        LogUtils2.logInfo(TAG, "requestDataInfo requestType = " + (RequestType) this.requestTypeState.get() + ", params = " + this.paramsState.get());
        ThreadPoolUtil.getExecutor().execute(() -> fetchTipsInBackground());
    }


    public Result buildTipsResponse(ArrayList<SingleTip> list) {
        Bundle bundle = (Bundle) this.bundleState.get();
        if (bundle != null) {
            try {
                Category category = (Category) bundle.getSerializable("category");
                // A missing "category" falls back to an empty Category, so the entry is still
                // built.
                if (category == null) {
                    LogUtils2.logInfo(TAG, "category is null.");
                    category = new Category();
                }
                TipsEntry tipsEntry = new TipsEntry(list, category);
                LogUtils2.logInfo(TAG, "categoryId:" + tipsEntry.getCategoryId() + " categoryName:" + tipsEntry.getCategoryName());
                // The copy keeps every key of bundleState's bundle and adds "tips_entry", leaving
                // the stored bundle unchanged.
                Bundle entryBundle = new Bundle(bundle);
                entryBundle.putSerializable("tips_entry", tipsEntry);
                return ResultBuilder.buildBundleResult(entryBundle);
            } catch (Exception e) {
                LogUtils2.logInfo(TAG, "normalPageIntent getTipsEntry error." + e);
            }
        }
        // Reached with a null bundle or after any exception above, such as a failed cast of
        // "category".
        return Result.ofRequest(new ResponseInfo(ResponseStatus.TYPE_NETWORK_NOT_SERVE));
    }

}
