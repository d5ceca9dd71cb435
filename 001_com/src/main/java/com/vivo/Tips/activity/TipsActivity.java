/*
 * Shows tips as a pager of TipsFragment pages once privacy consent is given. Loading runs in
 * LoadTipsTask: requestTips fetches on a pool thread, then onTipsLoaded rebuilds the items on the
 * main thread. The shared TipsListModel pageInfo drives the adapter's count and pages, and
 * onTipSelected updates its position and id. A related tip replaces the page on screen and pushes
 * the previous id onto tipsIdStack, which back pops. At most one VideoView exists at a time;
 * stopVideo tears it down and resets the page that was playing.
 */
package com.vivo.Tips.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.PageSource;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.data.entry.TipsListModel;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.fragment.TipsFragment;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.TipsToolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Tips detail screen: a pager of TipsFragment pages, one per tip of the category (scene) it was
 * opened with, or the single tip when no category came. Extras: tipsId, title, categoryId,
 * categoryName, pos, cfrom, isFromHiboard (the card), show_pkg and control_id (a calling app).
 * The pages read the page state (getPageInfo), the launch source and the title bar from here, and
 * hand video playback and related-tip switches back to it.
 */
public class TipsActivity extends BaseExportActivity {
    private static final String TAG = "TipsActivity";
    /**
     * Key given to DataRequest for each request and for the image base address lookup.
     */
    private static final String REQUEST_KEY = "tipsActivity";

    private TipsToolbar toolbar;
    private ViewPager viewPager;
    private CommonLoadingView loadingView;
    private TipsPagerAdapter pagerAdapter;
    private VideoView videoView;

    private final TipsListModel pageInfo = new TipsListModel();
    /** Tips left through a related link, newest on top; back returns to them. */
    private final Stack<Integer> tipsIdStack = new Stack<>();
    /**
     * -1 means no tip id came with the launch.
     */
    private int tipsId = -1;
    private int categoryId = -1;
    /**
     * Page index to fall back on when the launch tip isn't in the loaded list.
     */
    private int startPos = -1;
    private String enterFrom = "";
    private String showPackage = "";
    private String controlId = "";
    private String pageId = "";
    private int touchTipsId = -1;
    private int waitReportTipsId = -1;
    /**
     * Index of the page whose video is playing, or -1 when none is.
     */
    private int playingPosition = -1;
    /**
     * True while a fade-out runs; the bar is still VISIBLE then but counts as hidden.
     */
    private boolean titleBarHiding;
    private LoadTipsTask loadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    protected boolean shouldShowWarning() {
        return true;
    }

    /**
     * Consent given in the warning dialog starts the first load.
     */
    @Override
    protected void onConfirmed() {
        loadTips(tipsId, false);
    }

    @Override
    protected void onRejected() {
        finish();
    }

