/*
 * Defines the contract a media player implementation exposes to the rest of the SDK and to apps,
 * so callers can drive any backing engine through one type. It covers choosing a data source and
 * an output surface, controlling playback and seeking, tuning buffering, preloading, speed and
 * frame rate, and selecting video or other media tracks. Results and events come back through the
 * listener sub-interfaces and the registered player listeners, identified by the int code
 * constants declared at the top. Params, track and loading-info objects from the model and report
 * packages carry data in both directions.
 */
package com.vivo.playersdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放器接口
 */
public interface IMediaPlayer {

    /**
     * All values in this group are distinct (1001–1003, 804, 3, 4 and 10002–10007), so code that
     * switches on one int can tell them apart; new codes should avoid these numbers.
     */
    int MEDIA_INFO_TRACK_READY = 1001;
    int MEDIA_INFO_FIRST_FRAME = 1002;
    int MEDIA_INFO_DROP_FRAMES = 1003;
    int MEDIA_INFO_AUDIO_NOT_PLAYING = 804;
    int MEDIA_INFO_IJK_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_IJK_VIDEO_RENDERED_READY = 4;
    int MEDIA_INFO_IJK_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_IJK_AUDIO_DECODED_START = 10003;
    int MEDIA_INFO_IJK_VIDEO_DECODED_START = 10004;
    int MEDIA_INFO_IJK_OPEN_INPUT = 10005;
    int MEDIA_INFO_IJK_FIND_STREAM_INFO = 10006;
    int MEDIA_INFO_IJK_COMPONENT_OPEN = 10007;

    /**
     * As a Java int, 0x80000000 is Integer.MIN_VALUE (-2147483648), so this error code is
     * negative, unlike the positive codes above.
     */
    int MEDIA_ERROR_SYSTEM = 0x80000000;//0x80000000 表示未知的系统级错误

    /*回调IMediaPlayer.OnNetworkEventListener的事件类型*/
    int EVENT_WILL_HTTP_OPEN = 1;
    int EVENT_DID_HTTP_OPEN = 2;
    int EVENT_WILL_DNS_OPEN = 5;
    int EVENT_DID_DNS_OPEN = 6;

    /*通过IMediaPlayer.OnNetworkEventListener控制网络请求*/
    int   CTRL_WILL_TCP_OPEN = 0x20001;//控制是否继续打开网络
    int   CTRL_DID_TCP_OPEN = 0x20002;//控制是否异常打开网络

    /*预加载策略*/
    int PRELOAD_MODE_SHORT_PERIOD = 0;
    int PRELOAD_MODE_MEDIUM_PERIOD = 1;
    int PRELOAD_MODE_LONG_PERIOD = 2;

    /**
     * This resolves to 2, the long-period mode. Because it is a compile-time constant, callers
     * compiled earlier keep the old number inlined until they are recompiled, even if
     * PRELOAD_MODE_LONG_PERIOD changes.
     */
    int PRELOAD_MODE_DEFAULT = PRELOAD_MODE_LONG_PERIOD;


    //  内部信息
    int MSG_INFO_DATA_READY = 100;
    int MSG_INFO_FIRST_FRAME = 101;
    int MSG_INFO_DROP_FRAMES = 102;
    int MSG_INFO_VIDEO_DECODE_START = 103;
    int MSG_INFO_AUDIO_DECODE_START = 104;
    int MSG_INFO_VIDEO_DECODED_END = 105;
    int MSG_INFO_AUDIO_DECODED_END = 106;
    int MSG_INFO_FIRST_GOP = 107;
    int MSG_INFO_START_PLAY = 109;
    int MSG_INFO_VIDEO_EXTRACTOR_START = 110;
    int MSG_INFO_VIDEO_EXTRACROR_END = 111;
    int MSG_INFO_LOCALPROXY_FAILED = 112;
    int MSG_INFO_VIDEO_FORMAT_UNPACKED = 113;//解封装完成
    int MSG_INFO_MEDIA_CODEC_INIT_START = 114;//media decoder初始化开始
    int MSG_INFO_MEDIA_CODEC_INIT_END = 115;//media decoder初始化结束




    void setPlayerParams(PlayerParams playerParams);

    /**
     * The overloads accept a content Uri (optionally with request headers), a path string, or a
     * file descriptor with an optional byte offset and length. Each declares IOException, so
     * callers must handle failures when opening the source.
     */
    void setDataSource(Context context, Uri uri) throws IOException;
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;
    void setDataSource(String path) throws IOException;
    void setDataSource(FileDescriptor fd) throws IOException;
    void setDataSource(FileDescriptor fd, long offset, long length) throws IOException;
    void setSurface(Surface surface);
    void setDisplay(SurfaceHolder sh);
    void setExtractorDataSource(Context context, Uri uri);
    @Deprecated
    void setLooping(boolean isLooping);
    @Deprecated
    void setScreenOnWhilePlaying(boolean screenOn);
    void setProxy(Map<String, String> proxyParam);
    void setOnProxyCacheListener(OnProxyCacheListener listener);

    boolean isPlaying();
    int getVideoWidth();
    int getVideoHeight();
    long getCurrentPosition();
    long getDuration();
    /**
     * The two-argument overload below takes the same millisecond position plus an extra int level.
     */
    @Deprecated
    void seekTo(long timeMsec);

