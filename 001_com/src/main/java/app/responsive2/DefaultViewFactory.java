/*
 * Fallback Factory2 that first delegates to a wrapped factory and otherwise instantiates the view
 * class itself through the context's LayoutInflater. Bare tag names are resolved against the core
 * framework packages, and a failure at any step yields null rather than an exception.
 */
package app.responsive2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class DefaultViewFactory implements LayoutInflater.Factory2 {

    /**
     * May be null, in which case only reflective creation is attempted.
     */
    public LayoutInflater.Factory2 wrappedFactory;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (wrappedFactory != null) {
            if (parent != null) {
                view = wrappedFactory.onCreateView(parent, name, context, attrs);
            }
            if (view == null) {
                view = wrappedFactory.onCreateView(name, context, attrs);
            }
        }
        if (view != null) {
            return view;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Tags without a dot are tried under android.view., android.widget. and android.webkit.,
        // in that order. For example, TextView fails as android.view.TextView and succeeds as
        // android.widget.TextView. Dotted names are used as given.
        if (-1 == name.indexOf('.')) {
            view = tryCreateView(layoutInflater, name, "android.view.", attrs);
            if (view == null) {
                view = tryCreateView(layoutInflater, name, "android.widget.", attrs);
            }
            if (view == null) {
                view = tryCreateView(layoutInflater, name, "android.webkit.", attrs);
            }
        } else {
            view = tryCreateView(layoutInflater, name, null, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /**
     * Any Exception from createView, such as a class that cannot be found or constructed, becomes
     * null so the caller can try the next prefix.
     */
    public View tryCreateView(LayoutInflater inflater, String name, String prefix,
                           AttributeSet attrs) {
        try {
            return inflater.createView(name, prefix, attrs);
        } catch (Exception e) {
            return null;
        }
    }

    public void setWrappedFactory(LayoutInflater.Factory2 wrappedFactory) {
        this.wrappedFactory = wrappedFactory;
    }
}
