package bindingadapter;

import android.view.View;

/**
 * Binding adapter for a view that takes clicks only while a condition holds.
 */
public class ClickAdapters {

    public static void setOnClick(View view, View.OnClickListener listener, boolean clickable) {
        // Not clickable also drops the listener, so no click reaches it.
        view.setOnClickListener(clickable ? listener : null);
        view.setClickable(clickable);
    }
}
