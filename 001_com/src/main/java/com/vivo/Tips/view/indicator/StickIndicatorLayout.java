/*
 * A FrameLayout that holds a LevelController reference and returns it through its getter.
 */
package com.vivo.Tips.view.indicator;

import android.content.Context;
import android.widget.FrameLayout;

import app.level.LevelController;

public class StickIndicatorLayout extends FrameLayout {
    private LevelController indicator;

    protected StickIndicatorLayout() {
        super((Context) null);
    }

    public LevelController getVivoAnimIndicator() {
        return this.indicator;
    }
}