    void seekTo(long timeMsec, int level);
    void prepareAsync();
    void openPlay(PlayerParams playerParams);
    void start();
    void pause();
    void stop();
    void reset();
    void release();
    /**
     * Returns the state as a Constants.PlayerState enum value rather than as an int code.
     */
    Constants.PlayerState getCurrentPlayState();
    void setVolume(float volume);
    void setSilence(boolean silence);
    void setSpeed(float speed);
    void setFrameRate(float frameRate);
    void setCompensationFrameLevel(int level);
    void setBufferDurationRange(int start, int duration);
    void setWakeMode(Context context, int mode);
    void addPlayListener(IPlayerListener listener);
    void addPlayListener(IPlayerListener listener, String key);
    @Deprecated
    void removePlayListener(IPlayerListener listener);
    void addPlayerViewListener(IPlayerViewListener listener);
    void removePlayerViewListener(IPlayerViewListener listener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnMediaInfoReportListener(OnMediaInfoReportListener listener);
    void setOnBufferChangedListener(OnBufferChangedListener listener);
    void setOnNetworkEventListener(OnNetworkEventListener listener);
    /**
     * This and the next five methods come in setter/getter pairs, so any flag set here can be read
     * back through its getter.
     */
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    void setSuspendBuffering(boolean isSuspend);
    boolean getSuspendBuffering();
    void setAllowContinueBuffering(boolean isAllow);
    boolean isAllowContinueBuffering();
    boolean isLooping();
    void setPreloadMode(int mode);
    int getPreloadMode();
    int getCurrentBufferedPercent();
    long getBufferedPosition();
    long getCachedPosition();
    void clearCachedPosition();
    long getRecentBufferingSpeed();
    void setOperatingRate(float operatingRate);
    void setSuperResolutionEnable(boolean enable);
    void setVideoSurfaceView(SurfaceView surfaceView);
    void setVideoTextureView(TextureView textureView);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener{
        /*
         * Called when an error occurs, with extra error data in mapData.
         * return  True if the method handled the error, false if it didn't.
         */
        boolean onError(IMediaPlayer mp, int what, int extra, Map<String,Object> mapData);
    }
    /**
     * Like OnErrorListener, this returns a boolean rather than void, so the implementation can see
     * whether the listener took the event.
     */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer impl, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {

        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnBufferingUpdateListener {

        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnMediaInfoReportListener {
        void onMediaInfoReport(String name, Map<String,Object> mapData);
    }

    /**
     * Buffer changes arrive as a Constants.BufferLevelState value instead of as a percentage,
     * unlike OnBufferingUpdateListener.
     */
    interface OnBufferChangedListener  {
        boolean onBufferLevelChanged(IMediaPlayer mp, Constants.BufferLevelState state);
    }

    /**
     * The event argument is one of the EVENT_ or CTRL_ codes declared above. The boolean result is
     * the listener's only reply, so it is how the CTRL_ codes, whose comments say they control
     * network opening, get their answer.
     */
    interface OnNetworkEventListener {
        boolean onNetworkEvent(int event, Map<String,String> mapData);
    }

    interface OnProxyCacheListener {
        void onProxyCacheInfo(IMediaPlayer impl, int what, Map<String, Object> mapData);
    }

    /**
     * The same trackType value also drives getSelectedMediaTrack, getMediaTrackCount,
     * selectMediaTrack and getMediaFormat, so callers should use one consistent type across these
     * calls.
     */
    HashMap<Integer,MediaTrackInfo> getMediaTrackMap(int trackType);
    void selectVideoTrack(VideoTrackInfo videoTrackInfo) ; //清晰度切换
    void selectAutoVideoTrack();//清晰度回到自动状态
    /**
     * Reports the current choice made through selectVideoTrack or selectAutoVideoTrack.
     * getVideoTrackList supplies the candidates to pass to selectVideoTrack.
     */
    VideoTrackInfo getSelectedVideoTrack();
    ArrayList<VideoTrackInfo> getVideoTrackList();

    /**
     * 获取当前播放视频的标题
     */
    String getPlayingVideoTitle();

    /**
     * 切换音视频流
     * @param trackType   track type
     * @param trackIndex  track index
     */
    void selectMediaTrack(int trackType, int trackIndex);
    /**
     * Returns an index of the kind selectMediaTrack takes for the same trackType, so the two calls
     * can be used to save and restore a selection.
     */
    int getSelectedMediaTrack(int trackType);
    int getMediaTrackCount(int trackType);
    void addReportParams(Map<String,String> params);
    String getAudioFormat();
    String getVideoFormat();
    String getContainerFormat();
    MediaLoadingInfo getLoadingInfo();
    /**
     * Takes the same type and trackIndex pair as selectMediaTrack. The three getters above return
     * formats with no track argument.
     */
    String getMediaFormat(int type,int trackIndex);

    /**
     * 限制视频最大尺寸
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    @Deprecated
    public void limitVideoMaxSize(int videoWidth, int videoHeight);

    /**
     * 限制最大码率
     * @param maxBitrate 码率kbps
     */
    @Deprecated
    public void limitVideoMaxBitrate(float maxBitrate);

    /**
     * 清空播放限制
     */
    @Deprecated
    public void clearAllVideoLimit();

}
