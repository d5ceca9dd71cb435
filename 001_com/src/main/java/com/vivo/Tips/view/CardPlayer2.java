/*
 * A player view that binds an external UnitedPlayer, plays the current CardItem's video, and
 * stores a playback position for each item in SharedPrefUtils. startPlayback does nothing until
 * setPlayer has supplied a player and setItem an item with a video URI. It then chooses which URI
 * to play, may show a toast, and either opens the video, toggles pause and resume, or switches to
 * another URL. The player callbacks restore the saved position on prepare and clear it on
 * completion, and each event is also forwarded to an optional VideoListener2. pausePlayback saves
 * the position, and stopPlayback resets it to zero.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.playersdk.common.cache.CacheManager;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.ui.AspectRatioFrameLayout;
import com.vivo.playersdk.ui.VivoPlayerView;

import java.util.Map;

import app.video.VideoDownloader;

public class CardPlayer2 extends VivoPlayerView implements IMediaPlayer.OnCompletionListener,
  IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener,
  IMediaPlayer.OnPreparedListener {

  /**
   * Null until the first startPlayback creates it; after that it is reused, with its URL replaced
   * when a different video is started.
   */
  private PlayerParams playerParams;

  /**
   * Set to true by a pausing startPlayback toggle or by pausePlayback(true), and cleared whenever
   * startPlayback proceeds.
   */
  private boolean manualPaused = false;

  private CardItem item;

  private Context context;

  private VideoListener2 videoListener;

  private UnitedPlayer player;

  /**
   * Id of the item whose URL was last opened; when the URL changes, the position is saved under
   * this id and not under the new item's id.
   */
  private int playingId;

  public CardPlayer2(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();

  }

  private void initView() {
    setCustomViewMode(1);

    if (playerParams != null) {
      playerParams.setCacheMedia(true);
    }
  }

  /**
   * Acts only while the player is playing. The position is saved under the item id before pausing
   * so that a later prepare or resume seeks back to it. The manual flag changes only when a pause
   * actually happens.
   */
  public void pausePlayback(boolean manualPaused) {
    if (player != null && player.isPlaying()) {
      if (item != null) {
        long currentPosition = player.getCurrentPosition();
        SharedPrefUtils.getInstance().saveCurrentPosition(item.getId(), currentPosition);
      }
      player.pause();
      setManualPaused(manualPaused);
    }
  }

  public Bitmap capturePlayerBitmap() {
    // The frame is found by resource name at runtime. The method returns the first non-recycled,
    // non-empty bitmap from a TextureView child, and null when there is no frame, no children, or
    // no usable texture.
    ViewGroup videoContainerLayout = (AspectRatioFrameLayout)findViewById(getResources().getIdentifier("player_content_frame", "id", getContext().getPackageName()));

    LogUtils2.logError("CardPlayer2", "capturePlayerBitmapWhenPause2:" + videoContainerLayout);

    if (videoContainerLayout != null) {
      int count = videoContainerLayout.getChildCount();
      LogUtils2.logError("CardPlayer2", "count:" + count);
      if (count < 1) {
        return null;
      }

      for (int i = 0; i < count; i++) {
        View view = videoContainerLayout.getChildAt(i);
        LogUtils2.logError("CardPlayer2", "view:" + view);
        if (view != null && view instanceof TextureView) {
          TextureView textureView = (TextureView) view;
          Bitmap bitmap = textureView.getBitmap();
          if (bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            return bitmap;
          }
        }

      }
    }

    return null;
  }

  /**
   * Returns 0, or -1 for the play id, when no player or item is bound.
   */
  public long getCurrentPosition() {
    return player != null ? player.getCurrentPosition() : 0;
  }

  public long getDuration() {
    return player != null ? player.getDuration() : 0;
  }

  public int getPlayId() {
    return item != null ? item.getId() : -1;
  }

  public boolean isManualPaused() {
    LogUtils2.logInfo("CardPlayer", "isManualPaused:" + manualPaused);
    return manualPaused;
  }

  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  /**
   * If release throws, the field still holds the player because it is nulled only after a
   * successful release.
   */
  public void releasePlayer() {
    if (player != null) {
      try {
        player.release();
        player = null;
      } catch (Exception e) {
        LogUtils2.logError("CardPlayer", "e = " + e.getMessage());
      }
    }
  }

  public void startPlayback() {
    if (item == null) {
      return;

    }
    String videoUri = item.getVideoUri();

    // The context is cast to BaseActivity; in a full-screen split window the inner URI is played
    // instead.
    if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
      videoUri = item.getInnerVideoUri();
    }
    int pid = item.getId();
    if (player != null && !TextUtils.isEmpty(videoUri)) {
      setManualPaused(false);
      NetUtils netUtils = NetUtils.getInstance();
      boolean preLoad = VideoDownloader.getInstance().isDownloaded(videoUri);
      float cachedPercent = CacheManager.getCachedPercentByUrl(getContext(), videoUri);
      // A cached percentage of 99 or more counts as fully cached.
      boolean cached = cachedPercent >= 99;
      LogUtils2.logInfo("CardPlayer", "preLoaded = " + preLoad + "  cached = " + cached);
      if (preLoad || cached) {
        // The static DialogUtils.inputEnabled flag limits this toast to one showing until
        // something clears the flag; it is skipped when isCmccWifiTest is true.
        if (!netUtils.isCmccWifiTest() && !DialogUtils.inputEnabled) {
          DialogUtils.inputEnabled = true;
          DialogUtils.showToastRes(getContext(), 2131755081);
        }
        // A video that is downloaded but not fully cached is played from its local file path.
        if (preLoad && !cached) {
          videoUri = VideoDownloader.getInstance().getLocalPath(videoUri);
        }
      } else if (netUtils.isNetworkAvailable() && !netUtils.isCmccWifiTest() && !TipsApplication
          .getInstance().isAgreeUseData()) {
        TipsApplication.getInstance().setAgreeUseData(true);
        DialogUtils.showToastRes(getContext(), 2131755296);
      }

      if (playerParams == null) {
        LogUtils2.logInfo("CardPlayer", "start mParams == null");
        playerParams = new PlayerParams(videoUri);
        // shouldCacheMedia: cached gives true, preloaded-only gives false because the local file
        // plays, and neither gives true.
        playerParams.setCacheMedia(shouldCacheMedia(preLoad, cached));
        player.openPlay(playerParams);
        playingId = pid;
        SharedPrefUtils.getInstance().addVideoPlayRecord(playingId);
      } else {
        LogUtils2.logInfo("CardPlayer", "start mParams not null");
        playerParams.setCacheMedia(shouldCacheMedia(preLoad, cached));
        String currentUrl = playerParams.getPlayUrl();
        // Same URL: acts as a toggle. Playing pauses, marks the pause as manual and saves the
        // position; otherwise the play is recorded, the saved position is sought and the video is
        // reopened.
        if (TextUtils.equals(videoUri, currentUrl)) {
          if (player.isPlaying()) {
            player.pause();
            setManualPaused(true);
            long currentPosition = player.getCurrentPosition();
            SharedPrefUtils.getInstance().saveCurrentPosition(pid, currentPosition);
            LogUtils2.logInfo("CardPlayer", "start id=" + pid + ",currentPosition=" + currentPosition);
          } else {
            playingId = pid;
            SharedPrefUtils.getInstance().addVideoPlayRecord(playingId);
            long videoPosition = SharedPrefUtils.getInstance().getCurrentPosition(pid);

            LogUtils2.logInfo("CardPlayer", "start id=" + pid + ",videoPosition=" + videoPosition);
            player.seekTo(videoPosition);
            player.openPlay(playerParams);
          }
        } else {
          // Different URL: the position is saved for the previously playing id, then the player
          // stops, switches the URL, reopens, and records the new id.
          long currentPosition = player.getCurrentPosition();
          SharedPrefUtils.getInstance().saveCurrentPosition(playingId, currentPosition);
          LogUtils2.logInfo("CardPlayer", "id=" + pid + ",lid=" + playingId);
          player.stop();
          playerParams.setPlayUrl(videoUri);
          player.openPlay(playerParams);
          playingId = pid;
          SharedPrefUtils.getInstance().addVideoPlayRecord(playingId);
        }
      }
    }
  }

  private boolean shouldCacheMedia(boolean isPreloaded, boolean isCached) {
    if (isCached) {
      return true;
    } else {
      return !isPreloaded;
    }
  }

  public void stopPlayback() {
    if (player != null) {
      if (item != null) {
        // Resetting the saved position to 0 makes the next start begin from the beginning.
        SharedPrefUtils.getInstance().saveCurrentPosition(item.getId(), 0);
      }
      player.stop();
    }
  }

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    if (player != null) {
      // Rewinds after 250 ms. The player is checked again inside the Runnable because it may have
      // been released in the meantime.
      postDelayed(new Runnable() {
        @Override
        public void run() {
          if (player != null) {
            player.seekTo(0);
          }
        }
      }, 250);
    }
    if (videoListener != null) {

      videoListener.onCompletion(iMediaPlayer);
    }

    if (item != null) {
      // The stored position is removed so the next prepare starts from the beginning.
      SharedPrefUtils.getInstance().removeCurrentPosition(item.getId());
    }
  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra, Map map) {
    if (videoListener != null) {
      videoListener.onVideoError(iMediaPlayer, what, extra);
    }

    // Reports the event as handled whether or not a listener is set.
    return true;
  }

  @Override
  public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

    if (videoListener != null) {
      videoListener.onInfo(iMediaPlayer, what, extra);
    }
    return true;
  }

  @Override
  public void onPrepared(IMediaPlayer iMediaPlayer) {
    // Seeks to the saved position for the item, or to whatever SharedPrefUtils returns when none
    // is stored.
    if (item != null && player != null) {
      long currentPosition = SharedPrefUtils.getInstance().getCurrentPosition(item.getId());
      player.seekTo(currentPosition);
    }

    if (videoListener != null) {
      videoListener.onPrepared(iMediaPlayer);
    }
  }

  public void setCacheMedia(boolean isCacheMedia) {
    if (playerParams != null) {
      playerParams.setCacheMedia(isCacheMedia);
    }
  }

  public void setItem(CardItem item) {
    // The item is replaced only when none is held or the new item has a different id. Null never
    // clears a held item, and an item with the same id keeps the older object.
    if (this.item == null || item != null && this.item.getId() != item.getId()) {
      this.item = item;
    }
  }

  public void setManualPaused(boolean manualPaused) {
    this.manualPaused = manualPaused;
  }

  public void setOnVideoListener(VideoListener2 videoListener) {
    this.videoListener = videoListener;
  }

  @Override
  public void setPlayer(UnitedPlayer player) {
    super.setPlayer(player);
    if (player != null) {
      this.player = player;
      this.player.setOnPreparedListener(this);
      this.player.setOnInfoListener(this);
      this.player.setOnCompletionListener(this);
      this.player.setOnErrorListener(this);
      setUseController(false);
      hideVideoSurface();
    } else {
      unbindPlayer();
      if (this.player != null) {
        this.player.setOnPreparedListener(null);
        this.player.setOnInfoListener(null);
        this.player.setOnCompletionListener(null);
        this.player.setOnErrorListener(null);
        this.player = null;
      }
    }
  }

  /**
   * Receives the events this view forwards; the booleans returned by onInfo and onVideoError are
   * ignored.
   */
  public interface VideoListener2 {

    void onCompletion(IMediaPlayer iMediaPlayer);

    boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);

    boolean onVideoError(IMediaPlayer iMediaPlayer, int what, int extra);

    void onPrepared(IMediaPlayer iMediaPlayer);
  }
}
