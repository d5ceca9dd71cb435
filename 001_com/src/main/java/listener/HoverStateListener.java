package listener;

import app.hover.HoverState;

/**
 * Receives the fold (hover) state of the device: onHoverState when hovering starts or ends,
 * onHoverStateAngle when only the hinge angle changed.
 */
public interface HoverStateListener {
    void onHoverState(HoverState state);

    /**
     * Empty default, so listeners that only care about hover starting and ending need not override
     * it.
     */
    default void onHoverStateAngle(HoverState state) {
    }
}