    @Override
    protected void initAfterCheck(Bundle savedInstanceState) {
        super.initAfterCheck(savedInstanceState);
        // The views must exist before loadTips, which uses loadingView and the pager adapter. The
        // extras must be read before it too, since it takes tipsId and categoryId.
        initViews();
        parseIntent(getIntent());
        //隐私协议
        if (!SharedPrefUtils.getInstance().isPrivacyAccepted()) {
            showWarningDialog(false);
        } else {
            loadTips(tipsId, false);
        }
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        loadingView = findViewById(R.id.tips_loading_view);
        viewPager = findViewById(R.id.tips_pager);
        pagerAdapter = new TipsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Swipes reach onTipSelected through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTipSelected(position);
            }
        });
    }

    /**
     * Reads the launch extras into the page state. The source is taken from cfrom; the card only
     * sets isFromHiboard.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        tipsId = intent.getIntExtra("tipsId", -1);
        categoryId = intent.getIntExtra("categoryId", -1);
        startPos = intent.getIntExtra("pos", -1);
        enterFrom = intent.getStringExtra("cfrom");
        // The card flag applies only when cfrom is empty; an explicit cfrom wins.
        if (intent.getBooleanExtra("isFromHiboard", false) && TextUtils.isEmpty(enterFrom)) {
            enterFrom = "hiboard";
        }
        if (enterFrom == null) {
            enterFrom = "";
        }
        showPackage = intent.getStringExtra("show_pkg");
        controlId = intent.getStringExtra("control_id");
        // Set once from the launch id; opening related tips leaves it unchanged.
        pageId = String.valueOf(tipsId);

        pageInfo.clear();
        pageInfo.setCurTipId(tipsId);
        pageInfo.setCfrom(enterFrom);
        pageInfo.setTitle(intent.getStringExtra("title"));
        pageInfo.setCategoryName(intent.getStringExtra("categoryName"));
        pageInfo.setSourcePkgName(showPackage);
        pageInfo.setPageSource(toPageSource(enterFrom, showPackage));
        // A missing categoryId (-1) is stored as scene 0. loadTips still passes the raw -1, which
        // requestTips treats as no scene and loads the single tip.
        pageInfo.getSceneData().setCurSceneId(Math.max(categoryId, 0));
        LogUtils2.logInfo(TAG, "parseIntent " + pageInfo);
    }

    private static int toPageSource(String cfrom, String showPkg) {
        // show_pkg takes precedence over cfrom: cfrom "search" with a show_pkg gives
        // SUB_HELP_GUIDE.
        if (!TextUtils.isEmpty(showPkg)) {
            return PageSource.SUB_HELP_GUIDE;
        }
        if (TextUtils.equals(cfrom, "search")) {
            return PageSource.SUB_SEARCH;
        } else if (TextUtils.equals(cfrom, "select_skill")) {
            return PageSource.SUB_SELECT_SKILL;
        } else if (TextUtils.equals(cfrom, "system_fun")) {
            return PageSource.SUB_TIPS_LIST;
        } else if (TextUtils.equals(cfrom, "hiboard")) {
            return PageSource.SUB_HIBOARD;
        }
        return PageSource.SUB_OTHER;
    }

    /**
     * Loads the category's tips (or the one tip) and shows them. With replaceCurrent the loaded
     * tip takes the place of the page on screen (a related tip); otherwise the list is rebuilt.
     */
    private void loadTips(int tipId, boolean replaceCurrent) {
        // A cancelled AsyncTask skips onPostExecute, so a superseded load never reaches
        // onTipsLoaded.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // A related tip loads behind the page on screen, with no full-screen loading view.
        if (!replaceCurrent) {
            ViewUtils.setVisibility(loadingView, View.VISIBLE);
        }
        // Passing sceneId -1 makes requestTips fetch only the one tip by id.
        loadTask = new LoadTipsTask(this, tipId, replaceCurrent ? -1 : categoryId, replaceCurrent);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the task's pool thread. Returns null when the request gives nothing, which
     * onTipsLoaded treats as failure.
     */
    private List<TipItem> requestTips(int tipId, int sceneId) {
        Map<String, String> params = ViewUtils.getCommonParams();
        NetUtils netUtils = NetUtils.getInstance(this);
        List<TipItem> list;
        // The scene id is sent under both keys.
        if (sceneId > 0) {
            params.put("sceneId", String.valueOf(sceneId));
            params.put("categoryId", String.valueOf(sceneId));
            list = DataRequest.requestList(params, REQUEST_KEY, netUtils.getSceneTipsUrl(), TipItem.class);
        } else {
            params.put("tipId", String.valueOf(tipId));
            TipItem item = DataRequest.requestObject(params, REQUEST_KEY, netUtils.getTipsByIdUrl(), TipItem.class);
            // The single tip is wrapped in a one-item list, so both paths return the same shape.
            list = item == null ? null : new ArrayList<>();
            if (item != null) {
                list.add(item);
            }
        }
        if (list != null) {
            // The pages load pictures and videos by full address; the reply's are relative.
            String baseUrl = DataRequest.getImageBaseUrl(REQUEST_KEY);
            for (TipItem item : list) {
                item.setContentPicUri(ViewUtils.buildImageUrl(baseUrl, item.getContentPicUri()));
                item.setVideoUri(ViewUtils.buildImageUrl(baseUrl, item.getVideoUri()));
            }
        }
        return list;
    }

    private void onTipsLoaded(List<TipItem> list, boolean replaceCurrent) {
        ViewUtils.setVisibility(loadingView, View.GONE);
        // The toast tells no data from no network. Only a first load that leaves no pages closes
        // the screen; a failed related-tip load keeps the current page and hides its skeleton.
        if (list == null || list.isEmpty()) {
            if (replaceCurrent) {
                TipsFragment page = pagerAdapter.getPage(viewPager.getCurrentItem());
                if (page != null) {
                    page.setSkeletonVisibility(View.GONE);
                }
            }
            Toast.makeText(this, NetUtils.getInstance(this).isNetworkAvailable()
                    ? R.string.nodata_toast : R.string.no_network, Toast.LENGTH_SHORT).show();
            if (!replaceCurrent && pageInfo.getCurItems().isEmpty()) {
                finish();
            }
            return;
        }
        List<TipItem> items = new ArrayList<>(pageInfo.getCurItems());
        int selected;
        // The loaded tip takes the index on screen and the count is unchanged: on page 2 of 5 the
        // related tip becomes item 2 and there are still 5 pages.
        if (replaceCurrent && !items.isEmpty()) {
            selected = viewPager.getCurrentItem();
            items.set(selected, list.get(0));
        } else {
            items = list;
            // A new list opens at the launch tip. If that tip is absent, startPos is used when in
            // range, else 0: with 4 tips and pos 6, page 0 opens.
            selected = indexOfTip(list, tipsId);
            if (selected < 0) {
                selected = startPos >= 0 && startPos < list.size() ? startPos : 0;
            }
        }
        pageInfo.setCurItems(items);
        // The list is also stored under the current scene id in the model.
        pageInfo.addTipList(pageInfo.getSceneData().getCurSceneId(), items);
        pageInfo.selectCategoryName();
        // getItemPosition answers POSITION_NONE, so every existing page is dropped and rebuilt
        // from the new items.
        pagerAdapter.notifyDataSetChanged();
        // A page the adapter already holds gets the tip directly, since getItem sets data only on
        // pages it creates.
        TipsFragment page = pagerAdapter.getPage(selected);
        if (page != null) {
            page.setData(this, items.get(selected), false);
        }
        viewPager.setCurrentItem(selected, false);
        // Called explicitly because setCurrentItem on the index already shown fires no
        // page-selected event.
        onTipSelected(selected);
    }

    private static int indexOfTip(List<TipItem> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private void onTipSelected(int position) {
        List<TipItem> items = pageInfo.getCurItems();
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Any playing video belongs to the page being left.
        stopVideo();
        TipItem item = items.get(position);
        pageInfo.setCurPos(position);
        pageInfo.setCurTipId(item.getId());
        waitReportTipsId = item.getId();
        if (toolbar != null) {
            // A category name takes precedence over the tip's own title.
            toolbar.setTitle(TextUtils.isEmpty(pageInfo.getCategoryName()) ? item.getTitle() : pageInfo.getCategoryName());
        }
    }

    public TipsListModel getPageInfo() {
        return pageInfo;
    }

    /** The launch source (a {@link PageSource} value); 27 is a calling app's help page. */
    public int getPageType() {
        return pageInfo.getPageSource();
    }

    public View getTitleBar() {
        return toolbar;
    }

    /**
     * Fades the title bar in or out over duration ms; a bar already in that state is left alone.
     */
    public void setTitleBarVisible(boolean visible, int duration) {
        // The bar counts as shown when VISIBLE and not fading out. A show request during a
        // fade-out therefore proceeds: the fade-out is cancelled and the bar fades in from 0.
        if (toolbar == null || (toolbar.getVisibility() == View.VISIBLE && !titleBarHiding) == visible) {
            return;
        }
        // A cancelled ViewPropertyAnimator skips its end action, so an interrupted fade-out never
        // sets GONE.
        toolbar.animate().cancel();
        titleBarHiding = !visible;
        if (visible) {
            toolbar.setAlpha(0f);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.animate().alpha(1f).setDuration(duration).start();
        } else {
            toolbar.animate().alpha(0f).setDuration(duration)
                    .withEndAction(() -> {
                        titleBarHiding = false;
                        toolbar.setVisibility(View.GONE);
                    }).start();
        }
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getJumpFrom() {
        return enterFrom;
    }

    /**
     * Absent extras are null; callers get "" instead.
     */
    public String getShowPackage() {
        return showPackage == null ? "" : showPackage;
    }

    public String getControlId() {
        return controlId == null ? "" : controlId;
    }

    public String getPageId() {
        return pageId;
    }

    public int getTouchTipsId() {
        return touchTipsId;
    }

    public void setTouchTipsId(int touchTipsId) {
        this.touchTipsId = touchTipsId;
    }

    public int getWaitReportTipsId() {
        return waitReportTipsId;
    }

    public void setWaitReportTipsId(int waitReportTipsId) {
        this.waitReportTipsId = waitReportTipsId;
    }

    public Stack<Integer> getTipsIdStack() {
        return tipsIdStack;
    }

    /**
     * Videos don't start by themselves in a split or floating window.
     */
    public boolean isAutoPlayDisabled() {
        return isInMultiWindowMode();
    }

    /**
     * Opens a related tip in place of the page on screen. Unless going back, the tip on screen is
     * kept on the stack, so back returns to it.
     */
    public void showTip(int tipId, boolean isBack) {
        // Only positive ids are kept. A back step passes isBack, so the popped id isn't pushed
        // again.
        if (!isBack && pageInfo.getCurTipId() > 0) {
            tipsIdStack.push(pageInfo.getCurTipId());
        }
        stopVideo();
        loadTips(tipId, true);
    }

    /**
     * The title action of a page: the title bar shows the tip's title, and the package whose
     * action the page offers is kept for the report of that page.
     */
    public void showMainAction(String title, String packageName, int tipId, boolean actionVisible) {
        LogUtils2.logInfo(TAG, "showMainAction id = " + tipId + " pkg = " + packageName + " visible = " + actionVisible);
        if (toolbar != null && !TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        // A page whose action is hidden leaves the previous touchTipsId in place.
        if (actionVisible) {
            touchTipsId = tipId;
        }
    }

    /**
     * Plays the video of the page at position in that page's video container.
     */
    public void playVideo(int position) {
        List<TipItem> items = pageInfo.getCurItems();
        TipsFragment page = pagerAdapter == null ? null : pagerAdapter.getPage(position);
        // Nothing plays for a page not yet instantiated, one without a view, an index outside the
        // items, or a tip without a video address.
        if (page == null || page.getView() == null || position < 0 || position >= items.size()
                || TextUtils.isEmpty(items.get(position).getVideoUri())) {
            return;
        }
        ViewGroup container = page.getView().findViewById(R.id.video_container);
        if (container == null) {
            return;
        }
        // Tears down the previous player first, keeping a single VideoView.
        stopVideo();
        videoView = new VideoView(this);
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> page.hideLoadingIndicator());
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            page.pauseVideo();
            return true;
        });
        videoView.setVideoURI(Uri.parse(items.get(position).getVideoUri()));
        videoView.start();
        // Remembered so stopVideo can reset this page later.
        playingPosition = position;
    }

    private void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
            // The player is detached from its page's container so the page shows its picture
            // again.
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
        // The page that was playing is reset even when the player was already gone.
        if (playingPosition >= 0 && pagerAdapter != null) {
            TipsFragment page = pagerAdapter.getPage(playingPosition);
            if (page != null) {
                page.pauseVideo();
                page.updatePlayVideoState(false);
            }
        }
        playingPosition = -1;
    }

    /** A page's picture is on screen; the page on screen shows its play state. */
    public void onPicLoaded(int position) {
        // Only the page on screen is updated.
        if (viewPager != null && viewPager.getCurrentItem() == position && pagerAdapter != null) {
            TipsFragment page = pagerAdapter.getPage(position);
            if (page != null) {
                page.updatePlayVideoState(true);
            }
        }
    }

    /** A page's video is downloaded; it plays when that page is on screen and autoplay is on. */
    public void onVideoDownloaded(int position) {
        if (viewPager != null && viewPager.getCurrentItem() == position && !isAutoPlayDisabled()) {
            playVideo(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the related tips opened, then leaves the screen.
        if (!tipsIdStack.isEmpty()) {
            showTip(tipsIdStack.pop(), true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopVideo();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending result from updating views being torn down; onPostExecute also checks
        // isFinishing.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        stopVideo();
        super.onDestroy();
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // Reloads on reconnect only when no page is shown, consent is given and no load is
        // running.
        if (isConnected && pageInfo.getCurItems().isEmpty() && SharedPrefUtils.getInstance().isPrivacyAccepted()
                && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
            loadTips(tipsId, false);
        }
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
        refreshSaveWarning();
    }

    private class TipsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages currently instantiated, by position, so the activity can reach them. destroyItem
         * removes entries, so getPage answers null for pages not built.
         */
        private final SparseArray<TipsFragment> pages = new SparseArray<>();

        TipsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            TipsFragment page = TipsFragment.newInstance(position);
            // The new page takes the tip at the same index of the current items.
            page.setData(TipsActivity.this, pageInfo.getCurItems().get(position), false);
            return page;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TipsFragment page = (TipsFragment) super.instantiateItem(container, position);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages.remove(position);
            ((TipsFragment) object).releaseViews();
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes notifyDataSetChanged rebuild every page, as a replaced tip keeps its index.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pageInfo.getCurItems().size();
        }

        TipsFragment getPage(int position) {
            return pages.get(position);
        }
    }

    private static class LoadTipsTask extends AsyncTask<Void, Void, List<TipItem>> {
        /**
         * Held weakly so a running load doesn't keep a closed screen alive.
         */
        private final WeakReference<TipsActivity> activityRef;
        private final int tipId;
        private final int sceneId;
        private final boolean replaceCurrent;

        LoadTipsTask(TipsActivity activity, int tipId, int sceneId, boolean replaceCurrent) {
            activityRef = new WeakReference<>(activity);
            this.tipId = tipId;
            this.sceneId = sceneId;
            this.replaceCurrent = replaceCurrent;
        }

        @Override
        protected List<TipItem> doInBackground(Void... voids) {
            TipsActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            try {
                return activity.requestTips(tipId, sceneId);
            } catch (Exception e) {
                // A failed request is logged and becomes null, which onTipsLoaded handles as a
                // failed load.
                LogUtils2.e(TAG, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<TipItem> result) {
            TipsActivity activity = activityRef.get();
            // No view update once the screen is gone or closing.
            if (activity != null && !activity.isFinishing()) {
                activity.onTipsLoaded(result, replaceCurrent);
            }
        }
    }
}
