/*
 * Static helpers that build and adjust the widgets a list item can host: a styled VButton, a
 * loading toggle and a progress bar. The setters act only when the passed view is the expected
 * widget type and otherwise do nothing, so callers may pass any View without casting.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

public abstract class ListItemViewFactory {
    protected static View createButton(Context context) {
        VButton vButton = new VButton(context);
        vButton.setDrawType(1);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 13sp and scales with the user's
        // font size setting.
        vButton.getButtonTextView().setTextSize(2, 13.0f);
        vButton.setFontWeight(65);
        // Theme text color, falling back to the stroke color resource
        vButton.setTextColor(VThemeIconUtils.getThemeColor(context, "torviria.button.text_color", VResUtils.getColor(context, com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0)));
        return vButton;
    }

    protected static View createLoadingMoveButton(Context context) {
        return new VLoadingMoveBoolButton(context);
    }

    protected static ProgressBar createProgressBar(Context context) {
        return new VProgressBar(context);
    }

    /**
     * A view that is not a VLoadingMoveBoolButton, including null, fails the instanceof test and
     * is left unchanged.
     */
    protected static void setLoadingMoveState(View view, boolean z) {
        if (view instanceof VLoadingMoveBoolButton) {
            ((VLoadingMoveBoolButton) view).setLoadingState(z);
        }
    }



    /**
     * Returns a color resource id, not a resolved color, so it must be resolved through a Context
     * before it is used for painting.
     */
    public static int getCardDefaultBackgroundColor() {
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background;
    }


    public static int getCardClickBackgroundColor() {
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background;
    }

    protected static void setButtonText(View view, String str) {
        if (view instanceof VButton) {
            ((VButton) view).setText(str);
        }
    }


    protected static void setButtonTextColor(View view, ColorStateList colorStateList) {
        if (view instanceof VButton) {
            ((VButton) view).setTextColor(colorStateList);
        }
    }
}
