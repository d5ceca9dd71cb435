/*
 * Abstract data-binding base for the aggregation fragment layout. It exposes the recycler view,
 * nested scroll layout and toolbar handed up by the concrete subclass. It also holds the view
 * model, toolbar click listener and presenter that the subclass setters store and its
 * executeBindings reads.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.aggregation.page.AggregationFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import app.category.AggregationViewModel;

public abstract class AggregationBinding extends ViewDataBinding {

    // views
    public final VRecyclerView recyclerView;
    public final NestedScrollLayout nestedScrollLayout;
    public final VToolbar toolbar;

    // variables
    protected AggregationViewModel viewModel;
    protected View.OnClickListener clickListener;
    /**
     * Kept, but no binding expression in the subclass reads it, and its setter requests no rebind.
     */
    protected AggregationFragment.DisplayStateViewModel fragmentPresenter;

    protected AggregationBinding(Object bindingComponent,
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
