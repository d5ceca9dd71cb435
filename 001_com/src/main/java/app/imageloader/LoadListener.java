/*
 * Callbacks that report an image load's start, progress, success, error and end.
 */
package app.imageloader;

public interface LoadListener {
    void onError(Throwable th);

    void onFinish();

    /**
     * Universal Image Loader passes downloaded bytes divided by total bytes here.
     */
    void onProgress(float progress);

    void onStart();

    void onSuccess(Object result);
}
