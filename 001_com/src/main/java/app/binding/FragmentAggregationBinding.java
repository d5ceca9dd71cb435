/*
 * Concrete binding for the aggregation fragment layout; it pushes view-model data into the list
 * and a click listener into the toolbar. Setters and observable-field callbacks OR bits into
 * dirtyFlags and request a rebind. executeBindings takes and clears the flags under the lock,
 * re-reads only the observables whose bits are set, and calls the matching ViewBindingAdapter
 * methods. The bits are 0x1 info, 0x2 control id, 0x4 shown package, 0x8 view model, 0x20 click
 * listener and 0x40 full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import binding.ViewBindingAdapter;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.aggregation.page.AggregationFragment;
import com.vivo.mvvm.base.state.State;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import app.category.AggregationViewModel;

public class FragmentAggregationBinding extends AggregationBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // id of the nested scroll layout
        sViewsWithIds.put(2131296999, 3);
    }

    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentAggregationBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the recycler view, 2 the toolbar, and 3 the nested scroll
        // layout, found through the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentAggregationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved, one for each observable registered in executeBindings:
        // info, control id and shown package.
        super(bindingComponent, root, 3,
                (VRecyclerView) bindings[1],
                (NestedScrollLayout) bindings[3],
                (VToolbar) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 0, info: only field id 0 is accepted; it marks 0x1 and returns true so that a rebind is
     * scheduled.
     */
    private boolean onChangeInfo(State field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, which executeBindings registers to the control id observable; it marks 0x2.
     */
    private boolean onChangeName(State field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, registered to the shown package observable; it marks 0x4.
     */
    private boolean onChangeDesc(State field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Ids 1, 8 and 2 select the view model, presenter and click listener; any other id returns
        // false.
        if (1 == variableId) {
            setViewModel((AggregationViewModel) variable);
        } else if (8 == variableId) {
            setPresenter((AggregationFragment.DisplayStateViewModel) variable);
        } else if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // setters
    public void setViewModel(AggregationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 makes the next pass re-read all three observables and rebind the list.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stores the presenter: it sets no dirty bit, sends no notification and requests no
     * rebind.
     */
    public void setPresenter(AggregationFragment.DisplayStateViewModel fragmentPresenter) {
        this.fragmentPresenter = fragmentPresenter;
    }

    @Override
    protected void executeBindings() {
        // Local snapshot of the flags; the observables stay null when the view model is null, so
        // the adapter then receives null values.
        long dirtyFlags = 0;
        ObservableField<AggregationInfo> viewModelInfo = null;
        ObservableField<String> viewModelControlId = null;
        ObservableField<String> viewModelShowPkg = null;
        AggregationInfo viewModelInfoGet = null;
        String viewModelControlIdGet = null;
        String viewModelShowPkgGet = null;

        synchronized (this) {
            // Swapping under the lock means bits raised during this pass stay in the field, and
            // their setters have already requested another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        AggregationViewModel viewModel = this.viewModel;
        View.OnClickListener clickListener = this.clickListener;
        // 0x4f covers the view model, full rebind and the three observables. For example, a
        // control id change sets only 0x2, which passes this test but not the 0x60 test.
        if ((dirtyFlags & 0x4f) != 0) {
            if (viewModel != null) {
                // read viewModel.info
                viewModelInfo = viewModel.getInfo();
                // read viewModel.controlId
                viewModelControlId = viewModel.getControlId();
                // read viewModel.showPkg
                viewModelShowPkg = viewModel.getShowPkg();
            }
            // Re-registering on every pass moves the listeners onto the current observables; a
            // null observable drops the previous listener.
            updateRegistration(0, viewModelInfo);
            updateRegistration(1, viewModelControlId);
            updateRegistration(2, viewModelShowPkg);

            if (viewModelInfo != null) {
                viewModelInfoGet = viewModelInfo.get();
            }
            if (viewModelControlId != null) {
                viewModelControlIdGet = viewModelControlId.get();
            }
            if (viewModelShowPkg != null) {
                viewModelShowPkgGet = viewModelShowPkg.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4f) != 0) {
            ViewBindingAdapter.bindAggregationList(this.recyclerView, viewModelInfoGet, viewModelShowPkgGet,
                    viewModelControlIdGet);
        }
        // 0x60 means a click listener change or a full rebind; observable changes never reach the
        // toolbar.
        if ((dirtyFlags & 0x60) != 0) {
            ViewBindingAdapter.bindNavigationClick(this.toolbar, clickListener);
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
            // Assigned rather than ORed: 0x40 is in both masks, so any earlier bits are already
            // covered.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the registration slot used in executeBindings; unknown slots are declined.
        switch (localFieldId) {
            case 0:
                return onChangeInfo((State) object, fieldId);
            case 1:
                return onChangeName((State) object, fieldId);
            case 2:
                return onChangeDesc((State) object, fieldId);
        }
        return false;
    }
}
