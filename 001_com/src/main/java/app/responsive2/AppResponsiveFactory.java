/*
 * Installs itself as the Factory2 of the application context's LayoutInflater and builds views for
 * it. The supplied custom factories are asked first, in list order, then a DefaultViewFactory that
 * first defers to whatever factory the inflater had before. Every result, or null when nothing
 * could build the view, is then passed with its attributes to
 * ResponseAttrsParser.applyResponseAttrs. Custom factories can still be appended after
 * construction and take part in later inflations.
 */
package app.responsive2;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.rxui.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import responsive.ResponseAttrsParser;
import app.responsive3.ResponsiveListener;
import response.ResponseConfig;

public class AppResponsiveFactory implements LayoutInflater.Factory2 {

    public Application application;

    public DefaultViewFactory defaultFactory = new DefaultViewFactory();

    /**
     * Null until the first non-null list is added. List order sets priority, since the first
     * factory that returns a view wins.
     */
    public List<LayoutInflater.Factory2> customFactories;

    public ResponsiveListener responsiveConfig = null;

    public AppResponsiveFactory(Application application, List<LayoutInflater.Factory2> factories,
                                ResponseConfig transition) {
        this.application = application;
        responsiveConfig = ResponsiveListener.create(transition);
        addCustomFactories(factories);
        LayoutInflater inflater = LayoutInflater.from(this.application.getApplicationContext());
        LogUtils.logDebugIfEnabled("AppBizResponsive", "AppBizResponsive layoutInflater:"
                + inflater);
        // The factory already on the inflater becomes the fallback inside defaultFactory, so its
        // views are still produced after this factory takes its place.
        LayoutInflater.Factory2 baseFactory = inflater.getFactory2();
        defaultFactory.setWrappedFactory(baseFactory);
        if (baseFactory == null) {
            inflater.setFactory2(this);
        } else {
            // setFactory2 throws once a factory has been set, so the private field is overwritten
            // by reflection instead. If that fails, the error is only logged and this factory is
            // not installed, while defaultFactory still holds the old factory.
            try {
                Field field = LayoutInflater.class.getDeclaredField("mFactory2");
                field.setAccessible(true);
                field.set(inflater, this);
            } catch (Throwable e) {
                LogUtils.logErrorWithThrowable("AppBizResponsive", "BizResponsive", e);
            }
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return createView(null, name, context, attrs);
    }

    /**
     * Each factory is asked with the parent first when there is one, then without it. A null from
     * both calls moves on to the next factory. Example: with factories A and B, where A returns
     * null for "Button", B's view is used and the default factory is never consulted.
     */
    public final View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (customFactories != null && customFactories.size() > 0) {
            for (int i = 0; i < customFactories.size(); i++) {
                LayoutInflater.Factory2 factory2 = customFactories.get(i);
                if (factory2 != null) {
                    if (parent != null) {
                        view = factory2.onCreateView(parent, name, context, attrs);
                    }
                    if (view == null) {
                        view = factory2.onCreateView(name, context, attrs);
                    }
                    if (view != null) {
                        break;
                    }
                }
            }
        }
        if (view == null) {
            if (parent != null) {
                view = defaultFactory.onCreateView(parent, name, context, attrs);
            }
            if (view == null) {
                view = defaultFactory.onCreateView(name, context, attrs);
            }
        }
        ResponseAttrsParser.applyResponseAttrs(view, attrs);
        return view;
    }

    /**
     * Appends rather than replaces, so repeated calls keep duplicates. A null list is ignored and
     * leaves customFactories as it was.
     */
    public final void addCustomFactories(List<LayoutInflater.Factory2> factories) {
        if (factories == null) {
            return;
        }
        LogUtils.logDebugIfCtrl("AppBizResponsive", "setFactory2List "
                + "customFactory2List : " + factories);
        if (customFactories == null) {
            customFactories = new ArrayList<>();
        }
        customFactories.addAll(factories);
    }

}
