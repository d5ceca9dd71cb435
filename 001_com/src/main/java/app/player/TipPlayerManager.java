/*
 * Shares one lazily created player among many player views, with at most one view bound at a time.
 * startPlay creates the player if needed, unbinds the previous view, binds the new one with its
 * callback, and may then stop early when the mobile data rule applies. pause and unbindPlayerView
 * act only when given the bound view. release frees the player only after the current view has
 * been unbound, so callers must unbind first or the player stays alive.
 */
package app.player;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.mvvm.common.Constants.PlayState;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

import app.callback.PlayStateCallback;

/**
 * 播放器管理,播放器是单例，但各个播放视图是可以自由切换
 */
public class TipPlayerManager {
    private static final String LOG_TAG = "TipPlayerManager";
    /**
     * 播放器
     */
    private UnitedPlayer player;
    /**
     * 当前正在播放的视图
     */
    private TipPlayerView currentPlayerView;

    private TipPlayerManager() {
    }

    /**
     * True on a mobile network when the play setting in shared preferences is off; startPlay uses
     * it to refuse automatic starts.
     */
    private boolean isMobileDataRestricted() {
        return NetUtils.getInstance().isMobile() && !SharedPrefUtils.getInstance().isPlaySet();
    }

    public static TipPlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Creates the player on the first start with the application context and the EXO_PLAYER type,
     * and sets play-when-ready; later calls reuse it until release sets it back to null.
     */
    private void ensurePlayer() {
        if (player == null) {
            player = new UnitedPlayer(TipsApplication.getInstance(), Constants.PlayerType.EXO_PLAYER);
            player.setPlayWhenReady(true);
        }
    }

    private boolean isCurrentPlayerView(TipPlayerView playerView) {
        boolean checkOut = playerView == currentPlayerView;
        LogUtils2.logInfo(LOG_TAG, "playerViewCheckout:" + checkOut);
        return checkOut;
    }

    /**
     * Passing the bound view again does nothing, so its callback is not replaced. Otherwise the
     * old view is unbound first, and the new view gets the callback before the player. A null view
     * just leaves nothing bound.
     */
    private void switchPlayerView(TipPlayerView playerView, PlayStateCallback stateCallback) {
        if (currentPlayerView != playerView) {
            // The current view always passes the identity check in unbindPlayerView, so this
            // really unbinds it.
            unbindPlayerView(currentPlayerView);
            currentPlayerView = playerView;

            if (currentPlayerView != null) {
                currentPlayerView.setStateCallback(stateCallback);
                currentPlayerView.setPlayer(player);
            }
        }
    }

    /**
     * After the toast is shown the application flag is set, so later starts on mobile data stay
     * silent.
     */
    private void showMobileDataToast() {
        final boolean useData = TipsApplication.getInstance().isAgreeUseData();

        if (NetUtils.getInstance().isMobile() && !useData) {
            DialogUtils.showToastRes(TipsApplication.getInstance(), R.string.use_data);
            TipsApplication.getInstance().setAgreeUseData(true);
        }
    }

    public void pause(boolean manual, TipPlayerView playerView) {
        LogUtils2.logInfo(LOG_TAG, "pause");

        // Calls from a view that is not the bound one are ignored; a null view only passes when
        // nothing is bound.
        if (!isCurrentPlayerView(playerView)) {
            return;
        }

        if (currentPlayerView != null) {
            currentPlayerView.pausePlayback(manual);
        }
    }

    public void release() {
        LogUtils2.logInfo(LOG_TAG, "release.");

        // Refuses while a view is bound and only logs, leaving the player in place.
        if (currentPlayerView != null) {
            LogUtils2.logInfo(LOG_TAG, "failed. you should unbind all first");
            return;
        }

        if (player != null) {
            try {
                player.release();
                // Cleared only after a successful release; if release throws, the field keeps the
                // old player.
                player = null;
                LogUtils2.logInfo(LOG_TAG, "release player.");
            } catch (Exception e) {
                LogUtils2.logError(LOG_TAG, "e = " + e.getMessage());
            }
        }
    }

    public void startPlay(boolean manual, TipPlayerView playerView, PlayStateCallback stateCallback) {
        LogUtils2.logInfo(LOG_TAG, "start play. manual:" + manual);
        ensurePlayer();

        switchPlayerView(playerView, stateCallback);

        if (currentPlayerView != null) {
            // An automatic start on mobile data without the play setting is blocked when the view
            // says it may play: the callback gets NOT_ALLOW_START and playback is not started. A
            // manual start skips this check.
            if (currentPlayerView.isPlayAllowed() && !manual && isMobileDataRestricted()) {
                if (stateCallback != null) {
                    stateCallback.onChanged(PlayState.NOT_ALLOW_START);
                }
                return;
            }

            // A true result means the view is playing over mobile data, which triggers the
            // one-time toast.
            boolean useMobileData = currentPlayerView.startPlayback(manual);

            if (useMobileData) {
                LogUtils2.logInfo(LOG_TAG, "videoPlayerView start toast. use data.");
                showMobileDataToast();
            }
        }
    }

    public void unbindPlayerView(TipPlayerView playerView) {
        LogUtils2.logInfo(LOG_TAG, "unbindPlayer");

        if (!isCurrentPlayerView(playerView)) {
            return;
        }

        if (currentPlayerView != null) {
            currentPlayerView.unbindPlayer();
        }

        currentPlayerView = null;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily, and class initialization makes that creation thread-safe.
     */
    private static abstract class InstanceHolder {
        private static final TipPlayerManager INSTANCE = new TipPlayerManager();
    }
}
