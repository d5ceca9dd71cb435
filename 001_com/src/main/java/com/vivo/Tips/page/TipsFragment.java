/*
 * Shows one tip as a swipeable page: title, body text, a picture or video thumbnail, author, read
 * count, a like toolbar and an entry that opens a related app screen. Tip data arrives through
 * setData or bindItem, either before or after the view exists: bindItem writes into views that are
 * already inflated, and initViews applies the stored fields when the view is first built, so both
 * orders work. The hosting TipsActivity is told when the thumbnail finishes loading or a video
 * download completes. Background work reaches the UI through uiHandler messages, which
 * handleMessage processes. Visibility changes are timed and reported as exposure statistics.
 */
package com.vivo.Tips.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.TipsActivity;
import com.vivo.Tips.data.entry.IntentInfo;
import com.vivo.Tips.data.TipsItem;
import com.vivo.Tips.data.statistics.StatisticsReporter;
import com.vivo.Tips.data.entry.RedBadgeEntry;
import com.vivo.Tips.data.utils.DownloadTask;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ConfigManager;
import com.vivo.Tips.utils.CountFormatter;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SpanUtils;
import com.vivo.Tips.utils.ThumbnailLoader;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.LikeToolbarController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One page per tip position; create it through newInstance so the position is kept in the
 * arguments that onCreate reads.
 */
public class TipsFragment extends Fragment {

    private static final String TAG = "TipsFragment";

    private static final int MSG_CANCEL_LOAD = 10001;
    /**
     * Posted by downloadVideo once the video file is saved; handleMessage then hides the progress
     * bar and play icon.
     */
    private static final int MSG_PIC_LOADED = 10002;
    /**
     * Queued by updateLikeInfo when the like toolbar does not exist yet, so the new like state is
     * applied one second later.
     */
    private static final int MSG_UPDATE_LIKE = 10003;

    Context mContext = null;
    private RelativeLayout itemView = null;
    private RelativeLayout picLayout = null;
    private LinearLayout experienceLayout = null;

    private ImageView loadingImage = null;

    private CommonLoadingView commonLoadingView = null;

    private TextView sdcardUnmountView = null;

    ImageView playVideoIcon = null;
    ProgressBar mProgressBar = null;

    private TextView titleView = null;
    public ImageView iconNew = null;

    private TextView contentView = null;
    private TextView readCountView = null;
    private TextView authorView = null;
    private LinearLayout authorLayout;
    private RelativeLayout likeToolbarLayout;
    private LikeToolbarController likeToolbarController;

    TipsActivity activity = null;
    private TipsUtils tipsUtils = null;

    NetUtils netUtils = null;

    private ThumbnailLoader thumbnailLoader = null;

    DownloadTask downloadTask;
    private RedBadgeEntry redBadgeEntry;

    /**
     * Position taken from the arguments, passed back in the activity callbacks onPicLoaded and
     * onVideoDownloaded.
     */
    private int mPos = 0;
    int mTipsId = 1;
    String title = "";
    private String content = "";
    private String mPicUrl = "";
    //视频封面Url
    private String mVideoCoverUrl = "";
    String mCategoryName = "";
    String mAppName = "";
    private int mReadCount = 0;
    boolean hasLike = false;
    private int mLikeCount = 0;
    String mAuthorName = "";
    int mAuthorId = -1;
    int mAppVersion = -1;

    /**
     * Together with picLoaded, decides whether hidePicLayout and showPicLayout may toggle the
     * picture area: in preview mode only after the picture has loaded.
     */
    private boolean isPreview = false;
    /**
     * Set to true when the picture URL ends in .3gp or .mp4, or when a video cover URL is present;
     * nothing in this class sets it back to false.
     */
    private boolean isVideo = false;
    /**
     * Cover pages treat mPicUrl as the name of a drawable resource and hide the toolbar, author
     * and experience entry.
     */
    private boolean showAsCover = false;
    private boolean picLoaded = false;
    private String picThumbPath = "";

    /**
     * Start of the current visible period; it is used only while visibleToUser is true.
     */
    private long mStartTime = 0;
    private boolean visibleToUser = false;
    /**
     * Whether the tip's intent can be resolved on this device; it controls the experience entry
     * and the has_sufbtn statistic.
     */
    private boolean intentAvailable = false;

    IntentInfo mIntentInfo = null;
    private boolean hasProductEnter = false;
    private String productName = "";
    private String productLink = "";

