/**
 * Stand-in for the maker's web view SDK: the frame that lets its child pull past its top and
 * bottom edges. This one lays out its child as a plain FrameLayout and keeps the settings.
 */
package com.vivo.ic.webview.rebound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ReboundLayout extends FrameLayout {

    private int reboundMode;
    private int maxOverScrollTopHeight;
    private int maxOverScrollBottomHeight;
    private View reboundView;

    public ReboundLayout(Context context) {
        super(context);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReboundMode(int mode) {
        this.reboundMode = mode;
    }

    public int getReboundMode() {
        return reboundMode;
    }

    public void setMaxOverScrollTopHeight(int height) {
        this.maxOverScrollTopHeight = height;
    }

    public void setMaxOverScrollBottomHeight(int height) {
        this.maxOverScrollBottomHeight = height;
    }

    public void setReboundView(View view) {
        this.reboundView = view;
    }

    public View getReboundView() {
        return reboundView;
    }
}
