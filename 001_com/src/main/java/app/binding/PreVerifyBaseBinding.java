/*
 * Abstract data-binding base for the pre-verify layout: it holds the bound view model and the root
 * ConstraintLayout, which the subclass passes in after mapping the inflated views.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.common.ui.PreVerifyFragment;

public abstract class PreVerifyBaseBinding extends ViewDataBinding {
    protected PreVerifyFragment.PreVerifyViewModel state;
    public final ConstraintLayout rootLayout;

    protected PreVerifyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
