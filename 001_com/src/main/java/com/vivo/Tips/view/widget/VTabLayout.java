package com.vivo.Tips.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Bottom tab bar of the main page. Its tabs are its own child views in page order, so a tab's
 * index is its position among the children.
 */
public class VTabLayout extends LinearLayout {
    /**
     * -1 means no tab has been selected yet; initTabs reapplies only a selection made before it
     * ran.
     */
    private int selectedTab = -1;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets each tab's title on its label and its two ripple drawables: iconIds[i][0] behind the
     * icon and iconIds[i][1] behind the whole tab (the tab is the child that holds the label).
     */
    public void initTabs(String[] titles, int[][] iconIds, TextView[] labels, ImageView[] icons) {
        int count = titles != null ? titles.length : 0;
        for (int i = 0; i < count; i++) {
            TextView label = labels != null && i < labels.length ? labels[i] : null;
            if (label != null) {
                label.setText(titles[i]);
            }
            // A tab without icon ids keeps its title but gets no backgrounds.
            if (iconIds == null || i >= iconIds.length || iconIds[i] == null) {
                continue;
            }
            ImageView icon = icons != null && i < icons.length ? icons[i] : null;
            if (icon != null && iconIds[i].length > 0) {
                icon.setBackgroundResource(iconIds[i][0]);
            }
            if (label != null && iconIds[i].length > 1) {
                // The label may sit deep inside its tab, so the tab is found by walking up to this
                // layout's direct child.
                int index = getTabIndex(label);
                if (index >= 0) {
                    getChildAt(index).setBackgroundResource(iconIds[i][1]);
                }
            }
        }
        // Marks the stored tab again once the backgrounds are set, so tabs set up after the pager
        // was attached still show the selection.
        if (selectedTab >= 0) {
            updateSelectedTab(selectedTab);
        }
    }

    /**
     * Index of the tab that holds view (the view itself or one of its ancestors is a child of this
     * layout), or -1.
     */
    public int getTabIndex(View view) {
        View child = view;
        while (child != null) {
            ViewParent parent = child.getParent();
            // Stops at the first ancestor that is a direct child; a view outside this layout
            // climbs to the root and yields -1.
            if (parent == this) {
                return indexOfChild(child);
            }
            child = parent instanceof View ? (View) parent : null;
        }
        return -1;
    }

    /**
     * Marks the tab at position selected and every other tab not selected.
     */
    public void updateSelectedTab(int position) {
        selectedTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to childCount - 1 leaves every tab unselected.
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Follows the pager: the selected tab changes with the current page.
     */
    public void setupWithViewpager(ViewPager pager) {
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelectedTab(position);
            }
        });
        // Marks the pager's current page at once, because the listener fires only on later page
        // changes.
        updateSelectedTab(pager.getCurrentItem());
    }
}
