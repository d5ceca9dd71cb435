package snap;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps the explore card list so that one card comes to rest at a time after a scroll or fling,
 * in either orientation of the list.
 */
public class CardSnapHelper extends PagerSnapHelper {
}
