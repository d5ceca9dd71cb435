/*
 * Concrete binding for the category fragment layout, binding the category list, toolbar title and
 * toolbar click listener from a view model, a list presenter and a listener. Setters and the four
 * observable callbacks OR bits into dirtyFlags. executeBindings takes and clears them under the
 * lock and refreshes only the adapters whose masks match. The bits are 0x1 info, 0x2 question
 * type, 0x4 categories, 0x8 title, 0x10 list presenter, 0x40 view model, 0x80 click listener and
 * 0x100 full rebind.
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
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.aggregation.page.CategoryFragment;
import com.vivo.mvvm.base.state.State;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import app.category.CategoryViewModel;

import java.util.ArrayList;

public class FragmentCategoryBinding extends AbstractCategoryFragmentBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // id of the nested scroll layout
        sViewsWithIds.put(2131296999, 3);
    }

    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, the recycler view at 1, the toolbar at 2, and the nested
        // scroll layout at 3, found through the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching the registrations for info, question type, categories and
        // title.
        super(bindingComponent, root, 4,
                (VRecyclerView) bindings[1],
                (NestedScrollLayout) bindings[3],
                (VToolbar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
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
     * Slot 3, registered to the title observable; it marks 0x8, which falls only inside the title
     * mask 0x148.
     */
    private boolean onChangeName(State field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the question type observable; it marks 0x2.
     */
    private boolean onChangeFlag(State field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the categories observable; it marks 0x4.
     */
    private boolean onChangeList(State field, int fieldId) {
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
        // Ids 5, 8, 4 and 2 choose the list presenter, fragment presenter, view model and click
        // listener; any other id returns false.
        if (5 == variableId) {
            setListPresenter((CategoryFragment.TipClickListener) variable);
        } else if (8 == variableId) {
            setFragmentPresenter((CategoryFragment.CategoryViewModel) variable);
        } else if (4 == variableId) {
            setViewModel((CategoryViewModel) variable);
        } else if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // setters
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in both 0x157 and 0x148, so a new view model refreshes both the list and the
            // title.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setListPresenter(CategoryFragment.TipClickListener listPresenter) {
        this.listPresenter = listPresenter;
        synchronized (this) {
            // 0x10 is only in the list mask 0x157, because the presenter goes straight to
            // bindCategoryList.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Stored only: it sets no dirty bit, requests no rebind, and no expression reads it.
     */
    public void setFragmentPresenter(CategoryFragment.CategoryViewModel fragmentPresenter) {
        this.fragmentPresenter = fragmentPresenter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ObservableField<CategoryInfo> viewModelInfo = null;
        ObservableField<Boolean> viewModelQuestionType  = null;
        ObservableField<ArrayList> viewModelCategories = null;
        ArrayList viewModelCategoriesGet  = null;
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        CategoryInfo viewModelInfoGet = null;
        Boolean viewModelQuestionTypeGet  = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CategoryFragment.TipClickListener listPresenter = this.listPresenter;
        CategoryViewModel viewModel = this.viewModel;
        View.OnClickListener clickListener = this.clickListener;
        // 0x15f is the union of the list and title masks. It gates only the reads; each adapter
        // call below tests its own mask.
        if ((dirtyFlags & 0x15f) != 0) {

            // Example: a categories change sets 0x4. Since 0x4 & 0x157 is nonzero, info, question
            // type and categories are all re-read and re-registered. Since 0x4 & 0x148 is zero,
            // the title is left alone.
            if (((dirtyFlags & 0x157) != 0)) {
                if (viewModel != null) {
                    // read viewModel.info
                    viewModelInfo = viewModel.getCategoryInfo();
                    // read viewModel.questionType
                    viewModelQuestionType = viewModel.getQuestionType();
                    // read viewModel.categories
                    viewModelCategories = viewModel.getCategories();
                }
                // These registration slots must match the onFieldChange switch: 0 info, 1 question
                // type, 2 categories.
                updateRegistration(0, viewModelInfo);
                updateRegistration(1, viewModelQuestionType);
                updateRegistration(2, viewModelCategories);

                if (viewModelInfo != null) {
                    // read viewModel.info.get()
                    viewModelInfoGet = viewModelInfo.get();
                }
                if (viewModelQuestionType != null) {
                    // read viewModel.questionType.get()
                    viewModelQuestionTypeGet = viewModelQuestionType.get();
                }
                if (viewModelCategories != null) {
                    // read viewModel.categories.get()
                    viewModelCategoriesGet = viewModelCategories.get();
                }
            }
            if (((dirtyFlags & 0x148) != 0)) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Slot 3 is registered only on title-related passes; a null view model registers
                // null, which drops the listener.
                updateRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x157) != 0) {
            ViewBindingAdapter.bindCategoryList(this.recyclerView, viewModelInfoGet, viewModelCategoriesGet,
                    viewModelQuestionTypeGet, listPresenter);
        }
        // 0x180 means a click listener change or a full rebind.
        if ((dirtyFlags & 0x180) != 0) {
            ViewBindingAdapter.bindNavigationClick(this.toolbar, clickListener);
        }
        if ((dirtyFlags & 0x148) != 0) {
            // A null view model or a null title passes null as the title.
            app.binding2.ViewBindingAdapter.setToolbarTitle(this.toolbar, viewModelTitleGet);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing because 0x100 is in every mask, so every branch runs on
            // the next pass.
            this.dirtyFlags = 0x100;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot: slot 1 goes to onChangeFlag and slot 3 to onChangeName.
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((State) object, fieldId);
            case 1 :
                return onChangeFlag((State) object, fieldId);
            case 2 :
                return onChangeList((State) object, fieldId);
            case 3 :
                return onChangeName((State) object, fieldId);
        }
        return false;
    }

}
