/*
 * Horizontal LinearLayout that inflates search_loading_view directly into itself. The two-argument
 * constructor delegates to the three-argument one with a default style attribute of 0.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vivo.Tips.R;

public class SearchLoadingView extends LinearLayout {
    public SearchLoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
        LayoutInflater.from(getContext()).inflate(R.layout.search_loading_view, this);
    }
}
