/*
 * Concrete binding for a tips-detail layout whose only view is a FrameLayout root. The constructor
 * maps one slot by tag, clears the root's tag and calls invalidateAll to schedule a first pass.
 * Variable id 8 stores a detail view model in the inherited presenter field. executeBindings
 * writes no views and just clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.tips.activity.TipsDetailActivity;

public class TipsDetailBinding extends AbstractTipsDetailActivityBinding {
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public TipsDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private TipsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (8 != variableId) {
            return false;
        }
        setDetail((TipsDetailActivity.TipViewModel) variable);
        return true;
    }

    /**
     * Assigns the model only, without setting a dirty bit or requesting a rebind.
     */
    public void setDetail(TipsDetailActivity.TipViewModel detail) {
        this.presenter = detail;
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
            // Bit 2 marks a full rebind; any non-zero value makes hasPendingBindings report true
            // until the next pass clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
