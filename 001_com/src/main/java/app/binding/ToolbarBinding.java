/*
 * Abstract base for a screen with a toolbar above a content area loaded from a ViewStub; it stores
 * the three mapped views and leaves the click listener and request-state model to subclass
 * setters.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.mvvm.common.ui.DataRequestFragment;

public abstract class ToolbarBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final ConstraintLayout rootLayout;
    public final ViewStubProxy contentStub;
    /**
     * Its loading field is what ToolbarLoadingBinding observes to show or hide its loading view.
     */
    protected DataRequestFragment.StateViewModel dataRequest;
    public final VToolbar toolbar;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, VToolbar toolbar, ConstraintLayout rootLayout, ViewStubProxy contentStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
        this.contentStub = contentStub;
    }
}
