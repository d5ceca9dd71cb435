/*
 * Partial ResultListener with an onProgress that does nothing, so subclasses can ignore progress.
 */
package app.callback;

public abstract class BaseCallback implements ResultListener {
    @Override
    public void onProgress(int progress) {

    }
}
