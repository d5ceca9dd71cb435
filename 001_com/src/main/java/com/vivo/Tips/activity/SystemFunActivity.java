/*
 * Shows a screen with a list of categories and, beside it, the tips for the selected category
 * under a header image. onCreate starts CategoryLoadTask, which reads the stored category JSON and
 * goes to the network only when that is empty. On success it reselects the category saved in
 * TipsApplication.lastCategoryId, or else the first one, and calls loadTips. TipsLoadTask reads
 * the stored tips first; when they came from storage it chains a mode 1 network pass for the same
 * category. The flags categoryLoadedFromNet, tipsLoadedFromNet and tipsFromCache coordinate these
 * cache and network passes. selectedPosition and selectedCategory feed the click and exposure
 * events, and reportedTipIds limits exposure events to one per tip id.
 */
package com.vivo.Tips.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.adapter.CategoryAdapter;
import com.vivo.Tips.adapter.TipsAdapter;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.RedBadgeEntry;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.data.entry.TipsCategoryInfo;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.NetworkExceptionView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemFunActivity extends FragmentActivity {
    private static final String TAG = "SystemFunActivity";
    /**
     * Index of the selected row in categoryListView. The category click handler reads the old
     * value to find the previous row's badge before it overwrites it.
     */
    private int selectedPosition = 0;
    /**
     * Ids already sent in an exposure event. The shown code never clears it, so within one
     * activity instance each tip id is reported at most once, even across category switches.
     */
    private Set<Integer> reportedTipIds = new HashSet<>();
    /**
     * Scratch set for one reportVisibleTips pass; its ids are merged into reportedTipIds when the
     * pass ends.
     */
    private Set<Integer> pendingReportIds = new HashSet<>();
    /**
     * Created on the first badge animation and reused by later clicks; onPause cancels it and
     * drops it.
     */
    private AnimatorSet badgeAnimatorSet;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread. onDestroy clears it and sets it to null.
     */
    private Handler handler = new Handler();
    private Gson gson = new Gson();
    /**
     * Category whose tips are shown. It is read by the click and exposure events, and its id is
     * saved in onPause.
     */
    private TipsCategoryInfo selectedCategory;
    private boolean firstLoad = true;
    /**
     * Id of the category whose tips were last requested. loadTips sets it before the task starts,
     * and it is forwarded to TipsActivity.
     */
    private int categoryId;
    /**
     * Set by the background task when storage gave no categories. While it stays false, a
     * successful mode 0 load triggers a mode 1 network refresh.
     */
    private boolean categoryLoadedFromNet = false;
    /**
     * Set when a mode 0 tips pass had to use the network; reset at the end of that pass's
     * onPostExecute.
     */
    private boolean tipsLoadedFromNet = false;
    /**
     * True when a mode 0 pass found stored tips (even an empty list). It lets a failing mode 1
     * request leave the stored list on screen.
     */
    private boolean tipsFromCache = false;
    private NetworkExceptionView childNetErrorView;
    private TextView emptyMessageView;
    /**
     * Taken from the "title" intent extra. The retry button in the tips area also passes it as the
     * category name.
     */
    private String pageTitle;
    private DisplayImageOptions imageOptions;
    /**
     * Base URL for category background images, taken from storage or the latest network response.
     * It is combined with each category's icon URI in ViewUtils.buildImageUrl.
     */
    private String imageBaseUrl;
    /**
     * Stays null until a category load succeeds. CategoryLoadTask.onPreExecute uses null to decide
     * whether to show the full-page loading view.
     */
    private List<TipsCategoryInfo> categoryList = null;
    /**
     * Tips shown in tipsListView. Item i of this list sits at list position i + 1, because the
     * header takes position 0.
     */
    private List<TipsListItem> tipsList = null;

    private ListView categoryListView;
    private ListView tipsListView;
    private CategoryAdapter categoryAdapter;
    private TipsAdapter tipsAdapter;
    private CategoryLoadTask categoryLoadTask;
    private TipsLoadTask tipsLoadTask;
    private TipsUtils tipsUtils;
    private CommonLoadingView loadingView;
    private NetworkExceptionView netErrorView;
    private CommonLoadingView loadingLayout;
    private CommonTitleView titleView;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Any exception from this styling
        // is caught so the screen still opens with default decor.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the flags and the white navigation
            // bar are applied only from Android M on.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                        .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            }
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_system_fun);
        initViews();

        // Starts the cache-first category load (refresh false, mode 0); the tips load and the
        // header image all follow from its result.
        loadCategories(false, 0);
    }

    private void initViews() {
        if (tipsUtils == null) {
            tipsUtils = TipsUtils.getInstance(this);
        }
        // The same default drawable covers empty URIs, failures and the loading state. Images are
        // cached in memory and on disk, and resetViewBeforeLoading clears the old bitmap before a
        // new request.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.systemfun_default_img)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.systemfun_default_img)
                .showImageOnLoading(R.drawable.systemfun_default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        loadingView = (CommonLoadingView)findViewById(R.id.sys_fun_loading);
        // Inflated without a parent so it can be added as the tips list header; loadHeaderImage
        // later fills its image and texts.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_head_child, null);
        titleView = (CommonTitleView) findViewById(R.id.title_view);
        pageTitle = getIntent().getStringExtra("title");
        titleView.setCenterText(pageTitle);
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's back button ends with result code 2003, the same as onBackPressed.
                setResult(2003);
                finish();
            }
        });
        titleView.showRightButton();
        titleView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts SearchActivity with a shared-element transition that maps the tapped
                // button to the name "iv".
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SystemFunActivity.this, view, "iv");
                SearchActivity.startWithBundle(view.getContext(), 3, options.toBundle());
                EventReporter.report("025|003|01|046", null, 2, false);
            }
        });

        loadingLayout = (CommonLoadingView) findViewById(R.id.load_layout_fun_act);
        netErrorView = (NetworkExceptionView) findViewById(R.id.net_unAvailable);
        netErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the full-page error view repeats the initial cache-first category
                // load.
                loadCategories(false, 0);
            }
        });
        categoryListView = (ListView)findViewById(R.id.lv_parent);
        ReflectionUtils.disableHoldingMode(categoryListView);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Marks the new row as checked, shrinks the previous selection's badge if it still
                // shows one, and then loads the tips for the clicked category.
                categoryListView.setItemChecked(position, true);
                Adapter adapter = parent.getAdapter();
                if (adapter != null && adapter instanceof CategoryAdapter) {
                    CategoryAdapter categoryAdapter = (CategoryAdapter)adapter;
                    View v;
                    // When the previous row is on screen, its child index is selectedPosition
                    // minus the first visible position; for example, selected 7 with first visible
                    // 5 gives child 2. Otherwise the adapter builds a detached row, so its
                    // animation is not seen.
                    if (selectedPosition >= categoryListView.getFirstVisiblePosition()
                            && selectedPosition <= categoryListView.getLastVisiblePosition()) {
                        v = categoryListView.getChildAt(selectedPosition - categoryListView.getFirstVisiblePosition());
                    } else {
                        v = categoryAdapter.getView(selectedPosition, null, categoryListView);
                    }
                    if (v != null) {
                        final TextView tvBadge = (TextView) v.findViewById(R.id.tv_badge);
                        final TipsCategoryInfo lastSelectedCategory = categoryAdapter.getCategory(selectedPosition);
                        // Runs only when the previous category has a red count and its badge is
                        // visible. Clicking the selected row again shrinks that row's own badge,
                        // because selectedPosition equals position.
                        if (lastSelectedCategory.getRedCount() > 0
                                && tvBadge.getVisibility() == View.VISIBLE) {
                            // Shrink the previous category's badge away
                            LogUtils2.d(TAG, "AnimatorSet\uff1a++++++++++++++++++++++");
                            if (badgeAnimatorSet == null) {
                                badgeAnimatorSet = new AnimatorSet();
                            }
                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(tvBadge, "scaleX", 1.0f, 0.0f);
                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(tvBadge, "scaleY", 1.0f, 0.0f);
                            // The shrink lasts 150 ms and uses a cubic path (0.33, 0) to (0.67,
                            // 1), which is slow at both ends.
                            badgeAnimatorSet.setDuration(150L);
                            PathInterpolator interpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1);
                            badgeAnimatorSet.setInterpolator(interpolator);
                            badgeAnimatorSet.play(animatorX).with(animatorY);
                            badgeAnimatorSet.start();
                            // When the animation ends, the badge is hidden and the category's red
                            // count set to 0, so the data no longer asks for a badge.
                            badgeAnimatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    tvBadge.setVisibility(View.GONE);
                                    lastSelectedCategory.setRedCount(0);
                                }
                            });
                        }

                        // resetAdapter true makes the tips task set the adapter again once data
                        // arrives.
                        TipsCategoryInfo categoryInfo = categoryAdapter.getCategory(position);
                        loadTips(position, categoryInfo.getName(), categoryInfo.getId(), true, 0);
                        selectedPosition = position;
                        selectedCategory = categoryInfo;

                        Map<String, String> reportParams = new HashMap<>();
                        reportParams.put("w_cate", categoryInfo.getName());
                        reportParams.put("wc_pos", String.valueOf(position));
                        // selectedCategory has just been set to the clicked category, so
                        // has_reddot describes the new category; its count is zeroed only when a
                        // badge animation on it ends.
                        reportParams.put("has_reddot", String.valueOf(selectedCategory != null && selectedCategory.getRedCount() > 0 ? 1 : 0));
                        EventReporter.report(view.getContext(), "025|002|01|046", reportParams, 2, false);
                    }
                }
            }
        });

        tipsListView = (ListView)findViewById(R.id.lv_child);
        tipsAdapter = new TipsAdapter();
        tipsListView.setAdapter(tipsAdapter);
        // The header is added only once, even if initViews runs again on the same list.
        if (tipsListView.getHeaderViewsCount() == 0) {
            tipsListView.addHeaderView(headerView);
        }
        ReflectionUtils.disableHoldingMode(tipsListView);
        tipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header view
                if(position != 0) {
                    String categoryName = "";
                    int tipsId = -1;
                    // If the item cannot be resolved, tipsId stays -1 and categoryName stays
                    // empty, and TipsActivity is still started.
                    if (tipsList != null && tipsList.get(position - 1) != null) {
                        TipsListItem tipItem = tipsList.get(position - 1);
                        if (tipItem != null) {
                            tipsId = tipsList.get(position - 1).getId();
                            categoryName = tipsList.get(position - 1).getLabel();

                            int needRed = 0;
                            RedBadgeEntry badgeEntry = tipItem.getRedBadgeEntry();
                            if (badgeEntry != null) {
                                // has_reddot is 1 only when the badge entry is unread (hasRead 0)
                                // and not disabled.
                                needRed = (badgeEntry.getHasRead() == 0 && !badgeEntry.isDisabled()) ? 1 : 0;
                            }
                            reportTipClick(tipItem.getTitle(), tipsId, selectedCategory.getName(), selectedPosition, needRed);
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(SystemFunActivity.this, TipsActivity.class);
                    // "pos" is the index without the header. categoryName is the item's label,
                    // which getTipsFromNet and getTipsFromJson set to the category name.
                    intent.putExtra("pos", position - 1);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("categoryName", categoryName);
                    intent.putExtra("tipsId", tipsId);
                    intent.putExtra("cfrom", "system_fun");
                    if (tipsUtils == null) {
                        tipsUtils = TipsUtils.getInstance(SystemFunActivity.this);
                    }
                    // Request code 1010. onActivityResult looks only at the result code, so result
                    // 2002 from this screen reloads the categories.
                    tipsUtils.startActivityForResult(SystemFunActivity.this, intent, 1010);
                }
            }
        });
        tipsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Exposure is reported only once scrolling stops, not on each scroll frame.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    reportVisibleTips(view);
                }
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        emptyMessageView = (TextView)findViewById(R.id.empty_message);
        ReflectionUtils.setNightMode(emptyMessageView, 0);
        childNetErrorView = (NetworkExceptionView)findViewById(R.id.child_net_unAvailable);
        // Widens both buttons of the tips-area error view to 80 dp, with a 38 dp start margin on
        // the second. The casts assume LinearLayout parents; any failure is logged and the layout
        // is left as it was.
        try {
            TextView tvRefresh = (TextView)childNetErrorView.findViewById(R.id.network_exception_tv_refresh);
            TextView tvSetting = (TextView)childNetErrorView.findViewById(R.id.network_exception_tv_set);
            int dp80 = ViewUtils.dpToPxByContext(this, 80);
            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams)tvRefresh.getLayoutParams();
            tvParams.width = dp80;
            tvRefresh.setLayoutParams(tvParams);
            LinearLayout.LayoutParams tvParams2 = (LinearLayout.LayoutParams)tvSetting.getLayoutParams();
            tvParams2.width = dp80;
            tvParams2.setMarginStart(ViewUtils.dpToPxByContext(this, 38));
            tvSetting.setLayoutParams(tvParams2);
        }catch (Exception e) {
            LogUtils2.d(TAG, "e = " + e.getMessage());
        }
        childNetErrorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes straight to the network (mode 1) for the selected position, using
                // categoryId and pageTitle as the name.
                loadTips(selectedPosition, pageTitle, categoryId, true, 1);
            }
        });
    }

    /**
     * Sends one exposure event for the tips that are on screen and not yet reported, each
     * serialized as a JSON object and joined with "|".
     */
    private void reportVisibleTips(AbsListView absListView) {
        if(tipsList == null || tipsList.size() == 0) return;

        int firstIndex = absListView.getFirstVisiblePosition();
        int lastIndex = absListView.getLastVisiblePosition();
        // Position 0 is the header, so scanning starts at 1.
        firstIndex = (firstIndex == 0 ? 1 : firstIndex);

        StringBuilder sb = new StringBuilder();
        Map<String, String> params = new HashMap<>();
        for(int i = firstIndex; i <= lastIndex; i++) {
            // Keeps i within the tips rows, 1 to tipsList.size(). For example, with 10 tips and
            // positions 0 to 4 visible, i runs from 1 to 4 and reads tips 0 to 3.
            if(i < tipsList.size() + 1 && i > 0) {
                TipsListItem tipsListItem = tipsList.get(i - 1);
                if (reportedTipIds.contains(tipsListItem.getId())) {
                    // Already reported
                    continue;
                }
                pendingReportIds.add(tipsListItem.getId());
                // One params map is reused; each pass overwrites the same four keys before
                // serializing, so every JSON object holds only that tip's values.
                params.put("id", String.valueOf(tipsListItem.getId()));

                int needRed = 0;
                RedBadgeEntry badgeEntry = tipsListItem.getRedBadgeEntry();
                if (badgeEntry != null) {
                    needRed = (badgeEntry.getHasRead() == 0 && !badgeEntry.isDisabled()) ? 1 : 0;
                }
                params.put("w_cate",selectedCategory.getName());
                params.put("wc_pos", String.valueOf(selectedPosition));
                params.put("has_reddot", String.valueOf(needRed));

                sb.append(gson.toJson(params));
                if(i != lastIndex){
                    sb.append("|");
                }
            }
        }
        // Ids are marked as reported only after the whole pass, then the scratch set is emptied
        // for the next call.
        reportedTipIds.addAll(pendingReportIds);
        pendingReportIds.clear();

        // No event is sent when every visible tip was already reported.
        if(!TextUtils.isEmpty(sb.toString())) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("wclist_cont", sb.toString());
            LogUtils2.i(TAG, "wclist_cont = " + sb.toString());
            EventReporter.report(categoryListView.getContext(), "025|001|02|046", params1, 1, false);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(2003);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The saved id lets CategoryLoadTask.onPostExecute reselect this category on the next
        // load, including the reload after TipsActivity returns 2002.
        if (selectedCategory != null) {
            TipsApplication.lastCategoryId = selectedCategory.getId();
        }
        // Cancelling an AnimatorSet also delivers onAnimationEnd to its listeners, so a badge
        // caught mid-shrink is still hidden and its count zeroed.
        if (badgeAnimatorSet != null) {
            badgeAnimatorSet.cancel();
            badgeAnimatorSet = null;
        }
    }

    /**
     * Mode 0 loads from storage and falls back to the network; mode 1 only refreshes from the
     * network. show is passed on as the task's refresh flag.
     */
    private void loadCategories(boolean show,  int mode) {
        // A running earlier task is cancelled, so AsyncTask calls its onCancelled instead of
        // onPostExecute, and its result never replaces the newer one.
        if (categoryLoadTask != null && categoryLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            categoryLoadTask.cancel(true);
        }
        categoryLoadTask = new CategoryLoadTask(this, show, mode);
        categoryLoadTask.execute();
    }

    private void loadTips(int index, String categoryName, int categoryId, boolean resetAdapter, int mode) {
        if (tipsLoadTask != null && tipsLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            tipsLoadTask.cancel(true);
        }
        // Stored before the task starts, so item clicks and retries use the latest requested
        // category even while it is still loading.
        this.categoryId = categoryId;
        tipsLoadTask = new TipsLoadTask(this, index, categoryName, categoryId, resetAdapter, mode);
        tipsLoadTask.execute();
    }

    /**
     * Loads the category background into the header and reveals the introduction text once the
     * image arrives. summaryHeadView gets no text here; only its visibility follows the image.
     */
    private void loadHeaderImage(String imageUrl, final String introduction) {
        ImageView at = (ImageView)headerView.findViewById(R.id.iv_head_wrap);
        final TextView summaryHeadView = (TextView)headerView.findViewById(R.id.tv_summary_head);
        final TextView summaryView = (TextView)headerView.findViewById(R.id.tv_summary);
        // Any pending display request for this view is cancelled first, so a late image from
        // an earlier category cannot land in the header.
        ImageLoader.getInstance().cancelDisplayTask(at);
            ImageLoader.getInstance().displayImage(imageUrl, at, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    summaryHeadView.setVisibility(View.GONE);
                    summaryView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    summaryHeadView.setVisibility(View.GONE);
                    summaryView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    summaryHeadView.setVisibility(View.VISIBLE);
                    summaryView.setVisibility(View.VISIBLE);
                    // The summary texts are shown only after the image has loaded; on start,
                    // failure or cancel they stay hidden.
                    summaryView.setText(introduction);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    summaryHeadView.setVisibility(View.GONE);
                    summaryView.setVisibility(View.GONE);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both loads so no onPostExecute runs on a destroyed activity; the tasks also hold
        // the activity only weakly.
        if (categoryLoadTask != null && !categoryLoadTask.isCancelled()) {
            categoryLoadTask.cancel(true);
        }
        if (tipsLoadTask != null && !tipsLoadTask.isCancelled()) {
            tipsLoadTask.cancel(true);
        }
        // Removes pending delayed exposure runnables so none runs after destroy.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // Holds the activity through a WeakReference so the task does not leak it.
    private static class CategoryLoadTask extends AsyncTask<Void, Void, List<TipsCategoryInfo>> {
        /**
         * When true and the activity already holds categoryList, both category helpers return that
         * in-memory list and skip storage and the network.
         */
        private boolean refresh;
        private int mode;
        private WeakReference<SystemFunActivity> activityRef;

        CategoryLoadTask(SystemFunActivity activity, boolean refresh, int mode) {
            activityRef = new WeakReference<>(activity);
            this.refresh = refresh;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The full-page loading view appears only before the first successful load; later
            // reloads keep the current list on screen.
            if (activityRef != null) {
                SystemFunActivity activity = activityRef.get();
                if (activity != null) {
                    if (activity.categoryList == null) {
                        ViewUtils.setVisibility(activity.loadingLayout, View.VISIBLE);
                        ViewUtils.setVisibility(activity.netErrorView, View.GONE);
                    }
                }
            }
        }

        @Override
        protected List<TipsCategoryInfo> doInBackground(Void... params) {
            // Runs on a worker thread. The helpers it calls write activity fields such as
            // imageBaseUrl and categoryLoadedFromNet from this thread.
            return loadCategoriesInBackground(params);
        }

        protected List<TipsCategoryInfo> loadCategoriesInBackground(Void... params) {
            if (activityRef == null) return null;
            SystemFunActivity activity = activityRef.get();
            if (activity == null) return null;
            if (activity.tipsUtils == null) {
                activity.tipsUtils = TipsUtils.getInstance(activity);
            }

            List<TipsCategoryInfo> categoryList = new ArrayList<>();
            // Mode 0 reads storage first; a null or empty result sets categoryLoadedFromNet and
            // fetches from the network. Mode 1 fetches only to update storage and returns the
            // empty list made above, so onPostExecute does nothing for it.
            switch (mode) {
                case 0:
                    categoryList = activity.getCategoriesFromJson(activity, refresh);
                    if (categoryList == null || categoryList.size() == 0) {
                        activity.categoryLoadedFromNet = true;
                        categoryList = activity.getCategoriesFromNet(activity, refresh);
                    }
                    break;

                case 1:
                    // Only refreshes the cache; the result is not shown
                    activity.getCategoriesFromNet(activity, refresh);
                    break;
            }

            return categoryList;
        }

        @Override
        protected void onPostExecute(List<TipsCategoryInfo> result) {
            super.onPostExecute(result);
            SystemFunActivity activity = activityRef.get();
            if (activity != null) {
                // The full-page loading view is hidden in both modes.
                ViewUtils.setVisibility(activity.loadingLayout, View.GONE);
                switch (mode) {
                    case 0:
                        // A null or empty mode 0 result shows the full-page error view, whose
                        // refresh button starts the load again.
                        if (result == null || result.size() < 1) {
                            ViewUtils.setVisibility(activity.netErrorView, View.VISIBLE);
                        }else {
                            activity.categoryList = result;
                            try {
                                activity.categoryAdapter = new CategoryAdapter(result);
                                activity.categoryListView.setAdapter(activity.categoryAdapter);
                                // Reselects the category saved in onPause. For example, with
                                // lastCategoryId 12 and result ids [3, 12, 7], jumpPostion becomes
                                // 1; if 12 is absent it falls back to 0.
                                int lastCategoryId = TipsApplication.lastCategoryId;

                                int length = result.size();
                                int jumpPostion = -1;
                                for(int idx = 0; idx < length; idx++){
                                    if(lastCategoryId == result.get(idx).getId() ){
                                        jumpPostion = idx;
                                        break;
                                    }
                                }
                                if(jumpPostion == -1){
                                    jumpPostion = 0;
                                }

                                TipsCategoryInfo jumpCategory = result.get(jumpPostion);
                                activity.categoryListView.setItemChecked(jumpPostion, true);
                                activity.selectedCategory = jumpCategory;
                                activity.selectedPosition = jumpPostion;
                                if (jumpCategory != null ) {
                                    int needRed = jumpCategory.getRedCount() > 0 ? 1 : 0;
                                    // This automatic selection is sent with a different event code
                                    // from a user click.
                                    activity.reportCategoryClick(jumpCategory.getName(), activity.selectedPosition, needRed);
                                    // resetAdapter is false here, because the tips adapter was
                                    // already set in initViews.
                                    activity.loadTips(jumpPostion, jumpCategory.getName(), jumpCategory.getId(), false, 0);
                                }

                                activity.firstLoad = false;

                                LogUtils2.v(TAG, "onPostExecute");
                                // When the list came from storage, a mode 1 pass fetches it from
                                // the network to update the stored JSON; the screen keeps the list
                                // shown now.
                                if (!activity.categoryLoadedFromNet) {
                                    activity.loadCategories(false, 1);
                                }
                            } catch (Exception e) {
                                // Any failure while building the list is logged, and the loading
                                // view stays hidden.
                                LogUtils2.e(TAG, "UpdateListTask post error", e);
                            }
                        }
                        break;

                    case 1:
                        break;
                }
            }
        }

    }

    // Holds the activity through a WeakReference so the task does not leak it.
    private static class TipsLoadTask extends AsyncTask<Void, Void, List<TipsListItem>> {
        private String categoryName;
        private int categoryId;
        /**
         * When true, onPostExecute sets the tips adapter on the list again before handing it the
         * data.
         */
        private boolean resetAdapter;
        /**
         * Position in categoryList whose header image and introduction go with these tips.
         */
        private int categoryIndex;
        private int mode;
        private WeakReference<SystemFunActivity> activityRef;

        TipsLoadTask(SystemFunActivity activity, int index, String categoryName, int categoryId, boolean resetAdapter, int mode) {
            activityRef = new WeakReference<>(activity);
            this.categoryIndex = index;
            this.resetAdapter = resetAdapter;
            this.categoryName = categoryName;
            this.categoryId = categoryId;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SystemFunActivity activity = activityRef.get();
            if (activity != null) {

                // The tips-area loading view appears only when no tips are shown; on a category
                // switch the old list stays until the new data arrives.
                if (activity.tipsList == null || activity.tipsList.size() < 1) {
                    activity.setViewState(0);
                }
            }
        }

        @Override
        protected List<TipsListItem> doInBackground(Void... params) {
            return loadTipsInBackground(params);
        }

        protected List<TipsListItem> loadTipsInBackground(Void... params) {
            if (activityRef == null) return null;
            SystemFunActivity activity = activityRef.get();
            if (activity == null) return null;

            List<TipsListItem> tipsList = null;
            switch (mode) {
                case 0:
                    // getTipsFromJson returns null when nothing usable is stored, so any non-null
                    // result, even an empty one, counts as coming from storage.
                    tipsList = activity.getTipsFromJson(categoryId, categoryName);
                    if(tipsList != null){
                        activity.tipsFromCache = true;
                    }
                    if (tipsList == null || tipsList.size() == 0) {
                        activity.tipsLoadedFromNet = true;
                        // Storage gave nothing usable, so this pass fetches from the network and
                        // flags that no follow-up refresh is needed.
                        tipsList = activity.getTipsFromNet(activity, categoryName, categoryId);
                    }
                    break;
                case 1:
                    tipsList = activity.getTipsFromNet(activity, categoryName, categoryId);
                    break;
            }

            return tipsList;
        }

        @Override
        protected void onPostExecute(List<TipsListItem> result) {
            super.onPostExecute(result);
            if (activityRef != null) {
                SystemFunActivity activity = activityRef.get();
                if (activity != null) {
                    switch (mode) {
                        case 0:
                            // The mode 0 result always replaces tipsList. A null result shows the
                            // tips-area error view (state 2) and an empty one the empty message
                            // (state 3).
                            activity.tipsList = result;
                            if (result == null) {
                                activity.setViewState(2);
                            } else if (result != null && result.size() == 0) {
                                activity.setViewState(3);
                            } else {
                                activity.setViewState(1);
                                if (activity.tipsListView != null) {
                                    ViewUtils.setVisibility(activity.tipsListView, View.VISIBLE);
                                    List<TipsCategoryInfo> categoryInfoList = activity.categoryList;
                                    // The header and adapter are updated only when categoryIndex
                                    // is inside categoryList.
                                    if (categoryInfoList != null && categoryInfoList.size() > categoryIndex) {
                                        TipsCategoryInfo categoryInfo = categoryInfoList.get(categoryIndex);
                                        activity.loadHeaderImage(ViewUtils.buildImageUrl(activity.imageBaseUrl, categoryInfo.getBackgroundIconUri()), categoryInfo.getIntroduction());
                                        // ListView.setAdapter also returns the list to its top,
                                        // which fits a category switch.
                                        if(resetAdapter)
                                            activity.tipsListView.setAdapter(activity.tipsAdapter);
                                        activity.tipsAdapter.setData(result);
                                    }
                                }
                                // Exposure is reported here only for network data. Lists served
                                // from storage are reported after the mode 1 refresh.
                                if (activity.tipsLoadedFromNet) {
                                    // Delay so the ListView has laid out its visible items
                                    activity.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.reportVisibleTips(activity.tipsListView);
                                        }
                                    }, 50);
                                }
                            }
                            // Tips came from storage, so a mode 1 pass refreshes the same category
                            // from the network.
                            if (!activity.tipsLoadedFromNet) {
                                activity.loadTipsFromNet(categoryIndex, categoryName, categoryId, resetAdapter);
                            }
                            // Resets both flags after a mode 0 pass that used the network, so the
                            // next category starts from the storage branch.
                            if(activity.tipsLoadedFromNet){
                                activity.tipsLoadedFromNet = false;
                                activity.tipsFromCache = false;
                            }

                            break;

                        case 1:
                            if(result == null){
                                // Keep showing the cached list when the network request fails
                                if(!activity.tipsFromCache){
                                    // Without a stored list to fall back on, the failure shows the
                                    // tips-area error view.
                                    activity.tipsList = result;
                                    activity.setViewState(2);
                                }else{
                                    activity.tipsFromCache = false;
                                }
                            } else if(result != null && result.size() == 0) {
                                activity.tipsList = result;
                                activity.setViewState(3);
                            }else {
                                activity.tipsList = result;
                                activity.setViewState(1);
                                if (activity.tipsListView != null) {
                                    ViewUtils.setVisibility(activity.tipsListView, View.VISIBLE);
                                    List<TipsCategoryInfo> categoryInfoList = activity.categoryList;
                                    if (categoryInfoList != null && categoryInfoList.size() > categoryIndex) {
                                        TipsCategoryInfo categoryInfo = categoryInfoList.get(categoryIndex);
                                        activity.loadHeaderImage(ViewUtils.buildImageUrl(activity.imageBaseUrl, categoryInfo.getBackgroundIconUri()), categoryInfo.getIntroduction());
                                        if (resetAdapter)
                                            activity.tipsListView.setAdapter(activity.tipsAdapter);
                                        activity.tipsAdapter.setData(result);
                                    }
                                    // After every successful mode 1 pass, exposure is reported 50
                                    // ms later, once the list has laid out its rows.
                                    activity.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.reportVisibleTips(activity.tipsListView);
                                        }
                                    }, 50);
                                }
                            }
                            // Cleared after every mode 1 pass, so a later failure counts as a
                            // plain error unless a new mode 0 pass sets it again.
                            activity.tipsFromCache = false;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds the tip click event from the tapped tip and the selected category's name and
     * position.
     */
    private void reportTipClick(String tipName, int tipId, String categoryName, int categoryPos, int hasRedPoint) {
        Map<String, String> params = new HashMap<>();
        params.put("word", tipName);
        params.put("id", String.valueOf(tipId));
        params.put("w_cate", categoryName);
        params.put("wc_pos", String.valueOf(categoryPos));
        params.put("wc_pos", String.valueOf(categoryPos));
        params.put("has_reddot", String.valueOf(hasRedPoint));
        EventReporter.report(this, "006|001|01|046", params, 2, true);
    }

    private void reportCategoryClick(String categoryName, int categoryPos, int hasRedPoint) {
        Map<String, String> params = new HashMap<>();
        params.put("w_cate", categoryName);
        params.put("wc_pos", String.valueOf(categoryPos));
        params.put("has_reddot", String.valueOf(hasRedPoint));
        EventReporter.report(this, "025|002|02|046", params, 1, false);
    }

    /**
     * Runs on the worker thread. With refresh set and a list in memory it returns that list
     * without a request. Otherwise it requests the list under the key "tipscategory" and reads
     * that key's image base URL and raw response. Any exception is logged and null is returned.
     */
    private List<TipsCategoryInfo> getCategoriesFromNet(SystemFunActivity activity, boolean refresh) {
        List<TipsCategoryInfo> categoryList = null;
        LogUtils2.i(TAG, "getListFromNet: start ");
        try {
            Map<String, String> params = ViewUtils.getCommonParams();
            NetUtils netUtils = NetUtils.getInstance(activity);

            List<TipsCategoryInfo> loadedList;
            if(refresh && activity.categoryList != null){
                loadedList = activity.categoryList;
            }else{
                loadedList = DataRequest.requestList(params, "tipscategory",
                        netUtils.getCategoryUrl(), TipsCategoryInfo.class);
                // imageBaseUrl is updated from the response even when the list comes back null or
                // empty.
                activity.imageBaseUrl = DataRequest.getImageBaseUrl("tipscategory");
                // The raw JSON and image base URL are stored only for a non-empty list, so an
                // empty response leaves the previous storage in place.
                if (loadedList != null && loadedList.size() != 0) {
                    AccountManager accountManager = AccountManager.getInstance();
                    accountManager.saveCategoryJson(DataRequest.getResponseJson("tipscategory"));
                    accountManager.saveCategoryImageBaseUrl(DataRequest.getImageBaseUrl("tipscategory"));
                }
            }
            if (loadedList == null) {
                LogUtils2.i(TAG, "getListFromNet: over categoryLiseSize null");
            } else {
                LogUtils2.i(TAG, "getListFromNet: over categoryLiseSize = " + loadedList.size());
                categoryList = loadedList;
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "UpdateListTask do error", e);
        }
        return categoryList;
    }

    /**
     * With refresh set and a list in memory it returns that list. Otherwise it parses the stored
     * category JSON, returning null when nothing is stored; imageBaseUrl changes only when stored
     * JSON exists.
     */
    private List<TipsCategoryInfo> getCategoriesFromJson(SystemFunActivity activity, boolean refresh) {
        LogUtils2.i(TAG, "getListFromJson: start");
        String cacheJson;
        String cacheJsonImageBaseUrl;
        List<TipsCategoryInfo> categoryList = null;
        if(refresh && activity.categoryList != null){
            categoryList = activity.categoryList;
            if (categoryList != null) {
                LogUtils2.i(TAG, "getListFromJson: over categoryListSize = " + categoryList.size());
            } else {
                LogUtils2.i(TAG, "getListFromJson: over categoryListSize Null ");
            }
        }else{
            AccountManager accountManager = AccountManager.getInstance();
            cacheJson = accountManager.getCachedCategoryJson();
            cacheJsonImageBaseUrl = accountManager.getCachedCategoryImageBaseUrl();
            if (!TextUtils.isEmpty(cacheJson)) {
                categoryList = DataRequest.parseList(cacheJson, "tipscategory", TipsCategoryInfo.class);
                activity.imageBaseUrl = cacheJsonImageBaseUrl;
                LogUtils2.i(TAG, "getListFromJson: resume cacheJson = " + cacheJson);
            }
        }
        return categoryList;
    }

    /**
     * Mode 1 load: network only, keeping the caller's category and resetAdapter choice.
     */
    private void loadTipsFromNet(int index, String categoryName, int categoryId, boolean resetAdapter) {
        LogUtils2.i(TAG, "initTipsListItemFromNet: ");
        loadTips(index, categoryName, categoryId, resetAdapter, 1);
    }

    /**
     * Requests the tips of one category with the common parameters plus categoryId and appInfo. A
     * non-null list is stored, the JSON per category and one image base URL not keyed by category,
     * then converted to TipsListItem. An exception yields null, which the tasks treat as a network
     * error; a non-null empty list shows the empty message.
     */
    private List<TipsListItem> getTipsFromNet(SystemFunActivity activity, String categoryName, int categoryId) {
        LogUtils2.i(TAG, "getTipsListFromNet: start categoryId = " + categoryId);
        List<TipsListItem> tipsListItems = null;
        try {
            Map<String, String> params = ViewUtils.getCommonParams();
            params.put("categoryId", String.valueOf(categoryId));
            params.put("appInfo", IntentUtils.getAppInfo(activity));

            NetUtils netUtils = NetUtils.getInstance(activity);
            List<TipItem> tipItemList = DataRequest.requestList(params, "tipsBycategoryId", netUtils.getEntryByCategoryIdUrl(), TipItem.class);
            String strJsonImageBaseUrl = DataRequest.getImageBaseUrl("tipsBycategoryId");
            if (tipItemList != null) {
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.saveTipsJson(categoryId, DataRequest.getResponseJson("tipsBycategoryId"));
                accountManager.saveTipsImageBaseUrl(strJsonImageBaseUrl);

                tipsListItems = new ArrayList<>();
                for (TipItem tipItem:tipItemList) {
                    // A null element ends the conversion and returns the items built so far.
                    if (tipItem == null) return tipsListItems;
                    TipsListItem tipsListItem = new TipsListItem();
                    tipsListItem.setTitle(tipItem.getTitle());
                    tipsListItem.setId(tipItem.getId());
                    // Each cover URL joins this response's image base URL with the tip's picture
                    // URI, and the label holds the category name used by the click handler.
                    tipsListItem.setCoverPicUrl(ViewUtils.buildImageUrl(strJsonImageBaseUrl, tipItem.getAppPicUri()));
                    tipsListItem.setLabel(categoryName);
                    tipsListItems.add(tipsListItem);
                }
            }

            if (tipsListItems != null) {
                LogUtils2.i(TAG, "getTipsListFromNet: over categoryId = " + categoryId
                        + " liseSize = " + tipsListItems.size());
            } else {
                LogUtils2.i(TAG, "getTipsListFromNet: over categoryId = " + categoryId
                        + "list Null");
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e);
            return null;
        }
        return tipsListItems;
    }

    /**
     * Needs both the stored tips JSON for this category and the stored image base URL; if either
     * is empty, or parsing yields null, it returns null so mode 0 falls back to the network.
     */
    private List<TipsListItem> getTipsFromJson(int categoryId, String categoryName) {
        LogUtils2.i(TAG, "getTipsListFromJson: start categoryId = " + categoryId);
        List<TipsListItem> listTips = new ArrayList<>();
        AccountManager accountManager = AccountManager.getInstance();
        String cacheJson = accountManager.getCachedTipsJson(categoryId);
        String cacheJsonImageBaseUrl = accountManager.getCachedTipsImageBaseUrl();
        LogUtils2.i(TAG, "getTipsListFromJson: resume categoryId = " + categoryId
                + " cacheJson = " + cacheJson);
        List<TipItem> tipItemList;
        if (!TextUtils.isEmpty(cacheJson) && !TextUtils.isEmpty(cacheJsonImageBaseUrl)) {
            tipItemList = DataRequest.parseList(cacheJson, "tipsBycategoryId", TipItem.class);
            if (tipItemList != null) {
                for (TipItem tipItem:tipItemList) {
                    // As in getTipsFromNet, a null element ends the conversion early with the
                    // items gathered so far.
                    if (tipItem == null) return listTips;
                    TipsListItem tipsListItem = new TipsListItem();
                    tipsListItem.setTitle(tipItem.getTitle());
                    tipsListItem.setId(tipItem.getId());
                    tipsListItem.setCoverPicUrl(ViewUtils.buildImageUrl(cacheJsonImageBaseUrl, tipItem.getAppPicUri()));
                    tipsListItem.setLabel(categoryName);
                    listTips.add(tipsListItem);
                }

                if (listTips != null) {
                    LogUtils2.i(TAG, "getTipsListFromJson: over categoryId =  " + categoryId
                            + " listSize = " + listTips.size());
                } else {
                    LogUtils2.i(TAG, "getTipsListFromJson: over categoryId =  " + categoryId
                            + " list Null");
                }
                return listTips;
            }
        }
        return null;
    }

    private void setViewState(int type) {
        // 0 loading, 1 tips list, 2 network error, 3 empty
        switch (type) {
            case 0:
                ViewUtils.setVisibility(childNetErrorView, View.GONE);
                ViewUtils.setVisibility(emptyMessageView, View.GONE);
                ViewUtils.setVisibility(tipsListView, View.GONE);
                ViewUtils.setVisibility(loadingView, loadingLayout == null || loadingLayout.getVisibility() != View.GONE ?
                        View.GONE : View.VISIBLE);
                break;
            case 1:
                ViewUtils.setVisibility(childNetErrorView, View.GONE);
                ViewUtils.setVisibility(emptyMessageView, View.GONE);
                ViewUtils.setVisibility(tipsListView, View.VISIBLE);
                ViewUtils.setVisibility(loadingView, View.GONE);
                break;
            case 2:
                ViewUtils.setVisibility(childNetErrorView, View.VISIBLE);
                ViewUtils.setVisibility(emptyMessageView, View.GONE);
                ViewUtils.setVisibility(tipsListView, View.GONE);
                ViewUtils.setVisibility(loadingView, View.GONE);
                break;
            case 3:
                ViewUtils.setVisibility(childNetErrorView, View.GONE);
                ViewUtils.setVisibility(emptyMessageView, View.VISIBLE);
                ViewUtils.setVisibility(tipsListView, View.GONE);
                ViewUtils.setVisibility(loadingView, View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.i(TAG, "requestCode\uff1a" + requestCode + "+++++resultCode\uff1a" + resultCode);
        switch (resultCode) {
            case 2002:
                loadCategories(true, 0);
                break;
        }
    }
}
