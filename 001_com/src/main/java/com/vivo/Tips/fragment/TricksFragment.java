/*
 * Shows the home tab: a banner header above a staggered grid of scene cards, with a skeleton
 * placeholder, a network error page inflated on demand, and a local-data page inflated on demand.
 * Loading runs through the nested UpdateTask. onCreateView or onResume calls loadNetData, which
 * starts a cache read (type 2). When that result is applied it starts the network fetch (type 0)
 * through startUpdateTask, and applyCachedResult then shows that result or the error page.
 * Returning from a subject page with request code 3001 starts a type-1 refresh of scene counts.
 * Configuration changes are expected to call saveStateForConfiguration and then
 * updateViewForConfiguration, which rebuilds the grid from homeData.
 */
package com.vivo.Tips.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.SettingActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.data.entry.BannerInfoEntry;
import com.vivo.Tips.data.entry.HomeDataSet;
import com.vivo.Tips.data.entry.SceneItem;
import com.vivo.Tips.data.entry.SubjectAndSceneEntry;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.data.utils.SceneDataUtils;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.MultiWindowHelper.ActivityWindowState;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.NonScrollingLayoutManager;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ShowHelper;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.Tips.view.LocalDataLayout;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.SkeletonView;
import com.vivo.Tips.view.TipsSearchView;
import com.vivo.Tips.view.banner.TipsBannerView;
import com.vivo.mvvm.bean.Category;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.adapter.LoadHeaderAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.net.CustomRequestHelper;
import app.net.BannerHelper;
import app.net.ResponseParser;

import app.tips.intent.TipsDetailIntents;

import ui.blur.BlurPercentListener;
import ui.blur.RecyclerViewBlurHandler;

import app.search.transition.SearchAnimationHelper;

import app.usetime.UseTimeRecorder;

import fling.effect.ScrollCallback;

import interpolator.InterpolatorFactory;

public class TricksFragment extends Fragment implements TipsBannerView.OnBannerClickListener, BlurPercentListener {

    private static final String TAG = "TricksFragment";
    /**
     * Every UpdateTask is started on this pool through executeOnExecutor rather than on
     * AsyncTask's default serial executor, so a cache read and a network fetch can overlap in
     * time.
     */
    private static final ExecutorService EXECUTOR = ThreadPoolUtil.getExecutor();
    /**
     * Holds the banners handed to bannerView, at most six once a task result has set it, and
     * becomes null when a network result carries no banners. onBannerClick indexes into it with
     * the banner view's index, and updateViewForConfiguration rebuilds the banner from it.
     */
    private List bannerList = new ArrayList();
    /**
     * Holds the number of scenes last applied to the adapter. A non-zero value makes loadNetData
     * stop early and makes showNetData hand the refresh to the activity. applyCachedResult
     * compares it with a new result's size to decide whether to scroll to the top. resetState and
     * the error path set it back to 0.
     */
    private int sceneCount = 0;
    private VRecyclerView recyclerView;
    /**
     * Set by loadNetData and cleared at the end of every type-2 result, by resetState and by
     * onCreateView. While it is true, loadNetData returns at once and applyCachedResult skips
     * reportSubjectInfo. Because it is set before loadNetData checks sceneCount, it stays set
     * after a call that returned on a non-zero count.
     */
    private boolean isLoading = false;
    private boolean isViewInflated;
    /**
     * At most one task is tracked here; each new start cancels the tracked one if it is still
     * running. AsyncTask never delivers onPostExecute for a cancelled task, so only the newest
     * task updates the views.
     */
    private TricksFragment.UpdateTask updateTask;
    private ImageView logoView;
    private TextView titleView, brandTextView;
    private BroadcastReceiver receiver;
    private int total = 0;
    private TipsSearchView searchView;
    private RelativeLayout headerLayout;
    private MainActivity mainActivity;
    private TipsBannerView bannerView = null;
    private LoadHeaderAdapter adapter;
    private NetworkExceptionView networkExceptionView;
    private SkeletonView skeletonView;
    private StaggeredGridLayoutManager layoutManager;
    private int savedBannerIndex;
    private int savedLastPosition;
    /**
     * firstPosition and savedLastPosition are filled by saveStateForConfiguration from the first
     * span's visible items, and read back by updateViewForConfiguration to choose a scroll target
     * after the grid is rebuilt.
     */
    private int firstPosition = 0;
    /**
     * Filled from the result Intent in onActivityResult. The next doInBackground passes it to
     * SceneDataUtils.markTipsRead and then clears it, so each batch of ids is marked only once.
     */
    private String readTipIds;
    private NetUtils netUtils;
    private TipsUtils tipsUtils;
    private View rootView;
    private VBlurLinearLayout blurLayout;
    public HomeDataSet homeData;
    private NestedScrollLayout nestedScrollLayout;
    /**
     * Running sum of vertical scroll deltas. It is forced back to 0 whenever the list cannot
     * scroll further up, and it drives the title divider's alpha.
     */
    private int scrollOffset;
    /**
     * Maps the id of each card already reported to its adapter position as a string.
     * reportExposure skips ids already present. The map is cleared when the fragment becomes
     * hidden and after a type-1 refresh, so those cards are reported again later.
     */
    private HashMap cardExposureMap = new HashMap();
    private View titleBarView;
    private LocalDataLayout localDataLayout;
    private View localDataView;

    private boolean isTablet;
    private boolean isFoldScreen;

    /**
     * Mirrors setUserVisibleHint. Throughout the class, bannerView.pause() is paired with this
     * being true and bannerView.resume() with it being false.
     */
    private boolean isVisibleToUser = false;
    private int statusBarHeight;

    /**
     * 本地数据状态
     */
    private boolean isLocalDataShowing = false;

    /**
     * Read from MainActivity in onActivityCreated and updateViewForConfiguration. On tablets,
     * getSpanCount treats null as three columns, and getItemSpacing and the item decoration also
     * change their sizes by its value.
     */
    private ActivityWindowState windowState;

    /**
     * 释放骨架屏资源
     */
    private void releaseSkeleton() {
        // Called from onDestroy. Once the field is null, every later skeleton call in this class
        // is skipped by its null check.
        if (skeletonView != null) {
            skeletonView.cancelAnimations();
            skeletonView = null;
        }
    }

    /**
     * Background loader whose type picks the source: 0 fetches scenes, subjects and banners from
     * the network, 2 reads them from caches only, and 1 refreshes counts of the scenes already in
     * the adapter. It holds the fragment through a WeakReference and re-reads it in each callback.
     * A task that outlives the fragment therefore finds null and stops instead of touching views.
     */
    private static class UpdateTask extends AsyncTask<Void, Void, HomeDataSet> {
        private WeakReference fragmentRef;
        private int type;

        UpdateTask(TricksFragment fragment, int type) {
            fragmentRef = new WeakReference(fragment);
            this.type = type;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Only a network load clears the stored base URL for "findScenes". applyCachedResult
            // later reads getBaseUrl("findScenes") and picks error type 2 when it is still empty,
            // or 3 when the fetch stored one again.
            if (type == 0) {
                ResponseParser.removeBaseUrl("findScenes");
            }
            LogUtils2.logInfo(TAG, "UpdateUITask mType = " + type);

        }

