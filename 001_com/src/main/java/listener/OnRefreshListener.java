package listener;

/**
 * Asked to load the content again.
 */
public interface OnRefreshListener {
    void onRefresh();
}
