package com.vivo.Tips.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

/**
 * Common set-up of the plain list screens: rows without dividers, no pressed highlight drawn by
 * the list itself and no over-scroll glow.
 */
public final class ListViewUtils {
    private ListViewUtils() {
    }

    /**
     * A null list is ignored. The transparent selector keeps the list from drawing its own pressed
     * highlight over the rows.
     */
    public static void initListView(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