        @Override
        protected HomeDataSet doInBackground(Void... voids) {
            // Each of these early returns yields null, and onPostExecute returns on null. A
            // fragment that was collected or detached from its activity therefore receives no
            // update.
            if (fragmentRef == null) {
                return null;
            }
            TricksFragment fragment = (TricksFragment) fragmentRef.get();
            if (fragment == null) {
                return null;
            }
            if (fragment.getActivity() == null) {
                return null;
            }
            // Past the checks above, a non-null HomeDataSet is always returned. If a step throws,
            // the catch below only logs, and the caller gets whatever fields were set before the
            // failure.
            HomeDataSet data = new HomeDataSet();
            if (fragment.tipsUtils == null) {
                fragment.tipsUtils = TipsUtils.getInstance(fragment.getActivity());
            }
            try {
                // Marking the read tips first means that a type-1 refresh, which runs right after
                // onActivityResult stored these ids, already counts them as read.
                if (!TextUtils.isEmpty(fragment.readTipIds)) {
                    SceneDataUtils.markTipsRead(fragment.readTipIds);
                    fragment.readTipIds = null;
                }
                switch (type) {
                    case 0:
                        // Network path. If fetchSubjectAndScenes returns null, the scene list
                        // stays unset, and isSceneCountInsufficient later treats that as
                        // insufficient, which can lead to the error page.
                        AppInfoUtils.loadAppData(TAG);
                        TipsUtils.getInstance(fragment.getActivity()).setTabIndex(0);
                        SubjectAndSceneEntry sceneData = SceneDataUtils.fetchSubjectAndScenes(fragment.getActivity());
                        if (sceneData != null) {
                            data.setSceneList(sceneData.getSceneItems());
                            data.setSubjects(sceneData.getSubjects());
                            data.setTotalSize(sceneData.getTotalSize());
                            data.setShowBrandAdvice(sceneData.isShowBrandAdvice());
                        }
                        data.setBannerInfos(BannerHelper.getBannerList(fragment.getActivity()));
                        break;
                    case 2:
                        // Cache-only path. Both caches are read here, and onPostExecute decides
                        // from their content whether anything can be shown before the network
                        // result arrives.
                        data.setBannerInfos(BannerHelper.getBannerListFromCache(fragment.getActivity()));
                        SubjectAndSceneEntry sceneEntrys = SceneDataUtils.loadCachedSubjects(fragment.getActivity());
                        if (sceneEntrys != null) {
                            data.setShowBrandAdvice(sceneEntrys.isShowBrandAdvice());
                            data.setSceneList(sceneEntrys.getSceneItems());
                            data.setSubjects(sceneEntrys.getSubjects());
                            data.setTotalSize(sceneEntrys.getTotalSize());
                        }
                        break;
                    case 1:
                        // With an adapter, counts are refreshed on a copy of its current list. An
                        // empty result falls back to the stored subject cache plus cached banners.
                        // Without an adapter, scenes and subjects come from the network, but
                        // banners and brand advice are left unset.
                        if (fragment.adapter != null) {
                            List sceneList = fragment.adapter.getSceneListCopy();
                            List<SceneItem> refreshedSceneList = SceneDataUtils.refreshSceneCounts(sceneList);
                            if (!CollectionUtil.isCollectionEmpty(refreshedSceneList)) {
                                data.setSceneList(refreshedSceneList);
                                data.setSubjects(RecommendSubjectUtils.getInstance().getSortedSubjects());
                                data.setTotalSize(RecommendSubjectUtils.getInstance().getTotalSize());
                                data.setBannerInfos(BannerHelper.getBannerListFromCache(fragment.getActivity()));
                                data.setShowBrandAdvice(fragment.adapter.isBrandAdvice());
                            } else {
                                SubjectAndSceneEntry cachedData = SceneDataUtils.loadCachedSubjects(fragment.getActivity());
                                data.setSceneList(cachedData.getSceneItems());
                                data.setSubjects(cachedData.getSubjects());
                                data.setTotalSize(cachedData.getTotalSize());
                                data.setBannerInfos(BannerHelper.getBannerListFromCache(fragment.getActivity()));
                                data.setShowBrandAdvice(cachedData.isShowBrandAdvice());
                            }
                            // The merged result is written back under "scene_subject_data" only
                            // when it has scenes and passes isSceneCountInsufficient, meaning it
                            // has banners and at least four normal cards. A thin refresh therefore
                            // never overwrites the stored cache that the cache path and
                            // applyCachedResult fall back on.
                            if (data.getSceneList().size() > 0 && !isSceneCountInsufficient(data)) {
                                Gson gson = TipsApplication.getGson();
                                SubjectAndSceneEntry subjectAndSceneEntry = new SubjectAndSceneEntry();
                                subjectAndSceneEntry.setSceneItems(data.getSceneList());
                                subjectAndSceneEntry.setSubjects(data.getSubjects());
                                subjectAndSceneEntry.setTotalSize(data.getTotalSize());
                                subjectAndSceneEntry.setShowBrandAdvice(data.isShowBrandAdvice());
                                SharedPrefUtils.getInstance().saveJsonCache("scene_subject_data", gson.toJson(subjectAndSceneEntry));
                            }
                        } else {
                            SubjectAndSceneEntry subjectSceneData = SceneDataUtils.fetchSubjectAndScenes(fragment.getActivity());
                            if (subjectSceneData != null) {
                                data.setSceneList(subjectSceneData.getSceneItems());
                                data.setSubjects(subjectSceneData.getSubjects());
                                data.setTotalSize(subjectSceneData.getTotalSize());
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e.getMessage());
            }
            LogUtils2.logVerboseAlt(TAG,
                    "SceneSize = " + (data.getSceneList() == null ? 0 : data.getSceneList().size()) + ",BannerSize = "
                            + (data.getBannerInfos() == null ? 0 : data.getBannerInfos().size())
                            + " ,subjectSize = " + (data.getSubjects() != null ? data.getSubjects().size() : 0));
            return data;
        }

        /**
         * 没有banner或普通卡片少于4个时视为数据不足
         */
        private boolean isSceneCountInsufficient(HomeDataSet data) {
            if (data == null) {
                return true;
            }
            List<SceneItem> sceneList = data.getSceneList();
            if (null == sceneList || data.getBannerInfos() == null || data.getBannerInfos().size() <= 0) {
                return true;
            }

            // Types 15 and 5 are not counted. Example: six scenes of types 5, 15, 1, 1, 1 and 2
            // give four normal cards, so the data is sufficient; dropping one type-1 card leaves
            // three and makes it insufficient. A null list or an empty banner list is insufficient
            // whatever the count.
            int normalCount = 0;
            for (int i = 0; i < sceneList.size(); i++) {
                SceneItem currentSceneItem = sceneList.get(i);
                if (currentSceneItem.getType() == 15 || currentSceneItem.getType() == 5) {
                    continue;
                }
                normalCount++;
            }
            LogUtils2.logControlled(TAG, "normalSceneList count : " + normalCount);
            return normalCount < 4;
        }

        @Override
        protected void onPostExecute(HomeDataSet data) {

            // A null result, or a fragment already collected, ends here with no view changes.
            // isLoading is also left as it was, because only case 2 below clears it.
            super.onPostExecute(data);

            if (fragmentRef == null || data == null) {
                return;
            }
            TricksFragment fragment = (TricksFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The latest result is kept so updateViewForConfiguration can rebuild the list without loading again.
            fragment.homeData = data;
            LogUtils2.logVerboseAlt(TAG, "total = " + fragment.total);
            switch (type) {
                case 0:
                    applyCachedResult(data, fragment);
                    break;
                case 2:
                    // If the cache lacks scenes or banners, nothing is shown from it. The skeleton
                    // stays up and the network fetch starts at once, and its result goes through
                    // applyCachedResult.
                    if (data.getSceneList() == null || data.getBannerInfos() == null
                            || data.getSceneList().size() == 0 || data.getBannerInfos().size() <= 0) {
                        fragment.startUpdateTask();
                    } else {
                        fragment.sceneCount = data.getSceneList().size();
                        if (fragment.networkExceptionView != null) {
                            fragment.networkExceptionView.hide();
                        }
                        ViewUtils.setVisibilitySafe(fragment.recyclerView, View.VISIBLE);
                        if (fragment.skeletonView != null && fragment.skeletonView.getVisibility() == View.VISIBLE) {
                            fragment.skeletonView.hideSkeletonView();
                        }
                        if (fragment.adapter != null && data.getSceneList() != null) {
                            fragment.adapter.setPendingExposure(fragment.isVisibleToUser);
                            fragment.adapter.setShowBrandAdvice(data.isShowBrandAdvice());
                            fragment.adapter.updateSceneList(data.getSceneList());
                        }
                        List bannerInfos = data.getBannerInfos();
                        // The banner header shows at most six entries. Example: eight cached
                        // banners become a new list of the first six. Copying subList into an
                        // ArrayList keeps bannerList from being a view that shares state with the
                        // source list.
                        if (bannerInfos != null && bannerInfos.size() > 6) {
                            bannerInfos = new ArrayList(bannerInfos.subList(0, 6));
                        }
                        fragment.bannerList = bannerInfos;
                        // The banner view is created once, with this fragment as click listener,
                        // and becomes the adapter's header. Later results only replace its data.
                        // Left-to-right layout direction is forced so the banner order does not
                        // flip in right-to-left locales.
                        if (fragment.bannerView == null && bannerInfos != null &&
                                fragment.getActivity() != null) {
                            fragment.bannerView = new TipsBannerView(fragment.getActivity());
                            fragment.bannerView.setOnBannerClickListener(fragment);
                            fragment.bannerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                            fragment.bannerView.setData(bannerInfos);
                            if (!fragment.isVisibleToUser) {
                                fragment.bannerView.resume();
                            }
                            if (fragment.adapter != null) {
                                fragment.adapter.setHeaderView(fragment.bannerView);
                            }
                        } else if (bannerInfos != null) {
                            fragment.bannerView.setData(bannerInfos);
                            if (!fragment.isVisibleToUser) {
                                fragment.bannerView.resume();
                            }
                        }
                        // Flags the banner content as coming from cache. Network results applied
                        // by applyCachedResult or updateBanner set the flag back to false.
                        fragment.bannerView.setMhasLoadFromCache(true);
                        // Cached content stays on screen while a fresh network load (type 0) runs
                        // whenever the network is available, so a good cache is replaced by newer
                        // data when that load returns.
                        if (NetUtils.getInstance().isNetworkAvailable()) {
                            fragment.startUpdateTask();
                        }
                    }
                    // Hot search words are loaded only when the user has allowed network use and a
                    // network is available. This runs whether or not the cache was usable.
                    if (fragment.mainActivity != null &&
                        SharedPrefUtils.getInstance().isNetworkAllowed() &&
                        NetUtils.getInstance().isNetworkAvailable()) {

                        SearchAnimationHelper.loadHotWords(fragment.mainActivity);
                    }

                    // Both branches of case 2 end here, so loadNetData can start again once the
                    // cache result has been handled.
                    fragment.isLoading = false;
                    break;
                case 1:
                    // Refresh after returning from a detail page. If the adapter holds no scenes
                    // yet, the result fills it and the banner the same way the cache path does.
                    // Otherwise the adapter keeps its list, after updateSubject, and is only told
                    // to rebind.
                    if (fragment.adapter != null) {
                        List<SceneItem> sceneLists = data.getSceneList();
                        if (sceneLists != null && sceneLists.size() > 0) {
                            fragment.sceneCount = sceneLists.size();
                            fragment.adapter.updateSubject();
                            if (CollectionUtil.isCollectionEmpty(fragment.adapter.getSceneListCopy())) {
                                if (fragment.adapter != null && data.getSceneList() != null) {
                                    fragment.adapter.setPendingExposure(fragment.isVisibleToUser);
                                    fragment.adapter.setShowBrandAdvice(data.isShowBrandAdvice());
                                    fragment.adapter.updateSceneList(data.getSceneList());
                                }
                                List bannerInfos = data.getBannerInfos();
                                if (bannerInfos != null && bannerInfos.size() > 6) {
                                    bannerInfos = new ArrayList(bannerInfos.subList(0, 6));
                                }
                                fragment.bannerList = bannerInfos;
                                if (fragment.bannerView == null && bannerInfos != null &&
                                        fragment.getActivity() != null) {
                                    fragment.bannerView = new TipsBannerView(fragment.getActivity());
                                    fragment.bannerView.setOnBannerClickListener(fragment);
                                    fragment.bannerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                    fragment.bannerView.setData(bannerInfos);
                                    if (!fragment.isVisibleToUser) {
                                        fragment.bannerView.resume();
                                    }
                                    if (fragment.adapter != null) {
                                        fragment.adapter.setHeaderView(fragment.bannerView);
                                    }
                                } else if (bannerInfos != null) {
                                    fragment.bannerView.setData(bannerInfos);
                                    if (!fragment.isVisibleToUser) {
                                        fragment.bannerView.resume();
                                    }
                                }
                                if (fragment.bannerView != null) {
                                    fragment.bannerView.setMhasLoadFromCache(true);
                                }
                            } else {
                                fragment.adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // With no adapter, a new one is created and given the scenes but no banner
                        // header, which differs from the other paths.
                        if (fragment.recyclerView == null) {
                            LogUtils2.logVerboseAlt(TAG, "fragment.mRecyclerView is null");
                            return;
                        }
                        fragment.sceneCount = data.getSceneList().size();
                        fragment.adapter = new LoadHeaderAdapter(fragment.getActivity());
                        fragment.recyclerView.setAdapter(fragment.adapter);
                        fragment.adapter.updateSceneList(data.getSceneList());
                    }
                    // Clearing the map first makes every card now visible count as new, so the
                    // refreshed cards and the first recommended subject are reported again.
                    if (fragment.cardExposureMap != null) {
                        fragment.cardExposureMap.clear();
                    }
                    fragment.reportExposure();
                    fragment.reportSubjectInfo();
                    if (fragment.adapter != null) {
                        fragment.adapter.reportTimeLinessExposure();
                    }
                    if (fragment.skeletonView != null && fragment.skeletonView.getVisibility() == View.VISIBLE) {
                        fragment.skeletonView.hideSkeletonView();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 处理网络加载结果，数据不足且无缓存时显示网络异常页
         */
        private void applyCachedResult(HomeDataSet data, TricksFragment fragment) {
            SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
            // The stored banner response is looked up by the banner URL and the "banner_4.0" key,
            // decrypted, and parsed into BannerInfoEntry items. The result only serves to judge
            // whether a usable banner cache exists.
            String bannerJsonStr = SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext())
                    .decryptSafely(CustomRequestHelper.getCache(
                            NetUtils.getInstance(fragment.mainActivity).getBannerInfoUrl(), "banner_4.0"));
            List bannerInfoList = ResponseParser.parseList(bannerJsonStr, TAG, BannerInfoEntry.class);

            // The error page replaces the list only when the network data is insufficient and the
            // fallback is also unusable: either no stored "scene_subject_data", or a parsed banner
            // cache that is null or has at most one entry. Example: three normal cards with a
            // stored scene cache and two cached banners still takes the list branch below.
            if (isSceneCountInsufficient(data)
                && (TextUtils.isEmpty(prefUtils.getJsonCache("scene_subject_data")) || null == bannerInfoList || bannerInfoList.size() <= 1)) {
                ViewUtils.setVisibilitySafe(fragment.recyclerView, View.GONE);
                if (fragment.skeletonView != null && fragment.skeletonView.getVisibility() == View.VISIBLE) {
                    fragment.skeletonView.hideSkeletonView();
                }
                fragment.showNetException();

                // With accessibility enabled, the skeleton, header and list are hidden from
                // accessibility services while the error page shows. The other branch restores
                // them to AUTO.
                if (AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
                    if (fragment.skeletonView != null) {
                        fragment.skeletonView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                    fragment.headerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

                    fragment.recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }

                if (fragment.networkExceptionView != null) {
                    // Error type 1 means no network. With a network, type 2 is used when no base
                    // URL for "findScenes" was stored again after onPreExecute cleared it, and
                    // type 3 when one was stored.
                    if (NetUtils.getInstance().isNetworkAvailable()) {
                        if (TextUtils.isEmpty(ResponseParser.getBaseUrl("findScenes"))) {
                            fragment.networkExceptionView.setExceptionType(2);
                        } else {
                            fragment.networkExceptionView.setExceptionType(3);
                        }
                    } else {
                        fragment.networkExceptionView.setExceptionType(1);
                    }
                }
                // Resetting the count lets a later loadNetData or showNetData start a fresh load
                // instead of treating content as already shown.
                fragment.sceneCount = 0;
                if (fragment.bannerView != null) {
                    fragment.bannerView.setMhasLoadFromCache(false);
                }
            } else {
                if (AccessibilityUtils.getInstance().isAccessibilityEnabled()) {
                    if (fragment.skeletonView != null) {
                        fragment.skeletonView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    }
                    fragment.headerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

                    fragment.recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                // The skeleton is first set INVISIBLE through setSkeletonVisibility.
                // hideSkeletonView is then called directly only if the skeleton is somehow still
                // VISIBLE.
                fragment.setSkeletonVisibility(View.INVISIBLE, true);
                if (fragment.skeletonView != null && fragment.skeletonView.getVisibility() == View.VISIBLE) {
                    fragment.skeletonView.hideSkeletonView();
                }
                if (fragment.networkExceptionView != null) {
                    fragment.networkExceptionView.hide();
                }
                ViewUtils.setVisibilitySafe(fragment.recyclerView, View.VISIBLE);
                if (fragment.mainActivity != null && NetUtils.getInstance().isNetworkAvailable()) {
                    SearchAnimationHelper.loadHotWords(fragment.mainActivity);
                }

                // An insufficient network result with both caches present returns here, once the
                // list is visible. Whatever the cache path already put in the adapter stays, and
                // nothing is reported or stored.
                if (isSceneCountInsufficient(data)
                        && !TextUtils.isEmpty(prefUtils.getJsonCache("scene_subject_data"))
                        && !TextUtils.isEmpty(CustomRequestHelper.getCache(
                        NetUtils.getInstance(fragment.mainActivity).getBannerInfoUrl(), "banner_4.0"))) {
                    return;
                }

                List sceneLists = data.getSceneList();
                if (sceneLists != null && fragment.adapter != null) {
                    fragment.adapter.setPendingExposure(fragment.isVisibleToUser);
                    fragment.adapter.setShowBrandAdvice(data.isShowBrandAdvice());
                    fragment.adapter.updateSceneList(sceneLists);
                }
                List infoList = data.getBannerInfos();
                if (infoList != null && infoList.size() > 6) {
                    infoList = new ArrayList(infoList.subList(0, 6));
                }
                fragment.bannerList = infoList;
                if (fragment.bannerView == null && infoList != null) {
                    if (fragment.getActivity() != null) {
                        fragment.bannerView = new TipsBannerView(fragment.getActivity());
                        fragment.bannerView.setOnBannerClickListener(fragment);
                        fragment.bannerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        fragment.bannerView.setData(infoList);
                        if (!fragment.isVisibleToUser) {
                            fragment.bannerView.resume();
                        }
                        if (fragment.adapter != null) {
                            fragment.adapter.setHeaderView(fragment.bannerView);
                        }
                    }
                } else if (infoList != null) {
                    fragment.bannerView.setData(infoList);
                    if (!fragment.isVisibleToUser) {
                        fragment.bannerView.resume();
                    }
                }
                if (fragment.bannerView != null) {
                    fragment.bannerView.setMhasLoadFromCache(false);
                }
                // This comparison must happen before sceneCount is updated on the next lines. A
                // change in the number of scenes scrolls the list back to the top, so the user
                // does not land in the middle of a different list.
                if (data.getSceneList() != null && fragment.sceneCount != data.getSceneList().size() && fragment.recyclerView != null) {
                    fragment.recyclerView.scrollToTop(true);
                    fragment.recyclerView.scrollToPosition(0);
                }
                if (data.getSceneList() != null) {
                    fragment.sceneCount = data.getSceneList().size();
                }
                fragment.reportExposure();
                // Card exposure is always reported. The subject report runs only when isLoading is
                // clear, and time-liness exposure only when the fragment is visible.
                if (!fragment.isLoading) {
                    fragment.reportSubjectInfo();
                }
                if (fragment.isVisibleToUser && fragment.adapter != null) {
                    fragment.adapter.reportTimeLinessExposure();
                }

                // The applied scenes are written through SceneDataUtils.insertScenes on the pool,
                // off the main thread. The lambda reads the same data object that was just shown.
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data.getSceneList() != null) {
                            SceneDataUtils.insertScenes(data.getSceneList());
                        }
                    }
                });
            }
        }
    }

    /**
     * 上报卡片内容曝光
     */
    private void reportExposure() {
        if (recyclerView == null) {
            return;
        }
        // Posted to the list so the positions are read after any pending layout from an adapter
        // update made just before the call. It does nothing if the adapter or layout manager is
        // gone by then.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || layoutManager == null) {
                    return;
                }
                List currentShowingData = adapter.getSpecificAndNormalScenes();
                int[] firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                int[] lastItemPosition = layoutManager.findLastCompletelyVisibleItemPositions(null);
                if (firstItemPosition != null && firstItemPosition.length > 0
                        && lastItemPosition != null && lastItemPosition.length > 0
                        && currentShowingData != null && currentShowingData.size() != 0) {
                    // Only the first span's entries are used for the visible range. A negative
                    // first index is clamped to 0, and the last is clamped to the adapter's last
                    // position. Adapter positions are used directly as indexes into
                    // getSpecificAndNormalScenes, and any index outside that list is skipped.
                    int firstItem = firstItemPosition[0];
                    int lastItem = lastItemPosition[0];
                    LogUtils2.logVerboseAlt(TAG, "firstItem = " + firstItem + " lastItem = " + lastItem);
                    if (firstItem < 0) {
                        firstItem = 0;
                    }
                    if (lastItem > adapter.getItemCount() - 1) {
                        lastItem = adapter.getItemCount() - 1;
                    }
                    StringBuilder reportCards = new StringBuilder();
                    SceneItem itemData;
                    Map itemPositionMap = new HashMap();
                    while (firstItem <= lastItem) {
                        if (firstItem > -1 && firstItem < currentShowingData.size()) {
                            itemData = (SceneItem) currentShowingData.get(firstItem);
                            if (cardExposureMap != null && !cardExposureMap.containsKey(itemData.getId())) {
                                // Each new card adds an entry such as "{card_id : 7;card_name :
                                // Tips;card_type : 2;tips_num : 5}|". Cards whose id is already in
                                // cardExposureMap add nothing.
                                String sceneInfo = "{card_id : " + itemData.getId() + ";card_name : "
                                        + itemData.getTitle() + ";card_type : " + itemData.getCardType()
                                        + ";tips_num : " + itemData.getCount() + "}|";
                                reportCards.append(sceneInfo);
                            }
                            itemPositionMap.put(itemData.getId(), String.valueOf(firstItem));
                        }
                        firstItem++;
                    }
                    String cardsStr = reportCards.toString();
                    // The trailing separator is cut off, so "{a}|{b}|" is sent as "{a}|{b}". When
                    // every visible card was already reported, the string is empty and no event is
                    // sent.
                    if (!TextUtils.isEmpty(cardsStr) && cardsStr.lastIndexOf("|") > 0) {
                        ReportUtils.report("46|1|19|7", 1, 1, "card_info",
                                cardsStr.substring(0, cardsStr.lastIndexOf("|")));
                    }
                    // Every visible card, newly reported or not, is stored with its latest
                    // position. Only a clear of the map makes these cards reportable again.
                    cardExposureMap.putAll(itemPositionMap);
                    itemPositionMap.clear();
                }
            }
        });
    }

