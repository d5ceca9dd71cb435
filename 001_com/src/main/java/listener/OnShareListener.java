package listener;

/**
 * Asked to share the page shown.
 */
public interface OnShareListener {
    void onDoShare();
}
