package com.vivo.Tips.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.vivo.Tips.TipsApplication;

/**
 * Small helpers of the search panel: the keyboard service and the look of its list and icons.
 */
public final class InputUtils {

    private InputUtils() {
    }

    /** The keyboard service, or null before the application is up. */
    public static InputMethodManager getInputMethodManager() {
        Context context = TipsApplication.getInstance();
        // Null when the application is not up yet, so callers must check it.
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Result list: no divider, no overscroll glow, no held-press mode. */
    public static void applyListStyle(ListView listView) {
        // A null list is ignored, and so is a null icon in applyIconStyle.
        if (listView == null) {
            return;
        }
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ReflectionUtils.disableHoldingMode(listView);
    }

    /** Icon drawn as given in night mode too (mode 0 keeps its colours). */
    public static void applyIconStyle(ImageView icon, int nightMode) {
        if (icon != null) {
            ReflectionUtils.setNightMode(icon, nightMode);
        }
    }
}
