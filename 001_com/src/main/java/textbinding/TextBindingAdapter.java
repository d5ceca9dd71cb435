package textbinding;

import android.widget.TextView;

/**
 * Binding adapter that sets a text, trimmed; null shows as empty.
 */
public class TextBindingAdapter {

    public static void setText(TextView view, String text) {
        // Trimming keeps surrounding whitespace from the data off screen.
        view.setText(text == null ? "" : text.trim());
    }
}
