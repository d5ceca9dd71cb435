package viewmodel;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.Map;

import app.response2.ResponseInfo;
import app.viewmodel.BaseDataRequestViewModel;
import data.suggestion.SuggestionRepository;
import result.Result;

/**
 * Loads the brand suggestions for the suggestion list (cache first, through SuggestionRepository)
 * and hands them on as result code 1007, whose bundle is a copy of the page arguments plus the
 * SuggestionInfo under "suggestion_info".
 */
public class SuggestionInfoViewModel extends BaseDataRequestViewModel {
    private static final String TAG = "SuggestionInfoViewModel";
    public static final int CODE_SUGGESTION_PAGE = 1007;
    public static final String KEY_SUGGESTION_INFO = "suggestion_info";

    /**
     * Runs on a pool thread. postValue hands the result to the main thread, whereas setValue may
     * only be called there.
     */
    private void fetchInBackground() {
        // The request-type state must hold a Constants.RequestType and the params state a Map;
        // anything else makes the casts throw on the pool thread.
        app.response2.Result response = SuggestionRepository.getInstance().createRequest(
                (Constants.RequestType) requestTypeState.get(), (Map) paramsState.get());
        LogUtils2.logInfo(TAG, "requestData postValue.");
        dataHolder.postValue(response);
    }

    @Override
    public void loadData() {
        LogUtils2.logInfo(TAG, "requestData requestType = " + requestTypeState.get() + ", params = " + paramsState.get());
        // The repository call blocks, so it runs on the executor and not on the caller's thread.
        ThreadPoolUtil.getExecutor().execute(this::fetchInBackground);
    }

    /**
     * Without arguments, or with no SuggestionInfo, the not-serve status is returned.
     */
    @Override
    public Result parseResponse(Object data) {
        Bundle bundle = (Bundle) bundleState.get();
        if (bundle != null && data instanceof SuggestionInfo) {
            // Copies the page arguments so that the added key leaves the bundle held in
            // bundleState unchanged.
            Bundle pageBundle = new Bundle(bundle);
            pageBundle.putSerializable(KEY_SUGGESTION_INFO, (SuggestionInfo) data);
            return new PageResult(pageBundle);
        }
        LogUtils2.logInfo(TAG, "parseResponse: no suggestion info");
        return Result.ofRequest(new ResponseInfo(Constants.ResponseStatus.TYPE_NETWORK_NOT_SERVE));
    }

    /**
     * Carries code 1007 with the page bundle; only parseResponse creates one.
     */
    private static final class PageResult extends Result {
        private PageResult(Bundle bundle) {
            super(CODE_SUGGESTION_PAGE);
            setBundle(bundle);
        }
    }
}
