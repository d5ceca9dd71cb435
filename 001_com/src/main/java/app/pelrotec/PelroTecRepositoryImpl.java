/*
 * Runs each load on a dedicated HandlerThread and hands the Result back on the main looper. A
 * public load method posts a task to the worker. The task calls the blocking remote source and
 * sends the result as message 10036, with arg1 marking its kind. handleMessage then routes it to
 * the presenter. The public load methods always return null, so callers must wait for the
 * callback.
 */
package app.pelrotec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.result.Result;

public class PelroTecRepositoryImpl implements PelroTecRepository {
    private final PelroTecRepository remoteSource;
    private PelroTecPresenter presenter;
    private final HandlerThread workerThread;
    private Handler workerHandler;
    private final Handler mainHandler;

    public PelroTecRepositoryImpl(PelroTecPresenter presenter) {
        remoteSource = new PelroTecRemoteDataSource();
        workerThread = new HandlerThread("web_banner_repository");
        mainHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        this.presenter = presenter;
        // The worker must be started before its looper is read, so that workerHandler exists once
        // the constructor returns.
        startWorker();
    }

    private void startWorker() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    private void postLoadDetail(int id, int flag) {
        sendResult(1, remoteSource.loadDetail(id, flag));
    }

    private void postLoadDetailWithFlag(int id, int flag, int fromFlag) {
        sendResult(1, remoteSource.loadDetailWithFlag(id, flag, fromFlag));
    }

    private void postLoadByText(String content) {
        sendResult(2, remoteSource.loadByText(content));
    }

    // Runs on the main thread; arg1 is 1 for detail results and 2 for text results
    private boolean handleMessage(Message message) {
        // Messages with any other what value are consumed and ignored.
        if (message == null || message.what != 10036) {
            return true;
        }
        switch (message.arg1) {
            case 1:
                presenter.showDetail((Result) message.obj);
                break;
            case 2:
                // Text results go to showError, which binds the banner rather than updating it.
                presenter.showError((Result) message.obj);
                break;
            default:
                break;
        }
        return true;
    }

    private void sendResult(int type, Object data) {
        Message.obtain(mainHandler, 10036, type, 0, data).sendToTarget();
    }

    @Override
    public Result loadDetail(int id, int flag) {
        workerHandler.post(() -> postLoadDetail(id, flag));
        return null;
    }

    @Override
    public Result loadByText(String content) {
        workerHandler.post(() -> postLoadByText(content));
        return null;
    }

    @Override
    public Result loadDetailWithFlag(int id, int flag, int fromFlag) {
        workerHandler.post(() -> postLoadDetailWithFlag(id, flag, fromFlag));
        return null;
    }

    /**
     * Quitting drops work still queued on the worker, and removing message 10036 from the main
     * handler discards results that have not yet been delivered.
     */
    public void release() {
        workerThread.quit();
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeMessages(10036);
    }

}
