package com.vivo.Tips.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.adapter.RecomListAdapter;
import com.vivo.Tips.data.entry.ActivityExtParams;
import com.vivo.Tips.data.entry.AppointInfoEntryForBlackTech;
import com.vivo.Tips.data.entry.AuthorInfo;
import com.vivo.Tips.data.entry.DetailInfo;
import com.vivo.Tips.data.entry.MainItem;
import com.vivo.Tips.data.entry.ReportEntry;
import com.vivo.Tips.data.entry.SubjectDetail;
import com.vivo.Tips.data.entry.TechnologyInfoEntry;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.error.ErrorCodes;
import com.vivo.Tips.data.error.ErrorFormatter;
import com.vivo.Tips.data.error.ErrorReporter;
import com.vivo.Tips.data.js.TipsJsInterface;
import com.vivo.Tips.data.pm.detail.fallback.PmDetailFallback;
import com.vivo.Tips.data.pm.detail.primary.PmDetailReader;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.data.task.FinishActivityTask;
import com.vivo.Tips.data.task.GetAutoDownloadParamsTask;
import com.vivo.Tips.data.task.GetWhiteListTask;
import com.vivo.Tips.data.task.PostLikeUtils;
import com.vivo.Tips.data.task.PostReadUtils;
import com.vivo.Tips.provider.contract.ArticleContract;
import com.vivo.Tips.provider.contract.SubjectContract;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.AnimationUtils;
import com.vivo.Tips.utils.ColorUtils;
import com.vivo.Tips.utils.CountUtils;
import com.vivo.Tips.utils.DetailCacheUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ShareHelper;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.WebViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.EatTouchEventView;
import com.vivo.Tips.view.LikeToolbarController;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.StatusViewHelper;
import com.vivo.Tips.view.dialog.ShareActionListener;
import com.vivo.Tips.view.video.CommonVideoView;
import com.vivo.Tips.view.widget.VivoScrollView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.playersdk.player.base.IMediaPlayer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShareHelper receives this activity through setShareCallback in showShare; onShareResult and
 * onShareCancel are empty, so share outcomes are not acted on here, and QQ results arrive through
 * onActivityResult and shareListener instead.
 */
public class ArticleDetailActivity extends BaseExportActivity implements ShareHelper.ShareCallback {

    private static final String TAG = "ArticleDetailActivity";

    /**
     * Intent extra keys read by readIntentFlags, readContentId and loadArticle; a launcher must
     * use these exact strings, and a missing content id or article type makes the screen report an
     * error and finish.
     */
    public static final String EXTRA_CONTENT_ID = "content_id";
    public static final String EXTRA_CATEGORY_TYPE = "article_type";
    public static final String EXTRA_DATA_MODE = "data_mode";
    public static final String EXTRA_IS_FROM_PUSH = "fromPushNoti";
    public static final String EXTRA_IS_FROM_FREEZE_NOTIFICATION = "fromBriviRo";
    public static final String EXTRA_IS_FROM_PLUGIN_NOTIFICATION = "fromPluginNoti";
    public static final String EXTRA_IS_FROM_HIBOARD = "isFromHiboard";
    public static final String EXTRA_IS_FROM_SKILL = "from_skill";
    /**
     * Put on the intent that relaunches the main activity from onBackPressed and the title back
     * button, not read by this screen.
     */
    public static final String EXTRA_IS_BACK_TO_HOME = "isBackToHome";

    public static final String EXTRA_FREEZE_TYPE = "freezeType";
    public static final String EXTRA_IS_FROM_H5 = "isFromH5";

    /**
     * Message codes for ArticleHandler: UPDATE_VIDEO_VIEW hides the cover spinner once a cover
     * bitmap has loaded for an article without video, and UPDATE_WEBVIEW shows or hides
     * weChatButton after author info arrives. The value 1001 is also used as a request code in
     * onActivityResult, which is a separate channel, so the two never meet.
     */
    private static final int UPDATE_VIDEO_VIEW = 1001;
    private static final int UPDATE_WEBVIEW = 1002;
    /**
     * Scroll-derived title alpha at which the title bar counts as opaque; a negative alpha means
     * the view is still scrolled above minShowHeight.
     */
    private static final float ALPHA_MIN = 0f;

    /**
     * Static so the nested DetailInfoTask can pass it straight to ImageLoader; initComponents
     * rebuilds it on each creation, decoding covers at exact size in ARGB_8888, honouring EXIF
     * orientation and caching in memory and on disk.
     */
    private static DisplayImageOptions displayOptions;

    /**
     * Cover and title-bar dimensions read once in initComponents; together they fix scrollRatio,
     * the factor that turns scroll position into title-bar alpha.
     */
    private float minShowHeight;
    private float techPicHeight;
    /**
     * excludeHeadHeight is only logged in initComponents; nothing in this class reads it again.
     */
    private int screenHeight;
    private int excludeHeadHeight;//屏幕高度-减去头图的高度
    private float titleBarHeight;//状态栏高度+标题栏高度
    private float scrollRatio;
    private ShareHelper.ShareListener shareListener;
    private int freezeType;
    /**
     * Natural cover size, captured lazily on the first touch of the scroll view; zero means not
     * yet measured, and pull-to-zoom stays off until both are positive.
     */
    private int coverWidth;
    private int coverHeight;
    private NetworkExceptionView networkErrorWebView;
    private LinearLayout activityButton;
    private ImageView videoPlayImage;
    /**
     * Like, read, auto-download and activity-completion tasks are kept in fields so a newer
     * request can cancel a running one before starting its replacement.
     */
    private PostReadUtils.PostReadTask readTask;
    private PostLikeUtils.ObtainLikeTask likeTask;
    private GetAutoDownloadParamsTask autoDownloadTask;
    private FinishActivityTask finishTask;
    private CommonLoadingView loadingVideoView;
    private CommonLoadingView webLoadingView;
    private RelativeLayout playTipCover;
    private TextView continuePlayButton;
    private AuthorInfo authorInfo;
    private AuthorInfoTask authorTask;
    /**
     * Receives home-key and volume broadcasts; registered in registerVolumeReceiver and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver systemReceiver;
    private AudioManager audioManager;
    private Handler handler;
    /**
     * Set by the GetAutoDownloadParamsTask callback after each body load; while null, app-store
     * links open with a plain ACTION_VIEW intent and carry no third_param extra.
     */
    private String autoDownloadParam;
    /**
     * Created by configureWebView with the contentId current at that moment and registered in the
     * page as TipsJSInterface; adjustVideoAreaOnScroll reads its report entries on each scroll
     * step.
     */
    private TipsJsInterface jsInterface;
    private TextView recomHead;
    private ListView recomListView;
    private RecomListAdapter recomAdapter;
    private RecomListTask recomTask;
    private String extUrl;
    private String userId;
    /**
     * Cover shrink-back animation started on finger release; cancelled and dropped in onDestroy.
     */
    private ValueAnimator coverAnimator;
    /**
     * Launch source tag: read from the intent, may be replaced by the extparams webview field, and
     * is forced to notification or Hiboard for those launches; it feeds the e_from key of reports
     * and chooses the error-report source.
     */
    private String cfrom;
    /**
     * Visible time in milliseconds summed over every resume–pause pair; reportDuration sends the
     * running total, not the last slice.
     */
    private long mDurationMs;
    private long resumeTime;
    /**
     * The detail loader currently in flight; every reload path cancels a running one first so an
     * older result cannot overwrite a newer request's UI.
     */
    private ArticleDetailActivity.DetailInfoTask detailTask;
    private GetWhiteListTask whiteListTask;
    /**
     * Loaded article; null until a DetailInfoTask succeeds, and only the success path assigns it,
     * so reporting helpers and click handlers that need it do nothing while it is null.
     */
    private DetailInfo detailInfo;
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleText;
    private TextView sourceTypeText;
    private TextView readCountText;
    private TextView sourceFromText;
    private TextView weChatButton;
    private PostLikeUtils.PostLikeTask praiseTask;
    private ContentHtmlTask contentTask;
    /**
     * Recommendation list from RecomListTask; it is not shown directly but applied by
     * refreshWebContent 300 ms after the body becomes visible.
     */
    private List<TipsListItem> recomList;
    /**
     * Filled in setupWindow and used as the top margin of coverTitleBar, because setupWindowFlags
     * lays the content out under the status bar; stays 0 if setupWindow's try block fails before
     * it.
     */
    private int statusBarHeight;
    private TextView emptyWebView;
    private RelativeLayout videoParent;
    private ArticleDetailActivity.ArticleWebClient webClient;
    private CommonTitleView titleView;
    private RelativeLayout coverTitleBar;
    private WebView webView;
    private RelativeLayout contentLayout;
    private VivoScrollView scrollView;
    private CommonVideoView videoView;
    private ImageView coverImage;
    private NetworkExceptionView networkErrorView;
    /**
     * Tip bar that onNetworkChanged shows while offline with an article loaded and the video not
     * full screen.
     */
    private final StatusViewHelper networkTipBar = StatusViewHelper.create(this);
    private android.app.Dialog networkDialog;
    private RelativeLayout containerView;
    private View skeletonScreen;
    private TextView videoDuration;
    private View coverView;
    private RelativeLayout likeToolbarLayout;
    private LikeToolbarController likeToolbar;
    private ShareHelper shareHelper;
    private View shareView;
    /**
     * Share text, icon, link and title are copied from detailInfo each time showShare runs;
     * nothing is shared when the link is empty.
     */
    private String shareDesc;
    private String shareIconUrl;
    private boolean isShareShown;
    private int contentMode;
    private String shareLink = null;
    private String shareTitle = null;
    /**
     * Local guard so a like is posted once per loaded article; onPostExecute resets it from the
     * server's has-praise flag, and the like click never clears it.
     */
    private boolean isPraised = false;
    /**
     * True when the bundled local article is shown instead of a server one; set by
     * shouldShowWarning for banner or select_skill launches without an agreed statement and
     * recomputed in DetailInfoTask.doInBackground. When true, most chrome is hidden and onResume
     * skips its offline check.
     */
    private boolean isLoadingLocal = false;
    /**
     * Tracks which side of the alpha threshold the title bar is on, so system UI flags and colours
     * are changed only on a crossing rather than on every scroll step.
     */
    private boolean isTitleBarOpaque = false;//记录标题栏是变透明还是变不透明
    /**
     * -1 until loadArticle reads the intent. articleType 0, 1 and 2 select the server, provider
     * and primary-reader paths, and map to like and read types 2, 3 and 4 respectively.
     */
    private int dataMode = -1;
    private int articleType = -1;
    private boolean fromPush = false;
    private boolean fromHiboard = false;
    private boolean fromFreeze = false;
    private boolean fromPlugin = false;
    private boolean fromSkill = false;
    private boolean fromH5 = false;
    /**
     * From the backToHome extra, default true; the main activity is relaunched on back only while
     * this is true and TipsUtils agrees.
     */
    private boolean mIsBackToHome = true;
    /**
     * Pull-to-zoom state: the finger position where the pull began, and whether a pull is in
     * progress until the finger lifts.
     */
    private float touchStartY = 0;
    private boolean isPulling = false;
    /**
     * True when the loaded article has a video flag and a video URL; it disables pull-to-zoom and
     * stops the cover-loaded callback from hiding the spinner the player is still using.
     */
    private boolean needTryVideo = false;
    /**
     * Set by ContentHtmlTask from the parsed body; reported as has_sufbtn and decides whether
     * jumpPkg is taken from the page.
     */
    private boolean hasSuffixButton = false;
    /**
     * Fields parsed from the extparams JSON; hasExt marks a successful parse, and activityId 1
     * both shows the floating button and makes onPostExecute run FinishActivityTask with userId
     * and taskId.
     */
    private boolean hasExt = false;
    private int taskId = -1;
    private int activityId = -1;
    /**
     * jumpPkg holds the suffix button's target package and dlPkg the download package found in the
     * body; both are empty until ContentHtmlTask parses the page.
     */
    private String jumpPkg = "";
    private String dlPkg = "";
    /**
     * Scales finger travel into cover growth: a 100 px downward drag widens the cover by 30 px.
     */
    private float pullRatio = 0.3f;
    /**
     * Milliseconds of restore animation per extra pixel of width: 60 px of extra width shrinks
     * back in 54 ms.
     */
    private float animScale = 0.9f;
    /**
     * -1 means no id has been read; readContentId keeps the previous value when the extra is
     * missing.
     */
    private int contentId = -1;
    /**
     * Last music-stream volume seen; the volume receiver compares against it to detect a rise,
     * then stores the new level.
     */
    private int streamVolume = -1;
    /**
     * Set from the article's video type (1 means vertical); vertical video enters full screen
     * without rotating and with a bottom margin for the navigation bar.
     */
    private boolean isVerticalVideo = false;
    /**
     * Reports only the confirm action of the WeChat dialog, and only while an article is loaded;
     * cancel, show and dismiss are ignored.
     */
    private ShareActionListener weChatDialogListener = new ShareActionListener() {
        @Override
        public void onConfirm() {
            if (null != detailInfo) {
                Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(contentId));
                map.put("title", detailInfo.getArticleTitle());
                map.put("label", detailInfo.getLabelName());
                map.put("s_type", String.valueOf(articleType));
                map.put("author", detailInfo.getAuthorName());
                EventReporter.report(ArticleDetailActivity.this, "020|002|01|046", map, 2, true);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
        }
    };
    // one flag per exposure point reported from the web page
    private boolean[] reportedFlags = new boolean[16];
    /**
     * Becomes true on the first onNewIntent and is never reset; reportError uses it to choose
     * between flag bits 128 and 64.
     */
    private boolean isNewIntent = false;
    /**
     * Saved under LAST_FULL_SCREEN and restored in onRestoreInstanceState, so after recreation
     * onPostExecute can put the player straight back into full screen.
     */
    private boolean isFullScreen = false;

