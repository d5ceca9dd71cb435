package com.vivo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the UI library view VivoListView: a plain ListView. */
public class VivoListView extends android.widget.ListView {

    public VivoListView(Context context) {
        super(context);
    }

    public VivoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
