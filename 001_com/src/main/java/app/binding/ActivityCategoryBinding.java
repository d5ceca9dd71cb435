/*
 * Concrete binding for the category activity layout, binding only the root coordinator layout and
 * accepting a view model and a presenter. No expression reads either variable, so setting one
 * stores the value without a rebind, and executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.vivo.mvvm.aggregation.activity.CategoryActivity;
import app.category.CategoryActivityModel;

public class ActivityCategoryBinding extends AbstractCategoryActivityBinding{

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    private final CoordinatorLayout rootLayout;

    private long dirtyFlags = -1;

    public ActivityCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, the root; sViewsWithIds stays null because no view is resolved by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Replaces the initial -1 flags with the single rebind marker and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Ids 3 and 8 select the view model and the presenter; a variable of the wrong type fails
        // at the cast with ClassCastException.
        if (3 == variableId) {
            setViewModel((CategoryActivityModel) variable);
        } else if (8 == variableId) {
            setPresenter((CategoryActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;

    }

    // setters
    public void setViewModel(CategoryActivityModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setPresenter(CategoryActivity.Presenter presenter) {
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
