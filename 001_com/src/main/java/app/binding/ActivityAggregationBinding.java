/*
 * Concrete binding for the aggregation activity layout, whose only bound view is the root
 * coordinator layout and whose only variable is the presenter. No expression reads the presenter,
 * so executeBindings only clears the dirty flags and no field changes are observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.vivo.mvvm.aggregation.activity.AggregationActivity;

public class ActivityAggregationBinding extends AbstractAggregationActivityBinding  {

    private static final SparseIntArray emptySparseArray = null;

    // views
    private final CoordinatorLayout rootLayout;

    private long dirtyFlags = -1;

    public ActivityAggregationBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-slot array with the root view; the null id table means no view
        // is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, emptySparseArray));
    }

    private ActivityAggregationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag before setRootTag registers this binding on the root.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the presenter; any other id is reported as not handled by returning
        // false.
        if (8 == variableId) {
            setPresenter((AggregationActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    // setters
    public void setPresenter(AggregationActivity.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is just a nonzero marker, so hasPendingBindings reports work until the next
            // executeBindings resets the flags to 0.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


}
