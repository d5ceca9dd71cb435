/*
 * Derives hover state from the window layout information that Jetpack WindowManager reports for
 * the Activity. Construction registers a lifecycle callback: onCreate builds the callback adapter,
 * onStart subscribes layoutConsumer for the Activity, and onStop unsubscribes and clears state, so
 * onCreate must have run before onStart or onStop. Each layout update walks the folding features
 * and sorts each into tabletop, book or normal mode. updateState turns that into one stored
 * HoverState and notifies listeners only when the hover flag flips.
 */
package app.hover;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import listener.LifecycleListener;

import com.vivo.rxui.util.LogUtils;

import java.util.List;

public class JetpackHoverModeState extends BaseHoverModeState {

    public WindowInfoTrackerCallbackAdapter windowInfoAdapter;
    public Context activityContext;
    public LifecycleListener lifecycleCallback;
    /**
     * Null until the first folding feature arrives and again after onStop, so getState returns
     * null in those windows.
     */
    public HoverState state;
    public final WindowLayoutConsumer layoutConsumer = new WindowLayoutConsumer();

    public JetpackHoverModeState(Context context) {
        activityContext = context;
        initHoverMode();
    }

    @Override
    public HoverState getState() {
        return state;
    }

    @Override
    public void initHoverMode() {
        super.initHoverMode();

        lifecycleCallback = new LifecycleListener() {
            @Override
            public void onCreate() {
                LogUtils.logDebugIfCtrl("JetpackHoverModeState", "onCreate");
                windowInfoAdapter = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(activityContext));
            }

            @Override
            public void onStart() {
                LogUtils.logDebugIfCtrl("JetpackHoverModeState", "onStart");
                Activity activity = getActivity(activityContext);
                if (activity == null) {
                    LogUtils.logError("JetpackHoverModeState", "addLifecycleFragment activity is null");
                    return;
                }
                // Runnable::run as the executor runs each update directly on the thread that
                // delivers it.
                windowInfoAdapter.addWindowLayoutInfoListener(activity, Runnable::run, layoutConsumer);
            }

            @Override
            public void onStop() {
                LogUtils.logDebugIfCtrl("JetpackHoverModeState", "onStop");
                windowInfoAdapter.removeWindowLayoutInfoListener(layoutConsumer);
                // Clearing state makes the first update after the next onStart notify listeners
                // even if the hover flag is unchanged.
                state = null;
            }
        };

        addLifecycleFragment(activityContext, lifecycleCallback);
    }

    public void enterBookMode(FoldingFeature foldingFeature) {
        LogUtils.logDebugIfCtrl("JetpackHoverModeState", "enterBookMode : " + foldingFeature);
        HoverState state = new HoverState()
                .setHover(true)
                .setFoldingFeature(foldingFeature);
        updateState(state);
    }

    public void enterNormalMode(FoldingFeature foldingFeature) {
        LogUtils.logDebugIfCtrl("JetpackHoverModeState", "enterNormalMode : " + foldingFeature);
        HoverState state = new HoverState()
                .setHover(false)
                .setFoldingFeature(foldingFeature);
        updateState(state);
    }

    public void enterTabletopMode(FoldingFeature foldingFeature) {
        LogUtils.logDebugIfCtrl("JetpackHoverModeState", "enterTabletopMode : " + foldingFeature);
        HoverState state = new HoverState()
                .setHover(true)
                .setFoldingFeature(foldingFeature);
        updateState(state);
    }

    /**
     * The first update after creation or onStop always notifies; later ones notify only when
     * isHover flips. Example: book mode followed by tabletop mode are both hover true, so the
     * second returns early and its folding feature is not stored. The angle is never set here and
     * stays 0.
     */
    public void updateState(HoverState target) {
        if (state == null) {
            state = new HoverState();
        } else if (state.isHover() == target.isHover()) {
            return;
        }
        state.setHover(target.isHover())
                .setFoldingFeature(target.getFoldingFeature());
        notifyHoverState(state);
    }


    public class WindowLayoutConsumer implements Consumer<WindowLayoutInfo> {

        @Override
        public void accept(WindowLayoutInfo windowLayoutInfo) {
            onWindowLayoutChanged(windowLayoutInfo);
        }

        public void onWindowLayoutChanged(WindowLayoutInfo windowLayoutInfo) {
            List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
            // An empty feature list leaves the stored state and listeners untouched.
            if (displayFeatures.size() == 0) {
                return;
            }
            // Non-folding features are ignored; with several folding features each one runs
            // through updateState in list order.
            for (DisplayFeature displayFeature : displayFeatures) {
                if (displayFeature instanceof FoldingFeature) {
                    FoldingFeature foldingFeature = (FoldingFeature) displayFeature;
                    if (isHalfOpenedHorizontal(foldingFeature)) {
                        enterTabletopMode(foldingFeature);
                    } else if (isHalfOpenedVertical(foldingFeature)) {
                        enterBookMode(foldingFeature);
                    } else {
                        enterNormalMode(foldingFeature);
                    }
                }
            }
        }
    }

    private boolean isHalfOpenedHorizontal(FoldingFeature feature) {
        return feature != null
                && feature.getState() == FoldingFeature.State.HALF_OPENED
                && feature.getOrientation() == FoldingFeature.Orientation.HORIZONTAL;
    }

    private boolean isHalfOpenedVertical(FoldingFeature feature) {
        return feature != null
                && feature.getState() == FoldingFeature.State.HALF_OPENED
                && feature.getOrientation() == FoldingFeature.Orientation.VERTICAL;
    }
}
