/*
 * Abstract data-binding base for the aggregation activity layout; it holds the presenter that the
 * concrete binding's setter stores without starting a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.aggregation.activity.AggregationActivity;

public abstract class  AbstractAggregationActivityBinding extends ViewDataBinding {

    protected AggregationActivity.Presenter presenter;

    protected AbstractAggregationActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
