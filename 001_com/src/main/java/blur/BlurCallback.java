package blur;

/**
 * Told whether a blur material could be applied to a view.
 */
public interface BlurCallback {
    /**
     * False when the material could not be set.
     */
    void onBlurResult(boolean applied);
}
