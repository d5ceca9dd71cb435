package listener;

import app.hover.HoverState;

/**
 * Source of the device's fold (hover) state; BaseHoverModeState.create picks the implementation.
 */
public interface HoverModeState {
    void addHoverStateListener(HoverStateListener listener);

    HoverState getState();

    void initHoverMode();
}
