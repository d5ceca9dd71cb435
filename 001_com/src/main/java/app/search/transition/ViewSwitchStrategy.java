/*
 * Defines one operation: show a target view and hide the given others.
 */
package app.search.transition;

import android.view.View;

/**
 * 策略接口
 */
public interface ViewSwitchStrategy {
    void switchViews(View target, View... others);
}
