/*
 * Base for the suggestion list fragment binding; it exposes the scroll layout, recycler view and
 * toolbar as public final fields and keeps the item listener, view model, click listener and list
 * presenter in protected fields set by the concrete binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.suggestionlist.page.SuggestionListFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import viewmodel.SuggestionRequestViewModel;

public abstract class SuggestionListFragmentBaseBinding extends ViewDataBinding {


    protected SuggestionListFragment.BrandAdviceClickListener mItemListener;
    public final NestedScrollLayout scrollLayout;
    public final VRecyclerView recyclerView;
    public final VToolbar toolbar;
    protected SuggestionRequestViewModel mViewModel;
    protected View.OnClickListener mClickListener;
    protected SuggestionListFragment.SuggestionListViewModel mListPresenter;

    /**
     * Builds ViewDataBinding with the subclass's local field count, then stores the three views
     * the subclass took from its bindings array.
     */
    protected SuggestionListFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollLayout scrollLayout, VRecyclerView recyclerView, VToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollLayout = scrollLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
