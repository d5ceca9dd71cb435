/*
 * Holds one tip and the playback and feedback work around it for a single-tip screen. restoreTip
 * loads the tip from a bundle into currentTipState once. initPlayer then builds a TipPresenter
 * from that tip on a pool thread and posts its text and validity to titleState and flagState.
 * isPlaying, hasCompleted and getPlayState read the presenter and fall back to false, false and -1
 * until it exists. handlePlayEvent forwards play commands to the shared TipPlayerManager, and
 * executeTask starts feedback tasks that onCleared cancels.
 */
package app.tips.viewmodel;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.Play;

import app.callback.PlayStateCallback;
import app.net.FeedbackCommitTask;
import app.player.TipPlayerManager;
import app.player.TipPlayerView;
import app.state.holder.BaseStateHolder;
import app.tips.SingleTipController;
import app.tips.TipPresenter;
import livedata.version.MutableVersionedLiveData;
import livedata.version.VersionedLiveData;

import java.util.ArrayList;
import java.util.Iterator;

public class SingleTipViewModel extends BaseStateHolder {
    private static final String TAG = "SingleTipViewModel";
    private final SingleTipController tipRepository = new SingleTipController();
    private final MutableVersionedLiveData titleState = new MutableVersionedLiveData("");

    private final MutableVersionedLiveData flagState = new MutableVersionedLiveData();

    // ui state
    private final MutableVersionedLiveData currentTipState = new MutableVersionedLiveData<>(new SingleTip());

    // async task
    private final ArrayList asyncTasks = new ArrayList();
    /**
     * Null until the initPlayer job has run; each method that reads it checks for null first.
     */
    private TipPresenter tipPlayer;

    private void initTipPlayer(Activity activity) {
        // Reads currentTipState when the job runs. A tip set by restoreTip before initPlayer is
        // therefore the one the presenter gets; if the job runs earlier, it sees the empty
        // SingleTip the state starts with.
        tipPlayer = new TipPresenter(activity.getApplicationContext(), (SingleTip) currentTipState.getValue());
        // Posted because this runs on the pool thread.
        titleState.postValue(tipPlayer.getText());
        flagState.postValue(tipPlayer.isValid());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LogUtils2.logInfo(TAG, "onCleared");
        // Each task executeTask added is cancelled with interrupt; cancelling one that has already
        // finished has no effect.
        Iterator it = asyncTasks.iterator();
        while (it.hasNext()) {
            FeedbackCommitTask asyncTask = (FeedbackCommitTask) it.next();
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
        }
    }

    public boolean isPlaying() {
        TipPresenter playerPresenterImp = this.tipPlayer;
        if (playerPresenterImp != null) {
            return playerPresenterImp.isValid();
        }
        return false;
    }

    public void executeTask(int firstNumber, int secondNumber, String firstText, String secondText, String thirdText) {
        FeedbackCommitTask asyncTask = new FeedbackCommitTask(firstNumber, secondNumber, firstText, secondText, thirdText);
        asyncTasks.add(asyncTask);
        // Runs on the shared AsyncTask pool, so several feedback commits can run at the same time.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public VersionedLiveData getFlagState() {
        return flagState;
    }

    public VersionedLiveData getTitleState() {
        return titleState;
    }

    public VersionedLiveData getCurrentTipState() {
        return currentTipState;
    }

    
    public void initPlayer(Activity activity) {
        ThreadPoolUtil.execute(() -> initTipPlayer(activity));
    }


    public void restoreTip(Bundle bundle) {
        // Runs once per view model. loaded is set even when the bundle yields no tip, so a later
        // bundle is not read and the state keeps its earlier value.
        if (!loaded) {
            SingleTip tip = tipRepository.getTipFromBundle(bundle);
            if (tip != null) {
                currentTipState.setValue(tip);
            }
            loaded = true;
        }

    }

    public void handlePlayEvent(TipPlayerView playerView, Play constants, PlayStateCallback playStateCallback) {
        SingleTip singleTip = (SingleTip) getCurrentTipState().getValue();
        LogUtils2.logInfo(TAG, "play:" + constants + "  title:" + (singleTip == null ? "null" : singleTip.getTitle()));
        // Start returns early and passes true only for MANUAL_START. Pause is handled the same way
        // with MANUAL_PAUSE, UNBIND detaches playerView, and any other Play value does nothing.
        if (constants == Play.AUTO_START || constants == Play.MANUAL_START) {
            boolean manualStart = constants == Play.MANUAL_START;
            TipPlayerManager.getInstance().startPlay(manualStart, playerView, playStateCallback);
            return;
        }
        if (constants != Play.AUTO_PAUSE && constants != Play.MANUAL_PAUSE) {
            if (constants == Play.UNBIND) {
                TipPlayerManager.getInstance().unbindPlayerView(playerView);
            }
        } else {
            TipPlayerManager instance = TipPlayerManager.getInstance();
            boolean manualPause = constants == Play.MANUAL_PAUSE;
            instance.pause(manualPause, playerView);
        }
    }

    public void reportTip() {
        TipPresenter playerPresenterImp = this.tipPlayer;
        if (playerPresenterImp != null) {
            // Records the tip only while it has an intent and the presenter's type is 1.
            if (playerPresenterImp.isValid() && this.tipPlayer.getType() == 1) {
                tipRepository.recordSceneTip((SingleTip) currentTipState.getValue());
            }
        }
    }

    public boolean hasCompleted() {
        TipPresenter playerPresenterImp = this.tipPlayer;
        if (playerPresenterImp != null) {
            return playerPresenterImp.isEnabled();
        }
        return false;
    }

    /**
     * -1 means no presenter yet; otherwise this is the presenter's type, the same value reportTip
     * compares with 1.
     */
    public int getPlayState() {
        TipPresenter playerPresenterImp = this.tipPlayer;
        if (playerPresenterImp != null) {
            return playerPresenterImp.getType();
        }
        return -1;
    }
}
