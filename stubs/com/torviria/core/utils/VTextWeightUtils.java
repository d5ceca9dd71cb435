package com.torviria.core.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Stand-in for the UI library's text-weight helper. Weight n (as in setTextWeight60) is the font
 * weight n * 10, applied with {@link Typeface#create(Typeface, int, boolean)}.
 */
public final class VTextWeightUtils {

    private VTextWeightUtils() {
    }

    public static void setTextWeightCustom(TextView textView, int weight) {
        if (textView == null) {
            return;
        }
        int fontWeight = Math.max(1, Math.min(1000, weight * 10));
        Typeface base = textView.getTypeface() != null ? textView.getTypeface() : Typeface.DEFAULT;
        textView.setTypeface(Typeface.create(base, fontWeight, base.isItalic()));
    }

    public static void setTextWeightRom14(TextView textView, int weight) {
        setTextWeightCustom(textView, weight);
    }

    public static void setTextWeight55(TextView textView) {
        setTextWeightCustom(textView, 55);
    }

    public static void setTextWeight60(TextView textView) {
        setTextWeightCustom(textView, 60);
    }

    public static void setTextWeight65(TextView textView) {
        setTextWeightCustom(textView, 65);
    }

    public static void setTextWeight70(TextView textView) {
        setTextWeightCustom(textView, 70);
    }

    public static void setTextWeight75(TextView textView) {
        setTextWeightCustom(textView, 75);
    }
}
