/*
 * Plays a banner's video inside a custom layout, with its own loading and error states, title
 * bars, share dialog and a timed "jump" button that launches another screen. The host activity
 * calls startPlayer with a PelroTec banner: bindBanner copies the duration, jump entries, video
 * type and URI, and initPlayer creates a looping UnitedPlayer and wires its callbacks back to this
 * view. While playing, a self-reposting handler message refreshes the seek bar each second and
 * re-checks which jump entry covers the current position. Screen orientation follows a
 * ContentObserver on the system auto-rotate setting, the device mode and the multi-window state.
 * resumeOrStopPlayer and releasePlayer must be driven from the host's lifecycle so playback, the
 * progress loop and the observer stop together.
 */
package com.vivo.Tips.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.share.ShareDialog;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.PlayerOverlayAnimator;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.playersdk.R;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.ui.PlayerControlView;
import com.vivo.playersdk.ui.VivoPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 轮播图视频播放控件
 */
public class BannerVideoView extends LinearLayout implements View.OnClickListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
        PlayerControlView.ControllerListener, IPlayerListener {
    private static final String TAG = "BannerVideoView";
    // handler message: refresh progress bar and jump button
    private static final int UPDATE_PROGRESS_KEY = 0;
    // handler message: give orientation back to the sensor after a manual rotation
    private static final int FULL_SCREEN_DELAY_KEY = 1;
    /**
     * The three loading states are handled in updateLoadingState; any value other than ERROR or
     * LOADING falls into its default branch and behaves like NORMAL.
     */
    private static final int LOADING_STATE_ERROR = -3;
    private static final int LOADING_STATE_LOADING = -2;
    private static final int LOADING_STATE_NORMAL = -1;
    // banners whose video type is "1" are played in portrait, all others are landscape videos
    private static final String RECOMMEND_TYPE_VIDEO = "1";
    /**
     * videoType holds one of these two values; bindBanner and onConfigurationChanged set it, and
     * it decides the requested orientation and whether the full screen and lock buttons may
     * appear.
     */
    private static final int VIDEO_TYPE_VERTICAL_HORIZONTAL = 0;
    private static final int VIDEO_TYPE_HORIZONTAL = 1;
    /**
     * Milliseconds between progress refreshes; updateProgress reposts itself with this delay only
     * while the seek bar is visible.
     */
    private final int delayA = 1000;
    private ImageView lockButton;
    private ImageView fullScreenButton;
    private ImageView shareButton;
    private VButton jumpButton;
    /**
     * Shows and hides the title, lock button, controller, seek bar, loading view and jump button
     * together; the jump button is only shown or hidden through it.
     */
    public PlayerOverlayAnimator controlHelper;
    private final int seekBackMs = 3000;
    private Context context;
    /**
     * Stays null when the view is not inflated into a BannerActivity, and then orientation
     * changes, sharing, jumping and multi-window checks do nothing.
     */
    private BannerActivity activity;
    private Handler handler;
    private UnitedPlayer player;
    private PlayerParams playerParams;
    private VivoPlayerView playerView;
    private SeekBar seekBar;
    private LinearLayout centerLayout;
    private PlayerControlView controlView;
    private ImageButton pauseButton;
    private ImageButton playButton;
    private TextView totalDurationText;
    private TextView currentTimeText;
    private CommonTitleView titleView;
    private VBlankView blankView;
    /**
     * Read once in initView; chooses the tablet margins and enables togglePlayback.
     */
    private boolean isTablet;
    private MultiWindowHelper multiWindowHelper;
    /**
     * True when system auto-rotate is off; only ScreenLockObserver writes it, and while it is true
     * no delayed hand-back to sensor orientation is scheduled.
     */
    private boolean screenLocked;
    private ScreenLockObserver screenLockObserver;
    /**
     * Set only after initPlayer has opened the stream; startPlayer clears it first so the observer
     * does not force landscape for a video still being set up.
     */
    private boolean playerInitialized;
    /**
     * Recomputed on each configuration change; the visibility and layout rules compare it against
     * the portrait and landscape split-screen states.
     */
    private MultiWindowHelper.ActivityWindowState windowState;
    /**
     * Value from ViewUtils.getDeviceMode; the code branches on 1 and 2 and treats every other
     * value like the non-2 case.
     */
    private int deviceMode = 0;
    /**
     * First parsed from the banner's video time, then replaced by the player's duration in
     * milliseconds in onPrepared, which also becomes the seek bar maximum.
     */
    private long videoDuration = 0;
    /**
     * Holds only the filtered, sorted entries produced by filterJumpInfos, never the raw list from
     * the banner.
     */
    private List jumpInfos = null;
    /**
     * Set when a jump launch succeeds, so the next regained window focus seeks back; cleared once
     * that seek has been handled.
     */
    private boolean returnedFromSettings = false;
    /**
     * Playback position saved at a successful jump, in milliseconds; 0 means no seek back is done
     * on return.
     */
    private long positionBeforeSettings = 0;
    /**
     * Shared between updateJumpButton, which fills it from the jump entry covering the current
     * position, and onJumpClick, which launches it.
     */
    private IntentInfo intentInfo = new IntentInfo();
    /**
     * Keeps the jump button exposure report to one per view instance, however often the button
     * reappears.
     */
    private boolean exposureReported = false;
    private LinearLayout controlBar;
    private CommonLoadingView loadingView;
    private LinearLayout titleContainer;
    private CommonTitleView newTitleView;
    /**
     * The blank view's top padding from the layout, kept before initView overwrites that padding
     * with the status bar height.
     */
    private int blankPaddingTop;
    private ShareDialog shareDialog;
    private PelroTec banner;
    /**
     * Last known good playback position, used by retryPlay to resume after an error.
     */
    private long lastPosition = 0;
    /**
     * Milliseconds after a manual rotation before the orientation is handed back to the sensor.
     */
    private final int orientationDelayMs = 3000;
    /**
     * The URI the ScreenLockObserver is registered for in resumeOrStopPlayer and togglePlayback.
     */
    private final Uri accelerometerUri = Settings.System.getUriFor("accelerometer_rotation");
    private int videoType;
    private ScrollView scrollView;
    private String videoUri;

    /**
     * The handler is created before initView so that no later call can find it null; the player
     * itself is created only in startPlayer.
     */
    public BannerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof BannerActivity) {
            activity = (BannerActivity) context;
            multiWindowHelper = new MultiWindowHelper(activity);
            windowState = multiWindowHelper.getWindowState();
        }
    
        handler = new ViewHandler(this);
    
        initView();
    }
    
    /**
     * Creates and opens the player for videoUri. It needs bindBanner to have run first, and it
     * sets playerInitialized only when a stream was actually opened.
     */
    private void initPlayer() {
        if (context == null) {
            return;
        }
    
        LogUtils2.logVerbose(TAG, "initPlayer: ");
    
        // With no URI no player is created, so retryPlay later falls back to reloading the
        // activity's content.
        if (TextUtils.isEmpty(videoUri)) {
            showErrorState();
            LogUtils2.logVerbose(TAG, "mVideoUri : null ");
            return;
        }
    
        player = new UnitedPlayer(context, Constants.PlayerType.EXO_PLAYER);
        player.setPlayWhenReady(true);
    
        playerParams = new PlayerParams(videoUri);
        // With looping on, playback restarts at the end, which is why onCompletion has nothing to
        // do.
        player.setLooping(true);
    
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    
        // Listeners are attached before openPlay so the prepared, info and error callbacks of this
        // stream reach this view.
        bindPlayerListeners();
    
        playerParams.setCacheMedia(true);
        player.openPlay(playerParams);
        playerInitialized = true;
        // Runs after openPlay, so the mobile data warning appears while the video starts.
        checkNetworkWarning();
    }
    
    /**
     * Copies everything the player and jump logic need from the banner. A null banner is still
     * stored, which hides the share button in the mode 1 layout.
     */
    private void bindBanner(PelroTec banner) {
        this.banner = banner;
        if (banner == null) {
            return;
        }
    
        // If the video time is missing or not a number, the exception is logged and videoDuration
        // keeps its previous value, 0 for a fresh view.
        try {
            videoDuration = Integer.parseInt(this.banner.getVideoTime());
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        jumpInfos = this.banner.getJumpInfos();
        // Must follow the duration parse, because filterJumpInfos drops entries that end after
        // videoDuration.
        filterJumpInfos(jumpInfos);
    
        // Example: a banner video type of "1" gives VIDEO_TYPE_VERTICAL_HORIZONTAL; "2", null or
        // anything else gives VIDEO_TYPE_HORIZONTAL.
        videoType = RECOMMEND_TYPE_VIDEO.equals(this.banner.getVideoType()) ? VIDEO_TYPE_VERTICAL_HORIZONTAL : VIDEO_TYPE_HORIZONTAL;
        videoUri = this.banner.getVideoUri();
    }
    
    /**
     * Registers this view for controller, prepared, info, error and play callbacks; does nothing
     * unless both the player view and the player exist.
     */
    private void bindPlayerListeners() {
        if (playerView == null || player == null) {
            return;
        }
    
        playerView.setControllerListener(this);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.addPlayListener(this);
    }
    
    /**
     * Inflates the layout, finds the controls, builds the error page and both title bars, and then
     * settles the initial hidden-loading state.
     */
    private void initView() {
        if (context == null) {
            return;
        }
    
        LogUtils2.logVerbose(TAG, "initView: ");
    
        LayoutInflater.from(context).inflate(2131492917, this);
    
        playerView = findViewById(2131297335);
        isTablet = ViewUtils.isTabletDevice();
    
        if (playerView != null) {
            // The play, pause, time and control bar views live inside the first PlayerControlView
            // child; if no such child exists they stay null and updateLayoutParams returns early.
            int childCount = playerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = playerView.getChildAt(i);
                if (view instanceof PlayerControlView) {
                    controlView = (PlayerControlView) playerView.getChildAt(i);
                    playButton = controlView.findViewById(R.id.btn_play);
                    pauseButton = controlView.findViewById(R.id.btn_pause);
                    currentTimeText = controlView.findViewById(R.id.current_play_position);
                    totalDurationText = controlView.findViewById(R.id.total_play_duration);
                    controlBar = controlView.findViewById(2131296958);
                    break;
                }
            }
        }
    
        if (playerView != null) {
            fullScreenButton = playerView.findViewById(2131297000);
            fullScreenButton.setOnClickListener(this);
        }
    
        lockButton = findViewById(2131296594);
        lockButton.setOnClickListener(this);
    
        jumpButton = findViewById(2131297014);
        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onJumpClick();
            }
        });
    
        seekBar = findViewById(2131297336);
        // The seek bar only shows progress; updateProgress moves it and the user cannot drag it.
        seekBar.setEnabled(false);
    
        titleContainer = findViewById(2131297408);
    
        blankView = findViewById(2131296409);
        blankView.setBackgroundColor(Color.BLACK);
    
        // Builds the error page shown by showErrorState: its first button retries playback and its
        // second opens system settings. The show here is undone by updateLoadingState at the end
        // of initView.
        new VBlankView.Builder(blankView)
                .reset()
                .setIconResId(2131231032)
                .setBlankText2(getContext().getResources().getString(2131755088))
                .setCenterButtons(getResources().getString(2131755237),
                        getResources().getString(2131755322),
                        v -> {
                            retryPlay(v);
                        },
                        v -> {
                            openSettings(v);
                        })
                .build()
                .show();
    
        // The overlay title bar shown over the video: its left button runs handleBackAction and
        // its right button opens the share dialog.
        titleView = findViewById(2131297263);
        shareButton = titleView.findViewById(2131297007);
        titleView.showRightButton();
        titleView.showLeftButton();
        titleView.setDividerVisible(false);
        titleView.setTitleLayoutBg(0);
        titleView.setTitleViewBackground(0);
        titleView.setLeftButtonSrc(2131231340);
        titleView.setRightButtonSrc(2131231311);
        titleView.setOnLeftButtonClickListener(() -> {
            handleBackAction();
        });
        titleView.setOnRightButtonClickListener(() -> {
            share();
        });
    
        // A second title bar, added to titleContainer, which is visible only in the error state so
        // the user can still leave the screen.
        newTitleView = new CommonTitleView(context);
        newTitleView.setTransluncentBar(true);
    
        // Must be read before the next line replaces the top padding, since this value is reused
        // as the title bar's bottom margin here and in updateLayoutParams.
        blankPaddingTop = blankView.getPaddingTop();
    
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        blankView.setPaddingRelative(0, statusBarHeight, 0, 0);
        params.bottomMargin = blankPaddingTop;
        newTitleView.setLayoutParams(params);
        titleContainer.addView(newTitleView, 0, params);
        newTitleView.showLeftButton();
        newTitleView.setCenterText("bannerVideo");
        newTitleView.setTitleTextColor(ContextCompat.getColor(context, 2131100498));
        newTitleView.setDividerVisible(false);
        newTitleView.setTitleLayoutBg(0);
        newTitleView.setTitleViewBackground(0);
        newTitleView.setLeftButtonSrc(2131231340);
        newTitleView.setOnLeftButtonClickListener(() -> {
            onExceptionTitleClick();
        });
    
        loadingView = findViewById(2131296395);
        loadingView.setLoadingText(2131755185);
        loadingView.setLoadingTextColor(2131100498);
        loadingView.setLoadingTextSize(12.0f);
        // Hides the loading view and the error page that the builder above had shown.
        updateLoadingState(LOADING_STATE_NORMAL);
    
        // Must run after every view above has been looked up, since the animator gets them all at
        // once.
        controlHelper = new PlayerOverlayAnimator(this, titleView, lockButton, controlView, seekBar, loadingView);
        controlHelper.setJumpButton(jumpButton);
    
        deviceMode = ViewUtils.getDeviceMode(context);
        updateViewVisibility(false);
    }
    
    /**
     * Puts the lock button at half the displayed video height minus 33dp. Example: a 1920x1080
     * video in a 1080 px wide view is shown 607.5 px high, so the top margin is 303.75 minus 33dp,
     * which is 204 px at density 3.
     */
    private void updateVideoMargins() {
        if (player == null || playerView == null || context == null || lockButton == null) {
            return;
        }
    
        float videoWidth = player.getVideoWidth();
        float videoHeight = player.getVideoHeight();
        int parentWidth = playerView.getWidth();
        int lockHeight = (int) (videoHeight * parentWidth / videoWidth / 2 - ViewUtils.dp2px(context, 33));
    
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lockButton.getLayoutParams();
        layoutParams.topMargin = lockHeight;
        lockButton.setLayoutParams(layoutParams);
    }
    
    /**
     * Runs after layout via updateLayoutGravity; the window counts as short when screenHeight is
     * at most half of screenLongSide, for example 1100 of 2400.
     */
    private void scrollToBottom() {
        if (scrollView != null) {
            if (TipsApplication.screenHeight <= TipsApplication.screenLongSide / 2) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            } else {
                scrollView.fullScroll(16);
            }
        }
    }
    
    /**
     * Reopens the existing stream and resumes at lastPosition if that lies inside the known
     * duration; with no player yet, it asks the activity to reload the content.
     */
    private void retryPlay(View view) {
        if (player != null && playerParams != null) {
            player.openPlay(playerParams);
            if (lastPosition > 0 && lastPosition < videoDuration) {
                player.seekTo(lastPosition);
            }
        } else {
            if (activity != null) {
                activity.reloadContent();
            }
        }
    }
    
    private void openSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK starts settings as its own task rather than on top of this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(activity, intent);
    }
    
    /**
     * Lazily creates one ShareDialog per view and reuses it; without a banner or an activity
     * nothing is shown.
     */
    private void share() {
        if (banner == null) {
            return;
        }
        if (shareDialog == null && activity != null) {
            shareDialog = new ShareDialog(activity);
        } else if (activity == null) {
            return;
        }
    
        // The third share text is the description and link joined by a space and a newline.
        shareDialog.setShareData(
                banner.getId(),
                banner.getShareTitle(),
                banner.getShareDesc() + " \n" + banner.getShareLink(),
                banner.getShareDesc(),
                banner.getShareLink(),
                banner.getShareIconUri()
        );
        ReportUtils.report(
                "000|002|01|046",
                1, 3,
                "id", String.valueOf(banner.getId()),
                "title", banner.getTitle(),
                "type", String.valueOf(banner.getType())
        );
        shareDialog.show();
    }
    
    /**
     * The error title bar's back button always closes the activity, whatever the orientation.
     */
    private void onExceptionTitleClick() {
        LogUtils2.logVerbose(TAG, "mExceptionTitleView click");
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
    
    /**
     * Decides whether the jump button should be visible at the current position and keeps
     * intentInfo pointing at the matching entry. It is called from updateProgress and
     * onProgressUpdated, and does nothing while the player is paused.
     */
    private void updateJumpButton() {
        if (CollectionUtil.isCollectionEmpty(jumpInfos)) {
            ViewUtils.setVisibility(jumpButton, View.GONE);
            return;
        }
    
        if (player != null && player.isPlaying()) {
            long currentPosition = player.getCurrentPosition();
            boolean anyMatch = false;
            Iterator iterator = jumpInfos.iterator();
            while (iterator.hasNext()) {
                PelroTec.JumpInfo jumpInfo = (PelroTec.JumpInfo) iterator.next();
                // Entry times are in seconds and the position in milliseconds, and both bounds are
                // exclusive. Example: start 5 and end 10 match positions 5001 to 9999 ms.
                if (currentPosition > jumpInfo.getStartTime() * 1000L && currentPosition < jumpInfo.getEndTime() * 1000L) {
                    anyMatch = true;
                    // Text and the exposure report are set only on the transition to visible, not
                    // on every tick while it stays shown.
                    if (controlHelper != null && jumpButton != null && jumpButton.getVisibility() != View.VISIBLE) {
                        controlHelper.showJumpButton(true);
                        String customCase = jumpInfo.getCustomCase();
                        String string = getResources().getString(2131755128);
                        jumpButton.setText(TextUtils.isEmpty(customCase) ? string : customCase);
                        if (banner != null && !exposureReported) {
                            ReportUtils.report(
                                    "46|32|1|7",
                                    1,
                                    5,
                                    "banner_id", String.valueOf(banner.getBannerId()),
                                    "banner_title", banner.getBannerTitle(),
                                    "show_type", String.valueOf(banner.getType()),
                                    "title", banner.getTitle(),
                                    "id", String.valueOf(banner.getId())
                            );
                            exposureReported = true;
                        }
                    }
                    // Because the sorted list is scanned in order and stops at the first match,
                    // overlapping entries resolve to the earliest one.
                    fillIntentInfo(jumpInfo, intentInfo);
                    break;
                }
            }
    
            // Hides the button once the position leaves every entry; a button whose alpha is below
            // 1 is left as it is.
            if (!anyMatch && jumpButton != null && jumpButton.getVisibility() == View.VISIBLE && jumpButton.getAlpha() == 1.0f) {
                if (controlHelper != null) {
                    controlHelper.showJumpButton(false);
                }
            }
        }
    }
    
    /**
     * Shows the mobile data toast at most once per app process, using a flag kept on
     * TipsApplication, when connected but not on Wi-Fi.
     */
    private void checkNetworkWarning() {
        if (context == null) {
            return;
        }
        NetUtils netUtils = NetUtils.getInstance();
        if (netUtils.isNetworkConnected() && !netUtils.isWifiConnected() && !TipsApplication.getInstance().isNetworkTipShown()) {
            TipsApplication.getInstance().setNetworkTipShown(true);
            DialogUtils.showToastRes(context, 2131755296);
        }
    }
    
    /**
     * Rebuilds jumpInfos from the banner list, keeping entries with a non-negative start, an end
     * no later than videoDuration, start before end, and a target that ExperienceUtils reports as
     * available. Example: with a duration of 30, (0,10) can stay, (25,40) and (12,12) are dropped.
     */
    private void filterJumpInfos(List list) {
        jumpInfos = new ArrayList();
        if (CollectionUtil.isCollectionEmpty(list)) {
            return;
        }
    
        for (int i = 0; i < list.size(); i++) {
            int startTime = ((PelroTec.JumpInfo) list.get(i)).getStartTime();
            int endTime = ((PelroTec.JumpInfo) list.get(i)).getEndTime();
            IntentInfo info = new IntentInfo();
            info.setAvailable(true);
            fillIntentInfo((PelroTec.JumpInfo) list.get(i), info);
    
            if (startTime >= 0 && endTime <= videoDuration) {
                if (startTime < endTime && ExperienceUtils.isJumpAvailable(context, info, info.getType())) {
                    jumpInfos.add(list.get(i));
                }
            }
        }
    
        // Relies on the JumpInfo natural ordering, which updateJumpButton then scans first to
        // last.
        Collections.sort(jumpInfos);
    }
    
    /**
     * Posts the margin update to the player view so it runs after layout, when getWidth returns
     * the new size.
     */
    private void postUpdateVideoMargins() {
        if (player == null || playerView == null || context == null || lockButton == null) {
            return;
        }
    
        playerView.post(() -> updateVideoMargins());
    }
    
    /**
     * Sets the controller margins, control bar height, jump button size and title margin for the
     * current device mode and window. It returns early if any needed view is missing, so nothing
     * is changed partly.
     */
    private void updateLayoutParams() {
        if (playButton == null || pauseButton == null || currentTimeText == null || totalDurationText == null ||
                context == null || controlBar == null || jumpButton == null) {
            return;
        }
    
        ViewGroup.MarginLayoutParams playBtnParams = (ViewGroup.MarginLayoutParams) playButton.getLayoutParams();
        ViewGroup.MarginLayoutParams pauseBtnParams = (ViewGroup.MarginLayoutParams) pauseButton.getLayoutParams();
        ViewGroup.MarginLayoutParams currentPositionParams = (ViewGroup.MarginLayoutParams) currentTimeText.getLayoutParams();
        ViewGroup.MarginLayoutParams totalDurationParams = (ViewGroup.MarginLayoutParams) totalDurationText.getLayoutParams();
        RelativeLayout.LayoutParams controlBarParams = (RelativeLayout.LayoutParams) controlBar.getLayoutParams();
        RelativeLayout.LayoutParams jumpButtonParams = (RelativeLayout.LayoutParams) jumpButton.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) newTitleView.getLayoutParams();
    
        // Example: in mode 2 on a phone the play button starts at 27dp and the bar is 44dp high; a
        // tablet gets 15dp and an 80dp bar with 20dp bottom padding.
        if (deviceMode == 2) {
            int startMargin = isTablet ? 15 : 27;
            playBtnParams.setMarginStart(ViewUtils.dp2px(context, startMargin));
            pauseBtnParams.setMarginStart(ViewUtils.dp2px(context, startMargin));
            currentPositionParams.setMarginStart(ViewUtils.dp2px(context, isTablet ? 15 : 18));
            totalDurationParams.setMarginEnd(ViewUtils.dp2px(context, isTablet ? 46 : 32));
            controlBar.setPaddingRelative(0, 0, 0, isTablet ? ViewUtils.dp2px(context, 20) : 0);
            controlBarParams.height = ViewUtils.dp2px(context, isTablet ? 80 : 44);
            jumpButtonParams.bottomMargin = ViewUtils.dp2px(context, isTablet ? 68 : 20);
            titleParams.bottomMargin = 0;
        } else {
            playBtnParams.setMarginStart(ViewUtils.dp2px(context, isTablet ? 15 : 7));
            pauseBtnParams.setMarginStart(ViewUtils.dp2px(context, isTablet ? 15 : 7));
            currentPositionParams.setMarginStart(ViewUtils.dp2px(context, isTablet ? 15 : 3));
            totalDurationParams.setMarginEnd(ViewUtils.dp2px(context, isTablet ? 22 : 16));
            controlBar.setPaddingRelative(0, 0, 0, ViewUtils.dp2px(context, 20));
            controlBarParams.height = ViewUtils.dp2px(context, 80);
            jumpButtonParams.bottomMargin = ViewUtils.dp2px(context, 68);
            titleParams.bottomMargin = blankPaddingTop;
        }
    
        // On tablets in landscape split-screen or picture mode the jump button gets 40dp side
        // margins. The width and height are set again further down, so only the gravity and the
        // margins from this block reach the layout.
        if (isTablet) {
            jumpButton.setGravity(Gravity.CENTER);
            boolean isLandscape = windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD ||
                    windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND ||
                    windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE;
            int margin = isLandscape ? ViewUtils.dp2px(activity, 40) : 0;
            jumpButtonParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            jumpButtonParams.height = isLandscape ? ViewUtils.dp2px(context, 80) : ViewGroup.LayoutParams.WRAP_CONTENT;
            jumpButtonParams.setMarginStart(margin);
            jumpButtonParams.setMarginEnd(margin);
        }
    
        playButton.setLayoutParams(playBtnParams);
        pauseButton.setLayoutParams(pauseBtnParams);
        currentTimeText.setLayoutParams(currentPositionParams);
        totalDurationText.setLayoutParams(totalDurationParams);
        controlBar.setLayoutParams(controlBarParams);
    
        // A non full-window layout whose screen width is at least the short side gets a fixed 306
        // by 60 system-dp button; otherwise dimensions from resources are used, with the height
        // depending on whether a navigation bar is present.
        if (!ViewUtils.isFullWindowMode(activity) && TipsApplication.screenWidth >= TipsApplication.screenShortSide) {
            jumpButtonParams.width = ViewUtils.dp2pxSystem(306);
            jumpButtonParams.height = ViewUtils.dp2pxSystem(60);
        } else {
            jumpButtonParams.width = getResources().getDimensionPixelOffset(2131165378);
            jumpButtonParams.height = ViewUtils.hasNavigationBar() ? activity.getResources().getDimensionPixelOffset(2131165376) :
                    activity.getResources().getDimensionPixelOffset(2131166417);
        }
    
        jumpButton.setLayoutParams(jumpButtonParams);
        newTitleView.setLayoutParams(titleParams);
    }
    
    /**
     * Applies the button rules for the current mode, window state and video type, then relays out
     * the controls. A true argument can make the lock or full screen button visible, while the
     * hiding rules apply either way.
     */
    private void updateViewVisibility(boolean show) {
        if (deviceMode == 1) {
            ViewUtils.setVisibility(fullScreenButton, View.GONE);
            ViewUtils.setVisibility(shareButton, banner == null ? View.GONE : View.VISIBLE);
    
            if (videoType == VIDEO_TYPE_HORIZONTAL) {
                if (show && player != null && (player.getCurrentPlayState() == Constants.PlayerState.PAUSED ||
                        player.getCurrentPlayState() == Constants.PlayerState.STARTED ||
                        player.getCurrentPlayState() == Constants.PlayerState.PREPARED)) {
                    ViewUtils.setVisibility(lockButton, View.VISIBLE);
                }
    
                // Portrait split-screen and non full-window wide layouts never get the lock
                // button, even if the check above just showed it.
                if (windowState == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_THIRD ||
                        windowState == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND ||
                        windowState == MultiWindowHelper.ActivityWindowState.PORTRAIT_TWO_THIRDS ||
                        (!ViewUtils.isFullWindowMode(activity) && TipsApplication.screenWidth >= TipsApplication.screenShortSide)) {
                    ViewUtils.setVisibility(lockButton, View.GONE);
                }
            } else {
                ViewUtils.setVisibility(lockButton, View.GONE);
            }
        } else {
            if (videoType == VIDEO_TYPE_HORIZONTAL) {
                if (show) {
                    ViewUtils.setVisibility(fullScreenButton, View.VISIBLE);
                }
                if (windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD ||
                        windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND ||
                        windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS) {
                    ViewUtils.setVisibility(fullScreenButton, View.GONE);
                }
            } else {
                ViewUtils.setVisibility(fullScreenButton, View.GONE);
            }
            ViewUtils.setVisibility(lockButton, View.GONE);
    
            if (isTablet) {
                ViewUtils.setVisibility(shareButton, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(shareButton, View.GONE);
            }
    
            // Outside mode 1 an open share dialog is closed on every visibility pass.
            if (shareDialog != null && activity != null && !activity.isFinishing()) {
                shareDialog.dismiss();
            }
        }
    
        // Runs last so the margins match the buttons just shown or hidden.
        updateLayoutParams();
    }
    
    /**
     * Forces portrait or landscape and, unless auto-rotate is off, hands the orientation back to
     * the sensor after orientationDelayMs; a repeated call restarts that delay rather than adding
     * a second one.
     */
    private void setScreenOrientation(boolean isPortrait) {
        if (activity == null) {
            return;
        }
    
        activity.setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (handler != null && !screenLocked) {
            handler.removeMessages(FULL_SCREEN_DELAY_KEY);
            handler.sendEmptyMessageDelayed(FULL_SCREEN_DELAY_KEY, orientationDelayMs);
        }
        if (isPortrait && controlView != null) {
            controlView.hide();
        }
    }
    
    /**
     * Launches the target in intentInfo. On failure a toast is shown and no return handling is
     * armed; on success the position is saved so onWindowFocusChanged can seek back.
     */
    private void onJumpClick() {
        if (activity == null) {
            return;
        }
    
        if (!ExperienceUtils.launchByType(activity, intentInfo, intentInfo.getType())) {
            returnedFromSettings = false;
            Toast.makeText(activity, 2131755179, Toast.LENGTH_LONG).show();
        } else {
            returnedFromSettings = true;
            // Only a paused or started player has a position worth keeping; otherwise the earlier
            // saved position stays in place.
            if (player != null && (player.getCurrentPlayState() == Constants.PlayerState.PAUSED ||
                    player.getCurrentPlayState() == Constants.PlayerState.STARTED)) {
                positionBeforeSettings = player.getCurrentPosition();
            }
            if (banner != null) {
                ReportUtils.report(
                        "46|32|1|10",
                        1,
                        5,
                        "banner_id", String.valueOf(banner.getBannerId()),
                        "banner_title", banner.getBannerTitle(),
                        "show_type", String.valueOf(banner.getType()),
                        "title", banner.getTitle(),
                        "id", String.valueOf(banner.getId())
                );
            }
        }
    }
    
    /**
     * Short windows, with a height at most half the long side, pin the center layout to the top
     * and scroll to the bottom after layout; taller ones center it.
     */
    private void updateLayoutGravity() {
        if (scrollView != null) {
            scrollView.post(() -> scrollToBottom());
        }
    
        if (centerLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) centerLayout.getLayoutParams();
            if (TipsApplication.screenHeight <= TipsApplication.screenLongSide / 2) {
                params.gravity = Gravity.TOP;
            } else {
                params.gravity = Gravity.CENTER;
            }
            centerLayout.setLayoutParams(params);
        }
    }
    
    /**
     * Copies the launch fields of one jump entry into the given IntentInfo, overwriting whatever
     * it held; a null entry leaves it unchanged.
     */
    private void fillIntentInfo(PelroTec.JumpInfo jumpInfo, IntentInfo intentInfo) {
        if (jumpInfo == null) {
            return;
        }
    
        intentInfo.setType(String.valueOf(jumpInfo.getJumpType()));
        intentInfo.setPackageName(jumpInfo.getJumpPackage());
        intentInfo.setComponentName(jumpInfo.getJumpPage());
        intentInfo.setAction(jumpInfo.getIntentAction());
        intentInfo.setCategory(jumpInfo.getIntentCategory());
        intentInfo.setIntentUri(jumpInfo.getIntentExtra());
        intentInfo.setPermission(jumpInfo.getJumpPermission());
    }
    
    /**
     * Runs on the handler's thread through ViewHandler: the progress key drives the refresh loop,
     * and the delay key gives the orientation back to the sensor.
     */
    private void handleMessage3(Message message) {
        switch (message.what) {
            case UPDATE_PROGRESS_KEY:
                updateProgress();
                break;
            case FULL_SCREEN_DELAY_KEY:
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
        }
    }
    
    /**
     * In mode 1, or when not in full-window landscape full screen with a horizontal video, back
     * closes the activity; in that full screen case it returns to portrait instead.
     */
    public void handleBackAction() {
        if (deviceMode == 1) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else if (videoType == VIDEO_TYPE_HORIZONTAL && ViewUtils.isFullWindowMode(activity) &&
                windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            setScreenOrientation(true);
        } else if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
    
    /**
     * Stops and drops the player and cancels both pending handler messages, so no refresh or
     * rotation fires afterwards; retryPlay then reloads through the activity.
     */
    public void releasePlayer() {
        LogUtils2.logVerbose(TAG, "releasePlayer: ");
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (handler != null) {
            handler.removeMessages(UPDATE_PROGRESS_KEY);
            handler.removeMessages(FULL_SCREEN_DELAY_KEY);
        }
    }
    
    /**
     * Called with the host's resume or pause. On resume a paused player restarts, the progress
     * loop starts, and the auto-rotate observer is registered; pause undoes each of these.
     */
    public void resumeOrStopPlayer(boolean isResume) {
        LogUtils2.logVerbose(TAG, "resumeOrStopPlayer: " + isResume);
        if (isResume) {
            if (player != null && player.getCurrentPlayState() == Constants.PlayerState.PAUSED) {
                player.start();
            }
            if (handler != null) {
                handler.sendEmptyMessage(UPDATE_PROGRESS_KEY);
            }
            if (context != null) {
                if (screenLockObserver == null) {
                    // Building the observer immediately reads the current auto-rotate setting, so
                    // screenLocked is current before any later change arrives.
                    screenLockObserver = new ScreenLockObserver(this);
                }
                context.getContentResolver().registerContentObserver(accelerometerUri, true, screenLockObserver);
            }
        } else {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            if (handler != null) {
                handler.removeMessages(UPDATE_PROGRESS_KEY);
            }
            if (context != null && screenLockObserver != null) {
                context.getContentResolver().unregisterContentObserver(screenLockObserver);
                screenLockObserver = null;
            }
        }
    }
    
    public void showErrorState() {
        updateLoadingState(LOADING_STATE_ERROR);
    }
    
    public void showLoadingState() {
        updateLoadingState(LOADING_STATE_LOADING);
    }
    
    /**
     * ERROR shows the error page and its title bar; LOADING shows the spinner and tells the
     * animator so; every other value hides both.
     */
    public void updateLoadingState(int state) {
        switch (state) {
            case LOADING_STATE_ERROR:
                ViewUtils.setVisibility(loadingView, View.INVISIBLE);
                ViewUtils.setVisibility(titleContainer, View.VISIBLE);
                if (blankView != null) {
                    blankView.show();
                }
                break;
            case LOADING_STATE_LOADING:
                ViewUtils.setVisibility(loadingView, View.VISIBLE);
                if (controlHelper != null) {
                    controlHelper.setLoading(true);
                }
                ViewUtils.setVisibility(titleContainer, View.INVISIBLE);
                if (blankView != null) {
                    blankView.hide();
                }
                break;
            default:
                ViewUtils.setVisibility(loadingView, View.INVISIBLE);
                if (controlHelper != null) {
                    controlHelper.setLoading(false);
                }
                ViewUtils.setVisibility(titleContainer, View.INVISIBLE);
                if (blankView != null) {
                    blankView.hide();
                }
                break;
        }
    }
    
    /**
     * Resets playerInitialized, then binds the banner before choosing the orientation, because
     * videoType and videoUri come from it. Nothing happens without an activity or a banner.
     */
    public void startPlayer(PelroTec banner) {
        playerInitialized = false;
        if (activity != null && banner != null) {
            LogUtils2.logVerbose(TAG, "startPlayer: ");
            bindBanner(banner);
            int orientation;
            if (videoType == VIDEO_TYPE_VERTICAL_HORIZONTAL) {
                // Portrait-type videos are forced to portrait on phones; tablets keep the
                // orientation of the activity behind.
                orientation = isTablet ? ActivityInfo.SCREEN_ORIENTATION_BEHIND :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(orientation);
            } else if (!screenLocked) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            initPlayer();
        }
    }
    
    /**
     * One tick of the progress loop: updates the jump button, remembers the position unless the
     * player has failed, and reschedules itself a second later. The loop stops on its own once the
     * seek bar is not visible or the player is released.
     */
    public void updateProgress() {
        updateJumpButton();
        if (player != null && player.getCurrentPlayState() != Constants.PlayerState.ERROR) {
            lastPosition = player.getCurrentPosition();
        }
        if (handler == null) {
            return;
        }
        // Clears any pending tick first, so repeated calls leave a single loop running.
        handler.removeMessages(UPDATE_PROGRESS_KEY);
        if (seekBar != null && seekBar.getVisibility() == VISIBLE && player != null) {
            seekBar.setProgress((int) player.getCurrentPosition());
            seekBar.setSecondaryProgress((int) player.getBufferedPosition());
            handler.sendEmptyMessageDelayed(UPDATE_PROGRESS_KEY, delayA);
        }
    }
    
    public ShareDialog getShareDialog() {
        return shareDialog;
    }
    
    @Override
    public void onBackButtonClicked() {
    }
    
    @Override
    public void onBufferingSpeedUpdate(long speed) {
    
    }
    
    @Override
    public void onBufferingUpdate(int percentage) {
    
    }
    
    /**
     * Routes clicks from the two buttons this view registered by id; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297000:
                setScreenOrientation(true);
                break;
            case 2131296594:
                // The lock button turns to landscape only from portrait full screen; in any other
                // window state it shows a toast instead.
                if (windowState != null && windowState == MultiWindowHelper.ActivityWindowState.PORTRAIT_FULL_SCREEN) {
                    setScreenOrientation(false);
                } else {
                    DialogUtils.showToastRes(context, 2131755089);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * After a seek while paused, playback restarts 10 ms later on the main thread; the null check
     * covers a release in between.
     */
    @Override
    public void onCmd(Constants.PlayCMD cmd) {
    
        if (cmd == Constants.PlayCMD.SEEK && player != null && player.getCurrentPlayState() == Constants.PlayerState.PAUSED) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        player.start();
                    }
                }
            }, 10);
        }
    
    }
    
    @Override
    public void onCompletion(IMediaPlayer media) {
    
    }
    
    /**
     * Refreshes the mode, window state and video type from the new configuration before redoing
     * visibility, margins and gravity, since all three depend on them.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        deviceMode = ViewUtils.getDeviceMode(context);
        if (multiWindowHelper != null) {
            windowState = multiWindowHelper.getWindowState();
        }
        if (banner != null) {
            videoType = RECOMMEND_TYPE_VIDEO.equals(banner.getVideoType()) ? VIDEO_TYPE_VERTICAL_HORIZONTAL : VIDEO_TYPE_HORIZONTAL;
        }
        updateViewVisibility(true);
        if (videoType == VIDEO_TYPE_HORIZONTAL) {
            postUpdateVideoMargins();
        }
        updateLayoutGravity();
    }
    
    /**
     * Maps buffering start and end to the loading spinner; every other info code is only logged,
     * and each one is reported as handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogUtils2.logError(TAG, "oninfo: what = " + what + " extra = " + extra);
        switch (what) {
            // buffering end
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                updateLoadingState(LOADING_STATE_NORMAL);
                break;
            // buffering start
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                updateLoadingState(LOADING_STATE_LOADING);
                break;
        }
        return true;
    }
    
    @Override
    public void onError(int errorType, String errorMessage, Map map) {
    }
    
    /**
     * Any playback error switches to the error page, where the retry button calls retryPlay.
     */
    @Override
    public boolean onError(IMediaPlayer player, int errorCode, int extra, Map map) {
        LogUtils2.logError(TAG, "onError: errorCode = " + errorCode + " extra = " + extra);
        updateLoadingState(LOADING_STATE_ERROR);
        return true;
    }
    
    /**
     * Takes the real duration in milliseconds from the player, sizes the seek bar with it, and
     * shows the controls now that playback can start.
     */
    @Override
    public void onPrepared(IMediaPlayer player) {
        if (this.player != null) {
            videoDuration = this.player.getDuration();
            seekBar.setMax((int) videoDuration);
            LogUtils2.logVerbose(TAG, "onPrepared: mVideoDuration = " + videoDuration);
            updateViewVisibility(true);
            if (videoType == VIDEO_TYPE_HORIZONTAL) {
                postUpdateVideoMargins();
            }
        }
    }
    
    /**
     * Does the same position and jump work as updateProgress, but driven by the player's own
     * callback instead of the handler loop.
     */
    @Override
    public void onProgressUpdated(int progress) {
        updateJumpButton();
        if (player != null && player.getCurrentPlayState() != Constants.PlayerState.ERROR) {
            lastPosition = player.getCurrentPosition();
        }
    }
    
    @Override
    public void onReleased() {
    }
    
    @Override
    public void onShowTrackSelectDialog(ArrayList arrayList) {
    
    }
    
    @Override
    public void onStateChanged(Constants.PlayerState state) {
    
    }
    
    @Override
    public void onTrackChanged(int trackId) {
    
    }
    
    @Override
    public void onVideoSizeChanged(int width, int height) {
    
    }
    
    /**
     * While paused, a controller that tries to hide is made visible again and the animator is not
     * told, so the controls stay up until playback resumes.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        if (player != null && player.getCurrentPlayState() == Constants.PlayerState.PAUSED && View.GONE == visibility) {
            ViewUtils.setVisibility(controlView, View.VISIBLE);
            return;
        }
        if (controlHelper != null) {
            controlHelper.onControllerVisibilityChanged(visibility == View.VISIBLE);
        }
    }
    
    /**
     * Runs when the window regains focus after a successful jump launch and seeks back to shortly
     * before the saved position.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && returnedFromSettings) {
            returnedFromSettings = false;
            if (player != null && (player.getCurrentPlayState() == Constants.PlayerState.PAUSED ||
                    player.getCurrentPlayState() == Constants.PlayerState.STARTED) && positionBeforeSettings != 0) {
                // Example: saved at 10000 ms it seeks to 7000 ms; saved at 2000 ms it seeks to 0.
                long backToTime = (positionBeforeSettings - 3000 > 0) ? positionBeforeSettings - 3000 : 0;
                LogUtils2.logVerbose(TAG, "click to experience: backToTime = " + backToTime);
                player.seekTo(backToTime);
            }
        }
    }
    
    /**
     * Tablet-only play and pause toggle. It also clears the focusability of the title buttons, and
     * mirrors resumeOrStopPlayer for the progress loop and the observer.
     */
    public void togglePlayback() {
        if (titleView != null && isTablet) {
            if (titleView.getLeftButton() != null) {
                titleView.getLeftButton().setFocusable(false);
            }
            if (titleView.getRightButton() != null) {
                titleView.getRightButton().setFocusable(false);
            }
        }
    
        if (player != null && isTablet) {
            if (player.isPlaying()) {
                player.pause();
                if (handler != null) {
                    handler.removeMessages(UPDATE_PROGRESS_KEY);
                }
                if (context != null && screenLockObserver != null) {
                    context.getContentResolver().unregisterContentObserver(screenLockObserver);
                    screenLockObserver = null;
                }
            } else {
                player.start();
                if (handler != null) {
                    handler.sendEmptyMessage(UPDATE_PROGRESS_KEY);
                }
                if (context != null) {
                    if (screenLockObserver == null) {
                        screenLockObserver = new ScreenLockObserver(this);
                    }
                    context.getContentResolver().registerContentObserver(accelerometerUri, true, screenLockObserver);
                }
            }
        }
    }
    
    /**
     * Watches the system auto-rotate setting and applies it to the host activity. It holds the
     * view weakly so a registered observer does not keep a released view alive.
     */
    private static final class ScreenLockObserver extends ContentObserver {
        private final WeakReference viewRef;
    
        ScreenLockObserver(BannerVideoView view) {
            super(new Handler(Looper.getMainLooper()));
            viewRef = new WeakReference(view);
            // Reads the setting once at construction, so the view's state is right before any
            // change notification arrives.
            onChange(true, Settings.System.getUriFor("accelerometer_rotation"));
        }
    
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (viewRef == null) {
                return;
            }
    
            BannerVideoView bannerVideoView = (BannerVideoView) viewRef.get();
            if (bannerVideoView != null && bannerVideoView.context != null) {
                try {
                    if (bannerVideoView.context.getContentResolver() == null) {
                        return;
                    }
    
                    int autoRotation = Settings.System.getInt(bannerVideoView.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    bannerVideoView.screenLocked = (autoRotation == 0);
                    LogUtils2.logVerbose(BannerVideoView.TAG, "onChange: mIsScreenLocked = " + bannerVideoView.screenLocked);
    
                    // Tablets react always; phones react only once a horizontal video has been
                    // opened.
                    if ((bannerVideoView.playerInitialized && bannerVideoView.videoType == BannerVideoView.VIDEO_TYPE_HORIZONTAL && !bannerVideoView.isTablet) || bannerVideoView.isTablet) {
                        if (bannerVideoView.screenLocked) {
                            if (bannerVideoView.activity != null) {
                                // With rotation locked, mode 2 forces landscape and every other
                                // mode forces portrait; with rotation unlocked, the orientation
                                // goes back to the sensor.
                                bannerVideoView.activity.setRequestedOrientation(
                                        (bannerVideoView.deviceMode != 2) ?
                                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        } else {
                            if (bannerVideoView.activity != null) {
                                bannerVideoView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }
    
                } catch (Exception e) {
                    LogUtils2.logError(BannerVideoView.TAG, "ScreenLockObserver exception");
                }
    
            }
    
        }
    }

    /**
     * Forwards messages to handleMessage3 through a weak reference, so delayed messages do not
     * keep a discarded view alive and are dropped once it is gone.
     */
    private static final class ViewHandler extends Handler {
        private WeakReference viewRef;

        private ViewHandler(BannerVideoView bannerVideoView) {
            this.viewRef = new WeakReference(bannerVideoView);
        }

        @Override
        public void handleMessage(Message message) {
            if (viewRef == null) {
                return;
            }
            BannerVideoView bannerVideoView = (BannerVideoView) viewRef.get();
            if (bannerVideoView != null) {
                bannerVideoView.handleMessage3(message);
            }
        }
    }
}
