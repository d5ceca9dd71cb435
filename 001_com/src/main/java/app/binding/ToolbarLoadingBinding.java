/*
 * Shows a loading view while a request model's loading flag is true, wires a toolbar click and
 * hosts a content stub. Each setter stores its value, sets a dirty bit, notifies the property and
 * requests a rebind; executeBindings then reads the bits to choose what to rewrite. The flag is an
 * observable registered in local slot 0, so its later changes reach onFieldChange and trigger
 * another pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.common.ui.DataRequestFragment;

import binding.ViewBindingAdapter;

public class ToolbarLoadingBinding extends ToolbarBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final CommonLoadingView mboundView1;

    static {
        // Only the content ViewStub is looked up by resource id, into slot 3; the root, loading
        // view and toolbar in slots 0 to 2 come from binding tags.
        sViewsWithIds.put(2131297348, 3);
    }

    public ToolbarLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ToolbarLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (VToolbar) bindings[2], (ConstraintLayout) bindings[0], new ViewStubProxy((ViewStub) bindings[3]));
        this.toolbar.setTag(null);
        this.mboundView1 = (CommonLoadingView) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        this.contentStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setDataRequest(DataRequestFragment.StateViewModel dataRequest) {
        this.dataRequest = dataRequest;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // Dirty bits: 1 loading state, 2 dataRequest, 4 clickListener, 8 everything.
    @Override
    protected void executeBindings() {
        boolean loadingGetBoolean;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DataRequestFragment.StateViewModel dataRequest = this.dataRequest;
        View.OnClickListener listener = this.clickListener;
        int loadingViewVisibility = 0;
        // Mask 11 covers bits 1, 2 and 8: the flag is re-read when it changes, when a new request
        // model is set or on a full invalidate.
        if ((11 & dirtyFlags) != 0) {
            ObservableField<Boolean> state = dataRequest != null ? dataRequest.loading : null;
            // Re-points the slot 0 listener at the current field; with a null model it passes
            // null, which stops observing the old field.
            updateRegistration(0, state);
            // safeUnbox turns a null Boolean into false, so with no model or an unset field the
            // loading view ends up GONE (8) rather than VISIBLE (0).
            loadingGetBoolean = ViewDataBinding.safeUnbox(state != null ? state.get() : null);
            if ((11 & dirtyFlags) != 0) {
                if (loadingGetBoolean) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (loadingGetBoolean) {
                loadingViewVisibility = 0;
            } else {
                loadingViewVisibility = 8;
            }
        }
        // Mask 12 covers bits 4 and 8, so the navigation click is rebound only when the listener
        // changes or on a full invalidate.
        if ((dirtyFlags & 12) != 0) {
            ViewBindingAdapter.bindNavigationClick(this.toolbar, listener);
        }
        if ((dirtyFlags & 11) != 0) {
            this.mboundView1.setVisibility(loadingViewVisibility);
        }
        // The stub's binding exists only after inflation; once it does, its pending bindings run
        // on every pass of this binding, whatever the flags.
        if (this.contentStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.contentStub.getBinding());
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
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((State) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onStateChanged(State state, int fieldId) {
        // Only fieldId 0 marks bit 1; returning true tells the framework to schedule a rebind,
        // while false leaves the change ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (8 == variableId) {
            setDataRequest((DataRequestFragment.StateViewModel) variable);
            return true;
        } else if (2 != variableId) {
            return false;
        } else {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
    }
}
