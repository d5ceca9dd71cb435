package u7;

/**
 * Stand-in for the base-view holder of the maker's responsive UI SDK. The base views only name the
 * type (their getBaseViewHolder() answers none), so it has no members here.
 */
public class ResponseAttrsParser {
}
