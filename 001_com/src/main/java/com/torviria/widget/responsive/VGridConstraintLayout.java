package com.torviria.widget.responsive;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.responsive.GridContainer;
import app.responsive.GridContainerDelegate;
import app.responsive.GridDelegate;

/**
 * ConstraintLayout whose grid behavior is provided through a GridDelegate.
 */
public class VGridConstraintLayout extends ConstraintLayout implements GridContainerDelegate {
    private GridDelegate gridHelper;

    protected VGridConstraintLayout() {
        // gridHelper is never assigned here, so onConfigurationChanged would throw on this
        // instance.
        super(null, null);
    }

    @Override
    public GridContainer getGridContainer() {
        return gridHelper;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Super runs first so the delegate sees the already updated configuration.
        gridHelper.onConfigurationChanged(newConfig);
    }
}
