/*
 * Abstract data-binding base for the category fragment layout. It exposes the recycler view,
 * nested scroll layout and toolbar, which the concrete subclass takes from its mapped bindings
 * array and passes up. It also keeps the variables that the subclass setters write and its
 * executeBindings reads.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.aggregation.page.CategoryFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import app.category.CategoryViewModel;

public abstract class AbstractCategoryFragmentBinding extends ViewDataBinding {

    // views
    public final VRecyclerView recyclerView;
    public final NestedScrollLayout nestedScrollLayout;
    public final VToolbar toolbar;

    // variables
    protected CategoryViewModel viewModel;
    protected CategoryFragment.TipClickListener listPresenter;
    /**
     * Only stored: the subclass setter for this field raises no dirty flag, so changing it alone
     * never rebinds.
     */
    protected CategoryFragment.CategoryViewModel fragmentPresenter;
    protected View.OnClickListener clickListener;

    protected AbstractCategoryFragmentBinding(Object bindingComponent,
                                              View root,
                                              int localFieldCount,
                                              VRecyclerView recyclerView ,
                                              NestedScrollLayout nestedScrollLayout,
                                              VToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.nestedScrollLayout = nestedScrollLayout;
        this.toolbar = toolbar;
    }
}
