/*
 * Binds the suggestion list activity's layout, whose only bound view is a CoordinatorLayout root,
 * and holds a presenter and a view model that no expression reads. The setters only store their
 * values and no observable is registered, so executeBindings just clears the pending bits and
 * changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity;

import bundle.BundleHandler;

public class SuggestionListActivityBinding extends SuggestionListActivityBaseBinding  {
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; mapBindings locates the single bound view, slot 0, through its
        // tag.
        sViewsWithIds = null;
    }
    private final CoordinatorLayout rootLayout;

    public SuggestionListActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private SuggestionListActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this binding sets.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setPresenter((SuggestionListActivity.ActivityViewModel) variable);
        }
        else if (9 == variableId) {
            setViewModel((BundleHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter only, with no dirty bit, no notification and no rebind request;
     * setViewModel behaves the same way.
     */
    public void setPresenter(SuggestionListActivity.ActivityViewModel presenter) {
        this.mPresenter = presenter;
    }
    public void setViewModel(BundleHandler viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
