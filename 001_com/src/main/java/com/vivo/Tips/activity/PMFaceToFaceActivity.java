/*
 * Shows a swipeable list of articles loaded from a server: a ViewPager of cover pictures, and
 * below it a WebView with the article of the selected page, its read count, a label, a like
 * toolbar and a share panel. onCreate starts PmListTask, and its result fills pmList and the pager
 * adapter. It then picks the item whose id matches the content_id extra and calls showItem, which
 * page swipes also drive. showItem sets currentIndex and currentId, rebuilds the WebView and
 * starts the per-item background tasks after cancelling any still running. When opened from a
 * push, the list load waits for the statement consent dialog. Statistics events are sent on
 * entering an item, on each pause, and on share, like and link taps.
 */
package com.vivo.Tips.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.tauth.Tencent;
import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.PMInfo;
import com.vivo.Tips.data.entry.AuthorInfo;
import com.vivo.Tips.data.utils.ArticleStatTask;
import com.vivo.Tips.data.utils.DownloadTask;
import com.vivo.Tips.data.task.PostLikeUtils;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.report.DurationTracker;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.CountUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ShareHelper;
import com.vivo.Tips.utils.AnimationUtils;
import com.vivo.Tips.utils.TipsUtils;
import app.tips.SourceHelper;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.EatTouchEventView;
import com.vivo.Tips.view.LikeToolbarController;
import com.vivo.Tips.view.ToolbarCallback;
import com.vivo.ic.webview.CommonWebView;

import java.util.ArrayList;
import java.util.HashMap;

public class PMFaceToFaceActivity extends Activity implements ShareHelper.ShareCallback{

	private static final String TAG = "PMFaceToFaceActivity";
	
	
	
    
    /**
     * Boolean intent extra. When true, the list load waits for the consent dialog, a failed load
     * shows the push error page with its back-to-home button, and reports carry "notification" as
     * their source.
     */
    public static final String FROM_PUSH_NOTI = "fromPushNoti";
    /**
     * Int intent extra naming the item to open. It defaults to -1 when absent; then no id matches
     * and the first item is shown.
     */
    public static final String CONTENT_ID = "content_id";
    private static final String SUCCESS_CODE = "200";
	/**
	 * Requested item id, read from CONTENT_ID on each loadData call and compared with every loaded
	 * item's id in PmListTask.onPostExecute.
	 */
	int contentId;
	private String fromSource;
	/**
	 * Milliseconds spent resumed since creation. Each onPause adds the latest span, so every
	 * report sends the running total, not the length of one visit.
	 */
	long readDuration;
	long resumeTime;
	NetUtils netUtils;
	boolean fromPush;
	int sourceType;
	
	CommonTitleView titleView = null;
	
	ViewPager pager = null;
	
	LinearLayout webViewLayout = null;
	
	LinearLayout emptyLayout = null;
	
	LinearLayout errorLayout = null;
	
	CommonLoadingView loadingView = null;
	

	
	private TextView titleText = null;
	TextView labelText = null;
	private TextView weChatButton = null;
	TextView readCountText = null;
	
	/**
	 * Loaded items in server order. Only PmListTask sets it, and only with a non-empty result; it
	 * is null before that and cleared in onDestroy.
	 */
	ArrayList<PMInfo> pmList = null;
    /**
     * Counts fetched by RelatedListTask. When present, an entry whose type id equals the shown
     * item's id replaces the count stored in the item.
     */
    ArrayList<TipsUtils.DataEntry> readCounts = null;
	
	PmPagerAdapter pagerAdapter = null;
	
	WebView mWebView;
	
	/**
	 * Index into pmList of the shown item; -1 means none yet, so showItem treats any position as
	 * new. The report methods read pmList at this index, so they expect an item to have been
	 * shown.
	 */
	int currentIndex = -1;
	
	DownloadTask listLoadTask;
	
	PmListTask pmListTask = null;
	
	private RelatedListTask relatedListTask = null;
	
	LayoutInflater inflater;
	
	DisplayImageOptions imageOptions;
	
	private ArticleStatTask articleStatTask;
	
	boolean liked = false;
	
	private RelativeLayout likeToolbarLayout;
	
	LikeToolbarController likeToolbar;
	
	/**
	 * Set false when showItem starts a new page load and true when DetailWebViewClient sees that
	 * page finish.
	 */
	boolean contentLoaded = false;
	
	/**
	 * True while the share panel is up; onBackPressed then closes the panel instead of leaving.
	 */
	private boolean shareShowing;
	
	RelativeLayout pushErrorLayout;
	private TextView backToHomeButton;
	
	private View shareView;
	
	private RelativeLayout containerView;
	
	private View coverView;
	
	private ShareHelper shareHelper;
	
	private PostLikeUtils.ObtainLikeTask likeStatTask;
	
	private ShareHelper.ShareListener channelListener;
	
	private String mTitle = "";
	
	AuthorInfo authorInfo;
	
	private AuthorInfoTask authorInfoTask;
	/**
	 * Id of the shown item, kept beside currentIndex so asynchronous results can be matched
	 * against the item still on screen.
	 */
	int currentId;
	
	private TipsUtils tipsUtils;

