package visibility;

import android.view.View;

/**
 * Binding adapter that shows a view or removes it from the layout.
 */
public class VisibilityAdapters {

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
