/*
 * Listener with an optional dark-state hook, empty by default, and a required applyToView.
 */
package ui.theme;

import android.view.View;

public interface ThemeChangeListener {

    default void onStateChanged(boolean isDark) {
        // 默认空实现
    }

    void applyToView(View view, boolean locked);
}
