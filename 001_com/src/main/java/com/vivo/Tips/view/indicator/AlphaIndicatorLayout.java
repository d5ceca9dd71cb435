package com.vivo.Tips.view.indicator;

import android.content.Context;
import android.widget.FrameLayout;

import app.level.LevelController;

/**
 * Container exposing its level indicator. The field is never assigned here, so the getter returns
 * null.
 */
public class AlphaIndicatorLayout extends FrameLayout {
    private LevelController indicator;

    public LevelController getPageIndicator() {
        return this.indicator;
    }

    /**
     * Protected no-arg constructor that passes a null context to FrameLayout.
     */
    protected AlphaIndicatorLayout() {
        super((Context) null);
    }
}
