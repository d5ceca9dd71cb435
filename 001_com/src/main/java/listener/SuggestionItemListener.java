package listener;

import android.view.View;

/**
 * Click on one item of a suggestion, tip or related-content list: the clicked view, the item's
 * position and the item itself.
 */
public interface SuggestionItemListener {
    /**
     * item is untyped, so the listener casts it to the list's item type.
     */
    void onItemClick(View view, int position, Object item);
}
