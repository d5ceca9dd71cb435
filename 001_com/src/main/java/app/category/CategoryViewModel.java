/*
 * Holds the state for a category screen, filled once from launch arguments. The title decides the
 * branch: when it equals the app's main title string the screen is in question mode and takes a
 * category list; otherwise it takes one CategoryInfo plus a map of request params. The package to
 * show and the control id are read in either case.
 */
package app.category;

import android.os.Bundle;
import android.text.TextUtils;

import app.aggregation.CategoryArgReader;
import app.state.holder.BaseStateHolder;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.base.state.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CategoryViewModel extends BaseStateHolder {

    private final State categories = new State<>(new ArrayList<>());
    private final State categoryInfo = new State<>(new CategoryInfo());
    private final State title = new State<>("");
    private final State questionType = new State<>(false);
    private final State showPkg = new State<>("");
    private final State controlId = new State<>("");
    private State requestParams = new State<>(new HashMap<>());
    private final CategoryArgReader helper = new CategoryArgReader();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public State<CategoryInfo> getCategoryInfo() {
        return categoryInfo;
    }

    public State<String> getTitle() {
        return title;
    }

    public State<String> getControlId() {
        return controlId;
    }

    public State getQuestionType() {
        return questionType;
    }

    public State getCategories() {
        return categories;
    }

    public State<Map> getRequestParams() {
        return requestParams;
    }

    public State<String> getShowPkg() {
        return showPkg;
    }

    public void initFromArguments(Bundle bundle) {
        if (loaded) return;
        LogUtils2.logInfo("CategoryViewModel", "initFromArguments");
        String titleStr = helper.getCategoryTitle(bundle);
        title.set(titleStr);
        LogUtils2.logInfo("CategoryViewModel", "initFromArguments title = " + titleStr);
        // A null title compares unequal to the resource string, so it selects the non-question
        // branch.
        boolean isQuestionType = TextUtils.equals(TipsApplication.getInstance().getString(R.string.main_title), titleStr);
        questionType.set(isQuestionType);
        LogUtils2.logInfo("CategoryViewModel", "initFromArguments questionType = " + questionType.get());
        if (Boolean.TRUE.equals(questionType.get())) {
            ArrayList categoryList = helper.getCategoryList(bundle);
            // A null list keeps the empty ArrayList default.
            Optional.ofNullable(categoryList).ifPresent(categories::set);
        }else {
            CategoryInfo info = helper.getCategoryInfo(bundle);
            Map requestParamsMap = (Map) bundle.getSerializable("request_unique_params_map");
            Optional.ofNullable(info).ifPresent(categoryInfo::set);
            // requestParams is never null, so this always runs and stores the map even when the
            // bundle has no such entry and the map is null.
            Optional.ofNullable(requestParams).ifPresent(state -> state.set(requestParamsMap));
        }
        showPkg.set(bundle.getString("show_pkg", ""));
        controlId.set(bundle.getString("control_id", ""));
        // loaded is set last, so it becomes true only after every field above has been stored.
        loaded = true;
    }
}
