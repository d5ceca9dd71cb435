/*
 * Abstract binding base for a layout with a primary-colour icon and text; it keeps the two mapped
 * views as public final fields that the subclass supplies from its binding slots.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vivo.mvvm.common.ui.view.PrimaryColorImageView;
import com.vivo.mvvm.common.ui.view.PrimaryColorTextView;

public abstract class PrimaryColorBaseBinding extends ViewDataBinding {
    public final PrimaryColorImageView iconView;
    public final PrimaryColorTextView textView;

    protected PrimaryColorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, PrimaryColorImageView iconView, PrimaryColorTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.textView = textView;
    }
}