	/**
	 * Used by LikeStateListener to write like changes from the toolbar back into the shown PMInfo.
	 */
	ToolbarCallback toolbarCallback = new ToolbarCallbackImpl(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window styling is best effort: any exception here is swallowed, so the screen is still
		// created.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The light status bar flag and the navigation bar color are applied only from API
			// level 23 (M) on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        getWindow().getDecorView().setSystemUiVisibility(
		                  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		        getWindow().setNavigationBarColor(ContextCompat.getColor(PMFaceToFaceActivity.this,
		                        R.color.like_toolbar_bg));
			}
		} catch (Exception e) {}
		
		setContentView(R.layout.activity_pm_face_to_face);
		
		Intent intent = getIntent();
		if (intent != null) {
			// The title is read before initViews, which puts it in the title bar. A missing extra
			// yields null.
			mTitle = intent.getStringExtra("title");
		}
		
		// The order matters. initViews finds likeToolbarLayout, which init wraps in a
		// LikeToolbarController, and the tasks started by loadData use the adapter and views found
		// in initViews.
		initViews();
		init();
		loadData();
	}

	private void init() {
		inflater = LayoutInflater.from(this);
		
		// Options for the cover pictures drawn by PmPagerAdapter. The default image shows while
		// loading, on failure and for an empty URI, and pictures are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image)
		.showImageOnLoading(R.drawable.default_image)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
		netUtils = NetUtils.getInstance(this);
		tipsUtils = TipsUtils.getInstance(PMFaceToFaceActivity.this);
		sourceType = SourceHelper.getInstance().getId3();
		listLoadTask= new DownloadTask(this);
		articleStatTask = new ArticleStatTask(this);
		
		likeToolbar = new LikeToolbarController(likeToolbarLayout);
		// The toolbar stays hidden until showItem fills it for the first item.
		likeToolbar.setVisibility(View.INVISIBLE);
		likeToolbar.setLikeListener(new LikeClickListener(this));
		likeToolbar.setOnLikeStateListener(new LikeStateListener(this));
	}

	/**
	 * Fetches read statistics of the shown item through ArticleStatTask; AuthorLoadCallback then
	 * writes the matching count into readCountText. Nothing is requested while offline. It reads
	 * pmList at currentIndex, so it must run after showItem has set that index.
	 */
	private void loadAuthorInfo(Context context) {
		NetUtils netStatusHelper = NetUtils.getInstance(context);
		if (netStatusHelper != null) {
			if (netStatusHelper.isConnected()) {
				if (articleStatTask != null) {
					// A request for an earlier item that is still running is cancelled, so only
					// the newest item's request stays active.
					if (articleStatTask.getStatus() == AsyncTask.Status.RUNNING) {
						articleStatTask.cancel(true);
						articleStatTask = null;
					}		
				}	

				articleStatTask = new ArticleStatTask(this);
				articleStatTask.setCallback(new AuthorLoadCallback(PMFaceToFaceActivity.this));
				articleStatTask.execute(4, 
										pmList.get(currentIndex).getId());
			}
		}
	}

	private void initViews() {
		titleView = (CommonTitleView) findViewById(R.id.title);
		titleView.setCenterText(mTitle);
		titleView.showLeftButton();
		titleView.setDividerVisible(false);
		titleView.setLeftButtonClickListener(new BackClickListener(PMFaceToFaceActivity.this));
		titleView.setLeftButtonEnable(true);
		
		titleView.showRightButton();
		// Sharing stays disabled until PmListTask has items in place and enables the button.
		titleView.setRightButtonEnable(false);
		titleView.setRightButtonClickListener(new ShareClickListener(PMFaceToFaceActivity.this));
		
		pager = (ViewPager) findViewById(R.id.pm_viewpager);
		pagerAdapter = new PmPagerAdapter(PMFaceToFaceActivity.this);
		pager.setAdapter(pagerAdapter);
		// Every page change goes through PageChangeListener to showItem.
		pager.addOnPageChangeListener(new PageChangeListener(PMFaceToFaceActivity.this));
		readCountText = (TextView) findViewById(R.id.read_count);
		
		weChatButton = (TextView) findViewById(R.id.we_chat_button);
		weChatButton.setOnClickListener(new WeChatClickListener(PMFaceToFaceActivity.this));
		
		titleText = (TextView)findViewById(R.id.content_title);
		labelText = (TextView)findViewById(R.id.pm_label);
		
		webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		
		emptyLayout = (LinearLayout) findViewById(R.id.pm_empty_layout);
		
		emptyLayout.setClickable(true);
		emptyLayout.setOnClickListener(new EmptyClickListener(PMFaceToFaceActivity.this));
		
		errorLayout = (LinearLayout) findViewById(R.id.error_view_pm_act);
		errorLayout.setClickable(true);
		errorLayout.setOnClickListener(new ErrorClickListener(PMFaceToFaceActivity.this));
		
		pushErrorLayout = (RelativeLayout) findViewById(R.id.push_error);
		backToHomeButton = (TextView) pushErrorLayout.findViewById(R.id.back_to_home);
		backToHomeButton.setOnClickListener(new BackHomeClickListener(PMFaceToFaceActivity.this));
		
		loadingView = (CommonLoadingView) findViewById(R.id.load_layout_pm_act);
		
		containerView = (RelativeLayout) findViewById(R.id.container_view);
		
		coverView =  (EatTouchEventView) findViewById(R.id.cover_view);
		
		
		
		
		likeToolbarLayout = (RelativeLayout) findViewById(R.id.layout_like_toolbar);
		
		// A first WebView is built so the layout holds one before any item is shown; showItem
		// swaps in a fresh one per item through resetWebView. The application context keeps the
		// view from holding this activity as its context.
		mWebView = new CommonWebView(getApplicationContext());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		webViewLayout.addView(mWebView, params);
		
		// No chrome client is set; link handling and the end of loading go through
		// DetailWebViewClient.
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(new DetailWebViewClient(PMFaceToFaceActivity.this));
		mWebView.setBackgroundColor(0);
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setNestedScrollingEnabled(false);
	
		
		WebSettings settings = mWebView.getSettings();
		// File access is turned off, while DOM storage, databases and the app cache are on, with
		// the default cache mode.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAllowFileAccess(false);

	}

	final void loadData() {	
		// The extras are read again on every call, so a retry from the empty or error page uses
		// the same content id and source.
		Intent intent = getIntent();
		fromPush = false;
		contentId = -1;
		
		if (intent != null) {
			
            fromPush = intent.getBooleanExtra(FROM_PUSH_NOTI, false);
            
            contentId = intent.getIntExtra(CONTENT_ID, -1);
			
	        fromSource = intent.getStringExtra("cfrom");
		}
		
		// From a push, the list loads only after consent. If showSaveTipIfNeeded put up the
		// dialog, SaveContinueListener later starts the load and sends the push report.
		if (fromPush) {
			if (!showSaveTipIfNeeded()) {
				// A list load still running is cancelled before a new one starts. A cancelled
				// AsyncTask skips onPostExecute, so an older result cannot overwrite the newer
				// one.
				if (pmListTask != null 
						&& pmListTask.getStatus() == AsyncTask.Status.RUNNING) {
					pmListTask.cancel(true);
				}
		        pmListTask = new PmListTask(PMFaceToFaceActivity.this);
		        pmListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new String[0]);
		        
		        reportPushStat(
		            2, 
		            1, 
		            "com.vivo.pushservice");
			}
		} else {
			if (pmListTask != null 
					&& pmListTask.getStatus() == AsyncTask.Status.RUNNING) {
				pmListTask.cancel(true);
			}
	        pmListTask = new PmListTask(PMFaceToFaceActivity.this);
	        pmListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new String[0]);
		}
		
	}

	/**
	 * Called once the list is in place, since RelatedListTask builds its id list from pmList.
	 */
	final void loadRelatedList() {
		if (relatedListTask != null 
				&& relatedListTask.getStatus() == AsyncTask.Status.RUNNING) {
			relatedListTask.cancel(true);
		}
        relatedListTask = new RelatedListTask(PMFaceToFaceActivity.this);
        relatedListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new Void[0]);
	}

	final void share() {
		if (pmList != null && pmList.size() > currentIndex) {
			
			reportEvent("016|004|01|046", 2);
			
			shareShowing = true;

			if (shareHelper == null) {
				shareHelper = new ShareHelper(PMFaceToFaceActivity.this);
				shareHelper.setShareCallback(this);
			}

			// The share text comes from the shown item. For example, description "Tips" and link L
			// give "Tips", a space, the shared_msg string, a newline, then L.
			String shareTitle = pmList.get(currentIndex).getShareDesc();
		    String shareImageUrl = pmList.get(currentIndex).getShareIconUri();
		    String shareTargetUrl = pmList.get(currentIndex).getShareLink();
			String title = pmList.get(currentIndex).getTitle();
			
			int pmId = pmList.get(currentIndex).getId();
			
			String sharedMsg = shareTitle + " " + getString(R.string.shared_msg) + "\n" + shareTargetUrl;
			shareView = shareHelper.createShareView(title, sharedMsg, shareTitle, shareTargetUrl,shareImageUrl,R.string.share);
			// createShareView may return null; then no panel is attached or animated.
			if (shareView == null) {
				return;
			}
			shareHelper.setExtra(null);
			
			String authorName = pmList.get(currentIndex).getAuthor();
			
			int iconType = pmList.get(currentIndex).getType();
			shareHelper.setStatInfo(pmId, authorName,"", iconType);
			
			// A tap on the container outside the panel closes it through hideShareView. The
			// panel's own click listener is cleared here.
			containerView.setOnClickListener(new ContainerClickListener(PMFaceToFaceActivity.this));
			shareView.setOnClickListener(null);
			// The panel view is reused between shares. It is attached to containerView, aligned to
			// the bottom, only while it has no parent.
			if (shareView.getParent() == null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				containerView.setPaddingRelative(0, 10, 0, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				containerView.addView(shareView,params);
			}
			
			AnimationUtils.showShareAnimation(PMFaceToFaceActivity.this,containerView, shareView, coverView);
		}
	}

	/**
	 * Central update for one page. It returns early for a null list, an out-of-range position or
	 * the position already shown, so repeated calls for one page do nothing.
	 */
	final void showItem(int position) {
		if (pmList == null) {
			return;
		}
		if (pmList.size() < 0) {
			return;
		}
		if (position < 0) {
			return;
		}
		if (pmList.size() <= position) {
			return;
		}
		if (currentIndex == position) {
			return;
		}
		// currentIndex and currentId must be set before the steps below. loadAuthorInfo,
		// reportEnterDetail and AuthorLoadCallback all find the item through them.
		currentIndex = position;
		currentId = pmList.get(currentIndex).getId();
		
		pagerAdapter.setCurrentItem(position);
		titleText.setText(pmList.get(position).getTitle());
		
		
		int readcount = pmList.get(position).getReadCount();
		
		// a fresher read count for the current item may have been loaded separately
		if (readCounts != null) {
			// Every entry is checked, so if several entries carry this id, the last one wins.
			for (TipsUtils.DataEntry e : readCounts) {
	            int rid = e.getTypeId();
	            if (rid == currentId) {
	                readcount = e.getReadCount();
	            }
	        }
		}
		
		readCountText.setText(CountUtils.formatCount(readcount, PMFaceToFaceActivity.this));
		readCountText.setVisibility(View.VISIBLE);
		
		
		// Type 0 gets the original label; any other type gets the copy label.
		String label = (pmList.get(position).getType() == 0) ? 
				getResources().getString(R.string.lable_original) : getResources().getString(R.string.lable_copy);
		labelText.setText(label);
		labelText.setVisibility(View.VISIBLE);

		// The old page is replaced by a fresh WebView before loading, so the new article starts
		// with no history from the previous one.
		contentLoaded = false;

		resetWebView();
		mWebView.loadUrl(pmList.get(position).getContent());
		
		// The toolbar starts from the state stored in the item, which ToolbarCallbackImpl keeps
		// current when the user likes or unlikes.
		liked = pmList.get(position).isHasLike();
		likeToolbar.setVisibility(View.VISIBLE);
		likeToolbar.updateLikeState(liked, pmList.get(position).getPraiseCount());
		
		int hasAppJump = pmList.get(position).getJumpApp();
		// Only a jump value of 1 fills the toolbar's app info, with its picture path joined to the
		// item's baseUrl. Any other value clears app info left over from the previous item.
		if (hasAppJump == 1) {		
			
			String appName = pmList.get(position).getAppName();
			String action = pmList.get(position).getAction();
			String mCategory = pmList.get(position).getCategory();
			String appPackageName = pmList.get(position).getAppPackageName();
			String pageName = pmList.get(position).getPageName();
			String appExtra = pmList.get(position).getAppExtra();
			String picFileUri = pmList.get(position).getAppPicFileUri();
			
			
			String url = ViewUtils.buildUrl(pmList.get(position).baseUrl,picFileUri);
			likeToolbar.setAppInfo(appName,action,mCategory,
						  appPackageName,pageName,appExtra,
						  url, hasAppJump);
			
		} else {
			likeToolbar.clearAppInfo();
		}
		
		loadAuthorInfo(PMFaceToFaceActivity.this);
		
		reportEnterDetail();
		
		// The like-state request of an earlier item is cancelled if still running, then a new one
		// starts for this item.
		if (likeStatTask != null) {
			if (likeStatTask.getStatus() == AsyncTask.Status.RUNNING) {
				likeStatTask.cancel(true);
				likeStatTask = null;
			}
		}
		likeStatTask = new PostLikeUtils.ObtainLikeTask(PMFaceToFaceActivity.this);	
		likeStatTask.execute(4, 
							 pmList.get(position).getId());

        System.out.println(111);
        // Same replacement for the author request, whose result sets authorInfo and the WeChat
        // button.
        if (authorInfoTask != null) {
            if (authorInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
                authorInfoTask.cancel(true);
                authorInfoTask = null;
            }      
        }    
        
       
        authorInfoTask = new AuthorInfoTask(PMFaceToFaceActivity.this);
        authorInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , 
				                         pmList.get(position).getAuthorId());

        
        
    	 // After display, the stored count is raised by one. For example, if 41 is shown now,
    	 // returning to this page later shows 42, unless a readCounts entry for its id overrides
    	 // it.
    	 readcount = readcount + 1;
		 pmList.get(position).setReadCount(readcount);
		 LogUtils2.v(TAG,"updateui content = "+pmList.get(position).getReadCount() + "recou ="+readcount);
    	
		// reportReadItem takes the id from currentIndex and the title from position; both point at
		// the same item here.
		reportReadItem(position);
		
	}

	/**
	 * Tears down the current WebView and builds a new one with the same clients and settings.
	 * Unlike the one from initViews, the new view fills the layout height (MATCH_PARENT).
	 */
	private void resetWebView() {
		if (webViewLayout == null) {
			return;
		}
		
		// The old view is detached from the layout and its cache, loading, children and clients
		// are cleared before destroy.
		if (mWebView != null) {
			webViewLayout.removeView(mWebView);
			
			mWebView.clearCache(true);
			mWebView.stopLoading();
			mWebView.removeAllViews();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.destroy();
		}

		mWebView = new CommonWebView(getApplicationContext());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		webViewLayout.addView(mWebView, params);
		
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(new DetailWebViewClient(PMFaceToFaceActivity.this));
		mWebView.setBackgroundColor(0);
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setNestedScrollingEnabled(false);

		
		WebSettings settings = mWebView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAllowFileAccess(false);
	}
	 @Override
	protected void onResume() {
	    super.onResume();
	    if (mWebView != null) {
	        mWebView.onResume();
	    }
	    
	    // Marks the start of the span that onPause adds to readDuration.
	    resumeTime = System.currentTimeMillis();
	 }


	 @Override
	protected void onPause() {
	    super.onPause();
	    if (mWebView != null) {
	        mWebView.onPause();
	    }
	    
	    // Example: resumed at t=1000 and paused at t=4000 adds 3000. A later 2000 ms visit makes
	    // the next report send 5000.
	    readDuration = (System.currentTimeMillis() - resumeTime) + readDuration;
	    reportReadDuration(readDuration);
	 }

	 @Override
	protected void onDestroy() {
		
		// The WebView is detached and destroyed before super.onDestroy, then the list, share
		// helper, tasks and adapter are released.
		if (webViewLayout != null) {
			webViewLayout.removeAllViews();
		}
		
		if (mWebView != null) {
			
			ViewParent parent = mWebView.getParent();
			if (parent != null) {
				((ViewGroup)parent).removeView(mWebView);
			}	
			mWebView.clearCache(true);
			mWebView.stopLoading();
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.clearHistory();
			mWebView.clearView();
			mWebView.removeAllViews();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.destroy();
			mWebView = null;
		}
		

	    super.onDestroy();
	    
	    // Clearing pmList does not empty the pager; the adapter keeps its own copy, released
	    // below.
	    if (pmList != null) {
	        pmList.clear();
	    }
	    
	    if (shareHelper != null) {
	    	shareHelper.release();
	    }
	    
	    if (pmListTask != null) {
	    	if (!pmListTask.isCancelled()) {   
	    		pmListTask.cancel(true);
	    	}
	    }
	    if (relatedListTask != null) {
	    	if (!relatedListTask.isCancelled()) {   
	    		relatedListTask.cancel(true);
	    	}
	    }
	    if (listLoadTask != null) {
	    	if (!listLoadTask.isCancelled()) {   
	    		listLoadTask.cancel(true);
	    	}
	    }
	    if (authorInfoTask != null) {
	    	if (!authorInfoTask.isCancelled()) {   
	    		authorInfoTask.cancel(true);
	    	}
	    }

	    if (pagerAdapter != null) {
	    	pagerAdapter.release();
	    }
	}
	
	@Override
	public void hideShareView() {
		// The container is made non-clickable so taps stop reaching ContainerClickListener once
		// the panel is hidden.
		shareShowing = false;
		containerView.setClickable(false);
		AnimationUtils.hideShareAnimation(PMFaceToFaceActivity.this, containerView, shareView, coverView);
	}
	
	public void onShareSuccess(String channel, int shareType) {
	}
	

	/**
	 * The stored listener is what onActivityResult hands QQ and Qzone results to.
	 */
	public void setChannelListener(ShareHelper.ShareListener listener) {
		channelListener = listener;
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils2.v(TAG, " requestcode = " + requestCode + "resultCode = " + resultCode);
		// results of QQ / Qzone sharing are handed back to the Tencent SDK
		if (requestCode == 10103
				|| requestCode == 10104) {
			// Results are passed on only when a listener was set through setChannelListener and
			// the result code is not 0 (Activity.RESULT_CANCELED).
			if (channelListener != null && resultCode != 0){
				channelListener.setRequestCode(requestCode);
				Tencent.onActivityResultData(requestCode, resultCode, data, channelListener);
			}
		}
	}


	public void onShareCancel(String channel) {
		
	}

	@Override
	public void onBackPressed(){
		
		if (shareShowing) {
			hideShareView();
		} else {			
		    TipsUtils tu = TipsUtils.getInstance(PMFaceToFaceActivity.this);
		    // needBackToHome decides whether the main screen is opened first; either way this
		    // screen finishes.
		    if (tu.needBackToHome(PMFaceToFaceActivity.this)) {
		        Intent intent = new Intent();		        
		        intent.setClassName("com.vivo.Tips", "com.vivo.Tips.MainActivity");
		        intent.putExtra("isBackToHome", true);
		        tu.startActivity(intent);
		    }
		    finish();
		}
	}


	private void updateWeChatButton(AuthorInfo info) {
		// A null info still clears authorInfo but leaves the button as it was, so a tap then shows
		// nothing. A non-empty WeChat id makes the button visible; an empty one hides it.
		authorInfo = info;
		if (authorInfo != null) {
			if (!TextUtils.isEmpty(authorInfo.getWeixin())) {
				weChatButton.setVisibility(View.VISIBLE);
			} else {
				weChatButton.setVisibility(View.GONE);
			}
		}
	}

	
	
	private void reportReadItem(int position) {
		
		HashMap<String, String> map = new HashMap<String, String>();
		int size = pmList.size();
		map.put("id", String.valueOf(pmList.get(currentIndex).getId()));
		map.put("title", pmList.get(position).getTitle());
		// Period counts from the end of the list. With 10 items, position 0 reports 10 and
		// position 9 reports 1.
		map.put("period", String.valueOf(size - position));
		EventReporter.report(this, "016|007|01|046", map,
				1, true);
	}
	
	/**
	 * Sends the accumulated reading time with the shown item's details. The item's app package
	 * fills both jmp_pkg and ent_apppkg, dl_apppkg is empty, and has_sufbtn carries the jump flag.
	 */
	private void reportReadDuration(long duration) {
		if (pmList == null) {
			return;
		}
		if (pmList.size() < 0) {
			return;
		}
		
		int id = pmList.get(currentIndex).getId();
		String label = "";
		String title = pmList.get(currentIndex).getTitle();
		int type = pmList.get(currentIndex).getType();
		String author = pmList.get(currentIndex).getAuthor();
		int jumpApp = pmList.get(currentIndex).getJumpApp();
		String appPackageName = pmList.get(currentIndex).getAppPackageName();
		// For a push launch, the fromSource field itself is overwritten with "notification", so
		// later reports keep that source too.
		if (fromPush) {
			fromSource = "notification";
		}
		
		final HashMap<String, String> map = new HashMap<String,String>();
		map.put("id", String.valueOf(id));
		map.put("title", title);
		map.put("label", label);
		map.put("type", String.valueOf(type));
		map.put("author", author);
		map.put("e_from", fromSource);
		map.put("s_type", String.valueOf(2));
		map.put("duration", String.valueOf(duration));
		map.put("jmp_pkg", appPackageName);
		map.put("dl_apppkg", "");
		map.put("ent_apppkg", appPackageName);
		map.put("cate_id", String.valueOf(2));
		map.put("has_sufbtn", String.valueOf(jumpApp));
		map.put("has_warespaidbtn", String.valueOf(0));
		EventReporter.report(PMFaceToFaceActivity.this, "016|001|02|046", 
				  map, 1,true);
	}
	
	/**
	 * Same fields as reportReadDuration without the duration, under the detail-entry event id. It
	 * is sent on every showItem.
	 */
	private void reportEnterDetail() {
	
		int id = pmList.get(currentIndex).getId();
		String label = "";
		
		String title = pmList.get(currentIndex).getTitle();
		int type = pmList.get(currentIndex).getType();
		String author = pmList.get(currentIndex).getAuthor();
		int jumpApp = pmList.get(currentIndex).getJumpApp();
		String appPackageName = pmList.get(currentIndex).getAppPackageName();
		if (fromPush) {
			fromSource = "notification";
		}
		final HashMap<String, String> map = new HashMap<String,String>();
		map.put("id", String.valueOf(id));
		map.put("title", title);
		map.put("label", label);
		map.put("type", String.valueOf(type));
		map.put("author", author);
		map.put("e_from", fromSource);
		map.put("s_type", String.valueOf(2));
		map.put("has_sufbtn", String.valueOf(jumpApp));
		map.put("has_warespaidbtn", String.valueOf(0));
		map.put("jmp_pkg", appPackageName);
		map.put("dl_apppkg", "");
		map.put("ent_apppkg", appPackageName);
		map.put("cate_id", String.valueOf(2));
		EventReporter.report(PMFaceToFaceActivity.this, "016|011|02|046", 
				  map, 1,true);
	}
	
	final void reportPushStat (final int subtype,
							         final int type,
							         final String frompkg) {
		// The report is sent only when the tracker's duration is zero or more.
		long duration = DurationTracker.getInstance().getDuration();
		if (duration >= 0) {
			final HashMap<String, String> map = new HashMap<String,String>();
			map.put("sub", String.valueOf(subtype));
			map.put("duration", String.valueOf(duration));
			map.put("type", String.valueOf(type));
			map.put("frompkg", frompkg);
			EventReporter.report(PMFaceToFaceActivity.this, "00001|046", 
					  map, 1, true);
		}
	}
	
	/**
	 * Generic event for the shown item, with an empty source. eventType is passed through
	 * unchanged: share sends 2 and the like tap sends 1.
	 */
	final void reportEvent (String reportId, int eventType) {
		int id = pmList.get(currentIndex).getId();
		String label = "";
		
		String title = pmList.get(currentIndex).getTitle();
		int type = pmList.get(currentIndex).getType();
		String author = pmList.get(currentIndex).getAuthor();
		final HashMap<String, String> map = new HashMap<String,String>();
		map.put("id", String.valueOf(id));
		map.put("title", title);
		map.put("label", label);
		map.put("type", String.valueOf(type));
		map.put("author", author);
		map.put("e_from", "");
		map.put("s_type", String.valueOf(2));
		EventReporter.report(PMFaceToFaceActivity.this, reportId, 
				  map, eventType,true);
	}
	
	/**
	 * Classifies a tapped non-web link before it is opened and reports it. A null list or empty
	 * URL sends nothing.
	 */
	final void handleExposeButton (String buttonUrl) {
		if (pmList == null) {
			return;
		}
		if (TextUtils.isEmpty(buttonUrl)) {
			return;
		}
		int buttonType = -1;
		LogUtils2.v(TAG,"expose_button_url = " + buttonUrl);
		// Since "https" also begins with "http", every web link is type 2 and keeps its full URL
		// as jmp_pkg.
		if (buttonUrl.startsWith("http") 
		  			|| buttonUrl.startsWith("https")) {
			buttonType = 2;
		} else if(buttonUrl.startsWith("vivomarket") 
					|| buttonUrl.startsWith("startapp")) {
			buttonType = 4;
			buttonUrl = "";
		} else if (buttonUrl.startsWith("openapp")){
			Uri uri = Uri.parse(buttonUrl); 
			buttonUrl = uri.getQueryParameter("jumpPackage");
			buttonType = 3;
		} else {
			// Any other scheme is type -1 with an empty package.
			buttonType = -1;
			buttonUrl = "";
		}

		String title = pmList.get(currentIndex).getTitle();
		int type = pmList.get(currentIndex).getType();
		String author = pmList.get(currentIndex).getAuthor();
		int id = pmList.get(currentIndex).getId();
		final HashMap<String, String> map = new HashMap<String,String>();
		map.put("id", String.valueOf(id));
		map.put("title", title);
		map.put("label", "");
		map.put("type", String.valueOf(type));
		map.put("author", author);
		map.put("e_from", "");
		map.put("jmp_pkg", buttonUrl);
		map.put("s_type", String.valueOf(2));
		map.put("button_type", String.valueOf(buttonType));
		EventReporter.report(PMFaceToFaceActivity.this,"016|008|01|046", 
				  map, 2, true);
	}
	
  // returns true when the mobile data warning dialog was shown instead of loading
  private boolean showSaveTipIfNeeded () {
  	// The dialog's agree button goes to SaveContinueListener. Disagree or the back key closes the
  	// screen through SaveCancelListener or SaveKeyListener.
  	final AccountManager cm = AccountManager.getInstance();
    
  	LogUtils2.v(TAG, "showSavePropt saveContinue:"+cm.isStatementAgreed());
  	
    if (!cm.isStatementAgreed()) {
        DialogUtils.showDialog(PMFaceToFaceActivity.this, 
                        R.string.use_mobile_title, 
                        R.string.continued, R.string.disagree, 
                        new SaveContinueListener(PMFaceToFaceActivity.this),
                        new SaveCancelListener(PMFaceToFaceActivity.this), 
                        R.layout.save_warning_dialog)
            .setOnKeyListener(new SaveKeyListener(PMFaceToFaceActivity.this));
        return true;
    }
    return false;
  }

	/** Keeps the shown item's like state in step with the toolbar. */
	static class ToolbarCallbackImpl implements ToolbarCallback {
		private final PMFaceToFaceActivity activity;

		ToolbarCallbackImpl(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLikeStateChanged(boolean liked, int likeCount) {
			activity.liked = liked;
			// The bounds check ignores a like change that arrives before any item is shown or
			// after the list was cleared. Otherwise the item keeps the new state for its next
			// showItem.
			if (activity.pmList != null && activity.currentIndex >= 0 && activity.currentIndex < activity.pmList.size()) {
				activity.pmList.get(activity.currentIndex).setHasLike(liked);
				activity.pmList.get(activity.currentIndex).setPraiseCount(likeCount);
			}
		}
	}

	/** A tap on the like button sends the like of the shown item (type 4). */
	static class LikeClickListener implements LikeToolbarController.LikeClickListener {
		private final PMFaceToFaceActivity activity;

		LikeClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLikeClick(View v) {
			// Taps with no shown item are ignored. Otherwise the like is posted, then the tap is
			// reported.
			if (activity.pmList == null || activity.currentIndex < 0 || activity.currentIndex >= activity.pmList.size()) {
				return;
			}
			new PostLikeUtils.PostLikeTask(activity).execute(4, activity.pmList.get(activity.currentIndex).getId());
			activity.reportEvent("016|002|01|046", 1);
		}
	}

	static class LikeStateListener implements LikeToolbarController.LikeStateListener {
		private final PMFaceToFaceActivity activity;

		LikeStateListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLikeStateChanged(boolean liked, int likeCount) {
			// Forwards to the activity's toolbarCallback, which updates both the liked flag and
			// the shown item.
			activity.toolbarCallback.onLikeStateChanged(liked, likeCount);
		}
	}

	/** The read counts of the shown item arrived; the newest count is shown. */
	static class AuthorLoadCallback implements ArticleStatTask.Callback {
		private final PMFaceToFaceActivity activity;

		AuthorLoadCallback(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(ArrayList<TipsUtils.DataEntry> counts) {
			// Results are dropped when absent or when the screen is finishing.
			if (counts == null || activity.isFinishing()) {
				return;
			}
			for (TipsUtils.DataEntry e : counts) {
				// Only an entry whose id equals the item still on screen is shown, so counts for a
				// page already left are ignored.
				if (e != null && e.getTypeId() == activity.currentId && activity.readCountText != null) {
					activity.readCountText.setText(CountUtils.formatCount(e.getReadCount(), activity));
				}
			}
		}
	}

	static class BackClickListener implements View.OnClickListener {
		private final PMFaceToFaceActivity activity;

		BackClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Behaves like the system back key, including closing an open share panel first.
			activity.onBackPressed();
		}
	}

	static class ShareClickListener implements View.OnClickListener {
		private final PMFaceToFaceActivity activity;

		ShareClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.share();
		}
	}

	static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private final PMFaceToFaceActivity activity;

		PageChangeListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// Every selected page goes through showItem, whose own checks skip the page already
			// shown.
			activity.showItem(position);
		}
	}

	/** Shows the author's WeChat account. */
	static class WeChatClickListener implements View.OnClickListener {
		private final PMFaceToFaceActivity activity;

		WeChatClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			AuthorInfo info = activity.authorInfo;
			// Does nothing until AuthorInfoTask has delivered non-null author info.
			if (info != null) {
				DialogUtils.showWeChatDialog(activity, info.getWeixin(), info.getSummary(), info.getWeixinDesc(), null);
			}
		}
	}

	/** A tap on the empty or error page loads the list again. */
	static class EmptyClickListener implements View.OnClickListener {
		private final PMFaceToFaceActivity activity;

		EmptyClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The tapped page hides itself before reloading. PmListTask's onPreExecute then shows
			// the loading view and hides both the empty and error pages.
			v.setVisibility(View.GONE);
			activity.loadData();
		}
	}

	/**
	 * Same behavior for the error page: hide it and load the list again.
	 */
	static class ErrorClickListener extends EmptyClickListener {
		ErrorClickListener(PMFaceToFaceActivity activity) {
			super(activity);
		}
	}

	/** The push error page's button: back to the main screen. */
	static class BackHomeClickListener implements View.OnClickListener {
		private final PMFaceToFaceActivity activity;

		BackHomeClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Unlike onBackPressed, this always opens the main screen before finishing.
			Intent intent = new Intent();
			intent.setClassName("com.vivo.Tips", "com.vivo.Tips.MainActivity");
			intent.putExtra("isBackToHome", true);
			TipsUtils.getInstance(activity).startActivity(intent);
			activity.finish();
		}
	}

	/** Web client of the article page: marks the content loaded and opens app links outside. */
	static class DetailWebViewClient extends android.webkit.WebViewClient {
		private final PMFaceToFaceActivity activity;

		DetailWebViewClient(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Marks the article loaded and removes the loading view, if one exists.
			activity.contentLoaded = true;
			if (activity.loadingView != null) {
				activity.loadingView.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Empty URLs and any URL starting with "http" (https included) stay in the WebView.
			// Other schemes are reported through handleExposeButton and handed to the system as an
			// ACTION_VIEW intent.
			if (TextUtils.isEmpty(url) || url.startsWith("http")) {
				return false;
			}
			activity.handleExposeButton(url);
			com.vivo.Tips.utils.IntentUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
	}

	static class ContainerClickListener implements View.OnClickListener {
		private final PMFaceToFaceActivity activity;

		ContainerClickListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A tap on the dimmed container closes the share panel.
			activity.hideShareView();
		}
	}

	/** Agreeing on the statement dialog records the consent and loads the list. */
	static class SaveContinueListener implements android.content.DialogInterface.OnClickListener {
		private final PMFaceToFaceActivity activity;

		SaveContinueListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Records consent, then starts the same list load and push report as loadData's push
			// path.
			app.privacy.PrivacyManager.getInstance().agreePrivacy(activity);
			activity.pmListTask = new PmListTask(activity);
			activity.pmListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			activity.reportPushStat(2, 1, "com.vivo.pushservice");
		}
	}

	static class SaveCancelListener implements android.content.DialogInterface.OnClickListener {
		private final PMFaceToFaceActivity activity;

		SaveCancelListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Declining closes the dialog and leaves the screen without loading anything.
			dialog.dismiss();
			activity.finish();
		}
	}

	/** Back on the statement dialog leaves the screen. */
	static class SaveKeyListener implements android.content.DialogInterface.OnKeyListener {
		private final PMFaceToFaceActivity activity;

		SaveKeyListener(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
			// Only the back key is consumed; other keys go on to the dialog.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
				activity.finish();
				return true;
			}
			return false;
		}
	}

	/** One page per item: its cover picture. */
	static class PmPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		private PMFaceToFaceActivity activity;
		/**
		 * The adapter keeps its own copy of the items, so clearing pmList does not empty the
		 * pager. setData replaces the whole copy and notifies the pager.
		 */
		private final ArrayList<PMInfo> items = new ArrayList<PMInfo>();
		/**
		 * Mirrors the activity's currentIndex, set by showItem; -1 before any item is shown.
		 */
		private int currentItem = -1;

		PmPagerAdapter(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		void setData(ArrayList<PMInfo> list) {
			items.clear();
			if (list != null) {
				items.addAll(list);
			}
			notifyDataSetChanged();
		}

		void setCurrentItem(int position) {
			currentItem = position;
		}

		int getCurrentItem() {
			return currentItem;
		}

		/**
		 * After release, pages can still be created but no pictures load, because activity is
		 * null.
		 */
		void release() {
			items.clear();
			activity = null;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object returned by instantiateItem is the ImageView itself, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			android.widget.ImageView image = new android.widget.ImageView(container.getContext());
			image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
			PMInfo info = items.get(position);
			// The newer cover URI is used when non-empty, else the older one, joined with the
			// item's baseUrl.
			String cover = ViewUtils.buildUrl(info.baseUrl, TextUtils.isEmpty(info.getCoverPicUriNew()) ? info.getCoverPicUri() : info.getCoverPicUriNew());
			if (!TextUtils.isEmpty(cover) && activity != null) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(cover, image, activity.imageOptions);
			}
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Loads the list of face to face articles and shows the one asked for (else the first). */
	static class PmListTask extends AsyncTask<String, Void, ArrayList<PMInfo>> {
		private final PMFaceToFaceActivity activity;

		PmListTask(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			ViewUtils.setVisibility(activity.loadingView, View.VISIBLE);
			ViewUtils.setVisibility(activity.errorLayout, View.GONE);
			ViewUtils.setVisibility(activity.emptyLayout, View.GONE);
		}

		@Override
		protected ArrayList<PMInfo> doInBackground(String... params) {
			// A null response yields null, which leads to the error page. Null entries are
			// dropped; each kept item stores the base URL and gets its content path turned into
			// the full URL that showItem loads directly.
			java.util.Map<String, String> map = ViewUtils.getBaseParams();
			java.util.List<PMInfo> list = com.vivo.Tips.data.task.DataRequest.requestList(map, "pmList",
					NetUtils.getInstance(activity).getPmInfoUrl(), PMInfo.class);
			if (list == null) {
				return null;
			}
			String baseUrl = com.vivo.Tips.data.task.DataRequest.getBaseUrl("pmList");
			ArrayList<PMInfo> result = new ArrayList<PMInfo>();
			for (PMInfo info : list) {
				if (info != null) {
					info.baseUrl = baseUrl;
					info.setContent(ViewUtils.buildUrl(baseUrl, info.getContent()));
					result.add(info);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<PMInfo> list) {
			// Results reaching a finishing screen are dropped.
			if (activity.isFinishing()) {
				return;
			}
			ViewUtils.setVisibility(activity.loadingView, View.GONE);
			if (list == null) {
				// On failure, a push launch shows the push error page with back to home; other
				// launches show the retryable error page.
				ViewUtils.setVisibility(activity.fromPush ? activity.pushErrorLayout : activity.errorLayout, View.VISIBLE);
				return;
			}
			if (list.isEmpty()) {
				ViewUtils.setVisibility(activity.emptyLayout, View.VISIBLE);
				return;
			}
			activity.pmList = list;
			activity.pagerAdapter.setData(list);
			int index = 0;
			// The first item whose id equals contentId is chosen. When none matches, for example
			// with contentId -1, index stays 0.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() == activity.contentId) {
					index = i;
					break;
				}
			}
			// currentIndex is reset so showItem does not skip the position on a reload.
			// pager.setCurrentItem may itself reach showItem through PageChangeListener; whichever
			// call comes second does nothing.
			activity.currentIndex = -1;
			activity.pager.setCurrentItem(index, false);
			activity.showItem(index);
			activity.titleView.setRightButtonEnable(true);
			// Read counts are fetched only now, because RelatedListTask builds its ids from the
			// pmList just set.
			activity.loadRelatedList();
		}
	}

	/** Reads the read counts of every item of the list, for showItem. */
	static class RelatedListTask extends AsyncTask<Void, Void, ArrayList<TipsUtils.DataEntry>> {
		private final PMFaceToFaceActivity activity;

		RelatedListTask(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		protected ArrayList<TipsUtils.DataEntry> doInBackground(Void... voids) {
			ArrayList<PMInfo> list = activity.pmList;
			if (list == null || list.isEmpty()) {
				return null;
			}
			// Joins every item id with commas: ids 5, 8 and 13 give "5,8,13".
			StringBuilder ids = new StringBuilder();
			for (PMInfo info : list) {
				if (ids.length() > 0) {
					ids.append(',');
				}
				ids.append(info.getId());
			}
			java.util.Map<String, String> map = ViewUtils.getBaseParams();
			map.put("type", String.valueOf(4));
			map.put("ids", ids.toString());
			java.util.List<TipsUtils.DataEntry> counts = com.vivo.Tips.data.task.DataRequest.requestList(map,
					"pmStatistic", NetUtils.getInstance(activity).getStatisticDataUrl(), TipsUtils.DataEntry.class);
			return counts == null ? null : new ArrayList<TipsUtils.DataEntry>(counts);
		}

		@Override
		protected void onPostExecute(ArrayList<TipsUtils.DataEntry> counts) {
			// A failed request keeps the earlier counts. New counts are not applied to the page
			// already shown; showItem uses them on the next page change.
			if (counts != null) {
				activity.readCounts = counts;
			}
		}
	}

	/** Reads the author of the shown item (parameter: author id) for the WeChat button. */
	static class AuthorInfoTask extends AsyncTask<Integer, Void, AuthorInfo> {
		private final PMFaceToFaceActivity activity;

		AuthorInfoTask(PMFaceToFaceActivity activity) {
			this.activity = activity;
		}

		@Override
		protected AuthorInfo doInBackground(Integer... params) {
			// Exactly one argument, the author id, is required; anything else yields null and the
			// button stays unchanged.
			if (params == null || params.length != 1) {
				return null;
			}
			java.util.Map<String, String> map = ViewUtils.getBaseParams();
			map.put("authorId", String.valueOf(params[0]));
			return com.vivo.Tips.data.task.DataRequest.requestObject(map, "pmAuthorInfo",
					NetUtils.getInstance(activity).getAuthorInfoUrl(), AuthorInfo.class);
		}

		@Override
		protected void onPostExecute(AuthorInfo info) {
			// Results reaching a finishing screen are dropped; otherwise they update authorInfo
			// and the WeChat button.
			if (!activity.isFinishing()) {
				activity.updateWeChatButton(info);
			}
		}
	}
}
