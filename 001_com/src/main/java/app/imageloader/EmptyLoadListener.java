/*
 * Lets a listener implement onSuccess alone, because every other callback does nothing.
 */
package app.imageloader;

public abstract class EmptyLoadListener implements LoadListener {
    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(float f) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Throwable th) {
    }
}
