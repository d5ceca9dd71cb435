/*
 * Keeps one process-wide UnitedPlayer, created with the ExoPlayer type and set to play when ready,
 * and lends it to at most one CardPlayer2 view at a time. getInstance builds the singleton lazily
 * with double-checked locking on the volatile field. bindCardPlayer moves the shared player to a
 * new view, and the play, pause and state calls act on whichever view is bound, doing nothing
 * while none is. release tears the bound view down and drops the singleton, so the next
 * getInstance call builds a fresh player.
 */
package tips.ui2;

import app.usetime.UseTimeRecorder;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CardPlayer2;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

public final class CardPlayerManager {

    private CardPlayer2 cardPlayer;

    private UnitedPlayer player;

    private static volatile CardPlayerManager instance;

    private CardPlayerManager() {
        if (player == null) {
            player = new UnitedPlayer(TipsApplication.getInstance(), Constants.PlayerType.EXO_PLAYER);
            player.setPlayWhenReady(true);
        }
    }

    public static CardPlayerManager getInstance() {
        if (instance == null) {
            synchronized (CardPlayerManager.class) {
                if (instance == null) {
                    instance = new CardPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 whenever nothing is playing, including when no view is bound.
     */
    public int getCurrentPlayId() {
        return isPlaying() ? cardPlayer.getPlayId() : -1;
    }

    public CardPlayer2 getCardPlayer() {
        return cardPlayer;
    }

    public boolean isPlaying() {
        return cardPlayer != null && cardPlayer.isPlaying();
    }

    public void setPlayEnabled(boolean enabled) {
        if (cardPlayer != null) {
            cardPlayer.pausePlayback(enabled);
        }
    }

    /**
     * Does nothing while no view is bound; otherwise it clears the instance as well, so later
     * getInstance calls build a new manager and player.
     */
    public void release() {
        if (cardPlayer != null) {
            cardPlayer.unbindPlayer();
            cardPlayer.releasePlayer();
            cardPlayer = null;
            player = null;
            instance = null;
        }
    }

    /**
     * Rebinding the same view is a no-op; switching detaches the previous view and resets the
     * shared player before handing it on. The argument must be non-null, since setPlayer is called
     * on it.
     */
    public void bindCardPlayer(CardPlayer2 cardPlayer) {
        if (this.cardPlayer == cardPlayer) {
            return;
        }

        if (this.cardPlayer != null) {
            this.cardPlayer.setPlayer(null);
            player.reset();
        }
        this.cardPlayer = cardPlayer;
        cardPlayer.setPlayer(player);
    }

    public void startPlay(CardItem item) {
        if (cardPlayer == null) {
            return;
        }
        cardPlayer.setItem(item);
        cardPlayer.startPlayback();
        LogUtils2.logVerboseAlt("CardPlayerManager", "cardPlayer2.start() in TipsShowing " + (UseTimeRecorder.getInstance().getStartedCount() > 0));
    }

    public void pause() {
        if (cardPlayer != null) {
            cardPlayer.stopPlayback();
        }
    }
}
