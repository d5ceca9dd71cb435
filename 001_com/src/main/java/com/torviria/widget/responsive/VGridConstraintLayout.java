/*
 * ConstraintLayout that joins the responsive grid system by owning a GridDelegate created with no
 * default style attribute or resource. The delegate is returned as the grid container, and each
 * configuration change reaches it after the layout's own handling.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.responsive.GridContainer;
import app.responsive.GridContainerDelegate;
import app.responsive.GridDelegate;

public class VGridConstraintLayout extends ConstraintLayout implements GridContainerDelegate {
    private GridDelegate gridHelper;

    public VGridConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridHelper = new GridDelegate(this, context, attrs, 0, 0);
    }

    @Override
    public GridContainer getGridContainer() {
        return gridHelper;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridHelper.onConfigurationChanged(newConfig);
    }
}
