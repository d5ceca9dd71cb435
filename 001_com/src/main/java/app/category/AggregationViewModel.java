/*
 * Holds the aggregation page's state, filled once from launch arguments: the parsed
 * AggregationInfo, the package to show and the control id, each exposed as an observable State.
 */
package app.category;

import android.os.Bundle;

import app.aggregation.AggregationArgReader;
import app.state.holder.BaseStateHolder;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.base.state.State;

import java.util.Optional;

public class AggregationViewModel extends BaseStateHolder {

    private final State info = new State<>(new AggregationInfo());
    private final State showPkg = new State<>("");
    private final State controlId = new State<>("");
    private final AggregationArgReader helper = new AggregationArgReader();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public State getInfo() {
        return info;
    }

    public State getControlId() {
        return controlId;
    }

    public State getShowPkg() {
        return showPkg;
    }

    public void initFromArguments(Bundle bundle) {
        // A null bundle returns before loaded is set, so a later call with a real bundle can still
        // fill the state.
        if (loaded || bundle == null) return;
        LogUtils2.logInfo("AggregationModel", "initFromArguments");
        AggregationInfo info = helper.fromBundle(bundle);
        showPkg.set(bundle.getString("show_pkg", ""));
        controlId.set(bundle.getString("control_id", ""));
        // A null parse result keeps the empty AggregationInfo default rather than storing null.
        Optional.ofNullable(info).ifPresent(this.info::set);
        loaded = true;
    }
}
