/*
 * Shows one tip article inside the pager of TipsActivity: a title, body text, a header image
 * loaded through the image loader, an optional video, a row of sound items, links to related tips
 * and a jump button that either launches the tip's intent or sends the user to an app store page.
 * setData copies a TipItem into fields and updates any views already bound, while bindViews looks
 * up views in the inflated layout and applies the same fields, so the data is shown whichever of
 * the two runs first. Downloads of sounds, videos and proof videos run on ThreadPoolUtil and
 * report back to the main thread through MessageHandler (what codes 10004 and 10005) or
 * runOnUiThread. setUserVisibleHint, also driven by onResume and onPause, times how long the page
 * is visible and reports the reading duration. A configuration change re-inflates the layout after
 * a short delay and applies the data again.
 */
package com.vivo.Tips.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.TipsActivity;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.mvvm.bean.RelatedInfo;
import com.vivo.Tips.data.entry.SoundVibrateInfo;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.BrowseRecordManager;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.PageExposureManager;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ScrollProgressHelper;
import com.vivo.Tips.utils.ScrollHelper;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.TipItemUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ViewAccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.PrimaryColorImageView;
import com.vivo.Tips.view.PrimaryColorTextView;
import com.vivo.Tips.view.SkeletonView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.net.ssl.SSLPeerUnverifiedException;

import common.AudioPlayerManager;
import common.PageErrorReporter;

import app.imageloader.EmptyLoadListener;
import app.imageloader.ImageLoaderHelper;

import jump.TipsJumpUtils;

public class TipsFragment extends Fragment {

    /**
     * Stores the pager index under "pos"; onCreate reads it back into position, and playVideo
     * later passes it to the activity so the activity knows which page should play.
     */
    public static TipsFragment newInstance(int pos) {
        TipsFragment fragment = new TipsFragment();
        // 将数据放入Bundle中
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    /** 当前显示item在集合中的位置 */
    private int position;

    /**
     * Application context taken from the host activity in initActivity, or the TipsApplication
     * instance when setUserVisibleHint runs first; used for resources, package lookups and the
     * sound and video stores.
     */
    private Context context = null;
    private ScrollView contentScrollView;
    /**
     * Last vertical scroll position reported by the scroll listener; bindViews sets it to 0, and
     * hasScrolled, getScrollOffset and setScrollBarEnabled read it.
     */
    private int scrollOffset;
    private LayoutInflater layoutInflater;
    /**
     * In the two pad landscape layouts only mainLayout is set and returned as the page view; in
     * every other case rootContainer wraps mainLayout, and reinflateLayout swaps a new mainLayout
     * into it.
     */
    private RelativeLayout mainLayout = null;
    private RelativeLayout videoContainer = null;
    private RelativeLayout imageContainer = null;
    private RelativeLayout imageContainerTwo = null;
    private ImageView playVideoIcon = null;
    private RelativeLayout rootContainer = null;
    private VButton jumpButton = null;
    private RelativeLayout bottomContainer = null;
    private ImageView contentImage = null;
    private ImageView editIcon = null;
    private VBlankView blankView = null;
    private ImageView blankIcon = null;
    private TextView blankText = null;
    private CommonLoadingView loadingView = null;
    private ImageView playVideoView = null;
    private VProgressBar progressBar = null;
    private LinearLayout relatedContainer = null;
    private LinearLayout contentLayout = null;
    private TextView contentTextView = null;
    private TipsActivity tipsActivity = null;
    /**
     * Holds 1 until setData copies the id of a non-placeholder item.
     */
    private int tipsId = 1; // 文章id
    private String titleStr = ""; // 文章标题
    private String contentStr = ""; // 文章内容
    private String contentPicUri = ""; // 图片的url
    private String categoryName = ""; // 文章类型
    private String videoUri = ""; // 视频的地址
    private String editFileUri = "";
    private String videoEditFileUri = "";
    private String customCase = "";
    /**
     * Set in setData only when the tip has a video URL and its video play value is 1;
     * onActivityCreated, playVideo, updatePlayVideoState and downloadVideo all depend on it.
     */
    private boolean hasVideoFlag = false;
    private boolean fromIntent = false; // 是否来自intent
    private IntentInfo intentInfo = null; // 意图信息
    /**
     * Recomputed with ExperienceUtils.isJumpAvailable in setData, bindViews, handleMessage2,
     * loadEditIcon and refreshJumpButton; it decides the jump button's text and which path its
     * click takes.
     */
    private boolean intentAvailable = false; // 意图是否可用
    /**
     * Set by the image loader callbacks; the delayed loading runnable in loadContentImage checks
     * both flags so the spinner is not shown after the load has already finished.
     */
    private boolean contentLoaded = false;
    private boolean contentLoadFailed = false;
    private TextView actionTextView;
    /**
     * Time when the page last became visible; the hide branch of setUserVisibleHint subtracts it
     * to get the reported reading duration.
     */
    private long visibleStartTime = 0L;
    /**
     * True between a visible hint and the next hidden one, so a second hidden call (for example
     * from onPause and then from the pager) does not report again.
     */
    private boolean wasVisible = false;

    public TextView titleView = null;
    /**
     * Created when the fragment is constructed; releaseViews sets it to null, and the download
     * methods check for null before sending messages.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * Both download tasks hold the fragment weakly, so a queued download does not keep a discarded
     * page in memory.
     */
    private VideoDownloadTask videoRunnable = new VideoDownloadTask(this);
    private SoundDownloadTask soundRunnable = new SoundDownloadTask(this);
    private TipItem tipItem;
    private ViewStub skeletonStub;
    private SkeletonView skeletonView;

    /**
     * Handler that forwards messages to handleMessage2 only while the fragment can still be
     * reached; the no-argument Handler constructor binds it to the looper of the thread that
     * builds the fragment.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<TipsFragment> fragmentRef;

        MessageHandler(TipsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null) {
                return;
            }

            TipsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.handleMessage2(msg);
        }
    }

    /**
     * Runnable that calls downloadVideo on a pool thread, doing nothing once the fragment has been
     * collected.
     */
    private static class VideoDownloadTask implements Runnable {
        private WeakReference<TipsFragment> fragmentRef;

        VideoDownloadTask(TipsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef == null) {
                return;
            }
            TipsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.downloadVideo();
        }
    }

    /**
     * Runs on a pool thread: downloads, one after another, every listed audio file that is not yet
     * stored, then returns to the main thread to rebuild the sound row and the margins around it.
     */
    private static class SoundDownloadTask implements Runnable {
        private WeakReference<TipsFragment> activityRef;

        SoundDownloadTask(TipsFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef == null) {
                return;
            }
            TipsFragment fragment = activityRef.get();
            if (fragment == null) {
                return;
            }

            // With no sounds there is nothing to download and no UI refresh is posted.
            if (fragment.soundList.size() < 1) {
                return;
            }

