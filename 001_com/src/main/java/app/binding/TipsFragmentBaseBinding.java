/*
 * Base for the tips fragment binding: it exposes eight views of the layout as public final fields
 * and keeps the listener, view model and presenter variables in protected fields for the concrete
 * binding to set and read. The constructor only forwards the component, root and local field count
 * to ViewDataBinding and then stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.tips.page.TipsFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;

import app.tips.viewmodel.TipsViewModel;

public abstract class TipsFragmentBaseBinding extends ViewDataBinding {

    public final VToolbar backToolbar;
    public final FrameLayout container;
    public final ConstraintLayout rootLayout;
    public final NestedScrollLayout3 scrollLayout;
    public final TextView emptyText;
    public final VRecyclerView recyclerView;
    public final VToolbar titleToolbar;
    public final ViewPager2 viewPager;
    /**
     * Variable holders that start null and change only when a subclass assigns them.
     */
    protected TipsFragment.StateHolder listener;
    protected TipsViewModel viewModel;
    protected TipsFragment.ClickHandler presenter;

    /**
     * The views arrive already resolved from the subclass's bindings array; this constructor
     * stores them without checking for null.
     */
    protected TipsFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VToolbar backToolbar, FrameLayout container, ConstraintLayout rootLayout, NestedScrollLayout3 scrollLayout, TextView emptyText, VRecyclerView recyclerView, VToolbar titleToolbar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backToolbar = backToolbar;
        this.container = container;
        this.rootLayout = rootLayout;
        this.scrollLayout = scrollLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.titleToolbar = titleToolbar;
        this.viewPager = viewPager;
    }
}
