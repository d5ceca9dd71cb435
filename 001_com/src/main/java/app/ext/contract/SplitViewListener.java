package app.ext.contract;

/**
 * Listener a split container takes through setOnSplitViewListener; no callback is made on it.
 */
public interface SplitViewListener {
}
