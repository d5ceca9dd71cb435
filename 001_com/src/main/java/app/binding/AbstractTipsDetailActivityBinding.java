/*
 * Abstract data-binding base for the tips detail activity layout, holding a single presenter for a
 * concrete binding subclass to set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.tips.activity.TipsDetailActivity;

public abstract class AbstractTipsDetailActivityBinding extends ViewDataBinding {

    protected TipsDetailActivity.TipViewModel presenter;

    protected AbstractTipsDetailActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
