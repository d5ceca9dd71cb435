package u7;

/**
 * Stand-in for the base-view stack of the maker's responsive UI SDK. The base views only name the
 * type (their getBaseStack() answers none), so it has no members here.
 */
public class ResponseTransition {
}
