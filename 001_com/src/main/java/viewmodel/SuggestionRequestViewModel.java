package viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vivo.mvvm.suggestionlist.bean.BrandAdvice;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * State of the suggestion list page: the brand advices of the SuggestionInfo the request page
 * handed over (argument "suggestion_info"), each updated with the know state saved for it. The
 * saved state maps an advice id to "&lt;status&gt;:&lt;id&gt;;&lt;id&gt;..." (status 1 = all known, then the
 * known tip ids), as TipsViewModel writes it.
 */
public class SuggestionRequestViewModel extends ViewModel {
    private final ObservableField<String> title = new ObservableField<>("");
    private final MutableLiveData<ArrayList<BrandAdvice>> brandAdviceList = new MutableLiveData<>();
    private SuggestionInfo suggestionInfo;

    public void initArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // A value other than a SuggestionInfo under this key leaves the earlier one in place.
        Object info = arguments.getSerializable(SuggestionInfoViewModel.KEY_SUGGESTION_INFO);
        if (info instanceof SuggestionInfo) {
            suggestionInfo = (SuggestionInfo) info;
        }
        String titleArg = arguments.getString("suggestion_title_key");
        // An empty or missing title keeps the current one, which starts as "".
        if (!TextUtils.isEmpty(titleArg)) {
            title.set(titleArg);
        }
    }

    /**
     * Publishes the advices with the saved know states applied; without arguments the list is
     * empty.
     */
    public void requestSuggestions(HashMap state) {
        ArrayList<BrandAdvice> advices = new ArrayList<>();
        if (suggestionInfo != null && suggestionInfo.getBrandAdviceVOList() != null) {
            // The advices are changed in place. They are the objects held by suggestionInfo, so
            // the applied states stay on them for later calls.
            for (BrandAdvice advice : suggestionInfo.getBrandAdviceVOList()) {
                applyState(advice, state);
                advices.add(advice);
            }
        }
        // setValue must be called on the main thread.
        brandAdviceList.setValue(advices);
    }

    private static void applyState(BrandAdvice advice, Map state) {
        if (advice == null || state == null) {
            return;
        }
        // Saved states are keyed by the advice id as a string.
        Object saved = state.get(String.valueOf(advice.getId()));
        if (!(saved instanceof String) || TextUtils.isEmpty((String) saved)) {
            return;
        }
        // Limit 2 keeps any further ":" inside the id list. Example: "1:12;34" gives status 1 and
        // ids ["12", "34"]. "0" gives status 0 and leaves the id list as it was.
        String[] parts = ((String) saved).split(":", 2);
        try {
            advice.setKnowStatus(Integer.parseInt(parts[0]));
        } catch (NumberFormatException e) {
            return;
        }
        if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
            // Ids stay strings. They are copied into an ArrayList because Arrays.asList is
            // fixed-size.
            advice.setKnowIdList(new ArrayList<>(Arrays.asList(parts[1].split(";"))));
        }
    }

    public LiveData<ArrayList<BrandAdvice>> getBrandAdviceList() {
        return brandAdviceList;
    }

    /**
     * The list the page shows; the same advices as getBrandAdviceList.
     */
    public LiveData<ArrayList<BrandAdvice>> getRelatedList() {
        // Both getters return the same LiveData, so observers of either see every update.
        return brandAdviceList;
    }

    public ObservableField<String> getTitle() {
        return title;
    }
}
