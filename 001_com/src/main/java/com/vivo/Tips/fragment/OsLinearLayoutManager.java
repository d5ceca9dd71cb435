/*
 * A LinearLayoutManager whose smooth scrolls move at a fixed speed per inch and end with the
 * target item aligned to the start of the list.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class OsLinearLayoutManager extends LinearLayoutManager {
    public OsLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel as 25 ms per inch of screen. At 480 dpi that is
                // about 0.052 ms, so a 1000 pixel scroll takes about 52 ms.
                return 25.0f / displayMetrics.densityDpi;
            }

            // -1 snaps the target item to the start of the list
            @Override
            protected int getVerticalSnapPreference() {
                return -1;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
