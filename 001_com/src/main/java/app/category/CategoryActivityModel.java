/*
 * Holds the category screen's title, read once from launch arguments through CategoryArgReader.
 */
package app.category;

import android.os.Bundle;
import android.text.TextUtils;

import app.aggregation.CategoryArgReader;
import app.state.holder.BaseStateHolder;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.state.State;

public class CategoryActivityModel extends BaseStateHolder {

    private final State title = new State<>("");
    private final CategoryArgReader helper = new CategoryArgReader();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public State getTitle() {
        return title;
    }

    public void initFromArguments(Bundle bundle) {
        if (loaded) return;
        LogUtils2.logInfo("CategoryActivityModel", "initFromArguments");
        String titleStr = helper.getCategoryTitle(bundle);
        // An empty or null title keeps the prior value, initially the empty string; loaded is
        // still set, so later calls never retry.
        if (!TextUtils.isEmpty(titleStr)) {
            title.set(titleStr);
        }
        loaded = true;
    }
}
