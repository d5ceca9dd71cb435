package listener;

/**
 * Told when the web view is scrolled past its top or bottom edge.
 */
public interface OnWebViewScrollOverListener {
    /**
     * false means the bottom edge was passed.
     */
    void onScrollOver(boolean atTop);
}
