package snap;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps a list to the nearest item once a fling ends. NestedScrollLayout takes one in
 * setFlingSnapHelper.
 */
public class FlingSnapHelper extends LinearSnapHelper {
}