    /**
     * 上报推荐专题
     */
    private void reportSubjectInfo() {
        // Only the first recommended subject is reported, by its id and title. Nothing is sent
        // when there are no subjects.
        if (RecommendSubjectUtils.getInstance().getSubjects() == null || RecommendSubjectUtils.getInstance().getSubjects().size() <= 0) {
            return;
        }
        SubjectInfoEntry itemData = (SubjectInfoEntry) RecommendSubjectUtils.getInstance().getSubjects().get(0);
        int subjectId = itemData.getId();
        String subjectTitle = itemData.getTitle();
        ReportUtils.report("46|1|20|7", 1, 2, "id",
                String.valueOf(subjectId), "title", subjectTitle);
    }


    private void unbindFirstItem() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        // Works only while the fragment is visible. It looks at adapter position 1, the item after
        // the top header, and reports its scene exposure only when that holder is a
        // SceneHeaderViewHolder.
        if (!isVisibleToUser) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(1);
        if (view != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder instanceof LoadHeaderAdapter.SceneHeaderViewHolder) {
                adapter.reportSceneExposure((LoadHeaderAdapter.SceneHeaderViewHolder) holder);
            }
        }
    }

    private void setTextWithAutoSize(TextView textView, String text) {
        // The auto-size range is read before auto-size is turned off and the text is set. A later
        // frame re-applies the same range in pixels through applyAutoSize. If either bound is 0 or
        // less, meaning auto-size was off, the text keeps a fixed size.
        int minSize = TextViewCompat.getAutoSizeMinTextSize(textView);
        int maxSize = TextViewCompat.getAutoSizeMaxTextSize(textView);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0);
        textView.setText(text);


        if (minSize > 0 && maxSize > 0) {
            float systemRecommendedSize = TextViewCompat.getAutoSizeMaxTextSize(textView);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, systemRecommendedSize);
            textView.post(() -> {
                applyAutoSize(textView, minSize, maxSize);
            });
        }
    }

    private void setBrandText(final TextView textView, final boolean isNeedLimitFontSize) {
        if (textView == null) {
            return;
        }

        // The label starts as the device model name. When the product series property matches one
        // of two series, the brand prefix and then the series prefix are stripped with
        // stripPrefix, a series icon is shown, and the content description is set to the series
        // followed by the remaining model.
        String hostModel = ViewUtils.getDeviceInfoName();
        String series = ReflectionUtils.getSystemProperty("ro.vivo.product.series");
        Drawable icon = null;
        String modelLeft = hostModel;

        if (TextUtils.equals(series.toLowerCase(Locale.getDefault()), "nex")) {
            String modelRemoveBrand = stripPrefix(hostModel, "vivo ");
            modelLeft = stripPrefix(modelRemoveBrand, "nex ");
            icon = ContextCompat.getDrawable(textView.getContext(), 2131231018);
            textView.setContentDescription(series + " " + modelLeft);
            // A leading space separates the icon drawn at the start from the model text.
            modelLeft = " " + modelLeft;
        } else if (ViewUtils.isIqooSeries()) {
            String modelRemoveBrand = stripPrefix(hostModel, "vivo ");
            modelLeft = stripPrefix(modelRemoveBrand, "iqoo ");
            icon = ContextCompat.getDrawable(textView.getContext(), 2131231003);
            textView.setContentDescription(series + " " + modelLeft);
            modelLeft = " " + modelLeft;
        }

        int fontSizeLevel = FontSizeUtils.getFontSizeLevel(textView.getContext());
        final float fontScale = FontSizeUtils.getFontScaleForLevel(fontSizeLevel);
        final Drawable iconDrawable = icon;
        if (null != iconDrawable) {
            // At font size level 3 the icon keeps its intrinsic bounds; at other levels its bounds
            // are first scaled by the level's font scale.
            if (fontSizeLevel != 3) {
                int scaledWidth = (int) (iconDrawable.getIntrinsicWidth() * fontScale);
                int scaledHeight = (int) (iconDrawable.getIntrinsicHeight() * fontScale);
                iconDrawable.setBounds(0, 0, scaledWidth, scaledHeight);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        textView.setText(modelLeft);

        final String text = modelLeft;
        // Posted so that layout params and the measured width exist when it runs. The height is
        // set to 24 dp times the font scale, and the text width plus the icon (its scaled width
        // plus 2 dp) is compared with the space available.
        textView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup.LayoutParams params = textView.getLayoutParams();
                    int layoutHeight = (int) (fontScale * ViewUtils.dpToPx(24.0F));

                    params.height = layoutHeight;
                    textView.setLayoutParams(params);

                    Paint paint = textView.getPaint();
                    if (null == paint) {
                        return;
                    }

                    float textWidth = paint.measureText(text);

                    if (iconDrawable != null) {
                        float drawableWidth = fontScale * iconDrawable.getIntrinsicWidth()
                                + ViewUtils.dpToPxByContext(textView.getContext(), 2.0F);
                        textWidth += (int) drawableWidth;
                    }

                    int viewWidth;
                    // The call from onCreateView passes true and uses the view's measured width.
                    // The call from updateViewForConfiguration passes false and derives the width
                    // from the screen width minus 40 dp, twice 24 dp, 10 dp and a set of dimension
                    // resources.
                    if (isNeedLimitFontSize) {
                        viewWidth = textView.getMeasuredWidth();
                    } else {
                        viewWidth = getResources().getDisplayMetrics().widthPixels
                                - ViewUtils.dpToPxByContext(getContext(), 40.0F)
                                - ViewUtils.dpToPxByContext(getContext(), 24.0F) * 2
                                - getResources().getDimensionPixelSize(2131166435) * 5
                                - getResources().getDimensionPixelSize(2131166433)
                                - getResources().getDimensionPixelSize(2131166438) * 2
                                - getResources().getDimensionPixelSize(2131166435)
                                - getResources().getDimensionPixelSize(2131166437)
                                - ViewUtils.dpToPx(10.0F);
                    }
                    float msg = 20;
                    // When the content is too wide, the icon bounds shrink by the same ratio.
                    // Example: text and icon measuring 300 px in a 240 px view give a scale of
                    // 0.8, so a 20 base becomes 16 (only logged) and the icon shrinks to 80
                    // percent.
                    if (textWidth > viewWidth) {
                        float scale = viewWidth / (float) textWidth;
                        msg = msg * scale;
                        if (iconDrawable != null) {

                            int drawableHeight = (int) (fontScale * iconDrawable.getIntrinsicHeight() * scale);
                            int drawableWidth = (int) (fontScale * iconDrawable.getIntrinsicWidth() * scale);
                            iconDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                            textView.setCompoundDrawables(iconDrawable, null, null, null);

                        }
                    }
                    // This limits the brandTextView field, not the parameter; both callers pass
                    // that field. The text is then set again through setTextWithAutoSize so the
                    // auto-size range is restored.
                    FontSizeUtils.limitTextViewFontSize(TipsApplication.getInstance().getApplicationContext(),
                            brandTextView, 6);
                    LogUtils2.logControlled(TAG, "textWidth: " + textWidth + " , viewWidth: " + viewWidth
                            + " , amendSize: " + msg);
                    setTextWithAutoSize(textView, text);
                } catch (Exception msg) {
                    LogUtils2.logException(TAG, msg);
                }
            }
        });
    }

    private void updateBanner(List bannerDatas) {
        if (!CollectionUtil.isCollectionEmpty(bannerDatas) && getActivity() !=
                null) {
            // A non-empty list with an attached activity always gets a fresh banner view. The old
            // one is released and cleared first, and the new one replaces it as the adapter
            // header. An empty list or a detached fragment keeps the current banner.
            if (bannerView != null) {
                bannerView.release();
                bannerView.removeAllViews();
                bannerView = null;
            }

            bannerView = new TipsBannerView(getActivity());
            bannerView.setOnBannerClickListener(this);
            bannerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            bannerView.setData((List) bannerDatas);
            if (!isVisibleToUser && bannerView != null) {
                bannerView.resume();
            }
            if (adapter != null) {
                adapter.setHeaderView(bannerView);
            }
        }
        // The banner is flagged as network content whenever one exists, even when the list was
        // empty and the old banner was kept.
        if (bannerView != null) {
            bannerView.setMhasLoadFromCache(false);
        }
    }

    private void showNetException() {
        try {
            // The error view is inflated from its ViewStub only once. It is placed below the title
            // bar, with top padding from a dimension and bottom padding of a dimension plus the
            // navigation bar height, which is 0 in multi-window or picture mode.
            if (networkExceptionView == null && getView() != null) {
                ViewStub vs = (ViewStub) (getView().findViewById(R.id.home_tips_fragment_netexception));
                View inflaterView = vs.inflate();
                networkExceptionView = inflaterView.findViewById(R.id.tips_net_exception);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) networkExceptionView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.home_tips_title);
                networkExceptionView.setLayoutParams(layoutParams);
                networkExceptionView.setBackgroundResource(2131099683);
                int navHeight = ViewUtils.isMultiWindowOrPictureMode(mainActivity) ? 0 :
                        VNavigationBarUtils.getNavigationBarHeight(mainActivity);
                int bottomPadding = getResources().getDimensionPixelSize(2131166401) + navHeight;
                VViewUtils.setPaddingRelative(networkExceptionView, 0,
                        getResources().getDimensionPixelSize(2131166140), 0,
                        bottomPadding);

                networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();

                        // The retry button does nothing until the user has allowed network use.
                        // Then it shows the skeleton, hides the error page and calls showNetData.
                        if (prefUtils.isNetworkAllowed()) {
                            ViewUtils.setVisibilitySafe(skeletonView, View.VISIBLE);
                            if (networkExceptionView != null) {
                                networkExceptionView.hide();
                            }
                            showNetData();
                        }
                    }
                });
            }

        } catch (Exception e) {
            LogUtils2.logInfo(TAG, "showNetExceptionView error. " + e.toString());
        }

        // Runs even if inflation threw, as long as an error view already exists from an earlier
        // call.
        if (networkExceptionView != null) {
            networkExceptionView.show();
        }
    }

    private String stripPrefix(String fullString, String prefix) {
        if (TextUtils.isEmpty(fullString) || TextUtils.isEmpty(prefix)) {
            return fullString;
        }
        String targetString = fullString;
        // The start of the full string is compared in lower case, so prefixes must be passed in
        // lower case. Example: "ABC X5" with prefix "abc " returns "X5". A string equal to the
        // prefix, or one that does not start with it, comes back unchanged.
        if (fullString.toLowerCase(Locale.getDefault()).startsWith(prefix) &&
            fullString.length() > prefix.length() && prefix.length() > 0) {

            targetString = fullString.substring(prefix.length());
        }
        LogUtils2.logControlled(TAG, "originalString：" + targetString);
        return targetString;
    }

    private void startUpdateTask() {
        // Cancels a still-running task before starting a network load (type 0), so only the newest
        // load reaches onPostExecute.
        if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
            updateTask.cancel(true);
        }
        updateTask = new TricksFragment.UpdateTask(this, 0);
        updateTask.executeOnExecutor(EXECUTOR, new Void[]{});
    }

    public TipsSearchView getSearchView() {
        return searchView;
    }

    private void setupItemDecoration() {
        if (recyclerView == null) {
            return;
        }
        // Removing the decoration at index 0 keeps a single decoration across repeated calls from
        // setupRecyclerView and updateViewForConfiguration. This relies on this decoration being
        // the only one added.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                            RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Treats the list as having an extra full-width row when adapter position 2 has
                // view type 2. That extra row shifts the column arithmetic below by one.
                boolean hasHeader = adapter != null && adapter.getItemViewType(2) == 2;
                // Side padding is a dimension on tablets and 24 dp on phones, including phones in
                // multi-window mode. Tablets in full-screen landscape use 40 dp.
                int sidePadding = isTablet ? getResources().getDimensionPixelSize(2131166320) : ViewUtils.dpToPxByContext(mainActivity, 24.0F);
                if (!isTablet && mainActivity.isInMultiWindowMode()) {
                    sidePadding = ViewUtils.dpToPxByContext(mainActivity, 24.0F);
                }
                if (isTablet && windowState != null && ActivityWindowState.LANDSCAPE_FULL_SCREEN == windowState) {
                    sidePadding = ViewUtils.dpToPxByContext(mainActivity, 40.0F);
                }
                // Position 0 spans the full width with only a 16 dp top gap. Position 1, and
                // position 2 when hasHeader is true, are full-width rows with side padding and
                // equal top and bottom spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ViewUtils.dpToPxByContext(mainActivity, 16.0F);
                    outRect.left = 0;
                    outRect.right = 0;
                } else if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.left = sidePadding;
                    outRect.right = sidePadding;
                    outRect.top = mainActivity.getResources()
                            .getDimensionPixelSize(2131166363);
                    outRect.bottom = mainActivity.getResources()
                            .getDimensionPixelSize(2131166363);
                } else if (parent.getChildAdapterPosition(view) == 2 && hasHeader) {
                    outRect.left = sidePadding;
                    outRect.right = sidePadding;
                    outRect.top = mainActivity.getResources()
                            .getDimensionPixelSize(2131166363);
                    outRect.bottom = mainActivity.getResources()
                            .getDimensionPixelSize(2131166363);
                } else {
                    // Grid cards are placed by span index plus one, plus one more with the header,
                    // so the column decides which side gets the outer padding. As long as the span
                    // index is not negative, position is at least 1.
                    int position =
                            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams())
                                    .getSpanIndex() + 1;
                    if (hasHeader) {
                        position += 1;
                    }
                    if (mainActivity == null) {
                        return;
                    }
                    LogUtils2.logVerbose(TAG, "position: " + position);
                    if (position > 0) {
                        int listPadding = mainActivity.getResources()
                                .getDimensionPixelSize(isTablet ? 2131166321 : 2131166363);
                        int itemSpacing = getItemSpacing();

                        // Two columns on a phone with the header: span 0 gives position 2, which
                        // is even, so the card gets side padding on the left and the full spacing
                        // on the right. Span 1 gives 3, with spacing on the left and side padding
                        // on the right. Without the header, the parity flips and the outcome is
                        // the same. Tablets use half the spacing on the inner side.
                        if (getSpanCount() == 2) {
                            int topSpacing = mainActivity.getResources()
                                    .getDimensionPixelSize(isTablet ? 2131166321 : 2131166363);
                            outRect.top = topSpacing;
                            if (hasHeader) {
                                if (position % getSpanCount() == 0) {
                                    outRect.left = sidePadding;
                                    outRect.right = isTablet ? itemSpacing / 2 : itemSpacing;
                                } else {
                                    outRect.left = isTablet ? itemSpacing / 2 : itemSpacing;
                                    outRect.right = sidePadding;
                                }
                            } else {
                                if (position % getSpanCount() == 0) {
                                    outRect.left = isTablet ? itemSpacing / 2 : itemSpacing;
                                    outRect.right = sidePadding;
                                } else {
                                    outRect.left = sidePadding;
                                    outRect.right = isTablet ? itemSpacing / 2 : itemSpacing;
                                }
                            }
                        } else if (getSpanCount() == 3) {
                            // Three columns with the header: spans 0, 1 and 2 give positions 2, 3
                            // and 4, which leave remainders 2, 0 and 1. So the left column gets
                            // side padding on the left, the middle gets spacing on both sides, and
                            // the right gets side padding on the right. Without the header the
                            // remainders are 1, 2 and 0, with the same outcome.
                            int topSpacing = mainActivity.getResources()
                                    .getDimensionPixelSize(isTablet ? 2131166321 : 2131166363);
                            outRect.top = topSpacing;
                            if (hasHeader) {
                                if (position % getSpanCount() ==
                                        1) {
                                    outRect.left = itemSpacing;
                                    outRect.right = sidePadding;
                                } else if (position % getSpanCount() ==
                                        getSpanCount()
                                                - 1) {
                                    outRect.left = sidePadding;
                                    outRect.right = itemSpacing;
                                } else {
                                    outRect.left = itemSpacing;
                                    outRect.right = itemSpacing;
                                }
                            } else {
                                if (position % getSpanCount() ==
                                        0) {
                                    outRect.left = itemSpacing;
                                    outRect.right = sidePadding;
                                } else if (position % getSpanCount() == 1) {
                                    outRect.left = sidePadding;
                                    outRect.right = itemSpacing;
                                } else {
                                    outRect.left = itemSpacing;
                                    outRect.right = itemSpacing;
                                }
                            }
                        } else if (getSpanCount() == 4) {
                            // With four columns no top offset is set. With the header, spans 0 to
                            // 3 give remainders 2, 3, 0 and 1. So the offsets are: side padding
                            // left and 0 right; then spacing left and half right; then half left
                            // and spacing right; then 0 left and side padding right. Without the
                            // header, the remainders 1, 2, 3 and 0 map to the same offsets.
                            if (hasHeader) {
                                if (position % getSpanCount() == 1) {
                                    outRect.left = 0;
                                    outRect.right = sidePadding;
                                } else if (position % getSpanCount() == getSpanCount() - 2) {
                                    outRect.left = sidePadding;
                                    outRect.right = 0;
                                } else if (position % getSpanCount() == getSpanCount() - 1) {
                                    outRect.left = itemSpacing;
                                    outRect.right = itemSpacing / 2;
                                } else {
                                    outRect.left = itemSpacing / 2;
                                    outRect.right = itemSpacing;
                                }
                            } else {
                                if (position % getSpanCount() ==
                                        0) {
                                    outRect.left = 0;
                                    outRect.right = sidePadding;
                                } else if (position % getSpanCount() == 1) {
                                    outRect.left = sidePadding;
                                    outRect.right = 0;
                                } else if (position % getSpanCount() == 2) {
                                    outRect.left = itemSpacing;
                                    outRect.right = itemSpacing / 2;
                                } else {
                                    outRect.left = itemSpacing / 2;
                                    outRect.right = itemSpacing;
                                }
                            }
                        } else {
                            // Only one column reaches this branch from getSpanCount. Every
                            // remainder is 0 there, so the side-padding cases apply and the card
                            // gets side padding on both sides, with or without the header.
                            if (getSpanCount() == 1) {
                                int topSpacing = mainActivity.getResources()
                                        .getDimensionPixelSize(isTablet ? 2131166321 : 2131166363);
                                outRect.top = topSpacing;
                            }
                            if (hasHeader) {
                                if (position % getSpanCount() ==
                                        1) {
                                    outRect.left = 0;
                                    outRect.right = sidePadding;
                                } else if (position % getSpanCount() ==
                                        getSpanCount()
                                                - 1) {
                                    outRect.left = sidePadding;
                                    outRect.right = (getSpanCount() == 1) ? sidePadding : 0;
                                } else {
                                    outRect.left = itemSpacing;
                                    outRect.right = itemSpacing;
                                }
                            } else {
                                if (position % getSpanCount() ==
                                        0) {
                                    outRect.left = (getSpanCount() == 1) ? sidePadding : 0;
                                    outRect.right = sidePadding;
                                } else if (position % getSpanCount()
                                        == 1) {
                                    outRect.left = sidePadding;
                                    outRect.right = 0;
                                } else {
                                    outRect.left = itemSpacing;
                                    outRect.right = itemSpacing;
                                }
                            }
                        }
                        // The bottom gap is 10 dp when the tablet is in the one-third landscape
                        // window, and otherwise the same list padding used for the top.
                        outRect.bottom = ViewUtils.isTabletOneThirdLandscape(mainActivity) ? ViewUtils
                                .dpToPxByContext(mainActivity, 10.0F) : listPadding;
                    }
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
    }

    private int getItemSpacing() {
        // Tablets use a dimension, or 11 dp in the half-screen landscape state. Phones that are in
        // a small foldable window or narrower than the wide-screen width use a dimension, or 7 dp
        // in multi-window mode. Wider phones use 6 dp.
        int space;
        if (isTablet) {
            space = mainActivity.getResources().getDimensionPixelSize(2131166322);
            if (ActivityWindowState.LANDSCAPE_ONE_SECOND == windowState) {
                space = ViewUtils.dpToPxByContext(mainActivity, 11.0F);
            }
            return space;
        }

        if (ViewUtils.isFoldableSmallWindow(mainActivity) || TipsApplication.screenWidth < TipsApplication.wideScreenWidth) {
            if (mainActivity.isInMultiWindowMode()) {
                return ViewUtils.dpToPxByContext(mainActivity, 7.0F);
            }
            return mainActivity.getResources().getDimensionPixelSize(2131166364);
        }
        return ViewUtils.dpToPx(6.0F);
    }

    private int getSpanCount() {
        // Tablets use four columns in full-screen landscape and two in one-third landscape or
        // picture mode. All other tablet states, including a null state, use three. Phones use one
        // column on a small-screen layout, two in a small foldable window or below the wide-screen
        // width, and three otherwise.
        if (isTablet) {
            if (null == windowState) {
                return 3;
            }
            if (ActivityWindowState.LANDSCAPE_FULL_SCREEN == windowState) {
                return 4;
            }
            if (ActivityWindowState.LANDSCAPE_ONE_THIRD == windowState ||
                    ActivityWindowState.PICTURE_MODE == windowState) {
                return 2;
            }
            return 3;
        }
        if (ViewUtils.isSmallScreenLayout(mainActivity)) {
            return 1;
        }
        if (ViewUtils.isFoldableSmallWindow(mainActivity) || TipsApplication.screenWidth < TipsApplication.wideScreenWidth) {
            return 2;
        }
        return 3;
    }

    private void openSubjectPage(int subjectId) {
        Intent webDetailIntent = new Intent(mainActivity, WebDetailActivity.class);
        webDetailIntent.putExtra("cfrom", "banner");
        webDetailIntent.putExtra("subject_id", subjectId);
        webDetailIntent.putExtra("subject_recommend_data", RecommendSubjectUtils.getInstance().getFirstRecommendSubjects(-1, subjectId));
        // Request code 3001 makes onActivityResult run a type-1 refresh when the subject page
        // returns, so changed read counts show up in the list.
        IntentUtils.startActivityForResult(mainActivity, webDetailIntent, 3001);
    }

    private void openBannerTarget(BannerInfo bannerInfo) {
        if (bannerInfo == null) {
            return;
        }
        int categoryId = bannerInfo.getCategoryId();
        String name = bannerInfo.getTitle();
        int tipId = bannerInfo.getId();
        // Target precedence: content ids open a linked list under the category, a positive
        // category id opens that scene at the tip, banner type 3 starts the cold-boot flow, and
        // anything else opens the tip by id.
        if (!TextUtils.isEmpty(bannerInfo.getContentIds())) {
            TipsDetailIntents.startLinkIds(mainActivity,
                    new Category(categoryId, name), bannerInfo.getContentIds(), "banner");
        } else if (categoryId > 0) {
            Category currentScene = new Category(categoryId, name);
            TipsDetailIntents.startSceneId(mainActivity, currentScene, tipId, "banner");
        } else if (bannerInfo.getType() == 3) {
            TipsDetailIntents.startColdBoot(mainActivity, "banner_cold_boot");
        } else {
            TipsDetailIntents.startTipId(mainActivity, tipId, "banner");
        }
    }

    @Override
    public void onBannerClick(int mcurrentBannerIndex) {
        if (this.bannerList == null) {
            return;
        }
        BannerInfo bannerInfo = (BannerInfo) this.bannerList.get(mcurrentBannerIndex);
        if (bannerInfo == null) {
            return;
        }
        LogUtils2.logVerboseAlt(TAG, "type = " + bannerInfo.getType());
        // The click is reported before navigation. The banner_type field is "2" for type 3 and "1"
        // for every other type.
        ReportUtils.report("001|001|01|046", 1, 4, "banner_id",
                String.valueOf(bannerInfo.getBannerId()), "banner_title", bannerInfo.getTitle(),
                "banner_type", (3 == bannerInfo.getType()) ? "2" : "1",
                "show_type", String.valueOf(bannerInfo.getType()));
        // Types 1, -1 and 3 go through openBannerTarget, 2 switches the activity to a tab by id, 4
        // to 6 open BannerActivity, and 7 opens the subject page. Any other type is only reported.
        if (bannerInfo.getType() == 1 || bannerInfo.getType() == -1 || bannerInfo.getType() == 3) {
            openBannerTarget(bannerInfo);
        } else if (mainActivity != null && bannerInfo.getType() == 2) {
            mainActivity.showOsTabAt(bannerInfo.getId());
        } else if (bannerInfo.getType() == 4 || bannerInfo.getType() == 5 || bannerInfo.getType() == 6) {
            BannerActivity.launchBannerWithTitle(getActivity(),
                    bannerInfo.getBannerId(), bannerInfo.getId(),
                    bannerInfo.getType(), bannerInfo.getTitle(), "banner");
        } else if (bannerInfo.getType() == 7) {
            openSubjectPage(bannerInfo.getId());
        }
    }

    public VBlurLinearLayout getBlurLayout() {
        return blurLayout;
    }

    public void refreshData() {
        // Only does something while the local-data page is shown. It fades that page out over 150
        // ms and, once the fade ends, hides it and shows the skeleton and scroll container again.
        if (localDataView != null && localDataView.getVisibility() == View.VISIBLE) {
            ObjectAnimator localDataAnim = ObjectAnimator.ofFloat(localDataView, "alpha", 1f, 0f);
            localDataAnim.setInterpolator(InterpolatorFactory.createPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            localDataAnim.setDuration(150);
            localDataAnim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewUtils.setVisibilitySafe(localDataView, View.GONE);
                    ViewUtils.setVisibilitySafe(skeletonView, View.VISIBLE);
                    ViewUtils.setVisibilitySafe(nestedScrollLayout, View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });

            localDataAnim.start();
        }
    }

    private void onLocalDataRetry() {
        if (mainActivity != null) {
            // Registered as the local-data page's retry callback in showLocalData.
            mainActivity.deferStartupAction();
        }
    }

    /**
     * 刷新搜索框布局
     */
    private void updateSearchView() {
        if (searchView != null) {
            searchView.refreshLayout();
        }
    }

    /**
     * 计算重建列表后要滚动到的position：头部位置直接返回，其余位置对齐到所在行的起始item
     * */
    private int computeScrollPosition(int firstPosition) {
        // Example with three columns and no header: a first visible position of 7 or 8 gives
        // 8/3*3+1 = 7, and a position of 1 is returned as is. With the header, positions up to 2
        // are returned unchanged.
        int localPaddingViewCount = 1;
        if (null != adapter && adapter.getItemViewType(2) == 2) {
            localPaddingViewCount = 2;
        }
        if (firstPosition <= localPaddingViewCount) {
            return firstPosition;
        }
        return firstPosition / getSpanCount() * getSpanCount() + 1;
    }

    @Override
    public void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task that has not been cancelled is cancelled here, so its onPostExecute never runs
        // after the fragment is destroyed.
        if (updateTask != null && !updateTask.isCancelled()) {
            updateTask.cancel(true);
            updateTask = null;
        }
        if (bannerView != null) {
            bannerView.setOnBannerClickListener(null);
            bannerView = null;
        }
        releaseSkeleton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null && mainActivity != null) {
            mainActivity.unregisterReceiver(receiver);
            receiver = null;
        }
        if (adapter != null) {
            adapter.clearAll();
        }
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
        // Loading state is reset only when UseTimeRecorder's started count is 0; otherwise
        // isLoading and sceneCount survive the recreated view.
        if ((UseTimeRecorder.getInstance().getStartedCount() == 0)) {
            resetState();
        }
    }

    public void setRecyclerPadding(int paddingBottom) {
        // The top padding clears the status bar plus two header dimensions, because the list
        // scrolls under the title area. The bottom padding is a dimension plus the given amount,
        // which onCreateView passes as the navigation bar height.
        VViewUtils.setPaddingRelative(recyclerView, 0, statusBarHeight +
                        TipsApplication.getInstance().getResources().
                                getDimensionPixelSize(2131166439) +
                        TipsApplication.getInstance().getResources().
                                getDimensionPixelSize(2131166140), 0,
                TipsApplication.getInstance().getResources()
                        .getDimensionPixelSize(2131166401) + paddingBottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logVerboseAlt(TAG, "onResume");
        if (tipsUtils == null) {
            tipsUtils = TipsUtils.getInstance(getActivity());
        }

        // Once the user has allowed network use, each resume goes through loadNetData, which its
        // isLoading and sceneCount checks reduce to a no-op when content is already shown.
        // Otherwise the local-data page is shown again if it was showing.
        if (bannerView != null && bannerView.hasBanners() && isVisibleToUser) {
            bannerView.pause();
        }
        if (SharedPrefUtils.getInstance().isNetworkAllowed()) {
            loadNetData();
        } else {
            if (isLocalDataShowing) {
                showLocalData();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping calls resume() on the banner and startIconAnimation() on the error view,
        // cancels the skeleton animations, and dismisses everything ShowHelper shows.
        if (bannerView != null) {
            bannerView.resume();
        }
        if (networkExceptionView != null) {
            networkExceptionView.startIconAnimation();
        }
        if (skeletonView != null) {
            skeletonView.cancelAnimations();
        }
        ShowHelper.getInstance().dismissAll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onActivityCreated, so setupRecyclerView here builds the layout manager while
        // mainActivity is still null and isTablet is still false. onActivityCreated builds it
        // again with the real values.
        rootView = inflater.inflate(2131492951, container, false);
        RelativeLayout searchHideView = rootView.findViewById(R.id.home_tips_search_hide_view);
        searchHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        logoView = rootView.findViewById(R.id.home_tips_logo_view);
        titleView = rootView.findViewById(R.id.title_header);
        ViewUtils.setTextFontStyle(titleView, 65);
        FontSizeUtils.limitTextViewFontSize(TipsApplication.getInstance().getApplicationContext(), titleView,
                6);
        AccessibilityUtils.getInstance().setAccessibilityDescription(searchHideView, "", true);
        brandTextView = rootView.findViewById(R.id.home_tips_brand_title);
        FontSizeUtils.limitTextViewFontSize(TipsApplication.getInstance().getApplicationContext(), brandTextView,
                6);
        ReflectionUtils.setNightMode(brandTextView, 0);
        ViewUtils.setTextFontStyle(brandTextView, 80);
        setBrandText(brandTextView, true);

        titleBarView = rootView.findViewById(R.id.home_tips_title);
        ViewGroup.LayoutParams layoutparams = titleBarView.getLayoutParams();
        // The top bar view is sized to the status bar height, and the skeleton below is pushed
        // down by the same height.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        layoutparams.height = statusBarHeight;
        titleBarView.setLayoutParams(layoutparams);

        headerLayout = rootView.findViewById(R.id.home_tips_title_container);
        // Without system blur, the header and top bar get a solid background instead.
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            headerLayout.setBackgroundResource(2131100498);
            titleBarView.setBackgroundResource(2131100498);
        }
        blurLayout = rootView.findViewById(R.id.page_title_container);
        blurLayout.setShowDivider(true);
        VBlurUtils.setMaterialFPS(blurLayout, 60);
        ImageView settingsView = rootView.findViewById(R.id.home_tips_settings_imageview);
        AccessibilityUtils.getInstance().setAccessibilityLabel(settingsView,
                getResources().getString(2131755043),
                getResources().getString(2131755123));
        ReflectionUtils.setNightMode(settingsView, 0);
        settingsView.setClickable(true);
        settingsView.setOnClickListener(view -> openSettings(view));

        recyclerView = (VRecyclerView) rootView.findViewById(R.id.fragment_recycler_view);
        recyclerView.setClipToPadding(false);
        setRecyclerPadding(VNavigationBarUtils.getNavigationBarHeight((Activity) getContext()));
        nestedScrollLayout = rootView.findViewById(R.id.nested_scroll_layout);
        setupRecyclerView();

        skeletonView = rootView.findViewById(R.id.home_tips_skeleton_view);
        ViewUtils.setVisibilitySafe(skeletonView, View.VISIBLE);
        RelativeLayout.LayoutParams skeletonViewLp =
                (RelativeLayout.LayoutParams) skeletonView.getLayoutParams();
        skeletonViewLp.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        skeletonView.setLayoutParams(skeletonViewLp);
        searchView = rootView.findViewById(R.id.home_search_view);
        searchView.setBackgroundViews(headerLayout, searchHideView);
        // The inflated flag must be set before loadNetData, which only starts its task when the
        // view exists.
        isViewInflated = true;
        isLoading = false;
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        if (prefUtils.isNetworkAllowed()) {
            loadNetData();
        }
        // Scroll-linked blur is wired only when the local-data page is not showing.
        if (!isLocalDataShowing) {
            setupNestedScroll();
        }
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils2.logVerboseAlt(TAG, "onActivityResult" + requestCode);
        // A missing result Intent throws inside the try and is only logged, and the refresh below
        // still runs.
        if (requestCode == 3001) {
            try {
                this.readTipIds = data.getStringExtra("readTipIds");
                LogUtils2.logVerbose(TAG, "readTipIds:  " + this.readTipIds);
            } catch (Exception e) {
                LogUtils2.logError(TAG, "e = " + e);
            }

            if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
                updateTask.cancel(true);
            }
            // A type-1 refresh re-counts the current scenes, after the ids read on the detail page
            // are marked read.
            updateTask = new TricksFragment.UpdateTask(this, 1);
            updateTask.executeOnExecutor(EXECUTOR, new Void[]{});
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            // Window state and device type are needed by getSpanCount, so the layout manager is
            // rebuilt here after they are known. The search tab's blur percent for tab 0 starts at
            // 0.
            windowState = mainActivity.getWindowState();
            isTablet = ViewUtils.isTablet();
            isFoldScreen = ViewUtils.isFoldableDevice();
            setupLayoutManager();
            mainActivity.initSearchCallback();
        }
        if (netUtils == null) {
            netUtils = NetUtils.getInstance(getActivity());
        }
        if (tipsUtils == null) {
            tipsUtils = TipsUtils.getInstance(getActivity());
        }
        mainActivity.getSearchTabMap().put(0, 0.0F);
    }

    private void setupLayoutManager() {
        layoutManager = new StaggeredGridLayoutManager(getSpanCount(), RecyclerView.VERTICAL);
        // Item animations are turned off, so updates made by whole-list replacement redraw without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupNestedScroll() {
        // Does nothing without system blur support or without the scroll container. Scrolling
        // updates the blur of both this fragment's title layout and the activity's bar. Pulling
        // passes the pull distance and the child's bottom padding to calculateBlurPercent, which
        // reports back through onTopPercentChanged and onBottomPercentChanged.
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            return;
        }
        RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();

        if (nestedScrollLayout == null) {
            return;
        }
        //子view越界
        nestedScrollLayout.setAllowedListenOutOfChild(true);

        nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                blurHandler.updateScrollBlurFlagged(recyclerView, blurLayout, mainActivity.getBlurLayout(), true, TricksFragment.this);
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScrollCancel() {
            }

            @Override
            public void onPull(float pullY) {
                int bottomPadding = nestedScrollLayout.getChildBottomPadding();
                blurHandler.calculateBlurPercent(pullY, bottomPadding, TricksFragment.this);
            }
        });
    }

    private void setupRecyclerView() {
        setupLayoutManager();
        setupItemDecoration();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Work is done only when scrolling stops, the fragment is visible and the last tab
                // position is 0. It then reports newly visible cards and calls pause() on the
                // banner while item 0 or 1 is fully visible, or resume() once the first fully
                // visible item is further down. It also asks the activity to hide its view when
                // the list cannot scroll further down.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        isVisibleToUser && SharedPrefUtils.getInstance().getTabLastPos() == 0) {
                    reportExposure();
                    if (layoutManager != null && bannerView != null) {
                        int[] firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                        if (firstItemPosition != null && firstItemPosition.length > 0) {
                            int firstItem = firstItemPosition[0];
                            if (firstItem == 0 || firstItem == 1) {
                                if (bannerView != null) {
                                    bannerView.pause();
                                }
                            } else if (firstItem > 1) {
                                if (bannerView != null) {
                                    bannerView.resume();
                                }
                            }
                        }
                    }
                    if (!view.canScrollVertically(1)) {
                        mainActivity.setOsViewVisible(false);
                    } else {
                        mainActivity.setOsViewVisible(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Example: at 3x density, 20 dp is 60 px, so an offset of 30 px gives a divider
                // alpha of 0.5. Offsets beyond 60 px pass values above 1.
                scrollOffset += dy;
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
                if (blurLayout != null) {
                    blurLayout.setDividerAlpha((float) scrollOffset / VPixelUtils
                            .dp2Px(20.0F));
                }
            }
        });
        // Stable ids are enabled on each adapter created here or in updateViewForConfiguration.
        // The adapter created in onPostExecute for type 1 does not enable them.
        adapter = new LoadHeaderAdapter(getActivity());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 打开设置页面
     */
    private void openSettings(View view) {
        Intent openSettings = new Intent(mainActivity, SettingActivity.class);
        IntentUtils.startActivity(mainActivity, openSettings);
    }

    private void bindFirstItem() {
        // The previous binding is reported through unbindFirstItem first, then the frame
        // animations of the holder at position 1 are restarted when it is a SceneHeaderViewHolder.
        unbindFirstItem();
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        RecyclerView.ViewHolder holder;
        View v = layoutManager.findViewByPosition(1);
        if (v != null) {
            holder = recyclerView.getChildViewHolder(v);
            if (holder instanceof LoadHeaderAdapter.SceneHeaderViewHolder) {
                adapter.restartFrameAnimations((LoadHeaderAdapter.SceneHeaderViewHolder) holder);
            }
        }
    }

    /**
     * 为TextView设置统一的自动字号范围（单位px）
     */
    private static void applyAutoSize(TextView tv, int minSize, int maxSize) {
        // A granularity of at least 1 px is passed, because the uniform auto-size configuration
        // rejects a step of 0 or less.
        int gran = Math.max(1, TextViewCompat.getAutoSizeStepGranularity(tv));
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, minSize, maxSize, gran, TypedValue.COMPLEX_UNIT_PX);
    }

    public void scrollToTop() {
        // Does nothing while the local-data page is shown, because the list is hidden then.
        if (recyclerView == null || isLocalDataShowing) {
            return;
        }
        recyclerView.scrollToTop(true);
        recyclerView.smoothScrollToPosition(0);
    }

    public void resetState() {
        isLoading = false;
        sceneCount = 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        LogUtils2.logVerboseAlt(TAG, "mIsVisibleToUser =" + this.isVisibleToUser);
        // Becoming visible calls pause() on the banner, reports exposure when the last tab
        // position is 0, rebinds the first item after a delay and restarts the skeleton animation.
        // Becoming hidden calls resume() on the banner, clears the reported-card map so cards
        // count again next time, and releases the skeleton.
        if (isVisibleToUser) {
            if (bannerView != null && bannerView.hasBanners()) {
                bannerView.pause();
            }
            if (SharedPrefUtils.getInstance().getTabLastPos() == 0) {
                reportExposure();
                if (adapter != null) {
                    adapter.reportTimeLinessExposure();
                }
            }

            scheduleFirstItemRebind();

            if (skeletonView != null) {
                skeletonView.restartAnimation();
            }
        } else {
            if (bannerView != null) {
                bannerView.resume();
            }
            if (cardExposureMap != null) {
                cardExposureMap.clear();
            }

            if (skeletonView != null) {
                skeletonView.release();
            }
        }
    }

    public void scheduleFirstItemRebind() {
        if (recyclerView == null) {
            return;
        }

        // The 100 ms delay lets a pending layout place position 1 before findViewByPosition looks
        // for it.
        recyclerView.postDelayed(() -> bindFirstItem(), 100);
    }

    public void loadNetData() {
        // Starts a cache read (type 2) only once per load cycle and only when no scenes are shown
        // yet. The local-data flag is cleared even when no task starts.
        if (isLoading) {
            return;
        }

        isLoading = true;
        isLocalDataShowing = false;
        if (sceneCount != 0) {
            return;
        }
        if (isViewInflated) {
            if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
                updateTask.cancel(true);
            }
            updateTask = new TricksFragment.UpdateTask(this, 2);
            updateTask.executeOnExecutor(EXECUTOR, new Void[]{});
        }
    }


    public void showLocalData() {
        // The local-data layout is inflated once, given the same top and bottom padding as the
        // list, and re-initialised each call. Both blur layouts are made opaque with full blur
        // alpha while it shows, and the skeleton and list container are hidden.
        isLocalDataShowing = true;
        if (localDataView == null && getView() != null) {
            localDataView = ((ViewStub) (getView().findViewById(R.id.home_tips_local_data_layout)))
                    .inflate();
            localDataLayout = localDataView.findViewById(R.id.local_data_console);
        }
        if (localDataLayout != null) {
            int navHeight = VNavigationBarUtils.getNavigationBarHeight((Activity) getContext());
            int bottomPadding = getResources().getDimensionPixelSize(2131166401) + navHeight;
            VViewUtils.setPaddingRelative(localDataLayout, 0,
                    statusBarHeight + getResources().getDimensionPixelSize(2131166439) +
                            getResources().getDimensionPixelSize(2131166140),
                    0, bottomPadding);
            localDataLayout.reinit();
            localDataLayout.setCallBack(this::onLocalDataRetry);

            if (blurLayout != null) {
                blurLayout.setBackgroundColor(ContextCompat.getColor(mainActivity,
                        2131100498));
            }
            if (mainActivity.getBlurLayout() != null) {
                mainActivity.getBlurLayout().setBackgroundColor(ContextCompat.getColor(mainActivity,
                        2131100498));
            }
            blurLayout.setBlurAlpha(1.0F);
            mainActivity.getBlurLayout().setBlurAlpha(1.0F);

            ViewUtils.setVisibilitySafe(localDataView, View.VISIBLE);
            ViewUtils.setVisibilitySafe(skeletonView, View.GONE);
            ViewUtils.setVisibilitySafe(nestedScrollLayout, View.GONE);
        }
    }

    public void showNetData() {
        LogUtils2.logVerboseAlt(TAG, " HOME showNetData mIsViewInflated = " + isViewInflated);
        // When content is already shown, the refresh is handed to the activity. Otherwise the
        // skeleton replaces the list until the network load finishes.
        if (sceneCount != 0) {
            if (mainActivity != null) {
                mainActivity.refreshCurrentFragment(4, true);
                return;
            }
        }

        if (isViewInflated) {
            LogUtils2.logVerboseAlt(TAG, "main tips fragment show net data mShowTipsNum = " + sceneCount);
            ViewUtils.setVisibilitySafe(skeletonView, View.VISIBLE);
            ViewUtils.setVisibilitySafe(recyclerView, View.GONE);
            startUpdateTask();
        }
        isLocalDataShowing = false;
    }

    public void setSkeletonVisibility(int visibility, boolean hideSkeletonView) {
        // A request for the current visibility is ignored. Hiding with the flag set goes through
        // hideSkeletonView instead of a plain visibility change.
        if (skeletonView == null || skeletonView.getVisibility() == visibility) {
            return;
        }

        if (hideSkeletonView && (visibility == View.GONE || visibility == View.INVISIBLE)) {
            skeletonView.hideSkeletonView();
        } else {
            ViewUtils.setVisibilitySafe(skeletonView, visibility);
        }
    }

    public void saveStateForConfiguration() {
        if (layoutManager != null) {
            // The first position counts partly visible items, while the last counts only
            // completely visible ones, and both are taken from the first span. Nothing is saved if
            // the layout manager does not exist yet.
            int[] firstItemPosition = layoutManager.findFirstVisibleItemPositions(null);
            int[] lastItemPosition = layoutManager.findLastCompletelyVisibleItemPositions(null);
            firstPosition = firstItemPosition[0];
            savedLastPosition = lastItemPosition[0];
        }
        if (bannerView != null) {
            savedBannerIndex = bannerView.getIndex();
        }
    }

    public void onFilletChanged() {
        if (isLocalDataShowing && localDataLayout != null) {
            localDataLayout.refreshWindowState();
            return;
        }

        // Unless the local-data page handles the change, the whole list rebinds and the holder at
        // position 1 is refreshed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (recyclerView == null || adapter == null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        View v = layoutManager.findViewByPosition(1);
        if (v != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (holder instanceof LoadHeaderAdapter.SceneHeaderViewHolder) {
                adapter.refreshSceneBind((LoadHeaderAdapter.SceneHeaderViewHolder) holder);
            }
        }
    }

    public void setSearching(boolean hidden) {
        // While searching, the title bar, header and list container are hidden from accessibility
        // services along with their children.
        if (titleBarView != null) {
            titleBarView.setImportantForAccessibility(hidden ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        if (headerLayout != null) {
            headerLayout.setImportantForAccessibility(hidden ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        if (nestedScrollLayout != null) {
            nestedScrollLayout.setImportantForAccessibility(hidden ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    public void updateViewForConfiguration() {
        if (mainActivity != null) {
            // A new layout manager picks up the span count for the new window state. A new adapter
            // is filled from homeData, the last applied result, because the old adapter is
            // dropped.
            windowState = mainActivity.getWindowState();
            setupLayoutManager();
        }
        setupItemDecoration();
        adapter = new LoadHeaderAdapter(getActivity());
        adapter.setHasStableIds(true);
        if (adapter != null) {
            if (homeData != null && homeData.getSceneList() != null && homeData.getSceneList().size() > 0) {
                adapter.setShowBrandAdvice(homeData.isShowBrandAdvice());
                adapter.updateSceneList(homeData.getSceneList());
                adapter.notifyDataSetChanged();
            }
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            try {
                RecyclerView.SmoothScroller scroller = new NonScrollingLayoutManager(getActivity());
                LogUtils2.logVerbose(TAG, "mLastPos:" + savedLastPosition + ",mFirstPos:" + firstPosition);
                // When the saved last position reaches the adapter's last item, the list returns
                // to the bottom. Otherwise it returns to the start of the row holding the saved
                // first position, computed by computeScrollPosition.
                if (adapter != null && savedLastPosition >= adapter.getItemCount() - 1) {
                    scroller.setTargetPosition(savedLastPosition);
                } else {
                    scroller.setTargetPosition(computeScrollPosition(firstPosition));
                }
                layoutManager.startSmoothScroll(scroller);
            } catch (Exception e) {
            }
        }


        // The banner is rebuilt from bannerList because the new adapter has no header yet.
        updateBanner(this.bannerList);

        if (isLocalDataShowing && localDataLayout != null) {
            localDataLayout.refreshWindowState();
        }
        if (recyclerView != null && adapter != null) {
            if (layoutManager != null) {
                RecyclerView.ViewHolder holder;
                View v = layoutManager.findViewByPosition(1);
                if (v != null) {
                    holder = recyclerView.getChildViewHolder(v);
                    if (holder instanceof LoadHeaderAdapter.SceneHeaderViewHolder) {
                        adapter.refreshSceneBind((LoadHeaderAdapter.SceneHeaderViewHolder) holder);
                    }
                }
            }
        }

        // The brand text is measured again against the computed width available for the new
        // configuration.
        setBrandText(brandTextView, false);
        if (searchView != null) {
            searchView.post(this::updateSearchView);
        }
        int bottom = TipsApplication.getInstance().getResources().getDimensionPixelSize(2131166401);
        int paddingBottom;
        // The error page's bottom padding leaves out the navigation bar in multi-window or picture
        // mode, matching the rule in showNetException.
        if (mainActivity != null) {
            int navHeight = ViewUtils.isMultiWindowOrPictureMode(mainActivity) ? 0 :
                    VNavigationBarUtils.getNavigationBarHeight(mainActivity);
            paddingBottom = TipsApplication.getInstance().getResources().getDimensionPixelSize(2131166401) + navHeight;
        } else {
            paddingBottom = bottom;
        }
        VViewUtils.setPaddingRelative(networkExceptionView, 0,
                TipsApplication.getInstance().getResources().getDimensionPixelSize(2131166140),
                0, paddingBottom);

        if (recyclerView != null && !recyclerView.canScrollVertically(-1)) {
            scrollOffset = 0;
        }
    }

    @Override
    public void onTopPercentChanged(float percent) {
        // While the local-data page is shown, the title blur, material and divider stay fully
        // opaque whatever the scroll percent.
        if (blurLayout != null && VBlurUtils.isSystemSupportBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(blurLayout, isLocalDataShowing ? 1f : percent);
            blurLayout.setBlurAlpha(isLocalDataShowing ? 1f : percent);
            blurLayout.setDividerAlpha(isLocalDataShowing ? 1f : percent);
        }
    }

    @Override
    public void onBottomPercentChanged(float percent) {
        // The activity's bar blur follows the scroll percent only while the list is shown. The
        // percent is also stored for tab 0 in the search tab map.
        if (mainActivity != null && !isLocalDataShowing && VBlurUtils.isSystemSupportBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(mainActivity.getBlurLayout(), percent);
            mainActivity.getBlurLayout().setBlurAlpha(percent);
            mainActivity.getSearchTabMap().put(0, percent);
        }
    }
}
