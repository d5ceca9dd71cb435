/*
 * Collects playback statistics for one player and sends them as three reports through the player's
 * reportMediaInfo: base info (formats, prepare and first-frame times), playing info (buffering and
 * seek counts and durations, total play time) and error info. The public mark methods are called
 * as player events happen. They move a small loading-state machine (initial, auto-loading,
 * seek-loading) and start or stop a play-time stopwatch. A Handler polls for the first frame,
 * reads the network type and, after a pause, stores the playing info through MediaDatabaseManager.
 * markRelease sends each report not yet sent, then sends and clears entries stored earlier. Each
 * report goes out at most once, guarded by its mHasReported flag.
 */
package com.vivo.playersdk.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.mediabase.utils.NetworkUtils;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.BasePlayerImpl;
import com.vivo.playersdk.report.MediaBaseInfo;
import com.vivo.playersdk.report.MediaDatabaseManager;
import com.vivo.playersdk.report.MediaErrorInfo;
import com.vivo.playersdk.report.MediaPlayingInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaReportControl {

    /**
     * Values of mLoadingType: INITIAL means no loading span is open, AUTO is buffering started by
     * the player on its own, SEEK is loading after a seek.
     */
    private static final int AUTO_LOADING_TYPE = 1;
    /**
     * Period in milliseconds between first-frame polls.
     */
    private static final int CHECK_INTERVAL = 200;
    private static final int INITIAL_TYPE = 0;

    /**
     * Message codes handled by mMediaReportHandler.
     */
    private static final int MSG_ADD_DATABASE = 258;
    private static final int MSG_GET_NETWORK_TYPE = 257;
    private static final int MSG_NOTIFY_FIRST_FRAME = 256;
    private static final int SEEK_LOADING_TYPE = 2;
    private Context mContext;
    private boolean mMediaReportEnable;

    /**
     * Set by markOpenPlay or markPrepareStart and read by markOnPrepared to measure the prepare
     * interval.
     */
    private long mPrepareStartTime = 0;
    private BasePlayerImpl mPlayer;
    /**
     * Start of the current counted play span, or 0 when no span is open; see startCountReport and
     * stopCountReport.
     */
    private long mStartTime = 0;
    /**
     * Start times of the open seek-loading and auto-loading spans, used only while mLoadingType
     * holds the matching type.
     */
    private long mSeekStartTime = 0;
    private long mAutoLoadStartTime = 0;
    private MediaBaseInfo mMediaBaseInfo;
    private MediaPlayingInfo mMediaPlayingInfo;
    private MediaErrorInfo mMediaErrorInfo;
    protected int mLoadingType = INITIAL_TYPE;

    /**
     * A Handler built without an explicit Looper binds to the constructing thread's looper, so all
     * three messages run on that thread.
     */
    private Handler mMediaReportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_FIRST_FRAME:
                    // Polls until the player position moves past 0. For example, with first play
                    // time 1000 and a position above 0 at the poll at 1600, the first-frame
                    // interval is 600 ms, accurate to one 200 ms poll.
                    if (mPlayer.getCurrentPosition() > 0) {
                        notifyOnMediaReady();
                    } else {
                        mMediaReportHandler.sendEmptyMessageDelayed(MSG_NOTIFY_FIRST_FRAME, CHECK_INTERVAL);
                    }
                    break;
                case MSG_GET_NETWORK_TYPE:
                    // The network type is filled in here, after initPlayerParams posts the
                    // message, and not at construction.
                    mMediaBaseInfo.mNetType = NetworkUtils.getNetworkType(mContext);
                    break;
                case MSG_ADD_DATABASE:
                    addMediaInfoIntoDatabase();
                    break;
            }
        }
    };

    public MediaReportControl(BasePlayerImpl mediaPlayer, Context context, PlayerParams playerParams, int playerType) {
        mPlayer = mediaPlayer;
        mContext = context;
        // The creation timestamp is taken now and reported as first_create_time.
        mMediaBaseInfo = new MediaBaseInfo(System.currentTimeMillis(), playerType);
        mMediaPlayingInfo = new MediaPlayingInfo();
        mMediaErrorInfo = new MediaErrorInfo();
        // Must run after the info objects exist, because it writes the caller type into
        // mMediaBaseInfo.
        initPlayerParams(playerParams);
    }

    private void addMediaInfoIntoDatabase() {
        if (!mMediaReportEnable) {
            return;
        }
        MediaDatabaseManager.getInstance().addPlayingInfo(mMediaPlayingInfo);
    }

    private void deleteMediaInfoFromDatabase() {
        if (!mMediaReportEnable) {
            return;
        }
        // Removes the stored entry keyed by this session's first play time, the one written after
        // a pause by addMediaInfoIntoDatabase.
        MediaDatabaseManager.getInstance().deletePlayingInfo(mMediaPlayingInfo.mFirstPlayTime);
    }

    private void notifyOnMediaReady() {
        // A first-frame interval of 0 means it has not been measured yet. The interval is set
        // before the enable check, so even with reporting disabled a later call does nothing.
        if (mMediaBaseInfo != null && mMediaBaseInfo.mFirstFrameInterval == 0) {
            long curTime = System.currentTimeMillis();
            if (curTime > mMediaBaseInfo.mFirstPlayTime && !mMediaBaseInfo.mHasReported) {
                mMediaBaseInfo.mFirstFrameInterval = (int)(curTime - mMediaBaseInfo.mFirstPlayTime);
                if (mMediaReportEnable) {
                    onMediaBaseInfoReport(mMediaBaseInfo);
                    mMediaBaseInfo.mHasReported = true;
                }
            }
        }
    }

    private void onMediaBaseInfoReport(MediaBaseInfo mediaBaseInfo) {
        // A first play time of 0 means neither markOpenPlay nor markStart ran, so nothing is sent.
        if (mediaBaseInfo == null || mediaBaseInfo.mFirstPlayTime == 0) {
            return;
        }
        Map<String, Object> infoMap = new HashMap<>();

        infoMap.put("first_create_time", mediaBaseInfo.mFirstCreateTime);
        infoMap.put("player_type", mediaBaseInfo.mPlayerType);
        infoMap.put("caller_type", mediaBaseInfo.mCallerType);
        infoMap.put("first_play_time", mediaBaseInfo.mFirstPlayTime);
        infoMap.put("video_url", mediaBaseInfo.mMediaUrl);
        infoMap.put("page_url", mediaBaseInfo.mPageUrl);
        infoMap.put("source_type", mediaBaseInfo.mSourceType);
        infoMap.put("net_type", mediaBaseInfo.mNetType);
        infoMap.put("container_format", mediaBaseInfo.mContainFormat);
        infoMap.put("video_format", mediaBaseInfo.mVideoFormat);
        infoMap.put("audio_format", mediaBaseInfo.mAudioFormat);
        infoMap.put("total_duration", mediaBaseInfo.mTotalDuration);
        infoMap.put("media_type", mediaBaseInfo.mMediaType);
        infoMap.put("prepare_interval", mediaBaseInfo.mPrepareInterval);
        infoMap.put("first_frame_time", mediaBaseInfo.mFirstFrameInterval);

        if (mPlayer != null) {
            mPlayer.reportMediaInfo("00267|006", infoMap);
        }
    }

    private void onMediaErrorInfoReport(MediaErrorInfo mediaErrorInfo) {
        // An error code of 0 means no error was recorded, so a session released without error
        // sends no error report, though the caller still sets the flag.
        if (mediaErrorInfo == null || mediaErrorInfo.mErrorCode == 0) {
            return;
        }
        // Falls back to the current time when no play start was stamped.
        if (mediaErrorInfo.mFirstPlayTime == 0) {
            mediaErrorInfo.mFirstPlayTime = System.currentTimeMillis();
        }
        Map<String, Object> infoMap = new HashMap<>();

        infoMap.put("first_play_time", mediaErrorInfo.mFirstPlayTime);
        infoMap.put("error_code", mediaErrorInfo.mErrorCode);

        if (mPlayer != null) {
            mPlayer.reportMediaInfo("00269|006", infoMap);
        }
    }

    private void onMediaPlayingInfoReport(MediaPlayingInfo mediaPlayingInfo) {
        if (mediaPlayingInfo == null) {
            return;
        }

        // Entries without a first play time are skipped, including ones read back from the
        // database.
        if (mediaPlayingInfo.mFirstPlayTime == 0) {
            return;
        }

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("first_play_time", mediaPlayingInfo.mFirstPlayTime);
        infoMap.put("auto_loading_count", mediaPlayingInfo.mAutoLoadingCount);
        infoMap.put("auto_loading_interval", mediaPlayingInfo.mAutoLoadingInterval);
        infoMap.put("seek_loading_count", mediaPlayingInfo.mSeekLoadingCount);
        infoMap.put("seek_loading_interval", mediaPlayingInfo.mSeekLoadingInterval);
        infoMap.put("total_play_duration", mediaPlayingInfo.mPlayingDuration);

        if (mPlayer != null) {
            mPlayer.reportMediaInfo("00268|006", infoMap);
        }
    }

    private void reportDatabaseInfos() {
        if (!mMediaReportEnable) {
            return;
        }

        // Sends playing infos stored by earlier pauses, removing each one after it is sent, then
        // clears the whole store.
        List<MediaPlayingInfo> playingInfoList = MediaDatabaseManager.getInstance().getPlayingInfos();

        if (playingInfoList == null || playingInfoList.isEmpty()) {
            return;
        }

        for (MediaPlayingInfo playingInfo : playingInfoList) {
            onMediaPlayingInfoReport(playingInfo);
            MediaDatabaseManager.getInstance().removePlayingInfo(playingInfo);
        }

        MediaDatabaseManager.getInstance().clearPlayingInfos();
    }

    private void startCountReport() {
        // A second call before stopCountReport restarts the span, so the time since the first call
        // is not added.
        mStartTime = System.currentTimeMillis();
    }

    private void stopCountReport() {
        // 0 means no span is open, so repeated stops add nothing.
        if (0 == mStartTime) {
            return;
        }

        long curTime = System.currentTimeMillis();
        // Example: a span opened at 10000 and stopped at 12500 adds 2500 ms. If the clock has not
        // moved past the start, the span stays open.
        if (curTime > mStartTime) {
            mMediaPlayingInfo.mPlayingDuration += curTime - mStartTime;
            mStartTime = 0;
        }
    }

    public void initPlayerParams(PlayerParams playerParams) {
        if (playerParams == null) {
            return;
        }
        // This flag gates every report and every database write in this class.
        mMediaReportEnable = playerParams.mediaReportEnable();
        mMediaBaseInfo.mCallerType = playerParams.getCallerType();
        mMediaReportHandler.sendEmptyMessage(MSG_GET_NETWORK_TYPE);
    }

    public void markBufferingEnd() {
        // Only auto-loading is closed here; seek loading is closed by markOnSeekComplete. The end
        // of buffering reopens the play-time span in either case.
        if (mLoadingType == AUTO_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mAutoLoadStartTime) {
                mMediaPlayingInfo.mAutoLoadingInterval += (int)(curTime - mAutoLoadStartTime);
            }
        }
        startCountReport();
    }

    public void markBufferingStart() {
        // Buffering during a seek counts toward the seek, not as auto-loading. The play span
        // closes in both cases.
        if (mLoadingType != SEEK_LOADING_TYPE) {
            mLoadingType = AUTO_LOADING_TYPE;
            mAutoLoadStartTime = System.currentTimeMillis();
            mMediaPlayingInfo.mAutoLoadingCount++;
        }
        stopCountReport();
    }

    public void markDataSource(String url) {
        mMediaBaseInfo.mMediaUrl = url;
    }

    public void markOnComplete() {
        stopCountReport();
    }

    public void markOnError(int errorCode) {
        // Closes whichever loading span is open and adds its length to the matching interval, as
        // markOnPause, markStop and markRelease do.
        if (mLoadingType == SEEK_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mSeekStartTime) {
                mMediaPlayingInfo.mSeekLoadingInterval += (int)(curTime - mSeekStartTime);
            }
        } else if (mLoadingType == AUTO_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mAutoLoadStartTime) {
                mMediaPlayingInfo.mAutoLoadingInterval += (int)(curTime - mAutoLoadStartTime);
            }
        }
        stopCountReport();
        mMediaErrorInfo.mErrorCode = errorCode;
        // Only the first error is sent. Later codes overwrite mErrorCode but are not reported.
        if (!mMediaErrorInfo.mHasReported && mMediaReportEnable) {
            onMediaErrorInfoReport(mMediaErrorInfo);
            mMediaErrorInfo.mHasReported = true;
        }
    }

    public void markOnPause() {
        if (mMediaPlayingInfo == null) {
            return;
        }

        if (mLoadingType == SEEK_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mSeekStartTime) {
                mMediaPlayingInfo.mSeekLoadingInterval += (int)(curTime - mSeekStartTime);
            }
        } else if (mLoadingType == AUTO_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mAutoLoadStartTime) {
                mMediaPlayingInfo.mAutoLoadingInterval += (int)(curTime - mAutoLoadStartTime);
            }
        }
        // Schedules a write of the playing info 1 s after a pause, so it can be sent later if this
        // session is never released. Removing first keeps one write pending; once the info is
        // reported, any pending write is cancelled.
        if (!mMediaPlayingInfo.mHasReported) {
            mMediaReportHandler.removeMessages(MSG_ADD_DATABASE);
            mMediaReportHandler.sendEmptyMessageDelayed(MSG_ADD_DATABASE, 1000);
        } else {
            mMediaReportHandler.removeMessages(MSG_ADD_DATABASE);
        }
        stopCountReport();
    }

    public void markOnPrepared() {
        if (mMediaBaseInfo == null) {
            return;
        }

        // Measured once per instance; later prepares keep the first value.
        if (mMediaBaseInfo.mPrepareInterval == 0) {
            long curTime = System.currentTimeMillis();
            if (curTime > mPrepareStartTime) {
                mMediaBaseInfo.mPrepareInterval = (int)(curTime - mPrepareStartTime);
            }
        }

        // Format and duration are read from the player at prepare time, so the base report carries
        // these values.
        mMediaBaseInfo.mContainFormat = mPlayer.getContainerFormat();
        mMediaBaseInfo.mVideoFormat = mPlayer.getVideoFormat();
        mMediaBaseInfo.mAudioFormat = mPlayer.getAudioFormat();
        mMediaBaseInfo.mTotalDuration = mPlayer.getDuration();

        // Media type is 1 when the video format text is "unknown" or part of it, and 0 otherwise.
        if ("unknown".contains(mMediaBaseInfo.mVideoFormat)) {
            mMediaBaseInfo.mMediaType = 1;// audio
        } else {
            mMediaBaseInfo.mMediaType = 0;// video
        }

        // If the player is already prepared, the first frame is measured now instead of waiting
        // for the position poll.
        if (mPlayer.isPrepared()) {
            notifyOnMediaReady();
        }
    }

    public void markOnSeekComplete() {
        if (mLoadingType == SEEK_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mSeekStartTime) {
                mMediaPlayingInfo.mSeekLoadingInterval += (int)(curTime - mSeekStartTime);
            }
        }
        startCountReport();
    }

    public void markOpenPlay(String url) {
        if (mMediaBaseInfo == null || mMediaPlayingInfo == null || mMediaErrorInfo == null) {
            return;
        }
        // Unlike markStart, every call restamps the first play time on all three info objects and
        // restarts prepare timing and first-frame polling.
        mMediaBaseInfo.mMediaUrl = url;
        long curTime = System.currentTimeMillis();
        mMediaBaseInfo.mFirstPlayTime = curTime;
        mMediaPlayingInfo.mFirstPlayTime = curTime;
        mMediaErrorInfo.mFirstPlayTime = curTime;

        mPrepareStartTime = curTime;

        mMediaReportHandler.removeMessages(MSG_NOTIFY_FIRST_FRAME);
        mMediaReportHandler.sendEmptyMessageDelayed(MSG_NOTIFY_FIRST_FRAME, CHECK_INTERVAL);
    }

    public void markPrepareStart() {
        mPrepareStartTime = System.currentTimeMillis();
    }

    public void markRelease() {
        if (mMediaBaseInfo == null || mMediaPlayingInfo == null || mMediaErrorInfo == null) {
            return;
        }

        if (mLoadingType == SEEK_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mSeekStartTime) {
                mMediaPlayingInfo.mSeekLoadingInterval += (int)(curTime - mSeekStartTime);
            }
        } else if (mLoadingType == AUTO_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mAutoLoadStartTime) {
                mMediaPlayingInfo.mAutoLoadingInterval += (int)(curTime - mAutoLoadStartTime);
            }
        }

        // Closes the play span and stops the first-frame poll before reporting, so the totals sent
        // are final.
        stopCountReport();
        mMediaReportHandler.removeMessages(MSG_NOTIFY_FIRST_FRAME);

        if (!mMediaBaseInfo.mHasReported && mMediaReportEnable) {
            onMediaBaseInfoReport(mMediaBaseInfo);
            mMediaBaseInfo.mHasReported = true;
        }

        if (!mMediaPlayingInfo.mHasReported && mMediaReportEnable) {
            onMediaPlayingInfoReport(mMediaPlayingInfo);
            mMediaPlayingInfo.mHasReported = true;
            // The live playing info has just been sent, so its stored copy is deleted to avoid
            // sending it twice.
            deleteMediaInfoFromDatabase();
        }

        if (!mMediaErrorInfo.mHasReported && mMediaReportEnable) {
            onMediaErrorInfoReport(mMediaErrorInfo);
            mMediaErrorInfo.mHasReported = true;
        }

        if (mMediaPlayingInfo.mHasReported) {
            mMediaReportHandler.removeMessages(MSG_ADD_DATABASE);
        }

        // Runs after this session's reports, sending entries left by earlier sessions.
        reportDatabaseInfos();
    }

    public void markSeek() {
        if (mMediaPlayingInfo == null) {
            return;
        }

        // A seek ends any auto-loading span first, then opens a seek span. A seek during a pending
        // seek restarts mSeekStartTime, so the earlier seek's time so far is not added.
        if (mLoadingType == AUTO_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mAutoLoadStartTime) {
                mMediaPlayingInfo.mAutoLoadingInterval += (int)(curTime - mAutoLoadStartTime);
            }
        }
        mLoadingType = SEEK_LOADING_TYPE;
        mSeekStartTime = System.currentTimeMillis();

        mMediaPlayingInfo.mSeekLoadingCount++;
        stopCountReport();
    }

    public void markSetExtraParams(HashMap<String, Object> extraParams) {
        if (mMediaBaseInfo == null) {
            return;
        }
        // A missing page_url key sets the page URL to null, overwriting any earlier value. The
        // source type becomes 2 only when proxy_cache is true and is never reset here.
        String pageUrl = null;
        boolean useCache = false;

        if (extraParams.containsKey("page_url")) {
            pageUrl = (String) extraParams.get("page_url");
        }

        if (extraParams.containsKey("proxy_cache")) {
            useCache = (boolean) extraParams.get("proxy_cache");
        }

        mMediaBaseInfo.mPageUrl = pageUrl;

        if (useCache) {
            mMediaBaseInfo.mSourceType = 2;
        }
    }

    public void markStart() {
        if (mMediaBaseInfo == null || mMediaPlayingInfo == null || mMediaErrorInfo == null) {
            return;
        }
        // Stamps the first play time and starts first-frame polling only if markOpenPlay has not
        // already done so; every call opens a play span.
        if (mMediaBaseInfo.mFirstPlayTime == 0) {
            long curTime = System.currentTimeMillis();
            mMediaBaseInfo.mFirstPlayTime = curTime;
            mMediaPlayingInfo.mFirstPlayTime = curTime;
            mMediaErrorInfo.mFirstPlayTime = curTime;

            mMediaReportHandler.removeMessages(MSG_NOTIFY_FIRST_FRAME);
            mMediaReportHandler.sendEmptyMessageDelayed(MSG_NOTIFY_FIRST_FRAME, CHECK_INTERVAL);
        }

        startCountReport();
    }

    public void markStop() {
        // Closes open loading and play spans like markOnPause, but schedules no database write.
        if (mLoadingType == SEEK_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mSeekStartTime) {
                mMediaPlayingInfo.mSeekLoadingInterval += (int)(curTime - mSeekStartTime);
            }
        } else if (mLoadingType == AUTO_LOADING_TYPE) {
            mLoadingType = INITIAL_TYPE;
            long curTime = System.currentTimeMillis();
            if (curTime > mAutoLoadStartTime) {
                mMediaPlayingInfo.mAutoLoadingInterval += (int)(curTime - mAutoLoadStartTime);
            }
        }

        stopCountReport();
    }

}
