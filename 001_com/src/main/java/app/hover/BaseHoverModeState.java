/*
 * Picks a hover-state source for a context and fans its changes out to listeners. The factory
 * returns the Jetpack-based tracker when the display feature type is "flip" and the sensor-based
 * one otherwise. Each subclass builds a lifecycle callback in initHoverMode and passes it to
 * addLifecycleFragment, which attaches it to a tagged headless fragment of the context's Activity;
 * subclasses then push each new HoverState through notifyHoverState or notifyHoverStateAngle,
 * which call every listener in the set.
 */
package app.hover;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.ArraySet;

import listener.HoverModeState;
import listener.HoverStateListener;
import listener.LifecycleListener;
import app.responsive2.DisplayManager;

import com.vivo.responsivecore.rxuiattrs.impl.hover.LifecycleFragment;
import com.vivo.rxui.util.LogUtils;

public abstract class BaseHoverModeState implements HoverModeState {

    public Context context;
    public ArraySet<HoverStateListener> listeners = new ArraySet();

    /**
     * TextUtils.equals is null-safe, so a null feature type also falls through to the sensor-based
     * implementation.
     */
    public static HoverModeState create(Context context) {
        if (TextUtils.equals("flip", DisplayManager.getInstance().getFeatureType())) {
            return new JetpackHoverModeState(context);
        }
        return new VivoHoverModeState(context);
    }

    @Override
    public void addHoverStateListener(HoverStateListener listener) {
        // Duplicates are skipped, so a listener added twice is still told of each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            LogUtils.logDebugIfCtrl("BaseHoverModeState", "addHoverStateListener hoverStateListener : " + listener + " , size : " + listeners.size());
        }
    }

    public void initHoverMode() {
        LogUtils.logDebugIfCtrl("BaseHoverModeState", "initHoverMode");
    }

    /**
     * With no Activity in the context chain this only logs, and the callback never runs. One
     * fragment is shared per Activity under a fixed tag, so later callers reuse it and add their
     * listener to it.
     */
    public void addLifecycleFragment(Context context, final LifecycleListener lifecycleCallback) {
        Activity activity = getActivity(context);
        if (activity == null) {
            LogUtils.logError("BaseHoverModeState", "addLifecycleFragment activity is null");
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        LifecycleFragment current = (LifecycleFragment) fragmentManager.findFragmentByTag("rxui_lifecycle_fragment");
        if (current == null) {
            LogUtils.logDebugIfCtrl("BaseHoverModeState", "addLifecycleFragment current is null");
            current = new LifecycleFragment();
            current.addLifecycleListener(lifecycleCallback);
            // commitAllowingStateLoss lets the add go through even after the Activity has saved
            // its state, at the risk of the add being lost on restore.
            fragmentManager.beginTransaction().add(current, "rxui_lifecycle_fragment").commitAllowingStateLoss();
        } else {
            current.addLifecycleListener(lifecycleCallback);
            lifecycleCallback.onCreate();
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; a chain ending in a
     * context that is neither yields null.
     */
    public Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public void notifyHoverState(HoverState state) {
        int size = listeners.size();
        LogUtils.logDebugIfEnabled("BaseHoverModeState", "notifyHoverState ---- " + state);
        if (size > 0) {
            for (HoverStateListener hoverStateListener : listeners) {
                hoverStateListener.onHoverState(state);
            }
        }
    }

    public void notifyHoverStateAngle(HoverState state) {
        int size = listeners.size();
        LogUtils.logDebugIfEnabled("BaseHoverModeState", "notifyHoverStateAngle : " + state);
        if (size > 0) {
            for (HoverStateListener hoverStateListener : listeners) {
                hoverStateListener.onHoverStateAngle(state);
            }
        }
    }
}
