package z7;

/**
 * Stand-in for the split-view holder of the maker's responsive UI SDK. The split container only
 * names the type (its getter answers none), so it has no members here.
 */
public class SplitViewHolder {
}
