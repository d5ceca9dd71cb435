/*
 * VToolbar preset: both constructors end in the three-argument one, which zeroes the blur alpha,
 * sets the navigation icon and, on API 29 or later, opts the view out of force dark.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.torviria.widget.toolbar.VToolbar;

public class TipsToolbar extends VToolbar {
    public TipsToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVToolbarBlureAlpha(0.0f);
        setNavigationIcon(3909);
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }
}
