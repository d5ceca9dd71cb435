/*
 * Plain data holder describing one sheet entry or dialog setup: text, icons, custom views, click
 * callbacks and window placement, all kept as public mutable fields with defaults that callers
 * fill in before use.
 */
package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class SheetItem {
    public int id = 0;
    public CharSequence title;
    public int titleRes;
    public CharSequence summary;
    public Drawable icon;

    public int style = 0;
    public Drawable actionIcon;

    public int gravity = 0;
    public Drawable summaryIcon;
    public View customView;// 自定义view
    public int layoutResId = -1;
    public boolean enabled = false;
    public SheetItemClickListener onClickListener;
    public SheetItemClickListener onActionClickListener;
    public int visibility = 1;
    public ViewGroup.LayoutParams layoutParams;
    public String tag;
    public View headerView;
    public View footerView;
    // The dialog's title row, buttons and window.
    public CharSequence description;
    public CharSequence handleContentDescription;
    public Drawable titleImageDrawable;
    public int titleImageRes;
    public Drawable mainButtonDrawable;
    public int mainButtonRes;
    public SheetItemClickListener mainButtonListener;
    public Drawable secondaryButtonDrawable;
    public int secondaryButtonRes;
    public SheetItemClickListener secondaryButtonListener;
    /**
     * The window defaults to full width, pinned with bottom gravity.
     */
    public int windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int windowGravity = Gravity.BOTTOM;
}