    /**
     * Only delegates to the superclass; window setup and view creation live in setupWindow and
     * initAfterCheck.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The key must match the one written in onSaveInstanceState; the restored flag is acted on
     * later, when DetailInfoTask.onPostExecute sees it set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            isFullScreen = savedInstanceState.getBoolean("LAST_FULL_SCREEN", false);
            LogUtils2.debug(TAG, "onCreate: " + isFullScreen);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * requestWindowFeature has to run before any content view is set, which is why it sits in
     * window setup. Any exception inside the try is swallowed, leaving statusBarHeight at 0, but
     * setupWindowFlags still runs after it.
     */
    @Override
    protected void setupWindow() {
        super.setupWindow();
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // From API 23 only the navigation bar is coloured white; older releases instead get
            // status bar colour 0 through StatusBarUtils.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            } else {
                StatusBarUtils.setStatusBarColor(this, 0);
            }
            statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        } catch (Exception e) {

        }
        setupWindowFlags();
    }

    /**
     * The order matters: initComponents creates the handler and dimensions first; readIntentFlags
     * runs before setupActivityButton because the extparams JSON may overwrite cfrom;
     * readContentId runs before initViews because configureWebView builds TipsJSInterface with the
     * current contentId; loadArticle comes last, once every view it touches exists.
     */
    @Override
    protected void initAfterCheck(Bundle savedInstanceState) {
        initComponents();

        readIntentFlags(getIntent());
        setupActivityButton(getIntent());
        // If the id extra is missing this calls finish, but finish only schedules the close, so
        // the remaining steps of this method still run.
        readContentId(getIntent());

        initViews();

        registerVolumeReceiver();

        loadArticle(getIntent());

        EventReporter.init();
    }

    /**
     * Reads the starting music volume, builds image options and tasks, and derives the scroll
     * geometry used by the scroll listener in initViews.
     */
    private void initComponents() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY).build();
        praiseTask = new PostLikeUtils.PostLikeTask(this);
        likeTask = new PostLikeUtils.ObtainLikeTask(this);
        readTask = new PostReadUtils.PostReadTask(this);
        autoDownloadTask = new GetAutoDownloadParamsTask(ArticleDetailActivity.this);
        minShowHeight = getResources().getDimension(R.dimen.home_page_min_show_height);
        techPicHeight = getResources().getDimension(R.dimen.tech_pic_height);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Example: a 2000 px screen with a 600 px cover gives 1400; the value is only logged.
        excludeHeadHeight = (int) (screenHeight - techPicHeight);

        LogUtils2.info("TipsJSInterface", "screen_height = " + screenHeight + ",head_height = " + techPicHeight + ",exclude_head_height = " + excludeHeadHeight);
        titleBarHeight = getResources().getDimension(R.dimen.common_title_status_bar_height)
                + getResources().getDimension(R.dimen.common_title_title_height);

        // Title alpha runs from 0 at minShowHeight to 1 after a further (cover − minShowHeight −
        // title bar) pixels. Example: cover 600, minShowHeight 100, title bar 200 gives 1/300, so
        // a scroll of 250 yields alpha 0.5 and 400 yields 1.0.
        scrollRatio = 1 / (techPicHeight - minShowHeight - titleBarHeight);

        handler = new ArticleDetailActivity.ArticleHandler(this);

        // Nonzero values make ArticleWebClient apply a night theme to the page, with 1 passed as
        // true and any other nonzero value as false.
        contentMode = TipsUtils.getInstance(this).getNightMode();
    }

    /**
     * Reuses this instance for a new article. The new intent replaces getIntent so later reads
     * such as reportError see it; flags and id are read first, the page scrolls to the top,
     * playback pauses, and then the activity button and article load are redone with the new
     * extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isNewIntent = true;
        if (null != intent) {
            setIntent(intent);
            readIntentFlags(intent);
            readContentId(intent);
            if (null != scrollView) {
                scrollView.scrollTo(0, 0);
            }
            if (videoView != null && videoView.isPlaying()) {
                videoView.pausePlayback();
            }
            setupActivityButton(intent);
            loadArticle(intent);
        }
    }

    /**
     * Back is handled in priority order: leave full-screen video, close the share sheet, finish a
     * skill launch outright, or else optionally relaunch the main activity and return result 2001
     * with ids such as 57, for contentId 57 and type 2 before finishing.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            toggleFullScreen();
            // toggleFullScreen has already flipped isFullScreen to false; this call repeats the
            // player's full-screen setting with true.
            videoView.setFullScreen(true, isVerticalVideo);
        } else if (isShareShown) {
            hideShareView();
        } else if (fromSkill) {
            finish();
        } else {
            TipsUtils utils = TipsUtils.getInstance(this);
            if (utils.needBackToHome(this) && mIsBackToHome) {
                Intent intent = new Intent();
                intent.setClassName("com.vivo.Tips", "com.vivo.Tips.MainActivity");
                intent.putExtra(EXTRA_IS_BACK_TO_HOME, true);
                utils.startActivity(intent);
            }
            Intent intent = new Intent();
            intent.putExtra("ids", contentId + ",");
            intent.putExtra("type", 2);
            setResult(2001, intent);
            if (videoView != null && videoView.isPlaying()) {
                videoView.pausePlayback();
            }
            finish();
        }

    }

    /**
     * Refreshes the like count and state only when online and the user statement is agreed. The
     * listener accepts a result only when its type matches the current articleType (2↔0, 3↔1, 4↔2)
     * and its id equals contentId, so a late answer for a previous article is ignored. Any other
     * articleType starts no request.
     */
    private void refreshLikeState(final Context context) {
        final NetUtils netUtils = NetUtils.getInstance(context);
        AccountManager mAccountManager = AccountManager.getInstance();
        if (netUtils != null && netUtils.isConnected() && mAccountManager.isStatementAgreed()) {
            if (null != likeTask && likeTask.getStatus() == AsyncTask.Status.RUNNING) {
                // A running request is cancelled and dropped so only the newest one can update the
                // toolbar.
                likeTask.cancel(true);
                likeTask = null;
            }
            likeTask = new PostLikeUtils.ObtainLikeTask(ArticleDetailActivity.this);
            likeTask.setListener(new PostLikeUtils.PraiseListener() {
                @Override
                public void onPraiseChanged(int type, int _id, boolean isLike, int likeCount) {
                    LogUtils2.info(TAG, "type:" + type + ";contentId:" + _id + ";like:" + isLike + ";likeCount:" + likeCount);
                    if (type == 2 && articleType == 0 && _id == contentId) {
                        if (null != likeToolbar) {
                            likeToolbar.updateLikeState(isLike, likeCount);
                        }
                        if (null != detailInfo) {
                            detailInfo.setPraiseCount(likeCount);
                            detailInfo.setHasPraise(isLike);
                        }
                    } else if (type == 3 && articleType == 1 && _id == contentId) {
                        if (null != likeToolbar) {
                            likeToolbar.updateLikeState(isLike, likeCount);
                        }
                        if (null != detailInfo) {
                            detailInfo.setPraiseCount(likeCount);
                            detailInfo.setHasPraise(isLike);
                        }
                    } else if (type == 4 && articleType == 2 && _id == contentId) {
                        if (null != likeToolbar) {
                            likeToolbar.updateLikeState(isLike, likeCount);
                        }
                        if (null != detailInfo) {
                            detailInfo.setPraiseCount(likeCount);
                            detailInfo.setHasPraise(isLike);
                        }
                    }
                }
            });
            if (articleType == 0) {
                likeTask.execute(2, contentId);
            } else if (articleType == 1) {
                likeTask.execute(3, contentId);
            } else if (articleType == 2) {
                likeTask.execute(4, contentId);
            }
        }
    }

    /**
     * A missing id (-1) reports error type 0 and finishes; contentId then keeps its previous
     * value, which matters for onNewIntent where the old article stays loaded.
     */
    private void readContentId(Intent intent) {
        if (null != intent) {
            int longExtra = intent.getIntExtra(EXTRA_CONTENT_ID, -1);
            if (longExtra == -1) {
                reportError("1", 0, null, "", 2);
                finish();
            } else {
                contentId = longExtra;
            }
        }
    }

    /**
     * Boolean flags default to false when absent and backToHome defaults to true; cfrom is null
     * when the extra is missing, which sends reportError's source choice to the launch flags.
     */
    private void readIntentFlags(Intent intent) {
        if (null != intent) {
            this.cfrom = intent.getStringExtra("cfrom");
            this.fromPush = intent.getBooleanExtra(EXTRA_IS_FROM_PUSH, false);
            this.fromFreeze = intent.getBooleanExtra(EXTRA_IS_FROM_FREEZE_NOTIFICATION, false);
            this.fromPlugin = intent.getBooleanExtra(EXTRA_IS_FROM_PLUGIN_NOTIFICATION, false);
            this.fromSkill = intent.getBooleanExtra(EXTRA_IS_FROM_SKILL, false);
            this.fromHiboard = intent.getBooleanExtra(EXTRA_IS_FROM_HIBOARD, false);
            this.fromH5 = intent.getBooleanExtra(EXTRA_IS_FROM_H5, false);

            this.mIsBackToHome = intent.getBooleanExtra("backToHome", true);
        }
    }

    /**
     * Parses the optional extparams JSON and wires the floating activity button. A parse failure
     * is only logged, so earlier extparams values are kept. The button opens extUrl with
     * ACTION_VIEW and is shown only for activityId 1 after a successful parse.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupActivityButton(Intent intent) {
        if (null != intent) {
            String json = intent.getStringExtra("extparams");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new GsonBuilder().create();
                try {
                    // A syntax error or a missing params object lands in one of the catch blocks
                    // below; hasExt is set only after every field has been read.
                    ActivityExtParams extParams = gson.fromJson(json, ActivityExtParams.class);
                    activityId = extParams.getParams().getActivityId();
                    userId = extParams.getParams().getUserId();
                    taskId = extParams.getParams().getTaskId();
                    extUrl = extParams.getParams().getUrl();
                    cfrom = extParams.getParams().getWebview();
                    hasExt = true;
                } catch (JsonSyntaxException e) {
                    LogUtils2.error(TAG, "Serious error!!!Json ERROR!!!jsonContent:" + json);
                } catch (Exception e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                }
            }

            activityButton = (LinearLayout) findViewById(R.id.activity_button);
            activityButton.setClickable(true);
            activityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(extUrl)) {
                        reportShareClick();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extUrl));
                        IntentUtils.startActivitySafely(ArticleDetailActivity.this, intent);
                    }
                }
            });

            // the floating button can be dragged vertically
            activityButton.setOnTouchListener(new View.OnTouchListener() {

                private float eY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            eY = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE:

                            float MoveY = event.getY();
                            // Drag delta in the button's own coordinates: a touch at y 40 that
                            // moves to y 55 shifts the button down by 15 px.
                            float l = MoveY - eY;
                            if (l != 0) {
                                int top = (int) (v.getTop() + l);
                                int bottom = (int) (v.getBottom() + l);

                                v.layout(v.getLeft(), top, v.getRight(), bottom);
                            }

                            break;

                        default:
                            break;
                    }
                    return false;
                }
            });

            if (hasExt && activityId == 1) {
                activityButton.setVisibility(View.VISIBLE);
            } else {
                activityButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the loading UI and reads article type and data mode; a missing type reports error
     * type 15 and finishes. The detail load then starts immediately for freeze or plugin launches,
     * or when showWarningDialog(false) returns false, or when isLoadingLocal is set; otherwise
     * nothing is loaded here, and onConfirmed also starts a load after its whitelist check.
     */
    private void loadArticle(Intent intent) {
        if (null != intent) {
            ViewUtils.setVisibility(networkErrorView, View.GONE);
            ViewUtils.setVisibility(skeletonScreen, View.VISIBLE);
            ViewUtils.setVisibility(loadingVideoView, View.VISIBLE);
            int articleType = intent.getIntExtra(EXTRA_CATEGORY_TYPE, -1);
            if (articleType == -1) {
                reportError("1", 15, null, "contentId:" + contentId, 3);
                finish();
            } else {
                int dataMode = intent.getIntExtra(EXTRA_DATA_MODE, -1);
                // A missing data mode falls back to 0, which in loadFromProvider means no network
                // fallback.
                if (dataMode == -1) {
                    dataMode = 0;
                }
                this.dataMode = dataMode;
                this.articleType = articleType;

                freezeType = intent.getIntExtra(EXTRA_FREEZE_TYPE, -1);

                if (((!fromFreeze && !fromPlugin) ? !showWarningDialog(false) : true) || isLoadingLocal) {
                    if (null != detailTask && detailTask.getStatus() == AsyncTask.Status.RUNNING) {
                        detailTask.cancel(true);
                    }
                    detailTask = new ArticleDetailActivity.DetailInfoTask(this);
                    detailTask.execute(this.dataMode, this.articleType, contentId);
                }
                // Push and Hiboard launches overwrite cfrom before the string comparisons below,
                // so such launches are not also counted as search or smart-notification launches.
                if (fromPush) {
                    cfrom = "notification";
                    EventReporter.reportLaunch(2, 1, "com.vivo.pushservice");
                }

                if (fromHiboard) {
                    cfrom = "Hiboard";
                    EventReporter.reportLaunch(5, 1, "com.vivo.hiboard");
                    reportExposure(contentId, 1);
                }

                LogUtils2.info(TAG, "mCfrom " + cfrom);
                if (TextUtils.equals(cfrom, "global_search")) {
                    EventReporter.reportLaunch(4, 1, "com.vivo.globalsearch");
                }

                // Smart-notification launches also report the sending package and notification id,
                // with -1 when the id extra is absent.
                if (TextUtils.equals(cfrom, "smart_notifiction")) {
                    String pkg = IntentUtils.getIntentExtra(intent, "package", null);
                    int notifyId = IntentUtils.getIntentExtra(intent, "notifi_id", Integer.valueOf(-1)).intValue();
                    reportNotice(pkg, contentId, notifyId);
                }

                // A skill launch reports the raw cfrom extra from the intent as the calling
                // package, even if extparams replaced the cfrom field.
                if (fromSkill) {
                    String fromPkg = intent.getStringExtra("cfrom");
                    EventReporter.reportSkillLaunch(fromPkg, "0");
                    EventReporter.reportLaunch(12, 1, fromPkg);
                }

                if (fromH5) {
                    EventReporter.reportLaunch(13, 1, cfrom);
                }

                // Runs even when the detail load was deferred, so the like state is fetched as
                // soon as the article is chosen.
                refreshLikeState(this);
                LogUtils2.info(TAG, "obtainParamsAndLoadData mArticleType:" + this.articleType + ";mContentId:" + contentId + ";mDataMode:" + this.dataMode);
            }
        }
    }

    /**
     * Clears translucent status, lets content draw under the status bar with stable insets and
     * lets the window paint the system bar backgrounds; coverTitleBar's top margin in initViews
     * compensates for the overlap.
     */
    private void setupWindowFlags() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * One receiver serves two actions. A home-key close of system dialogs on a banner launch sends
     * the duration report immediately, since the process may not reach onDestroy. A rise of the
     * music volume unmutes the player. Example: volume 5 to 6 unmutes; 6 to 4 only stores 4.
     */
    private void registerVolumeReceiver() {
        systemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                        String reason = intent.getStringExtra("reason");
                        if ("homekey".equals(reason) && TextUtils.equals(cfrom, "banner") && detailInfo != null) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", String.valueOf(contentId));
                            map.put("title", detailInfo.getArticleTitle());
                            map.put("duration", String.valueOf(mDurationMs));
                            EventReporter.reportImmediate("001|001|30|046", map, 1, false, true);
                        }
                    } else if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                            && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC
                            && null != audioManager) {
                        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // 音量增大
                        if (volume > streamVolume && null != videoView) {
                            videoView.setSilence(false);
                        }
                        streamVolume = volume;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(systemReceiver, intentFilter);
    }

    /**
     * Looks up and wires all views. contentLayout must be found before resetWebView runs, because
     * resetWebView returns early without creating a WebView when it is null. The share button
     * stays disabled and the like toolbar invisible until DetailInfoTask.onPostExecute enables
     * them.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        leftButton = (ImageView) findViewById(R.id.activity_title_left_button);
        ReflectionUtils.setNightMode(leftButton, 0);
        rightButton = (ImageView) findViewById(R.id.activity_title_right_button);
        ReflectionUtils.setNightMode(rightButton, 0);
        titleView = (CommonTitleView) findViewById(R.id.activity_title_view);
        coverTitleBar = (RelativeLayout) findViewById(R.id.rl_cover_title_bar);
        // The cast to RelativeLayout params is safe only under a RelativeLayout parent, so the
        // status-bar margin is applied only there.
        if (coverTitleBar.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverTitleBar.getLayoutParams();
            // keep the cover title bar below the status bar
            params.topMargin = statusBarHeight;
            coverTitleBar.setLayoutParams(params);
        }
        titleView.findViewById(R.id.status_bar_view).setBackgroundResource(R.color.white);
        titleView.setTitleViewHeight(true);
        // Same exit path as onBackPressed's final branch, but without the full-screen and
        // share-sheet checks.
        titleView.setOnLeftButtonClickListener(new CommonTitleView.OnTitleButtonClickListener() {
            @Override
            public void onClick2() {
                if (fromSkill) {
                    finish();
                } else {
                    TipsUtils utils = TipsUtils.getInstance(ArticleDetailActivity.this);
                    if (utils.needBackToHome(ArticleDetailActivity.this) && mIsBackToHome) {
                        Intent intent = new Intent();
                        intent.setClassName("com.vivo.Tips", "com.vivo.Tips.MainActivity");
                        intent.putExtra(EXTRA_IS_BACK_TO_HOME, true);
                        utils.startActivity(intent);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ids", contentId + ",");
                    intent.putExtra("type", 2);
                    setResult(2001, intent);
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pausePlayback();
                    }
                    finish();
                }
            }
        });

        rightButton.setEnabled(false);
        titleView.setOnRightButtonClickListener(new CommonTitleView.OnTitleButtonClickListener() {
            @Override
            public void onClick2() {
                showShare();
            }
        });

        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        resetWebView();

        likeToolbarLayout = (RelativeLayout) findViewById(R.id.layout_like_toolbar);
        containerView = (RelativeLayout) findViewById(R.id.container_view);
        coverView = (EatTouchEventView) findViewById(R.id.cover_view);

        likeToolbar = new LikeToolbarController(likeToolbarLayout);
        likeToolbar.setVisibility(View.INVISIBLE);
        likeToolbar.setLikeListener(new LikeToolbarController.LikeClickListener() {

            // A like is posted once: isPraised blocks further taps and there is no unlike request.
            // The post type follows articleType (0→2, 1→3, 2→4), and the event is reported even
            // when articleType is none of these.
            @Override
            public void onLikeClick(View v) {
                if (!isPraised) {
                    if (null != praiseTask && praiseTask.getStatus() == AsyncTask.Status.RUNNING) {
                        praiseTask.cancel(true);
                        praiseTask = null;
                    }
                    praiseTask = new PostLikeUtils.PostLikeTask(ArticleDetailActivity.this);
                    if (articleType == 1) {
                        praiseTask.execute(3, contentId);
                    } else if (articleType == 0) {
                        praiseTask.execute(2, contentId);
                    } else if (articleType == 2) {
                        praiseTask.execute(4, contentId);
                    }
                    isPraised = true;
                    reportEvent("016|002|01|046", 1);
                }
            }

        });

        likeToolbar.setGoodsListener(new LikeToolbarController.GoodsClickListener() {
            @Override
            public void onGoodsClick(View v) {
                reportClick("016|005|01|046", 2);
            }
        });

        likeToolbar.setAppListener(new LikeToolbarController.AppClickListener() {

            @Override
            public void onAppClick(View v) {
                // s_type here maps articleType 0→0, 1→2, 2→1, which differs from the like-type
                // mapping used elsewhere in this class.
                int type = 0;
                if (null != detailInfo) {
                    String title = detailInfo.getArticleTitle();
                    String labelName = detailInfo.getLabelName();
                    String authorName = detailInfo.getAuthorName();
                    String jumpPkg = detailInfo.getJumpPackage();
                    if (articleType != 0) {
                        if (articleType == 1) {
                            type = 2;
                        } else if (articleType == 2) {
                            type = 1;
                        }
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(contentId));
                    map.put("s_type", String.valueOf(type));
                    map.put("title", title);
                    map.put("e_from", cfrom);
                    map.put("author", authorName);
                    map.put("lable", labelName);
                    map.put("jmp_apppkg", jumpPkg);
                    EventReporter.report(ArticleDetailActivity.this, "016|009|01|046", map, 2, true);
                }
            }
        });

        coverImage = (ImageView) findViewById(R.id.image_view);
        scrollView = (VivoScrollView) findViewById(R.id.scroll_view);
        // Title-bar fading: alpha is (y − minShowHeight) × scrollRatio and is not clamped. Example
        // with ratio 1/300 and minShowHeight 100: y 250 gives 0.5, y 50 gives −0.17. From API 23 a
        // crossing of 0 toggles the light status bar icons; older releases recolour the title text
        // background and the status bar instead.
        scrollView.setOnScrollListener(new VivoScrollView.OnScrollListener() {
            @Override
            public void onScroll(VivoScrollView scrollView, int x, int y, int oldX, int oldY) {
                // title bar alpha follows the scroll distance past the cover image
                float alpha = (y - minShowHeight) * scrollRatio;

                if (Build.VERSION.SDK_INT >= 23) {
                    if (alpha < ALPHA_MIN && isTitleBarOpaque) {
                        isTitleBarOpaque = false;
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    if (alpha >= ALPHA_MIN && !isTitleBarOpaque) {
                        isTitleBarOpaque = true;
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    // Below API 23, -1 marks a background that is not a plain colour; with a
                    // colour, a visible background is made fully transparent in both the title
                    // text and the status bar.
                    if (alpha <= 0.1f && isTitleBarOpaque) {
                        isTitleBarOpaque = false;
                        Drawable background = titleText.getBackground();
                        int statusBackGroundColor;
                        if (background instanceof ColorDrawable) {
                            statusBackGroundColor = ((ColorDrawable) background).getColor();
                        } else {
                            statusBackGroundColor = -1;
                        }
                        if (statusBackGroundColor != -1) {
                            if (ColorUtils.getAlpha(statusBackGroundColor) != 0) {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                int transparentColor = ColorUtils.withAlpha(0, statusBackGroundColor);
                                StatusBarUtils.setStatusBarColor(ArticleDetailActivity.this, transparentColor);
                                titleText.setBackgroundColor(transparentColor);
                            }
                        } else {
                            int defaultColor = ContextCompat.getColor(ArticleDetailActivity.this, R.color.common_title_bg);
                            titleText.setBackgroundColor(ColorUtils.withAlpha(0, defaultColor));
                        }
                    }
                    // The opaque colour is computed once, at the crossing, from that scroll step's
                    // alpha, e.g. 0.02 gives colour alpha 5; later steps do not recompute it
                    // because isTitleBarOpaque is already true.
                    if (alpha > ALPHA_MIN && !isTitleBarOpaque) {
                        isTitleBarOpaque = true;
                        Drawable background = titleText.getBackground();
                        int statusBackGroundColor;
                        if (background instanceof ColorDrawable) {
                            statusBackGroundColor = ((ColorDrawable) background).getColor();
                        } else {
                            statusBackGroundColor = -1;
                        }
                        if (statusBackGroundColor != -1) {
                            int color = ColorUtils.withAlpha((int) (255 * alpha), statusBackGroundColor);
                            StatusBarUtils.setStatusBarColor(ArticleDetailActivity.this, color);
                            titleText.setBackgroundColor(color);
                        }
                    }
                }

                titleView.setAlpha(alpha);
                // The second argument is true while scrolling down the content (y growing), which
                // is when exposure points are reported.
                adjustVideoAreaOnScroll(y, y > oldY);
            }
        });

        // Pull-to-zoom on the cover: while the scroll view is at its top, a downward drag widens
        // the cover by 0.3 of the finger travel and keeps its aspect ratio, and releasing starts
        // the shrink-back animation. Articles with video skip all of this.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //用于获取头图尺寸
                if (coverHeight <= 0 || coverWidth <= 0) {
                    coverHeight = coverImage.getMeasuredHeight();
                    coverWidth = coverImage.getMeasuredWidth();
                }
                // 下拉ScrollView头图放大的动作
                if (needTryVideo) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isPulling = false;
                        // 放开手就开始执行动画
                        if (coverHeight > 0 && coverWidth > 0) {
                            restoreCoverAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A pull only begins while scrollY is 0; the first such move records its
                        // own y as the start, so it yields distance 0 and marks the pull as
                        // started.
                        if (!isPulling) {
                            if (scrollView.getScrollY() != 0) {
                                break;
                            }
                            touchStartY = event.getY();
                        }

                        // Example: cover 1080×600 and a 200 px drag give distance 60, width 1140,
                        // height 1140×600/1080 = 633, and side margins of −30 to keep the cover
                        // centred.
                        int distance = (int) ((event.getY() - touchStartY) * pullRatio);

                        if (distance >= 0) {
                            isPulling = true;
                            //ScrollView在顶部开始下拉
                            if (coverHeight > 0 && coverWidth > 0 && scrollView.getScrollY() == 0) {
                                ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                                params.width = coverWidth + distance;
                                params.height = (distance + coverWidth) * coverHeight / coverWidth;
                                ((ViewGroup.MarginLayoutParams) params).setMargins(-(params.width - coverWidth) / 2, 0, -(params.width - coverWidth) / 2, 0);
                                coverImage.setLayoutParams(params);
                                // Consuming the move stops the scroll view from also scrolling
                                // while the cover grows.
                                return true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        videoView = (CommonVideoView) findViewById(R.id.video_view);
        videoView.setSilence(ViewUtils.isSilence());
        videoView.setSilenceButtonEnable(true);

        videoParent = (RelativeLayout) findViewById(R.id.video_parent);
        // The player's left title button toggles full screen, and the right one toggles it and
        // then opens the share sheet.
        videoView.setTitleClickListener(new CommonVideoView.TitleClickListener() {
            @Override
            public void onTitleLeftClick() {
                LogUtils2.debug(TAG, "onLeftClick: ");
                toggleFullScreen();
            }

            @Override
            public void onTitleRightClick() {
                toggleFullScreen();
                showShare();
            }
        });
        // When playback is ready the cover, spinners and play icon give way to the player and the
        // title buttons switch to their light variants over the video.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                LogUtils2.info(TAG, "onPrepared");
                ViewUtils.setVisibility(videoView, View.VISIBLE);
                ViewUtils.setVisibility(coverImage, View.GONE);
                ViewUtils.setVisibility(loadingVideoView, View.GONE);
                ViewUtils.setVisibility(playTipCover, View.GONE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                leftButton.setBackgroundResource(R.drawable.tips_common_back);
                rightButton.setBackgroundResource(R.drawable.share_button_white);
                ViewUtils.setVisibility(videoPlayImage, View.GONE);
            }
        });

        videoView.setSwitchOrientationHandler((CommonVideoView.SwitchOrientationListener) () -> toggleFullScreen());

        titleText = (TextView) findViewById(R.id.content_title_text);
        sourceTypeText = (TextView) findViewById(R.id.content_title_source_from_type);
        readCountText = (TextView) findViewById(R.id.content_title_read_count);
        sourceFromText = (TextView) findViewById(R.id.content_title_source_from_text);
        weChatButton = (TextView) findViewById(R.id.we_chat_button);
        // The dialog and its report need author info; the second report needs only an article.
        // Both read detailInfo fields, so the dialog can show without the first report when
        // detailInfo is null.
        weChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorInfo != null && null != authorInfo) {
                    DialogUtils.showWeChatDialog(ArticleDetailActivity.this, authorInfo.getWeixin(), authorInfo.getSummary(), authorInfo.getWeixinDesc(), weChatDialogListener);
                    if (null == detailInfo) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();

                    map.put("id", String.valueOf(contentId));
                    map.put("title", detailInfo.getArticleTitle());
                    map.put("label", detailInfo.getLabelName());
                    map.put("s_type", String.valueOf(articleType));
                    map.put("author", detailInfo.getAuthorName());
                    EventReporter.report(ArticleDetailActivity.this, "020|001|02|046", map, 1, true);
                }
                if (null != detailInfo) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("id", String.valueOf(contentId));
                    map2.put("title", detailInfo.getArticleTitle());
                    map2.put("label", detailInfo.getLabelName());
                    map2.put("s_type", String.valueOf(articleType));
                    EventReporter.report(ArticleDetailActivity.this, "016|010|01|046", map2, 2, true);
                }
            }
        });
        // Retry for a failed detail load: offline shows a toast, otherwise the current dataMode,
        // articleType and contentId are reloaded.
        networkErrorView = (NetworkExceptionView) findViewById(R.id.net_unAvailable);
        networkErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtils mNetUtils = NetUtils.getInstance(getApplicationContext());
                if (!mNetUtils.isConnected()) {
                    Toast.makeText(ArticleDetailActivity.this, R.string.no_network_title, Toast.LENGTH_SHORT).show();
                } else {
                    if (null != detailTask && detailTask.getStatus() == AsyncTask.Status.RUNNING) {
                        detailTask.cancel(true);
                    }
                    detailTask = new ArticleDetailActivity.DetailInfoTask(ArticleDetailActivity.this);
                    detailTask.execute(dataMode, articleType, contentId);
                }
            }
        });
        emptyWebView = (TextView) findViewById(R.id.empty_webView);
        ReflectionUtils.setNightMode(emptyWebView, 0);
        networkErrorWebView = (NetworkExceptionView) findViewById(R.id.net_error_webview);
        // Retry for a failed body load: it re-runs ContentHtmlTask only when the article has both
        // stored HTML and a content URL and a WebView exists.
        networkErrorWebView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtils netUtils = NetUtils.getInstance(getApplicationContext());
                if (!netUtils.isConnected()) {
                    Toast.makeText(ArticleDetailActivity.this, R.string.no_network_title, Toast.LENGTH_SHORT).show();
                } else {
                    if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getContentHtml())
                            && webView != null && !TextUtils.isEmpty(detailInfo.getContentUrl())) {
                        if (contentTask != null && contentTask.getStatus() == AsyncTask.Status.RUNNING) {
                            contentTask.cancel(true);
                        }
                        contentTask = new ArticleDetailActivity.ContentHtmlTask(ArticleDetailActivity.this, contentId);
                        contentTask.execute(detailInfo.getContentUrl());
                    }
                }
            }
        });

        webLoadingView = (CommonLoadingView) findViewById(R.id.load_layout_webview);
        skeletonScreen = findViewById(R.id.skeleton_screen);

        loadingVideoView = (CommonLoadingView) findViewById(R.id.loading_image_or_video);
        videoPlayImage = (ImageView) findViewById(R.id.video_play_img);
        videoDuration = (TextView) findViewById(R.id.video_duration);
        playTipCover = (RelativeLayout) findViewById(R.id.play_tip_cover);
        continuePlayButton = (TextView) findViewById(R.id.continue_play_button);

        recomHead = (TextView) findViewById(R.id.tv_recom_head);
        recomListView = (ListView) findViewById(R.id.lv_recom);
        recomAdapter = new RecomListAdapter();
        recomListView.setAdapter(recomAdapter);
        // A recommendation reloads this screen in place: contentId switches to the item's id while
        // dataMode and articleType stay as they were. The like state is refreshed, the author and
        // recommendation headers hide, and the list is cleared and shrunk until refreshWebContent
        // supplies new data.
        recomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TipsListItem item = recomAdapter.getListItem(position);
                contentId = item.getId();
                if (null != detailTask && detailTask.getStatus() == AsyncTask.Status.RUNNING) {
                    detailTask.cancel(true);
                }
                detailTask = new ArticleDetailActivity.DetailInfoTask(ArticleDetailActivity.this);
                detailTask.execute(dataMode, articleType, contentId);
                reportRecommendClick("" + contentId, item.getTitle());
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pausePlayback();
                }
                refreshLikeState(ArticleDetailActivity.this);
                ViewUtils.setVisibility(recomHead, View.GONE);
                ViewUtils.setVisibility(weChatButton, View.GONE);
                scrollView.smoothScrollTo(0, 0);

                // clear the old list until the new recommendations arrive
                recomAdapter.setData(null);
                adjustListHeight(recomListView);
            }
        });
    }

    /**
     * Moves the single player view between its inline parent and the window's decor view.
     * Horizontal video also rotates to landscape and back to portrait; vertical video keeps the
     * orientation and gets a bottom margin the height of the navigation bar. The view must be
     * removed from one parent before it is added to the other.
     */
    private void toggleFullScreen() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        //展开成全屏
        if (!isFullScreen) {
            videoParent.removeView(videoView);
            if (!isVerticalVideo) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isVerticalVideo) {
                params.bottomMargin = NavBarUtils.getNavigationBarHeight(ArticleDetailActivity.this);
            }
            rootView.addView(videoView, params);
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        //还原
        else {
            rootView.removeView(videoView);
            videoParent.addView(videoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!isVerticalVideo) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(ArticleDetailActivity.this, R.color.like_toolbar_bg_new));
        }
        // The flag flips only after the view has moved, and the player is then told the negation
        // of the new state.
        isFullScreen = !isFullScreen;
        videoView.setFullScreen(!isFullScreen, isVerticalVideo);
    }

    /**
     * Despite its name this reports exposure points in the web page. Each entry from
     * TipsJSInterface carries a topOffset and a URL. Scrolling up re-arms entries below the
     * current position; scrolling down reports an entry once its offset is reached.
     */
    private void adjustVideoAreaOnScroll(int y, boolean direction) {
        List<ReportEntry> entries = jsInterface.getReportEntries();
        if (entries == null || entries.size() < 1) {
            return;
        }

        int length = entries.size();
        // Grows the flag array to the entry count, keeping existing flags and adding false for the
        // new slots, so indexing by entry never overflows.
        if (reportedFlags.length < length) {
            reportedFlags = Arrays.copyOf(reportedFlags, length);
        }
        ReportEntry entry;
        // scrolling up: reset the flags of points that are below the current position
        if (!direction) {
            for (int i = 0; i < length; i++) {
                if (y < entries.get(i).topOffset) {
                    reportedFlags[i] = false;
                }
            }
        }
        // scrolling down: report points reached within 2.5 px, or already passed during a fast scroll
        else {
            for (int i = 0; i < length; i++) {
                entry = entries.get(i);
                // reportedFlags is grown above so that it holds one slot per entry.
                if (!reportedFlags[i] && y > (entry.topOffset - 2.5f) && y <= (entry.topOffset + 2.5f)) {
                    reportedFlags[i] = true;
                    entry.reported = false;
                    jsInterface.reportUrl(entry.url);
                } else if (!reportedFlags[i] && entry.reported && y > entry.topOffset) {
                    reportedFlags[i] = true;
                    entry.reported = false;
                    jsInterface.reportUrl(entry.url);
                }
            }
        }

    }

    /**
     * Shrinks the cover from its current measured width back to the natural size in animScale ms
     * per pixel; a cover narrower than its natural width is left as is. A cancel runs the same
     * reset as the end, so the cover never stays enlarged.
     */
    private void restoreCoverAnimation() {
        float layoutChanged = coverImage.getMeasuredWidth() - coverWidth;
        // 图片宽度小于原头图宽度的情况不处理
        if (!(layoutChanged < 0)) {
            coverAnimator = ValueAnimator.ofFloat(layoutChanged, 0).setDuration((long) (layoutChanged * animScale));
            coverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (Float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                    params.width = (int) (coverWidth + fraction);
                    float height = coverHeight;
                    // Height follows the width to keep the aspect ratio, and margins stay
                    // symmetric, e.g. 30 extra px of width gives −15 on each side.
                    params.height = (int) ((fraction + coverWidth) * height / coverWidth);
                    ((ViewGroup.MarginLayoutParams) params).setMargins(-(params.width - coverWidth) / 2, 0, -(params.width - coverWidth) / 2, 0);
                    coverImage.setLayoutParams(params);
                }
            });

            coverAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                    params.width = coverWidth;
                    params.height = coverHeight;
                    ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
                    coverImage.setLayoutParams(params);
                }
            });

            coverAnimator.start();
        }
    }

    /**
     * Builds or rebuilds the article WebView. A WebView already in the field is first detached
     * from contentLayout and torn down. A new CommonWebView is created only while the field is
     * null, using the application context so the view does not hold the activity. The view is not
     * added to the layout here; refreshWebContent attaches it when it has no parent.
     */
    private void resetWebView() {
        if (contentLayout != null) {
            if (webView != null) {
                contentLayout.removeView(webView);
                webView.clearCache(true);
                webView.stopLoading();
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
            }

            if (webView == null) {
                webView = new CommonWebView(this.getApplicationContext());
            }
        } else {
            return;
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setNestedScrollingEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        configureWebView(webView);
    }

    /**
     * One ArticleWebClient is shared by every WebView this activity creates. File access is off
     * while DOM storage, database and app cache are on. The JS bridge is recreated on each call,
     * binding the current contentId, so page scripts see the id current at configuration time.
     */
    private void configureWebView(WebView webView) {
        if (webClient == null) {
            webClient = new ArticleDetailActivity.ArticleWebClient(this);
        }
        webView.setWebViewClient(webClient);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);

        jsInterface = new TipsJsInterface(this, contentId);
        webView.addJavascriptInterface(jsInterface, "TipsJSInterface");
        webView.setClickable(true);

        webView.setScrollContainer(false);
        webView.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * Reports a tap on the floating activity button; jmp_pkg is the jumpPkg field, filled only
     * when the parsed body has a suffix button.
     */
    private void reportShareClick() {
        if (null != detailInfo) {
            String title = detailInfo.getArticleTitle();
            String labelName = detailInfo.getLabelName();
            int type = detailInfo.getSourceType();
            String authorName = detailInfo.getAuthorName();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", title);
            map.put("label", labelName);
            map.put("type", String.valueOf(type));
            map.put("author", authorName);
            map.put("e_from", cfrom);
            map.put("s_type", String.valueOf(articleType));
            map.put("jmp_pkg", jumpPkg);
            EventReporter.report(this, "016|013|01|046", map, 2, false);
        }
    }

    /**
     * Reports a click with the article's metadata and jump package, as the goods button does;
     * skipped while detailInfo is null.
     */
    private void reportClick(String eventId, int eventType) {
        if (null != detailInfo) {
            String title = detailInfo.getArticleTitle();
            String labelName = detailInfo.getLabelName();
            int type = detailInfo.getSourceType();
            String authorName = detailInfo.getAuthorName();
            String jumpPkg = detailInfo.getJumpPackage();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", title);
            map.put("label", labelName);
            map.put("type", String.valueOf(type));
            map.put("author", authorName);
            map.put("e_from", cfrom);
            map.put("s_type", String.valueOf(articleType));
            map.put("jmp_apppkg", jumpPkg);
            EventReporter.report(this, eventId, map, eventType, true);
        }
    }

    /**
     * Same as reportClick but without the jump package; used for like, share and video-start
     * events.
     */
    private void reportEvent(String eventId, int eventType) {
        if (null != detailInfo) {
            String title = detailInfo.getArticleTitle();
            String labelName = detailInfo.getLabelName();
            int type = detailInfo.getSourceType();
            String authorName = detailInfo.getAuthorName();
            detailInfo.getJumpPackage();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", title);
            map.put("label", labelName);
            map.put("type", String.valueOf(type));
            map.put("author", authorName);
            map.put("e_from", cfrom);
            map.put("s_type", String.valueOf(articleType));
            EventReporter.report(this, eventId, map, eventType, true);
        }
    }

    /**
     * status is 1 when the target activity started and 0 otherwise; jmpType is 2 for start-app
     * links and 1 for the app-store and game-center links in ArticleWebClient.
     */
    private void reportDownloadEvent(int status, String dlPkg, int jmpType) {
        if (null != detailInfo) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("status", String.valueOf(status));
            map.put("dl_apppkg", dlPkg);
            map.put("jmp_type", String.valueOf(jmpType));
            EventReporter.report(this, "024|001|01|046", map, 2, true);
        }
    }

    /**
     * Unlike the helpers above, this reports even with no article loaded, using only the given id
     * and title.
     */
    private void reportRecommendClick(String contentId, String title) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", contentId);
        map.put("title", title);
        EventReporter.report(this, "024|002|01|046", map, 2, false);
    }

    /**
     * cate_id is 1 for articleType 1, 2 for articleType 2 and the article's own category id
     * otherwise. Called after every body load, whether the body load succeeded or not.
     */
    private void reportMoreClick() {
        if (null != detailInfo) {
            String title = detailInfo.getArticleTitle();
            String labelName = detailInfo.getLabelName();
            int type = detailInfo.getSourceType();
            String authorName = detailInfo.getAuthorName();
            boolean hasProduct = detailInfo.isHasGoods();
            String jumpPackage = detailInfo.getJumpPackage();
            int categoryId = detailInfo.getCategoryId();
            int categoryVal = 2;
            if (articleType == 1) {
                categoryVal = 1;
            } else if (articleType != 2) {
                categoryVal = categoryId;
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", title);
            map.put("label", labelName);
            map.put("type", String.valueOf(type));
            map.put("author", authorName);
            map.put("e_from", cfrom);
            map.put("s_type", String.valueOf(articleType));
            map.put("has_sufbtn", String.valueOf(hasSuffixButton ? 1 : 0));
            map.put("has_warespaidbtn", String.valueOf(hasProduct ? 1 : 0));
            map.put("jmp_pkg", jumpPkg);
            map.put("dl_apppkg", dlPkg);
            map.put("ent_apppkg", jumpPackage);
            map.put("cate_id", String.valueOf(categoryVal));
            EventReporter.report(this, "016|011|02|046", map, 1, true);
        }
    }

    /**
     * The flags word combines 128 after any onNewIntent or 64 otherwise, the code index, and
     * 0x400. Example: first launch with codeIndex 3 gives 64|3|1024 = 1091; after a new intent
     * with codeIndex 8 it gives 128|8|1024 = 1160. Only the sources 1 and 10036_5 produce a
     * report; any other source is ignored.
     */
    private void reportError(String src, int errorType, String jumpPkg, String desc, int codeIndex) {
        int flags = (isNewIntent ? 128 : 64) | codeIndex | 0x400;
        switch (src) {
            case "1": {
                // Push launches report on their own channel with a fixed source, before any of the
                // source choices below.
                if (fromPush) {
                    ErrorReporter.getInstance().report("10036_7", "com.vivo.pushservice", "codeIndex", flags,
                            ErrorFormatter.format(ErrorCodes.getMessage(errorType), desc));
                    break;
                }
                // The source follows the first matching case: search cfrom, then the fromHiboard,
                // fromFreeze, fromPlugin, fromH5 and fromSkill flags, then smart notification,
                // else cfrom itself. Skill and smart-notification launches also append caller
                // details to desc.
                String source;
                if (TextUtils.equals(cfrom, "global_search")) {
                    source = "com.vivo.globalsearch";
                } else if (fromHiboard) {
                    source = "com.vivo.hiboard";
                } else if (fromFreeze) {
                    source = "com.vivo.daemonService";
                } else if (fromPlugin) {
                    source = "com.android.BBKClock";
                } else if (fromH5) {
                    source = "h5";
                } else if (fromSkill) {
                    source = "SkillSdk";
                    Intent intent = getIntent();
                    if (intent != null) {
                        desc = desc + "fromPkg:" + intent.getStringExtra("cfrom");
                    }
                } else if (TextUtils.equals(cfrom, "smart_notifiction")) {
                    source = "smartNotification";
                    Intent intent = getIntent();
                    if (intent != null) {
                        desc = desc + "pkg:" + IntentUtils.getIntentExtra(intent, "package", "") + ",notifyId:"
                                + IntentUtils.getIntentExtra(intent, "notifi_id", Integer.valueOf(-1)).intValue();
                    }
                } else {
                    source = cfrom;
                }
                // With none of these matched and cfrom empty or null there is no source, and the
                // error is dropped.
                if (!TextUtils.isEmpty(source)) {
                    ErrorReporter.getInstance().report("10036_3", source, "codeIndex", flags,
                            ErrorFormatter.format(ErrorCodes.getMessage(errorType), desc));
                }
                break;
            }
            case "10036_5":
                ErrorReporter.getInstance().report(src, jumpPkg, "codeIndex", flags,
                        ErrorFormatter.format(ErrorCodes.getMessage(errorType), desc));
                break;
            default:
                break;
        }
    }

    /**
     * Reports the notification's sender and id, then logs the launch with the sender package.
     */
    private void reportNotice(String pkg, int contentId, int notifyId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("notice_appname", pkg);
        map.put("id", String.valueOf(contentId));
        map.put("type", String.valueOf(1));
        map.put("notice_appid", String.valueOf(notifyId));
        EventReporter.reportImmediate("027|001|01|046", map, 2, false);
        EventReporter.reportLaunch(11, 0, pkg);
    }

    /**
     * Sends the cumulative visible time on every pause. Example: a 30 s visit then a 20 s visit
     * report 30000 and then 50000.
     */
    private void reportDuration(long duration) {
        if (null != detailInfo) {

            String title = detailInfo.getArticleTitle();
            String labelName = detailInfo.getLabelName();
            int type = detailInfo.getSourceType();
            String authorName = detailInfo.getAuthorName();
            boolean hasProduct = detailInfo.isHasGoods();
            String jumpPackage = detailInfo.getJumpPackage();
            int categoryId = detailInfo.getCategoryId();
            int categoryVal = 2;
            if (articleType == 1) {
                categoryVal = 1;
            } else if (articleType != 2) {
                categoryVal = categoryId;
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", title);
            map.put("label", labelName);
            map.put("type", String.valueOf(type));
            map.put("author", authorName);
            map.put("e_from", cfrom);
            map.put("s_type", String.valueOf(articleType));
            map.put("duration", String.valueOf(duration));
            map.put("has_sufbtn", String.valueOf(hasSuffixButton ? 1 : 0));
            map.put("has_warespaidbtn", String.valueOf(hasProduct ? 1 : 0));
            map.put("jmp_pkg", jumpPkg);
            map.put("dl_apppkg", dlPkg);
            map.put("ent_apppkg", jumpPackage);
            map.put("cate_id", String.valueOf(categoryVal));
            EventReporter.report(this, "016|001|02|046", map, 1, true);
        }
    }

    /**
     * Called by refreshWebContent only when the page's content height is still 0 at reveal time.
     */
    private void reportArticleView() {
        if (null != detailInfo) {
            String title = detailInfo.getArticleTitle();
            int id = contentId;
            int type = articleType;

            Map<String, String> map = new HashMap<String, String>();
            map.put("title", title);
            map.put("id", String.valueOf(id));
            map.put("type", String.valueOf(type));
            EventReporter.reportTrace("00006|046", map, true);
        }

    }

    /**
     * Classifies a tapped link before reporting it: http and https links give button_type 2 with
     * the whole URL as jmp_pkg; openapp gives 3 with the jumpPackage query value; the app-store
     * and startapp schemes give 4 with no package; anything else gives −1.
     */
    private void reportJumpButton(String expose_button_url) {
        if (null != detailInfo && !TextUtils.isEmpty(expose_button_url)) {
            LogUtils2.info(TAG, "expose_button_url = " + expose_button_url);
            String jmpPkg;
            int buttonType;
            if (expose_button_url.startsWith("http") || expose_button_url.startsWith("https")) {
                jmpPkg = expose_button_url;
                buttonType = 2;
            } else if (expose_button_url.startsWith("openapp")) {
                Uri uri = Uri.parse(expose_button_url);
                jmpPkg = uri.getQueryParameter("jumpPackage");
                buttonType = 3;
            } else if (expose_button_url.startsWith("vivomarket") || expose_button_url.startsWith("startapp")) {
                jmpPkg = "";
                buttonType = 4;
            } else {
                jmpPkg = "";
                buttonType = -1;
            }

            String title = detailInfo.getArticleTitle();
            String labelName = detailInfo.getLabelName();
            int type = detailInfo.getSourceType();
            String authorName = detailInfo.getAuthorName();

            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", title);
            map.put("label", labelName);
            map.put("type", String.valueOf(type));
            map.put("author", authorName);
            map.put("e_from", cfrom);
            map.put("jmp_pkg", jmpPkg);
            map.put("s_type", String.valueOf(articleType));
            map.put("button_type", String.valueOf(buttonType));
            LogUtils2.info(TAG, "jump_pkg = " + title + jmpPkg + String.valueOf(type) + authorName + cfrom + String.valueOf(articleType));

            EventReporter.report(this, "016|008|01|046", map, 2, true);
        }
    }

    /**
     * Reports a failed detail load with an empty title when no article has ever loaded.
     */
    private void reportLoadFailed() {
        String title = detailInfo == null ? "" : detailInfo.getArticleTitle();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(contentId));
        map.put("title", title);
        EventReporter.report(this, "019|001|02|046", map, 1, true);
    }


    private void reportExposure(int id, int type) {
        LogUtils2.info(TAG, "id: " + id + "++++++type: " + type + "++++++++++");
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        map.put("type", String.valueOf(type));
        EventReporter.report(this, "026|001|01|046", map, 2, true);
    }


    /**
     * When the package reported on top is not this app, local mode is off, the statement is agreed
     * and there is no connection, the error page is shown and the rest of resume is skipped, so
     * neither the WebView nor the player resumes and resumeTime is not updated. Exceptions from
     * this check are swallowed and normal resume continues.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!TextUtils.equals(getPackageName(), ReflectionUtils.getTopPackageName(this)) && !isLoadingLocal
                    && AccountManager.getInstance().isStatementAgreed()
                    && NetUtils.getInstance(this).getConnectionType() == NetUtils.ConnectionType.NULL) {
                ViewUtils.setVisibility(networkErrorView, View.VISIBLE);  //网络异常页面
                return;
            }
        } catch (Exception e) {

        }

        if (null != webView) {
            webView.onResume();
        }

        // Paired with onPause, which adds the elapsed time to mDurationMs.
        resumeTime = System.currentTimeMillis();
        // Playback resumes only if the user did not pause it.
        if (null != videoView && !videoView.isUserPaused()) {
            videoView.resumePlayback();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }

        // Adds this visible slice and reports the new total right away.
        mDurationMs += System.currentTimeMillis() - resumeTime;
        reportDuration(mDurationMs);
    }

    /**
     * Leaving the foreground pauses and closes the video.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != videoView) {
            videoView.pauseOnBackground();
            videoView.closeVideo();
        }
    }

    /**
     * Teardown order: cancel the kept tasks, empty contentLayout, detach and destroy the WebView,
     * release the player on a pool thread, release sharing, unregister the receiver, cancel the
     * cover animation and the author task, call super, and finally send the banner duration
     * report, which needs only fields.
     */
    @Override
    protected void onDestroy() {
        if (null != contentTask && !contentTask.isCancelled()) {
            contentTask.cancel(true);
        }
        if (null != detailTask && !detailTask.isCancelled()) {
            detailTask.cancel(true);
        }
        if (null != praiseTask && !praiseTask.isCancelled()) {
            praiseTask.cancel(true);
        }
        if (null != recomTask && !recomTask.isCancelled()) {
            recomTask.cancel(true);
        }
        if (null != finishTask && !finishTask.isCancelled()) {
            finishTask.cancel(true);
        }

        if (null != contentLayout) {
            contentLayout.removeAllViews();
        }

        // The WebView is detached from whatever parent it has before destroy, with JavaScript
        // disabled and its clients cleared so no callback reaches this activity afterwards.
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.clearCache(true);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }

        // release the player off the main thread
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (null != videoView) {
                    videoView.release();
                }
            }
        });

        if (shareHelper != null) {
            shareHelper.release();
        }

        if (null != systemReceiver) {
            unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
        if (coverAnimator != null) {
            coverAnimator.cancel();
            coverAnimator = null;
        }

        if (null != authorTask && !authorTask.isCancelled()) {
            authorTask.cancel(true);
        }

        super.onDestroy();

        if (TextUtils.equals(cfrom, "banner") && detailInfo != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(contentId));
            map.put("title", detailInfo.getArticleTitle());
            map.put("duration", String.valueOf(mDurationMs));
            EventReporter.reportImmediate("001|001|30|046", map, 1, false, true);
        }

    }

    /**
     * Marks the sheet closed, stops the dim container from taking clicks and animates the sheet
     * out. The navigation bar turns white only off mobile data with an article loaded, otherwise
     * it takes the toolbar colour.
     */
    @Override
    public void hideShareView() {
        isShareShown = false;
        containerView.setClickable(false);
        AnimationUtils.hideShareAnimation(this, containerView, shareView, coverView);

        getWindow().setNavigationBarColor(ContextCompat.getColor(
                this, !NetUtils.getInstance(this).isMobileNetwork() && detailInfo != null ?
                        R.color.white : R.color.like_toolbar_bg_new));
    }

    /**
     * Reports the share tap and raises isShareShown before any checks. The sheet is built only
     * with a loaded article and a non-empty share link, and the description is the share text, the
     * shared_msg string and the link on a new line. The view is added to containerView only while
     * it has no parent, so a reused sheet view is not added twice.
     */
    private void showShare() {
        reportEvent("016|004|01|046", 2);
        isShareShown = true;

        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
            shareHelper.setShareCallback(this);
        }
        if (null != detailInfo) {
            this.shareTitle = detailInfo.getArticleTitle();
            shareDesc = detailInfo.getShareDec();
            shareIconUrl = detailInfo.getShareIconUrl();
            shareLink = detailInfo.getShareLink();
            if (!TextUtils.isEmpty(shareLink)) {
                String description = shareDesc + " " + this.getString(R.string.shared_msg) + "\n" + shareLink;

                shareView = shareHelper.createShareView(shareTitle,
                        description, shareDesc, shareLink, shareIconUrl, R.string.share);
                if (null != shareView) {
                    shareHelper.setExtra((String) null);
                    shareHelper.setStatInfo(contentId, detailInfo.getAuthorName(), detailInfo.getLabelName(), detailInfo.getSourceType());
                    containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideShareView();
                        }
                    });
                    shareView.setOnClickListener(null);
                    if (shareView.getParent() == null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        containerView.setPaddingRelative(0, 10, 0, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        containerView.addView(shareView, params);
                    }
                    AnimationUtils.showShareAnimation(this, containerView, shareView, coverView);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
                }
            }
        }
    }

    /**
     * Lets the share flow register the listener that onActivityResult forwards QQ results to.
     */
    public void setShareListener(ShareHelper.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Request code 1001 is the AuthorActivity started from the author line; a returned author name
     * re-renders that line with the name highlighted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ and QZone share results
        if ((requestCode == 10103 || requestCode == 10104) && shareListener != null && resultCode != RESULT_CANCELED) {
            shareListener.setRequestCode(requestCode);
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }

        if (requestCode == 1001 && data != null && resultCode != RESULT_CANCELED && sourceFromText != null) {
            String authorName = data.getStringExtra("author");
            sourceFromText.setText(ColorUtils.highlight(getResources().getString(R.string.source_from_author, authorName), authorName,
                    ContextCompat.getColor(this, R.color.author_name_color)));
        }
    }

    public void onShareResult(String medium, int statusCode) {
    }

    public void onShareCancel(String medium) {
    }

    /**
     * A null result is ignored; pending UPDATE_WEBVIEW messages are removed before sending so at
     * most one is queued.
     */
    private void setAuthorInfo(AuthorInfo authorInfo) {

        if (null != authorInfo) {

            this.authorInfo = authorInfo;
            if (handler != null) {
                handler.removeMessages(UPDATE_WEBVIEW);
                handler.sendEmptyMessage(UPDATE_WEBVIEW);
            }
        }
    }

    /**
     * Starts or offers video by network and settings. On Wi-Fi, or off Wi-Fi with auto-play on, it
     * plays at once with dark title icons. Off Wi-Fi with auto-play off, it plays at once if
     * mobile play was allowed before; otherwise it shows a play button that asks through a tip
     * cover. Each play path keeps the screen on and reports a video start.
     */
    private void loadVideo(final ArticleDetailActivity activity, final String videoUrl) {
        LogUtils2.info(TAG, " loadVideo");
        NetUtils netUtils = NetUtils.getInstance(activity);
        boolean isWifi = netUtils.isWifi();
        boolean mobilePlayAllowed = TipsApplication.getInstance().isMobilePlayAllowed();
        boolean autoPlay = AccountManager.getInstance().isAutoPlayVideo();
        ViewUtils.setVisibility(videoPlayImage, View.GONE);
        if (!isWifi) {
            if (autoPlay) {
                // The mobile-data toast is shown while the application-level flag is unset and the
                // device is on mobile data; setting the flag stops further toasts.
                if (!TipsApplication.getInstance().isVideoToastShown() && netUtils.isMobileNetwork()) {
                    DialogUtils.showToastRes(this, R.string.video_play_toast_msg);
                    TipsApplication.getInstance().setVideoToastShown(true);
                }
                ViewUtils.setVisibility(activity.videoView, View.VISIBLE);
                ViewUtils.setVisibility(activity.coverImage, View.GONE);
                ViewUtils.setVisibility(activity.loadingVideoView, View.VISIBLE);
                ViewUtils.setVisibility(activity.playTipCover, View.GONE);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (activity.leftButton != null) {
                    activity.leftButton.setBackgroundResource(R.drawable.common_title_back_selector);
                    activity.leftButton.setAlpha(0);
                }
                if (activity.rightButton != null) {
                    activity.rightButton.setBackgroundResource(R.drawable.share_icon);
                    activity.rightButton.setAlpha(0);
                }
                ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                if (activity.videoView != null) {
                    activity.videoView.openVideo(videoUrl);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                reportEvent("016|003|94|046", 1);
            } else if (!mobilePlayAllowed) {
                // ask before playing on a mobile network
                ViewUtils.setVisibility(activity.loadingVideoView, View.GONE);
                ViewUtils.setVisibility(activity.playTipCover, View.GONE);
                ViewUtils.setVisibility(activity.videoDuration, View.VISIBLE);
                ViewUtils.setVisibility(videoPlayImage, View.VISIBLE);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (activity.leftButton != null) {
                    activity.leftButton.setBackgroundResource(R.drawable.tips_common_back);
                }
                // If mobile play was allowed in the meantime, a tap plays directly; otherwise the
                // cover and tip with a continue button appear, and continuing plays and records
                // the permission for later videos.
                videoPlayImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporter.report(ArticleDetailActivity.this, "017|001|02|046", null, 1, true);
                        if (TipsApplication.getInstance().isMobilePlayAllowed()) {
                            activity.videoPlayImage.setVisibility(View.GONE);
                            activity.loadingVideoView.setVisibility(View.VISIBLE);
                            ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                            ViewUtils.setVisibility(activity.videoView, View.VISIBLE);
                            if (activity.videoView != null) {
                                activity.videoView.openVideo(videoUrl);
                                // Manual starts apply the saved mute setting when one exists and
                                // play with sound otherwise; the auto-play paths leave the initial
                                // mute state from initViews.
                                if (ViewUtils.hasSilenceSetting()) {
                                    activity.videoView.setSilence(ViewUtils.isSilence());
                                } else {
                                    activity.videoView.setSilence(false);
                                }
                            }
                            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            ArticleDetailActivity.this.reportEvent("016|003|94|046", 1);
                            TipsApplication.getInstance().setMobilePlayAllowed(true);
                        } else {
                            ViewUtils.setVisibility(activity.playTipCover, View.VISIBLE);
                            ViewUtils.setVisibility(activity.videoPlayImage, View.GONE);
                            ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                            ViewUtils.setVisibility(activity.coverImage, View.VISIBLE);
                            activity.continuePlayButton.setClickable(true);
                            activity.continuePlayButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View continueView) {
                                    activity.videoPlayImage.setVisibility(View.GONE);
                                    activity.loadingVideoView.setVisibility(View.VISIBLE);
                                    ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                                    ViewUtils.setVisibility(activity.videoView, View.VISIBLE);
                                    if (activity.videoView != null) {
                                        activity.videoView.openVideo(videoUrl);
                                        if (ViewUtils.hasSilenceSetting()) {
                                            activity.videoView.setSilence(ViewUtils.isSilence());
                                        } else {
                                            activity.videoView.setSilence(false);
                                        }
                                    }
                                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    ArticleDetailActivity.this.reportEvent("016|003|94|046", 1);
                                    TipsApplication.getInstance().setMobilePlayAllowed(true);
                                }
                            });
                        }
                    }
                });
            } else {
                activity.videoPlayImage.setVisibility(View.GONE);
                activity.loadingVideoView.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                ViewUtils.setVisibility(activity.videoView, View.VISIBLE);
                if (activity.videoView != null) {
                    activity.videoView.openVideo(videoUrl);
                    if (ViewUtils.hasSilenceSetting()) {
                        activity.videoView.setSilence(ViewUtils.isSilence());
                    } else {
                        activity.videoView.setSilence(false);
                    }
                }
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                reportEvent("016|003|94|046", 1);
            }
        } else {
            ViewUtils.setVisibility(activity.videoView, View.VISIBLE);
            ViewUtils.setVisibility(activity.coverImage, View.GONE);
            ViewUtils.setVisibility(activity.loadingVideoView, View.VISIBLE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (activity.leftButton != null) {
                activity.leftButton.setBackgroundResource(R.drawable.common_title_back_selector);
                activity.leftButton.setAlpha(0);
            }
            if (activity.rightButton != null) {
                activity.rightButton.setBackgroundResource(R.drawable.share_icon);
                activity.rightButton.setAlpha(0);
            }
            ViewUtils.setVisibility(activity.videoDuration, View.GONE);
            if (activity.videoView != null) {
                activity.videoView.openVideo(videoUrl);
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            reportEvent("016|003|94|046", 1);
        }
    }

    /**
     * Gives the ListView a fixed height equal to all its rows so it can sit inside the scroll view
     * with every row laid out. Each row is built and measured with unspecified size, and n − 1
     * dividers are added: three 200 px rows with a 2 px divider give 604. An empty adapter gives
     * height 0.
     */
    private void adjustListHeight(ListView listView) {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    View itemView = adapter.getView(i, null, listView);
                    itemView.measure(0, 0);
                    totalHeight += itemView.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.height = listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1) + totalHeight;
                listView.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }

    /**
     * The tip bar shows only while offline, with an article loaded and the video not full screen;
     * the navigation bar takes the toolbar colour once online with an article, white otherwise. A
     * showing dialog is dismissed on reconnect unless the activity is destroyed.
     */
    @Override
    protected void onNetworkChanged(boolean connected) {
        if (networkTipBar != null) {
            networkTipBar.setBackgroundColorRes(R.color.white);
            networkTipBar.setVisible(!connected && detailInfo != null && !isFullScreen);
        }
        getWindow().setNavigationBarColor(ContextCompat.getColor(this,
                connected && detailInfo != null ? R.color.like_toolbar_bg_new : R.color.white));
        if (networkDialog != null && networkDialog.isShowing() && connected && !isDestroyed()) {
            networkDialog.dismiss();
        }
    }

    protected void onTitleBackPressed() {
        onBackPressed();
    }

    /**
     * Freeze and plugin launches already loaded in loadArticle, so for other launches a whitelist
     * request runs first and its callback reloads the article whatever the result is. Push and
     * Hiboard launches are reported again here, along with a trace carrying sub 1.
     */
    @Override
    protected void onConfirmed() {
        if (!fromFreeze && !fromPlugin) {
            if (whiteListTask != null && whiteListTask.getStatus() != AsyncTask.Status.FINISHED) {
                whiteListTask.cancel(true);
            }
            whiteListTask = new GetWhiteListTask(this);
            whiteListTask.setCallback(new GetWhiteListTask.Callback() {
                @Override
                public void onResult(boolean result) {
                    if (null != detailTask && detailTask.getStatus() == AsyncTask.Status.RUNNING) {
                        detailTask.cancel(true);
                    }
                    detailTask = new ArticleDetailActivity.DetailInfoTask(ArticleDetailActivity.this);
                    detailTask.execute(dataMode, articleType, contentId);
                }
            });
            whiteListTask.execute(new Void[0]);
        }
        if (fromPush) {
            EventReporter.reportLaunch(2, 1, "com.vivo.pushservice");
        }
        if (fromHiboard) {
            cfrom = "Hiboard";
            EventReporter.reportLaunch(5, 1, "com.vivo.hiboard");
            reportExposure(contentId, 1);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("sub", String.valueOf(1));
        EventReporter.reportTrace("00005|046", map, true);
    }

    /**
     * Runs after every detail load, failed or not; freeze launches report freezeType as the id,
     * plugin launches report id 0, and both use an empty title while no article is loaded.
     */
    private void reportExitEvent() {
        String title = "";
        if (detailInfo != null) {
            title = detailInfo.getArticleTitle();
        }
        if (fromFreeze) {
            EventReporter.reportLaunch(3, 1, "com.vivo.daemonService");
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(freezeType));
            map.put("title", title);
            map.put("type", String.valueOf(1));
            map.put("has_sufbtn", String.valueOf(0));
            EventReporter.reportTrace("00008|046", map, true);
        }
        if (fromPlugin) {
            EventReporter.reportLaunch(7, 1, "com.android.BBKClock");
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(0));
            map.put("title", title);
            map.put("type", String.valueOf(2));
            map.put("has_sufbtn", String.valueOf(0));
            EventReporter.reportTrace("00008|046", map, true);
        }
    }

    /**
     * Returns true only when the statement is not agreed and the launch is neither banner nor
     * select_skill; in those two cases it sets isLoadingLocal instead, so the bundled article can
     * show without the prompt.
     */
    @Override
    protected boolean shouldShowWarning() {
        boolean show = false;
        AccountManager accountManager = AccountManager.getInstance();
        LogUtils2.info(TAG, "showSavePropt saveContinue:" + accountManager.isStatementAgreed());
        if (!accountManager.isStatementAgreed()) {
            if (!TextUtils.equals(cfrom, "banner") && !TextUtils.equals(cfrom, "select_skill")) {
                show = true;
            } else {
                isLoadingLocal = true;
            }
        }
        return show;
    }

    @Override
    protected void onRejected() {
    }

    /**
     * Volume-up unmutes the player, and the key still goes to super so the volume itself changes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && videoView != null) {
            videoView.setSilence(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Written before super so the flag is part of the saved bundle that onRestoreInstanceState
     * reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("LAST_FULL_SCREEN", isFullScreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads one article's details off the main thread. It expects exactly three integers: data
     * mode, article type and content id. The id and type are copied into fields so onPostExecute
     * uses the values this task was started with even if the activity has moved on.
     */
    public static class DetailInfoTask extends AsyncTask<Integer, Void, DetailInfo> {

        private WeakReference<ArticleDetailActivity> activityRef;
        private int contentId = -1;
        private int articleMode = -1;

        DetailInfoTask(ArticleDetailActivity activity) {
            this.activityRef = new WeakReference<ArticleDetailActivity>(activity);
        }

        @Override
        protected DetailInfo doInBackground(Integer... params) {
            DetailInfo info = null;
            ArticleDetailActivity activity = activityRef.get();
            // Any other argument count, or a destroyed activity, returns null, which onPostExecute
            // shows as a failed load.
            if (null != activity && params != null && params.length == 3) {
                int dataMode = params[0];
                int category = params[1];
                articleMode = category;
                int id = params[2];
                contentId = id;

                // Local mode is chosen only for type 0 launches that are neither push nor Hiboard
                // and either lack an agreed statement or are banner launches with data mode 2.
                // Example: agreed, banner, mode 2, type 0 gives local; agreed, banner, mode 0
                // gives server.
                if (AccountManager.getInstance().isStatementAgreed() && (!TextUtils.equals(activity.cfrom, "banner") || dataMode != 2)
                        || category != 0 || activity.fromPush || activity.fromHiboard) {
                    activity.isLoadingLocal = false;
                } else {
                    activity.isLoadingLocal = true;
                }

                LogUtils2.info(TAG, "ISLOAL = " + activity.isLoadingLocal + ",from = " + activity.cfrom);

                // Type 1 reads the content provider, type 2 the primary reader with its fallback,
                // type 0 the local table or the server; any other type yields null.
                if (category == 1) {
                    info = loadFromProvider(activity, dataMode, id);
                    LogUtils2.debug(TAG, "doInBackground: " + info);
                } else if (category == 2) {
                    info = fetchPmDetail(id);
                } else if (category == 0) {
                    if (activity.isLoadingLocal) {
                        info = loadLocalDetail(activity, id);
                    } else {
                        // The raw server JSON is cached by the activity's contentId; only a cache
                        // miss triggers a network request.
                        String datastr = DetailCacheUtils.getInstance().get(activity.contentId);
                        if (TextUtils.isEmpty(datastr)) {
                            Map<String, String> sFactStoryMap = ViewUtils.getBaseParams();
                            sFactStoryMap.put("subjectId", String.valueOf(activity.contentId));
                            sFactStoryMap.put("appInfo", IntentUtils.getAppInfo(activity));
                            DataRequest.Result result = DataRequest.request(sFactStoryMap, "subjectDetail", com.vivo.Tips.data.utils.NetUtils.getInstance(activity).getSubjectDetailUrl());
                            if (null != result) {
                                // Non-200 answers are reported except code 603, and only while
                                // online and with a real id.
                                if (result.code != 200 && activity.contentId != -1 && result.code != 603
                                        && NetUtils.getInstance().isConnected()) {
                                    activity.reportError("1", 2, "", "contentId:" + id + ",errorCode:" + result.code + ",errorMsg:" + result.message, 8);
                                }
                                datastr = (String) result.data;
                            }
                        }
                        DataRequest.Result result = DataRequest.parse(datastr, "subjectDetail", SubjectDetail.class);
                        // A parse failure of non-null data is reported, while a successful parse
                        // stores the raw string so the next open of this id skips the network.
                        if (result.code != 200 && activity.contentId != -1 && datastr != null) {
                            activity.reportError("1", 19, "", "contentId:" + id + ",errorCode:" + result.code, 9);
                        } else if (result.code == 200 && datastr != null) {
                            DetailCacheUtils.getInstance().put(datastr, activity.contentId);
                        }
                        info = toDetailInfo((SubjectDetail) result.data);
                    }
                } else {
                    info = null;
                }
            }
            return info;
        }

        /**
         * Tries the primary reader; a miss with a real id is reported, and only data mode 1 then
         * tries the fallback reader, reporting again if that also misses.
         */
        private DetailInfo fetchPmDetail(int contentId) {
            LogUtils2.info(TAG, "obtainDetailInfoForPM:" + contentId);

            ArticleDetailActivity activity = activityRef.get();
            if (null == activity) {
                return null;
            }

            DetailInfo detailInfo = new PmDetailReader().getDetail(contentId);

            if (detailInfo == null && activity.contentId != -1) {
                activity.reportError("1", 17, "", "content:" + contentId, 6);
                if (activity.dataMode == 1) {
                    detailInfo = new PmDetailFallback().getDetail(contentId);
                    if (detailInfo == null) {
                        activity.reportError("1", 18, "", "content:" + contentId, 7);
                    }
                }
            }
            LogUtils2.info(TAG, "detailInfo：" + detailInfo);
            return detailInfo;
        }

        /**
         * Reads the newest row for the id (ordered by net_modify_time descending) from the subject
         * provider. A row missing title or picture, or whose body HTML cannot be obtained, returns
         * null straight from inside the try, skipping the network fallback below. An empty result
         * or an exception reaches the fallback instead.
         */
        private DetailInfo loadFromProvider(ArticleDetailActivity activity, int mode, int id) {
            ContentResolver cr = activity.getContentResolver();
            if (cr == null) {
                return null;
            }
            String[] projections = new String[]{
                    "title", "pic_url", "has_video", "video_url", "video_type", "source_type",
                    "pageview_count", "author_name", "content_url", "content_html", "has_praise",
                    "praise_count", "has_product_entrance", "product_link", "product_name", "share_icon_url",
                    "share_dec", "share_link", "video_time", "author_id", "intent_action", "jump_app",
                    "intent_category", "intent_extra", "jump_package", "jump_page", "jump_app_name",
                    "jump_app_icon"
            };

            DetailInfo info = null;
            Cursor cursor = null;
            try {
                String[] args = {String.valueOf(id)};
                cursor = cr.query(SubjectContract.CONTENT_URI, projections, "subject_id=?", args, "net_modify_time DESC");
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(picUrl)) {
                        return null;
                    }

                    boolean hasVideo = cursor.getInt(cursor.getColumnIndex("has_video")) > 0;
                    String videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
                    int sourceType = cursor.getInt(cursor.getColumnIndex("source_type"));
                    String authorName = cursor.getString(cursor.getColumnIndex("author_name"));
                    int pageViews = cursor.getInt(cursor.getColumnIndex("pageview_count"));
                    String contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
                    String contentHtml = cursor.getString(cursor.getColumnIndex("content_html"));
                    LogUtils2.verbose(TAG, "contentId:" + id + ";contentUrl:" + contentUrl);
                    boolean hasPraise = cursor.getInt(cursor.getColumnIndex("has_praise")) > 0;
                    int praiseCount = cursor.getInt(cursor.getColumnIndex("praise_count"));
                    // Goods entrance counts only for value 1 and app entrance only for jump_app 2.
                    boolean hasGoods = cursor.getInt(cursor.getColumnIndex("has_product_entrance")) == 1;
                    String goodsUrl = cursor.getString(cursor.getColumnIndex("product_link"));
                    String goodsName = cursor.getString(cursor.getColumnIndex("product_name"));
                    String shareIconUrl = cursor.getString(cursor.getColumnIndex("share_icon_url"));
                    String shareDec = cursor.getString(cursor.getColumnIndex("share_dec"));
                    String shareUrl = cursor.getString(cursor.getColumnIndex("share_link"));
                    int videoDuration = cursor.getInt(cursor.getColumnIndex("video_time"));
                    int authorId = cursor.getInt(cursor.getColumnIndex("author_id"));
                    boolean hasAppEntrance = (cursor.getInt(cursor.getColumnIndex("jump_app")) == 2);

                    String action = cursor.getString(cursor.getColumnIndex("intent_action"));
                    String category = cursor.getString(cursor.getColumnIndex("intent_category"));
                    String extra = cursor.getString(cursor.getColumnIndex("intent_extra"));
                    String pageName = cursor.getString(cursor.getColumnIndex("jump_page"));
                    String packageName = cursor.getString(cursor.getColumnIndex("jump_package"));
                    String appName = cursor.getString(cursor.getColumnIndex("jump_app_name"));
                    String appIcon = cursor.getString(cursor.getColumnIndex("jump_app_icon"));
                    int videoType = cursor.getInt(cursor.getColumnIndex("video_type"));
                    // A row without stored HTML fetches it from content_url here, on this
                    // background thread.
                    if (TextUtils.isEmpty(contentHtml) && !TextUtils.isEmpty(contentUrl)) {
                        contentHtml = WebViewUtils.fetchHtml(contentUrl);
                    }
                    if (TextUtils.isEmpty(contentHtml)) {
                        activity.reportError("1", 1, "", "content:" + activity.contentId, 4);
                        return null;
                    }

                    info = new DetailInfo();
                    info.setArticleTitle(title);
                    info.setPicUrl(picUrl);
                    info.setHasVideo(hasVideo);
                    info.setVideoUrl(videoUrl);
                    info.setSourceType(sourceType);
                    info.setAuthorName(authorName);
                    info.setContentUrl(contentUrl);
                    info.setContentHtml(contentHtml);
                    info.setHasPraise(hasPraise);
                    info.setReadCount(pageViews);
                    info.setPraiseCount(praiseCount);
                    info.setHasVideo(hasVideo);
                    info.setHasGoods(hasGoods);
                    info.setGoodsUrl(goodsUrl);
                    info.setGoodsName(goodsName);
                    info.setShareIconUrl(shareIconUrl);
                    info.setShareDec(shareDec);
                    info.setShareLink(shareUrl);
                    info.setVideoDuration(formatDuration((long) videoDuration));
                    info.setAuthorId(authorId);
                    info.setHasAppEntrance(hasAppEntrance);
                    info.setIntentAction(action);
                    info.setIntentCategory(category);
                    info.setIntentExtra(extra);
                    info.setJumpPackage(packageName);
                    info.setJumpPage(pageName);
                    info.setJumpAppName(appName);
                    info.setJumpAppIcon(appIcon);
                    info.setVideoType(videoType);

                } else {
                    info = null;
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, e.toString());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Mode other than 1 reports and gives up; mode 1 asks the network while connected, and
            // reports again if that also fails.
            if (info == null) {
                if (mode != 1) {
                    activity.reportError("1", 16, "", "contentId:" + id + ",mode:" + mode, 4);
                    return info;
                }
                NetUtils mNetUtils = NetUtils.getInstance(activity);
                if (mNetUtils.isConnected()) {
                    info = fetchBlackTechDetail(activity, com.vivo.Tips.data.utils.NetUtils.getInstance(activity).getAppointInfoUrl(), id);
                }
                if (info == null) {
                    activity.reportError("1", 7, "", "contentId:" + id + ",mode:" + mode, 5);
                }
            }
            return info;
        }

        /**
         * Synchronous POST (Volley method 1) of device parameters plus type 3 and the content id,
         * waiting on a RequestFuture from this background thread. Retries use a 1500 ms timeout, 2
         * retries and backoff 1.0. The response must be JSON with type 3 and stat 200; any other
         * shape returns null.
         */
        private DetailInfo fetchBlackTechDetail(Context context, String url, final int contentId) {
            RequestFuture<String> future = RequestFuture.newFuture();

            TipsUtils utils = TipsUtils.getInstance(context);
            final String model = utils.getModel();
            final String productName = utils.getProductName();
            final String romVer = ViewUtils.getRomVersion();
            final String ucVer = utils.getUcVersion();

            StringRequest stringRequest = new StringRequest(1, url, future, future) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("model", model);
                    // Sends vaid when ViewUtils says to use it, otherwise imei.
                    if (ViewUtils.useVaid()) {
                        map.put("vaid", ViewUtils.getVaid());
                    } else {
                        map.put("imei", ViewUtils.getImei());
                    }
                    map.put("androidVer", ViewUtils.getAndroidVersion());
                    map.put("productName", productName);
                    map.put("romVer", romVer);
                    map.put("ucver", ucVer);
                    map.put("type", String.valueOf(3));
                    map.put("typeId", String.valueOf(contentId));
                    LogUtils2.verbose(TAG, "params = " + map.keySet());
                    return map;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(1500, 2, 1.0F));

            TipsApplication.getInstance().addToRequestQueue(stringRequest, future, "AppointTechInfo");

            String response = null;
            try {
                // get blocks without its own timeout, so the wait is bounded by the retry policy;
                // interruption or a request error leaves response null.
                response = future.get();
                LogUtils2.verbose(TAG, "getDataFromNetForBlackTech response = " + response);
                if (future.isCancelled()) {
                    future.cancel(true);
                }
            } catch (InterruptedException e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            } catch (ExecutionException e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            }
            if (response != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                    LogUtils2.info(TAG, "getDataFromNetForBlackTech exception: " + e.getMessage());
                    return null;
                }
                int type = -1;
                // A response without a type field keeps type −1 and is rejected by the type check
                // below.
                if (jsonObject.has("type")) {
                    try {
                        type = jsonObject.getInt("type");
                    } catch (JSONException e1) {
                        LogUtils2.error(TAG, "e = " + e1.getMessage());
                        LogUtils2.info(TAG, "getDataFromNetForBlackTech no type " + e1.getMessage());
                        return null;
                    }
                }
                if (type != 3) {
                    return null;
                }

                Gson gson = new GsonBuilder().create();
                try {
                    AppointInfoEntryForBlackTech appointInfo = gson.fromJson(response, AppointInfoEntryForBlackTech.class);
                    if (appointInfo != null && "200".equals(appointInfo.getStat())) {
                        // An empty data array makes entries[0] throw, which the surrounding catch
                        // turns into a null result.
                        TechnologyInfoEntry[] entries = appointInfo.getData();
                        String baseUri = appointInfo.getBaseUrl();
                        LogUtils2.info(TAG, "baseUrl = " + baseUri + "size = " + entries.length);
                        int count = 0;
                        DetailInfo detailInfo = null;
                        // only the first entry is used
                        for (int i = 0; i < 1; i++) {
                            if (!TextUtils.isEmpty(entries[i].getTitle())) {
                                detailInfo = new DetailInfo();
                                detailInfo.setArticleTitle(entries[i].getTitle());
                                detailInfo.setAuthorId(entries[i].getAuthorId());
                                detailInfo.setAuthorName(entries[i].getAuthor());
                                String contentUrl = resolveUrl(baseUri, entries[i].getContent());
                                String contentHtml = WebViewUtils.fetchHtml(contentUrl);

                                // Empty HTML is reported but the entry is still returned, unlike
                                // the provider path, which rejects empty HTML.
                                if (TextUtils.isEmpty(contentHtml)) {
                                    ArticleDetailActivity activity = activityRef.get();
                                    if (null != activity) {
                                        activity.reportError("1", 1, "", "contentId:" + contentId + "contentUrl:" + contentUrl, 11);
                                    }
                                }
                                detailInfo.setContentUrl(contentUrl);
                                String picUrl = resolveUrl(baseUri, entries[i].getContentPicUri());
                                detailInfo.setPicUrl(picUrl);
                                detailInfo.setHasVideo(entries[i].getVideoPlay() > 0);
                                String videoUrl = resolveUrl(baseUri, entries[i].getVideoUrl());
                                detailInfo.setVideoUrl(videoUrl);
                                detailInfo.setSourceType(entries[i].getType());
                                if (contentHtml != null) {
                                    detailInfo.setContentHtml(contentHtml);
                                }
                                detailInfo.setHasPraise(false);
                                detailInfo.setReadCount(entries[i].getReadCount());
                                detailInfo.setPraiseCount(entries[i].getPraiseCount());
                                detailInfo.setHasGoods(entries[i].getProductEnter() == 1);
                                detailInfo.setGoodsUrl(entries[i].getProductLink());
                                detailInfo.setGoodsName(entries[i].getProductName());
                                long duration = entries[i].getVideoTime();
                                LogUtils2.info(TAG, "vidotime = " + formatDuration(duration));
                                String coverPicUrl = resolveUrl(baseUri, entries[i].getCoverPicUri());
                                LogUtils2.info(TAG, "coverPicUrl:" + coverPicUrl);
                                String authorPicUrl = resolveUrl(baseUri, entries[i].getAuthorPic());
                                String shareIconPath = resolveUrl(baseUri, entries[i].getShareIconUri());
                                String shareLinkUrl = resolveUrl(baseUri, entries[i].getShareLink());
                                String jumpAppIconIcon = resolveUrl(baseUri, entries[i].getAppPicFileUri());
                                detailInfo.setShareIconUrl(shareIconPath);
                                detailInfo.setShareDec(entries[i].getShareDesc());
                                detailInfo.setShareLink(shareLinkUrl);
                                detailInfo.setVideoDuration(formatDuration(duration));
                                detailInfo.setHasAppEntrance(entries[i].getAppEnter() == 2);
                                detailInfo.setIntentAction(entries[i].getAction());
                                detailInfo.setIntentCategory(entries[i].getCategory());
                                detailInfo.setIntentExtra(entries[i].getAppExtra());
                                detailInfo.setJumpPackage(entries[i].getAppPackageName());
                                detailInfo.setJumpPage(entries[i].getPageName());
                                detailInfo.setJumpAppName(entries[i].getAppName());
                                detailInfo.setJumpAppIcon(jumpAppIconIcon);
                                detailInfo.setVideoType(entries[i].getVideoType());

                                // cache the entry in the subject table
                                int subjectId = entries[i].getId();
                                ContentValues values = new ContentValues();
                                values.put("subject_id", Integer.valueOf(subjectId));
                                values.put("title", entries[i].getTitle());
                                values.put("cover_Pic_Address", Integer.valueOf(entries[i].getCoverPicAddress()));
                                if (!TextUtils.isEmpty(coverPicUrl)) {
                                    values.put("cover_pic_url", coverPicUrl);
                                }

                                if (!TextUtils.isEmpty(authorPicUrl)) {
                                    values.put("profile_photo", authorPicUrl);
                                }

                                values.put("artificial_label", entries[i].getArtificialLabel());
                                if (!TextUtils.isEmpty(contentHtml)) {
                                    values.put("content_html", contentHtml);
                                }

                                if (!TextUtils.isEmpty(contentUrl)) {
                                    values.put("content_url", contentUrl);
                                }

                                values.put("pageview_count", Integer.valueOf(entries[i].getReadCount()));
                                values.put("praise_count", Integer.valueOf(entries[i].getPraiseCount()));
                                values.put("net_modify_time", Long.valueOf(entries[i].getModifyTime()));
                                values.put("firstReviewTime", Long.valueOf(entries[i].getFirstReviewTime()));
                                values.put("version", Integer.valueOf(entries[i].getVersion()));
                                values.put("share_dec", entries[i].getShareDesc());
                                values.put("share_link", entries[i].getShareLink());
                                String s = resolveUrl(baseUri, entries[i].getShareIconUri());
                                if (!TextUtils.isEmpty(s)) {
                                    values.put("share_icon_url", s);
                                }

                                if (!TextUtils.isEmpty(picUrl)) {
                                    values.put("pic_url", picUrl);
                                }
                                values.put("has_video", Integer.valueOf(entries[i].getVideoPlay()));
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    values.put("video_url", videoUrl);
                                }
                                values.put("video_time", Long.valueOf(duration));
                                values.put("show_in_hiboard", Integer.valueOf(entries[i].getHiBoardShow()));
                                values.put("hiboard_title", entries[i].getHiBoardTitle());
                                values.put("hiboard_content", entries[i].getHiBoardContent());
                                values.put("product_name", entries[i].getProductName());
                                values.put("has_product_entrance", Integer.valueOf(entries[i].getProductEnter()));
                                values.put("product_link", entries[i].getProductLink());
                                values.put("source_type", Integer.valueOf(entries[i].getType()));
                                values.put("author_id", Integer.valueOf(entries[i].getAuthorId()));
                                values.put("author_name", entries[i].getAuthor());
                                values.put("has_praise", Integer.valueOf(0));
                                values.put("jump_app", Integer.valueOf(entries[i].getAppEnter()));
                                values.put("intent_action", entries[i].getAction());
                                values.put("intent_category", entries[i].getCategory());
                                values.put("intent_extra", entries[i].getAppExtra());
                                values.put("jump_package", entries[i].getAppPackageName());
                                values.put("jump_page", entries[i].getPageName());
                                if (!TextUtils.isEmpty(jumpAppIconIcon)) {
                                    values.put("jump_app_icon", jumpAppIconIcon);
                                }
                                values.put("jump_app_name", entries[i].getAppName());
                                values.put("_id", Integer.valueOf(-1));
                                values.put("video_type", Integer.valueOf(entries[i].getVideoType()));  // 横屏为0，竖屏为1

                                Uri uri = context.getContentResolver().insert(SubjectContract.CONTENT_URI, values);
                                if (uri != null) {
                                    count++;
                                }
                                LogUtils2.info(TAG, "insert count = " + count + " uri = " + uri);
                            }
                        }
                        return detailInfo;
                    }
                } catch (Exception e) {
                    LogUtils2.error(TAG, "e = " + e.getMessage());
                }
            }
            return null;
        }

        /**
         * Reads the bundled article table. Title and picture are required, and the picture holds a
         * drawable name. The stored content_html is later passed to WebView.loadUrl by
         * onPostExecute, so it must hold a loadable URL rather than markup.
         */
        private DetailInfo loadLocalDetail(ArticleDetailActivity activity, int id) {
            LogUtils2.info(TAG, "obtainDetailInfoForLocal");
            ContentResolver cr = activity.getContentResolver();
            final String[] projections = new String[]{"title", "content_html", "pic_url", "subject_id"};
            DetailInfo info = null;
            Cursor cursor = null;
            try {
                String[] args = {String.valueOf(id)};
                cursor = cr.query(ArticleContract.CONTENT_URI, projections, "subject_id=?", args, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String picUrl = cursor.getString(cursor.getColumnIndex("pic_url"));

                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(picUrl)) {
                        return null;
                    }
                    String contentHtml = cursor.getString(cursor.getColumnIndex("content_html"));
                    LogUtils2.info(TAG, "title= " + title + picUrl);
                    if (!TextUtils.isEmpty(contentHtml)) {
                        info = new DetailInfo();
                        LogUtils2.info(TAG, "obtainDetailInfoForLocal title:" + title);
                        info.setArticleTitle(title);
                        info.setPicUrl(picUrl);
                        info.setContentHtml(contentHtml);
                    } else {
                        return null;
                    }
                } else {
                    info = null;
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, "e = " + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return info;
        }

        /**
         * Converts a parsed server subject, resolving relative paths against the subjectDetail
         * base URL. A content path listing several files separated by semicolons keeps only the
         * first, so a;b becomes a. Empty fetched HTML is reported, but the info is still returned.
         */
        private DetailInfo toDetailInfo(SubjectDetail subject) {
            DetailInfo info = null;
            if (null != subject) {
                info = new DetailInfo();
                final String baseUri = DataRequest.getBaseUrl("subjectDetail");
                info.setArticleTitle(subject.getTitle());
                info.setPicUrl(ViewUtils.buildUrl(baseUri, subject.getContentPicUri()));
                info.setHasVideo(subject.hasVideo());
                info.setLabelName(subject.getSubjectLabel());
                info.setLabelId(subject.getSubjectLabelId());
                info.setVideoUrl(ViewUtils.buildUrl(baseUri, subject.getVideoUri()));
                info.setSourceType(subject.getType());
                info.setAuthorName(subject.getAuthor());
                String contentUrl = ViewUtils.buildUrl(baseUri, subject.getContent());
                if (!TextUtils.isEmpty(contentUrl) && contentUrl.contains(";")) {
                    contentUrl = contentUrl.split(";")[0];
                }
                String contentHtml = WebViewUtils.fetchHtml(contentUrl);
                if (TextUtils.isEmpty(contentHtml)) {
                    ArticleDetailActivity activity = activityRef.get();
                    if (null != activity) {
                        activity.reportError("1", 8, "", "contentId:" + subject.getId() + ",contentUrl:" + contentUrl, 10);
                    }
                }
                info.setContentUrl(contentUrl);
                info.setContentHtml(contentHtml);
                info.setHasPraise(subject.isPraised());
                info.setReadCount(subject.getReadCount());
                info.setPraiseCount(subject.getPraiseCount());
                info.setHasGoods(subject.hasGoods());
                info.setGoodsUrl(ViewUtils.buildUrl(baseUri, subject.getProductLink()));
                info.setGoodsName(subject.getProductName());

                info.setLabelName(subject.getSubjectLabel());
                info.setShareIconUrl(ViewUtils.buildUrl(baseUri, subject.getShareIconUri()));
                info.setShareDec(subject.getShareDesc());
                info.setShareLink(ViewUtils.buildUrl(baseUri, subject.getShareLink()));
                info.setVideoDuration(formatDuration((long) subject.getVideoTime()));
                info.setAuthorId(subject.getAuthorId());

                info.setHasAppEntrance(subject.hasAppEntrance());
                info.setIntentAction(subject.getAction());
                info.setIntentCategory(subject.getCategory());
                info.setIntentExtra(subject.getAppExtra());
                info.setJumpPackage(subject.getAppPackageName());
                info.setJumpPage(subject.getPageName());
                info.setJumpAppName(subject.getAppName());
                info.setJumpAppIcon(ViewUtils.buildUrl(baseUri, subject.getAppPicFileUri()));
                info.setCategoryId(subject.getSubjectCategoryId());
                info.setJumpType(subject.getJumpType());

                info.setVideoType(subject.getVideoType());
            }

            return info;
        }

        /**
         * Empty input becomes null and absolute http(s) links pass through. Other paths get
         * backslashes turned into slashes and are joined to the base with one slash, e.g. base B/x
         * and img\a.png give B/x/img/a.png. Without a base, the normalised relative path is
         * returned.
         */
        private String resolveUrl(String baseUri, String url) {
            if (TextUtils.isEmpty(url)) {
                url = null;
            } else if (!url.startsWith("http")) {
                url = url.replace("\\", "/");
                if (!TextUtils.isEmpty(baseUri)) {
                    if (baseUri.endsWith("/") || url.startsWith("/")) {
                        url = baseUri + url;
                    } else {
                        url = baseUri + "/" + url;
                    }
                }
            }
            return url;
        }

        /**
         * Formats seconds as mm:ss in UTC so the local time-zone offset cannot shift the result.
         * Example: 125 gives 02:05; hours are dropped, so 3725 also gives 02:05.
         */
        private String formatDuration(long duration) {
            SimpleDateFormat formater = new SimpleDateFormat("mm:ss", Locale.getDefault());
            formater.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formater.format(Long.valueOf(1000L * duration));
        }

        /**
         * Applies the load result on the main thread. Null shows the full-screen error page and
         * reports the failure. Otherwise detailInfo is set first, so the exit report can use the
         * title, and the UI takes either the stripped-down local layout or the full network
         * layout, which then starts the body, author, recommendation, read and activity-completion
         * tasks.
         */
        @Override
        protected void onPostExecute(final DetailInfo detail) {
            super.onPostExecute(detail);
            final ArticleDetailActivity activity = activityRef.get();
            if (activity != null) {
                if (null == detail) {
                    activity.reportExitEvent();
                    ViewUtils.setVisibility(activity.networkErrorView, View.VISIBLE);
                    activity.networkErrorView.refreshExceptionType();
                    ViewUtils.setVisibility(activity.skeletonScreen, View.GONE);
                    ViewUtils.setVisibility(activity.loadingVideoView, View.GONE);
                    ViewUtils.setVisibility(activity.playTipCover, View.GONE);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    if (null != activity.leftButton) {
                        activity.leftButton.setBackgroundResource(R.drawable.common_title_back_selector);
                        activity.leftButton.setAlpha(0);
                        ((RelativeLayout) activity.leftButton.getParent()).setBackgroundResource(R.color.white);
                    }
                    if (null != activity.rightButton) {
                        activity.rightButton.setBackgroundResource(R.drawable.share_icon);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
                    }
                    activity.reportLoadFailed();
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if (null != activity.leftButton) {
                        activity.leftButton.setBackgroundResource(R.drawable.tips_common_back);
                        ((RelativeLayout) activity.leftButton.getParent()).setBackgroundResource(R.color.transparent);
                    }
                    if (null != activity.rightButton) {
                        activity.rightButton.setBackgroundResource(R.drawable.share_button_white);
                    }
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));
                    activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.like_toolbar_bg_new));
                    activity.detailInfo = detail;

                    activity.reportExitEvent();

                    if (activity.isLoadingLocal) {
                        ViewUtils.setVisibility(activity.rightButton, View.GONE);
                        if (activity.titleView != null) {
                            activity.titleView.setRightButtonEnable(false);
                        }
                        ViewUtils.setVisibility(activity.skeletonScreen, View.GONE);
                        ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                        ViewUtils.setVisibility(activity.loadingVideoView, View.GONE);
                        ViewUtils.setVisibility(activity.playTipCover, View.GONE);
                        if (activity.likeToolbar != null) {
                            activity.likeToolbar.setVisibility(View.GONE);
                        }
                        ViewUtils.setVisibility(activity.sourceTypeText, View.GONE);
                        ViewUtils.setVisibility(activity.readCountText, View.GONE);
                        ViewUtils.setVisibility(activity.sourceFromText, View.GONE);
                        ViewUtils.setVisibility(activity.weChatButton, View.GONE);
                        // local articles store a drawable name as picture url
                        int resId = activity.getResources().getIdentifier(detail.getPicUrl(), "drawable", "com.vivo.Tips");
                        if (null != activity.coverImage) {
                            activity.coverImage.setImageResource(resId);
                        }
                        if (null != activity.coverImage) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.coverImage.getLayoutParams();
                            params.height = activity.getResources().getDimensionPixelSize(R.dimen.tech_pic_height);
                            activity.coverImage.setLayoutParams(params);
                        }

                        ViewUtils.setVisibility(activity.webView, View.VISIBLE);
                        if (null != activity.titleText) {
                            activity.titleText.setText(detail.getArticleTitle());
                        }
                        if (null != activity.webView) {
                            activity.webView.loadUrl(detail.getContentHtml());
                        }
                        // Freeze and plugin launches skipped the warning in loadArticle, so it is
                        // shown here once the local article is on screen.
                        if (activity.fromFreeze || activity.fromPlugin) {
                            activity.showWarningDialog(false);
                        }

                    } else {

                        ViewUtils.setVisibility(activity.skeletonScreen, View.GONE);
                        ViewUtils.setVisibility(activity.loadingVideoView, View.VISIBLE);
                        ViewUtils.setVisibility(activity.playTipCover, View.GONE);
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        if (null != activity.leftButton) {
                            activity.leftButton.setBackgroundResource(R.drawable.common_title_back_selector);
                            activity.leftButton.setAlpha(0);
                        }
                        LogUtils2.verbose(TAG, "picurl = " + detail.getPicUrl() + "contenturl= " + detail.getContentUrl());

                        activity.needTryVideo = detail.isHasVideo() && !TextUtils.isEmpty(detail.getVideoUrl());

                        if (!TextUtils.isEmpty(detail.getPicUrl()) && activity.coverImage != null) {
                            // Any pending display on the same view is cancelled first so an older
                            // article's cover cannot land late. The spinner-hiding message is sent
                            // only for articles without video, since the player hides the spinner
                            // in onPrepared.
                            ImageLoader.getInstance().cancelDisplayTask(activity.coverImage);
                            ImageLoader.getInstance().displayImage(detail.getPicUrl(), activity.coverImage, displayOptions,
                                    new SimpleImageLoadingListener() {

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (!TextUtils.isEmpty(imageUri) && loadedImage != null && activity.handler != null) {
                                                LogUtils2.info(TAG, "post onLoadingComplete");
                                                if (!activity.needTryVideo) {
                                                    activity.handler.removeMessages(UPDATE_VIDEO_VIEW);
                                                    activity.handler.sendEmptyMessage(UPDATE_VIDEO_VIEW);
                                                }
                                            }
                                        }
                                    });
                        }

                        activity.isVerticalVideo = detail.getVideoType() == 1;

                        // A restored full-screen state is rebuilt by clearing the flag and
                        // toggling, which moves the player into the decor view for the new
                        // article.
                        if (activity.isFullScreen) {
                            LogUtils2.debug(TAG, "onPostExecute: init switch screen...");
                            activity.isFullScreen = false;
                            activity.toggleFullScreen();
                            activity.videoView.setFullScreen(false, activity.isVerticalVideo);
                        }

                        if (detail.getVideoDuration() != null && activity.videoDuration != null) {
                            activity.videoDuration.setText(detail.getVideoDuration());
                        }
                        LogUtils2.info(TAG, "needTryVideo = " + activity.needTryVideo);
                        if (activity.needTryVideo) {
                            if (null != activity.coverImage) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.coverImage.getLayoutParams();
                                params.height = activity.getResources().getDimensionPixelSize(R.dimen.tech_pic_height);
                                activity.coverImage.setLayoutParams(params);
                                activity.coverImage.setVisibility(View.VISIBLE);
                            }
                            activity.loadVideo(activity, detail.getVideoUrl());
                        } else {
                            ViewUtils.setVisibility(activity.videoView, View.GONE);
                            ViewUtils.setVisibility(activity.coverImage, View.VISIBLE);
                            ViewUtils.setVisibility(activity.videoDuration, View.GONE);
                            if (null != activity.videoDuration) {
                                activity.videoDuration.setText("");
                            }
                        }

                        boolean isNetConnected = NetUtils.getInstance(activity).isConnected();
                        String contentHtml = detail.getContentHtml();
                        String contentUrl = detail.getContentUrl();
                        LogUtils2.verbose("Parser", "contentUrl = " + contentUrl);
                        LogUtils2.verbose("Parser", "contentHtml = " + contentHtml);
                        // Online with both stored HTML and a content URL, ContentHtmlTask loads
                        // the body. The same data offline shows the web error view, which has a
                        // retry button. Missing HTML or URL shows the empty view instead.
                        if (!TextUtils.isEmpty(contentHtml) && isNetConnected && !TextUtils.isEmpty(contentUrl)) {
                            if (activity.contentTask != null
                                    && activity.contentTask.getStatus() == AsyncTask.Status.RUNNING) {
                                activity.contentTask.cancel(true);
                            }
                            activity.contentTask = new ArticleDetailActivity.ContentHtmlTask(activity, this.contentId);
                            activity.contentTask.execute(detail.getContentUrl());
                        } else if (!TextUtils.isEmpty(contentHtml) && !TextUtils.isEmpty(contentUrl)) {
                            ViewUtils.setVisibility(activity.webView, View.GONE);
                            ViewUtils.setVisibility(activity.emptyWebView, View.GONE);
                            ViewUtils.setVisibility(activity.networkErrorWebView, View.VISIBLE);
                        } else {
                            ViewUtils.setVisibility(activity.emptyWebView, View.VISIBLE);
                            ViewUtils.setVisibility(activity.webView, View.GONE);
                            ViewUtils.setVisibility(activity.networkErrorWebView, View.GONE);
                        }

                        // Sharing is enabled only when the full-screen error page is not showing.
                        if (activity.networkErrorView != null
                                && activity.networkErrorView.getVisibility() != View.VISIBLE) {
                            if (activity.titleView != null) {
                                activity.titleView.setRightButtonEnable(true);
                            }
                            if (activity.rightButton != null) {
                                activity.rightButton.setEnabled(true);
                            }
                        } else {
                            if (activity.titleView != null) {
                                activity.titleView.setRightButtonEnable(false);
                            }
                            if (activity.rightButton != null) {
                                activity.rightButton.setEnabled(false);
                            }
                        }

                        if (activity.likeToolbar != null) {
                            activity.likeToolbar.setVisibility(View.VISIBLE);
                            activity.isPraised = detail.isHasPraise();
                            activity.likeToolbar.updateLikeState(detail.isHasPraise(), detail.getPraiseCount());
                            LogUtils2.info(TAG, "hasLike:" + detail.isHasPraise());
                            if (detail.isHasGoods() && !TextUtils.isEmpty(detail.getGoodsName())
                                    && !TextUtils.isEmpty(detail.getGoodsName())) {
                                activity.likeToolbar.setGoodsInfo(detail.getGoodsName(), detail.getGoodsUrl(), detail.getArticleTitle(), activity.cfrom, activity.articleType, activity.contentId);
                            } else {
                                activity.likeToolbar.clearGoodsInfo();
                            }
                            if (detail.isHasAppEntrance() && !TextUtils.isEmpty(detail.getJumpAppName())) {
                                activity.likeToolbar.setAppInfo(detail.getJumpAppName(), detail.getIntentAction(),
                                        detail.getIntentCategory(), detail.getJumpPackage(), detail.getJumpPage(), detail.getIntentExtra(), detail.getJumpAppIcon(), detail.getJumpType());
                            } else {
                                activity.likeToolbar.clearAppInfo();
                            }
                        }

                        if (activity.titleText != null) {
                            if (TextUtils.isEmpty(detail.getArticleTitle())) {
                                activity.titleText.setText("");
                            } else {
                                activity.titleText.setText(detail.getArticleTitle());
                            }
                        }

                        // Source type 1 shows the reposted label; 0 and any other value show the
                        // original label.
                        if (activity.sourceTypeText != null) {
                            if (detail.getSourceType() == 0) {
                                activity.sourceTypeText.setText(R.string.lable_original);
                            } else if (detail.getSourceType() == 1) {
                                activity.sourceTypeText.setText(R.string.lable_copy);
                            } else {
                                activity.sourceTypeText.setText(R.string.lable_original);
                            }
                        }

                        if (activity.readCountText != null) {
                            activity.readCountText.setText(String.format(activity.getString(R.string.read_count),
                                    CountUtils.formatCount(detail.getReadCount(), activity)));
                        }

                        // The author line appears only for articleType 0 (or values other than 1
                        // and 2) with a non-empty author name.
                        if (TextUtils.isEmpty(detail.getAuthorName())) {
                            if (activity.sourceFromText != null) {
                                activity.sourceFromText.setText("");
                            }
                            ViewUtils.setVisibility(activity.sourceFromText, View.GONE);
                        } else if (activity.articleType != 1 && activity.articleType != 2) {
                            ViewUtils.setVisibility(activity.sourceFromText, View.VISIBLE);
                            if (activity.sourceFromText != null) {
                                activity.sourceFromText.setText(ColorUtils.highlight(activity.getResources().getString(R.string.source_from_author, detail.getAuthorName()), detail.getAuthorName(),
                                        ContextCompat.getColor(activity, R.color.author_name_color)));
                            }
                        } else {
                            if (activity.sourceFromText != null) {
                                activity.sourceFromText.setText("");
                            }
                            ViewUtils.setVisibility(activity.sourceFromText, View.GONE);
                        }

                        if (activity.sourceFromText != null) {
                            activity.sourceFromText.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // When opened from the author page, tapping the author returns
                                    // to that page with result 2001 instead of opening another
                                    // author screen. Otherwise AuthorActivity starts with request
                                    // 1001, whose answer onActivityResult handles.
                                    if (TextUtils.equals("author_page", activity.cfrom)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("ids", activity.contentId + ",");
                                        intent.putExtra("type", 2);
                                        activity.setResult(2001, intent);
                                        if (activity.videoView != null && activity.videoView.isPlaying()) {
                                            activity.videoView.pausePlayback();
                                        }
                                        activity.finish();
                                    } else {
                                        Intent intent = new Intent(activity, AuthorActivity.class);
                                        intent.putExtra("author_id", detail.getAuthorId());
                                        intent.putExtra("author", detail.getAuthorName());
                                        intent.putExtra("title", detail.getArticleTitle());
                                        intent.putExtra("cfrom", "1");
                                        intent.putExtra("label", detail.getLabelName());
                                        IntentUtils.startActivityForResultSafely(activity, intent, 1001);
                                    }
                                }
                            });
                        }

                        if (null != activity.authorTask && activity.authorTask.getStatus() == AsyncTask.Status.RUNNING) {
                            activity.authorTask.cancel(true);
                        }

                        activity.authorTask = new AuthorInfoTask(activity);
                        // Runs on the thread-pool executor so author info need not wait behind
                        // other tasks on the default serial executor.
                        activity.authorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, detail.getAuthorId());

                        // Recommendations need both a label name and a label id other than −1.
                        if (!TextUtils.isEmpty(detail.getLabelName())) {
                            int _id = activity.contentId;
                            int labelId = detail.getLabelId();
                            if (labelId != -1) {
                                if (activity.recomTask != null && activity.recomTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    activity.recomTask.cancel(true);
                                }
                                activity.recomTask = new RecomListTask(activity, _id, labelId);
                                activity.recomTask.execute();
                            }
                        }

                        // Posts a read for the article type this task loaded (1→3, 0→2, 2→4), and
                        // the callback updates the read count shown.
                        if (this.contentId != -1) {
                            if (null != activity.readTask && activity.readTask.getStatus() == AsyncTask.Status.RUNNING) {
                                activity.readTask.cancel(true);
                                activity.readTask = null;
                            }
                            activity.readTask = new PostReadUtils.PostReadTask(activity);
                            activity.readTask.setListener(new PostReadUtils.OnPostReadListener() {
                                @Override
                                public void onPostRead(int type, int _id, boolean isLike, int readCount) {
                                    if (activity.readCountText != null) {
                                        activity.readCountText.setText(
                                                String.format(activity.getString(R.string.read_count), CountUtils.formatCount(readCount, activity)));
                                    }
                                }
                            });
                            if (articleMode == 1) {
                                activity.readTask.execute(3, this.contentId);
                            } else if (articleMode == 0) {
                                activity.readTask.execute(2, this.contentId);
                            } else if (articleMode == 2) {
                                activity.readTask.execute(4, this.contentId);
                            }

                            // For activityId 1 from extparams, a completion task runs on the
                            // thread pool and shows a toast when it reports the activity as
                            // finished.
                            if (activity.hasExt && activity.activityId == 1) {
                                if (null != activity.finishTask
                                        && activity.finishTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    activity.finishTask.cancel(true);
                                    activity.finishTask = null;
                                }
                                activity.finishTask = new FinishActivityTask(activity,
                                        activity.userId, activity.taskId, activity.activityId);
                                activity.finishTask.setListener(new FinishActivityTask.FinishListener() {
                                    @Override
                                    public void onFinished(boolean isFinish) {
                                        if (isFinish) {
                                            Toast.makeText(activity, R.string.activity_finish, Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });
                                activity.finishTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Puts the screen back into its loading state before each load, hiding any earlier error
         * page.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != activityRef && activityRef.get() != null) {
                ArticleDetailActivity activity = activityRef.get();
                ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                ViewUtils.setVisibility(activity.skeletonScreen, View.VISIBLE);
                ViewUtils.setVisibility(activity.loadingVideoView, View.VISIBLE);
                ViewUtils.setVisibility(activity.playTipCover, View.GONE);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (null != activity.leftButton) {
                    activity.leftButton.setBackgroundResource(R.drawable.common_title_back_selector);
                    activity.leftButton.setAlpha(0);
                    ((RelativeLayout) activity.leftButton.getParent()).setBackgroundResource(R.color.transparent);
                }
                if (null != activity.rightButton) {
                    activity.rightButton.setBackgroundResource(R.drawable.share_icon);
                }
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));
            }
        }
    }


    /**
     * Checks that the article's body URL is reachable and then renders the article's stored HTML.
     * The HTML fetched in the background is not kept; only whether it was non-empty decides
     * success.
     */
    private static final class ContentHtmlTask extends AsyncTask<String, Void, Boolean> {

        private WeakReference<ArticleDetailActivity> activityRef;
        private int contentId = -1;

        /**
         * A context that is not this activity leaves activityRef null, and every callback then
         * does nothing.
         */
        ContentHtmlTask(Context context, int contentId) {
            if (context != null
                    && context instanceof ArticleDetailActivity) {
                activityRef = new WeakReference<ArticleDetailActivity>(
                        (ArticleDetailActivity) context);
            }
            this.contentId = contentId;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return params != null && params.length > 0 && !TextUtils.isEmpty(params[0])
                    && !TextUtils.isEmpty(WebViewUtils.fetchHtml(params[0]));
        }

        /**
         * Replacement paths cancel the running task before assigning the new one, so by the time
         * this runs contentTask points at the newer task and this error display is skipped; only a
         * cancelled current task shows the web error view.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (null != activityRef) {
                ArticleDetailActivity activity = activityRef.get();
                if (null != activity && activity.contentTask == this) {
                    ViewUtils.setVisibility(activity.webLoadingView, View.GONE);
                    ViewUtils.setVisibility(activity.networkErrorWebView, View.VISIBLE);
                    ViewUtils.setVisibility(activity.webView, View.GONE);
                    ViewUtils.setVisibility(activity.emptyWebView, View.GONE);
                }
            }
        }

        /**
         * Success also requires a connection at completion time. The stored HTML is parsed to find
         * a suffix button, its jump package and a download package, and the result is loaded with
         * no base URL. Afterwards the push trace and more-click reports are sent and the
         * auto-download parameters are fetched again, with a toast when they come back null.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (null != activityRef) {
                final ArticleDetailActivity activity = activityRef.get();
                if (null != activity) {
                    NetUtils netUtils = NetUtils.getInstance(activity);
                    boolean isNetConnected = netUtils.isConnected();
                    if (success && isNetConnected && activity.detailInfo != null
                            && activity.detailInfo.getContentHtml() != null && activity.webView != null) {
                        WebViewUtils.ParsedContent content = WebViewUtils.parseContent(activity, activity.detailInfo.getContentHtml());
                        activity.hasSuffixButton = content != null && content.hasSuffixButton();
                        if (activity.hasSuffixButton) {
                            // jumpPkg changes only when a suffix button exists, so an article
                            // without one keeps the previous value.
                            activity.jumpPkg = content == null ? "" : content.getJumpPackage();
                        }
                        activity.dlPkg = content == null ? "" : content.getDownloadPackage();
                        activity.webView.loadDataWithBaseURL(null,
                                content == null ? activity.detailInfo.getContentHtml() : content.getHtml(), "text/html", "UTF-8", null);
                    } else if (activity.webView != null) {
                        ViewUtils.setVisibility(activity.networkErrorWebView, View.VISIBLE);
                        ViewUtils.setVisibility(activity.webLoadingView, View.GONE);
                        ViewUtils.setVisibility(activity.emptyWebView, View.GONE);
                        ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                        ViewUtils.setVisibility(activity.webView, View.GONE);
                    }

                    if (activity.fromPush && activity.detailInfo != null) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", String.valueOf(contentId));
                        map.put("title", activity.detailInfo.getArticleTitle());
                        map.put("type", String.valueOf(0));
                        map.put("has_sufbtn", String.valueOf(activity.hasSuffixButton ? 1 : 0));
                        EventReporter.reportTrace("00008|046", map, true);
                    }
                    activity.reportMoreClick();

                    if (null != activity.autoDownloadTask && activity.autoDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        activity.autoDownloadTask.cancel(true);
                        activity.autoDownloadTask = null;
                    }
                    activity.autoDownloadTask = new GetAutoDownloadParamsTask(activity);
                    activity.autoDownloadTask.setCallback(new GetAutoDownloadParamsTask.Callback() {
                        @Override
                        public void onResult(String result) {
                            activity.autoDownloadParam = result;
                            if (activity.autoDownloadParam == null) {
                                Toast.makeText(activity, R.string.get_failed_toast, Toast.LENGTH_SHORT).show();
                            }
                            LogUtils2.verbose(TAG, "param = " + result);
                        }
                    });
                    activity.autoDownloadTask.execute(new String[0]);
                }
            }
        }

        /**
         * Hides every body state except the loading spinner while the URL is checked.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != activityRef) {
                ArticleDetailActivity activity = activityRef.get();
                if (null != activity) {
                    ViewUtils.setVisibility(activity.webLoadingView, View.VISIBLE);
                    ViewUtils.setVisibility(activity.networkErrorWebView, View.GONE);
                    ViewUtils.setVisibility(activity.emptyWebView, View.GONE);
                    ViewUtils.setVisibility(activity.networkErrorView, View.GONE);
                    ViewUtils.setVisibility(activity.webView, View.GONE);
                }
            }
        }
    }

    /**
     * Fetches articles sharing the current label. A result is kept only with at least three items;
     * fewer hide the header and leave recomList as it was. The list is applied later by
     * refreshWebContent.
     */
    private static final class RecomListTask extends AsyncTask<Void, Void, List<TipsListItem>> {

        private WeakReference<ArticleDetailActivity> activityRef;
        private int contentId;
        private int labelId;

        RecomListTask(ArticleDetailActivity activity, int contentId, int labelId) {
            this.activityRef = new WeakReference<ArticleDetailActivity>(activity);
            this.contentId = contentId;
            this.labelId = labelId;
        }

        @Override
        protected List<TipsListItem> doInBackground(Void... params) {
            return loadRecomList(params);
        }

        /**
         * Sends the current subject id and label id; an empty or missing answer returns null.
         */
        protected List<TipsListItem> loadRecomList(Void... values) {
            if (null != activityRef && activityRef.get() != null) {
                ArticleDetailActivity activity = activityRef.get();
                if (null == activity) {
                    return null;
                }
                Map<String, String> sFactStoryMap = ViewUtils.getBaseParams();

                sFactStoryMap.put("subjectId", String.valueOf(contentId));
                sFactStoryMap.put("labelId", String.valueOf(labelId));
                sFactStoryMap.put("appInfo", IntentUtils.getAppInfo(activity));
                List<MainItem> entries = DataRequest.requestList(sFactStoryMap, "recom_subject", com.vivo.Tips.data.utils.NetUtils.getInstance(activity).getRecSubjectByLabelIdUrl(), MainItem.class);
                if (entries != null && entries.size() != 0) {
                    return convertItems(entries, DataRequest.getBaseUrl("recom_subject"));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<TipsListItem> result) {
            super.onPostExecute(result);
            if (null != activityRef) {
                ArticleDetailActivity activity = activityRef.get();
                if (null != activity) {
                    if (result != null && result.size() >= 3) {
                        activity.recomList = result;
                    } else {
                        ViewUtils.setVisibility(activity.recomHead, View.GONE);
                    }
                }
            }
        }

        /**
         * Cover paths are resolved against the recommendation base URL and every item is marked
         * type 1.
         */
        private List<TipsListItem> convertItems(List<MainItem> recomList, String baseUri) {

            List<TipsListItem> objLst = new ArrayList<TipsListItem>();
            TipsListItem item;
            for (MainItem subject : recomList) {
                item = new TipsListItem();
                item.setId(subject.getId());
                item.setCategoryId(subject.getCategoryId());
                item.setTitle(subject.getTitle());
                item.setCoverPicUrl(ViewUtils.buildUrl(baseUri, subject.getCoverPicUri()));
                item.setAuthorId(subject.getAuthorId());
                item.setAuther(subject.getAuthor());
                item.setLabel(subject.getLabelName());
                item.setPraiseCount(subject.getPraiseCount());
                item.setPageViews(subject.getReadCount());
                item.setVideo(subject.hasVideo());
                item.setType(1);
                objLst.add(item);
            }
            return objLst;
        }
    }

    /**
     * Fetches author details for the one author id it is given; any other argument count, or a
     * destroyed activity, returns null and changes nothing.
     */
    private static class AuthorInfoTask extends AsyncTask<Integer, Void, AuthorInfo> {

        private WeakReference<ArticleDetailActivity> activityRef;

        AuthorInfoTask(ArticleDetailActivity activity) {
            this.activityRef = new WeakReference<ArticleDetailActivity>(activity);
        }

        @Override
        protected AuthorInfo doInBackground(Integer... params) {
            return fetchAuthor(params);
        }

        protected AuthorInfo fetchAuthor(Integer... params) {
            ArticleDetailActivity activity = activityRef.get();
            if (null == activity) {
                return null;
            }
            if (params != null && params.length == 1) {
                int authorId = params[0];
                Map<String, String> authorInfoMap = ViewUtils.getBaseParams();
                authorInfoMap.put("authorId", String.valueOf(authorId));
                // version −1 is sent with each request.
                authorInfoMap.put("version", String.valueOf(-1));
                authorInfoMap.put("appInfo", IntentUtils.getAppInfo(TipsApplication.getInstance()));
                return DataRequest.requestObject(authorInfoMap, "authorInfo", com.vivo.Tips.data.utils.NetUtils.getInstance(activity).getAuthorInfoUrl(), AuthorInfo.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(AuthorInfo result) {
            super.onPostExecute(result);
            ArticleDetailActivity activity = activityRef.get();
            if (null != activity && null != result) {
                activity.setAuthorInfo(result);
            }
        }
    }

    /**
     * Reveals the page when it becomes visible, reapplies the night theme on navigation, refuses
     * pages with SSL errors, recovers from renderer crashes and routes custom link schemes to
     * other apps.
     */
    private static final class ArticleWebClient extends WebViewClient {

        private WeakReference<ArticleDetailActivity> activityRef;

        ArticleWebClient(ArticleDetailActivity activity) {
            this.activityRef = new WeakReference<ArticleDetailActivity>(activity);
        }

        /**
         * From API 23 onPageCommitVisible reveals the page; only older releases, which lack that
         * callback, reveal it here.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                refreshWebContent();
            }

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            refreshWebContent();
        }

        /**
         * Shows the WebView, hides the spinner and skeleton, attaches the view to contentLayout if
         * it has no parent and applies the night theme when set. After 300 ms the recommendation
         * list is applied, resized and the scroll view returned to the top.
         */
        private void refreshWebContent() {
            if (null != activityRef && activityRef.get() != null) {
                final ArticleDetailActivity activity = activityRef.get();
                if (null == activity) {
                    return;
                }
                activity.webView.setLayerType(View.LAYER_TYPE_NONE, null);
                ViewUtils.setVisibility(activity.webView, View.VISIBLE);
                activity.webView.requestFocus();
                ViewUtils.setVisibility(activity.webLoadingView, View.GONE);
                ViewUtils.setVisibility(activity.skeletonScreen, View.GONE);

                LogUtils2.info(TAG, "contentHeight:" + activity.webView.getContentHeight());

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (null == activity.webView.getParent()) {
                    activity.contentLayout.addView(activity.webView, params2);
                }
                LogUtils2.info(TAG, "contentMesuredHeight:" + activity.webView.getMeasuredHeight());

                // A zero content height at reveal time triggers the article-view trace; a page
                // that already reports a height does not.
                if (activity.webView.getContentHeight() == 0) {
                    activity.reportArticleView();
                }

                if (activity.contentMode != 0) {
                    WebViewUtils.applyNightMode(activity, activity.contentMode == 1, activity.webView);
                }

                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.setVisibility(activity.recomHead, activity.recomList == null ? View.GONE : View.VISIBLE);
                        activity.recomAdapter.setData(activity.recomList);
                        activity.adjustListHeight(activity.recomListView);
                        activity.scrollView.smoothScrollTo(0, 0);
                    }
                }, 300L);
            }


        }

        /**
         * Each navigation recorded in history reapplies the night theme while one is set.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            LogUtils2.info(TAG, "doUpdateVisitedHistory");
            super.doUpdateVisitedHistory(view, url, isReload);
            if (null != activityRef && activityRef.get() != null) {
                ArticleDetailActivity activity = activityRef.get();
                if (null != activity && activity.webView != null && activity.contentMode != 0) {
                    WebViewUtils.applyNightMode(activity, activity.contentMode == 1, activity.webView);
                }
            }
        }

        /**
         * Cancelling aborts loading of any page with a certificate error.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            if (null != handler) {
                handler.cancel();
            }
        }

        /**
         * A crashed renderer's WebView is removed, destroyed and dropped from the activity, and
         * the empty view replaces the spinner; returning true keeps the app process alive. A
         * renderer stopped for other reasons falls back to the default handling.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            if (null == activityRef) {
                return true;
            }

            ArticleDetailActivity activity = activityRef.get();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail.didCrash()) {
                    LogUtils2.info(TAG, "Renderer was killed");
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.destroy();
                    if (null != activity && activity.webView == view) {
                        activity.webView = null;
                    }
                    ViewUtils.setVisibility(activity.emptyWebView, View.VISIBLE);
                    ViewUtils.setVisibility(activity.webLoadingView, View.GONE);
                    return true;
                }
                return super.onRenderProcessGone(view, detail);
            }

            return true;
        }

        /**
         * Scheme routing: openapp, startapp, app-store and game-center links are handed to other
         * activities and return true, so the WebView does not load them. Any other URL is offered
         * to an external app, and the return value is whether that start succeeded; false lets the
         * WebView load the link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (null == activityRef || activityRef.get() == null) {
                return false;
            }
            ArticleDetailActivity activity = activityRef.get();
            if (null == activity) {
                return false;
            }

            Intent intent;
            if (url.startsWith("openapp")) {
                activity.reportJumpButton(url);
                intent = new Intent(activity, OpenHtmlIntentActivity.class);
                intent.setData(Uri.parse(url));
                TipsUtils.getInstance(activity).startActivity(intent);
            } else if (url.startsWith("startapp")) {
                String startappPkg = Uri.parse(url).getQueryParameter("jumpPackage");
                intent = new Intent(activity, OpenHtmlIntentActivity.class);
                intent.setData(Uri.parse(url));
                boolean succ = IntentUtils.startActivitySafely(activity, intent);
                activity.reportDownloadEvent(succ ? 1 : 0, startappPkg, 2);
            } else if (url.startsWith("vivomarket")) {
                boolean startSucc;
                // App-store links go through OpenHtmlIntentActivity with the auto-download
                // parameters when they have been fetched, otherwise as a plain view intent; a
                // failed start is reported and shown as a toast.
                if (activity.autoDownloadParam != null) {
                    intent = new Intent(activity, OpenHtmlIntentActivity.class);
                    intent.setData(Uri.parse(url));
                    intent.putExtra("third_param", activity.autoDownloadParam);
                    startSucc = IntentUtils.startActivitySafely(activity, intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startSucc = IntentUtils.startActivitySafely(activity, intent);
                }

                if (!startSucc) {
                    activity.reportError("10036_5", 9, "com.evmerel.appstore", "", 1);
                    Toast.makeText(activity, R.string.vivo_store_exception_toast, Toast.LENGTH_SHORT).show();
                }
                activity.reportDownloadEvent(startSucc ? 1 : 0, Uri.parse(url).getQueryParameter("id"), 1);
            } else if (url.startsWith("vivogame")) {
                // Game-center links check installation first and version support second; either
                // failure reports, shows a toast and logs a failed download without trying to
                // start anything.
                if (!IntentUtils.isGameCenterInstalled(activity)) {
                    activity.reportError("10036_5", 12, "com.vivo.game", "", 2);
                    Toast.makeText(activity, R.string.vivo_game_exception_toast, Toast.LENGTH_SHORT).show();
                    activity.reportDownloadEvent(0, Uri.parse(url).getQueryParameter("pkgName"), 1);
                } else if (!IntentUtils.isGameCenterSupported(activity)) {
                    activity.reportError("10036_5", 10, "com.vivo.game", "", 3);
                    Toast.makeText(activity, R.string.vivo_game_version_too_low_toast, Toast.LENGTH_SHORT).show();
                    activity.reportDownloadEvent(0, Uri.parse(url).getQueryParameter("pkgName"), 1);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    boolean startSucc = IntentUtils.startActivitySafely(activity, intent);
                    if (!startSucc) {
                        activity.reportError("10036_5", 11, "", "com.vivo.game", 4);
                        Toast.makeText(activity, R.string.vivo_game_exception_toast, Toast.LENGTH_SHORT).show();
                    }
                    activity.reportDownloadEvent(startSucc ? 1 : 0, Uri.parse(url).getQueryParameter("pkgName"), 1);
                }
            } else {
                if (url.startsWith("http") || url.startsWith("https")) {
                    activity.reportJumpButton(url);
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                return IntentUtils.startActivitySafely(activity, intent);
            }

            return true;
        }
    }

    /**
     * Applies the two UI updates on the main thread; the weak reference lets messages that arrive
     * after the activity is gone be dropped.
     */
    private static final class ArticleHandler extends Handler {

        private WeakReference<ArticleDetailActivity> activityRef;

        ArticleHandler(ArticleDetailActivity activity) {
            this.activityRef = new WeakReference<ArticleDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils2.info(TAG, "handleMessage");
            if (msg != null) {
                LogUtils2.info(TAG, "handleMessage msg.what:" + msg.what);
                ArticleDetailActivity activity = activityRef.get();
                if (null == activity) {
                    return;
                }
                if (msg.what == UPDATE_VIDEO_VIEW) {
                    LogUtils2.info(TAG, "handleMessage mLoadingVideoView:"
                            + String.valueOf(activity.loadingVideoView));
                    if (activity.loadingVideoView != null) {
                        ViewUtils.setVisibility(activity.loadingVideoView, View.GONE);
                    }
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if (null != activity.leftButton) {
                        activity.leftButton.setBackgroundResource(R.drawable.tips_common_back);
                    }

                } else if (msg.what == UPDATE_WEBVIEW) {
                    if (activity.authorInfo != null && !TextUtils.isEmpty(activity.authorInfo.getWeixin())) {
                        ViewUtils.setVisibility(activity.weChatButton, View.VISIBLE);
                    } else {
                        ViewUtils.setVisibility(activity.weChatButton, View.GONE);
                    }
                }
            }
        }
    }
}
