package bindingadapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Binding adapters for a text view's text and its trailing icon.
 */
public class TextAdapters {

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    /** Puts the icon at the end of the text; null removes it. */
    public static void setDrawable(TextView view, Drawable drawable) {
        // Relative end slot, so the icon flips side in right-to-left layouts.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
