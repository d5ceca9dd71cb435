package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;

/**
 * Stand-in for the menu item view of the maker's patched tool bar: a text view that shows either
 * the item's icon (UI mode 0) or its title (UI mode 1). {@link #k(Drawable, boolean)} sets the
 * icon, tinted with the text colour when asked; {@link #n()} drops the icon before a new one is
 * set; {@link #j()} clears the icon's tint; {@link #m()} redraws the current state.
 */
public class VMenuItemView extends TextView {

    private final VToolbarInternal toolbar;
    private final MenuItem itemData;
    private int uiMode = 1;
    private Drawable icon;
    private boolean iconTinted;
    private boolean customTextColorFollowSystemColor;

    public VMenuItemView(Context context, VToolbarInternal toolbar, MenuItem itemData) {
        super(context);
        this.toolbar = toolbar;
        this.itemData = itemData;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public MenuItem getItemData() {
        return itemData;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getCurMenuViewMode() {
        return uiMode;
    }

    public void setCurMenuViewUIMode(int mode) {
        this.uiMode = mode;
        m();
    }

    /** Sets the icon; with {@code tinted} it takes the current text colour. */
    public void k(Drawable drawable, boolean tinted) {
        this.icon = drawable;
        this.iconTinted = tinted;
        m();
    }

    /** Clears the icon's tint. */
    public void j() {
        this.iconTinted = false;
        if (icon != null) {
            icon.setTintList(null);
        }
    }

    /** Redraws the icon with the current tint and mode. */
    public void m() {
        if (icon != null) {
            if (iconTinted) {
                icon.setTintList(ColorStateList.valueOf(getCurrentTextColor()));
            }
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setCompoundDrawablesRelative(uiMode == 0 ? icon : null, null, null, null);
        invalidate();
    }

    /** Drops the current icon. */
    public void n() {
        this.icon = null;
        setCompoundDrawablesRelative(null, null, null, null);
    }

    public void setCustomMenuTextColorFolllowSystemColor(boolean follow) {
        this.customTextColorFollowSystemColor = follow;
        m();
    }
}
