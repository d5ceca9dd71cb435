package app.view;

/**
 * Predicate over arbitrary objects.
 */
public interface ObjectMatcher {
    boolean matches(Object obj);
}
