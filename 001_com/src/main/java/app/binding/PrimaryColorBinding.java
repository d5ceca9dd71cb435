/*
 * Binds a layout of an icon and a text inside a RelativeLayout root, with no bound variables. The
 * constructor maps three view slots, clears their binding tags and calls invalidateAll. That sets
 * bit 1, so the next executeBindings pass sets the root's accessibility action from a string
 * resource and passes the constant 50 to PrimaryColorTextView.applyPrimaryColor for the text view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.common.ui.view.PrimaryColorImageView;
import com.vivo.mvvm.common.ui.view.PrimaryColorTextView;

import app.ui.binding.ViewBindingAdapter;

public class PrimaryColorBinding extends PrimaryColorBaseBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final RelativeLayout root;

    static {
        // Maps one view's resource id to slot 2, which the constructor casts to the icon view;
        // slots 0 and 1 (root and text) are found through their binding tags.
        sViewsWithIds.put(2131296704, 2);
    }

    public PrimaryColorBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, sViewsWithIds));
    }

    private PrimaryColorBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (PrimaryColorImageView) bindings[2], (PrimaryColorTextView) bindings[1]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.textView.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Dirty bits are copied and cleared under the lock, so a rebind requested while the views
        // are being written is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((1 & dirtyFlags) != 0) {
            RelativeLayout relativeLayout = this.root;
            ViewBindingAdapter.bindAccessibilityAction(relativeLayout, null, false, relativeLayout.getResources().getString(2131755075));
            PrimaryColorTextView.applyPrimaryColor(this.textView, 50);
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
