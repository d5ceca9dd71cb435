package app.state;

/**
 * Helper a side panel hands out through getSideViewHelper (it answers none); no member is called.
 */
public class SideViewHelper {
}
