package listener;

/**
 * Told the new load state of a web view layout (loading, loaded, error and so on).
 */
public interface OnLoadStatusListener {
    /**
     * status is one of the web view layout's load state values.
     */
    void onLoadStatusChanged(int status);
}
