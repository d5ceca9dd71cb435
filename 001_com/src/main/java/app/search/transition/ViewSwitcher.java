/*
 * Holds one strategy fixed at construction and forwards every switchViews call to it unchanged; a
 * null strategy throws on the first call.
 */
package app.search.transition;

import android.view.View;

/**
 * 上下文
 */
public class ViewSwitcher {

    private final ViewSwitchStrategy strategy;

    public ViewSwitcher(ViewSwitchStrategy strategy) {
        this.strategy = strategy;
    }

    public void switchViews(View target, View... others) {
        strategy.switchViews(target, others);
    }
}
