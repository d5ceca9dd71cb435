package listener;

/**
 * Clicks on an exception (error) page: open the network settings, or retry loading; mainView tells
 * whether the retry comes from the page's main view.
 */
public interface ExceptionClickListener {
    void onSettingsClick();

    /**
     * false means the retry comes from a view other than the page's main view.
     */
    void onRetryClick(boolean mainView);
}
