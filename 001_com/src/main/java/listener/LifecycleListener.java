package listener;

/**
 * Lifecycle of the host activity as reported by a headless lifecycle fragment.
 */
public interface LifecycleListener {
    /**
     * Only create, start and stop are reported.
     */
    void onCreate();

    void onStart();

    void onStop();
}
