/*
 * Declares optional callbacks and setters for a list item. Every method has an empty default body,
 * so an implementer overrides only what it supports, and calls to the rest are silently ignored.
 */
package com.torviria.widget.listitem;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public interface ListItemActions {
    default void onItemClick() {
    }

    default void onItemLongClick() {
    }

    /**
     * The default returns null, so callers must check the result before using it when the
     * implementation does not override this method.
     */
    default View getSwitchView() {
        return null;
    }

    default void setArrowBlueWidgetColor(ColorStateList colorStateList) {
    }

    default void setBadgeVisible(boolean z) {
    }

    default void setCustomIconView(ImageView imageView) {
    }

    default void setIcon(Drawable drawable) {
    }

    default void setIconSize(int i) {
    }

    default void setLoadingVisible(boolean z) {
    }

    default void setSubtitle(CharSequence charSequence) {
    }

    default void setTextWidgetColor(ColorStateList colorStateList) {
    }

    default void setTextWidgetStr(String str) {
    }

    default void setTitleViewEllipsize(TextUtils.TruncateAt truncateAt) {
    }
}
