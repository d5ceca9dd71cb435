/*
 * Base for the suggestion list activity binding; it holds the view model and presenter in
 * protected fields assigned by the concrete binding's setters and adds no views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity;

import bundle.BundleHandler;

public abstract class SuggestionListActivityBaseBinding extends ViewDataBinding {


    protected BundleHandler mViewModel;
    protected SuggestionListActivity.ActivityViewModel mPresenter;

    protected SuggestionListActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
