/*
 * Feeds a RecyclerView of tip cards whose position 0 is a zero-height spacer and whose positions 1
 * to size map to cardList indexes 0 to size - 1, binding each card as either a tall portrait card
 * or a tablet grid card. Taps on a card go to a play/pause toggle that drives one player shared
 * through CardPlayerManager. All holders share one progress thread, the currentIndex adapter
 * position and the videoCompleted flag, which the play, pause, completion and scroll paths keep
 * updating. Each card's jump target is resolved on a background AsyncTask from its condition type
 * and then used to label and wire the action button, while cover bitmaps are cropped on another
 * AsyncTask into the share image. setCardData triggers delayed autoplay of the current card and a
 * later bulk video preload, and release cancels the tracked tasks and stops the progress thread.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.Tips.fragment.OSFragment;
import com.vivo.Tips.fragment.OsLinearLayoutManager;
import com.vivo.Tips.service.DownloadVideoService;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.BitmapUtil;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.CardPlayer2;
import com.vivo.Tips.view.CardProgressView;
import com.vivo.mvvm.bean.ConditionInfo;
import com.vivo.playersdk.common.cache.CacheManager;
import com.vivo.playersdk.player.base.IMediaPlayer;

import app.imageloader.EmptyLoadListener;
import app.imageloader.ImageLoaderHelper;
import app.launch.SettingHelper;
import livecheck.LiveCheckManager;
import livecheck.LiveCheckMessage;
import livecheck.TipsStrings;
import tips.ui2.CardPlayerManager;
import app.tips.CloudSyncHelper;
import app.tips.DeviceStateHelper;
import app.video.VideoDownloader;
import viewholder.MultiWindowCardViewHolder;
import viewholder.TipsCardViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OsCardAdapter extends RecyclerView.Adapter {
    
    // 缓动插值器 cubic-bezier(0.33, 0, 0.67, 1)
    private static final Interpolator EASE_IN_OUT_INTERPOLATOR = new PathInterpolator(0.33f, 0, 0.67f, 1);

    /**
     * Holds at most 99 CardItem entries (see setCardData). Adapter position p shows cardList.get(p
     * - 1) because position 0 is the spacer, which is why getItemCount is cardList.size() + 1 and
     * most play methods convert between the two with +1 or -1.
     */
    List cardList = new ArrayList();
    /**
     * Weak so the adapter does not keep the activity alive. Every reader calls get() and must cope
     * with null, and the result is cast to MainActivity or BaseActivity at each use.
     */
    private final WeakReference activityRef; // 保持为MainActivity
    /**
     * Weak reference to the owning OSFragment. Its recyclerView and progressView fields are read
     * on almost every path, and each method returns quietly when get() yields null.
     */
    WeakReference fragmentRef; 
    /**
     * Set by the constructor to 100 dp converted to pixels for the fragment's context.
     */
    private int itemSpacing;
    /**
     * Decided once in the constructor. True makes onCreateViewHolder inflate grid cards for every
     * non-spacer position and makes refreshNearbyHolders reset two neighbours on each side instead
     * of one.
     */
    private boolean isTablet;
    /**
     * Scaled platform touch slop in pixels. A touch sequence on a player view counts as a tap only
     * when it moved less than this on both axes; it stays 0 if the constructor had no context.
     */
    private float touchSlop;
    /**
     * Down coordinates shared by the touch listeners of every holder's player, so a later down on
     * any card overwrites them.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Adapter position (card index + 1) of the card most recently started, paused or completed.
     * onScrollIndexChanged compares it with the settled position to find the card that was
     * scrolled away from, and setCardData replays it.
     */
    private int currentIndex;
    /**
     * Shared by all holders. onCompletion sets it and each start clears it; while set, portrait
     * onInfo ignores every event and grid buffering events no longer show the mask.
     */
    private boolean videoCompleted = false;
    /**
     * The one VideoProgressThread feeding osFragment.progressView. Each onPrepared interrupts and
     * replaces it, and pause, completion, jump, refresh and release paths interrupt it.
     */
    private Thread progressThread;
    /**
     * Card index that bindGridClicks autoplays once that card is bound. -1 matches no card until
     * setFocusPosition is called.
     */
    private int focusPosition = -1;
    /**
     * Running crop and intent tasks, pruned of finished ones on each add and cancelled in release.
     * Both stay null when the constructor had no context and are nulled by release, after which
     * new tasks run untracked.
     */
    private List cropTasks;
    private List intentTasks;
    /**
     * Created on the looper of the thread that constructs the adapter. preparePlayVideo and
     * preparePlayVideoDelayed clear its whole queue before posting, so only the newest autoplay
     * request survives.
     */
    Handler handler = new Handler();

    /**
     * Receives the card whose share mark view was tapped. Installed through setShareListener, and
     * taps are ignored while it is unset.
     */
    public interface OnShareListener {
        void onShare(CardItem cardItem);
    }

    private OnShareListener shareListener;

    /**
     * Reads the fragment's activity and context once. With a null context it returns early,
     * leaving touchSlop at 0, isTablet false and both task lists null. With a slop of 0, no touch
     * on a player counts as a tap, because any distance is >= 0.
     */
    public OsCardAdapter(OSFragment osFragment) {
        // 在构造函数中初始化WeakReference
        MainActivity activity = (MainActivity) osFragment.getActivity();
        this.activityRef = new WeakReference(activity);
        this.fragmentRef = new WeakReference(osFragment);
        Context context = osFragment.getContext();
        if (context == null) {
            return;
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled for this display's density, so a tap tolerates the same physical movement on
        // every screen.
        this.touchSlop = configuration.getScaledTouchSlop();
        this.itemSpacing = ViewUtils.dpToPxByContext(context, 100.0f);
        this.cropTasks = new ArrayList();
        this.intentTasks = new ArrayList();
        this.isTablet = ViewUtils.isTablet();
    }

    /**
     * Installs a fresh listener on the holder's own player at every bind, so the retry counter
     * restarts at 0 each time and a recycled player drops the previous card's callbacks. The
     * callbacks update this holder's views, the fragment's progress view and the adapter's shared
     * state.
     */
    private void bindPortraitVideoListener(final OSFragment osFragment, final CardPlayer2 cardPlayer2, final CardItem cardItem, final TipsCardViewHolder tipsCardViewHolder) {
        if (cardPlayer2 == null) {
            LogUtils2.logInfo("OsAdapter", "mPlayer == null");
            return;
        }
        cardPlayer2.setOnVideoListener(new CardPlayer2.VideoListener2() {
            // Retry count for this listener. Because the check is errorCount <= 3, errors 10012
            // and 10001 are retried on their first four occurrences (counts 0 to 3), and the fifth
            // falls through to the error display.
            int errorCount = 0;

            @Override
            public void onCompletion(IMediaPlayer mediaPlayer) {
                LogUtils2.logError("OsAdapter", "onCompletion");
                // Set first so that any onInfo callback arriving after the end returns at once
                // instead of fading views again.
                videoCompleted = true;
                tipsCardViewHolder.cardPlayer.setKeepScreenOn(false);
                // Restores the cover state: the bottom layout is made VISIBLE (0) and faded in
                // together with the play frame and description, while the playback overlay fades
                // out over 250 ms.
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.bottomLayout, 0);
                tipsCardViewHolder.iconView.setContentDescription(TipsApplication.getInstance().getResources().getString(R.string.video_start_content, cardItem.getName()));
                OsCardAdapter.this.fadeIn(tipsCardViewHolder.bottomLayout, 250);
                OsCardAdapter.this.fadeIn(tipsCardViewHolder.frameLayout, 250);
                OsCardAdapter.this.fadeOut(tipsCardViewHolder.playView, 250);
                OsCardAdapter.this.fadeIn(tipsCardViewHolder.descView, 250);

                // Full-screen split windows show the inner clip's duration text, matching the
                // inner URI that playback used in that state.
                String videoTime = cardItem.getVideoTime();
                if (ViewUtils.isFullScreenSplitWindow((BaseActivity) osFragment.getActivity())) {
                    videoTime = cardItem.getInnerVideoTime();
                }

                if (tipsCardViewHolder.descView != null) {
                    tipsCardViewHolder.descView.setDurationText(videoTime);
                }

                if (tipsCardViewHolder.favoriteView != null) {
                    // Resets the favourite icon to its idle drawable, using the dark variant on
                    // foldable devices.
                    tipsCardViewHolder.favoriteView.setImageResource(ViewUtils.isFoldableDevice() ? R.drawable.img_dark_favourite : R.drawable.img_favourite);
                }
                if (tipsCardViewHolder.shareView != null) {
                    // Shows the cropped cover stored on the holder by CropBitmapTask, replacing
                    // any blurred frame capture used while the clip was paused.
                    tipsCardViewHolder.shareView.setImageBitmap(tipsCardViewHolder.getBitmap());
                }
                // Stops progress polling. The field is not cleared, so the next onPrepared
                // interrupts it again before replacing it.
                if (OsCardAdapter.this.progressThread != null) {
                    OsCardAdapter.this.progressThread.interrupt();
                }
                
                CardProgressView cardProgressView = osFragment.progressView;
                // Without a progress view, the completion report, progress reset and auto-advance
                // below are all skipped.
                if (cardProgressView == null) {
                    return;
                }
                cardProgressView.setVideoCurDuration(0L);
                
                // 上报.
                ReportUtils.report("46|10001", 0, 3, "play_status", "1", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

                // The tag is the adapter position that playPortraitVideo stored (card index + 1).
                // An untagged player skips the marker update and the auto-advance.
                Object tag = cardPlayer2.getTag();
                if (tag instanceof Integer) {
                    final int geedPosition = (Integer) tag;

                    // Puts the progress marker on the finished card without animation and records
                    // it as current, so the scroll that follows starts from this card.
                    osFragment.progressView.setNormalCurValueNoAnim(geedPosition);
                    currentIndex = geedPosition;

                    // After 450 ms the list scrolls one card on: tag 2 (the second card) scrolls
                    // to adapter position 3, the third card. moveToNext does nothing past the last
                    // card or while accessibility is on.
                    osFragment.progressView.postDelayed(new Runnable() {
                        public void run() {
                            OsCardAdapter.this.moveToNext(geedPosition);
                        }
                    }, 450L);
                }

                // Mode 1 is the mode every pause, reset and completion path sets, while starting
                // playback sets mode 0.
                osFragment.progressView.setViewMode(1);
            }

            // Returns true in every case, so the player treats each error as handled.
            public boolean onVideoError(IMediaPlayer mediaPlayer, int what, int extra) {
                LogUtils2.logError("OsAdapter", "onError what:" + what + ";extra:" + extra);
                // Retry path: restarts the same card through the shared manager and keeps the
                // screen awake. The null check applies to the captured player, not to the
                // manager's current one.
                if (cardPlayer2 != null && ((what == 10012 || what == 10001) && errorCount <= 3)) {
                    CardPlayerManager.getInstance().startPlay(cardItem);
                    tipsCardViewHolder.cardPlayer.setKeepScreenOn(true);
                    errorCount++;

                } else {
                    // Final failure: hides the loading mask (8, GONE) and shows the tag layout (0,
                    // VISIBLE). The tag layout's countView text was set by bindPortraitHolder to a
                    // reload or network-error message.
                    ViewUtils.setVisibilitySafe(tipsCardViewHolder.maskLayout, 8);
                    ViewUtils.setVisibilitySafe(tipsCardViewHolder.tagLayout, 0);
                    // 错误时，关闭缓冲动画
                    CardProgressView cardProgressView = osFragment.progressView;
                    if (cardProgressView != null) {
                        cardProgressView.stopAnimations();
                    }
                    // With accessibility on, the content layout and its children are hidden from
                    // the screen reader (mode 4). After 100 ms, a hover-enter event (128) and an
                    // announcement move the reader to countView.
                    if (AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
                        View view = tipsCardViewHolder.contentLayout;
                        if (view != null) {
                            view.setImportantForAccessibility(4);
                        }
                        View view2 = tipsCardViewHolder.countView;
                        if (view2 != null) {
                            view2.postDelayed(new Runnable() {
                                public void run() {
                                    View view = tipsCardViewHolder.countView;
                                    if (view != null) {
                                        view.sendAccessibilityEvent(128);
                                        AccessibilityUtils.getInstance().announceViewContent(tipsCardViewHolder.countView, ",", true);
                                    }
                                }
                            }, 100L);
                        }
                    }
                }
                // Reports only while the network is up and for codes other than 400000 and 300000,
                // whereas the grid listener reports every error.
                if (NetUtils.getInstance().isNetworkAvailable() && what != 400000 && what != 300000) {
                    // 上报播放错误.
                    LiveCheckManager.getInstance().reportEvent("10036_8", "", "", -1, LiveCheckMessage.of(TipsStrings.getText(21), "what:" + what + ",extra:" + extra));
                }
                return true;
            }

            // Only what == 3 and what == 702 return true. Codes 701 and 1002 update the views and
            // then return false, as every other code does. Once the clip has completed, every
            // event returns true without touching any view.
            public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
                LogUtils2.logError("OsAdapter", "onInfo what: " + what);
                if (videoCompleted) {
                    return true;
                }
                if (what != 3) {
                    if (what != 1002) {
                        if (what != 701) {
                            if (what == 702) {
                                return true;
                            }
                        } else if (!videoCompleted) {
                            // Hides the tag layout over 250 ms and returns the content layout to
                            // automatic accessibility (0), undoing the error path's mode 4.
                            DarkModeUtils.animateVisibility(tipsCardViewHolder.tagLayout, 8, 250);
                            View view = tipsCardViewHolder.contentLayout;
                            if (view != null) {
                                view.setImportantForAccessibility(0);
                            }
                        }
                    } else {
                        // Code 1002 hides the card chrome. When the bottom layout is fully shown
                        // it fades out with the description. Either way the duration text ends up
                        // as 00:00, the description fades out, and the play frame fades out.
                        if (tipsCardViewHolder.descView != null) {
                            if (tipsCardViewHolder.bottomLayout != null && tipsCardViewHolder.bottomLayout.getVisibility() == 0 && tipsCardViewHolder.bottomLayout.getAlpha() == 1.0f) {
                                OsCardAdapter.this.fadeOut(tipsCardViewHolder.bottomLayout, 250);
                                String videoTime = cardItem.getVideoTime();
                                
                                if (ViewUtils.isFullScreenSplitWindow((BaseActivity) activityRef.get())) {
                                    videoTime = cardItem.getInnerVideoTime();
                                }
                                tipsCardViewHolder.descView.setDurationText(videoTime);
                                OsCardAdapter.this.fadeOut(tipsCardViewHolder.descView, 250);
                            } else {
                                tipsCardViewHolder.descView.setDurationText("00:00");
                            }
                            tipsCardViewHolder.descView.setDurationText("00:00");
                            OsCardAdapter.this.fadeOut(tipsCardViewHolder.descView, 250);
                        }
                        OsCardAdapter.this.fadeOut(tipsCardViewHolder.frameLayout, 250);
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void onPrepared(IMediaPlayer mediaPlayer) {
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.tagLayout, 8);
                
                if (tipsCardViewHolder.contentLayout != null) {
                    tipsCardViewHolder.contentLayout.setImportantForAccessibility(0);
                }

                if (osFragment != null && osFragment.progressView != null) {
                    // videoTime() is the numeric duration used by the progress view, distinct from
                    // the getVideoTime() text shown on the card.
                    int videoTime = cardItem.videoTime();
                    if (ViewUtils.isFullScreenSplitWindow((BaseActivity) activityRef.get())) {
                        videoTime = cardItem.innerVideoTime();
                    }
                    osFragment.progressView.setVideoTotalDuration(videoTime);
                    // The saved position is divided by 1000 before display; for example, 45000
                    // becomes 45.
                    long currentPosition = SharedPrefUtils.getInstance().getCurrentPosition(cardItem.getId());
                    osFragment.progressView.setVideoCurDuration(currentPosition / 1000);

                    // Interrupting and nulling first keeps at most one progress thread per
                    // adapter, even when onPrepared fires again for a retried or replayed clip.
                    if (OsCardAdapter.this.progressThread != null) {
                        LogUtils2.logInfo("OsAdapter", "thread not null,interrupt");
                        OsCardAdapter.this.progressThread.interrupt();
                        OsCardAdapter.this.progressThread = null;
                    }
                    OsCardAdapter.this.progressThread = new CardProgressView.VideoProgressThread(cardPlayer2, osFragment.progressView);
                    OsCardAdapter.this.progressThread.start();
                }
            }
        });
    }

    /**
     * Grid counterpart of bindPortraitVideoListener, with the same retry rule and progress thread
     * handling. The differences: completion does not auto-advance, buffering events show and hide
     * maskLayout, and every error is reported whatever the network state.
     */
    private void bindGridVideoListener(final OSFragment osFragment, final CardPlayer2 cardPlayer2, final CardItem cardItem, final MultiWindowCardViewHolder multiWindowCardViewHolder) {
        if (cardPlayer2 == null) {
            LogUtils2.logInfo("OsAdapter", "mPlayer == null");
            return;
        }
        cardPlayer2.setOnVideoListener(new CardPlayer2.VideoListener2() {
            int errorCount = 0;

            @Override
            public void onCompletion(IMediaPlayer mediaPlayer) {
                LogUtils2.logError("OsAdapter", "onCompletion");
                videoCompleted = true;
                multiWindowCardViewHolder.cardPlayer.setKeepScreenOn(false);
                // Re-shows the cover icon, play frame and duration label. Unlike portrait,
                // completion keeps currentIndex on this card and schedules no scroll.
                ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.iconView, 0);
                OsCardAdapter.this.fadeIn(multiWindowCardViewHolder.iconView, 250);
                OsCardAdapter.this.fadeIn(multiWindowCardViewHolder.frameLayout, 250);
                OsCardAdapter.this.fadeIn(multiWindowCardViewHolder.countView, 250);
                
                if (multiWindowCardViewHolder.favoriteView != null) {
                    multiWindowCardViewHolder.favoriteView.setImageResource(R.drawable.img_favourite);
                }

                if (multiWindowCardViewHolder.shareView != null) {
                    multiWindowCardViewHolder.shareView.setImageBitmap(multiWindowCardViewHolder.getBitmap());
                }

                if (OsCardAdapter.this.progressThread != null) {
                    OsCardAdapter.this.progressThread.interrupt();
                }
                
                CardProgressView cardProgressView = osFragment.progressView;
                if (cardProgressView == null) {
                    return;
                }
                cardProgressView.setVideoCurDuration(0L);

                // 上报.
                ReportUtils.report("46|10001", 0, 3, "play_status", "1", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

                // The tag is the adapter position set by startGridVideo. Here it only moves the
                // progress marker and updates currentIndex.
                Object tag = cardPlayer2.getTag();
                if (tag instanceof Integer) {
                    int position = (Integer) tag;

                    osFragment.progressView.setNormalCurValueNoAnim(position);
                    currentIndex = position;
                }

                osFragment.progressView.setViewMode(1);
            }

            @Override
            public boolean onVideoError(IMediaPlayer mediaPlayer, int what, int extra) {
                LogUtils2.logError("OsAdapter", "onError what:" + what + ";extra:" + extra);
                // Same retry rule as the portrait listener: codes 10012 and 10001 restart the card
                // through the manager up to four times, and later failures show the tag layout.
                if (cardPlayer2 != null && ((what == 10012 || what == 10001) && errorCount <= 3)) {
                    CardPlayerManager.getInstance().startPlay(cardItem);
                    multiWindowCardViewHolder.cardPlayer.setKeepScreenOn(true);
                    errorCount++;

                } else {
                    ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.maskLayout, 8);
                    ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.tagLayout, 0);
                    
                    // 如果是播放错误，此时缓冲无需继续显示.
                    CardProgressView cardProgressView = osFragment.progressView;
                    if (cardProgressView != null) {
                        cardProgressView.stopAnimations();
                    }
                }
                // 上报播放错误.
                LiveCheckMessage msgError = LiveCheckMessage.of(TipsStrings.getText(21), "what:" + what + ",extra:" + extra);
                LiveCheckManager.getInstance().reportEvent("10036_8", "", "", -1, msgError);
                return true;
            }

            // Codes 3 and 702 fade the mask out over 250 ms and return true. Code 701 fades the
            // mask in and the tag layout out, unless the clip has completed, and returns false.
            // All other codes return false untouched.
            public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
                LogUtils2.logError("OsAdapter", "onInfo what: " + what);
                if (what == 3 || what == 702) {
                    DarkModeUtils.animateVisibility(multiWindowCardViewHolder.maskLayout, 8, 250);
                    return true;
                } else if (what == 701) {
                    if (!videoCompleted) {
                        DarkModeUtils.animateVisibility(multiWindowCardViewHolder.maskLayout, 0, 250);
                        DarkModeUtils.animateVisibility(multiWindowCardViewHolder.tagLayout, 8, 250);
                    }
                    return false;
                } else {
                    return false;
                }
            }

            @Override
            public void onPrepared(IMediaPlayer mediaPlayer) {
                // Same setup as the portrait onPrepared, except that the total duration always
                // comes from videoTime(), with no inner-clip variant for split windows.
                ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.tagLayout, 8);
                
                if (osFragment != null) {
                    CardProgressView cardProgressView = osFragment.progressView;
                    if (cardProgressView != null) {
                        cardProgressView.setVideoTotalDuration(cardItem.videoTime());
                        long currentPosition = SharedPrefUtils.getInstance().getCurrentPosition(cardItem.getId());
                        osFragment.progressView.setVideoCurDuration(currentPosition / 1000);

                        if (OsCardAdapter.this.progressThread != null) {
                            LogUtils2.logInfo("OsAdapter", "thread not null,interrupt");
                            OsCardAdapter.this.progressThread.interrupt();
                            OsCardAdapter.this.progressThread = null;
                        }
                        OsCardAdapter.this.progressThread = new CardProgressView.VideoProgressThread(cardPlayer2, cardProgressView);
                        OsCardAdapter.this.progressThread.start();
                    }
                }
            }
        });
    }

    /**
     * Animates alpha from its current value to 0 with the shared easing. Null views and views
     * already at 0 are skipped, and visibility is left unchanged, so callers that need GONE set it
     * themselves.
     */
    private void fadeOut(final View view, final int duration) {
        if (view != null && view.getAlpha() != 0.0f) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{view.getAlpha(), 0.0f});
            ofFloat.setDuration(duration);
            ofFloat.setInterpolator(EASE_IN_OUT_INTERPOLATOR);
            ofFloat.start();
        }
    }

    /**
     * Mirror of fadeOut toward alpha 1. A duration of 0 still runs an animator but lands on full
     * opacity at once, which is how the reset paths snap views back.
     */
    private void fadeIn(final View view, final int duration) {
        if (view != null && view.getAlpha() != 1.0f) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{view.getAlpha(), 1.0f});
            ofFloat.setDuration((long) duration);
            ofFloat.setInterpolator(EASE_IN_OUT_INTERPOLATOR);
            ofFloat.start();
        }
    }

    /**
     * Called on the main thread by IntentInfoTask once the jump target is known. It picks which of
     * the two buttons to show and what it says, then wires actionButton to stop any playback
     * before jumping.
     */
    private void bindPortraitActions(final CardItem cardItem, final TipsCardViewHolder tipsCardViewHolder, final IntentInfo intentInfo) {
        final OSFragment osFragment;
        if (this.fragmentRef == null || (osFragment = (OSFragment) this.fragmentRef.get()) == null) {
            return;
        }
        final Context context = osFragment.getContext();
        if (context == null) {
            return;
        }
        // Three outcomes: the target is available, giving the experience text; the target app is
        // missing, giving the install text; otherwise both buttons are hidden.
        boolean checkAvailableByType = ExperienceUtils.checkAvailableByType(context, intentInfo, intentInfo.getType());
        if (checkAvailableByType) {
            // ROM 13 and above show actionButton, older ones show experienceButton. Both receive
            // identical text, so whichever is visible reads the same.
            if (ViewUtils.isRom13OrAbove()) {
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.actionButton, 0);
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.experienceButton, 8);
            } else {
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.actionButton, 8);
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.experienceButton, 0);
            }
            // 获取按钮文案
            String experienceText = intentInfo.getExperienceText();
            // Blank custom text falls back to the experience_content string resource.
            if (TextUtils.isEmpty(experienceText)) {
                experienceText = context.getResources().getString(R.string.experience_content);
            }
            tipsCardViewHolder.experienceButton.setText(experienceText);
            tipsCardViewHolder.actionButton.setText(experienceText);
        } else if (ExperienceUtils.isAppMissing(context, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getRecallFlag(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()))) {
            if (ViewUtils.isRom13OrAbove()) {
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.actionButton, 0);
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.experienceButton, 8);
            } else {
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.actionButton, 8);
                ViewUtils.setVisibilitySafe(tipsCardViewHolder.experienceButton, 0);
            }
            // 获取按钮文案
            tipsCardViewHolder.experienceButton.setText(R.string.install);
            tipsCardViewHolder.actionButton.setText(context.getResources().getString(R.string.install));
        } else {
            ViewUtils.setVisibilitySafe(tipsCardViewHolder.actionButton, 8);
            ViewUtils.setVisibilitySafe(tipsCardViewHolder.experienceButton, 8);
        }
        // The availability result is stored on experienceButton even when both buttons end up
        // hidden.
        tipsCardViewHolder.experienceButton.setTag(checkAvailableByType);
        // 设置按钮灰色状态
        tipsCardViewHolder.actionButton.setEnabled(cardItem.jumpApp());
        // Only actionButton gets a click listener in this method; experienceButton is labelled and
        // tagged but not wired here.
        tipsCardViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 按钮点击时 停止接收视频progress相关的消息.
                CardProgressView cardProgressView = osFragment.progressView;
                if (cardProgressView != null) {
                    cardProgressView.stopVideoUpdates();
                    osFragment.progressView.setViewMode(1);
                }
                // If the shared player is running, playback is disabled and the progress thread
                // interrupted. This card's cover look and share image are restored and a
                // play_status 0 report is sent, all before the jump is attempted.
                if (CardPlayerManager.getInstance().getCardPlayer() != null && CardPlayerManager.getInstance().isPlaying()) {
                    tipsCardViewHolder.cardPlayer.setKeepScreenOn(false);
                    CardPlayerManager.getInstance().setPlayEnabled(false);
                    if (OsCardAdapter.this.progressThread != null) {
                        OsCardAdapter.this.progressThread.interrupt();
                    }
                    OsCardAdapter.this.fadeIn(tipsCardViewHolder.frameLayout, 0);
                    OsCardAdapter.this.fadeOut(tipsCardViewHolder.playView, 250);
                    OsCardAdapter.this.fadeIn(tipsCardViewHolder.descView, 0);

                    ReportUtils.report("46|10001", 0, 3, "play_status", "0", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

                    if (tipsCardViewHolder.favoriteView != null) {
                        tipsCardViewHolder.favoriteView.setImageResource(ViewUtils.isFoldableDevice() ? R.drawable.img_dark_favourite : R.drawable.img_favourite);
                    }
                    if (tipsCardViewHolder.shareView != null) {
                        tipsCardViewHolder.shareView.setImageBitmap(tipsCardViewHolder.getBitmap());
                    }
                }

                OsCardAdapter.this.handlePortraitJump(cardItem, tipsCardViewHolder, intentInfo);
            }
        });
    }

    /**
     * Decides between installing and launching. An unavailable target whose app is missing goes to
     * installOrOpenAppStore; everything else, including an unavailable target whose app is
     * present, is attempted with launchByType.
     */
    private void handlePortraitJump(CardItem cardItem, TipsCardViewHolder tipsCardViewHolder, IntentInfo intentInfo) {
        final Context context = tipsCardViewHolder.itemView.getContext();
        if (intentInfo == null) {
            return;
        }

        if (activityRef == null) { return; }
        final MainActivity tempMainActivity = (MainActivity) activityRef.get();
        if (tempMainActivity == null) { return; }

        // Availability is checked again at click time rather than reusing the bind-time result, so
        // a state change since binding changes what the tap does.
        if (!ExperienceUtils.checkAvailableByType(context, intentInfo, intentInfo.getType())) {
            if (ExperienceUtils.isAppMissing(tempMainActivity, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getRecallFlag(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()))) {
                // pkg_install_type reports the recall flag minus one; a flag of 2 reports 1.
                // Launch attempts report -1 instead.
                ExperienceUtils.installOrOpenAppStore(tempMainActivity, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getThirdParam(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()));
                // 上报.
                ReportUtils.report("46|29|2|122", 1, 5, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "jmp_pkg", cardItem.getJumpPackage(), "status", String.valueOf(1), "pkg_install_type", String.valueOf(cardItem.getRecallFlag() - 1));
                return;
            }
        }

        // On success the cover's bottom layout is shown at once with its duration text. On failure
        // a long toast appears. Both outcomes are reported, with status 1 or 0.
        if (ExperienceUtils.launchByType(tempMainActivity, intentInfo, intentInfo.getType())) {
            ViewUtils.setVisibilitySafe(tipsCardViewHolder.bottomLayout, 0);
            OsCardAdapter.this.fadeIn(tipsCardViewHolder.bottomLayout, 0);
            String videoTime = cardItem.getVideoTime();
            // The context comes from itemView and is cast to BaseActivity for the split-window
            // check.
            if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
                videoTime = cardItem.getInnerVideoTime();
            }
            tipsCardViewHolder.descView.setDurationText(videoTime);

            ReportUtils.report("46|29|2|122", 1, 5, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "jmp_pkg", cardItem.getJumpPackage(), "status", String.valueOf(1), "pkg_install_type", String.valueOf(-1));
        } else {
            Toast.makeText(context, R.string.jump_failed, Toast.LENGTH_LONG).show();
            // 上报.
            ReportUtils.report("46|29|2|122", 1, 5, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "jmp_pkg", cardItem.getJumpPackage(), "status", String.valueOf(0), "pkg_install_type", String.valueOf(-1));
        }
    }

    /**
     * Same decision and reports as handlePortraitJump. A successful launch re-shows the grid
     * card's cover icon and duration label instead of the bottom layout.
     */
    private void handleGridJump(CardItem cardItem, MultiWindowCardViewHolder multiWindowCardViewHolder, IntentInfo intentInfo) {
        final Context context = multiWindowCardViewHolder.itemView.getContext();
        if (intentInfo == null) {
            return;
        }

        if (activityRef == null) { return; }
        final MainActivity tempMainActivity = (MainActivity) activityRef.get();
        if (tempMainActivity == null) { return; }

        // As in the portrait path, only an unavailable target whose app is missing takes the
        // install route; other unavailable targets still fall through to launchByType.
        if (!ExperienceUtils.checkAvailableByType(context, intentInfo, intentInfo.getType())) {
            if (ExperienceUtils.isAppMissing(tempMainActivity, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getRecallFlag(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()))) {
                ExperienceUtils.installOrOpenAppStore(tempMainActivity, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getThirdParam(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()));
                // 上报.
                ReportUtils.report("46|29|2|122", 1, 5, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "jmp_pkg", cardItem.getJumpPackage(), "status", String.valueOf(1), "pkg_install_type", String.valueOf(cardItem.getRecallFlag() - 1));
                return;
            }
        }

        if (ExperienceUtils.launchByType(tempMainActivity, intentInfo, intentInfo.getType())) {
            ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.iconView, 0);
            OsCardAdapter.this.fadeIn(multiWindowCardViewHolder.iconView, 0);
            OsCardAdapter.this.fadeIn(multiWindowCardViewHolder.countView, 0);

            ReportUtils.report("46|29|2|122", 1, 5, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "jmp_pkg", cardItem.getJumpPackage(), "status", String.valueOf(1), "pkg_install_type", String.valueOf(-1));
        } else {
            Toast.makeText(context, R.string.jump_failed, Toast.LENGTH_LONG).show();
            // 上报.
            ReportUtils.report("46|29|2|122", 1, 5, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "jmp_pkg", cardItem.getJumpPackage(), "status", String.valueOf(0), "pkg_install_type", String.valueOf(-1));
        }
    }

    /**
     * Grid version of bindPortraitActions with a single actionButton. The button is shown with
     * experience or install text, or made INVISIBLE (4) so it keeps its layout space, where the
     * portrait path uses GONE.
     */
    private void bindGridActions(final CardItem cardItem, final MultiWindowCardViewHolder multiWindowCardViewHolder, final IntentInfo intentInfo) {
        final OSFragment osFragment;
        if (this.fragmentRef == null || (osFragment = (OSFragment) this.fragmentRef.get()) == null) {
            return;
        }
        final Context context = osFragment.getContext();
        if (context == null) {
            return;
        }
        if (ExperienceUtils.checkAvailableByType(context, intentInfo, intentInfo.getType())) {
            ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.actionButton, 0);
            String experienceText = intentInfo.getExperienceText();
            if (TextUtils.isEmpty(experienceText)) {
                experienceText = context.getResources().getString(R.string.experience_content);
            }
            multiWindowCardViewHolder.actionButton.setText(experienceText);
        } else if (ExperienceUtils.isAppMissing(context, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getRecallFlag(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()))) {
            ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.actionButton, 0);
            multiWindowCardViewHolder.actionButton.setText(context.getResources().getString(R.string.install));
        } else {
            ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.actionButton, 4);
        }
        multiWindowCardViewHolder.actionButton.setEnabled(cardItem.jumpApp());
        // Pauses the shared player if it is running, restores the play frame and favourite and
        // share images, and reports play_status 0, then hands over to handleGridJump.
        multiWindowCardViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 按钮点击时 停止接收视频progress相关的消息.
                CardProgressView cardProgressView = osFragment.progressView;
                if (cardProgressView != null) {
                    cardProgressView.stopVideoUpdates();
                    osFragment.progressView.setViewMode(1);
                }
                if (CardPlayerManager.getInstance().getCardPlayer() != null && CardPlayerManager.getInstance().isPlaying()) {
                    multiWindowCardViewHolder.cardPlayer.setKeepScreenOn(false);
                    CardPlayerManager.getInstance().setPlayEnabled(false);
                    if (OsCardAdapter.this.progressThread != null) {
                        OsCardAdapter.this.progressThread.interrupt();
                    }
                    
                    OsCardAdapter.this.fadeIn(multiWindowCardViewHolder.frameLayout, 0);
                    ReportUtils.report("46|10001", 0, 3, "play_status", "0", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

                    if (multiWindowCardViewHolder.favoriteView != null) {
                        multiWindowCardViewHolder.favoriteView.setImageResource(R.drawable.img_favourite);
                    }
                    if (multiWindowCardViewHolder.shareView != null) {
                        multiWindowCardViewHolder.shareView.setImageBitmap(multiWindowCardViewHolder.getBitmap());
                    }
                }

                OsCardAdapter.this.handleGridJump(cardItem, multiWindowCardViewHolder, intentInfo);
            }
        });
    }

    /**
     * Builds the jump target from the card's condition type. It runs inside IntentInfoTask on a
     * pool thread and is also called directly by canJump. Types 0 to 3 each choose a different
     * source; any other type, or a list of the wrong size, returns null, which leaves the buttons
     * unbound.
     */
    private IntentInfo generateIntentInfo(final Context context, final CardItem cardItem) {
        IntentInfo intentInfo = null;
        if (cardItem == null) {
            LogUtils2.logError("OsAdapter", "generateIntentInfo: item is null...");
            return null;
        }
        int conditionType = cardItem.getConditionType();
        // Type 0 copies the card's own jump fields. In every branch setAvailable comes from
        // cardItem.jumpApp() and the jump type is stored as its string form.
        if (conditionType == 0) { // 无条件跳转
            intentInfo = new IntentInfo();
            intentInfo.setAvailable(cardItem.jumpApp());
            intentInfo.setPackageName(cardItem.getJumpPackage());
            intentInfo.setComponentName(cardItem.getJumpPage());
            intentInfo.setAction(cardItem.getIntentAction());
            intentInfo.setCategory(cardItem.getIntentCategory());
            intentInfo.setIntentUri(cardItem.getIntentExtra());
            intentInfo.setType(String.valueOf(cardItem.getJumpType()));
            intentInfo.setPermission(cardItem.getJumpPermission());
            intentInfo.setExperienceText(cardItem.getCustomCase());
        } else if (conditionType == 1) { // 系统条件判断
            // Type 1 reads one system setting and compares its string form with conditionValue. A
            // match uses the card's own jump fields; a mismatch uses getNoConditionIntentInfo().
            ConditionInfo conditionInfo = cardItem.getConditionInfo();

            String conditionValue = conditionInfo.getConditionValue();
            String valueOf = "";
            try {
                // A read failure is only logged, and the comparison below then runs on the initial
                // value of valueOf.
                Object setting = SettingHelper.getSetting(context, conditionInfo.getDatabaseType(), conditionInfo.getValueType(), conditionInfo.getKey(), conditionInfo.getDefaultValue());
                valueOf = String.valueOf(setting);
            } catch (Exception e) {
                LogUtils2.logError("OsAdapter", "e = " + e);
            }
            if (TextUtils.equals(conditionValue, valueOf)) {
                intentInfo = new IntentInfo();
                intentInfo.setAvailable(cardItem.jumpApp());
                intentInfo.setPackageName(cardItem.getJumpPackage());
                intentInfo.setComponentName(cardItem.getJumpPage());
                intentInfo.setAction(cardItem.getIntentAction());
                intentInfo.setCategory(cardItem.getIntentCategory());
                intentInfo.setIntentUri(cardItem.getIntentExtra());
                intentInfo.setType(String.valueOf(cardItem.getJumpType()));
                intentInfo.setPermission(cardItem.getJumpPermission());
                intentInfo.setExperienceText(cardItem.getCustomCase());
            } else {
                intentInfo = new IntentInfo();
                intentInfo.setAvailable(cardItem.jumpApp());
                intentInfo.setPackageName(cardItem.getNoConditionIntentInfo().getPackageName());
                intentInfo.setComponentName(cardItem.getNoConditionIntentInfo().getComponentName());
                intentInfo.setAction(cardItem.getNoConditionIntentInfo().getAction());
                intentInfo.setCategory(cardItem.getNoConditionIntentInfo().getCategory());
                intentInfo.setIntentUri(cardItem.getNoConditionIntentInfo().getIntentUri());
                intentInfo.setType(String.valueOf(cardItem.getNoConditionIntentInfo().getType()));
                intentInfo.setPermission(cardItem.getNoConditionIntentInfo().getPermission());
                intentInfo.setExperienceText(cardItem.getNoConditionIntentInfo().getExperienceText());
            }
        } else if (conditionType == 2) {
            // Type 2 needs exactly two entries: entry 0 when DeviceStateHelper reports available,
            // entry 1 otherwise.
            if (cardItem.getIntentInfoList() != null && cardItem.getIntentInfoList().size() == 2) {
                if (DeviceStateHelper.getInstance().isAvailable()) {
                    intentInfo = new IntentInfo();
                    intentInfo.setAvailable(cardItem.jumpApp());
                    intentInfo.setPackageName(cardItem.getIntentInfoList().get(0).getPackageName());
                    intentInfo.setComponentName(cardItem.getIntentInfoList().get(0).getComponentName());
                    intentInfo.setAction(cardItem.getIntentInfoList().get(0).getAction());
                    intentInfo.setCategory(cardItem.getIntentInfoList().get(0).getCategory());
                    intentInfo.setIntentUri(cardItem.getIntentInfoList().get(0).getIntentUri());
                    intentInfo.setType(String.valueOf(cardItem.getIntentInfoList().get(0).getType()));
                    intentInfo.setPermission(cardItem.getIntentInfoList().get(0).getPermission());
                    intentInfo.setExperienceText(cardItem.getIntentInfoList().get(0).getExperienceText());
                } else {
                    intentInfo = new IntentInfo();
                    intentInfo.setAvailable(cardItem.jumpApp());
                    intentInfo.setPackageName(cardItem.getIntentInfoList().get(1).getPackageName());
                    intentInfo.setComponentName(cardItem.getIntentInfoList().get(1).getComponentName());
                    intentInfo.setAction(cardItem.getIntentInfoList().get(1).getAction());
                    intentInfo.setCategory(cardItem.getIntentInfoList().get(1).getCategory());
                    intentInfo.setIntentUri(cardItem.getIntentInfoList().get(1).getIntentUri());
                    intentInfo.setType(String.valueOf(cardItem.getIntentInfoList().get(1).getType()));
                    intentInfo.setPermission(cardItem.getIntentInfoList().get(1).getPermission());
                    intentInfo.setExperienceText(cardItem.getIntentInfoList().get(1).getExperienceText());
                }
            }
        } else if (conditionType == 3) {
            // Type 3 initialises the cloud sync SDK on the calling thread, then reads the backup
            // and sync switches.
            CloudSyncHelper.getInstance().initSdk();

            boolean backupOpen = CloudSyncHelper.getInstance().isBackupOpen();
            boolean syncOpen = CloudSyncHelper.getInstance().isSyncOpen();
            // Exactly four entries, indexed by (sync ? 2 : 0) + (backup ? 1 : 0): both off gives
            // 0, backup only gives 1, sync only gives 2, and both on gives 3.
            if (cardItem.getIntentInfoList() != null && cardItem.getIntentInfoList().size() == 4) {
                if (!syncOpen) {
                    if (!backupOpen) {
                        intentInfo = new IntentInfo();
                        intentInfo.setAvailable(cardItem.jumpApp());
                        intentInfo.setPackageName(cardItem.getIntentInfoList().get(0).getPackageName());
                        intentInfo.setComponentName(cardItem.getIntentInfoList().get(0).getComponentName());
                        intentInfo.setAction(cardItem.getIntentInfoList().get(0).getAction());
                        intentInfo.setCategory(cardItem.getIntentInfoList().get(0).getCategory());
                        intentInfo.setIntentUri(cardItem.getIntentInfoList().get(0).getIntentUri());
                        intentInfo.setType(String.valueOf(cardItem.getIntentInfoList().get(0).getType()));
                        intentInfo.setPermission(cardItem.getIntentInfoList().get(0).getPermission());
                        intentInfo.setExperienceText(cardItem.getIntentInfoList().get(0).getExperienceText());
                    } else {
                        intentInfo = new IntentInfo();
                        intentInfo.setAvailable(cardItem.jumpApp());
                        intentInfo.setPackageName(cardItem.getIntentInfoList().get(1).getPackageName());
                        intentInfo.setComponentName(cardItem.getIntentInfoList().get(1).getComponentName());
                        intentInfo.setAction(cardItem.getIntentInfoList().get(1).getAction());
                        intentInfo.setCategory(cardItem.getIntentInfoList().get(1).getCategory());
                        intentInfo.setIntentUri(cardItem.getIntentInfoList().get(1).getIntentUri());
                        intentInfo.setType(String.valueOf(cardItem.getIntentInfoList().get(1).getType()));
                        intentInfo.setPermission(cardItem.getIntentInfoList().get(1).getPermission());
                        intentInfo.setExperienceText(cardItem.getIntentInfoList().get(1).getExperienceText());
                    }
                } else if (!backupOpen) {
                    intentInfo = new IntentInfo();
                    intentInfo.setAvailable(cardItem.jumpApp());
                    intentInfo.setPackageName(cardItem.getIntentInfoList().get(2).getPackageName());
                    intentInfo.setComponentName(cardItem.getIntentInfoList().get(2).getComponentName());
                    intentInfo.setAction(cardItem.getIntentInfoList().get(2).getAction());
                    intentInfo.setCategory(cardItem.getIntentInfoList().get(2).getCategory());
                    intentInfo.setIntentUri(cardItem.getIntentInfoList().get(2).getIntentUri());
                    intentInfo.setType(String.valueOf(cardItem.getIntentInfoList().get(2).getType()));
                    intentInfo.setPermission(cardItem.getIntentInfoList().get(2).getPermission());
                    intentInfo.setExperienceText(cardItem.getIntentInfoList().get(2).getExperienceText());
                } else {
                    intentInfo = new IntentInfo();
                    intentInfo.setAvailable(cardItem.jumpApp());
                    intentInfo.setPackageName(cardItem.getIntentInfoList().get(3).getPackageName());
                    intentInfo.setComponentName(cardItem.getIntentInfoList().get(3).getComponentName());
                    intentInfo.setAction(cardItem.getIntentInfoList().get(3).getAction());
                    intentInfo.setCategory(cardItem.getIntentInfoList().get(3).getCategory());
                    intentInfo.setIntentUri(cardItem.getIntentInfoList().get(3).getIntentUri());
                    intentInfo.setType(String.valueOf(cardItem.getIntentInfoList().get(3).getType()));
                    intentInfo.setPermission(cardItem.getIntentInfoList().get(3).getPermission());
                    intentInfo.setExperienceText(cardItem.getIntentInfoList().get(3).getExperienceText());
                }
            }
        }
        // Null here means no branch matched; IntentInfoTask then skips binding, and canJump
        // returns false.
        return intentInfo;
    }

    /**
     * Inserts _blur before the last dot, so .../cover.jpg becomes .../cover_blur.jpg. A URL with
     * no dot makes substring(0, -1) throw; the exception is logged and, as for empty input, an
     * empty string is returned.
     */
    private String buildBlurUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String urlWithoutExt = url.substring(0, url.lastIndexOf("."));
            String extension = url.substring(url.lastIndexOf("."));
            StringBuilder builder = new StringBuilder(urlWithoutExt);
            builder.append("_blur").append(extension);
            return builder.toString();
        } catch (Exception e) {
            LogUtils2.logException("OsAdapter", e);
            return "";
        }
    }

    private void loadIntentInfo(CardItem cardItem, RecyclerView.ViewHolder viewHolder) {
        IntentInfoTask intentInfoTask = new IntentInfoTask(this, viewHolder, cardItem);
        // Runs on the shared thread pool, so several cards resolve in parallel and may finish in
        // any order. Each task applies its result to the holder with the card it captured at
        // start.
        intentInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        List list = this.intentTasks;
        // After adding the new task, the list is pruned of tasks already FINISHED, so it only
        // holds tasks still pending or running.
        if (list != null) {
            list.add(intentInfoTask);
            Iterator it = this.intentTasks.iterator();
            while (it.hasNext()) {
                IntentInfoTask intentInfoTask2 = (IntentInfoTask) it.next();
                if (intentInfoTask2 != null && intentInfoTask2.getStatus() == AsyncTask.Status.FINISHED) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Sends a hover-enter accessibility event (128) from the whole card. checkAndPlayItem uses it
     * to bring the screen reader to the autoplayed card.
     */
    private static void sendFocusEvent(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.sendAccessibilityEvent(128);
    }
    
    /**
     * Final autoplay gate, run from the handler. Playback starts only when isSaveContinue is on,
     * the fragment is resumed and user-visible, and at least one of these holds: the NetUtils
     * test-network flag, the play setting together with a live network, or an already downloaded
     * video. position is the adapter position; the play methods receive position - 1.
     */
    private void checkAndPlayItem(final CardItem cardItem, final OSFragment osFragment, final RecyclerView.ViewHolder viewHolder, final int position, String from) {
        boolean isNetworkAvailable = NetUtils.getInstance().isNetworkAvailable();
        boolean isTestUnicomNet = NetUtils.getInstance().isCmccWifiTest();
        boolean isPlaySet = SharedPrefUtils.getInstance().isPlaySet();
        boolean isSaveContinue = SharedPrefUtils.getInstance().isSaveContinue();
        String videoUri = cardItem.getVideoUri();
        if (ViewUtils.isFullScreenSplitWindow((BaseActivity) osFragment.getActivity())) {
            videoUri = cardItem.getInnerVideoUri();
        }
        boolean isPreLoaded = VideoDownloader.getInstance().isDownloaded(videoUri);
        boolean isFragmentVisible = !osFragment.isPaused && osFragment.getUserVisibleHint();
        if (isSaveContinue && (isTestUnicomNet || isPlaySet && isNetworkAvailable || isPreLoaded) && isFragmentVisible) {
            if (AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
                // With accessibility on, focus moves to the card after 5 s, or after 100 ms when
                // the shared player was manually paused.
                long focusDelayMs = 5000;
                if (CardPlayerManager.getInstance().getCardPlayer() != null && CardPlayerManager.getInstance().getCardPlayer().isManualPaused()) {
                    focusDelayMs = 100;
                }
                viewHolder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OsCardAdapter.sendFocusEvent(viewHolder);
                    }
                }, focusDelayMs);
            }
            if (viewHolder instanceof TipsCardViewHolder) {
                TipsCardViewHolder tempViewHolder = (TipsCardViewHolder) viewHolder;
                // A holder that is already playing or manually paused is left alone, so autoplay
                // does not override a user pause. forward is false here, unlike the tap-initiated
                // calls.
                if (!tempViewHolder.cardPlayer.isPlaying() && !tempViewHolder.cardPlayer.isManualPaused()) {
                    playPortraitVideo(osFragment.getContext(), osFragment, cardItem, tempViewHolder, position - 1, false);
                }
            } else if (viewHolder instanceof MultiWindowCardViewHolder) {
                MultiWindowCardViewHolder tempViewHolder = (MultiWindowCardViewHolder) viewHolder;
                if (!tempViewHolder.cardPlayer.isPlaying() && !tempViewHolder.cardPlayer.isManualPaused()) {
                    playGridVideo(osFragment.getContext(), osFragment, cardItem, tempViewHolder, position - 1, false);
                }
            }
        }
        // Logs every input of the gate so a skipped autoplay can be traced to the flag that
        // blocked it.
        LogUtils2.logVerbose("OsAdapter", "runnable from:" + from + "  netAvailable:" + isNetworkAvailable + "  wifiConnect:" + isTestUnicomNet + " switchOn:" + isPlaySet + " savaContinue:" + isSaveContinue + " preLoaded:" + isPreLoaded + "  visible:" + isFragmentVisible);
    }

    /**
     * Thin wrapper run by the delayed runnable in preparePlayVideoDelayed.
     */
    private void preparePlayVideoTask(int position, String from) {
        preparePlayVideo(position, from);
    }

    /**
     * Wrapper called from the 5 s runnable that setCardData posts.
     */
    private void preLoadCards(final List list) {
        tryToPreLoad(list);
    }

    /**
     * Computes one height shared by the portrait card, its thumbnail and the blurred arrow view,
     * and applies it with start and end margins from getStartMargin. isFoldable is the
     * foldable-small-window flag passed by updatePortraitStyle.
     */
    private void updatePortraitLayout(final OSFragment osFragment, final Context context, boolean isFoldable, RecyclerView.LayoutParams p2, RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2, TipsCardViewHolder tipsCardViewHolder) {
        int indent = osFragment.recyclerView.getGridIndent();
        int startMargin = getStartMargin(context);
        LogUtils2.logInfo("OsAdapter", "gridIndent = " + indent + ", startMargin = " + startMargin);
        // Starting height: screen height minus the toolbar, the bottom navigation and 3 dp. The
        // branches below replace it, except the foldable branch when activityRef is null.
        int height = ((TipsApplication.screenHeight - context.getResources().getDimensionPixelSize(R.dimen.vivo_toolbar_item_height)) - context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height)) - ViewUtils.dpToPxByContext(context, 3.0f);
        // Outside foldable small windows, maxHeight also subtracts the status bar and caps two of
        // the three cases below.
        if (!isFoldable) {
            int maxHeight = ((TipsApplication.screenHeight - context.getResources().getDimensionPixelSize(R.dimen.vivo_toolbar_item_height)) - context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height)) - StatusBarUtils.getStatusBarHeight(context);
            // Narrow window (width below the short side): phone aspect 460:279 from the usable
            // width. For example, 1080 px wide with indent + margin = 48 gives (1080 - 96) * 460 /
            // 279 = 1622, then capped by maxHeight.
            if (TipsApplication.screenWidth < TipsApplication.screenShortSide) {
                height = Math.min(maxHeight, (context.getResources().getDisplayMetrics().widthPixels - (indent + startMargin) * 2) * 460 / 279);
            } else if (TipsApplication.screenHeight < (TipsApplication.screenShortSide * 2) / 3) {
                height = (TipsApplication.screenWidth - (indent + startMargin) * 2) * 430 / 590;
            } else {
                height = Math.min(maxHeight, (TipsApplication.screenWidth - (indent + startMargin) * 2) * 430 / 590);
            }
        } else {
            int maxHeight;
            // Foldable small window: a window shorter than two fifths of the long side bases
            // maxHeight on half the long side plus 3 dp; otherwise on the content height plus 14.5
            // dp.
            if (TipsApplication.screenHeight < (TipsApplication.screenLongSide * 2) / 5) {
                maxHeight = (((TipsApplication.screenLongSide / 2) - context.getResources().getDimensionPixelSize(R.dimen.vivo_toolbar_item_height)) - context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height)) - StatusBarUtils.getStatusBarHeight(context) + ViewUtils.dpToPxByContext(context, 3.0f);
            } else {
                int screenContentHeight = ((TipsApplication.screenHeight - context.getResources().getDimensionPixelSize(R.dimen.vivo_toolbar_item_height)) - context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height)) - StatusBarUtils.getStatusBarHeight(context);
                maxHeight = ViewUtils.dpToPxByContext(context, 14.5f) + screenContentHeight;
            }
            if (activityRef != null) {
                final BaseActivity baseActivity = (BaseActivity) activityRef.get();
                int width;
                // width holds a height candidate derived from the display width: 424:576 in the
                // half and two-thirds split states, 460:279 otherwise.
                if (baseActivity != null && (baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND || baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS || baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND)) {
                    width = ((context.getResources().getDisplayMetrics().widthPixels - (context.getResources().getDimensionPixelSize(R.dimen.margin_start) * 2)) * 424) / 576;
                } else {
                    width = ((context.getResources().getDisplayMetrics().widthPixels - (context.getResources().getDimensionPixelSize(R.dimen.margin_start) * 2)) * 460) / 279;
                }
                final boolean isPictureMode = baseActivity != null && baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE;
                // Split states other than full-screen portrait and picture mode take maxHeight
                // outright. Full-screen portrait, picture mode and a missing activity take the
                // smaller of maxHeight (less the status bar in picture mode) and the width-based
                // candidate.
                if (baseActivity != null && baseActivity.getWindowState() != MultiWindowHelper.ActivityWindowState.PORTRAIT_FULL_SCREEN && baseActivity.getWindowState() != MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
                    height = maxHeight;
                } else {
                    height = Math.min(isPictureMode ? maxHeight - StatusBarUtils.getStatusBarHeight(context) : maxHeight, width);
                }
            }
        }
        // The cached LayoutParams objects are edited and then set back, so each view requests a
        // new layout with the shared height.
        p2.setMarginStart(startMargin);
        p2.setMarginEnd(startMargin);
        p2.height = height;
        layoutParams.height = height;
        layoutParams2.height = height;
        tipsCardViewHolder.cardView.setLayoutParams(p2);
        tipsCardViewHolder.thumbView.setLayoutParams(layoutParams);
        tipsCardViewHolder.arrowView.setLayoutParams(layoutParams2);
    }

    /**
     * position is the adapter position of the card that finished, so the next card is at position + 1. With
     * accessibility on the list never scrolls by itself.
     */
    private void moveToNext(final int position) {
        // For example, a card at adapter position 3 finishing scrolls to 4. When the last card
        // (position == size) finishes, nextPosition is size + 1 and the bound check stops the
        // scroll.
        int nextPosition = position + 1;
        if (this.fragmentRef == null) {
            LogUtils2.logVerbose("OsAdapter", "moveToNext condition 1");
            return;
        }
        OSFragment osFragment = (OSFragment) this.fragmentRef.get();
        if (osFragment == null) {
            LogUtils2.logVerbose("OsAdapter", "moveToNext condition 2");
            return;
        }
        RecyclerView recyclerView = osFragment.recyclerView;
        if (recyclerView == null) {
            LogUtils2.logVerbose("OsAdapter", "moveToNext condition 3");
            return;
        }
        // nextPosition may equal cardList.size() because adapter positions run one past the card index.
        if (nextPosition > 0 && nextPosition <= this.cardList.size() && !AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
            recyclerView.smoothScrollToPosition(nextPosition);
        }
        LogUtils2.logVerbose("OsAdapter", "moveToNext position:" + nextPosition + "  size:" + this.cardList.size());
    }

    /**
     * Binds a tablet grid card. position is the adapter position, and position - 1 indexes cardList.
     */
    private void bindGridHolder(RecyclerView.ViewHolder viewHolder, int position, Context context, OSFragment osFragment) {
        // cardList.get throws for a position outside 1..size, and a null entry skips binding
        // altogether.
        int cardIndex = position - 1;
        final CardItem cardItem = (CardItem) this.cardList.get(cardIndex);
        if (cardItem == null) {
            return;
        }
        final MultiWindowCardViewHolder multiWindowCardViewHolder = (MultiWindowCardViewHolder) viewHolder;
        RecyclerView.LayoutParams p2 = (RecyclerView.LayoutParams) multiWindowCardViewHolder.headerLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multiWindowCardViewHolder.cardView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = multiWindowCardViewHolder.contentLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) multiWindowCardViewHolder.actionButton.getLayoutParams();
        // Horizontal list: fixed sizes from the width_265, height_146 and height_224 dimens, 18 dp
        // corners and a 214 by 103 dp action button, whatever the window state.
        if (isHorizontalScroll()) {
            p2.width = multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265);
            p2.height = multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.height_146);
            layoutParams.setMarginStart(ViewUtils.dpToPxByContext(TipsApplication.getInstance().getApplicationContext(), 4.6f));
            layoutParams.setMarginEnd(ViewUtils.dpToPxByContext(TipsApplication.getInstance().getApplicationContext(), 14.0f));
            multiWindowCardViewHolder.headerLayout.setLayoutParams(p2);
            
            layoutParams2.width = multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265);
            layoutParams2.height = multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.height_224);
            multiWindowCardViewHolder.contentLayout.setLayoutParams(layoutParams2);
            
            multiWindowCardViewHolder.cardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 18.0f));
            multiWindowCardViewHolder.smallCardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 18.0f));
            layoutParams3.width = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 214.0f);
            layoutParams3.height = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 103.0f);
        } else {
            // Vertical list: the side margin and corner radius depend on the tablet window state.
            // One third gives 14.5 and 12 dp, one half 29 and 15 dp, picture mode 18 and 12 dp,
            // anything else 30 and 20 dp.
            int dpToPxByContext = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 30.0f);
            if (this.activityRef != null) {
                BaseActivity baseActivity = (BaseActivity) this.activityRef.get();
                if (this.isTablet && baseActivity != null && baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
                    dpToPxByContext = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 14.5f);
                    layoutParams.setMarginStart(dpToPxByContext);
                    layoutParams.setMarginEnd(dpToPxByContext);
                    multiWindowCardViewHolder.cardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 12.0f));
                    multiWindowCardViewHolder.smallCardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 12.0f));
                } else if (this.isTablet && baseActivity != null && baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND) {
                    dpToPxByContext = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 29.0f);
                    layoutParams.setMarginStart(dpToPxByContext);
                    layoutParams.setMarginEnd(dpToPxByContext);
                    multiWindowCardViewHolder.cardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 15.0f));
                    multiWindowCardViewHolder.smallCardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 15.0f));
                } else if (this.isTablet && baseActivity != null && baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
                    dpToPxByContext = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 18.0f);
                    layoutParams.setMarginStart(dpToPxByContext);
                    layoutParams.setMarginEnd(dpToPxByContext);
                    multiWindowCardViewHolder.cardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 12.0f));
                    multiWindowCardViewHolder.smallCardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 12.0f));
                } else {
                    dpToPxByContext = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 30.0f);
                    layoutParams.setMarginStart(dpToPxByContext);
                    layoutParams.setMarginEnd(dpToPxByContext);
                    multiWindowCardViewHolder.cardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 20.0f));
                    multiWindowCardViewHolder.smallCardView.setRadius((float) ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 20.0f));
                }
            }
            // The header spans the display width minus its own margins. innerWidth removes the
            // card margins, and the header and content heights keep the height_146:width_265 and
            // height_224:width_265 proportions of it. An inner width of twice width_265 gives
            // twice height_146.
            int headerWidth = context.getResources().getDisplayMetrics().widthPixels - p2.getMarginEnd() - p2.getMarginStart();
            p2.width = headerWidth;
            int innerWidth = headerWidth - (dpToPxByContext * 2);
            p2.height = multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.height_146) * innerWidth / multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265);
            multiWindowCardViewHolder.headerLayout.setLayoutParams(p2);
            
            layoutParams2.width = headerWidth;
            layoutParams2.height = (innerWidth * multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.height_224)) / multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265);
            multiWindowCardViewHolder.contentLayout.setLayoutParams(layoutParams2);
            
            if (this.activityRef != null) {
                BaseActivity baseActivity2 = (BaseActivity) this.activityRef.get();
                // In the compact window states the button is full size once the header is wider
                // than width_265; otherwise it shrinks by headerWidth / width_265, guarded against
                // a zero divisor. Other states keep the size the button already had.
                if (baseActivity2 != null && (baseActivity2.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD || baseActivity2.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND || baseActivity2.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE)) {
                    if (headerWidth > multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265)) {
                        layoutParams3.width = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 214.0f);
                        layoutParams3.height = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 103.0f);
                    } else if (multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265) != 0) {
                        layoutParams3.width = (ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 214.0f) * headerWidth) / multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265);
                        layoutParams3.height = (ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 103.0f) * headerWidth) / multiWindowCardViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.width_265);
                    }
                }
            } else {
                layoutParams3.width = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 214.0f);
                layoutParams3.height = ViewUtils.dpToPxByContext(multiWindowCardViewHolder.itemView.getContext(), 103.0f);
            }
        }
        multiWindowCardViewHolder.cardView.setLayoutParams(layoutParams);
        multiWindowCardViewHolder.actionButton.setLayoutParams(layoutParams3);
        // A recycled holder may arrive with its icon still faded from playback, so the icon is
        // snapped back to full opacity.
        if (multiWindowCardViewHolder.iconView != null && multiWindowCardViewHolder.iconView.getAlpha() < 1.0f) {
            fadeIn(multiWindowCardViewHolder.iconView, 0);
        }
        int c = ContextCompat.getColor(context, R.color.color_0f000000);
        multiWindowCardViewHolder.descView.setDurationTextColor(c);
        multiWindowCardViewHolder.descView.setDurationBgColor(ContextCompat.getColor(context, R.color.duration_bg_color));
        multiWindowCardViewHolder.titleView.setText(cardItem.getName());
        ViewUtils.setTextFontStyle(multiWindowCardViewHolder.titleView, 75);
        multiWindowCardViewHolder.descView.setText(cardItem.getContent());
        // The duration label always shows the outer clip's text here, with no split-window
        // variant.
        multiWindowCardViewHolder.countView.setText(cardItem.getVideoTime());
        // The duration label is shown only for cards with a video URI; bindGridClicks applies the
        // same rule to the play frame.
        ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.countView, !TextUtils.isEmpty(cardItem.getVideoUri()) ? 0 : 8);
        ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.iconView, 0);
        
        String coverPicUri = cardItem.getCoverPicUri();
        // Full-screen split windows load the inner cover image instead.
        if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
            coverPicUri = cardItem.getInnerCoverPicUri();
        }

        // Loader 1 fetches the cover into iconView. A Bitmap result is posted to iconView's queue
        // and then cropped on the thread pool into the share image, with the task tracked through
        // addCropTask.
        ImageLoaderHelper.createLoader(TipsApplication.getInstance()).switchLoader(1).load(coverPicUri).setPlaceholderRes(R.drawable.img_background_default).setErrorRes(R.drawable.img_background_error).setListener(new EmptyLoadListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof Bitmap) {
                    View view = multiWindowCardViewHolder.iconView;
                    if (view != null) {
                        view.post(new Runnable() {
                            public void run() {
                                CropBitmapTask cropBitmapTask = new CropBitmapTask(OsCardAdapter.this.activityRef, (Bitmap) obj, multiWindowCardViewHolder);
                                AsyncTask unused = cropBitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                OsCardAdapter.this.addCropTask(cropBitmapTask);
                            }
                        });
                    }
                }
            }
        }).into(multiWindowCardViewHolder.iconView);
        
        // cardIndex (position - 1) is what the click handlers pass on as position, and
        // focusPosition is compared against it.
        bindGridClicks(context, osFragment, cardItem, multiWindowCardViewHolder, cardIndex);
        ViewUtils.setVisibilitySafe(multiWindowCardViewHolder.markView, !cardItem.canShare() ? 8 : 0);
        multiWindowCardViewHolder.markView.setClickable(true);
        multiWindowCardViewHolder.markView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (OsCardAdapter.this.shareListener != null) {
                    OsCardAdapter.this.shareListener.onShare(cardItem);
                }
            }
        });
        // Resolving the jump target comes last, and nothing earlier in this bind sets
        // actionButton's text, so the button shows its previous state until IntentInfoTask
        // finishes.
        loadIntentInfo(cardItem, multiWindowCardViewHolder);
    }

    /**
     * Binds a portrait phone card. position is the adapter position, and position - 1 indexes cardList.
     */
    private void bindPortraitHolder(RecyclerView.ViewHolder viewHolder, int position, final Context context, OSFragment osFragment) {
        // Portrait binding order: style and size, texts, cover and optional blurred cover, click
        // handlers, share mark, then the background jump-target lookup and the error message text.
        int cardIndex = position - 1;
        final CardItem cardItem = (CardItem) this.cardList.get(cardIndex);
        if (cardItem == null) {
            return;
        }
        final TipsCardViewHolder tipsCardViewHolder = (TipsCardViewHolder) viewHolder;
        // A bottom layout left faded by playback on a recycled holder is restored instantly.
        if (tipsCardViewHolder.bottomLayout != null && tipsCardViewHolder.bottomLayout.getAlpha() < 1.0f) {
            fadeIn(tipsCardViewHolder.bottomLayout, 0);
        }
        // Styles and widths are applied first. The card height arrives later, from the layout
        // runnable that updatePortraitStyle posts to the list.
        updatePortraitStyle(tipsCardViewHolder, cardItem, context);
        tipsCardViewHolder.titleView.setText(cardItem.getName());
        ViewUtils.setTextFontStyle(tipsCardViewHolder.titleView, 800);
        tipsCardViewHolder.descView.setText(cardItem.getContent());

        // Full-screen split windows show the inner clip's duration, matching the inner URI chosen
        // for playback.
        String videoTime = cardItem.getVideoTime();
        if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
            videoTime = cardItem.getInnerVideoTime();
        }
        tipsCardViewHolder.descView.setDurationText(videoTime);

        if (!TextUtils.isEmpty(cardItem.getContent())) {
            tipsCardViewHolder.descView.setContentDescription(cardItem.getContent());
        }
        ViewUtils.setVisibilitySafe(tipsCardViewHolder.bottomLayout, 0);
        
        String coverPicUri = cardItem.getCoverPicUri();
        if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
            coverPicUri = cardItem.getInnerCoverPicUri();
        }
        // 竖屏封面，区分加载占位图和加载失败占位图
        ImageLoaderHelper.createLoader(TipsApplication.getInstance()).switchLoader(0).load(coverPicUri).setPlaceholderRes(R.drawable.img_background_default).setErrorRes(R.drawable.img_background_error).setListener(new EmptyLoadListener() {
            // The LayoutParams are captured when the listener is built, so both callbacks edit and
            // reapply the object the thumbnail had at bind time.
            ViewGroup.LayoutParams thumbLayoutParams;
            {
                this.thumbLayoutParams = tipsCardViewHolder.thumbView.getLayoutParams();
            }

            @Override
            public void onError(Throwable th) {
                // On error the thumbnail takes MATCH_PARENT (-1) width so the error drawable fills
                // the card.
                ViewGroup.LayoutParams layoutParams = this.thumbLayoutParams;
                layoutParams.width = -1;
                tipsCardViewHolder.thumbView.setLayoutParams(layoutParams);
            }

            @Override
            public void onSuccess(Object obj) {
                // A Bitmap result is posted to the thumbnail's queue before cropping.
                // CropBitmapTask then reads the thumbnail's width and height as its target size.
                if (obj instanceof Bitmap) {
                    View view = tipsCardViewHolder.thumbView;
                    if (view != null) {
                        view.post(new Runnable() {
                            public void run() {
                                if (OsCardAdapter.this.activityRef != null) {
                                    CropBitmapTask cropBitmapTask = new CropBitmapTask(OsCardAdapter.this.activityRef, (Bitmap) obj, tipsCardViewHolder);
                                    AsyncTask unused = cropBitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                    OsCardAdapter.this.addCropTask(cropBitmapTask);
                                }
                            }
                        });
                    }
                }
                // In landscape split the thumbnail wraps its content (-2) with adjustViewBounds,
                // so the image keeps its aspect ratio.
                if (ViewUtils.isLandscapeSplitWindow((BaseActivity) context)) {
                    this.thumbLayoutParams.width = -2;
                    tipsCardViewHolder.thumbView.setAdjustViewBounds(true);
                }
                tipsCardViewHolder.thumbView.setLayoutParams(this.thumbLayoutParams);
            }
        }).into(tipsCardViewHolder.thumbView);

        // 横屏分屏时加载虚化封面
        if (activityRef != null) {
            // Landscape split windows also load the _blur variant of the cover into arrowView, the
            // view that updatePortraitLayout sizes to the card height. An empty blur URL from
            // buildBlurUrl falls back to the loader's placeholder or error drawable.
            boolean mIsDoubleWindow = ViewUtils.isLandscapeSplitWindow((BaseActivity) activityRef.get());
            if (mIsDoubleWindow) {
                final String blurCoverPicUri = buildBlurUrl(coverPicUri);
                LogUtils2.logControlled("OsAdapter", "blurCoverPicUri：" + blurCoverPicUri);
                ImageLoaderHelper.createLoader(TipsApplication.getInstance()).switchLoader(1).load(blurCoverPicUri).setPlaceholderRes(R.drawable.img_background_default).setErrorRes(R.drawable.img_background_error).into(tipsCardViewHolder.arrowView);
            }
        }
        
        // cardIndex (position - 1) is passed as position to every click handler and to
        // playPortraitVideo.
        bindPortraitClicks(context, osFragment, cardItem, tipsCardViewHolder, cardIndex);
        if (cardItem.canShare()) {
            ViewUtils.setVisibilitySafe(tipsCardViewHolder.markView, 0);
        } else {
            ViewUtils.setVisibilitySafe(tipsCardViewHolder.markView, 8);
        }
        tipsCardViewHolder.markView.setClickable(true);
        ReflectionUtils.setNightMode(tipsCardViewHolder.markView, 0);
        tipsCardViewHolder.markView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (OsCardAdapter.this.shareListener != null) {
                    OsCardAdapter.this.shareListener.onShare(cardItem);
                }
            }
        });
        loadIntentInfo(cardItem, viewHolder);
        // countView holds the message that tagLayout shows on a failure: a reload hint while the
        // network is up, a network-error hint otherwise. It is set at bind time, so it reflects
        // the network state of that moment.
        if (NetUtils.getInstance().isNetworkAvailable()) {
            tipsCardViewHolder.countView.setText(R.string.load_fail_error_refresh);
        } else {
            tipsCardViewHolder.countView.setText(R.string.network_error_try_again_later);
        }
    }

    /**
     * 刷新 holder 的封面
     * 刷新：封面，分享图片，点赞图片等
     *
     * @param osFragment
     * @param holder
     */
    private void refreshHolderCover(final OSFragment osFragment, RecyclerView.ViewHolder holder) {
        // Returns a neighbouring card to its idle cover look after another card starts. It acts
        // only when that card's cover is hidden, meaning the portrait bottom layout or the grid
        // icon is GONE or fully transparent.
        if (osFragment == null) {
            return;
        }

        if (holder instanceof TipsCardViewHolder) {
            TipsCardViewHolder portraitHolder = (TipsCardViewHolder) holder;
            if (portraitHolder.bottomLayout != null && (portraitHolder.bottomLayout.getVisibility() == View.GONE || portraitHolder.bottomLayout.getAlpha() == 0.0f)) {
                // Interrupts whatever progress thread is current; onPrepared of the newly started
                // clip creates a fresh one.
                if (progressThread != null) {
                    progressThread.interrupt();
                }

                fadeIn(portraitHolder.frameLayout, 250);
                fadeIn(portraitHolder.playView, 250);
                fadeIn(portraitHolder.descView, 250);

                if (portraitHolder.descView != null) {
                    portraitHolder.descView.setDurationText("00:00");
                }

                if (portraitHolder.favoriteView != null) {
                    portraitHolder.favoriteView.setImageResource(ViewUtils.isFoldableDevice() ? R.drawable.img_dark_favourite : R.drawable.img_favourite);
                }

                // With the bottom layout visible the stored crop is reused. Otherwise a blurred
                // capture of the shared player's current frame becomes the share image.
                if (portraitHolder.shareView != null && portraitHolder.bottomLayout != null) {
                    if (portraitHolder.bottomLayout.getVisibility() == View.VISIBLE) {
                        portraitHolder.shareView.setImageBitmap(portraitHolder.getBitmap());
                    } else {
                        Bitmap bitmap = CardPlayerManager.getInstance().getCardPlayer().capturePlayerBitmap();
                        bitmap = BitmapUtil.viewCircleBlur(portraitHolder.itemView.getContext(), bitmap, portraitHolder.shareView, portraitHolder.thumbView);
                        portraitHolder.shareView.setImageBitmap(bitmap);
                    }

                }
            }
        } else if (holder instanceof MultiWindowCardViewHolder) {
            MultiWindowCardViewHolder gridHolder = (MultiWindowCardViewHolder) holder;
            // The grid check mirrors the portrait one, using iconView as the cover marker.
            if (gridHolder.iconView != null && (gridHolder.iconView.getVisibility() == View.GONE || gridHolder.iconView.getAlpha() == 0.0f)) {
                if (progressThread != null) {
                    progressThread.interrupt();
                }

                // The play frame is faded in only when fully transparent, and a visible loading
                // mask is hidden outright.
                if (gridHolder.frameLayout.getAlpha() == 0) {
                    fadeIn(gridHolder.frameLayout, 250);
                }

                if (gridHolder.favoriteView != null) {
                    gridHolder.favoriteView.setImageResource(R.drawable.img_favourite);
                }

                if (gridHolder.maskLayout.getVisibility() == View.VISIBLE) {
                    ViewUtils.setVisibilitySafe(gridHolder.maskLayout, 8);
                }

                // Same share image choice as portrait, except that the capture is skipped when the
                // manager has no player.
                if (gridHolder.shareView != null && gridHolder.iconView != null) {
                    if (gridHolder.iconView.getVisibility() == View.VISIBLE) {
                        gridHolder.shareView.setImageBitmap(gridHolder.getBitmap());
                    } else {
                        if (CardPlayerManager.getInstance().getCardPlayer() != null) {
                            Bitmap bitmap = CardPlayerManager.getInstance().getCardPlayer().capturePlayerBitmap();
                            bitmap = BitmapUtil.viewCircleBlurDark(gridHolder.itemView.getContext(), bitmap, gridHolder.shareView, gridHolder.iconView);
                            gridHolder.shareView.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
    }

    /**
     * 暂停视频播放
     *
     * @param context
     * @param osFragment
     * @param cardItem
     * @param mHolder
     * @param position
     * @param forward
     */
    private void pauseGridVideo(Context context, final OSFragment osFragment, final CardItem cardItem, final MultiWindowCardViewHolder mHolder, final int position, boolean forward) {
        // Switches playback off through setPlayEnabled(forward) and freezes the progress marker on
        // this card (adapter position position + 1). The card then takes its paused look: icon and
        // mask hidden, player surface kept visible, a blurred frame as the share image, and the
        // play frame faded in.
        mHolder.cardPlayer.setKeepScreenOn(false);
        if (mHolder.favoriteView != null) {
            mHolder.favoriteView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_favourite));
        }

        if (osFragment.progressView != null) {
            osFragment.progressView.stopVideoUpdates();
            // position is a card index, so the progress marker and currentIndex take position + 1,
            // the adapter position.
            osFragment.progressView.setNormalCurValueNoAnim(position + 1);
            osFragment.progressView.setViewMode(1);
            currentIndex = position + 1;
        }

        // forward is true for taps and false for the autoplay and focus calls, and is passed on
        // unchanged to the manager.
        CardPlayerManager.getInstance().setPlayEnabled(forward);
        if (progressThread != null) {
            progressThread.interrupt();
        }
        // The blurred capture replaces the share image only when both the bitmap and shareView
        // exist.
        Bitmap bitmap = CardPlayerManager.getInstance().getCardPlayer().capturePlayerBitmap();
        bitmap = BitmapUtil.viewCircleBlurDark(context, bitmap, mHolder.shareView, mHolder.iconView);
        if (bitmap != null && mHolder.shareView != null) {
            mHolder.shareView.setImageBitmap(bitmap);
        }
        // 上报.
        ReportUtils.report("46|10001", 0, 3, "play_status", "0", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

        // The icon goes GONE while the player surface stays VISIBLE, so the paused frame stays on
        // screen under the faded-in play frame.
        ViewUtils.setVisibilitySafe(mHolder.iconView, 8);
        ViewUtils.setVisibilitySafe(mHolder.maskLayout, 8);
        ViewUtils.setVisibilitySafe(mHolder.cardPlayer, 0);
        fadeIn(mHolder.frameLayout, 250);
    }

    private void preparePlayVideo(int position, String from) {
        // Clears every pending runnable on handler first, so an immediate call also cancels any
        // pending delayed request.
        handler.removeCallbacksAndMessages(null);
        LogUtils2.logInfo("OsAdapter", "preparePlayVideo position:" + position + "  from:" + from);
        // Valid positions are 1..size. With 5 cards, position 0 (the spacer) and 6 are rejected,
        // and 5 maps to cardList index 4.
        if (position <= 0 || position > cardList.size()) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 0");
            return;
        }

        final CardItem cardItem = (CardItem) cardList.get(position - 1);
        if (fragmentRef == null || cardItem == null) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 1");
            return;
        }
        OSFragment osFragment = (OSFragment) fragmentRef.get();
        if (osFragment == null) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 2");
            return;
        }
        final RecyclerView recyclerView = osFragment.recyclerView;
        if (recyclerView == null) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 3");
            return;
        }
        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (!(m instanceof OsLinearLayoutManager)) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 4");
            return;
        }
        // Only a card laid out under an OsLinearLayoutManager can autoplay; an off-screen position
        // has no view and stops here.
        View view = m.findViewByPosition(position);
        if (view == null) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 5");
            return;
        }
        final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if (viewHolder == null) {
            LogUtils2.logVerbose("OsAdapter", "preparePlayVideo condition 6");
            return;
        }
        final OSFragment osFragment2 = osFragment;
        final int finalPosition = position;
        final String finalFrom = from;
        // The gate is posted rather than run inline, so it sees the state after the current
        // message finishes.
        Runnable runnable = new Runnable() {
            public void run() {
                checkAndPlayItem(cardItem, osFragment2, viewHolder, finalPosition, finalFrom);
            }
        };
        this.handler.post(runnable);
    }

    /**
     * cardIndex and cardIndex + 2 are the adapter positions just before and just after the card
     * (adapter position cardIndex + 1). Tablets also refresh one more on each side.
     */
    private void refreshNearbyHolders(OSFragment osFragment, int cardIndex) {
        if (osFragment == null) {
            return;
        }
        RecyclerView recyclerView = osFragment.recyclerView;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (!(m instanceof OsLinearLayoutManager)) {
            return;
        }
        OsLinearLayoutManager osLinearLayoutManager = (OsLinearLayoutManager) m;
        // Card index 4 sits at adapter position 5, so positions 4 and 6 are reset, plus 3 and 7 on
        // tablets. Positions that are not laid out return null and are skipped.
        View previousView = osLinearLayoutManager.findViewByPosition(cardIndex);
        if (previousView != null) {
            refreshHolderCover(osFragment, recyclerView.getChildViewHolder(previousView));
        }
        View nextView = osLinearLayoutManager.findViewByPosition(cardIndex + 2);
        if (nextView != null) {
            refreshHolderCover(osFragment, recyclerView.getChildViewHolder(nextView));
        }
        if (this.isTablet) {
            View secondPreviousView = osLinearLayoutManager.findViewByPosition(cardIndex - 1);
            if (secondPreviousView != null) {
                refreshHolderCover(osFragment, recyclerView.getChildViewHolder(secondPreviousView));
            }
            View secondNextView = osLinearLayoutManager.findViewByPosition(cardIndex + 3);
            if (secondNextView != null) {
                refreshHolderCover(osFragment, recyclerView.getChildViewHolder(secondNextView));
            }
        }
    }

    /**
     * Puts a grid card back to idle at the fragment's request. If its player is playing, playback
     * is disabled through setPlayEnabled(forward) and the progress thread interrupted. In every
     * case the play frame returns, the duration label is hidden instantly and the share image is
     * refreshed.
     */
    private void resetGridHolder(boolean forward, final int i, final MultiWindowCardViewHolder mHolder) {
        // Without a shared player the method returns before touching the holder.
        if (CardPlayerManager.getInstance().getCardPlayer() == null) {
            return;
        }
        if (mHolder.cardPlayer != null && mHolder.cardPlayer.isPlaying()) {
            mHolder.cardPlayer.setKeepScreenOn(false);
            CardPlayerManager.getInstance().setPlayEnabled(forward);
            if (progressThread != null) {
                progressThread.interrupt();
            }
            // GONE followed by an instant fade-in leaves the icon hidden but at full alpha, so a
            // later VISIBLE shows it straight away.
            ViewUtils.setVisibilitySafe(mHolder.iconView, 8);
            fadeIn(mHolder.iconView, 0);
        }
        fadeIn(mHolder.frameLayout, 0);
        fadeOut(mHolder.countView, 0);
        if (mHolder.favoriteView != null) {
            mHolder.favoriteView.setImageResource(R.drawable.img_favourite);
        }
        // The stored crop is used when the icon is visible; otherwise a dark blurred capture of
        // the current frame.
        if (mHolder.shareView != null && mHolder.iconView != null) {
            if (mHolder.iconView.getVisibility() == View.VISIBLE) {
                mHolder.shareView.setImageBitmap(mHolder.getBitmap());
            } else {
                Bitmap bitmap = CardPlayerManager.getInstance().getCardPlayer().capturePlayerBitmap();
                bitmap = BitmapUtil.viewCircleBlurDark(mHolder.itemView.getContext(), bitmap, mHolder.shareView, mHolder.iconView);
                mHolder.shareView.setImageBitmap(bitmap);
            }
        }

        if (fragmentRef == null) {
            return;
        }
        OSFragment osFragment = (OSFragment) fragmentRef.get();
        if (osFragment != null && osFragment.progressView != null) {
            osFragment.progressView.setViewMode(1);
        }
    }

    private void resetPortraitHolder(boolean forward, int i, final TipsCardViewHolder tipsCardViewHolder) {
        // Portrait counterpart of resetGridHolder; it also returns early when the manager has no
        // player.
        if (CardPlayerManager.getInstance().getCardPlayer() == null) {
            return;
        }

        if (tipsCardViewHolder.favoriteView != null) {
            tipsCardViewHolder.favoriteView.setImageResource(ViewUtils.isFoldableDevice() ? R.drawable.img_dark_favourite : R.drawable.img_favourite);
        }
        // The share image follows the same rule as refreshHolderCover: the stored crop while the
        // bottom layout is visible, otherwise a blurred frame capture.
        if (tipsCardViewHolder.shareView != null) {
            if (tipsCardViewHolder.bottomLayout != null) {
                if (tipsCardViewHolder.bottomLayout.getVisibility() == View.VISIBLE) {
                    tipsCardViewHolder.shareView.setImageBitmap(tipsCardViewHolder.getBitmap());
                } else {
                    Bitmap bitmap = CardPlayerManager.getInstance().getCardPlayer().capturePlayerBitmap();
                    bitmap = BitmapUtil.viewCircleBlur(tipsCardViewHolder.itemView.getContext(), bitmap, tipsCardViewHolder.shareView, tipsCardViewHolder.thumbView);
                    tipsCardViewHolder.shareView.setImageBitmap(bitmap);
                }
            }
        }

        // Only a playing holder is stopped. Its bottom layout goes GONE at full alpha, ready to
        // reappear instantly.
        if (tipsCardViewHolder.cardPlayer != null && tipsCardViewHolder.cardPlayer.isPlaying()) {
            tipsCardViewHolder.cardPlayer.setKeepScreenOn(false);
            CardPlayerManager.getInstance().setPlayEnabled(forward);
            if (progressThread != null) {
                progressThread.interrupt();
            }

            ViewUtils.setVisibilitySafe(tipsCardViewHolder.bottomLayout, 8);
            fadeIn(tipsCardViewHolder.bottomLayout, 0);
        }
        fadeIn(tipsCardViewHolder.frameLayout, 0);
        fadeOut(tipsCardViewHolder.playView, 0);
        fadeIn(tipsCardViewHolder.descView, 0);
        // i is a card index; the duration text is reset to 00:00 only when i lies within cardList.
        if (tipsCardViewHolder.descView != null && cardList != null && cardList.size() > i && i >= 0) {
            tipsCardViewHolder.descView.setDurationText("00:00");
        }

        if (fragmentRef == null) {
            return;
        }
        OSFragment osFragment = (OSFragment) fragmentRef.get();
        if (osFragment != null && osFragment.progressView != null) {
            osFragment.progressView.setViewMode(1);
        }
    }

    /**
     * True when the list's layout manager scrolls horizontally. Grid sizing and the grid
     * visibility check switch between width-based and height-based rules on it.
     */
    private boolean isHorizontalScroll() {
        if (fragmentRef != null) {
            OSFragment oSFragment = (OSFragment) fragmentRef.get();
            return oSFragment != null && oSFragment.recyclerView != null && oSFragment.recyclerView.getLayoutManager() != null && oSFragment.recyclerView.getLayoutManager().canScrollHorizontally();
        }
        return false;
    }

    private void resumePortraitVideo(OSFragment osFragment, TipsCardViewHolder tipsCardViewHolder) {
        // Called by onScrollIndexChanged for the card scrolled away from. It clears the
        // manual-pause flag, stops the shared player if it is running, and restores this card's
        // cover look.
        if (CardPlayerManager.getInstance().getCardPlayer() != null) {
            // Clearing the flag lets checkAndPlayItem autoplay this card again later, since that
            // gate skips manually paused players.
            CardPlayerManager.getInstance().getCardPlayer().setManualPaused(false);
            if (CardPlayerManager.getInstance().isPlaying()) {
                tipsCardViewHolder.cardPlayer.setKeepScreenOn(false);
                CardPlayerManager.getInstance().setPlayEnabled(false);
                if (progressThread != null) {
                    progressThread.interrupt();
                }

                // Adapter position minus one gives the card index. A holder no longer in the
                // adapter yields -2 (NO_POSITION - 1) and fails the bounds check, so no report is
                // sent.
                int adapterPosition = tipsCardViewHolder.getAdapterPosition() - 1;
                LogUtils2.logInfo("OsAdapter", "adapterPosition:" + adapterPosition);

                if (cardList != null && cardList.size() > 0 && adapterPosition >= 0 && adapterPosition < cardList.size()) {
                    CardItem cardItem = (CardItem) cardList.get(adapterPosition);
                    // 上报.
                    ReportUtils.report("46|10001", 0, 3, "play_status", "0", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));
                }
            }

            // The duration text is set only for holders still mapped to a card inside cardList;
            // full-screen split windows use the inner duration.
            if (tipsCardViewHolder.descView != null) {
                int adapterPosition = tipsCardViewHolder.getAdapterPosition() - 1;
                if (cardList != null && cardList.size() > 0 && adapterPosition >= 0 && adapterPosition < cardList.size()) {
                    CardItem cardItem = (CardItem) cardList.get(adapterPosition);
                    String videoTime = cardItem.getVideoTime();
                    if (ViewUtils.isFullScreenSplitWindow((BaseActivity) activityRef.get())) {
                        videoTime = cardItem.getInnerVideoTime();
                    }
                    tipsCardViewHolder.descView.setDurationText(videoTime);
                }
            }

            // Everything is restored instantly (duration 0) so the card is already idle when it
            // comes back into view.
            ViewUtils.setVisibilitySafe(tipsCardViewHolder.bottomLayout, 0);
            fadeIn(tipsCardViewHolder.bottomLayout, 0);
            fadeIn(tipsCardViewHolder.frameLayout, 0);
            fadeOut(tipsCardViewHolder.playView, 0);
            fadeIn(tipsCardViewHolder.descView, 0);

            if (tipsCardViewHolder.favoriteView != null) {
                tipsCardViewHolder.favoriteView.setImageResource(ViewUtils.isFoldableDevice() ? R.drawable.img_dark_favourite : R.drawable.img_favourite);
            }
            if (osFragment.progressView != null) {
                osFragment.progressView.setViewMode(1);
            }

            if (tipsCardViewHolder.shareView != null) {
                tipsCardViewHolder.shareView.setImageBitmap(tipsCardViewHolder.getBitmap());
            }
        }
    }

    public void onScrollIndexChanged(final int scrollStateChangeIndex) {
        // Called with the adapter position the list settled on. A value equal to currentIndex
        // means nothing changed and returns at once.
        if (currentIndex == scrollStateChangeIndex) {
            return;
        }
        LogUtils2.logInfo("OsAdapter", "scrollStateChangeIndex:" + scrollStateChangeIndex + ",mCurrentIndex:" + currentIndex);
        if (fragmentRef == null) {
            return;
        }
        OSFragment osFragment = (OSFragment) fragmentRef.get();
        if (osFragment == null) {
            return;
        }
        RecyclerView recyclerView = osFragment.recyclerView;
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
        if (!(m instanceof OsLinearLayoutManager)) {
            return;
        }
        View view;
        // Scrolling forward looks up the card before the new position, scrolling back the card
        // after it. With currentIndex 3, a new index of 4 finds position 3, and a new index of 2
        // also finds position 3.
        if (scrollStateChangeIndex > currentIndex) {
            view = m.findViewByPosition(scrollStateChangeIndex - 1);
        } else {
            view = m.findViewByPosition(scrollStateChangeIndex + 1);
        }
        // Updated before the view lookup, so currentIndex moves even when the old card is no
        // longer laid out.
        currentIndex = scrollStateChangeIndex;
        if (view == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        // The spacer and any other holder type are ignored.
        if (!(viewHolder instanceof TipsCardViewHolder) && !(viewHolder instanceof MultiWindowCardViewHolder)) {
            return;
        }
        if (viewHolder instanceof TipsCardViewHolder) {
            resumePortraitVideo(osFragment, (TipsCardViewHolder) viewHolder);
        } else if (viewHolder instanceof MultiWindowCardViewHolder) {
            resumeGridVideo(osFragment, (MultiWindowCardViewHolder) viewHolder);
        }
    }

    private void resumeGridVideo(OSFragment osFragment, MultiWindowCardViewHolder mHolder) {
        // Grid counterpart of resumePortraitVideo; the cover icon and duration label are made
        // visible again.
        if (CardPlayerManager.getInstance().getCardPlayer() == null) {
            return;
        }

        // This path checks isPlaying on the manager's player object, where the portrait path asks
        // the manager itself.
        CardPlayerManager.getInstance().getCardPlayer().setManualPaused(false);
        if (CardPlayerManager.getInstance().getCardPlayer().isPlaying()) {
            mHolder.cardPlayer.setKeepScreenOn(false);
            CardPlayerManager.getInstance().setPlayEnabled(false);
            if (progressThread != null) {
                progressThread.interrupt();
            }
            int adapterPosition = mHolder.getAdapterPosition() - 1;
            LogUtils2.logInfo("OsAdapter", "adapterPosition:" + adapterPosition);
            if (cardList != null && cardList.size() > 0 && adapterPosition >= 0 && adapterPosition < cardList.size()) {
                CardItem cardItem = (CardItem) cardList.get(adapterPosition);
                // 上报.
                ReportUtils.report("46|10001", 0, 3, "play_status", "0", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));
            }
        }

        // The duration label fades back in only for holders still mapped to a card index inside
        // cardList.
        if (mHolder.countView != null) {
            int adapterPosition = mHolder.getAdapterPosition() - 1;
            if (cardList != null && cardList.size() > 0 && adapterPosition >= 0 && adapterPosition < cardList.size()) {
                fadeIn(mHolder.countView, 0);
            }
        }

        ViewUtils.setVisibilitySafe(mHolder.iconView, 0);
        fadeIn(mHolder.iconView, 0);
        fadeIn(mHolder.frameLayout, 0);
        if (mHolder.favoriteView != null) {
            mHolder.favoriteView.setImageResource(R.drawable.img_favourite);
        }
        if (osFragment.progressView != null) {
            osFragment.progressView.setViewMode(1);
        }

        if (mHolder.shareView != null) {
            mHolder.shareView.setImageBitmap(mHolder.getBitmap());
        }
    }

    public void setCardData(final List list) {
        // Null or empty input is ignored, which leaves the current cards in place.
        if (cardList == null || list == null || list.size() <= 0) {
            return;
        }
        boolean hasChanged = true;
        if (list.size() == cardList.size()) {
            hasChanged = false;
            for (int i = 0; i < list.size(); i++) {
                // Element-wise equals comparison; the first mismatch marks the list changed, so a
                // reordered list counts as changed.
                if (!(((CardItem) list.get(i)).equals(cardList.get(i)))) {
                    hasChanged = true;
                    break;
                }
            }
        } 
        // cardList is cleared and refilled in place, even when nothing changed, so the adapter
        // keeps the same list object.
        cardList.clear();
        
        // Keeps at most 99 cards: a 120-card list stores its first 99, giving getItemCount() 100
        // including the spacer.
        if (list.size() >= 99) {
            cardList.addAll(list.subList(0, 99));
        } else {
            cardList.addAll(list);
        }
        // An unchanged list skips notifyDataSetChanged, autoplay and preloading.
        if (!hasChanged) {
            return;
        }
        
        notifyDataSetChanged();

        // Autoplay waits 3 s and preloading 5 s, so the rebind settles first. The preload goes on
        // its own handler: the autoplay clears this.handler's queue.
        preparePlayVideoDelayed(currentIndex, "setCardData", 3000);
        if (this.handler != null) { new Handler().postDelayed(new Runnable() { 
            public void run() { preLoadCards(list); }
        }, 5000L); }
    }

    public void setShareListener(final OnShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Sets the card index that bindGridClicks autoplays when that card is next bound; only grid
     * cards read it.
     */
    public void setFocusPosition(final int currentSelectedCardPosition) {
        this.focusPosition = currentSelectedCardPosition;
    }

    /**
     * One extra item for the spacer at position 0.
     */
    @Override
    public int getItemCount() { return this.cardList.size() + 1; }

    /**
     * Position 0 gets view type 100, which onCreateViewHolder turns into the zero-height spacer;
     * every card uses the default type from super.
     */
    @Override
    public int getItemViewType(int i) {
        if (i == 0) { return 100; }
        return super.getItemViewType(i);
    }

    /**
     * 竖版卡片样式更新
     *
     * @param tipsCardViewHolder
     * @param cardItem
     * @param context
     */
    private void updatePortraitStyle(final TipsCardViewHolder tipsCardViewHolder, final CardItem cardItem, final Context context) {
        // Sets colours, player width, button and description margins, padding, font limits and
        // corner radius for a portrait card, and posts updatePortraitLayout to the list for the
        // height. The context is cast to BaseActivity, so the holder's view must carry the
        // activity as its context.
        final boolean isFoldableSmall = ViewUtils.isFoldableSmallWindow(context);
        final OSFragment osFragment;
        int c = ContextCompat.getColor(context, R.color.color_0f000000);
        tipsCardViewHolder.descView.setDurationTextColor(c);
        tipsCardViewHolder.descView.setDurationBgColor(ContextCompat.getColor(context, R.color.color_0d000000));
        tipsCardViewHolder.descView.setTextColor(ContextCompat.getColor(context, R.color.color_0f000000));
        final RecyclerView.LayoutParams p2 = (RecyclerView.LayoutParams) tipsCardViewHolder.cardView.getLayoutParams();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsCardViewHolder.thumbView.getLayoutParams();
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tipsCardViewHolder.arrowView.getLayoutParams();
        osFragment = (OSFragment) this.fragmentRef.get();
        // Posting defers the height calculation to the list's message queue, after this bind
        // returns. The captured LayoutParams are the holder's objects at bind time.
        osFragment.recyclerView.post(new Runnable() {
            public void run() { OsCardAdapter.this.updatePortraitLayout(osFragment, context, isFoldableSmall, p2, layoutParams, layoutParams2, tipsCardViewHolder); }
        });
        
        // Base height used only for the foldable player width below. For example, 1400 px gives
        // 1400 * 257 / 424 = 848.
        int height = ((TipsApplication.screenHeight - context.getResources().getDimensionPixelSize(R.dimen.vivo_toolbar_item_height)) - context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height)) - ViewUtils.dpToPxByContext(context, 3.0f);
        ViewGroup.LayoutParams layoutParams3 = tipsCardViewHolder.cardPlayer.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tipsCardViewHolder.actionButton.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) tipsCardViewHolder.descView.getLayoutParams();
        int cornerRadius = ViewUtils.getCornerRadius(context, context.getResources().getDimensionPixelSize(R.dimen.vivo_button_radius));
        BaseActivity activity = (BaseActivity) context;
        // In landscape split the player keeps a fixed 257 dp width, or 257:424 of the base height
        // on foldable small windows. The cover gets a GradientDrawable background with the button
        // corner radius.
        if (ViewUtils.isLandscapeSplitWindow(activity)) {
            if (!isFoldableSmall) {
                layoutParams3.width = ViewUtils.dpToPx(257.0f);
            } else {
                layoutParams3.width = (height * 257) / 424;
            }
            // A window no taller than half the long side on ROM 13 and above uses tighter bottom
            // margins, tighter still on foldable small windows.
            if (TipsApplication.screenHeight <= TipsApplication.screenLongSide / 2 && ViewUtils.isRom13OrAbove()) {
                if (!isFoldableSmall) {
                    layoutParams4.bottomMargin = ViewUtils.dpToPx(15.0f);
                    layoutParams5.bottomMargin = ViewUtils.dpToPx(56.0f);
                } else {
                    layoutParams4.bottomMargin = ViewUtils.dpToPx(5.0f);
                    layoutParams5.bottomMargin = ViewUtils.dpToPx(47.0f);
                }
            } else {
                layoutParams5.bottomMargin = ViewUtils.dpToPx(56.0f);
                layoutParams4.bottomMargin = ViewUtils.dpToPx(ViewUtils.isRom13OrAbove() ? 18.0f : 10.0f);
            }
            if (tipsCardViewHolder.iconView != null) {
                tipsCardViewHolder.iconView.setBackgroundResource(R.drawable.cover_video_background);
                if (tipsCardViewHolder.iconView.getBackground() instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) tipsCardViewHolder.iconView.getBackground();
                    if (drawable != null) {
                        drawable.setCornerRadius(cornerRadius);
                        tipsCardViewHolder.iconView.setBackground(drawable);
                    }
                }
            }
        } else {
            // Outside landscape split the player fills the width (MATCH_PARENT) and the cover gets
            // a flat translucent background colour.
            layoutParams3.width = -1;
            layoutParams4.bottomMargin = ViewUtils.dpToPx(ViewUtils.isRom13OrAbove() ? 23.0f : 12.0f);
            layoutParams5.bottomMargin = ViewUtils.dpToPx(80.0f);
            tipsCardViewHolder.iconView.setBackgroundColor(context.getResources().getColor(R.color.color_40000000));
        }
        tipsCardViewHolder.cardPlayer.setLayoutParams(layoutParams3);
        // Full-screen split windows pad the description by 142 dp on each side; other windows use
        // large_margin_end.
        int dimensionPixelSize = ViewUtils.isFullScreenSplitWindow(activity) ? ViewUtils.dpToPx(142.0f) : context.getResources().getDimensionPixelSize(R.dimen.large_margin_end);
        tipsCardViewHolder.descView.setPaddingRelative(dimensionPixelSize, 0, dimensionPixelSize, 0);
        tipsCardViewHolder.descView.setTextSize(12);
        // The description font size is limited (level 5) for wide windows that are not foldable
        // small windows.
        if (!isFoldableSmall && TipsApplication.screenWidth >= TipsApplication.screenShortSide) {
            FontSizeUtils.limitTextViewFontSize(context, tipsCardViewHolder.descView, 5);
        }

        tipsCardViewHolder.descView.setLayoutParams(layoutParams5);

        if (activityRef != null) {
            MainActivity tempActivity = (MainActivity) activityRef.get();
            // Half-width portrait and top-half landscape windows give the button 90 dp side
            // margins. The rest use large_margin_end and choose a width by window size.
            if (!isFoldableSmall && tempActivity != null && (tempActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_SECOND || tempActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND_TOP)) {
                layoutParams4.setMarginStart(ViewUtils.dpToPx(90));
                layoutParams4.setMarginEnd(ViewUtils.dpToPx(90));
                layoutParams4.height = ViewUtils.isRom13OrAbove() ? ViewUtils.dpToPx(46) : context.getResources().getDimensionPixelOffset(R.dimen.min_height);
            } else {
                layoutParams4.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.large_margin_end));
                layoutParams4.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.large_margin_end));
                TextView textView = tipsCardViewHolder.actionButton.getButtonTextView();
                // Foldable small windows no taller than two thirds of the long side shrink the
                // button to 80% of die_width and 90% of its normal height; a 46 dp height becomes
                // 41.4 dp, truncated to whole pixels.
                if (isFoldableSmall && TipsApplication.screenHeight <= (TipsApplication.screenLongSide * 2) / 3) {
                    if (activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
                        textView.setTextSize(11.5f);
                    } else {
                        textView.setTextSize(13.0f);
                    }
                    layoutParams4.width = (int) (context.getResources().getDimensionPixelOffset(R.dimen.die_width) * 0.8);
                    layoutParams4.height = (int) ((ViewUtils.isRom13OrAbove() ? ViewUtils.dpToPx(46) : context.getResources().getDimensionPixelOffset(R.dimen.min_height)) * 0.9);
                } else if (!isFoldableSmall && TipsApplication.screenWidth >= TipsApplication.screenShortSide) {
                    layoutParams4.width = ViewUtils.dpToPx(306.0f);
                    layoutParams4.height = ViewUtils.dpToPx(46.0f);
                } else if (!isFoldableSmall && TipsApplication.screenWidth < (TipsApplication.screenShortSide / 2)) {
                    layoutParams4.width = context.getResources().getDimensionPixelOffset(R.dimen.die_width);
                    layoutParams4.height = ViewUtils.isRom13OrAbove() ? ViewUtils.dpToPx(46) : context.getResources().getDimensionPixelOffset(R.dimen.min_height);
                    textView.setTextSize(13.0f);
                } else {
                    layoutParams4.width = context.getResources().getDimensionPixelOffset(R.dimen.die_width);
                    layoutParams4.height = ViewUtils.isRom13OrAbove() ? ViewUtils.dpToPx(46) : context.getResources().getDimensionPixelOffset(R.dimen.min_height);
                }
            }

            // 多窗口模式下限制字体大小
            if (isFoldableSmall && tempActivity != null) {
                // In multi-window mode on foldable small windows, the title and description fonts
                // are limited as well.
                boolean isInMultiWindowMode = tempActivity.isInMultiWindowMode();
                if (isInMultiWindowMode) {
                    FontSizeUtils.limitTextViewFontSize(context, tipsCardViewHolder.titleView, 5);
                    FontSizeUtils.limitTextViewFontSize(context, tipsCardViewHolder.descView, 5);
                }
            }
        }
        // Both buttons receive the same LayoutParams object, so whichever one bindPortraitActions
        // shows has the same size and margins.
        tipsCardViewHolder.experienceButton.setLayoutParams(layoutParams4);
        tipsCardViewHolder.actionButton.setLayoutParams(layoutParams4);
        tipsCardViewHolder.cardView.setRadius((float) cornerRadius);
    }

    private void startGridVideo(Context context, OSFragment osFragment, final CardItem cardItem, final MultiWindowCardViewHolder mHolder, final int position) {
        // Starts the card's clip on the shared player that playGridVideo has already bound, and
        // switches the card to its playing look.
        mHolder.cardPlayer.setKeepScreenOn(true);
        CardPlayerManager.getInstance().startPlay(cardItem);

        CardPlayer2 cardPlayer = CardPlayerManager.getInstance().getCardPlayer();
        // The tag is the adapter position (position + 1) that onCompletion reads back.
        cardPlayer.setTag(position + 1);
        if (osFragment.progressView != null) {
            osFragment.progressView.setViewMode(0);
        }

        currentIndex = position + 1;
        ReportUtils.report("46|29|3|135", 1, 2, "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

        // The card's id is recorded as played on every start, including restarts after a pause.
        SharedPrefUtils.getInstance().addVideoPlayRecord(cardItem.getId());
        if (mHolder.favoriteView != null) {
            mHolder.favoriteView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_favourite_filled));
        }
        // The icon and duration label fade over 250 ms only when the icon is fully shown;
        // otherwise the label is hidden instantly.
        if (mHolder.iconView != null && mHolder.iconView.getVisibility() == View.VISIBLE && mHolder.iconView.getAlpha() == 1.0f) {
            fadeOut(mHolder.iconView, 250);
            fadeOut(mHolder.countView, 250);
        } else {
            fadeOut(mHolder.countView, 0);
        }
        ViewUtils.setVisibilitySafe(mHolder.cardPlayer, 0);
        fadeOut(mHolder.frameLayout, 250);

        // Neighbouring cards are reset to their covers so that only this card shows a playing
        // state.
        refreshNearbyHolders(osFragment, position);
        // Cleared last, so completion handling and buffering events for the new clip start fresh.
        videoCompleted = false;
    }

    /**
     * 尝试预加载视频.
     */
    private void tryToPreLoad(final List list) {
        LogUtils2.logInfo("OsAdapter", "tryToPreLoad");
        // Runs only when both the NetUtils test-network flag and isSaveContinue hold.
        boolean isTestUnicomNet = NetUtils.getInstance().isCmccWifiTest();
        boolean isSaveContinue = SharedPrefUtils.getInstance().isSaveContinue();
        if (!isTestUnicomNet || !isSaveContinue) {
            LogUtils2.logInfo("OsAdapter", "tryToPreLoad condition not support");
            return;
        }

        // The activity is needed later as the Intent's context and to start the service.
        if (activityRef == null || activityRef.get() == null) { return; }

        ArrayList<String> urlList = new ArrayList<>();
        ArrayList<String> md5Values = new ArrayList<>();

        boolean isFoldable = ViewUtils.isFoldableDevice();

        // Inner-clip lists exist only on foldable devices, and their extras are added only there.
        ArrayList<String> innerUrlList = null;
        ArrayList<String> innerMd5Values = null;
        if (isFoldable) {
            innerUrlList = new ArrayList<>();
            innerMd5Values = new ArrayList<>();
        }

        // Collects every card whose outer video is not yet downloaded, with its hash at the same
        // list index, and does the same for inner videos on foldables.
        for (int i = 0; i < list.size(); i++) {
            String videoUri = ((CardItem) list.get(i)).getVideoUri();
            if (!VideoDownloader.getInstance().isDownloaded(videoUri)) {
                String md5Value = ((CardItem) list.get(i)).getMd5Value();
                urlList.add(videoUri);
                md5Values.add(md5Value);
            }
            String innerVideoUri = ((CardItem) list.get(i)).getInnerVideoUri();
            if (!VideoDownloader.getInstance().isDownloaded(innerVideoUri) && isFoldable) {
                String innerMd5Value = ((CardItem) list.get(i)).getInnerMd5Value();
                if (innerUrlList != null) {
                    innerUrlList.add(innerVideoUri);
                }
                if (innerMd5Values != null) {
                    innerMd5Values.add(innerMd5Value);
                }
            }
        }

        // The service is started only when outer URLs are missing. On a foldable where every outer
        // video is downloaded but some inner ones are not, nothing is fetched and the preload
        // count is set to 0.
        if (urlList.size() == 0) {
            SharedPrefUtils.getInstance().setPreloadCount(0);
            return;
        }

        // All URLs go to DownloadVideoService in one Intent; the hash lists travel under sha256
        // keys.
        Intent intent = new Intent((Context) activityRef.get(), DownloadVideoService.class);
        intent.putStringArrayListExtra("urls", urlList);
        intent.putStringArrayListExtra("sha256Values", md5Values);

        if (isFoldable) {
            intent.putStringArrayListExtra("innerUrls", innerUrlList);
            intent.putStringArrayListExtra("sha256InnerValues", innerMd5Values);
        }

        // Any exception from startService is logged and the preload is skipped for this call.
        try {
            if (activityRef != null) {
                MainActivity mainActivity = (MainActivity) activityRef.get();
                if (mainActivity != null) {
                    mainActivity.startService(intent);
                }
            }
        } catch (Exception e) {
            LogUtils2.logInfo("OsAdapter", "startService error." + e.toString());
        }
    }

    /**
     * Wires every tappable part of a portrait card (bottom layout, play frame, title, description,
     * time view and the player surface) to playPortraitVideo with forward true, then installs the
     * video listener on the holder's player. position is the card index.
     */
    private void bindPortraitClicks(final Context context, final OSFragment osFragment, final CardItem cardItem, final TipsCardViewHolder tipsCardViewHolder, final int position) {
        // 视频链接为空时隐藏播放按钮
        String videoUri = cardItem.getVideoUri();
        if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
            videoUri = cardItem.getInnerVideoUri();
        }
        // The play frame shows only when the URI for the current window state is non-empty;
        // full-screen split windows check the inner URI.
        ViewUtils.setVisibilitySafe(tipsCardViewHolder.frameLayout, !TextUtils.isEmpty(videoUri) ? 0 : 8);

        if (tipsCardViewHolder.favoriteView != null) {
            tipsCardViewHolder.favoriteView.setImageDrawable(ContextCompat.getDrawable(context, ViewUtils.isFoldableDevice() ? R.drawable.img_dark_favourite : R.drawable.img_favourite));
        }

        // The bottom layout's content description names the card so screen readers announce what
        // tapping starts.
        if (tipsCardViewHolder.bottomLayout != null) {
            tipsCardViewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { playPortraitVideo(context, osFragment, cardItem, tipsCardViewHolder, position, true); }
            });
            tipsCardViewHolder.bottomLayout.setContentDescription(context.getResources().getString(R.string.video_start_content, cardItem.getName()));
        }
        
        // 语音播报兼容
        AccessibilityUtils.getInstance().setAccessibilityLabels(tipsCardViewHolder.frameLayout, context.getString(R.string.pause_video_label), context.getString(R.string.play_video_label));
        if (tipsCardViewHolder.frameLayout != null) { 
            tipsCardViewHolder.frameLayout.setOnClickListener(new View.OnClickListener() { 
                public void onClick(View view) {
                    playPortraitVideo(context, osFragment, cardItem, tipsCardViewHolder, position, true);
                }
            });
        }

        // The title and description become tap targets only when they have text.
        if (tipsCardViewHolder.titleView != null && !TextUtils.isEmpty(cardItem.getName())) { tipsCardViewHolder.titleView.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { playPortraitVideo(context, osFragment, cardItem, tipsCardViewHolder, position, true); } }); }
        if (tipsCardViewHolder.descView != null && !TextUtils.isEmpty(cardItem.getContent())) { tipsCardViewHolder.descView.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { playPortraitVideo(context, osFragment, cardItem, tipsCardViewHolder, position, true); } }); }
        if (tipsCardViewHolder.timeView != null) { tipsCardViewHolder.timeView.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { playPortraitVideo(context, osFragment, cardItem, tipsCardViewHolder, position, true); } }); }

        if (tipsCardViewHolder.cardPlayer != null) {
            tipsCardViewHolder.cardPlayer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The masked action (ACTION_MASK 255) is 0 for DOWN, 1 for UP and 3 for
                    // CANCEL. A sequence ending within touchSlop of its down point on both axes
                    // counts as a tap, even when it ends in CANCEL. With a slop of 24 px, moving
                    // 10 px across and 30 px down is not a tap. Every event is consumed.
                    int absoluteActionMask = motionEvent.getAction() & 255;
                    if (absoluteActionMask == 0) {
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                    } else if (absoluteActionMask == 1 || absoluteActionMask == 3) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        if (!(Math.abs(x - touchDownX) >= touchSlop) && !(Math.abs(y - touchDownY) >= touchSlop)) {
                            playPortraitVideo(context, osFragment, cardItem, tipsCardViewHolder, position, true);
                        }
                    }
                    return true;
                }
            });
        }
        // Rebinding the listener on every bind replaces the previous card's callbacks on a
        // recycled player.
        bindPortraitVideoListener(osFragment, tipsCardViewHolder.cardPlayer, cardItem, tipsCardViewHolder);
    }

    /**
     * Tap and autoplay entry for portrait cards; position is the card index. It binds this
     * holder's player to the manager and refuses offline playback of clips that are not cached. If
     * the manager reports playing it pauses; otherwise it starts when at least half the card is on
     * screen.
     */
    private void playPortraitVideo(final Context context, final OSFragment osFragment, final CardItem cardItem, final TipsCardViewHolder mHolder, final int position, boolean forward) {
        boolean isFoldable = ViewUtils.isFoldableDevice();
        final CardPlayer2 cardPlayer = mHolder.cardPlayer;
        if (cardPlayer == null) { return; }
        
        final View itemView = mHolder.itemView;
        if (itemView == null) { return; }

        int top = itemView.getTop();
        int bottom = itemView.getBottom();
        // The visible strip ends 60 dp above screenHeight. A card cut at the top counts from 60 dp
        // down, and one cut at the bottom counts up to the strip's end. At 3x density, a 1200 px
        // card with top -300 and bottom 900 has 900 - 180 = 720 px visible, at least 600, so it
        // plays.
        int screenHeight = TipsApplication.screenHeight - ViewUtils.dpToPxByContext(context, 60.0f);
        int visibilityValue = bottom - top;
        // 如果 top 小于 0，视作当前 pos 为首
        if (top <= 0) {
            visibilityValue = bottom - ViewUtils.dpToPxByContext(context, 60.0f);
        }

        // 如果 screenHeight 小于 卡片底部 bottom，视作当前 pos 为尾
        if (bottom > screenHeight) {
            visibilityValue = screenHeight - top;
        }

        // bindCardPlayer runs before the empty-URI return and the offline check, so it happens
        // even when nothing ends up playing.
        CardPlayerManager.getInstance().bindCardPlayer(cardPlayer);
        String videoUri = cardItem.getVideoUri();
        if (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)) {
            videoUri = cardItem.getInnerVideoUri();
        }

        if (TextUtils.isEmpty(videoUri)) { return; }

        // The clip counts as available offline when it was fully downloaded or is at least 99% in
        // the player cache.
        boolean hasPreLoaded = VideoDownloader.getInstance().isDownloaded(videoUri);
        float cachedPercentByUrl = 0.0f;
        if (context != null) { cachedPercentByUrl = CacheManager.getCachedPercentByUrl(context, videoUri); }
        boolean isNetAvailable = NetUtils.getInstance().isNetworkAvailable();
        LogUtils2.logInfo("OsAdapter", "preLoaded:" + hasPreLoaded + ",cachedPercentByUrl:" + cachedPercentByUrl + ",isNetAvailable:" + isNetAvailable);

        // Offline gate: a clip that is not downloaded, less than 99% cached, with no network,
        // shows the tag layout and stops. With accessibility on, the reader is moved to the error
        // text as in the video error path.
        if (!hasPreLoaded && cachedPercentByUrl < 99.0f && !isNetAvailable) {
            ViewUtils.setVisibilitySafe(mHolder.tagLayout, 0);
            // 无网状态下，无障碍模式主动读出提示
            if (AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
                View view = mHolder.contentLayout;
                if (view != null) {
                    view.setImportantForAccessibility(4);
                }
                View view2 = mHolder.countView;
                if (view2 != null) {
                    view2.postDelayed(new Runnable() {
                        public void run() {
                            View view = mHolder.countView;
                            if (view != null) {
                                view.sendAccessibilityEvent(128);
                                AccessibilityUtils.getInstance().announceViewContent(mHolder.countView, ",", true);
                            }
                        }
                    }, 100L);
                }
            }
            return;
        }

        if (context != null) {
            // Requests transient audio focus on the music stream (3, STREAM_MUSIC; 2,
            // AUDIOFOCUS_GAIN_TRANSIENT) with no listener; failures are logged and playback
            // continues.
            try {
                ((AudioManager) context.getSystemService("audio")).requestAudioFocus(null, 3, 2);
            } catch (Exception e) {
                LogUtils2.logException("OsAdapter", e);
            }
        }

        boolean triggerPlay = true;
        // The half-visibility rule gates only the start branch; a tap while playing pauses however
        // little of the card is visible.
        if (visibilityValue < (bottom - top) / 2) {
            triggerPlay = false;
            LogUtils2.logInfo("OsAdapter", "effective distance =" + visibilityValue + ",screenHeight = " + screenHeight + ",(" + top + "," + bottom + ")");
        }

        // The pause branch depends only on CardPlayerManager.isPlaying(), checked after this
        // card's player was bound. It uses this card's position for the progress marker and
        // currentIndex.
        if (CardPlayerManager.getInstance().isPlaying()) {
            LogUtils2.logInfo("OsAdapter", "isPlaying");
            if (mHolder.iconView != null) {
                mHolder.iconView.setContentDescription(TipsApplication.getInstance().getResources().getString(R.string.video_start_content, cardItem.getName()));
            }

            if (mHolder.favoriteView != null && context != null) {
                mHolder.favoriteView.setImageDrawable(ContextCompat.getDrawable(context, isFoldable ? R.drawable.img_dark_favourite : R.drawable.img_favourite));
            }

            if (osFragment.progressView != null) {
                osFragment.progressView.stopVideoUpdates();
                osFragment.progressView.setNormalCurValueNoAnim(position + 1);
                osFragment.progressView.setViewMode(1);
                currentIndex = position + 1;
            }

            // setPlayEnabled(forward) stops playback; forward is true for taps and false for
            // autoplay.
            mHolder.cardPlayer.setKeepScreenOn(false);
            CardPlayerManager.getInstance().setPlayEnabled(forward);
            if (progressThread != null) {
                progressThread.interrupt();
            }

            // A blurred capture of the current frame becomes the share image while paused; a null
            // blur result keeps the old image.
            Bitmap bitmap = BitmapUtil.viewCircleBlur(context, CardPlayerManager.getInstance().getCardPlayer().capturePlayerBitmap(), mHolder.shareView, mHolder.thumbView);
            if (bitmap != null && mHolder.shareView != null) {
                mHolder.shareView.setImageBitmap(bitmap);
            }

            // 上报.
            ReportUtils.report("46|10001", 0, 3, "play_status", "0", "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

            // Paused look: the bottom layout and mask go GONE, the player surface stays VISIBLE,
            // the duration reads 00:00, and the description, play frame and overlay fade in.
            ViewUtils.setVisibilitySafe(mHolder.bottomLayout, 8);
            ViewUtils.setVisibilitySafe(mHolder.maskLayout, 8);
            ViewUtils.setVisibilitySafe(mHolder.cardPlayer, 0);
            if (mHolder.descView != null) {
                mHolder.descView.setDurationText("00:00");
                fadeIn(mHolder.descView, 250);
            }
            fadeIn(mHolder.frameLayout, 250);
            fadeIn(mHolder.playView, 250);
        } else if (triggerPlay) {
            LogUtils2.logInfo("OsAdapter", "not playing");
            if (mHolder.iconView != null) {
                mHolder.iconView.setContentDescription(context.getResources().getString(R.string.video_pause_content, cardItem.getName()));
            }
            // Start branch: the manager plays this card, and the player is tagged with the adapter
            // position for onCompletion's auto-advance. The progress view switches to mode 0 and
            // neighbouring cards are reset to their covers.
            CardPlayerManager.getInstance().startPlay(cardItem);
            mHolder.cardPlayer.setKeepScreenOn(true);
            CardPlayer2 cardPlayer2 = CardPlayerManager.getInstance().getCardPlayer();
            cardPlayer2.setTag(position + 1);
            if (osFragment.progressView != null) {
                osFragment.progressView.setViewMode(0);
            }
            
            currentIndex = position + 1;
            ReportUtils.report("46|29|3|135", 1, 2, "title", cardItem.getName(), "id", String.valueOf(cardItem.getId()));

            SharedPrefUtils.getInstance().addVideoPlayRecord(cardItem.getId());
            ViewUtils.setVisibilitySafe(mHolder.cardPlayer, 0);
            fadeIn(mHolder.playView, 250);
            refreshNearbyHolders(osFragment, position);
            videoCompleted = false;
        }
    }

    /**
     * 播放多窗口卡片的视频
     *
     * @param context
     * @param osFragment
     * @param cardItem   条目的信息
     * @param mHolder    holder
     * @param position   条目的位置
     * @param forward
     */
    private void playGridVideo(final Context context, final OSFragment osFragment, final CardItem cardItem, final MultiWindowCardViewHolder mHolder, final int position, boolean forward) {
        // Grid cards check half-visibility before anything else. Unlike portrait, they pause only
        // when this holder's player is the one bound. A different bound player that has advanced
        // past 0 is paused first, then this player is bound and started.
        final CardPlayer2 cardPlayer = mHolder.cardPlayer;
        if (cardPlayer == null) { return; }
        
        final View itemView = mHolder.itemView;
        if (itemView == null) { return; }

        boolean triggerPlay = true;
        // Horizontal lists measure along x: a card cut on the left counts from 0, and one cut on
        // the right counts up to the display width. With width 800, left -300 and right 500, 500
        // of 800 px are visible, not less than 400, so play goes ahead.
        if (isHorizontalScroll()) {
            int left = itemView.getLeft();
            int right = itemView.getRight();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int visibilityValue = right - left;
            // left <= 0 状况是当前 itemView 为首卡
            if (left <= 0) { visibilityValue = right; }
            // right > screenwidth 当前 itemView 为尾卡
            if (right > screenWidth) { visibilityValue = screenWidth - left; }
            // 有效可见不足 50%， 不触发播放
            if (visibilityValue < (right - left) / 2) {
                triggerPlay = false;
                LogUtils2.logInfo("OsAdapter", "effective distance =" + visibilityValue + ",screenHeight = " + (right - left) + ",(" + left + "," + right + ")");
            }
        } else {
            int top = itemView.getTop();
            int bottom = itemView.getBottom();
            // Vertical lists use the same 60 dp strip as portrait, but a card cut at the top loses
            // 79 dp and one cut at the bottom gains 40 dp of credit.
            int screenHeight = TipsApplication.screenHeight - ViewUtils.dpToPxByContext(context, 60.0f);
            int visibilityValue = bottom - top;
            // 如果 top 小于 0，视作当前 pos 为首
            if (top <= 0) { visibilityValue = bottom - ViewUtils.dpToPxByContext(context, 79.0f); }
            // 如果 screenHeight 小于 卡片底部 bottom，视作当前 pos 为尾
            if (bottom > screenHeight) { visibilityValue = screenHeight - top + ViewUtils.dpToPxByContext(context, 40.0f); }
            // 有效可见不足 50%， 不触发播放
            if (visibilityValue < (bottom - top) / 2) {
                triggerPlay = false;
                LogUtils2.logInfo("OsAdapter", "effective distance =" + visibilityValue + ",screenHeight = " + screenHeight + ",(" + top + "," + bottom + ")");
            }
        }

        // A card failing the visibility check neither pauses nor starts; the tap is ignored.
        if (!triggerPlay) { return; }
        
        // Grid cards always use the outer video URI, with no split-window variant.
        String videoUri = cardItem.getVideoUri();
        if (TextUtils.isEmpty(videoUri)) { return; }

        boolean hasPreLoaded = VideoDownloader.getInstance().isDownloaded(videoUri);
        float cachedPercentByUrl = 0.0f;
        if (context != null) { cachedPercentByUrl = CacheManager.getCachedPercentByUrl(context, videoUri); }
        boolean isNetAvailable = NetUtils.getInstance().isNetworkAvailable();
        LogUtils2.logInfo("OsAdapter", "preLoaded:" + hasPreLoaded + ",cachedPercentByUrl:" + cachedPercentByUrl + ",isNetAvailable:" + isNetAvailable);

        // Same offline gate as portrait, without the accessibility announcement.
        if (!hasPreLoaded && cachedPercentByUrl < 99.0f && !isNetAvailable) {
            ViewUtils.setVisibilitySafe(mHolder.tagLayout, 0);
            return;
        }

        if (context != null) {
            try {
                ((AudioManager) context.getSystemService("audio")).requestAudioFocus(null, 3, 2);
            } catch (Exception e) {
                LogUtils2.logException("OsAdapter", e);
            }
        }
        
        // When this holder's player is the manager's, the tap toggles pause or start. When it is a
        // different player, the old playback is paused if it has advanced past 0, and then this
        // player is bound and started.
        if (CardPlayerManager.getInstance().getCardPlayer() != null && cardPlayer == CardPlayerManager.getInstance().getCardPlayer()) {
            if (CardPlayerManager.getInstance().isPlaying()) {
                pauseGridVideo(context, osFragment, cardItem, mHolder, position, forward);
            } else {
                startGridVideo(context, osFragment, cardItem, mHolder, position);
            }
        } else {
            if (CardPlayerManager.getInstance().getCardPlayer() != null && CardPlayerManager.getInstance().getCardPlayer().getCurrentPosition() > 0) {
                pauseGridVideo(context, osFragment, cardItem, mHolder, position, forward);
            }
            CardPlayerManager.getInstance().bindCardPlayer(cardPlayer);
            startGridVideo(context, osFragment, cardItem, mHolder, position);
        }
    }

    /**
     * Wires the icon, play frame, time view and player surface of a grid card to playGridVideo
     * with forward true, and installs the grid video listener. A card whose index equals
     * focusPosition autoplays 50 ms later with forward false.
     */
    private void bindGridClicks(final Context context, final OSFragment osFragment, final CardItem cardItem, final MultiWindowCardViewHolder mHolder, final int position) {
        // The play frame shows only for cards with an outer video URI.
        ViewUtils.setVisibilitySafe(mHolder.frameLayout, TextUtils.isEmpty(cardItem.getVideoUri()) ? 8 : 0);
        if (mHolder.favoriteView != null) {
            mHolder.favoriteView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_favourite));
        }
        
        if (mHolder.iconView != null) {
            mHolder.iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { playGridVideo(context, osFragment, cardItem, mHolder, position, true); }
            });
        }
        
        // The play frame carries pause and play labels for screen readers.
        AccessibilityUtils.getInstance().setAccessibilityLabels(mHolder.frameLayout, context.getString(R.string.pause_video_label), context.getString(R.string.play_video_label));
        if (mHolder.frameLayout != null) { mHolder.frameLayout.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { playGridVideo(context, osFragment, cardItem, mHolder, position, true); } }); }
        if (mHolder.iconView != null) { mHolder.timeView.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { playGridVideo(context, osFragment, cardItem, mHolder, position, true); } }); }

        if (mHolder.cardPlayer != null) {
            // Same tap detection as the portrait player: DOWN records the point, and UP or CANCEL
            // within touchSlop on both axes toggles playback. Every event is consumed.
            mHolder.cardPlayer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int absoluteActionMask = motionEvent.getAction() & 255;
                    if (absoluteActionMask == 0) {
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                    } else if (absoluteActionMask == 1 || absoluteActionMask == 3) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        if (!(Math.abs(x - touchDownX) >= touchSlop) && !(Math.abs(y - touchDownY) >= touchSlop)) {
                            playGridVideo(context, osFragment, cardItem, mHolder, position, true);
                        }
                    }
                    return true;
                }
            });
        }

        bindGridVideoListener(osFragment, mHolder.cardPlayer, cardItem, mHolder);
        // The 50 ms delay lets the freshly bound card be laid out before the visibility check in
        // playGridVideo reads its bounds.
        if (this.focusPosition == position && mHolder.iconView != null) {
            mHolder.iconView.postDelayed(new Runnable() { public void run() { playGridVideo(context, osFragment, cardItem, mHolder, position, false); } }, 50L);
        }
    }

    /**
     * Resolves the jump target synchronously on the caller's thread, including any settings read
     * or SDK initialisation that generateIntentInfo performs, and reports whether it is available.
     * A missing fragment, card or target gives false.
     */
    public boolean canJump(final CardItem cardItem) {
        if (this.fragmentRef == null) { return false; }
        OSFragment osFragment = (OSFragment) this.fragmentRef.get();
        if (osFragment == null || cardItem == null) { return false; }
        IntentInfo info = generateIntentInfo(osFragment.getContext(), cardItem);
        if (info == null) { return false; }
        return ExperienceUtils.checkAvailableByType(osFragment.getContext(), info, info.getType());
    }

    /**
     * Side margin for portrait cards. Narrow windows and foldable small windows use margin_start;
     * wider ones centre a card whose width is 590:430 of its height. A display width of 2400 and a
     * card height of 1290 give 1290 * 590 / 430 = 1770, so the margin is (2400 - 1770) / 2 = 315.
     */
    public int getStartMargin(final Context context) {
        int startMargin;
        if (!ViewUtils.isFoldableSmallWindow(context)) {
            int i = ((TipsApplication.screenHeight - context.getResources().getDimensionPixelSize(R.dimen.vivo_toolbar_item_height)) - context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height)) - StatusBarUtils.getStatusBarHeight(context);
            if (TipsApplication.screenWidth < TipsApplication.screenShortSide) {
                startMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_start);
            } else {
                // Card height: 430 dp for very short windows. Otherwise it is the content height
                // capped at 430 dp when the width equals the short side, or the content height
                // less 5 dp in any other case.
                int cardHeight = TipsApplication.screenHeight < (TipsApplication.screenShortSide * 2) / 3 ? ViewUtils.dpToPx(430.0f)
                        : Math.min(i, TipsApplication.screenWidth == TipsApplication.screenShortSide ? ViewUtils.dpToPx(430.0f) : i - ViewUtils.dpToPx(5.0f));
                startMargin = (context.getResources().getDisplayMetrics().widthPixels - cardHeight * 590 / 430) / 2;
            }
        } else {
            startMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_start);
        }
        return startMargin;
    }

    /**
     * Public autoplay entry, skipped entirely in the portrait one-third window state. A positive
     * delay clears the handler queue and schedules preparePlayVideo, which clears it again when it
     * runs. A zero or negative delay runs it at once.
     */
    public void preparePlayVideoDelayed(final int i, final String str, long time) {
        if (this.fragmentRef != null) {
            OSFragment fragment = (OSFragment) fragmentRef.get();
            if (fragment != null) {
                MainActivity mainActivity = (MainActivity) fragment.getActivity();
                if (mainActivity != null && mainActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_ONE_THIRD) {
                    return;
                }
            }
        }
        
        if (time > 0) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() { public void run() { preparePlayVideoTask(i, str); } }, time);
        } else {
            preparePlayVideo(i, str);
        }
    }

    /**
     * Cancels unfinished crop and intent tasks with interruption, drops both lists so later adds
     * do nothing, and stops and clears the progress thread.
     */
    public void release() {
        if (cropTasks != null) {
            for (int i = 0; i < cropTasks.size(); i++) {
                CropBitmapTask cropBitmapTask = (CropBitmapTask) cropTasks.get(i);
                if (cropBitmapTask != null && cropBitmapTask.getStatus() != AsyncTask.Status.FINISHED) {
                    cropBitmapTask.cancel(true);
                }
            }
            cropTasks.clear();
            cropTasks = null;
        }
        if (intentTasks != null) {
            for (int i2 = 0; i2 < intentTasks.size(); i2++) {
                IntentInfoTask intentInfoTask = (IntentInfoTask) intentTasks.get(i2);
                if (intentInfoTask != null && intentInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
                    intentInfoTask.cancel(true);
                }
            }
            intentTasks.clear();
            intentTasks = null;
        }
        // Nulling the field makes the next onPrepared start a new thread without interrupting
        // anything.
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
    }

    /**
     * Routes to the portrait or grid reset. playEnabled reaches setPlayEnabled only when the card
     * was playing. The currentIndex parameter here is a card index used for the portrait duration
     * reset, separate from the field of the same name.
     */
    public void resetHolder(RecyclerView.ViewHolder viewHolder, boolean playEnabled, int currentIndex) {
        if (viewHolder instanceof TipsCardViewHolder) {
            resetPortraitHolder(playEnabled, currentIndex, (TipsCardViewHolder) viewHolder);
        } else if (viewHolder instanceof MultiWindowCardViewHolder) {
            resetGridHolder(playEnabled, currentIndex, (MultiWindowCardViewHolder) viewHolder);
        }
    }

    /**
     * View type 100 inflates the spacer with 20 dp width and zero height; if that inflation
     * throws, the exception is logged and a card holder is created instead. Tablets get grid
     * cards, other devices portrait cards.
     */
    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater from = LayoutInflater.from(context);
        if (viewType == 100) {
            try {
                final View inflate = from.inflate(R.layout.item_spacer, parent, false);
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                // An inflated root without LayoutParams gets MATCH_PARENT by WRAP_CONTENT before
                // being resized.
                if (layoutParams == null) { layoutParams = new ViewGroup.LayoutParams(-1, -2); }

                layoutParams.width = (int) context.getResources().getDimension(R.dimen.dimen_20dp);
                layoutParams.height = 0;  // 设为0，不占用可见空间
                inflate.setLayoutParams(layoutParams);
                return new SpacerViewHolder(inflate);
            } catch (Exception e) {
                LogUtils2.logException("OsAdapter", e);
            }
        }
        if (this.isTablet) {
            return new MultiWindowCardViewHolder(from.inflate(R.layout.card_grid_ultimate_view, parent, false));
        }
        return new TipsCardViewHolder(from.inflate(R.layout.card_news_view, parent, false));
    }

    /**
     * 1. 竖版卡片类型
     * 2. 多窗口卡片类型
     *
     * @param viewHolder
     * @param i
     */
    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Position 0 is the spacer and needs no binding. Cards bind only while the fragment is
        // alive, choosing the path by holder class.
        final Context context = viewHolder.itemView.getContext();
        if (context == null || i == 0) { return; }
        
        OSFragment fragment;
        if (this.fragmentRef == null || (fragment = (OSFragment) this.fragmentRef.get()) == null) { return; }

        // 1. 绑定竖版卡片
        if (this.cardList != null) {
            if (viewHolder instanceof TipsCardViewHolder) { bindPortraitHolder(viewHolder, i, context, fragment); }
        }
        
        // 2. 绑定多窗口卡片
        if (this.cardList != null) {
            if (viewHolder instanceof MultiWindowCardViewHolder) { bindGridHolder(viewHolder, i, context, fragment); }
        }
    }

    /**
     * Re-runs the background jump-target resolution for a bound holder, relabelling its buttons.
     * Nothing happens without a card, a holder, a live fragment or its context.
     */
    public void bindIntentInfo(final CardItem cardItem, final RecyclerView.ViewHolder viewHolder) {
        if (this.fragmentRef == null || cardItem == null || viewHolder == null) { return; }
        OSFragment osFragment = (OSFragment) this.fragmentRef.get();
        if (osFragment == null || osFragment.getContext() == null) { return; }
        loadIntentInfo(cardItem, viewHolder);
    }

    /**
     * Resolves a card's IntentInfo on a pool thread and applies it on the main thread. The adapter
     * and holder are held weakly, so a collected holder drops the result, and a null IntentInfo
     * leaves the buttons as they were.
     */
    private static class IntentInfoTask extends AsyncTask {
        private final CardItem cardItem;
        private final WeakReference adapterRef;
        private final WeakReference holderRef;

        IntentInfoTask(final OsCardAdapter osCardAdapter, final RecyclerView.ViewHolder viewHolder, final CardItem cardItem) {
            this.adapterRef = new WeakReference(osCardAdapter);
            this.holderRef = new WeakReference(viewHolder);
            this.cardItem = cardItem;
        }

        /**
         * doInBackground delegates here; the arguments are not read.
         */
        protected IntentInfo buildIntentInfo(final Void... array) {
            if (this.holderRef == null || this.cardItem == null || this.adapterRef == null) { return null; }
            
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holderRef.get();
            OsCardAdapter osCardAdapter = (OsCardAdapter) this.adapterRef.get();
            if (viewHolder == null) { return null; }
            // The holder's own view context is used for the settings read and availability checks.
            return osCardAdapter.generateIntentInfo(viewHolder.itemView.getContext(), this.cardItem);
        }

        /**
         * onPostExecute delegates here on the main thread; portrait and grid holders each get
         * their own button binding.
         */
        protected void applyIntentInfo(final IntentInfo intentInfo) {
            super.onPostExecute((Object) intentInfo);
            if (this.holderRef == null || this.cardItem == null || this.adapterRef == null) { return; }
            
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holderRef.get();
            OsCardAdapter osCardAdapter = (OsCardAdapter) this.adapterRef.get();
            if (viewHolder == null || intentInfo == null) { return; }
            
            if (viewHolder instanceof TipsCardViewHolder) {
                osCardAdapter.bindPortraitActions(this.cardItem, (TipsCardViewHolder) viewHolder, intentInfo);
            } else if (viewHolder instanceof MultiWindowCardViewHolder) {
                osCardAdapter.bindGridActions(this.cardItem, (MultiWindowCardViewHolder) viewHolder, intentInfo);
            }
        }

        @Override
        protected Object doInBackground(final Object[] array) { return buildIntentInfo((Void[]) array); }
        @Override
        protected void onPostExecute(Object o) { applyIntentInfo((IntentInfo) o); }
    }

    /**
     * Crops the loaded cover into a circular blurred share image off the main thread. All three
     * inputs are weak references, so a collected activity, bitmap or holder ends the task with a
     * null result. Only slot 0 of the two-element result array is filled.
     */
    private static class CropBitmapTask extends AsyncTask {
        private final WeakReference activityRef;
        private final WeakReference bitmapRef;
        private final WeakReference holderRef;

        CropBitmapTask(final WeakReference weakReference, final Bitmap bitmap, final RecyclerView.ViewHolder viewHolder) {
            this.activityRef = weakReference;
            this.bitmapRef = new WeakReference(bitmap);
            this.holderRef = new WeakReference(viewHolder);
        }

        protected Bitmap[] cropBitmap(final String... array) {
            if (this.activityRef == null || this.bitmapRef == null || this.holderRef == null) { return null; }
            
            MainActivity activity = (MainActivity) this.activityRef.get();
            Bitmap bitmap = (Bitmap) this.bitmapRef.get();
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holderRef.get();
            if (activity == null || bitmap == null || viewHolder == null) { return null; }
            
            Bitmap[] croppedBitmaps = new Bitmap[2];
            int[] bitmapSize = { bitmap.getWidth(), bitmap.getHeight() };
            int[] targetSize, shareSize;
            if (viewHolder instanceof TipsCardViewHolder) {
                TipsCardViewHolder tipsCardViewHolder = (TipsCardViewHolder) viewHolder;
                targetSize = new int[]{ tipsCardViewHolder.thumbView.getWidth(), tipsCardViewHolder.thumbView.getHeight() };
                // Portrait share images are 56 dp square and grid ones 70 dp, cropped relative to
                // the cover view's size when the task runs.
                shareSize = new int[]{ ViewUtils.dpToPxByContext(activity, 56.0f), ViewUtils.dpToPxByContext(activity, 56.0f) };
                croppedBitmaps[0] = BitmapUtil.cropCircleBlur(activity, bitmap, bitmapSize, tipsCardViewHolder.shareView, shareSize, tipsCardViewHolder.thumbView, targetSize);
            } else if (viewHolder instanceof MultiWindowCardViewHolder) {
                MultiWindowCardViewHolder multiWindowCardViewHolder = (MultiWindowCardViewHolder) viewHolder;
                shareSize = new int[]{ ViewUtils.dpToPxByContext(activity, 70.0f), ViewUtils.dpToPxByContext(activity, 70.0f) };
                targetSize = new int[]{ multiWindowCardViewHolder.iconView.getWidth(), multiWindowCardViewHolder.iconView.getHeight() };
                croppedBitmaps[0] = BitmapUtil.cropCircleBlurDark(activity, bitmap, bitmapSize, multiWindowCardViewHolder.shareView, shareSize, multiWindowCardViewHolder.iconView, targetSize);
            }
            return croppedBitmaps;
        }

        /**
         * The result is both shown in shareView and stored on the holder; getBitmap() later
         * returns it whenever a paused or finished card restores its share image.
         */
        protected void applyCroppedBitmap(final Bitmap[] array) {
            super.onPostExecute((Object) array);
            if (array == null || array.length <= 0 || this.holderRef == null) { return; }
            
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holderRef.get();
            MainActivity activity = (MainActivity) this.activityRef.get();
            LogUtils2.logControlled("OsAdapter", "CropBitmapTask bitmap[0]:" + array[0]);
            if (viewHolder instanceof TipsCardViewHolder) {
                TipsCardViewHolder tipsCardViewHolder = (TipsCardViewHolder) viewHolder;
                if (tipsCardViewHolder.shareView == null || array[0] == null) { return; }
                tipsCardViewHolder.shareView.setImageBitmap(array[0]);
                tipsCardViewHolder.setBitmap(array[0]);
            } else if (viewHolder instanceof MultiWindowCardViewHolder) {
                MultiWindowCardViewHolder multiWindowCardViewHolder = (MultiWindowCardViewHolder) viewHolder;
                if (multiWindowCardViewHolder.shareView == null || array[0] == null) { return; }
                multiWindowCardViewHolder.shareView.setImageBitmap(array[0]);
                multiWindowCardViewHolder.setBitmap(array[0]);
            }
        }

        @Override
        protected Object doInBackground(final Object[] array) { return cropBitmap((String[]) array); }
        @Override
        protected void onPostExecute(Object o) { applyCroppedBitmap((Bitmap[]) o); }
    }

    /**
     * Holder for the position-0 spacer; onBindViewHolder returns before touching it.
     */
    static class SpacerViewHolder extends RecyclerView.ViewHolder {
        SpacerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Synchronized on the adapter. It appends the task, then prunes finished ones, and does
     * nothing once release has nulled the list.
     */
    public synchronized void addCropTask(final CropBitmapTask task) {
        List list = this.cropTasks;
        if (list != null) {
            list.add(task);
            for (Iterator iterator = this.cropTasks.iterator(); iterator.hasNext();) {
                CropBitmapTask cropBitmapTask = (CropBitmapTask) iterator.next();
                if (cropBitmapTask != null && cropBitmapTask.getStatus() == AsyncTask.Status.FINISHED) {
                    iterator.remove();
                }
            }
        }
    }
}
