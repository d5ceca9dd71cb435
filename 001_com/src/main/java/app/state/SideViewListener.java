package app.state;

/**
 * Listener a side panel takes through setOnSideViewListener and passes on to its content side; no
 * callback is made on it.
 */
public interface SideViewListener {
}
