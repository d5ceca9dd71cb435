package common;

/**
 * Something started that can still be called off.
 */
public interface Cancelable {
    /**
     * Calls off the work that was started.
     */
    void cancel();
}
