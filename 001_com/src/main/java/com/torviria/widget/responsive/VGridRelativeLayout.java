/*
 * RelativeLayout that joins the responsive grid system through a GridDelegate built from the same
 * attributes and style arguments as the view. Shorter constructors fill any missing style argument
 * with 0 and chain to the four-argument one, which is the only place the delegate is created. The
 * delegate is exposed as the grid container and receives each configuration change after the
 * relative layout has handled it.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.responsive.GridContainer;
import app.responsive.GridContainerDelegate;
import app.responsive.GridDelegate;

public class VGridRelativeLayout extends RelativeLayout implements GridContainerDelegate {

    private GridDelegate gridHelper;

    public VGridRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gridHelper = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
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
