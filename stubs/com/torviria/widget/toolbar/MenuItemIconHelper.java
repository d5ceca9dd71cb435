package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;

/**
 * Stand-in for the UI library's menu icon helper: sets a menu item view's icon from a drawable
 * named in the app's resources, tinted with the view's text colour when asked.
 */
public final class MenuItemIconHelper {

    private MenuItemIconHelper() {
    }

    public static void setIconByName(View itemView, String iconName, boolean tinted) {
        if (itemView == null || iconName == null) {
            return;
        }
        Context context = itemView.getContext();
        int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        Drawable icon = VResUtils.getDrawable(context, id, true);
        if (icon == null) {
            return;
        }
        if (itemView instanceof ImageView) {
            ImageView imageView = (ImageView) itemView;
            if (tinted) {
                icon.setTintList(imageView.getImageTintList());
            }
            imageView.setImageDrawable(icon);
        } else if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            if (tinted) {
                icon.setTintList(ColorStateList.valueOf(textView.getCurrentTextColor()));
            }
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
    }
}
