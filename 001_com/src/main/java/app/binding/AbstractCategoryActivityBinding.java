/*
 * Abstract data-binding base for the category activity layout, holding the view model and
 * presenter that the concrete subclass assigns through setVariable and its setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.aggregation.activity.CategoryActivity;
import app.category.CategoryActivityModel;

public abstract class AbstractCategoryActivityBinding extends ViewDataBinding {

    protected CategoryActivityModel viewModel;
    protected CategoryActivity.Presenter presenter;

    protected AbstractCategoryActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
