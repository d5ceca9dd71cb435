package common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;

/**
 * Plays the sound that belongs to a tip: either a built-in system sound effect by its id, or an
 * audio file (local path or URL). Only one file plays at a time; stop ends it.
 */
public final class AudioPlayerManager {
    private static final String TAG = "AudioPlayerManager";
    /**
     * Volatile, so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile AudioPlayerManager instance;

    private final Context appContext;
    private MediaPlayer mediaPlayer;

    private AudioPlayerManager(Context context) {
        // Falls back to the given context when it has no application context. The static singleton
        // keeps this context for as long as the process lives.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AudioPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Plays the system sound effect with the given id (an AudioManager effect type) at the given
     * volume, 1 being full.
     */
    public void playSystemSound(int soundId, float volume) {
        // Ends any file still playing, so the effect is not heard over it.
        stop();
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(soundId, volume);
        }
    }

    public synchronized void playFile(String url) {
        stop();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            // Playback starts only once the asynchronous prepare has finished.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stop());
            player.setOnErrorListener((mp, what, extra) -> {
                LogUtils2.logError(TAG, "play error what:" + what + " extra:" + extra);
                stop();
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener afterwards.
                return true;
            });
            // Assigned before prepareAsync, so a stop during preparing releases this player.
            mediaPlayer = player;
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils2.logError(TAG, "playFile error: " + e);
            player.release();
            mediaPlayer = null;
        }
    }

    public synchronized void stop() {
        MediaPlayer player = mediaPlayer;
        // Cleared before release, so a later callback of this player finds nothing left to stop.
        mediaPlayer = null;
        if (player != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException before the player is prepared.
                // Release still follows.
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
        }
    }
}