            try {
                for (int i = 0; i < fragment.soundList.size(); ++i) {
                    // The size is read again on each pass because setData on the main thread can
                    // clear and refill the same list.
                    if (fragment.soundList.size() > 0) {
                        SoundVibrateInfo soundInfo = fragment.soundList.get(i);
                        if (soundInfo != null) {
                            String fileUrl = soundInfo.getAudioFileUrl();
                            if (!TextUtils.isEmpty(fileUrl)) {
                                // Only missing files are fetched; files that are already stored
                                // are skipped, so running the task again costs only the existence
                                // checks.
                                if (!TipsUtils.getInstance(fragment.tipsActivity).isSoundFileExist(fileUrl)) {
                                    fragment.downloadSound(fileUrl);
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
                // The view updates have to run on the main thread; showSoundList needs the files
                // downloaded above, since for audio type 1 it stops at the first sound whose file
                // is missing.
                fragment.tipsActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.showSoundList();
                        fragment.updateSoundLayout();
                    }
                });
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Starts or ends a viewing session. On visible it stamps the start time, records the browse
     * and restarts the skeleton animation. On hidden it stops audio and, if the page was visible
     * for more than 300 ms, reports the duration; for example shown at 1000 and hidden at 1250
     * gives 250 and no report, while hidden at 1400 reports 400.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // An exception from the base class is only logged, so the timing and reporting below still
        // run.
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            LogUtils2.error("TipsFragment", "e = " + e.getMessage());
        }
        LogUtils2.debug("TipsFragment", "isVisibleToUser = " + isVisibleToUser + " mPos = "
                + position + " id  = " + tipsId + "title = " + titleStr + " isVisible "
                + wasVisible);
        // This method can run before onCreate has set context, for example when the pager sets the
        // hint on a fresh fragment.
        if (context == null) {
            context = TipsApplication.getInstance();
        }
        if (isVisibleToUser) {
            visibleStartTime = System.currentTimeMillis();
            wasVisible = true;
            recordVisibleTip();
            if (skeletonView != null) {
                skeletonView.restartAnimation();
            }
        } else {
            AudioPlayerManager.getInstance(TipsApplication.getInstance()).stop();
            // 上报用户滑动阅读tips事件
            long duration = System.currentTimeMillis() - visibleStartTime;
            // wasVisible makes sure that only the first hidden call after a visible one reports.
            if (wasVisible && duration > 300) {
                String cfrom = tipsActivity != null ? tipsActivity.getPageInfo().getCfrom() : "";
                ReportUtils.report("012|001|02|046", 1, 7,
                        "id", String.valueOf(tipsId), "title", titleStr,
                        "label", TextUtils.isEmpty(categoryName) ? "" : categoryName,
                        "e_from", cfrom,
                        "has_sufbtn",intentAvailable ? String.valueOf(1) : String.valueOf(0),
                        "jmp_pkg", intentInfo != null ? intentInfo.getPackageName() : "",
                        "duration", String.valueOf(duration));
                // The activity keeps one tip id waiting for a report; once this tip's duration has
                // been sent that marker is reset to -1.
                int waitReportId = tipsActivity != null ? tipsActivity.getWaitReportTipsId() : -1;
                if (waitReportId == tipsId) {
                    if (tipsActivity != null) {
                        tipsActivity.setWaitReportTipsId(-1);
                    }
                }
            }
            // Cleared whether or not a report was sent, so the next hidden call without a visible
            // one in between reports nothing.
            wasVisible = false;
            if (skeletonView != null) {
                skeletonView.cancelAnimations();
            }
        }
    }

    /**
     * Adds a browse record for this tip only when the activity exists, its jump source allows
     * recording and the tip's intent can be launched; a record time of 0 or less means no record
     * exists yet, so each tip is recorded once.
     */
    private void recordVisibleTip() {
        if (tipsActivity != null
                && TipsJumpUtils.shouldRecordBrowse(tipsActivity.getJumpFrom())
                && intentAvailable) {
            long recordTime = BrowseRecordManager.getInstance().getRecordTime(tipsId);
            if (recordTime <= 0L) {
                BrowseRecordManager.getInstance().addRecord(tipsId);
            }
        }
    }

    /**
     * Tracks the scroll offset and, on pad landscape split windows or multi-window layouts, shows
     * the activity title bar at the top (scrollY 0) and hides it anywhere else.
     */
    private void bindScrollListener() {
        contentScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                    int oldScrollY) {
                scrollOffset = scrollY;
                if (tipsActivity != null
                        && ((ViewUtils.isPad() && isLandscapeWindow())
                                || isMultiWindowLayout())) {
                    if (scrollY == 0) {
                        // 顶部初始展示或顶部滚动时展示
                        tipsActivity.setTitleBarVisible(true, 500);
                    } else {
                        // 非顶部滚动时隐藏
                        tipsActivity.setTitleBarVisible(false, 500);
                    }
                }

                // In a multi-window layout the title bar also reflects the scroll position through
                // ScrollProgressHelper.
                if (tipsActivity != null && isMultiWindowLayout()) {
                    ScrollProgressHelper.onScrollChanged(tipsActivity.getTitleBar(), scrollY);
                }

                // Sends the action-exposure report on every scroll event in which the action text
                // is fully visible, so one scroll gesture can produce several reports.
                if (isViewFullyVisible(actionTextView)
                        && actionTextView != null
                        && actionTextView.getVisibility() == View.VISIBLE) {
                    ReportUtils.report("46|34|1|7",
                            1, 4,
                            "title", titleStr,
                            "id", String.valueOf(tipsId),
                            "type", String.valueOf(1),
                            "button_name", String.valueOf(1)
                    );
                }
            }
        });
    }

    /**
     * Counts a visible view as fully shown when the top of its local visible rect is 0, meaning
     * its top edge is not clipped; the bottom edge is not checked.
     */
    private boolean isViewFullyVisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            if (rect.top == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils2.verbose("TipsFragment", "onCreate: " + this);
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("pos");
        }
        initActivity();
    }

    /**
     * Inflates the page only on the first call or when a layout was dropped; later calls return
     * the cached views, so scroll state and loaded images remain.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mainLayout == null || rootContainer == null) {
            // Pad in landscape full screen gets the full layout; the split states from
            // isLandscapeWindow get the split layout; everything else gets the container with
            // either the multi-window pager layout or the standard one.
            if (ViewUtils.isPad()
                    && tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
                mainLayout = (RelativeLayout) inflater.inflate(R.layout.vivo_detail_pager_full, null);
            } else if (isLandscapeWindow()) {
                mainLayout = (RelativeLayout) inflater.inflate(R.layout.vivo_detail_pager_split, null);
            } else {
                rootContainer = (RelativeLayout) inflater.inflate(R.layout.detail_pager_container, null);
                if (isMultiWindowLayout()) {
                    mainLayout = (RelativeLayout) inflater.inflate(R.layout.vivo_detail_pager, null);
                } else {
                    mainLayout = (RelativeLayout) inflater.inflate(R.layout.detail_pager, null);
                }
                rootContainer.addView(mainLayout);
            }

            bindViews();
            LogUtils2.debug("TipsFragment", "onCreateView " + position);
        }

        // The cached view may still sit in a container from an earlier onCreateView; that old
        // parent is emptied first, since a view with a parent cannot be returned as a new fragment
        // view.
        if (rootContainer != null) {
            ViewGroup group = (ViewGroup) rootContainer.getParent();
            if (group != null) {
                group.removeAllViewsInLayout();
            }
            // Kept so reinflateLayout can inflate replacement layouts after a configuration
            // change.
            layoutInflater = inflater;
            return rootContainer;
        } else {
            ViewGroup group = (ViewGroup) mainLayout.getParent();
            if (group != null) {
                group.removeAllViewsInLayout();
            }
            layoutInflater = inflater;
            return mainLayout;
        }
    }

    /**
     * Decides whether the compact multi-window layout applies. Picture mode always qualifies.
     * Otherwise, when the state is not landscape full or landscape half, or the activity is in
     * multi-window, the state must be neither portrait nor landscape full screen and either in
     * multi-window or shorter than the screen minus the navigation bar; for example a screen of
     * 2400 with a 100 px bar and a 2000 px window gives 2000 < 2300, which is true.
     */
    private boolean isMultiWindowLayout() {
        if (tipsActivity == null) {
            return false;
        }

        if (tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            return true;
        }

        // Java evaluates this as (not landscape full and not landscape half) or in multi-window,
        // because && binds tighter than ||.
        if (tipsActivity.getWindowState() != MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN
                && tipsActivity.getWindowState() != MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                || ViewUtils.isInMultiWindow(tipsActivity)) {
            return tipsActivity.getWindowState() != MultiWindowHelper.ActivityWindowState.PORTRAIT_FULL_SCREEN
                    && tipsActivity.getWindowState() != MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN
                    && (ViewUtils.isInMultiWindow(tipsActivity)
                            || TipsApplication.windowHeight < TipsApplication.screenHeight
                            - NavBarUtils.getNavigationBarHeight(tipsActivity));
        }
        return false;
    }

    /**
     * True on a pad whose window state is any of the three portrait split sizes or the landscape
     * two-thirds or half size; onCreateView and the scroll listener use it to pick the split
     * layout and to toggle the title bar.
     */
    private boolean isLandscapeWindow() {
        return ViewUtils.isPad()
                && (tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_THIRD
                        || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_TWO_THIRDS
                        || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND
                        || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS
                        || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND);
    }

    /**
     * Runs after setData has set hasVideoFlag. A video page shows the play icon instead of
     * starting playback when there is no Wi-Fi and auto-play is off, or when the activity disables
     * auto-play; otherwise it plays at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasVideoFlag) {
            if (!NetUtils.getInstance().isWifiConnected()
                    && !BrowseRecordManager.getInstance().isAutoPlayEnabled()
                    || tipsActivity.isAutoPlayDisabled()) {
                ViewUtils.setVisibility(playVideoView, View.VISIBLE);
            } else {
                playVideo();
            }
        } else {
            ViewUtils.setVisibility(playVideoView, View.GONE);
        }
        LogUtils2.info("TipsFragment", "onActivityCreated:" + titleStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils2.debug("TipsFragment", "onDestroyView() start..");

        // The view hierarchy stays referenced in the fields for reuse by the next onCreateView;
        // only exposure tracking, message 10003, the fade animation and the skeleton are cleaned
        // up here.
        PageExposureManager.getInstance().clear();
        if (handler != null) {
            handler.removeMessages(10003);
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        if (skeletonView != null) {
            skeletonView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reusing the hint path makes a paused page report its reading time and stop audio just
        // like a page swiped away.
        setUserVisibleHint(false);

        // The cast throws when the blank icon holds an ordinary drawable, and the catch ignores
        // that case.
        try {
            if (blankIcon != null) {
                AnimatedVectorDrawable avd = (AnimatedVectorDrawable) blankIcon.getDrawable();
                avd.stop();
            }
        } catch (Exception e) {
            // 图标不是动画时忽略
        }
        LogUtils2.info("TipsFragment", "onPause:" + titleStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed page starts a new viewing session and a new duration timer.
        setUserVisibleHint(true);
        LogUtils2.info("TipsFragment", "onResume:" + titleStr);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id, title and body under TipsId, TitleStr and ContentStr.
        outState.putInt("TipsId", tipsId);
        outState.putString("TitleStr", titleStr);
        outState.putString("ContentStr", contentStr);
        LogUtils2.verbose("TipsFragment", "onSaveInstanceState: " +
                "TipsId = " + tipsId + "TitleStr = " + titleStr + "ContentStr = " + contentStr);
    }

    @Override
    public void onDestroy() {
        LogUtils2.info("TipsFragment", "onDestroy:" + titleStr);
        super.onDestroy();
        if (handler != null) {
            // Removes message 10003 again because the fragment can be destroyed without
            // onDestroyView running.
            handler.removeMessages(10003);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.info("TipsFragment", "onStop:" + titleStr);
    }

    /**
     * Kept in a field so onDestroyView can cancel a fade that is still running.
     */
    private ObjectAnimator alphaAnimator;

    /**
     * Applies a tip to this page. A placeholder item only shows the skeleton and leaves the
     * previous fields in place. A real item hides the skeleton, copies every field, then updates
     * whatever views are already bound; views that are still null are filled later by bindViews
     * from the same fields.
     */
    public void setData(Context context, TipItem tipItem, boolean isDataFromIntent) {
        LogUtils2.verbose("TipsFragment", "setData before : mTipsId" + tipsId + " mTitleStr = " + titleStr
                + " this = " + this);
        this.tipItem = tipItem;
        if (TipItemUtils.isPlaceholder(tipItem)) {
            setSkeletonVisibility(View.VISIBLE);
        } else {
            ViewUtils.setVisibility(skeletonView, View.GONE);
            // 设置文章值
            tipsId = tipItem.getId();
            titleStr = tipItem.getTitle();
            contentStr = tipItem.getContent();
            contentPicUri = tipItem.getContentPicUri();
            videoUri = tipItem.getVideoUri();
            categoryName = tipItem.getCategoryName();
            intentInfo = tipItem.getIntentInfo();
            author = tipItem.getAuthor();
            audioType = tipItem.getAudioType();
            List<SoundVibrateInfo> newSoundList = tipItem.getExploreEntryAudioVOS();
            // The sound row is used only for a positive audio type with a non-empty list; the stub
            // is inflated at most once and the row stays hidden until showSoundList decides what
            // to show.
            if (audioType > 0 && newSoundList != null) {
                if (newSoundList.size() > 0) {
                    soundList.clear();
                    soundList.addAll(newSoundList);
                    if (audioContainer == null && mainLayout != null) {
                        ViewStub stub = mainLayout.findViewById(R.id.sound_layout);
                        audioContainer = stub.inflate().findViewById(R.id.sound_content);
                    }
                    ViewUtils.setVisibility(audioContainer, View.GONE);

                    try {
                        // For downloaded sounds, one missing file is enough to queue soundRunnable
                        // once, which then fetches all missing files; the break stops further
                        // checks.
                        if (audioType == 1 && soundList.size() > 0) {
                            for (int i = 0; i < soundList.size(); ++i) {
                                SoundVibrateInfo soundInfo = soundList.get(i);
                                String soundUrl = soundInfo.getAudioFileUrl();
                                if (!TipsUtils.getInstance(tipsActivity).isSoundFileExist(soundUrl)) {
                                    ThreadPoolUtil.execute(soundRunnable);
                                    break;
                                }
                            }
                        }
                        showSoundList();
                        updateSoundLayout();
                    } catch (Exception e) {
                        // 音频区域出错时不影响其余数据的设置
                    }
                }
            }

            fromIntent = isDataFromIntent;
            // The intent action decides whether its file URI is an edit image, shown in editIcon,
            // or a proof video downloaded by startProofVideoDownload.
            if (intentInfo != null) {
                if (TextUtils.equals(intentInfo.getAction(), "com.vivo.Tips.EDIT")) {
                    editFileUri = intentInfo.getFileUri();
                } else if (TextUtils.equals(intentInfo.getAction(),
                        "com.vivo.Tips.video.edit")) {
                    videoEditFileUri = intentInfo.getFileUri();
                }
            }

            customCase = tipItem.getCustomCase();
            recallFlag = tipItem.getRecallFlag();
            appPackage = tipItem.getAppPackage();

            // The installed version is read from the package named in the tip;
            // isJumpTargetInstalled and the app store jump use it.
            appVersion = AppInfoUtils.getAppVersion(appPackage);
            thirdParam = tipItem.getThirdParam();
            appId = tipItem.getAppId();
            // A missing intent is checked with an empty type.
            intentAvailable = ExperienceUtils.isJumpAvailable(context,
                    intentInfo, intentInfo != null ? intentInfo.getType() : "");

            // The else branch runs both when the picture URL is empty and when the image view is
            // not bound yet, and reports error code 22 with the scene and tip id.
            if (!TextUtils.isEmpty(contentPicUri) && contentImage != null) {
                loadContentImage();
            } else if (tipsActivity != null) {
                String sourceInfo = "sceneId:" + tipsActivity.getPageInfo().getSceneData().getCurSceneId()
                        + " tipsId:" + tipsId + "  loading_view picUrl is empty";
                PageErrorReporter.reportError(tipsActivity.getPageInfo().getPageSource(),
                        22, sourceInfo, -1);
            }

            // Pads always get the landscape sizing and other devices the portrait sizing, whatever
            // the current orientation.
            if (ViewUtils.isPad()) {
                applyLandscapeLayout();
            } else {
                applyPortraitLayout();
            }

            if (!TextUtils.isEmpty(editFileUri) && editIcon != null) {
                loadEditIcon();
            }

            // Without a usable intent the tip may offer a proof video; startProofVideoDownload
            // does nothing unless a video edit URI was set above.
            if (!intentAvailable) {
                startProofVideoDownload();
            }

            hasVideoFlag = false;
            if (!TextUtils.isEmpty(videoUri)) {
                // The video is treated as playable only when the URL is set and video play equals
                // 1. The flag is cleared first, so a later tip without a video leaves it false.
                if (tipItem.getVideoPlay() == 1) {
                    hasVideoFlag = true;
                }
            }

            if (titleView != null) {
                titleView.setText(titleStr != null ? titleStr.trim() : "");
            }

            if (contentTextView != null) {
                contentTextView.setText(contentStr != null ? contentStr.trim() : "");
                // An empty body is reported as warning code 24 but is still shown as empty text.
                if (TextUtils.isEmpty(contentStr)) {
                    if (tipsActivity != null) {
                        String sourceInfo = "sceneId:"
                                + tipsActivity.getPageInfo().getSceneData().getCurSceneId()
                                + " tipsId:" + tipsId + "  content_view text is empty";
                        PageErrorReporter.reportWarning(tipsActivity.getPageInfo().getPageSource(),
                                24, sourceInfo, -1);

                    }
                }
            }

            // The button has three states: a launchable intent shows the custom text or the
            // default completion text; no intent but app store recall data shows the open text;
            // otherwise it is hidden. updateJumpButton, handleMessage2 and refreshJumpButton
            // repeat these rules.
            if (jumpButton != null) {
                if (intentAvailable) {
                    ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                    if (!TextUtils.isEmpty(customCase)) {
                        jumpButton.setText(customCase);
                    } else {
                        String action = getResources().getString(R.string.dialog_go_complete);
                        jumpButton.setText(action);
                    }
                } else if (isJumpTargetInstalled()) {
                    ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                    String action = getResources().getString(R.string.dialog_go_open);
                    jumpButton.setText(action);
                } else {
                    ViewUtils.setVisibility(jumpButton, View.GONE);
                }
            }

            // The content gets a bottom margin only when the button is shown, so the button does
            // not cover the text.
            if (intentAvailable || isJumpTargetInstalled()) {
                updateJumpButtonMargin();
            }

            // Related links and the scroll lock both depend on the new content, so they are
            // recomputed after the text is set.
            showRelatedContent();
            adjustScrollLayout();

            PageExposureManager.getInstance().bindScrollView(contentScrollView);
        }
        LogUtils2.verbose("TipsFragment", "setData after: mTipsId = " + tipsId + " mTitleStr = " + titleStr
                + " TipsFragment = " + this);
    }

    /**
     * Needs a video URL, the video flag and a host activity. The progress bar is shown only when
     * the image loading view exists and is not already spinning, so two spinners are never shown
     * together; playback itself is handled by the activity for this page position.
     */
    private void playVideo() {
        if (videoUri == null
                || !hasVideoFlag
                || tipsActivity == null) {
            return;
        }

        if (loadingView != null
                && loadingView.getVisibility() != View.VISIBLE) {
            ViewUtils.setVisibility(progressBar, View.VISIBLE);
        }
        ViewUtils.setVisibility(playVideoView, View.GONE);
        tipsActivity.playVideo(position);
    }

    /**
     * Called by the activity when it discards the page: drops the image bitmap and the activity
     * reference, and removes every pending message before clearing the handler, so later download
     * completions send nothing.
     */
    public void releaseViews() {
        if (contentImage != null) {
            contentImage.setImageBitmap(null);
        }
        tipsActivity = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Resets the title to the current primary text color whenever its visibility changes; the view
     * and visibility arguments are not used.
     */
    private static void applyRelatedTitleColor(PrimaryColorTextView relatedTitle, View view, int color) {
        relatedTitle.setTextColor(ViewUtils.getPrimaryTextColor(TipsApplication.getInstance()));
    }

    /**
     * Rebuilds the related-link icon from its vector resource tinted with the activity's primary
     * color each time the icon's visibility changes.
     */
    private void applyRelatedIconTint(PrimaryColorImageView tipsIcon, View view, int color) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.tip_related, null);
        if (drawable != null) {
            drawable.setTint(ViewUtils.getPrimaryColor(tipsActivity));
            tipsIcon.setBackground(drawable);
        }
    }

    /**
     * Reports the click with both tip ids and the related type before opening the target.
     */
    private void onRelatedContentClick(RelatedInfo entry, View view) {
        if (tipsActivity == null) {
            return;
        }
        ReportUtils.report("46|12|11|10", 1,
                5,
                "id", String.valueOf(tipsId),
                "title", titleStr,
                "related_tips_id", String.valueOf(entry.getId()),
                "related_tips_title", entry.getTitle(),
                "type", String.valueOf(entry.getType()));
        // 类型 5、6、8、4 由 BannerActivity 打开，其余在当前页切换
        if (5 != entry.getType()
                && 6 != entry.getType()
                && 8 != entry.getType()
                && 4 != entry.getType()) {
            // The skeleton covers the old content until the activity delivers the new item;
            // setData hides it again when that item is not a placeholder.
            setSkeletonVisibility(View.VISIBLE);
            tipsActivity.showTip(entry.getId(), false);
        } else {
            BannerActivity.launchBannerById(tipsActivity, entry.getId(), entry.getType());
        }
    }

    /**
     * Builds one row per related tip. It is skipped without an attached activity, for
     * placeholders, without a container, and for page type 27; tips whose ids are already on the
     * activity's tips stack are removed from the list first.
     */
    private void showRelatedContent() {
        if (tipsActivity == null
                || !isAdded()
                || TipItemUtils.isPlaceholder(tipItem)
                || relatedContainer == null
                || tipsActivity.getPageType() == 27
        ) {
            return;
        }

        relatedContainer.removeAllViews();
        List<RelatedInfo> relatedContentList = tipItem.getExploreRelatedContentVOS();
        if (relatedContentList != null && relatedContentList.size() > 0) {
            Stack<Integer> relatedIds = tipsActivity.getTipsIdStack();
            if (relatedIds != null) {
                // Each id on the stack removes at most one matching entry, and break leaves the
                // inner loop right after removal so the iterator is not used again; for example
                // stack [12, 30] and list [12, 18, 30] leave only 18.
                for (Integer id : relatedIds) {
                    for (RelatedInfo entry : relatedContentList) {
                        if (entry.getId() == id) {
                            relatedContentList.remove(entry);
                            break;
                        }
                    }
                }
            }
            relatedContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            for (RelatedInfo entry : relatedContentList) {
                View itemView = inflater.inflate(R.layout.related_item, relatedContainer, false);
                PrimaryColorTextView relatedTitle = itemView.findViewById(R.id.related_title);
                // The color and tint are applied again on every visibility change, so rows still
                // follow the current theme after they reappear.
                relatedTitle.setOnVisibilityChangedListener((v, visibility) -> applyRelatedTitleColor(relatedTitle, v, visibility));
                PrimaryColorImageView tipsIcon = itemView.findViewById(R.id.tips_icon);
                tipsIcon.setOnVisibilityChangedListener((v, visibility) -> applyRelatedIconTint(tipsIcon, v, visibility));
                relatedTitle.setText(entry.getTitle());
                AccessibilityUtils.getInstance().setNodeRoleText(relatedTitle, tipsActivity.getResources().getString(R.string.voice_related));
                itemView.setOnClickListener(v -> onRelatedContentClick(entry, v));
                relatedContainer.addView(itemView);
            }
        } else {
            relatedContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the sound row from soundList. Each item gets an equal share of the screen width,
     * for example 1080 px with three sounds gives 360 px each, and the height of a sort tab.
     */
    private void showSoundList() {
        if (audioContainer == null
                || tipsActivity == null
                || !isAdded()
        ) {
            return;
        }

        audioContainer.removeAllViews();
        List<SoundVibrateInfo> soundInfos = this.soundList;
        if (soundInfos != null && soundInfos.size() > 0) {
            audioContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            for (SoundVibrateInfo soundItem : soundInfos) {
                // For downloaded sounds the row stops at the first sound whose file is missing;
                // earlier items stay, and SoundDownloadTask calls this method again once its
                // downloads finish.
                if (audioType == 1) {
                    if (!TipsUtils.getInstance(tipsActivity)
                            .isSoundFileExist(soundItem.getAudioFileUrl())) {
                        return;
                    }
                }

                View itemView = inflater.inflate(R.layout.sound_item, audioContainer, false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        itemView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                layoutParams.width = TipsApplication.getInstance()
                        .getApplicationContext().getResources().getDisplayMetrics().widthPixels
                        / soundList.size();
                layoutParams.height = TipsApplication.getInstance()
                        .getApplicationContext().getResources().getDimensionPixelSize(R.dimen.sort_tab_height);
                ImageView cover = itemView.findViewById(R.id.item_icon);
                ImageLoaderHelper.createLoader(TipsApplication.getInstance().getApplicationContext()).switchLoader(1)
                        .load(soundItem.getAudioPicUrl())
                        .setPlaceholderRes(R.drawable.loading)
                        .into(cover);
                itemView.setOnClickListener(v -> onSoundItemClick(soundItem, v));
                audioContainer.addView(itemView, layoutParams);
            }
        } else {
            audioContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the click, then type 2 plays a system sound by its id narrowed to int and type 1
     * plays the stored file for the sound's URL; other types only report.
     */
    private void onSoundItemClick(SoundVibrateInfo soundItem, View view) {
        if (tipsActivity == null) {
            return;
        }

        ReportUtils.report("46|12|10|10", 1,
                2,
                "id", String.valueOf(tipsId), "title", titleStr);
        if (audioType == 2) {
            AudioPlayerManager.getInstance(tipsActivity.getApplicationContext())
                    .playSystemSound((int) soundItem.getAudioId(), 1);
        } else if (audioType == 1) {
            AudioPlayerManager.getInstance(tipsActivity.getApplicationContext())
                    .playFile(soundItem.getAudioFileUrl());
        }
    }

    /**
     * Posted to the scroll view so it runs after layout, when measured heights are known. When
     * title, body, button area and two fixed paddings fit inside the scroll view and the layout is
     * not multi-window, scrolling is switched off; otherwise a touch filter is installed.
     */
    private void adjustScrollLayout() {
        if (contentScrollView == null) {
            return;
        }
        contentScrollView.post(new Runnable() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void run() {
                try {
                    int titleHeight = titleView.getMeasuredHeight();
                    int contentHeight = contentLayout.getMeasuredHeight();
                    int buttonHeight = 0;
                    int jumpButtonRichHeight = 0;
                    // In a multi-window layout with a visible button the real bottom area height
                    // is used; otherwise the fixed button height dimension stands in.
                    if ((intentAvailable || isJumpTargetInstalled()) && isMultiWindowLayout()) {
                        jumpButtonRichHeight = bottomContainer.getMeasuredHeight();
                    } else {
                        jumpButtonRichHeight = TipsApplication.getInstance()
                                .getApplicationContext().getResources()
                                .getDimensionPixelSize(R.dimen.jump_button_height);
                    }
                    buttonHeight = jumpButtonRichHeight;

                    int offsetHeight = TipsApplication.getInstance().getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.tips_main_layout_padding_top)
                            + TipsApplication.getInstance().getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.detail_content_bottom_margin_top);
                    int scrollHeight = contentScrollView.getMeasuredHeight();
                    // For example title 80 + body 900 + button 120 + padding 60 = 1160 against a
                    // 1500 px scroll view fits, so the page is locked.
                    int totalHeight = titleHeight + contentHeight + buttonHeight + offsetHeight;
                    LogUtils2.debug("TipsFragment", "scrollHeight = " + scrollHeight
                            + "totalHeight = " + totalHeight);
                    if (totalHeight <= scrollHeight
                            && !isMultiWindowLayout()) {
                        // A listener that returns true for every event keeps the scroll view from
                        // handling touches, so the fitted page cannot scroll.
                        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        contentScrollView.setScrollbarFadingEnabled(false);
                        contentScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                        // With the whole page on screen the action text cannot scroll into view,
                        // so its exposure is reported here once instead of by the scroll listener.
                        if (actionTextView != null
                                && actionTextView.getVisibility() == View.VISIBLE) {
                            ReportUtils.report("46|34|1|7",
                                    1, 4,
                                    "title", titleStr,
                                    "id", String.valueOf(tipsId),
                                    "type", String.valueOf(1),
                                    "button_name", String.valueOf(1)
                            );
                        }
                    } else {
                        contentScrollView.setScrollbarFadingEnabled(true);
                        contentScrollView.setOnTouchListener(null);
                        // Moves where the horizontal distance from the last down point is at least
                        // the vertical one are consumed by this listener instead of reaching the
                        // scroll view; for example down at (100, 200) and a move to (160, 230)
                        // gives 60 >= 30 and is consumed, and a tie is consumed too.
                        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                boolean isDly = false;

                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_MOVE:
                                        int deltaX = Math.abs(x - touchDownX);
                                        int deltaY = Math.abs(y - touchDownY);
                                        if (deltaX >= deltaY) {
                                            isDly = true;
                                        }
                                        break;
                                    // Every non-move event, including the down event, records the
                                    // reference point for later moves.
                                    default:
                                        touchDownX = x;
                                        touchDownY = y;
                                        break;
                                }
                                return isDly;
                            }
                        });
                        contentScrollView.setOverScrollMode((isMultiWindowLayout())
                                ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
                    }
                    StringBuilder layoutInfo = new StringBuilder();
                    layoutInfo.append("title:");
                    layoutInfo.append(titleStr);
                    layoutInfo.append(" , titleHeight:");
                    layoutInfo.append(titleHeight);
                    layoutInfo.append(" , contentHeight:");
                    layoutInfo.append(contentHeight);
                    layoutInfo.append(" , totalHeight:");
                    layoutInfo.append(totalHeight);
                    layoutInfo.append(" , scrollHeight:");
                    layoutInfo.append(scrollHeight);
                    LogUtils2.debug("TipsFragment", layoutInfo.toString());
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    /**
     * 按状态更新播放icon
     */
    public void updatePlayVideoState(boolean isFirst) {
        // Nothing changes while hasAudioFlag is set and the image has not loaded yet.
        if (hasAudioFlag && !contentLoaded) {
            return;
        }

        // A hidden image container is shown again on every later call, but not on the first one.
        if (imageContainer != null && imageContainer.getVisibility() == View.INVISIBLE && !isFirst) {
            ViewUtils.setVisibility(imageContainer, View.VISIBLE);
        }
        if (hasVideoFlag) {
            // The play icon is offered when there is no Wi-Fi and auto-play is off, or on the
            // first call, and only while the blank error view exists and is not on screen.
            if (!NetUtils.getInstance().isWifiConnected()
                    && !BrowseRecordManager.getInstance().isAutoPlayEnabled()
                    || isFirst) {
                if (blankView != null && !blankView.isShown()) {
                    ViewUtils.setVisibility(playVideoView, View.VISIBLE);
                }
            } else {
                ViewUtils.setVisibility(playVideoView, View.GONE);
            }
        } else {
            ViewUtils.setVisibility(playVideoView, View.GONE);
        }
    }

    /**
     * The skeleton stub is inflated lazily and only for a request to show it; a ViewStub can
     * inflate once, so the result is kept in skeletonView, and hiding before inflation does
     * nothing.
     */
    public void setSkeletonVisibility(int visibility) {
        if (skeletonView == null && skeletonStub != null) {
            if (visibility == View.VISIBLE) {
                skeletonView = (SkeletonView) skeletonStub.inflate();
            }
        }
        ViewUtils.setVisibility(skeletonView, visibility);
    }

    public void hideLoadingIndicator() {
        ViewUtils.setVisibility(progressBar, View.GONE);
    }

    /**
     * True once the page is scrolled at all below its top.
     */
    public boolean hasScrolled() {
        final int offset = 0;
        return scrollOffset > offset;
    }

    /**
     * Turning the bar back on also smooth-scrolls to the saved offset, or to the top when nothing
     * was scrolled.
     */
    public void setScrollBarEnabled(boolean enable) {
        if (contentScrollView != null) {
            if (enable) {
                contentScrollView.setVerticalScrollBarEnabled(true);
                if (scrollOffset > 0) {
                    contentScrollView.smoothScrollTo(0, scrollOffset);
                } else {
                    contentScrollView.smoothScrollTo(0, 0);
                    scrollOffset = 0;
                }
            } else {
                contentScrollView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Returns early under the same audio rule as updatePlayVideoState; otherwise the exposure
     * manager stops playback in a visible image container and both indicators are hidden.
     */
    public void pauseVideo() {
        if (hasAudioFlag && !contentLoaded) {
            return;
        }

        if (imageContainer != null && imageContainer.getVisibility() == View.VISIBLE) {
            PageExposureManager.getInstance().stopVideo(imageContainer);
        }

        ViewUtils.setVisibility(progressBar, View.GONE);
        ViewUtils.setVisibility(playVideoView, View.GONE);
    }

    /**
     * Casts the host to TipsActivity. If the page was already marked visible before onCreate, the
     * browse record is written now, because the earlier attempt had no activity.
     */
    private void initActivity() {
        tipsActivity = (TipsActivity) getActivity();
        if (tipsActivity != null) {
            context = tipsActivity.getApplicationContext();
            pageId = tipsActivity.getPageId();
            if (wasVisible) {
                recordVisibleTip();
            }
        }
    }

    /**
     * Fades the header image in over 167 ms; each call creates a new animator and the field keeps
     * only the latest for cancelling.
     */
    public void startAlphaAnimation() {
        alphaAnimator = ObjectAnimator.ofFloat(contentImage, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(167);
        alphaAnimator.start();
    }

    /**
     * Same three-state rules as in setData, with the strings read from the stored context instead
     * of the fragment's resources.
     */
    private void updateJumpButton() {
        if (jumpButton == null) {
            return;
        }

        if (intentAvailable) {
            ViewUtils.setVisibility(jumpButton, View.VISIBLE);
            if (!TextUtils.isEmpty(customCase)) {
                jumpButton.setText(customCase);
            } else {
                String action = context.getString(R.string.dialog_go_complete);
                jumpButton.setText(action);
            }
        } else if (isJumpTargetInstalled()) {
            ViewUtils.setVisibility(jumpButton, View.VISIBLE);
            String action = context.getString(R.string.dialog_go_open);
            jumpButton.setText(action);
        } else {
            ViewUtils.setVisibility(jumpButton, View.GONE);
        }
    }

    /**
     * Binds a freshly inflated mainLayout. The sound row is prepared first, then the scroll view,
     * skeleton, image and error views, text, related links and the posted scroll check. A page
     * opened from an intent stops after showing a local drawable; any other page goes on to the
     * jump button, click handlers, container sizes and remote image loads.
     */
    private void bindViews() {
        // Only acts when setData already filled soundList; on a first inflation before setData
        // this is skipped and setData inflates the stub itself.
        if (audioType > 0) {
            if (soundList.size() > 0) {
                if (audioContainer == null && mainLayout != null) {
                    ViewStub stub = mainLayout.findViewById(R.id.sound_layout);
                    audioContainer = stub.inflate().findViewById(R.id.sound_content);
                }
                ViewUtils.setVisibility(audioContainer, View.GONE);
                try {
                    if (audioType == 1) {
                        for (int i = 0; i < soundList.size(); ++i) {
                            SoundVibrateInfo soundInfo = soundList.get(i);
                            String soundUrl = soundInfo.getAudioFileUrl();
                            if (!TipsUtils.getInstance(tipsActivity).isSoundFileExist(soundUrl)) {
                                ThreadPoolUtil.execute(soundRunnable);
                                break;
                            }
                        }
                    }

                    showSoundList();
                } catch (Exception e) {
                    // 音频区域出错时继续绑定其余视图
                }
            }
        }

        if (mainLayout == null) {
            return;
        }

        contentScrollView = mainLayout.findViewById(R.id.tips_show_scroll);
        ScrollHelper.setupScrollView(getActivity(), contentScrollView,true);
        // 先滚到最顶部
        contentScrollView.smoothScrollTo(0, 0);
        scrollOffset = 0;
        bindScrollListener();
        skeletonStub = mainLayout.findViewById(R.id.skeleton_stub);

        int visibility = View.GONE;
        // A placeholder item shows the skeleton at once, inflating the stub the first time.
        if (TipItemUtils.isPlaceholder(tipItem)) {
            visibility = View.VISIBLE;
        }

        if (skeletonView == null && skeletonStub != null) {
            if (visibility == View.VISIBLE) {
                skeletonView = (SkeletonView) skeletonStub.inflate();
            }
        }
        ViewUtils.setVisibility(skeletonView, visibility);

        videoContainer = mainLayout.findViewById(2131297133);

        imageContainer = mainLayout.findViewById(R.id.edit_page_container);
        imageContainerTwo = mainLayout.findViewById(R.id.edit_page_container_two);
        contentImage = mainLayout.findViewById(R.id.content_image);
        contentImage.setContentDescription(TipsApplication.getInstance()
                .getApplicationContext().getResources().getString(R.string.vioce_content_img));
        AccessibilityUtils.getInstance().setContentDescription(contentImage, " ", true);
        contentImage.setClickable(true);
        editIcon = mainLayout.findViewById(R.id.edit_icon);

        blankView = mainLayout.findViewById(R.id.loading_view);
        blankView.setClickable(true);
        blankView.setEnabled(true);
        blankIcon = (ImageView) blankView.getIconView();
        blankText = (TextView) blankView.getBlankTextView();
        try {
            // Tapping the load-failed area retries the header image; a layout without that area is
            // only logged.
            RelativeLayout loadFailedLayout = blankView.findViewById(R.id.net_error_tip);
            loadFailedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadContentImage();
                }
            });
        } catch (Exception e) {
            LogUtils2.error("TipsFragment", "e = " + e);
        }

        ViewUtils.setFontWeight(blankText, 60);
        ViewAccessibilityUtils.setAccessibilityMode(blankView, View.VISIBLE);
        loadingView = mainLayout.findViewById(R.id.load_layout);
        playVideoView = mainLayout.findViewById(R.id.play_video_icon);
        progressBar = mainLayout.findViewById(R.id.progressBar);

        titleView = mainLayout.findViewById(R.id.title_view);
        relatedContainer = mainLayout.findViewById(R.id.related_content);
        contentLayout = mainLayout.findViewById(R.id.content_layout);
        contentTextView = mainLayout.findViewById(R.id.content);
        titleView.setText(titleStr != null ? titleStr.trim() : "");
        contentTextView.setText(contentStr != null ? contentStr.trim() : "");

        showRelatedContent();
        adjustScrollLayout();
        ViewUtils.setVisibility(titleView, View.VISIBLE);
        ViewUtils.setFontWeight(titleView, 65);

        actionTextView = mainLayout.findViewById(R.id.main_action);
        ViewUtils.setFontWeight(actionTextView, 65);
        applyActionBackground();
        ViewAccessibilityUtils.setAccessibilityMode(actionTextView, View.VISIBLE);
        if (actionTextView != null) {
            actionTextView.setOnClickListener(v -> onTitleActionClick(v));
        }

        bottomContainer = mainLayout.findViewById(R.id.bottom_layout);
        jumpButton = mainLayout.findViewById(R.id.jump_button);
        // For pages built from an intent, contentPicUri holds a drawable name inside the app
        // package, not a URL; getIdentifier gives 0 when no drawable has that name.
        if (fromIntent) {
            ViewUtils.setVisibility(jumpButton, View.GONE);
            ViewUtils.setVisibility(loadingView, View.GONE);

            if (contentPicUri != null) {
                int imgId = context.getResources().getIdentifier(contentPicUri,
                        "drawable", "com.vivo.Tips");
                contentImage.setBackground(null);
                contentImage.setImageResource(imgId);
                ViewUtils.setVisibility(contentImage, View.VISIBLE);
            }
            return;
        }

        // Recomputed here because the installed apps may have changed since setData ran.
        intentAvailable = ExperienceUtils.isJumpAvailable(context, intentInfo,
                intentInfo != null ? intentInfo.getType() : "");
        LogUtils2.debug("TipsFragment", "titlr = " + titleStr + "isIntentAvaliable = " + intentAvailable);
        updateJumpButton();
        if (intentAvailable || isJumpTargetInstalled()) {
            updateJumpButtonMargin();
        }

        playVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LogUtils2.debug("TipsFragment", "mPlayVideoView onClick.");
                if (tipsActivity == null) {
                    return;
                }
                // On mobile data the traffic warning toast is shown once per application run,
                // because the shown flag lives in TipsApplication.
                boolean tipYet = TipsApplication.getInstance().isFlowTipShown();
                NetUtils utils = NetUtils.getInstance();
                if (utils.isNetworkConnected()
                        && utils.isMobileNetwork()
                        && !tipYet) {
                    DialogUtils.showToastRes(tipsActivity, R.string.network_flow_tip);
                    TipsApplication.getInstance().setFlowTipShown(true);
                }
                playVideo();
            }
        });
        // Attached after updateJumpButton so the button already has its final text and visibility.
        bindJumpClick();

        updateSoundLayout();
        updateVideoLayoutParams();

        if (ViewUtils.isPad()) {
            applyLandscapeLayout();
        } else {
            applyPortraitLayout();
        }

        // Loads start only after layout sizing so the image view already has its final container
        // size.
        if (!TextUtils.isEmpty(contentPicUri)
                && contentImage != null) {
            loadContentImage();
        }
        if (!TextUtils.isEmpty(editFileUri) && editIcon != null) {
            loadEditIcon();
        }
        if (!intentAvailable) {
            startProofVideoDownload();
        }
    }

    /**
     * Pushes the video container and the second image container down by the sound margin when the
     * sound row shows: audio type 2 always shows it, and type 1 only once at least one file is
     * stored. Without sounds only the video container's margin goes back to 0.
     */
    private void updateSoundLayout() {
        if (videoContainer == null || imageContainerTwo == null) {
            return;
        }

        // The title bar is raised so the shifted containers do not draw over it.
        if (tipsActivity != null && tipsActivity.getTitleBar() != null) {
            tipsActivity.getTitleBar().bringToFront();
        }

        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams
                = (RelativeLayout.LayoutParams) imageContainerTwo.getLayoutParams();

        // 检测是否有音频文件已下载
        boolean isVivoSound = false;
        try {
            if (audioType == 1) {
                for (int i = 0; i < soundList.size(); ++i) {
                    SoundVibrateInfo soundInfo = soundList.get(i);
                    if (soundInfo != null) {
                        String soundUrl = soundInfo.getAudioFileUrl();
                        if (TipsUtils.getInstance(context).isSoundFileExist(soundUrl)) {
                            isVivoSound = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            isVivoSound = false;
        }

        if ((audioType == 2) || isVivoSound) {
            layoutParams.topMargin = TipsApplication.getInstance().getApplicationContext().getResources().
                    getDimensionPixelSize(R.dimen.sound_item_layout_margin);;
            imageLayoutParams.topMargin = TipsApplication.getInstance().getApplicationContext().getResources().
                    getDimensionPixelSize(R.dimen.sound_item_layout_margin);
        } else {
            layoutParams.topMargin = 0;
        }
        videoContainer.setLayoutParams(layoutParams);
        imageContainerTwo.setLayoutParams(imageLayoutParams);
    }

    /**
     * Sets the jump button handler, which takes one of two paths and then reports the result.
     */
    private void bindJumpClick() {
        if (jumpButton == null) {
            return;
        }
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsActivity == null) {
                    return;
                }
                PackageInfo packageInfo = null;
                boolean jumpTargetInstalled = isJumpTargetInstalled();
                PackageManager packageManager;
                int openJumpTargetType;
                int pkgInstallType = -1;
                // isJumpTargetInstalled is true only when the app is absent and recall data
                // exists, so this path opens the app store listing instead of launching an intent.
                if (jumpTargetInstalled) {

                    IntentUtils.jumpToAppStore(tipsActivity, appId, appPackage, thirdParam, appVersion);
                    packageManager = tipsActivity.getPackageManager();
                    try {
                        packageInfo = packageManager.getPackageInfo(appPackage, 0);
                    } catch (Exception e) {
                        LogUtils2.error("TipsFragment", "e = " + e.getMessage());
                    }
                    // pkg_install_type records which recall rule applied: 1 for flag 2 with a
                    // version, 0 for flag 1 with an app id and package; it stays -1 when the app
                    // turns out to be installed.
                    if (packageInfo == null
                            && recallFlag == 2
                            && !TextUtils.isEmpty(appVersion)) {
                        pkgInstallType = 1;
                    }

                    if (packageInfo == null
                            && recallFlag == 1
                            && !TextUtils.isEmpty(appId)
                            && !TextUtils.isEmpty(appPackage)) {
                        pkgInstallType = 0;
                    }
                    openJumpTargetType = 1;
                }
                else {
                    // Launches the tip's intent by its type; a failed launch shows the jump error
                    // toast and reports status 0.
                    boolean status = ExperienceUtils
                            .launchByType(tipsActivity, intentInfo, intentInfo.getType());
                    if (!status) {
                        openJumpTargetType = 0;
                        Toast.makeText(tipsActivity, R.string.jump_error,
                                Toast.LENGTH_LONG).show();
                    } else {
                        openJumpTargetType = 1;
                    }
                }

                ReportUtils.report("012|002|81|046", 1,
                        7,
                        "id", String.valueOf(tipsId), "title", titleStr,
                        "label", TextUtils.isEmpty(categoryName) ? "" : categoryName,
                        "e_from", tipsActivity != null ? tipsActivity.getPageInfo().getCfrom() : "",
                        "jmp_pkg", intentInfo != null ? intentInfo.getPackageName() : "",
                        "status", String.valueOf(openJumpTargetType),
                        "pkg_install_type", String.valueOf(pkgInstallType));

                if (tipsActivity != null
                        && tipsActivity.getPageType() == 27) {
                    // The report's page type is "4" when the activity holds more than one current
                    // item and "1" otherwise.
                    String pageType = tipsActivity.getPageInfo().getCurItems().size() > 1 ?
                            "4" : "1";

                    ReportUtils.report("46|38|1|10", 1, 6,
                            "show_pkg", tipsActivity.getShowPackage(),
                            "show_pkg_name", ViewUtils.getAppName(tipsActivity, tipsActivity.getShowPackage()),
                            "control_id", tipsActivity.getControlId(),
                        "page_id", String.valueOf(tipsId), "page_type", pageType, "page_name", titleStr);
                }
            }
        });
    }

    /**
     * Phone sizing. Side margins are 24 dp, or 100 dp in a full window at least as wide as the
     * screen height; the end margin is 8 dp smaller outside multi-window layouts. The title is set
     * to 20 sp.
     */
    private void applyPortraitLayout() {
        if (tipsActivity == null
                || !isAdded()) {
            return;
        }

        int margin = ViewUtils.dpToPx(24.0f);
        if (!ViewUtils.isInMultiWindow(tipsActivity)) {
            if (TipsApplication.windowWidth >= TipsApplication.screenHeight) {
                margin = ViewUtils.dpToPx(100.0f);
            }
        }

        RelativeLayout.LayoutParams textViewLayoutParams =
                (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        textViewLayoutParams.setMarginStart(margin);
        textViewLayoutParams.setMarginEnd(margin - (isMultiWindowLayout() ? 0 : ViewUtils.dpToPx(8.0f)));
        titleView.setLayoutParams(textViewLayoutParams);
        titleView.setTextSize(20.0f);

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd((margin - (!isMultiWindowLayout() ? ViewUtils.dpToPx(8.0f) : 0)));
        contentLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams jumpLayoutParams =
                (RelativeLayout.LayoutParams) jumpButton.getLayoutParams();
        // In multi-window with orientation value 2 and a window narrower than the screen height,
        // the button gets two thirds of the standard width, for example 300 px becomes 200 px; a
        // full window at least as wide as the screen height gets 306 dp; every other case gets the
        // standard width.
        if (!ViewUtils.isInMultiWindow(context) || ViewUtils.getOrientation(context) != 2
                || TipsApplication.windowWidth >= TipsApplication.screenHeight) {
            if (!ViewUtils.isInMultiWindow(tipsActivity)) {
                if (TipsApplication.windowWidth >= TipsApplication.screenHeight) {
                    jumpLayoutParams.width = ViewUtils.dpToPx(306f);
                } else {
                    jumpLayoutParams.width = getResources().getDimensionPixelOffset(
                            R.dimen.jump_button_width);
                }
            } else {
                jumpLayoutParams.width = getResources().getDimensionPixelOffset(
                        R.dimen.jump_button_width);
            }
        } else {
            jumpLayoutParams.width = getResources().getDimensionPixelOffset(
                    R.dimen.jump_button_width) * 2 / 3;
        }
        jumpButton.setLayoutParams(jumpLayoutParams);
    }

    /**
     * Only a GradientDrawable background is rounded; the radius comes from
     * ViewUtils.getCornerRadius with 16 dp as the base, and the drawable is set again so the view
     * picks up the change.
     */
    private void applyActionBackground() {
        if (actionTextView == null || !(actionTextView.getBackground() instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gradientDrawable =
                (GradientDrawable) actionTextView.getBackground();
        if (gradientDrawable != null) {
            float radius = ViewUtils.getCornerRadius(context, ViewUtils.dpToPx(16.0f));
            gradientDrawable.setCornerRadius(radius);
            actionTextView.setBackground(gradientDrawable);
        }
    }

    /**
     * Pad sizing, called by setData and bindViews only when ViewUtils.isPad() is true. Large font
     * or display settings switch the text to 22 dp and 14 dp; the side margin becomes 126 dp in
     * landscape two-thirds and 40 dp in the smaller landscape states or when the window width
     * equals the screen height.
     */
    private void applyLandscapeLayout() {
        boolean isTablet = ViewUtils.isPad();

        if (tipsActivity == null || !isAdded()) {
            return;
        }

        float titleSize = ViewUtils.isLargeFontSize(tipsActivity)
                || ViewUtils.isLargeDisplaySize(tipsActivity) ?
                ViewUtils.dip2px(tipsActivity, 22.0f) :
                TipsApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.tips_paper_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        float descSize = ViewUtils.isLargeFontSize(tipsActivity)
                || ViewUtils.isLargeDisplaySize(tipsActivity) ?
                ViewUtils.dip2px(tipsActivity, 14.0f) :
                TipsApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.tips_paper_desc);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);

        if (isTablet) {
            contentTextView.setLineSpacing(0f, 1.5f);
        }

        int sideMargin = TipsApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.tips_bg_landscape_margin_side);
        int topMarginTitle = getResources().getDimensionPixelSize(R.dimen.detail_content_bottom_margin_top);

        if (isTablet
                && tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS) {
            sideMargin = ViewUtils.dip2px(tipsActivity, 126);
        } else if (isTablet
                && (tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD
                    || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                    || TipsApplication.windowWidth == TipsApplication.screenHeight)) {
            sideMargin = ViewUtils.dip2px(tipsActivity, 40);
        }

        // The title's top margin is 30 dp in partial landscape windows and 98 dp in landscape full
        // screen; other states keep the bottom-margin dimension.
        if (isTablet
                && (tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS
                    || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                    || tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD)) {
            topMarginTitle = ViewUtils.dip2px(tipsActivity, 30);
        } else if (isTablet
                && tipsActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            topMarginTitle = ViewUtils.dip2px(tipsActivity,98);
        }

        RelativeLayout.LayoutParams textViewLayoutParams =
                (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        textViewLayoutParams.topMargin = topMarginTitle;
        // In landscape full screen the title, body and button start at 0 and end 50 dp in, since
        // that layout places the text in its own column; other states use the symmetric side
        // margin.
        if (isTablet
                && tipsActivity.getWindowState()
                == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            textViewLayoutParams.setMarginStart(0);
            textViewLayoutParams.setMarginEnd(ViewUtils.dip2px(tipsActivity, 50));
        } else {
            textViewLayoutParams.setMarginStart(sideMargin);
            textViewLayoutParams.setMarginEnd(sideMargin);
        }
        titleView.setLayoutParams(textViewLayoutParams);

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (isTablet
                && (tipsActivity.getWindowState()
                == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN)) {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(ViewUtils.dip2px(tipsActivity, 50));
        } else {
            layoutParams.setMarginStart(sideMargin);
            layoutParams.setMarginEnd(sideMargin);
        }
        contentLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams jumpLayoutParams =
                (RelativeLayout.LayoutParams) jumpButton.getLayoutParams();
        if (isTablet) {
            // This 100 dp height is replaced below, where the height ends up 80 dp in landscape
            // one-third and wrap_content in every other state.
            jumpLayoutParams.height = ViewUtils.dip2px(tipsActivity, 100);
        }
        jumpButton.setLayoutParams(jumpLayoutParams);
        jumpLayoutParams.width = isTablet ? ViewGroup.LayoutParams.WRAP_CONTENT :
                ViewGroup.LayoutParams.MATCH_PARENT;
        if (isTablet
                && tipsActivity.getWindowState()
                == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            jumpLayoutParams.setMarginStart(0);
            jumpLayoutParams.setMarginEnd(ViewUtils.dip2px(tipsActivity, 50));
        } else {
            jumpLayoutParams.setMarginStart(sideMargin);
            jumpLayoutParams.setMarginEnd(sideMargin);
        }

        if (isTablet
                && tipsActivity.getWindowState()
                == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
            jumpLayoutParams.height = ViewUtils.dip2px(tipsActivity, 80);
        } else {
            jumpLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        jumpButton.setLayoutParams(jumpLayoutParams);
        jumpButton.setGravity(Gravity.CENTER);
        jumpButton.setPaddingRelative(0, 0, 0, 0);
    }

    /**
     * Reference point for the touch filter installed in adjustScrollLayout, updated on every
     * non-move event.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;

    /**
     * Sizes both image containers to match the window. A pad in landscape gets a square from the
     * pad width dimension, a full window gets 300 dp, a pad in multi-window outside landscape full
     * screen scales the base width dimension, and a phone in multi-window gets full width at the
     * image height dimension. Any exception is logged and the previous sizes stay.
     */
    private void updateVideoLayoutParams() {
        try {
            if (imageContainer == null) {
                return;
            }
            ViewGroup.LayoutParams imageContainerLayoutParams = imageContainer.getLayoutParams();
            ViewGroup.LayoutParams imageContainerTwoLayoutParams = imageContainerTwo.getLayoutParams();
            if (isAdded()) {
                if (ViewUtils.isPadLandscape(tipsActivity)) {
                    imageContainerLayoutParams.width =   (int) TipsApplication.getInstance().getResources().getDimension(
                            R.dimen.tips_detaillpage_all_width_pad);
                    imageContainerLayoutParams.height = (int) TipsApplication.getInstance().getResources().getDimension(
                            R.dimen.tips_detaillpage_all_width_pad);
                    imageContainerTwoLayoutParams.width = (int) TipsApplication.getInstance().getResources().getDimension(
                            R.dimen.tips_detaillpage_all_width_pad);
                    imageContainerTwoLayoutParams.height = (int) TipsApplication.getInstance().getResources().getDimension(
                            R.dimen.tips_detaillpage_all_width_pad);
                } else if (!ViewUtils.isInMultiWindow(tipsActivity)) {
                        imageContainerLayoutParams.height  = ViewUtils.dip2px(context,300);
                        imageContainerTwoLayoutParams.height  = ViewUtils.dip2px(context,300);
                } else if (tipsActivity != null
                        && ViewUtils.isPad()
                        && tipsActivity.getWindowState()
                        != MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
                    // The scale is the screen width over 640 dp; landscape two-thirds uses half of
                    // 1024 dp over 640 dp, which is 0.8, so for example a 400 px base gives 320
                    // px.
                    float radio = (float) getResources().getDisplayMetrics().widthPixels
                            / ViewUtils.dip2px(context,640);
                    if (ViewUtils.isPad()
                            && tipsActivity.getWindowState() ==
                            MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS) {
                        radio = ViewUtils.dip2px(tipsActivity,1024) / 2f
                                / ViewUtils.dip2px(tipsActivity, 640);
                    }
                    imageContainerLayoutParams.height = (int) (TipsApplication.getInstance().getResources().
                            getDimension(R.dimen.tips_detaillpage_all_width) * radio);
                    imageContainerTwoLayoutParams.height = (int) (TipsApplication.getInstance().getResources().
                            getDimension(R.dimen.tips_detaillpage_all_width) * radio);
                } else if (!ViewUtils.isPad()) {
                        imageContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        imageContainerLayoutParams.height = getResources().
                                getDimensionPixelSize(R.dimen.detaillpage_image_height);
                        imageContainerTwoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        imageContainerTwoLayoutParams.height = getResources().
                                getDimensionPixelSize(R.dimen.detaillpage_image_height);
                }
                imageContainer.setLayoutParams(imageContainerLayoutParams);
                imageContainerTwo.setLayoutParams(imageContainerTwoLayoutParams);
            }
        } catch (Exception e) {
            LogUtils2.logException("TipsFragment",e);
        }
    }

    /**
     * Runs on the main thread through MessageHandler. 10004 follows a saved video and hides both
     * video indicators. 10005 follows a saved proof video and reapplies the jump button rules,
     * because intent availability may have changed.
     */
    private void handleMessage2(Message msg) {
        int msgWhat = msg.what;
        if (msgWhat == 10004) {
            ViewUtils.setVisibility(progressBar, View.GONE);
            ViewUtils.setVisibility(playVideoView, View.GONE);
        } else if (msgWhat == 10005) {
                intentAvailable = ExperienceUtils.isJumpAvailable(context, intentInfo,
                        intentInfo == null ? "" : intentInfo.getType());
                if (jumpButton != null) {
                    if (intentAvailable) {
                        ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                        if (!TextUtils.isEmpty(customCase)) {
                            jumpButton.setText(customCase);
                        } else {
                            String action = getResources().getString(R.string.dialog_go_complete);
                            jumpButton.setText(action);
                        }
                    } else if (isJumpTargetInstalled()) {
                        ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                        String action = getResources().getString(R.string.dialog_go_open);
                        jumpButton.setText(action);
                    } else {
                        ViewUtils.setVisibility(jumpButton, View.GONE);
                    }
                }
                if (intentAvailable || isJumpTargetInstalled()) {
                    updateJumpButtonMargin();
                }
            }
        }

    /**
     * Loads the header image into contentImage. A detached fragment has no context and loads
     * nothing. The callbacks move between three states: loading view shown with the image hidden,
     * failure view with an icon and message, and the image faded in.
     */
    private void loadContentImage() {
        Context appContext = getContext();
        if (appContext == null) {
            return;
        }
        ImageLoaderHelper.createLoader(appContext.getApplicationContext()).switchLoader(1).load(contentPicUri).setListener(new EmptyLoadListener() {
            @Override
            public void onStart() {
                LogUtils2.error("TipsFragment", "onStart");
                    blankView.F();
                // For page type 27 the loading view appears only if the image has neither loaded
                // nor failed within 2000 ms, so a fast load shows no spinner; other pages show it
                // at once.
                if (tipsActivity != null && tipsActivity.getPageType() == 27 && loadingView != null) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!contentLoaded && !contentLoadFailed) {
                                ViewUtils.setVisibility(loadingView, View.VISIBLE);
                                ViewUtils.setVisibility(contentImage, View.INVISIBLE);
                            }
                        }
                    }, 2000);
                } else {
                    ViewUtils.setVisibility(loadingView, View.VISIBLE);
                        ViewUtils.setVisibility(contentImage, View.INVISIBLE);
                }
            }

            @Override
            public void onError(Throwable e1) {
                LogUtils2.error("TipsFragment", "onFailed e = " + e1);
                blankView.Q();
                contentLoadFailed = true;
                try {
                    if (blankIcon != null) {
                        blankIcon.setImageResource(R.drawable.load_failed);
                        ViewUtils.startIconAnimation(blankIcon);
                    }
                } catch (Exception e) {
                    // 失败图标设置异常时继续展示错误文案
                }
                ViewUtils.setVisibility(loadingView, View.GONE);
                ViewUtils.setVisibility(contentImage, View.GONE);
                LogUtils2.error("TipsFragment", "loading_view load image fail ");
                // A missing file shows the tip load error; any other failure shows a network
                // message that depends on whether a network is connected.
                if (e1 instanceof FileNotFoundException) {
                blankText.setText(R.string.load_tips_error);
            } else {
                if (NetUtils.getInstance().isNetworkConnected()) {
                        blankText.setText(R.string.no_network_and_setting);
                    } else {
                        blankText.setText(R.string.no_network);
                    }
            }
                // SSL peer verification failures are not reported; other failures are reported as
                // error 23 only while a network is connected.
                if (e1 instanceof SSLPeerUnverifiedException) {
                    return;
                }
                if (tipsActivity != null && NetUtils.getInstance().isNetworkConnected()) {
                    String sourceInfo = "sceneId:"
                            + tipsActivity.getPageInfo().getSceneData().getCurSceneId() +
                            " tipsId:" + tipsId + "  loading_view picUrl:" + contentPicUri;
                    PageErrorReporter.reportError(tipsActivity.getPageInfo().getPageSource(),
                            23, sourceInfo, -1);

                }
            }

            @Override
            public void onSuccess(Object data) {
                LogUtils2.error("TipsFragment", "onSuccess + main = "
                        + (Looper.getMainLooper() == Looper.myLooper()));
                blankView.F();
                ViewUtils.setVisibility(loadingView, View.GONE);
                ViewUtils.setVisibility(contentImage, View.VISIBLE);
                // Setting the flag also stops a pending delayed spinner from appearing.
                contentLoaded = true;
                startAlphaAnimation();
            }
        }).into(contentImage);
    }

    /**
     * Loads the edit image into editIcon; on success intent availability is checked again and the
     * button refreshed, keeping its text when the intent is available.
     */
    private void loadEditIcon() {
        Context appContext = getContext();
        if (appContext == null) {
            return;
        }
        ImageLoaderHelper.createLoader(appContext.getApplicationContext()).switchLoader(1).load(editFileUri).setListener(new EmptyLoadListener() {
            @Override
            public void onSuccess(Object data) {
                intentAvailable = ExperienceUtils.isJumpAvailable(context, intentInfo,
                        intentInfo == null ? "" : intentInfo.getType());
                if (jumpButton != null) {
                    if (intentAvailable) {
                            ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                    } else if (isJumpTargetInstalled()) {
                            ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                            String action = getResources().getString(
                                    R.string.dialog_go_open);
                            jumpButton.setText(action);
                        } else {
                            ViewUtils.setVisibility(jumpButton, View.GONE);
                        }
                }
                if (intentAvailable || isJumpTargetInstalled()) {
                    // 为button预留空间，以防button盖住内容
                    updateJumpButtonMargin();
                }
            }
        }).into(editIcon);
    }

    /**
     * Starts the proof video download on the pool only when a video edit URI is set.
     */
    private void startProofVideoDownload() {
        if (!TextUtils.isEmpty(videoEditFileUri)) {
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    downloadProofVideo();
                }
            });
        }
    }

    /**
     * Posted so bottomContainer has been laid out and has a height. The body's bottom margin
     * becomes the container height in multi-window layouts, plus 20 dp in all cases; for example
     * 168 px at density 3 gives 168 + 60 = 228 px.
     */
    private void updateJumpButtonMargin() {
        if (isAdded()) {
            if (bottomContainer != null) {
                bottomContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contentLayout != null) {
                            RelativeLayout.LayoutParams toolLayoutParams =
                                    (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                            int margin = 0;
                            if (isMultiWindowLayout()) {
                                margin = bottomContainer.getHeight();
                            }
                            toolLayoutParams.bottomMargin = margin + ViewUtils.dpToPx(20.0f);
                            contentLayout.setLayoutParams(toolLayoutParams);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on a pool thread: fetches the proof video over a direct connection that bypasses any
     * proxy and hands the stream to TipsUtils.saveProofVideo. On the success status it replaces
     * any pending 10005 with a new one, so many completions produce one button refresh.
     */
    private void downloadProofVideo() {
        if (!TextUtils.isEmpty(videoEditFileUri)) {
            InputStream is = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(videoEditFileUri);
                connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                connection.setDoInput(true);
                connection.connect();
                is = connection.getInputStream();
                if (is != null) {
                    String statusCode = TipsUtils.getInstance(context).saveProofVideo(videoEditFileUri, is);
                    if (statusCode.equals("save_video_success")) {
                        LogUtils2.debug("TipsFragment", "downloadProofVideo success " + tipsId);
                        if (handler != null) {
                            handler.removeMessages(10005);
                            handler.sendEmptyMessage(10005);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils2.error("TipsFragment", "e = " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    LogUtils2.error("TipsFragment", "e = " + e.getMessage());
                }
            }
        }
    }

    private String appVersion;
    /**
     * Value 1 means sounds are files downloaded from their URLs and played from storage; value 2
     * means sounds are system sounds played by id; 0 or less means the tip has no sounds.
     */
    private int audioType;
    private String author = "";
    private String appId;
    private List<SoundVibrateInfo> soundList = new ArrayList<>();
    private LinearLayout audioContainer;
    /**
     * Values 1 and 2 choose the recall rule in isJumpTargetInstalled and the install type reported
     * on jump clicks.
     */
    private int recallFlag;
    private String appPackage;
    private String thirdParam;
    private boolean hasAudioFlag;
    private String pageId = "";

    /**
     * 下载音频文件
     */
    private void downloadSound(String url) {
        // Tips without sounds never download any.
        if (audioType <= 0) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            InputStream is = null;
            HttpURLConnection connection = null;
            try {
                // Same direct connection, save and cleanup sequence as downloadProofVideo; no
                // message is sent, because SoundDownloadTask refreshes the UI after its whole
                // loop.
                URL imgUrl = new URL(url);
                connection = (HttpURLConnection) imgUrl.openConnection(Proxy.NO_PROXY);
                connection.setDoInput(true);
                connection.connect();
                is = connection.getInputStream();
                if (is != null) {
                    String statusCode = TipsUtils.getInstance(context).saveSound(url, is);
                    if (statusCode.equals("save_sound_success")) {
                        LogUtils2.debug("TipsFragment", "downloadSound success " + tipsId);
                    }
                }
            } catch (IOException e) {
                LogUtils2.error("TipsFragment", "e = " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    LogUtils2.error("TipsFragment", "e = " + e.getMessage());
                }
            }
        }
    }

    /**
     * 下载视频文件
     */
    private void downloadVideo() {
        // Downloads only a video that setData marked as playable; on success message 10004 hides
        // the progress bar and play icon.
        if (videoUri == null
                || !hasVideoFlag) {
            return;
        }

        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            URL imgUrl = new URL(videoUri);
            connection = (HttpURLConnection) imgUrl.openConnection(Proxy.NO_PROXY);
            connection.setDoInput(true);
            connection.connect();
            is = connection.getInputStream();
            if (is != null) {
                String statusCode = TipsUtils.getInstance(context).saveVideo(videoUri, is);
                if (statusCode.equals("save_video_success")) {
                    LogUtils2.debug("TipsFragment" , "downloadvideo success " + tipsId);
                    if (handler != null) {
                        handler.removeMessages(10004);
                        handler.sendEmptyMessage(10004);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils2.error("TipsFragment", "e = " + e.getMessage());
            // The finally block still runs after this return, so the connection and stream are
            // closed.
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtils2.error("TipsFragment", "e = " + e.getMessage());
            }
        }
    }

    /**
     * Returns false when there is no context or the package is installed. When the lookup throws,
     * as getPackageInfo does for an absent package, it returns true if recall flag 2 comes with a
     * version or recall flag 1 comes with an app id and package; for example an absent app with
     * flag 2 and a version gives true, which shows the open text and the app store jump.
     */
    private boolean isJumpTargetInstalled() {
        Context appContext = getContext();
        if (appContext == null) {
            return false;
        }

        String targetPackage = appPackage;
        boolean needJumpPackage = false;
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            packageInfo = packageManager.getPackageInfo(targetPackage, 0);
            if (packageInfo != null) {
                return needJumpPackage;
            }
        } catch (Exception e) {
            LogUtils2.error("TipsFragment", "e = " + e.getMessage());
            packageInfo = null;
        }

        if (packageInfo == null
                && recallFlag == 2 && !TextUtils.isEmpty(appVersion)) {
            return true;
        }

        if (packageInfo == null
                && recallFlag == 1
                && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(appPackage)) {
            return true;
        }
        return needJumpPackage;
    }

    /**
     * Reapplies the jump button rules only when the given package is the one this tip points at;
     * other packages leave the page unchanged.
     */
    public void refreshJumpButton(String packageName) {
        if (TextUtils.equals(appPackage, packageName)) {
            intentAvailable = ExperienceUtils.isJumpAvailable(context, intentInfo,
                    intentInfo == null ? "" : intentInfo.getType());
            if (jumpButton != null) {
                if (intentAvailable) {
                    ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                    if (!TextUtils.isEmpty(customCase)) {
                        jumpButton.setText(customCase);
                    } else {
                        String action = getResources().getString(R.string.dialog_go_complete);
                        jumpButton.setText(action);
                    }
                } else if (isJumpTargetInstalled()) {
                    ViewUtils.setVisibility(jumpButton, View.VISIBLE);
                    String action = getResources().getString(R.string.dialog_go_open);
                    jumpButton.setText(action);
                } else {
                    ViewUtils.setVisibility(jumpButton, View.GONE);
                }
            }
        }
    }

    public void refreshActionBackground() {
        applyActionBackground();
    }


    /**
     * Only for layouts built inside rootContainer. After 30 ms it inflates the layout that matches
     * the current window, clears the skeleton and sound row references so bindViews inflates their
     * stubs from the new layout, binds, then puts the new layout in place of the old one.
     */
    private void reinflateLayout() {
        if (layoutInflater != null && rootContainer != null) {
            rootContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMultiWindowLayout()) {
                        mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.vivo_detail_pager, null);
                    } else {
                        mainLayout = (RelativeLayout) layoutInflater.inflate(R.layout.detail_pager, null);
                    }
                    if (skeletonView != null) {
                        skeletonView.cancelAnimations();
                    }
                    skeletonView = null;
                    audioContainer = null;
                    bindViews();
                    rootContainer.removeAllViews();
                    rootContainer.addView(mainLayout);
                }
            }, 30);
        }
    }

    /**
     * Screen sizes are updated first because the layout choices read TipsApplication's window and
     * screen sizes. setData runs at once on the current views, and the delayed reinflateLayout
     * then binds the new views from the same fields.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.debug("TipsFragment", "onConfigurationChanged() start..");
        if (tipsActivity != null) {
            TipsApplication.getInstance().updateScreenSize(tipsActivity);
            reinflateLayout();
            setData(TipsApplication.getInstance(), tipItem, false);
        }
    }

    /**
     * Passes the trimmed title, the intent's package, the tip id and whether the jump button is
     * visible to the activity.
     */
    private void onTitleActionClick(View view) {
        if (tipsActivity != null) {
            String title = titleStr == null ? "" : titleStr.trim();
            tipsActivity.showMainAction(title, intentInfo != null ? intentInfo.getPackageName() : "",
                    tipsId, jumpButton.getVisibility() == View.VISIBLE);
        }
    }
}
