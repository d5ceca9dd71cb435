package listener;

/**
 * Told the page load progress of a web view, 0 to 100.
 */
public interface OnProgressChangeListener {
    /**
     * 100 means the page has finished loading.
     */
    void onProgressChanged(int progress);
}