    /**
     * Cleared by release, so code that posts to it checks for null first.
     */
    private UiHandler uiHandler = new UiHandler(this);
    FragmentHelper fragmentHelper = new FragmentHelper(this);

    /**
     * Stores the position in a Bundle so it survives the fragment being recreated by the system.
     */
    public static TipsFragment newInstance(int pos) {
        TipsFragment newFragment = new TipsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Stores values only and touches no views. picUrl must not be null, because endsWith is called
     * on it.
     */
    public void setData(boolean isPreview, int tipsId, String title, String content
            , String picUrl, String downloadUrl, String packageName
            , String videoCoverUrl
            , String categoryName, String appName, boolean showAsCover) {
        this.isPreview = isPreview;
        this.mTipsId = tipsId;
        this.title = title;
        this.content = content;
        this.mPicUrl = picUrl;
        this.mVideoCoverUrl = videoCoverUrl;
        this.showAsCover = showAsCover;
        this.mCategoryName = categoryName;
        this.mAppName = appName;
        // For example, a picUrl of "clip.mp4" marks the page as a video, while "clip.jpg" leaves
        // isVideo unchanged.
        if (mPicUrl.endsWith(".3gp") || mPicUrl.endsWith(".mp4")) {
            isVideo = true;
        }
    }

    //绑定自身属性
    public void bindItem(Context context, TipsItem tips, boolean showAsCover) {
        this.mTipsId = tips.getTipsId();
        this.title = tips.getTitle();
        this.content = tips.getContent();
        this.mPicUrl = tips.getPicUrl();
        this.mVideoCoverUrl = tips.getVideoCoverUrl();
        this.mCategoryName = tips.getCategoryName();
        this.mAppName = tips.getAppName();
        this.mIntentInfo = tips.getIntentInfo();
        this.mAppVersion = tips.getAppVersion();
        this.mAuthorName = tips.getAuthorName();
        this.mAuthorId = tips.getAuthorId();
        this.mReadCount = tips.getReadCount();
        this.hasLike = tips.isHasLike();
        this.mLikeCount = tips.getLikeCount();

        this.showAsCover = showAsCover;
        this.hasProductEnter = tips.isHasProductEnter();
        this.productName = tips.getProductName();
        this.productLink = tips.getProductLink();
        this.intentAvailable = IntentUtils.isIntentAvailable(context, mIntentInfo
                , mIntentInfo == null ? "" : mIntentInfo.getType());
        // After the swap, mPicUrl holds the cover image shown as the thumbnail and mVideoCoverUrl
        // holds the video. For example, pic "a.mp4" with cover "a.jpg" becomes mPicUrl "a.jpg" and
        // mVideoCoverUrl "a.mp4", which downloadVideo then picks because "a.jpg" has no video
        // extension.
        if (!TextUtils.isEmpty(mVideoCoverUrl)) {
            this.isVideo = true;
            //交换链接
            this.mPicUrl = tips.getVideoCoverUrl();
            this.mVideoCoverUrl = tips.getPicUrl();
        }

        // When the config disables red badges, redBadgeEntry keeps its previous value, which
        // starts as null.
        if (ConfigManager.getInstance().isRedBadgeEnabled()) {
            this.redBadgeEntry = tips.getRedBadgeEntry();
        }
        if (titleView != null) {
            titleView.setText(title == null ? "" : title.trim());
        }
        // The "new" icon shows only for an entry with hasRead equal to 0 that is not disabled.
        // Without an entry the icon is left as it is.
        if (null != iconNew && null != redBadgeEntry) {
            int hasRead = redBadgeEntry.getHasRead();
            iconNew.setVisibility(hasRead == 0 && !redBadgeEntry.isDisabled() ? View.VISIBLE : View.GONE );
        }
        if (contentView != null) {
            contentView.setText(content == null ? "" : content.trim());
        }
        if (likeToolbarController != null) {
            likeToolbarController.setLikeInfo(hasLike, mLikeCount);
            if (hasProductEnter) {
                // Falls back to an empty entry source when the activity reference has been dropped
                // by release.
                String eFrom = activity != null ? activity.getEnterFrom() : "";
                likeToolbarController.setProductInfo(productName, productLink, title, eFrom, 3, mTipsId);
            }
        }

        //体验体验
        if (experienceLayout != null) {
            if (intentAvailable) {
                experienceLayout.setVisibility(View.VISIBLE);
            } else {
                experienceLayout.setVisibility(View.GONE);
            }
        }

        if (authorView != null) {
            // A null author name gives an empty source string. Otherwise the name is placed in the
            // formatted string and then highlighted within it in the author colour.
            String source = mAuthorName == null ? "" : mContext.getResources().getString(R.string.source_from_author, mAuthorName.trim());
            authorView.setText(SpanUtils.highlightText(source, mAuthorName, ContextCompat.getColor(mContext, R.color.author_name_color)));
        }
        if (readCountView != null) {
            readCountView.setText(CountFormatter.formatCount(mReadCount, activity));
        }
    }

    public int getTipsId() {
        return mTipsId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return mPicUrl;
    }


    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    public String getPicThumbPath() {
        return picThumbPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    //隐藏图片部分
    public void hidePicLayout() {
        // In non-preview mode the layout always toggles. picLayout is used here without a null
        // check, so this needs the view to have been created.
        if ((!isPreview || picLoaded) && picLayout.getVisibility() == View.VISIBLE) {
            picLayout.setVisibility(View.INVISIBLE);
        }
    }

    //显示图片部分
    public void showPicLayout() {
        if ((!isPreview || picLoaded) && picLayout != null
                && picLayout.getVisibility() == View.INVISIBLE) {
            picLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the path of a loaded thumbnail. It returns without recording the path if the view
     * has not been built yet, which is detected through playVideoIcon. The play icon stays visible
     * only for videos not yet downloaded. A null or recycled bitmap leaves the loading spinner in
     * place and picLoaded false.
     */
    public void onPicThumbLoaded(String thumbPath) {
        LogUtils2.v(TAG, "picThumbLoadEnd " + thumbPath);
        if (playVideoIcon == null) {
            return;
        }
        if (isVideo && !tipsUtils.isVideoDownloaded(mTipsId)) {
            playVideoIcon.setVisibility(View.VISIBLE);
        } else {
            playVideoIcon.setVisibility(View.GONE);
        }
        picThumbPath = thumbPath;
        Bitmap bitmap = thumbnailLoader.loadThumbnail(mTipsId, thumbPath, isVideo);
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }
        LogUtils2.v(TAG, "picThumbLoadEnd success " + mPos);
        commonLoadingView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setBackgroundResource(R.color.tips_image_background);
        loadingImage.setImageBitmap(bitmap);
        picLoaded = true;
        // Lets the activity know that the page at mPos now has its picture.
        if (activity != null) {
            activity.onPicLoaded(mPos);
        }
    }

    public boolean isPicLoaded() {
        return picLoaded;
    }

    /**
     * Drops the bitmap and the activity and cancels every pending message. After this,
     * downloadVideo's null check stops it posting MSG_PIC_LOADED.
     */
    public void release() {
        LogUtils2.v(TAG, "releaseRes " + mPos);
        if (null != loadingImage) {
            loadingImage.setImageBitmap(null);
        }
        activity = null;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built by newInstance.
        mPos = getArguments().getInt("pos");
        // Needs the host to be a TipsActivity, because initServices casts getActivity to it.
        initServices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Restores the fields saved in onSaveInstanceState before the views read them.
        if (savedInstanceState != null) {
            mTipsId = savedInstanceState.getInt("TipsId");
            title = savedInstanceState.getString("TitleStr");
            content = savedInstanceState.getString("ContentStr");
        }
        // The inflated view is cached in itemView, so initViews runs once per fragment instance
        // even if onCreateView is called again.
        if (itemView == null) {
            itemView = (RelativeLayout) inflater.inflate(R.layout.tips_item, null);
            initViews();
            LogUtils2.v(TAG, "onCreateView " + mPos);
        }
        // A cached view may still be attached to its earlier container. Android throws
        // IllegalStateException when a view that already has a parent is added again, so that
        // parent's children are removed first.
        ViewGroup parent = (ViewGroup) itemView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return itemView;
    }
    private void initServices() {
        activity = (TipsActivity) getActivity();
        // Uses the application context so long-lived helpers do not hold the activity.
        mContext = activity.getApplicationContext();
        tipsUtils = TipsUtils.getInstance(mContext);
        netUtils = NetUtils.getInstance(mContext);
        // One DownloadTask per fragment, cancelled in onDestroy.
        downloadTask = new DownloadTask(activity);
        thumbnailLoader = ThumbnailLoader.getInstance(mContext);
    }

    /**
     * Looks up the child views and fills them from fields set earlier by setData or bindItem.
     */
    private void initViews() {
        picLayout = (RelativeLayout) itemView.findViewById(R.id.pic_layout);
        loadingImage = (ImageView) itemView.findViewById(R.id.loading_view);
        commonLoadingView = (CommonLoadingView) itemView.findViewById(R.id.common_loading_view);
        sdcardUnmountView = (TextView) itemView.findViewById(R.id.sdcard_unmount_view);
        playVideoIcon = (ImageView) itemView.findViewById(R.id.play_video_icon);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        iconNew = (ImageView) itemView.findViewById(R.id.icon_new);
        contentView = (TextView) itemView.findViewById(R.id.content_view);

        titleView.setText(title == null ? "" : title.trim());
        // Unlike bindItem, this checks the config flag again, because setData does not filter the
        // badge entry.
        if (null != redBadgeEntry && ConfigManager.getInstance().isRedBadgeEnabled()) {
            int hasRead = redBadgeEntry.getHasRead();
            iconNew.setVisibility(hasRead == 0 && !redBadgeEntry.isDisabled() ? View.VISIBLE : View.GONE );
        }
        contentView.setText(content == null ? "" : content.trim());
        titleView.setVisibility(View.VISIBLE);
        experienceLayout = (LinearLayout) itemView.findViewById(R.id.experience_layout);
        readCountView = (TextView) itemView.findViewById(R.id.paged_views);
        authorView = (TextView) itemView.findViewById(R.id.author_text);
        authorLayout = (LinearLayout)itemView.findViewById(R.id.author_layout);
        likeToolbarLayout = (RelativeLayout) itemView.findViewById(R.id.layout_like_toolbar);

        // Cover mode: getIdentifier looks up mPicUrl as a drawable name in the app package and
        // returns 0 if no such drawable exists.
        if (showAsCover) {
            //隐藏体验体验
            experienceLayout.setVisibility(View.GONE);
            //隐藏点赞按钮
            likeToolbarLayout.setVisibility(View.GONE);
            authorLayout.setVisibility(View.GONE);
            commonLoadingView.setVisibility(View.GONE);
            if (mPicUrl != null) {
                int bgID = mContext.getResources().getIdentifier(mPicUrl, "drawable", "com.vivo.Tips");
                loadingImage.setBackground(null);
                loadingImage.setImageResource(bgID);
                loadingImage.setVisibility(View.VISIBLE);
            }
        } else {
            // The controller exists only for non-cover pages after the view is built.
            // updateLikeInfo and handleMessage use it only when it is non-null.
            likeToolbarController = new LikeToolbarController(likeToolbarLayout);
            likeToolbarLayout.findViewById(R.id.divide_line).setBackgroundColor(Color.parseColor("#B8E1E1E1"));
            LinearLayout likeBuyLayout = (LinearLayout) likeToolbarLayout.findViewById(R.id.layout_like_buy);
            likeBuyLayout.setBackgroundResource(R.color.divide_line_bg);
            likeToolbarController.setVisibility(View.VISIBLE);
            likeToolbarController.setLikeInfo(hasLike, mLikeCount);
            if (hasProductEnter) {
                String eFrom = activity != null ? activity.getEnterFrom() : "";
                likeToolbarController.setProductInfo(productName, productLink, title, eFrom, 3, mTipsId);
            }

            likeToolbarController.setLikeListener(new LikeListener(this));
            LogUtils2.v(TAG, "titlr = " + title + "isIntentAvaliable = " + intentAvailable);
            if (intentAvailable) {
                experienceLayout.setVisibility(View.VISIBLE);
            } else {
                experienceLayout.setVisibility(View.GONE);
            }
            String source = mAuthorName == null ? "" : mContext.getResources().getString(R.string.source_from_author, mAuthorName.trim());
            authorView.setText(SpanUtils.highlightText(source, mAuthorName, ContextCompat.getColor(mContext, R.color.author_name_color)));
            authorView.setVisibility(View.VISIBLE);
            authorView.setOnClickListener(new AuthorClickListener(this));

            readCountView.setText(CountFormatter.formatCount(mReadCount, activity));
            readCountView.setVisibility(View.VISIBLE);

            // With the SD card mounted, the spinner shows until onPicThumbLoaded swaps in the
            // image. Otherwise only the unmounted notice is shown.
            if (tipsUtils.isSdcardMounted()) {
                loadingImage.setVisibility(View.GONE);
                commonLoadingView.setVisibility(View.VISIBLE);
                sdcardUnmountView.setVisibility(View.GONE);
            } else { //sdcard不可用
                loadingImage.setVisibility(View.GONE);
                commonLoadingView.setVisibility(View.GONE);
                sdcardUnmountView.setVisibility(View.VISIBLE);
            }
            playVideoIcon.setOnClickListener(new PlayClickListener(this));
            itemView.setOnClickListener(new ItemClickListener(this));
            experienceLayout.setOnClickListener(new ExperienceClickListener(this));
        }
    }

    /**
     * Always stores the count. The text is refreshed only when the view exists and the activity is
     * still attached, because the activity is needed for formatting.
     */
    public void setReadCount(int readCount) {
        LogUtils2.v(TAG,"readCount: "+readCount+"+++++++++");
        this.mReadCount = readCount;
        if (readCountView != null && activity != null) {
            readCountView.setText(CountFormatter.formatCount(mReadCount, activity));
        }
    }

    /**
     * Applies the like state directly when the toolbar exists. Otherwise it queues it:
     * removeMessages first keeps only the latest pending update. In that path the fields keep
     * their old values, and only the message carries the new ones.
     */
    public void updateLikeInfo(boolean hasLike, int likeCount) {
        if (likeToolbarController != null) {
            this.hasLike = hasLike;
            this.mLikeCount = likeCount;
            LogUtils2.v("TipsActivity", "updateLikeInfo mLikeToolbarController mHasLike:" + this.hasLike);
            likeToolbarController.setLikeInfo(this.hasLike, this.mLikeCount);
        } else {
            uiHandler.removeMessages(MSG_UPDATE_LIKE);
            Message msg = Message.obtain();
            msg.what = MSG_UPDATE_LIKE;
            Bundle bundle = new Bundle();
            bundle.putBoolean("like", hasLike);
            bundle.putInt("likeCount", likeCount);
            msg.setData(bundle);
            // If the toolbar is still missing after the one-second delay, handleMessage logs the
            // update and drops it.
            uiHandler.sendMessageDelayed(msg, 1000);
            LogUtils2.v("TipsActivity", "updateLikeInfo mLikeToolbarController null");
        }
    }

    /**
     * Only redraws the author text. mAuthorName is unchanged, so statistics still report the old
     * name.
     */
    public void setAuthorName(String authorName) {
        if (authorView != null) {
            String source = authorName == null ? "" : mContext.getResources().getString(R.string.source_from_author, authorName.trim());
            authorView.setText(SpanUtils.highlightText(source, authorName, ContextCompat.getColor(mContext, R.color.author_name_color)));
        }
    }

    /**
     * Only the id, title and content are saved; the other fields must be rebound through bindItem
     * or setData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TipsId", mTipsId);
        outState.putString("TitleStr", title);
        outState.putString("ContentStr", content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mTipsId = savedInstanceState.getInt("TipsId");
            title = savedInstanceState.getString("TitleStr");
            content = savedInstanceState.getString("ContentStr");
            mPicUrl = savedInstanceState.getString("PicUrl");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the page on pause ends the current visible period, so its exposure is reported
        // even if the pager never sends a hint.
        setUserVisibleHint(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils2.v(TAG, "onDestroyView() start..");
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_CANCEL_LOAD);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_CANCEL_LOAD);
        }
        // Cancels with interruption allowed, unless the task was already cancelled.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils2.v(TAG, "isVisibleToUser = " + isVisibleToUser
                + " mPos = " + mPos + " id  = " + mTipsId
                + "title = " + title + " isVisible " + visibleToUser);
        if (mContext == null) {
            mContext = TipsApplication.getAppContext();
        }
        if (isVisibleToUser) {
            mStartTime = System.currentTimeMillis();
            visibleToUser = true;
        } else {
            //曝光停留时长统计
            long duration = System.currentTimeMillis() - mStartTime;
            if (visibleToUser && duration > 300) {
                String eFrom = (activity != null ? activity.getEnterFrom() : "");
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("id", String.valueOf(mTipsId));
                paramsMap.put("l_type", String.valueOf(1));
                paramsMap.put("title", title);
                paramsMap.put("label", TextUtils.isEmpty(mCategoryName) ? "" : mCategoryName);
                paramsMap.put("app_label", TextUtils.isEmpty(mAppName) ? "" : mAppName);
                paramsMap.put("author", mAuthorName);
                paramsMap.put("e_from", eFrom);
                paramsMap.put("has_sufbtn", intentAvailable ? String.valueOf(1) : String.valueOf(0));
                paramsMap.put("jmp_pkg", mIntentInfo != null ? mIntentInfo.getPackageName() : "");
                paramsMap.put("duration", String.valueOf(duration));
                StatisticsReporter.reportEvent(mContext, "012|001|02|046", paramsMap,
                        1, true);

                // A second event is sent only when this tip matches the id the activity recorded.
                // The id is then reset to -1 so the event fires once.
                int touchTipsId = (activity != null ? activity.getTouchTipsId() : -1);
                if (touchTipsId == mTipsId) {
                    Map<String, String> touchMap = new HashMap<>();
                    touchMap.put("id", String.valueOf(mTipsId));
                    touchMap.put("title", title);
                    touchMap.put("duration", String.valueOf(duration));
                    StatisticsReporter.reportEvent(mContext, "001|001|30|046", touchMap,
                            1, true);

                    if (activity != null) {
                        activity.setTouchTipsId(-1);
                    }
                }
            }
            // Clearing the flag stops a second hidden call, for example onPause followed by a
            // pager hint, from reporting the same period twice.
            visibleToUser = false;
        }
    }

    /**
     * Handles the messages this class posts. MSG_PIC_LOADED uses the progress bar and play icon
     * without null checks, so it assumes the view has been built.
     */
    final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PIC_LOADED:
                mProgressBar.setVisibility(View.GONE);
                playVideoIcon.setVisibility(View.GONE);
                if (activity != null) {
                    activity.onVideoDownloaded(mPos);
                }
                break;
            case MSG_UPDATE_LIKE:
                if (likeToolbarController != null) {
                    Bundle bundle = msg.getData();
                    boolean hasLike = bundle.getBoolean("like");
                    int likeCount = bundle.getInt("likeCount");
                    likeToolbarController.setLikeInfo(hasLike, likeCount);
                    LogUtils2.v("TipsActivity", "updateLikeInfo2 mLikeToolbarController like:" + hasLike);
                } else {
                    LogUtils2.v("TipsActivity", "updateLikeInfo2 mLikeToolbarController null");
                }
                break;
        }
    }

    /**
     * Downloads the tip's video with a blocking HttpURLConnection on the calling thread. Android
     * rejects network calls on the main thread, so callers must run it in the background. It does
     * nothing when tipsUtils or mPicUrl is null, the page is not a video, or the video is already
     * saved.
     */
    final void downloadVideo() {
        if (null == tipsUtils || null == mPicUrl || !isVideo || tipsUtils.isVideoDownloaded(mTipsId)) {
            return ;
        }
        InputStream is = null;
        HttpURLConnection conn = null;
        String language = Locale.getDefault().toString();
        // Builds a suffix from the default locale, for example "_en_US", which saveVideo receives
        // alongside the id.
        language = "_" + language;
        try {
            // Uses mPicUrl when it is itself the video; otherwise mVideoCoverUrl, which holds the
            // video after bindItem's swap.
            URL url = new URL((mPicUrl.endsWith(".3gp") || mPicUrl.endsWith(".mp4")) ? mPicUrl : mVideoCoverUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            if (is != null) {
                String result = tipsUtils.saveVideo(mTipsId, is, language);
                // Only the exact result string counts as success. Any other result leaves the UI
                // untouched, and a null result would throw.
                if (result.equals("save_video_success")) {
                    LogUtils2.v(TAG, "downloadvideo success " + mTipsId);
                    if (uiHandler != null) {
                        // Removing the earlier message first keeps a single completion notice in
                        // the queue.
                        uiHandler.removeMessages(MSG_PIC_LOADED);
                        uiHandler.sendEmptyMessage(MSG_PIC_LOADED);
                    }
                }
            }
        } catch (IOException e) {
            // Network or save errors are only printed; the page keeps showing the play icon.
            e.printStackTrace();
        } finally {
            // Releases the connection and the stream whether the download succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
