/*
 * Concrete binding for the pre-verify layout. The public constructor maps the inflated views into
 * one slot, and the private one hands slot 0 to the base as rootLayout and then schedules a first
 * rebind. Only variable id 8 is accepted, and executeBindings writes no views, so a pass just
 * clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.common.ui.PreVerifyFragment;

public class PreVerifyBinding extends PreVerifyBaseBinding {
    /**
     * Null because no view is looked up by resource id; the single root is found through its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public PreVerifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private PreVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (8 != variableId) {
            return false;
        }
        setState((PreVerifyFragment.PreVerifyViewModel) variable);
        return true;
    }

    /**
     * Stores the model in the inherited field only; no dirty bit is set and no rebind is
     * requested.
     */
    public void setState(PreVerifyFragment.PreVerifyViewModel state) {
        this.state = state;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
