package tipsbinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapter of the tips page's panel list.
 */
public class TipsBindingAdapters {

    /** Top offset of the panel list's first item, as top padding. */
    public static void setListOffset(RecyclerView view, int offset) {
        // Start, end and bottom padding are kept. Relative padding keeps start and end correct in
        // right-to-left layouts.
        view.setPaddingRelative(view.getPaddingStart(), offset, view.getPaddingEnd(), view.getPaddingBottom());
    }
}
