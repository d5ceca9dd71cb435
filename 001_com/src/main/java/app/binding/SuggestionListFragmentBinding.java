/*
 * Binds the suggestion list fragment. The toolbar gets its title from the view model's observable
 * title plus a navigation click listener, and the recycler view gets the view model's related list
 * plus an item listener. Setters and the two observers OR bits into mDirtyFlags and request a
 * rebind; executeBindings clears them and refreshes only the views whose masks match. Bits 0x1 and
 * 0x2 stand for the observed title and list (local ids 0 and 1); 0x4, 0x8 and 0x20 for the view
 * model, item listener and click listener; 0x40 for a full rebind that every mask contains.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.suggestionlist.page.SuggestionListFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;

import binding.ViewBindingAdapter;
import viewmodel.SuggestionRequestViewModel;
import livedata.version.MutableVersionedLiveData;

public class SuggestionListFragmentBinding extends SuggestionListFragmentBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        // The scroll layout is found by its id and placed in slot 3; slots 0 to 2 are filled by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296836, 3);
    }
    private final ConstraintLayout rootLayout;

    public SuggestionListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SuggestionListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the title ObservableField (id 0) and the related list LiveData (id 1).
        super(bindingComponent, root, 2
            , (NestedScrollLayout) bindings[3]
            , (VRecyclerView) bindings[1]
            , (VToolbar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in all three masks, so it refreshes the toolbar title, the list and the
                // navigation click.
                mDirtyFlags = 0x40L;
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
        if (10 == variableId) {
            setViewModel((SuggestionRequestViewModel) variable);
        }
        else if (5 == variableId) {
            setItemListener((SuggestionListFragment.BrandAdviceClickListener) variable);
        }
        else if (8 == variableId) {
            setPresenter((SuggestionListFragment.SuggestionListViewModel) variable);
        }
        else if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItemListener(SuggestionListFragment.BrandAdviceClickListener itemListener) {
        this.mItemListener = itemListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the presenter only, with no dirty bit or rebind, and executeBindings does not read
     * it.
     */
    public void setPresenter(SuggestionListFragment.SuggestionListViewModel presenter) {
        this.mListPresenter = presenter;
    }
    public void setViewModel(SuggestionRequestViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateTitle((State) object, fieldId);
            case 1 :
                return onChangeRelatedList((MutableVersionedLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (field id 0) marks the title dirty; the related list handler
     * below does the same with bit 0x2.
     */
    private boolean onChangeStateTitle(State stateTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelatedList(MutableVersionedLiveData relatedList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so changes arriving during the pass
        // wait for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleTitle = null;
        ArrayList viewModelRelatedListGet = null;
        LiveData viewModelRelatedList = null;
        ObservableField viewModelTitleField = null;


        SuggestionRequestViewModel viewModel = mViewModel;
        SuggestionListFragment.BrandAdviceClickListener itemListener = mItemListener;
        View.OnClickListener clickListener = mClickListener;

        // Mask 0x45 covers title changes, a new view model and a full rebind. The observer is
        // re-registered on the current field, or dropped when the view model is null.
        if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitleField = viewModel.getTitle();
                }
                updateRegistration(0, viewModelTitleField);


                if (viewModelTitleField != null) {
                    // read ViewModel.title.get()
                    viewModelTitleTitle = (String) viewModelTitleField.get();
                }
        }
        // Mask 0x4e covers list changes, the item listener, a new view model and a full rebind.
        // Example: setItemListener alone sets 0x8, which meets 0x4e but not 0x45, so only the list
        // is rebound.
        if ((dirtyFlags & 0x4eL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.relatedList
                    viewModelRelatedList = viewModel.getRelatedList();
                }
                updateLiveDataRegistration(1, viewModelRelatedList);


                if (viewModelRelatedList != null) {
                    // read ViewModel.relatedList.getValue()
                    viewModelRelatedListGet = (ArrayList) viewModelRelatedList.getValue();
                }
        }
        if ((dirtyFlags & 0x4eL) != 0) {
            // A null view model or LiveData passes a null list to the adapter.
            ViewBindingAdapter.bindSuggestionList(this.recyclerView, viewModelRelatedListGet, itemListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Mask 0x60: only a click listener change or a full rebind rebinds the navigation
            // click.
            ViewBindingAdapter.bindNavigationClick(this.toolbar, clickListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            app.binding2.ViewBindingAdapter.setToolbarTitle(this.toolbar, viewModelTitleTitle);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
