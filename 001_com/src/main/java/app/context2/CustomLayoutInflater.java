/*
 * Inflates layouts and, after creating each view, passes the view and its XML attributes to
 * ViewAttributes.apply. Each instance installs a FactoryChain as its Factory2 when constructed. A
 * factory set later becomes the chain's delegate, which gets the first chance to create views. The
 * chain falls back to creating fully qualified class names itself. Short names that the chain
 * leaves null are handled by the onCreateView overrides, which try the listed package prefixes.
 */
package app.context2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import inflation.ViewAttributes;

/**
 * 用于创建一个自定义布局属性的 LayoutInflater
 */
class CustomLayoutInflater extends LayoutInflater {
    // These are the default package prefixes that we used to quickly progress
    // through a few to build a View.
    private static final String[] widgetPackages = {
            "android.widget.",
            "android.webkit.",
            "android.app.",
    };
    /**
     * The chain installed by this instance, and the fallback target for setFactory2 when the
     * current factory is not a chain.
     */
    private final FactoryChain factory;

    protected CustomLayoutInflater(Context context) {
        super(context);
        factory = new FactoryChain(this);
        super.setFactory2(factory);
    }

    /**
     * Instead of instantiating directly, you should retrieve an instance
     * through {@link Context#getSystemService}
     *
     * @param original The LayoutInflater to copy.
     * @param newContext The new Context to use.
     * @see Context#getSystemService
     */
    protected CustomLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
        factory = new FactoryChain(this);
        super.setFactory2(factory);
    }

    //-------------------------------------------------------------------------------
    // LayoutInflater 的钩子方法，完成View创建之后的属性添加
    //-------------------------------------------------------------------------------

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Cloned inflaters are wrapped again, so views inflated through another context still get
        // the attribute pass.
        return new CustomLayoutInflater(this, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // Tries the prefixes in order and returns the first view created. A ClassNotFoundException
        // only moves on to the next prefix.
        for (String prefix : widgetPackages) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    applyViewAttributes(view, attrs);
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // In this case we want to let the base class take a crack
                // at it.
            }
        }

        return super.onCreateView(name, attrs);
    }

    @Override
    protected View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
        // The base class builds the view, and then attributes are applied to it.
        View view = super.onCreateView(parent, name, attrs);
        applyViewAttributes(view, attrs);
        return view;
    }

    @Override
    public void setFactory2(Factory2 factory) {
        Factory2 current = getFactory2();
        // A factory set after construction is first offered as the delegate of the current chain,
        // which may be one copied from the original inflater, or else of this instance's chain.
        // Only when the chosen chain already has a delegate does the call reach the platform's
        // setFactory2. The constructors call super directly, so they bypass this logic.
        if (current instanceof CustomLayoutInflater.FactoryChain) {
            if (((FactoryChain) current).setDelegateIfAbsent(factory)) {
                return;
            }
        } else {
            if (this.factory.setDelegateIfAbsent(factory)) {
                return;
            }
        }

        super.setFactory2(factory);
    }

    static void applyViewAttributes(View view, AttributeSet attrs) {
        ViewAttributes.apply(view, attrs, 0, 0);
    }

    static LayoutInflater wrapInflater(LayoutInflater layoutInflater, Context newContext) {
        return new CustomLayoutInflater(layoutInflater, newContext);
    }

    //-------------------------------------------------------------------------------
    // Factory2 回调，在创建Inflater的时候设置
    //-------------------------------------------------------------------------------

    private static class FactoryChain implements Factory2 {
        private final CustomLayoutInflater owner;
        private Factory2 delegate;

        public FactoryChain(CustomLayoutInflater context) {
            this.owner = context;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The delegate wins if it returns a view. Otherwise only dotted names are built here.
            // The result may still be null, and a null returned from a Factory2 lets the inflater
            // continue with its own creation.
            final View innerView = delegate != null ? delegate.onCreateView(name, context, attrs) : null;
            View view = innerView != null ? innerView : owner.createFullyQualifiedView(name, attrs);
            applyViewAttributes(view, attrs);
            return view;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            final View innerView = delegate != null ? delegate.onCreateView(parent, name, context, attrs) : null;
            View view = innerView != null ? innerView : owner.createFullyQualifiedView(name, attrs);
            applyViewAttributes(view, attrs);
            return view;
        }

        /**
         * Only the first factory is kept. A later call returns false and leaves the existing
         * delegate in place.
         */
        boolean setDelegateIfAbsent(Factory2 factory) {
            final boolean absent = this.delegate == null;
            if (absent) {
                this.delegate = factory;
            }
            return absent;
        }
    }

    /**
     * Names without a dot, such as "TextView", return null here so that the inflater's prefix
     * lookup handles them. A dotted name is built with no prefix, and a missing class also yields
     * null.
     */
    View createFullyQualifiedView(String name, AttributeSet attrs) {
        // only fully qualified class names are created here
        if (-1 == name.indexOf('.')) {
            return null;
        }

        try {
            return createView(name, null, attrs);
        } catch (ClassNotFoundException e) {
        }

        return null;
    }
}
