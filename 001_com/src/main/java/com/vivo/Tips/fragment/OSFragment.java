/*
 * Shows a list of tip cards in a recycler view, filling it first from a JSON cache in shared
 * preferences and then from the network through a background task that refreshes the cache and
 * redraws the list. The task and a message handler hold the fragment only weakly, so neither keeps
 * it alive. Scroll callbacks decide which card counts as in view (curExposurePosition, an adapter
 * position one above the card index), move the progress indicator, schedule delayed video
 * preparation and send exposure reports. Nested scrolling drives blur alpha. Lifecycle callbacks
 * pause video, and stopping queues a full video stop two minutes later unless the fragment resumes
 * first.
 */
package com.vivo.Tips.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.share.ShareUtils;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ExperienceUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.CardProgressView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.SkeletonView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.adapter.OsCardAdapter;

import viewholder.MultiWindowCardViewHolder;
import viewholder.TipsCardViewHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.blur.BlurPercentListener;
import ui.blur.RecyclerViewBlurHandler;

import app.net.ResponseParser;

import tips.ui2.CardPlayerManager;

import fling.effect.ScrollCallback;

import snap.CardSnapHelper;

/**
 * Implements BlurPercentListener so the blur handler can push top and bottom blur percentages back
 * into this fragment. onAttach casts its context to MainActivity without a check, so hosting this
 * fragment in any other activity fails with a ClassCastException on attach.
 */
public class OSFragment extends Fragment implements BlurPercentListener {

    /**
     * Forwards messages to handleMessage2 through a weak reference, so the delayed message queued
     * in onStop does not keep a destroyed fragment reachable; a message that arrives after the
     * fragment has been collected is dropped.
     */
    private static class FragmentHandler extends Handler {

        private final WeakReference<OSFragment> fragmentRef;

        FragmentHandler(OSFragment osFragment) {
            this.fragmentRef = new WeakReference<>(osFragment);
        }

        @Override
        public void handleMessage(Message message) {
            OSFragment osFragment = this.fragmentRef.get();
            if (osFragment == null) {
                return;
            }
            osFragment.handleMessage2(message);
        }
    }

    /**
     * Fetches the card list on the thread pool and applies it on the main thread. Despite its
     * name, targetIndex holds a card id, the one passed to loadCards from pendingCardPosition, and
     * -1 means jump to the first unread card instead.
     */
    static class CardLoadTask extends AsyncTask<Void, Void, List<CardItem>> {
        final WeakReference<OSFragment> fragmentRef;
        int targetIndex;

        CardLoadTask(OSFragment osFragment, int i) {
            this.targetIndex = -1;
            this.fragmentRef = new WeakReference<>(osFragment);
            this.targetIndex = i;
        }

        /**
         * Returns null when the fragment or its context is gone or the request yields null;
         * onPostExecute then keeps whatever cards are already shown rather than clearing them.
         */
        @Override
        protected List<CardItem> doInBackground(Void... voidArr) {
            Reference<OSFragment> reference = this.fragmentRef;
            if (reference == null) {
                return null;
            }
            OSFragment osFragment2 = reference.get();
            if (osFragment2 == null) {
                return null;
            }
            Context context = osFragment2.getContext();
            if (context == null) {
                return null;
            }
            AppInfoUtils.loadAppData("cardList");
            // The map returned by getReportParams is filled in place with app info and metadata
            // for this context and becomes the request parameters.
            Map reportParams = ViewUtils.getReportParams();
            reportParams.put("appInfo", AppInfoUtils.getAppInfo(context));
            reportParams.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
            List<CardItem> requestList = ResponseParser.requestList(reportParams, "cardList", NetUtils.getInstance().getExploreCardListUrl(), CardItem.class, new String[]{"cache_no_age", "cards_data"});
            if (requestList == null) {
                return null;
            }
            // Each of the six URI fields is passed through joinUrl with the base URL
            // ResponseParser holds for "cardList"; loadCards removes that entry right before
            // starting this task.
            String baseUrl = ResponseParser.getBaseUrl("cardList");
            for (CardItem cardItem : requestList) {
                cardItem.setVideoUri(ViewUtils.joinUrl(baseUrl, cardItem.getVideoUri()));
                cardItem.setInnerVideoUri(ViewUtils.joinUrl(baseUrl, cardItem.getInnerVideoUri()));
                cardItem.setCoverPicUri(ViewUtils.joinUrl(baseUrl, cardItem.getCoverPicUri()));
                cardItem.setInnerCoverPicUri(ViewUtils.joinUrl(baseUrl, cardItem.getInnerCoverPicUri()));
                cardItem.setShareIconUri(ViewUtils.joinUrl(baseUrl, cardItem.getShareIconUri()));
                cardItem.setShareLink(ViewUtils.joinUrl(baseUrl, cardItem.getShareLink()));
            }
            Gson gson = TipsApplication.getGson();
            // An empty list is not written, so an empty response never replaces the cached cards
            // that loadCardsFromCache reads on the next start.
            if (requestList.size() > 0) {
                SharedPrefUtils.getInstance().saveJsonCache("cards_data", gson.toJson(requestList));
            }
            return requestList;
        }

        /**
         * Runs on the main thread after a successful, uncancelled load: updates the card list,
         * count text and progress bar, then shows either the exception view or the list, positions
         * it and reports exposure.
         */
        @Override
        protected void onPostExecute(List<CardItem> list) {
            super.onPostExecute(list);
            List<CardItem> list2 = list;
            Reference<OSFragment> reference = this.fragmentRef;
            if (reference == null) {
                return;
            }
            OSFragment osFragment2 = reference.get();
            if (osFragment2 == null) {
                return;
            }
            Context context = osFragment2.getContext();
            if (context == null) {
                return;
            }
            // A null or empty result keeps the previous cards, for example those already loaded
            // from cache, so a failed refresh still leaves the cached list on screen and the empty
            // branch below is taken only when nothing was cached either.
            if (!(osFragment2.cards == null || list2 == null || list2.size() <= 0)) {
                osFragment2.cards.clear();
                osFragment2.cards.addAll(list2);
            }
            if (osFragment2.skeletonView != null) {
                osFragment2.skeletonView.hideSkeletonView();
            }
            // isAdded is checked because getResources throws once the fragment is detached. The
            // card count is both the plural selector and the format argument, so 5 cards give the
            // plural form with 5 substituted.
            if (!(osFragment2.cardCountText == null || !osFragment2.isAdded() || osFragment2.cards == null)) {
                osFragment2.cardCountText.setText(osFragment2.getResources().getQuantityString(R.plurals.today_x_cards, osFragment2.cards.size(), new Object[]{Integer.valueOf(osFragment2.cards.size())}));
            }
            CardProgressView cardProgressView = osFragment2.progressView;
            if (!(cardProgressView == null || osFragment2.cards == null)) {
                // The indicator switches to mode 1 at once and its maximum becomes the card count;
                // the current value is reset to the first card only while the user has never
                // dragged, so a refresh does not jump the indicator away from where the user is.
                cardProgressView.setViewModeImmediate(1);
                osFragment2.progressView.setNormalMaxValue(osFragment2.cards.size());
                if (!osFragment2.userScrolled) {
                    osFragment2.progressView.setNormalCurValueNoAnim(1);
                }
            }
            // Accessibility importance 0 is auto. On the empty path below these views are set to
            // 4, which hides them and their children from accessibility services while the
            // exception view is shown.
            if (AccessibilityUtils.getInstance().isEnabled()) {
                osFragment2.skeletonView.setImportantForAccessibility(0);
                osFragment2.paddingView.setImportantForAccessibility(0);
                osFragment2.recyclerView.setImportantForAccessibility(0);
            }
            // Empty path: no cards came from the network or from cache. A tablet host is told to
            // hide this pane, and the exception view is inflated on first use and shown.
            if (osFragment2.cards == null || osFragment2.cards.size() <= 0) {
                if (ViewUtils.isTablet() && (context instanceof MainActivity)) {
                    ((MainActivity) context).showOsFragment(false);
                }
                if (AccessibilityUtils.getInstance().isEnabled()) {
                    osFragment2.skeletonView.setImportantForAccessibility(4);
                    osFragment2.paddingView.setImportantForAccessibility(4);
                    osFragment2.recyclerView.setImportantForAccessibility(4);
                }
                osFragment2.showNetExceptionView();
                if (osFragment2.networkExceptionView != null) {
                    // The exception type is picked case by case: 1 with no network, 2 when online
                    // but no base URL is stored for "cardList", 3 when online with a base URL
                    // present.
                    if (NetUtils.getInstance().isNetworkAvailable()) {
                        if (TextUtils.isEmpty(ResponseParser.getBaseUrl("cardList"))) {
                            osFragment2.networkExceptionView.setExceptionType(2);
                        } else {
                            osFragment2.networkExceptionView.setExceptionType(3);
                        }
                    } else {
                        osFragment2.networkExceptionView.setExceptionType(1);
                    }
                }
                // 8 is View.GONE, so the header image, count text and progress bar disappear and
                // only the exception view is left; the non-empty branch sets them back to 0,
                // View.VISIBLE.
                ViewUtils.setVisibilitySafe(osFragment2.progressView, 8);
                ViewUtils.setVisibilitySafe(osFragment2.headerImage, 8);
                ViewUtils.setVisibilitySafe(osFragment2.cardCountText, 8);
            } else {
                // Non-empty path: a tablet host shows this pane, the adapter gets the whole card
                // list and the exception view is hidden.
                if (ViewUtils.isTablet() && (context instanceof MainActivity)) {
                    ((MainActivity) context).showOsFragment(true);
                }
                if (osFragment2.adapter != null) {
                    osFragment2.adapter.setCardData(osFragment2.cards);
                }
                if (osFragment2.networkExceptionView != null) {
                    osFragment2.networkExceptionView.hide();
                }
                ViewUtils.setVisibilitySafe(osFragment2.progressView, 0);
                ViewUtils.setVisibilitySafe(osFragment2.headerImage, 0);
                ViewUtils.setVisibilitySafe(osFragment2.cardCountText, 0);
                // Automatic positioning is skipped once the user has dragged, and when the
                // activity's referrer equals a specific package name, so a refresh never moves a
                // list the user is already reading.
                if (!osFragment2.userScrolled && !TextUtils.equals("com.vivo.globalsearch", osFragment2.activity.getReferrerFrom())) {
                    // A card id other than -1 jumps to that card through moveToCardId, which falls
                    // back to the first card with a toast if the id is absent; otherwise the list
                    // moves to the first card whose id is not in the video play records.
                    int i = this.targetIndex;
                    if (i != -1) {
                        osFragment2.moveToCardId(i);
                    } else {
                        osFragment2.moveToPosition(osFragment2.findFirstUnreadIndex(osFragment2.cards));
                    }
                }
                if (osFragment2.recyclerView != null) {
                    // Posted so the exposure report runs after the layout pass has applied the
                    // scroll above and curExposurePosition refers to the card actually on screen.
                    osFragment2.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            osFragment2.reportCardExposure();
                        }
                    });
                }
                osFragment2.setSkeletonVisibility(View.INVISIBLE, true);
            }
            // The share data refresh runs on the thread pool whenever the network is available,
            // whether or not any cards were loaded.
            if (NetUtils.getInstance().isNetworkAvailable()) {
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.updateShareAppData();
                    }
                });
            }
        }
    }

    private static final String TAG = "OSFragment";
    private OsCardAdapter adapter;
    private MainActivity activity;
    /**
     * Cards in display order. Throughout this class adapter position p corresponds to card index p
     * - 1, as moveToPosition and reportCardExposure show. CardLoadTask reads and replaces its
     * contents directly.
     */
    public List<CardItem> cards = new ArrayList<>();
    /**
     * Adapter position of the card counted as in view: 1 is the first card and adjustPositionAtEnd
     * can push it up to cards.size(). It starts at 0 until a scroll or move sets it.
     */
    private int curExposurePosition;
    /**
     * Card id from the last loadData call, used as the jump target after loading; -1 means none,
     * and showNoMoreToast resets it to 0, which loadCardsFromCache treats as no target.
     */
    private int pendingCardPosition = -1;
    /**
     * Running sum of vertical scroll deltas, forced back to 0 whenever the list cannot scroll
     * further up; it only decides whether the blur divider shows.
     */
    private int scrollOffsetY;
    /**
     * Set on the first drag and never cleared in this class; from then on loads no longer
     * reposition the list or reset the progress value.
     */
    private boolean userScrolled;
    public CardProgressView progressView;
    public VRecyclerView recyclerView;
    public NestedScrollLayout nestedScrollLayout;
    /**
     * True once onCreateView has built the views. loadData only loads while it is true, and
     * updateViewForConfiguration sets it to the inverse of shouldLoadCards.
     */
    private boolean viewCreated;
    /**
     * Set once a load has been triggered; loadData and loadCardsIfNeeded consult it so repeated
     * calls do not start repeated requests.
     */
    private boolean dataRequested;
    private ImageView headerImage;
    private View paddingView;
    public NetworkExceptionView networkExceptionView;
    private VBlurLinearLayout blurLayout;
    private OsLinearLayoutManager layoutManager;
    /**
     * Set to null in onDestroy after its queue is cleared; every use in this class checks for null
     * first.
     */
    private FragmentHandler messageHandler = new FragmentHandler(this);
    public boolean isPaused = true;
    private SkeletonView skeletonView;
    /**
     * topOffset and bottomOffset are pixel offsets set in onCreateView; moveToPosition uses them
     * as scroll offsets on tablets, and the exposure math subtracts topOffset as the header
     * allowance.
     */
    private int topOffset;
    private int bottomOffset;
    /**
     * Card id captured by saveStateForConfiguration from the card player; while it is positive,
     * updateViewForConfiguration restores that card instead of the current position.
     */
    private int initialCardId = -1;
    /**
     * Adapter position recorded by the last exposure report; when the scroll settles on a
     * different curExposurePosition, a slide report and video preparation follow.
     */
    private int preExposurePosition;
    private int pendingCount = 0;
    /**
     * Most recent load task; a running one is cancelled before a new one starts, and any
     * unfinished one is cancelled in onDestroy.
     */
    private CardLoadTask loadTask;
    /**
     * updateVerticalExposure, updatePictureExposure and updateHorizontalExposureByScroll do
     * nothing while this is 0; onCreateView sets it from a dimension or from 540 dp.
     */
    private int scrollThreshold;
    private int scrollThresholdLarge;
    private int scrollStep;
    private TextView cardCountText;

    /**
     * Builds a new layout manager on each call: horizontal (orientation 0) only on a tablet in
     * landscape full screen, vertical (1) on phones and in every other tablet window state. On a
     * tablet with no activity or window state the old manager is kept and reattached.
     */
    private void updateLayoutManager() {
        if (ViewUtils.isTablet()) {
            BaseActivity baseActivity = this.activity;
            if (!(baseActivity == null || baseActivity.getWindowState() == null)) {
                if (this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
                    this.layoutManager = new OsLinearLayoutManager(getContext());
                    this.layoutManager.setOrientation(0);
                } else {
                    this.layoutManager = new OsLinearLayoutManager(getContext());
                    this.layoutManager.setOrientation(1);
                }
            }
        } else {
            this.layoutManager = new OsLinearLayoutManager(getContext());
            this.layoutManager.setOrientation(1);
        }
        // When called from onAttach the view does not exist yet, so only the manager is created;
        // setupRecyclerView calls this again and attaches a fresh manager to the list.
        VRecyclerView vRecyclerView = this.recyclerView;
        if (vRecyclerView != null) {
            vRecyclerView.setLayoutManager(this.layoutManager);
        }
    }

    /**
     * Inflates the exception view from its stub on first use, pads it clear of the header and
     * navigation bar, and wires a refresh button; every call then shows the view if it exists.
     */
    private void showNetExceptionView() {
        // Any exception while inflating or configuring is only logged, and the method still shows
        // whatever exception view was obtained.
        try {
            if (this.networkExceptionView == null && getView() != null) {
                this.networkExceptionView = (NetworkExceptionView) ((ViewStub) getView().findViewById(R.id.viewstub_network_exception)).inflate().findViewById(R.id.net_exception_view);
                this.networkExceptionView.setBackgroundResource(R.color.tips_rom13_blur_bg_shape);
                // Bottom padding is the resource padding plus the navigation bar height, for
                // example 24 px plus a 48 px bar gives 72 px; in multi-window or picture mode the
                // bar term is 0.
                int paddingBottom = getResources().getDimensionPixelSize(R.dimen.recyle_view_padding_bottom) + (ViewUtils.isMultiWindowOrPictureMode(this.activity) ? 0 : VNavigationBarUtils.getNavigationBarHeight(this.activity));
                VViewUtils.setPaddingRelative(this.networkExceptionView, 0, getResources().getDimensionPixelSize(R.dimen.recyle_view_padding_top), 0, paddingBottom);
                this.networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The refresh only acts when shouldLoadCards allows it: it hides the
                        // exception view, shows the skeleton and reloads with the pending card id
                        // as the jump target.
                        if (SharedPrefUtils.getInstance().shouldLoadCards()) {
                            NetworkExceptionView networkExceptionView = OSFragment.this.networkExceptionView;
                            if (networkExceptionView != null) {
                                networkExceptionView.hide();
                            }
                            ViewUtils.setVisibilitySafe(OSFragment.this.skeletonView, 0);
                            OSFragment oSFragment = OSFragment.this;
                            oSFragment.loadCards(oSFragment.pendingCardPosition);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, "showNetExceptionView error. " + e.toString());
        }
        if (this.networkExceptionView != null) {
            this.networkExceptionView.show();
        }
    }

    /**
     * Runs for message 10000, which onStop queues two minutes ahead: it sets each visible card's
     * icon view back to visible and then pauses the shared card player.
     */
    private void stopVideo() {
        LogUtils2.logVerboseAlt(TAG, "stopVideo ");
        VRecyclerView vRecyclerView = this.recyclerView;
        if (vRecyclerView != null && this.layoutManager != null && this.adapter != null) {
            vRecyclerView.getChildCount();
            int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            // A visible position without a view returns from the whole method, so the player pause
            // at the end runs only when every position in the range has a view; an empty list
            // gives -1 and returns at once.
            for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                View findViewByPosition = this.layoutManager.findViewByPosition(i);
                if (findViewByPosition == null) {
                    return;
                }
                RecyclerView.ViewHolder childViewHolder = this.recyclerView.getChildViewHolder(findViewByPosition);
                if (childViewHolder instanceof TipsCardViewHolder) {
                    ViewUtils.setVisibilitySafe(((TipsCardViewHolder) childViewHolder).iconView, 0);
                } else if (childViewHolder instanceof MultiWindowCardViewHolder) {
                    ViewUtils.setVisibilitySafe(((MultiWindowCardViewHolder) childViewHolder).iconView, 0);
                }
            }
        }
        CardPlayerManager.getInstance().pause();
    }

    /**
     * Registers the scroll listener that keeps curExposurePosition, the progress bar, reports and
     * video preparation in step with scrolling, then installs the share listener on the adapter.
     */
    private void addScrollListener() {
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (OSFragment.this.layoutManager == null) {
                    return;
                }
                // On idle: if the card in view changed since the last exposure report, a
                // horizontal list sends a slide report and playback of the new card is prepared
                // after 1000 ms.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils2.logInfo(TAG, "mCurExposurePosition = " + OSFragment.this.curExposurePosition + "     mPreExposurePosition=" + OSFragment.this.preExposurePosition);
                    if (OSFragment.this.curExposurePosition != OSFragment.this.preExposurePosition) {
                        if (!OSFragment.this.layoutManager.canScrollVertically()) {
                            // Direction example: settling on position 3 after a report at 2 gives
                            // 3 - 2 = 1 > 0 and reports "left"; going back from 3 to 2 reports
                            // "right".
                            ReportUtils.report("46|29|4|10", 1, 1, "slide_type", OSFragment.this.curExposurePosition - OSFragment.this.preExposurePosition > 0 ? "left" : "right");
                        }
                        OSFragment oSFragment = OSFragment.this;
                        oSFragment.preparePlayVideo(oSFragment.curExposurePosition, "onScrollStateChanged", 1000L);
                    }
                    // Posted so the report reads the position after the settle has finished laying
                    // out; the report also updates preExposurePosition.
                    OSFragment.this.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            OSFragment.this.reportCardExposure();
                        }
                    });
                    // adjustPositionAtEnd then pins the index at either end of short lists, and
                    // the activity is told whether the list can still scroll down, false once it
                    // is at the bottom.
                    OSFragment.this.adjustPositionAtEnd();
                    if (!recyclerView.canScrollVertically(1)) {
                        OSFragment.this.activity.setOsViewVisible(false);
                    } else {
                        OSFragment.this.activity.setOsViewVisible(true);
                    }
                }
                // A drag marks userScrolled and persists the scrolled state through
                // SharedPrefUtils; moveToPosition reads isExploreScrolled to choose its tablet
                // offset.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    OSFragment.this.userScrolled = true;
                    SharedPrefUtils.setExploreScrolled(OSFragment.this.activity, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forcing the sum to 0 whenever the list cannot scroll up makes the divider alpha
                // below exactly 0 at the top and 1 anywhere below it.
                OSFragment.this.scrollOffsetY += dy;
                if (!OSFragment.this.recyclerView.canScrollVertically(-1)) {
                    OSFragment.this.scrollOffsetY = 0;
                }
                // Exposure tracking depends on layout: a vertical tablet in portrait full screen
                // or picture mode keeps the playing card while it is half visible, other vertical
                // layouts pick by visible card, and a horizontal list uses the width-based
                // playing-card rule.
                if (OSFragment.this.layoutManager.canScrollVertically()) {
                    if (ViewUtils.isTablet() && OSFragment.this.activity != null && (OSFragment.this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PORTRAIT_FULL_SCREEN || OSFragment.this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE)) {
                        OSFragment.this.updateScrollBounds(dy);
                        OSFragment.this.updatePictureExposure(dy);
                    } else if (ViewUtils.isTablet()) {
                        OSFragment.this.updateScrollBounds(dy);
                        OSFragment.this.updateVerticalExposure(dy);
                    } else {
                        OSFragment.this.updateLandscapeExposure(dy);
                        OSFragment.this.updateVerticalExposure(dy);
                    }
                } else {
                    OSFragment.this.updateHorizontalExposureByScroll(dx);
                    OSFragment.this.updateHorizontalExposure(dx);
                }
                if (OSFragment.this.blurLayout != null) {
                    OSFragment.this.blurLayout.setDividerAlpha(OSFragment.this.scrollOffsetY > 0 ? 1.0f : 0.0f);
                }
            }
        });
        setShareListener();
    }

    /**
     * On share, video is paused and the activity opens its share dialog; dismissing it prepares
     * playback of the current card again with no delay. With no adapter yet nothing is installed.
     */
    private void setShareListener() {
        OsCardAdapter osCardAdapter = this.adapter;
        if (osCardAdapter != null) {
            osCardAdapter.setShareListener(new OsCardAdapter.OnShareListener() {
                private void onShareDialogDismiss(DialogInterface dialogInterface) {
                    OSFragment oSFragment = OSFragment.this;
                    oSFragment.preparePlayVideo(oSFragment.curExposurePosition, "onShareClick", 0L);
                }

                @Override
                public void onShare(CardItem cardItem) {
                    OSFragment.this.pauseVideo(false);
                    if (OSFragment.this.activity != null) {
                        OSFragment.this.activity.showShareDialog(cardItem, dialogInterface -> onShareDialogDismiss(dialogInterface));
                    }
                }
            });
        }
    }

    /**
     * Returns how far the first visible child has scrolled past its rest line, which is topOffset
     * for any position after 0 and 0 for position 0. Example: first visible position 2 with top
     * -30 and topOffset 70 gives 70 - (-30) = 100; no manager or view gives 0.
     */
    private int calcScrollOffset() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            return 0;
        }
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View findViewByPosition = this.layoutManager.findViewByPosition(findFirstVisibleItemPosition);
        if (findViewByPosition == null) {
            return 0;
        }
        int top = findViewByPosition.getTop();
        return (findFirstVisibleItemPosition > 0 ? this.topOffset : 0) - top;
    }

    /**
     * Shows the no-more-cards toast and resets pendingCardPosition to 0, so later cache loads go
     * to the first unread card instead of retrying the missing id.
     */
    private void showNoMoreToast() {
        if (this.activity != null) {
            DialogUtils.showToastRes(this.activity, R.string.no_more_cards);
        }
        this.pendingCardPosition = 0;
    }

    private void updateHorizontalExposure(int i) {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            View findViewByPosition = this.layoutManager.findViewByPosition(findFirstVisibleItemPosition);
            View findViewByPosition2 = this.layoutManager.findViewByPosition(findLastVisibleItemPosition);
            if (findViewByPosition != null && findViewByPosition2 != null) {
                int left = findViewByPosition.getLeft();
                int right = findViewByPosition.getRight();
                int right2 = findViewByPosition2.getRight();
                int left2 = findViewByPosition2.getLeft();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                Math.max(0, left);
                Math.min(screenWidth, right);
                Math.min(screenWidth, right2);
                Math.max(0, left2);
            }
        }
    }

    private void updateLandscapeExposure(int i) {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            View findViewByPosition = this.layoutManager.findViewByPosition(findFirstVisibleItemPosition);
            View findViewByPosition2 = this.layoutManager.findViewByPosition(findLastVisibleItemPosition);
            if (findViewByPosition != null && findViewByPosition2 != null) {
                int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (findFirstCompletelyVisibleItemPosition == -1 || findFirstCompletelyVisibleItemPosition == 0) {
                    if (findFirstCompletelyVisibleItemPosition == 0 && findFirstCompletelyVisibleItemPosition == findFirstVisibleItemPosition) {
                        return;
                    }
                    int top = findViewByPosition.getTop();
                    findViewByPosition.getBottom();
                    findViewByPosition2.getTop();
                    int bottom2 = findViewByPosition2.getBottom();
                    int screenHeight = TipsApplication.screenHeight;
                    Math.max(0, top);
                    Math.min(screenHeight, bottom2);
                }
                calcScrollOffset();
                OsCardAdapter osCardAdapter = this.adapter;
                if (osCardAdapter != null && i >= 0) {
                    int halfThreshold = this.scrollThreshold / 2;
                }
                if (osCardAdapter != null && i <= 0) {
                    int halfThreshold = this.scrollThreshold / 2;
                }
            }
        }
    }

    private void updateScrollBounds(int i) {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            View findViewByPosition = this.layoutManager.findViewByPosition(findFirstVisibleItemPosition);
            View findViewByPosition2 = this.layoutManager.findViewByPosition(findLastVisibleItemPosition);
            if (findViewByPosition != null && findViewByPosition2 != null) {
                int top = findViewByPosition.getTop();
                findViewByPosition.getBottom();
                findViewByPosition2.getTop();
                int bottom2 = findViewByPosition2.getBottom();
                int screenHeight = TipsApplication.screenHeight;
                Math.max(0, top);
                Math.min(screenHeight, bottom2);
            }
        }
    }

    /**
     * Keeps the playing card current while at least half of its width is on screen. Once less
     * shows, or no card within two positions is playing, the first fully visible card becomes
     * current, with positions 0 and 1 both mapped to 1; if no card is fully visible nothing
     * changes.
     */
    private void updateHorizontalExposureByScroll(int i) {
        if (this.scrollThreshold != 0 && this.layoutManager != null && this.adapter != null) {
            int findPlayingPosition = findPlayingPosition();
            LogUtils2.logVerbose(TAG, "hasPlayVideo: " + findPlayingPosition);
            int exposurePosition = 1;
            if (findPlayingPosition > 0) {
                View findViewByPosition = this.layoutManager.findViewByPosition(findPlayingPosition);
                if (findViewByPosition != null) {
                    int left = findViewByPosition.getLeft();
                    int right = findViewByPosition.getRight();
                    int max = Math.max(left, 0);
                    // Example: a 600 px wide card with left -350 and right 250 on a 1080 px screen
                    // shows 250 - 0 = 250 px, below 300, so focus moves to the first fully visible
                    // card.
                    if (Math.min(right, getResources().getDisplayMetrics().widthPixels) - max < findViewByPosition.getWidth() / 2) {
                        int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (findFirstCompletelyVisibleItemPosition != -1) {
                            if (findFirstCompletelyVisibleItemPosition != 0 && findFirstCompletelyVisibleItemPosition != 1) {
                                exposurePosition = findFirstCompletelyVisibleItemPosition;
                            }
                            this.adapter.onScrollIndexChanged(exposurePosition);
                            CardProgressView cardProgressView = this.progressView;
                            if (cardProgressView != null) {
                                cardProgressView.setNormalCurValue(exposurePosition);
                            }
                            this.curExposurePosition = exposurePosition;
                        }
                    } else {
                        CardProgressView cardProgressView2 = this.progressView;
                        if (cardProgressView2 != null) {
                            cardProgressView2.setNormalCurValue(findPlayingPosition);
                        }
                        this.curExposurePosition = findPlayingPosition;
                    }
                }
            } else {
                int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (findFirstCompletelyVisibleItemPosition != -1) {
                    if (findFirstCompletelyVisibleItemPosition != 0 && findFirstCompletelyVisibleItemPosition != 1) {
                        exposurePosition = findFirstCompletelyVisibleItemPosition;
                    }
                    this.adapter.onScrollIndexChanged(exposurePosition);
                    CardProgressView cardProgressView3 = this.progressView;
                    if (cardProgressView3 != null) {
                        cardProgressView3.setNormalCurValue(exposurePosition);
                    }
                    this.curExposurePosition = exposurePosition;
                }
            }
        }
    }

    /**
     * Prefers the first fully visible card, mapping positions 0 and 1 to 1. When no card is fully
     * visible, it compares how much of the first and last visible cards shows below the header and
     * picks the larger.
     */
    private void updateVerticalExposure(int i) {
        if (this.scrollThreshold != 0) {
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager != null && this.adapter != null) {
                int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (findFirstCompletelyVisibleItemPosition != -1) {
                    if (findFirstCompletelyVisibleItemPosition == 0 || findFirstCompletelyVisibleItemPosition == 1) {
                        findFirstCompletelyVisibleItemPosition = 1;
                    }
                    this.adapter.onScrollIndexChanged(findFirstCompletelyVisibleItemPosition);
                    CardProgressView cardProgressView = this.progressView;
                    if (cardProgressView != null) {
                        cardProgressView.setNormalCurValue(findFirstCompletelyVisibleItemPosition);
                    }
                    this.curExposurePosition = findFirstCompletelyVisibleItemPosition;
                } else {
                    int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
                    View findViewByPosition = this.layoutManager.findViewByPosition(findFirstVisibleItemPosition);
                    View findViewByPosition2 = this.layoutManager.findViewByPosition(findLastVisibleItemPosition);
                    if (findViewByPosition != null && findViewByPosition2 != null) {
                        int top = findViewByPosition.getTop();
                        int bottom = findViewByPosition.getBottom();
                        int top2 = findViewByPosition2.getTop();
                        int bottom2 = findViewByPosition2.getBottom();
                        // Example with screenHeight 2000 and topOffset 70: first card top -500,
                        // bottom 900 counts 900 - 70 = 830; last card top 950, bottom 2100 reaches
                        // past 1930, so it counts 1930 - 950 = 980, and 830 < 980 picks the last
                        // card.
                        int screenHeight = TipsApplication.screenHeight;
                        int topOffset = this.topOffset;
                        int visibleBottom = screenHeight - topOffset;
                        // switch to the last visible card when it shows more than the first one
                        if ((top > 0 ? bottom - top : bottom) - topOffset < (bottom2 >= visibleBottom ? visibleBottom - top2 : bottom2 - top2)) {
                            findFirstVisibleItemPosition = findLastVisibleItemPosition;
                        }
                        this.curExposurePosition = findFirstVisibleItemPosition;
                        if (findFirstVisibleItemPosition != -1) {
                            this.adapter.onScrollIndexChanged(findFirstVisibleItemPosition);
                            CardProgressView cardProgressView2 = this.progressView;
                            if (cardProgressView2 != null) {
                                cardProgressView2.setNormalCurValue(findFirstVisibleItemPosition);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Vertical counterpart of updateHorizontalExposureByScroll: the playing card stays current
     * while its visible height minus topOffset is at least half its height; otherwise the first
     * fully visible card takes over, with 0 and 1 mapped to 1.
     */
    private void updatePictureExposure(int i) {
        if (this.scrollThreshold != 0 && this.layoutManager != null && this.adapter != null) {
            int findPlayingPosition = findPlayingPosition();
            int exposurePosition = 1;
            if (findPlayingPosition > 0) {
                View findViewByPosition = this.layoutManager.findViewByPosition(findPlayingPosition);
                if (findViewByPosition == null) {
                    return;
                }
                int top = findViewByPosition.getTop();
                int bottom = findViewByPosition.getBottom();
                int max = Math.max(top, 0);
                int min = Math.min(bottom, TipsApplication.screenHeight);
                // Example with topOffset 70 and screenHeight 2000: a 1000 px card with top -300
                // and bottom 700 gives max 0 and min 700, so 700 - 70 = 630, not below 500, and
                // the playing card stays current.
                if ((max > 0 ? min - max : min) - this.topOffset < findViewByPosition.getHeight() / 2) {
                    int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (findFirstCompletelyVisibleItemPosition != -1) {
                        if (findFirstCompletelyVisibleItemPosition != 0 && findFirstCompletelyVisibleItemPosition != 1) {
                            exposurePosition = findFirstCompletelyVisibleItemPosition;
                        }
                        this.adapter.onScrollIndexChanged(exposurePosition);
                        CardProgressView cardProgressView = this.progressView;
                        if (cardProgressView != null) {
                            cardProgressView.setNormalCurValue(exposurePosition);
                        }
                        this.curExposurePosition = exposurePosition;
                    }
                } else {
                    CardProgressView cardProgressView2 = this.progressView;
                    if (cardProgressView2 != null) {
                        cardProgressView2.setNormalCurValue(findPlayingPosition);
                    }
                    this.curExposurePosition = findPlayingPosition;
                }
            } else {
                int findFirstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (findFirstCompletelyVisibleItemPosition != -1) {
                    if (findFirstCompletelyVisibleItemPosition != 0 && findFirstCompletelyVisibleItemPosition != 1) {
                        exposurePosition = findFirstCompletelyVisibleItemPosition;
                    }
                    this.adapter.onScrollIndexChanged(exposurePosition);
                    CardProgressView cardProgressView3 = this.progressView;
                    if (cardProgressView3 != null) {
                        cardProgressView3.setNormalCurValue(exposurePosition);
                    }
                    this.curExposurePosition = exposurePosition;
                }
            }
        }
    }

    /**
     * Only a MultiWindowCardViewHolder can count as playing: its player reports playing, or its
     * icon view is gone (8) or fully transparent. Other holders and positions without a view give
     * false. Callers must ensure layoutManager and recyclerView are set, as findPlayingPosition
     * does.
     */
    private boolean isVideoPlaying(int i) {
        View findViewByPosition = this.layoutManager.findViewByPosition(i);
        if (findViewByPosition != null) {
            RecyclerView.ViewHolder childViewHolder = this.recyclerView.getChildViewHolder(findViewByPosition);
            if (childViewHolder instanceof MultiWindowCardViewHolder) {
                MultiWindowCardViewHolder multiWindowCardViewHolder = (MultiWindowCardViewHolder) childViewHolder;
                if (multiWindowCardViewHolder.getCardPlayer().isPlaying()) {
                    return true;
                }
                if (multiWindowCardViewHolder.getIconView() != null && (multiWindowCardViewHolder.getIconView().getVisibility() == 8 || multiWindowCardViewHolder.getIconView().getAlpha() == 0.0f)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first non-null card whose id is not in the video play records, or 0
     * when every card is recorded or the list is empty. Example: records holding the ids of cards
     * 0 and 1 give 2.
     */
    private int findFirstUnreadIndex(List<CardItem> list) {
        List videoPlayRecords = SharedPrefUtils.getInstance().getVideoPlayRecords();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CardItem cardItem = list.get(i);
            if (cardItem != null && !videoPlayRecords.contains(cardItem.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only message 10000, queued by onStop, is acted on, and it stops video; onResume removes it,
     * so returning within two minutes cancels the stop.
     */
    private void handleMessage2(Message message) {
        if (message != null) {
            LogUtils2.logVerboseAlt(TAG, "handleMessage: what= " + message.what);
            if (message.what == 10000) {
                stopVideo();
            }
        }
    }

    /**
     * Scans five adapter positions centred on curExposurePosition, two before to two after, and
     * returns the first one isVideoPlaying accepts, else -1. Example: curExposurePosition 4 checks
     * 2 through 6; negative positions have no view and give false.
     */
    private int findPlayingPosition() {
        if (this.layoutManager != null && this.recyclerView != null) {
            for (int i = this.curExposurePosition - 2; i <= this.curExposurePosition + 2; i++) {
                if (isVideoPlaying(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a fresh layout manager and adapter, gives the list one item decoration with a bottom
     * gap of 12 dp for vertical or 18 dp for horizontal layouts, and registers scroll and share
     * listeners. Horizontal layouts also get a 10 dp top margin on the nested scroll layout.
     */
    private void setupRecyclerView() {
        updateLayoutManager();
        this.adapter = new OsCardAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setOffset(this.adapter.getStartMargin(this.activity));
        if (this.layoutManager.canScrollVertically()) {
            // Removing the decoration at index 0 before adding the new one keeps repeated setups,
            // such as those from updateViewForConfiguration, from stacking gaps.
            if (this.recyclerView.getItemDecorationCount() > 0) {
                this.recyclerView.removeItemDecorationAt(0);
            }
            this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, recyclerView, state);
                    rect.bottom = ViewUtils.dpToPx(12.0f);
                }

                @Override
                public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
                    super.onDraw(canvas, recyclerView, state);
                }
            });
        } else {
            if (this.recyclerView.getItemDecorationCount() > 0) {
                this.recyclerView.removeItemDecorationAt(0);
            }
            this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, recyclerView, state);
                    rect.bottom = ViewUtils.dpToPx(18.0f);
                }

                @Override
                public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
                    super.onDraw(canvas, recyclerView, state);
                }
            });
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.nestedScrollLayout.getLayoutParams();
            layoutParams.topMargin = ViewUtils.dpToPxByContext(this.activity, 10.0f);
            this.nestedScrollLayout.setLayoutParams(layoutParams);
        }
        addScrollListener();
    }

    /**
     * Does nothing where the system lacks blur support. Otherwise nested scroll changes let the
     * blur handler update both this fragment's blur layout and the activity's, and pull distance
     * with the child's bottom padding is turned into a blur percent reported back to this fragment
     * as the listener.
     */
    private void setupNestedScroll() {
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            return;
        }
        final RecyclerViewBlurHandler recyclerViewBlurHandler = new RecyclerViewBlurHandler();
        NestedScrollLayout nestedScrollLayout2 = this.nestedScrollLayout;
        if (nestedScrollLayout2 == null) {
            return;
        }
        nestedScrollLayout2.setAllowedListenOutOfChild(true);
        this.nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollChanged(View view, int i, int i2, int i3, int i4) {
                OSFragment oSFragment = OSFragment.this;
                recyclerViewBlurHandler.updateScrollBlurFlagged(oSFragment.recyclerView, oSFragment.blurLayout, OSFragment.this.activity.getBlurLayout(), true, OSFragment.this);
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScrollCancel() {
            }

            @Override
            public void onPull(float f) {
                int childBottomPadding = OSFragment.this.nestedScrollLayout.getChildBottomPadding();
                recyclerViewBlurHandler.calculateBlurPercent(f, childBottomPadding, OSFragment.this);
            }
        });
    }

    /**
     * Parses the cached JSON array into cards, joins their URIs with the stored base URL and, if
     * any were read, shows them at once and jumps to the pending card or the first unread one. It
     * always ends with loadCardsIfNeeded, which may start a network refresh.
     */
    private void loadCardsFromCache() {
        String jsonCache = SharedPrefUtils.getInstance().getJsonCache("cards_data");
        List<CardItem> arrayList = new ArrayList<>();
        // Any parse failure, including a null or non-array cache, is swallowed and leaves the list
        // empty or holding the elements read before the failure.
        try {
            JsonArray jsonArray = new JsonParser().parse(jsonCache).getAsJsonArray();
            Gson gson = TipsApplication.getGson();
            for (JsonElement element : jsonArray) {
                arrayList.add(gson.fromJson(element, CardItem.class));
            }
        } catch (Exception unused) {
        }
        if (arrayList.size() > 0) {
            String baseUrl = ResponseParser.getBaseUrl("cardList");
            for (CardItem next : arrayList) {
                next.setVideoUri(ViewUtils.joinUrl(baseUrl, next.getVideoUri()));
                next.setInnerVideoUri(ViewUtils.joinUrl(baseUrl, next.getInnerVideoUri()));
                next.setCoverPicUri(ViewUtils.joinUrl(baseUrl, next.getCoverPicUri()));
                next.setInnerCoverPicUri(ViewUtils.joinUrl(baseUrl, next.getInnerCoverPicUri()));
                next.setShareIconUri(ViewUtils.joinUrl(baseUrl, next.getShareIconUri()));
                next.setShareLink(ViewUtils.joinUrl(baseUrl, next.getShareLink()));
            }
        }
        if (arrayList.size() > 0 && this.cards != null) {
            this.cards.clear();
            this.cards.addAll(arrayList);
            if (this.cardCountText != null && isAdded()) {
                this.cardCountText.setText(getResources().getQuantityString(R.plurals.today_x_cards, this.cards.size(), Integer.valueOf(this.cards.size())));
            }
            if (this.progressView != null) {
                this.progressView.setViewModeImmediate(1);
                this.progressView.setNormalMaxValue(this.cards.size());
                this.progressView.setNormalCurValueNoAnim(1);
            }
            if (this.adapter != null) {
                this.adapter.setCardData(this.cards);
            }
            if (this.networkExceptionView != null) {
                this.networkExceptionView.hide();
            }
            ViewUtils.setVisibilitySafe(this.progressView, 0);
            ViewUtils.setVisibilitySafe(this.headerImage, 0);
            ViewUtils.setVisibilitySafe(this.cardCountText, 0);
            ViewUtils.setVisibilitySafe(this.skeletonView, 8);
            ViewUtils.setVisibilitySafe(this.recyclerView, 0);
            // A positive pendingCardPosition is a card id from loadData; 0 or -1 falls back to the
            // first unread card.
            if (this.pendingCardPosition > 0) {
                moveToCardId(this.pendingCardPosition);
            } else {
                moveToPosition(findFirstUnreadIndex(this.cards));
            }
        }
        loadCardsIfNeeded();
    }

    /**
     * Pins curExposurePosition at the ends where the exposure math cannot reach. In tablet picture
     * mode at the bottom it becomes cards.size(); on a tablet with three or fewer cards it becomes
     * cards.size() at the far end and 1 at the start. Example: 3 cards scrolled fully down with
     * current 2 moves to 3.
     */
    private void adjustPositionAtEnd() {
        LinearLayoutManager linearLayoutManager;
        if (!this.recyclerView.canScrollVertically(1) && ViewUtils.isTablet() && this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE && this.curExposurePosition < this.cards.size()) {
            this.adapter.onScrollIndexChanged(this.cards.size());
            this.progressView.setNormalCurValue(this.cards.size());
            this.curExposurePosition = this.cards.size();
        }
        if (this.cards != null && this.cards.size() <= 3 && ViewUtils.isTablet() && this.recyclerView != null && this.progressView != null && (linearLayoutManager = this.layoutManager) != null) {
            if (linearLayoutManager.canScrollHorizontally()) {
                if (!this.recyclerView.canScrollHorizontally(1)) {
                    if (this.curExposurePosition < this.cards.size()) {
                        this.adapter.onScrollIndexChanged(this.cards.size());
                        this.progressView.setNormalCurValue(this.cards.size());
                        this.curExposurePosition = this.cards.size();
                    }
                } else if (!this.recyclerView.canScrollHorizontally(-1) && this.curExposurePosition > 1) {
                    this.adapter.onScrollIndexChanged(1);
                    this.progressView.setNormalCurValue(1);
                    this.curExposurePosition = 1;
                }
            } else if (!this.recyclerView.canScrollVertically(1)) {
                if (this.curExposurePosition < this.cards.size()) {
                    this.adapter.onScrollIndexChanged(this.cards.size());
                    this.progressView.setNormalCurValue(this.cards.size());
                    this.curExposurePosition = this.cards.size();
                }
            } else if (!this.recyclerView.canScrollVertically(-1) && this.curExposurePosition > 1) {
                this.adapter.onScrollIndexChanged(1);
                this.progressView.setNormalCurValue(1);
                this.curExposurePosition = 1;
            }
        }
    }

    /**
     * Takes a card index and scrolls to adapter position index + 1, records that position and
     * prepares its video after 100 ms. Indices at or beyond the adapter's item count are ignored;
     * a negative index only sets the progress value to index + 1 and does not scroll.
     */
    private void moveToPosition(int i) {
        LogUtils2.logInfo(TAG, "moveToPosition = " + i);
        int itemCount = this.adapter != null ? this.adapter.getItemCount() : 0;
        if (itemCount > i && this.layoutManager != null) {
            if (this.progressView != null) {
                this.progressView.setNormalCurValueNoAnim(i + 1);
            }
            if (i >= 0) {
                if (ViewUtils.isTablet()) {
                    BaseActivity baseActivity = this.activity;
                    if (baseActivity != null && baseActivity.getWindowState() != null) {
                        if (this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
                            // Tablet offsets: 30 dp in landscape full screen, otherwise
                            // bottomOffset until the scrolled flag is stored, then topOffset. On a
                            // tablet without a window state nothing scrolls, yet
                            // curExposurePosition below still changes.
                            this.layoutManager.scrollToPositionWithOffset(i + 1, ViewUtils.dpToPxByContext(this.activity, 30.0f));
                        } else {
                            this.layoutManager.scrollToPositionWithOffset(i + 1, !SharedPrefUtils.getInstance().isExploreScrolled() ? this.bottomOffset : this.topOffset);
                        }
                    }
                } else if (TextUtils.equals("search", this.activity.getReferrerFrom())) {
                    // When the referrer is "search" the recycler view's own scrollToPosition is
                    // used; other phone cases scroll through the layout manager.
                    this.recyclerView.scrollToPosition(i + 1);
                } else {
                    this.layoutManager.scrollToPosition(i + 1);
                }
                this.curExposurePosition = i + 1;
                preparePlayVideo(this.curExposurePosition, "moveToPosition", 100L);
            }
        }
    }

    /**
     * Asks the adapter to prepare playback at an adapter position after a delay in milliseconds,
     * unless the shared card player exists and is already playing; the reason string is only
     * logged.
     */
    private void preparePlayVideo(int i, String str, long j) {
        LogUtils2.logInfo(TAG, "preparePlayVideo:" + i + "  " + str + "  delay:" + j);
        if (this.adapter != null) {
            if (CardPlayerManager.getInstance().getCardPlayer() == null || !CardPlayerManager.getInstance().getCardPlayer().isPlaying()) {
                this.adapter.preparePlayVideoDelayed(i, str, j);
            }
        }
    }

    /**
     * Cancels skeleton animations and drops the reference; later null-checked uses then skip the
     * skeleton.
     */
    private void releaseSkeleton() {
        if (this.skeletonView != null) {
            this.skeletonView.cancelAnimations();
            this.skeletonView = null;
        }
    }

    /**
     * After a package is installed, rebinds intent info for each card with recall flag 1 or 2
     * whose package matches and whose view is on screen at adapter position index + 1.
     */
    public void onPackageAdded(String str) {
        OsCardAdapter osCardAdapter = this.adapter;
        if (osCardAdapter != null && this.cards != null) {
            for (int i = 0; i < this.cards.size(); i++) {
                CardItem cardItem = this.cards.get(i);
                LinearLayoutManager linearLayoutManager = this.layoutManager;
                View view;
                RecyclerView.ViewHolder viewHolder;
                if (linearLayoutManager != null && (view = linearLayoutManager.findViewByPosition(i + 1)) != null && this.recyclerView != null) {
                    viewHolder = this.recyclerView.getChildViewHolder(view);
                } else {
                    viewHolder = null;
                }
                if (cardItem != null) {
                    int recallFlag = cardItem.getRecallFlag();
                    if ((recallFlag == 1 || recallFlag == 2) && TextUtils.equals(str, cardItem.getAppPackage()) && viewHolder != null) {
                        this.adapter.bindIntentInfo(cardItem, viewHolder);
                    }
                }
            }
        }
    }

    /**
     * notifyDataSetChanged makes every bound item rebind with the current settings.
     */
    public void onFilletChanged() {
        RecyclerView.Adapter osCardAdapter = this.adapter;
        if (osCardAdapter != null) {
            osCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the list for a new window size and restores position, either to the card captured
     * by saveStateForConfiguration or to the current card. viewCreated is cleared when a fresh load is
     * allowed.
     */
    public void updateViewForConfiguration() {
        BaseActivity baseActivity = this.activity;
        LogUtils2.logVerbose(TAG, "ActivityWindowState = " + (baseActivity != null ? (Object) baseActivity.getWindowState() : ""));
        if (this.activity != null) {
            pauseVideo(false);
            setupRecyclerView();
            boolean shouldLoadCards = SharedPrefUtils.getInstance().shouldLoadCards();
            // A saved card id sets the adapter's focus to that card's index before the data is
            // set; findCardIndexById gives -1 and shows the no-more toast when the id is not in
            // the list.
            if (this.initialCardId > 0) {
                this.adapter.setFocusPosition(findCardIndexById(this.initialCardId));
                this.adapter.setCardData(this.cards);
                this.viewCreated = !shouldLoadCards;
                scrollToCardId(this.initialCardId);
            } else {
                this.adapter.setCardData(this.cards);
                this.viewCreated = !shouldLoadCards;
                // Without a saved id, curExposurePosition - 1 turns the adapter position back into
                // a card index, so the same card stays in view after the rebuild.
                moveToPosition(this.curExposurePosition - 1);
            }
            if (this.paddingView != null) {
                // The one-third landscape window gets 16 dp on both sides of the header padding
                // view; every other state uses the resource start padding and 14 dp at the end.
                if (this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
                    this.paddingView.setPaddingRelative(ViewUtils.dpToPx(16.0f), 0, ViewUtils.dpToPx(16.0f), 0);
                } else {
                    this.paddingView.setPaddingRelative(TipsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.title_view_padding_start), 0, ViewUtils.dpToPx(14.0f), 0);
                }
            }
            // Same bottom padding rule as showNetExceptionView, so the exception view follows
            // navigation bar and window mode changes.
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.recyle_view_padding_bottom) + (ViewUtils.isMultiWindowOrPictureMode(this.activity) ? 0 : VNavigationBarUtils.getNavigationBarHeight(this.activity));
            VViewUtils.setPaddingRelative(this.networkExceptionView, 0, getResources().getDimensionPixelSize(R.dimen.recyle_view_padding_top), 0, paddingBottom);
        }
    }

    /**
     * Applies the top blur percent to this fragment's blur layout: material and blur alpha only
     * where blur is supported, divider alpha always.
     */
    @Override
    public void onTopPercentChanged(float f) {
        VBlurLinearLayout vBlurLinearLayout = this.blurLayout;
        if (vBlurLinearLayout != null && VBlurUtils.isSystemSupportBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(this.blurLayout, f);
            this.blurLayout.setBlurAlpha(f);
        }
        VBlurLinearLayout vBlurLinearLayout2 = this.blurLayout;
        if (vBlurLinearLayout2 != null) {
            vBlurLinearLayout2.setDividerAlpha(f);
        }
    }

    /**
     * Linear search returning the card index for an id, or -1. When a non-zero id is absent, the
     * toast shows and pendingCardPosition becomes 0. Example: ids [5, 9, 12] and id 9 give 1; id 7
     * gives -1 with the toast.
     */
    public int findCardIndexById(int cardId) {
        if (this.cards != null && this.cards.size() > 0) {
            for (int index = 0; index < this.cards.size(); index++) {
                if (this.cards.get(index).getId() == cardId) {
                    return index;
                }
                if (cardId != 0 && index == this.cards.size() - 1) {
                    showNoMoreToast();
                }
            }
        }
        return -1;
    }

    /**
     * Applies the bottom percent to the activity's blur layout and stores it under key 1 of the
     * activity's search tab map, the entry onAttach seeds with 0.
     */
    @Override
    public void onBottomPercentChanged(float f) {
        MainActivity mainActivity = this.activity;
        if (mainActivity != null && VBlurUtils.isSystemSupportBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(this.activity.getBlurLayout(), f);
            this.activity.getBlurLayout().setBlurAlpha(f);
            this.activity.getSearchTabMap().put(1, f);
        }
    }

    /**
     * Scrolls to the card with the given id; an absent id shows the no-more toast and falls back
     * to index 0, the first card.
     */
    public void moveToCardId(int cardId) {
        int targetIndex = 0;
        if (this.cards != null && this.cards.size() > 0) {
            for (int index = 0; index < this.cards.size(); index++) {
                if (this.cards.get(index).getId() == cardId) {
                    targetIndex = index;
                    break;
                }
                if (cardId != 0 && index == this.cards.size() - 1) {
                    showNoMoreToast();
                }
            }
        }
        moveToPosition(targetIndex);
    }

    /**
     * Performs the same lookup, toast and index-0 fallback as moveToCardId before scrolling.
     */
    public void scrollToCardId(int cardId) {
        int targetIndex = 0;
        if (this.cards != null && this.cards.size() > 0) {
            for (int index = 0; index < this.cards.size(); index++) {
                if (this.cards.get(index).getId() == cardId) {
                    targetIndex = index;
                    break;
                }
                if (cardId != 0 && index == this.cards.size() - 1) {
                    showNoMoreToast();
                }
            }
        }
        moveToPosition(targetIndex);
    }

    /**
     * Stores the host as MainActivity, builds the first layout manager before any view exists and
     * seeds key 1 of the activity's search tab map with 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity) context;
        updateLayoutManager();
        this.activity.getSearchTabMap().put(1, Float.valueOf(0.0f));
    }

    /**
     * All offsets are read before setupRecyclerView, and viewCreated is set before the cache load,
     * so loadData calls that come later are accepted.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tipsos_version, viewGroup, false);
        this.headerImage = (ImageView) inflate.findViewById(R.id.header_image);
        if (ViewUtils.isRom13OrAbove()) {
            this.headerImage.setImageResource(R.drawable.img_tips_rom13_style);
        } else {
            this.headerImage.setImageResource(R.drawable.img_tips_style);
        }
        this.paddingView = inflate.findViewById(R.id.paddingview_headerImage);
        ReflectionUtils.setNightMode(this.headerImage, 0);
        this.cardCountText = (TextView) inflate.findViewById(R.id.carioscase_count_text);
        this.progressView = (CardProgressView) inflate.findViewById(R.id.card_progress_view);
        this.nestedScrollLayout = (NestedScrollLayout) inflate.findViewById(R.id.nestedscrolllayout);
        this.recyclerView = (VRecyclerView) inflate.findViewById(R.id.vrecycleview);
        View findViewById = inflate.findViewById(R.id.tips_status_bar);
        // The status-bar placeholder is sized to the real status bar height, which also feeds the
        // list's top padding and the skeleton's top margin below.
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.activity);
        layoutParams.height = statusBarHeight;
        findViewById.setLayoutParams(layoutParams);
        // With clipToPadding off, cards keep drawing inside the padded area while scrolling
        // instead of being cut at the padding edge.
        this.recyclerView.setClipToPadding(false);
        // Top padding is the resource padding plus the status bar plus 12 dp, for example 70 + 80
        // + 36 = 186 px at 3x density; setNavBarHeight recomputes the same value later.
        VViewUtils.setPaddingTop(this.recyclerView, TipsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tips_recyclet_padding) + statusBarHeight + ViewUtils.dpToPxByContext(this.activity, 12.0f));
        VViewUtils.setPaddingBottom(this.recyclerView, getResources().getDimensionPixelSize(R.dimen.recyle_view_padding_bottom) + VNavigationBarUtils.getNavigationBarHeight((Activity) getContext()));
        new CardSnapHelper().attachToRecyclerView(this.recyclerView);
        this.blurLayout = (VBlurLinearLayout) inflate.findViewById(R.id.tips_blur_layout);
        VBlurUtils.setMaterialFPS(this.blurLayout, 60);
        this.blurLayout.j(true);
        this.skeletonView = (SkeletonView) inflate.findViewById(R.id.skeleton_view);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.progressView.getLayoutParams();
        // In the tablet one-third landscape window the header and progress bar use 16 dp insets;
        // otherwise the start padding comes from resources and the end inset is 14 dp.
        if (ViewUtils.isTablet() && this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD) {
            this.paddingView.setPaddingRelative(ViewUtils.dpToPxByContext(this.activity, 16.0f), 0, 0, 0);
            layoutParams2.setMarginEnd(ViewUtils.dpToPxByContext(this.activity, 16.0f));
        } else {
            this.paddingView.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.title_view_padding_start), 0, ViewUtils.dpToPx(14.0f), 0);
            layoutParams2.setMarginEnd(ViewUtils.dpToPx(14.0f));
        }
        this.progressView.setLayoutParams(layoutParams2);
        // Tapping the header padding view scrolls the list back to the top.
        this.paddingView.setClickable(true);
        this.paddingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OSFragment.this.scrollToTop();
            }
        });
        // Attached, the offsets come from dimension resources, truncated to whole pixels by the
        // int cast; otherwise dp constants are converted with the activity: topOffset 70,
        // bottomOffset 82, scrollThreshold 540, the large threshold 580 and the step 10.
        if (isAdded()) {
            this.topOffset = (int) TipsApplication.getInstance().getResources().getDimension(R.dimen.tips_recyclet_padding);
            this.bottomOffset = (int) TipsApplication.getInstance().getResources().getDimension(R.dimen.os_top_bottom_offset);
            this.scrollThreshold = (int) TipsApplication.getInstance().getResources().getDimension(R.dimen.os_scroll_threshold);
            this.scrollThresholdLarge = (int) TipsApplication.getInstance().getResources().getDimension(R.dimen.os_scroll_threshold_large);
            this.scrollStep = TipsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.explore_card_item_width_offset);
        } else {
            this.topOffset = ViewUtils.dpToPxByContext(this.activity, 70.0f);
            this.bottomOffset = ViewUtils.dpToPxByContext(this.activity, 82.0f);
            this.scrollThreshold = ViewUtils.dpToPxByContext(this.activity, 540.0f);
            this.scrollThresholdLarge = ViewUtils.dpToPxByContext(this.activity, 580.0f);
            this.scrollStep = ViewUtils.dpToPxByContext(this.activity, 10.0f);
        }
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.skeletonView.getLayoutParams();
        layoutParams3.topMargin = statusBarHeight;
        this.skeletonView.setLayoutParams(layoutParams3);
        setupRecyclerView();
        this.viewCreated = true;
        loadCardsFromCache();
        setupNestedScroll();
        return inflate;
    }

    /**
     * Cancels any unfinished load, releases the adapter, clears and drops the handler so the
     * delayed video stop cannot fire, and cancels skeleton animations.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask never reaches onPostExecute, so no UI update follows the destroy.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        if (this.adapter != null) {
            this.adapter.release();
        }
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
            this.messageHandler = null;
        }
        releaseSkeleton();
    }

    @Override
    public void onPause() {
        this.isPaused = true;
        super.onPause();
        LogUtils2.logInfo(TAG, "onPause");
    }

    /**
     * Clearing message 10000 cancels the stop queued by onStop; playback of the current card is
     * prepared after 100 ms.
     */
    @Override
    public void onResume() {
        this.isPaused = false;
        super.onResume();
        LogUtils2.logVerbose(TAG, "onResume");
        if (this.messageHandler != null) {
            this.messageHandler.removeMessages(10000);
        }
        preparePlayVideo(this.curExposurePosition, "onResume", 100L);
    }

    /**
     * Pauses video without enabling play and replaces any earlier delayed stop with a fresh one,
     * so only one stop is ever queued.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.logInfo(TAG, "onStop");
        pauseVideo(false);
        if (this.messageHandler != null) {
            // stop the video two minutes after the page stops
            this.messageHandler.removeMessages(10000);
            this.messageHandler.sendEmptyMessageDelayed(10000, 120000L);
        }
        if (this.networkExceptionView != null) {
            this.networkExceptionView.startIconAnimation();
        }
        if (this.skeletonView != null) {
            this.skeletonView.cancelAnimations();
        }
    }

    /**
     * Moves one card forward or back from the card on screen; curExposurePosition is the
     * adapter position, so card index curExposurePosition is the next card.
     */
    public void moveFocus(boolean forward) {
        moveToPosition(forward ? this.curExposurePosition : this.curExposurePosition - 2);
    }

    /**
     * Smooth-scrolls to adapter position 0, the top of the list.
     */
    public void scrollToTop() {
        VRecyclerView vRecyclerView = this.recyclerView;
        if (vRecyclerView != null) {
            vRecyclerView.g(true);
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Gives up audio focus, resets each visible holder through the adapter with playEnabled and
     * its position, stops progress updates and switches the progress view to mode 1, then sets
     * progress to the player's tag when it holds an Integer.
     */
    public void pauseVideo(boolean playEnabled) {
        LogUtils2.logVerboseAlt(TAG, "pauseVideo " + playEnabled);
        try {
            if (getContext() != null) {
                ((AudioManager) getContext().getSystemService("audio")).abandonAudioFocus(null);
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
        VRecyclerView vRecyclerView = this.recyclerView;
        if (vRecyclerView != null && this.layoutManager != null && this.adapter != null) {
            vRecyclerView.getChildCount();
            int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            // As in stopVideo, a visible position with no view returns from the method, skipping
            // the progress reset below.
            for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                View findViewByPosition = this.layoutManager.findViewByPosition(i);
                if (findViewByPosition == null) {
                    return;
                }
                RecyclerView.ViewHolder childViewHolder = this.recyclerView.getChildViewHolder(findViewByPosition);
                OsCardAdapter osCardAdapter = this.adapter;
                if (osCardAdapter != null) {
                    osCardAdapter.resetHolder(childViewHolder, playEnabled, i);
                }
            }
        }
        CardProgressView cardProgressView = this.progressView;
        if (cardProgressView != null) {
            cardProgressView.stopVideoUpdates();
            this.progressView.setViewMode(1);
            View cardPlayer = CardPlayerManager.getInstance().getCardPlayer();
            if (cardPlayer != null) {
                // A tag that is not an Integer makes the cast throw; the exception is ignored and
                // the progress keeps its value.
                try {
                    if (cardPlayer.getTag() != null) {
                        this.progressView.setNormalCurValueNoAnim((Integer) cardPlayer.getTag());
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Stores the card id to jump to after loading, even when cards are already present. Loading is
     * triggered only while the list is empty and the view exists; forceReload forces a reload
     * even if a request was already made.
     */
    public void loadData(boolean forceReload, int cardId) {
        // pendingCardPosition is stored even when no load follows, so a later refresh click or
        // cache load still jumps to this card.
        this.pendingCardPosition = cardId;
        if (this.cards == null || this.cards.size() <= 0) {
            // viewCreated is false before onCreateView, and after updateViewForConfiguration
            // whenever a fresh load is allowed, so loadData does nothing in those states.
            if (this.viewCreated && (!this.dataRequested || forceReload)) {
                loadCardsFromCache();
                this.dataRequested = true;
            }
        }
    }

    /**
     * When hidden, pauses video and releases the skeleton. When shown, posts an exposure report
     * and an entry report with the referrer, restarts the skeleton animation and prepares
     * playback, with a 100 ms delay only in picture mode.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils2.logInfo(TAG, "setUserVisibleHint:" + isVisibleToUser);
        if (!isVisibleToUser) {
            pauseVideo(false);
            if (this.skeletonView != null) {
                this.skeletonView.release();
            }
            return;
        }
        // This hint can arrive before onCreateView has built the list; in that case nothing is
        // reported or prepared.
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                OSFragment.this.reportCardExposure();
                if (OSFragment.this.activity != null) {
                    ReportUtils.report("46|29|6|7", 1, 1, "e_from", OSFragment.this.activity.getReferrerFrom());
                }
            }
        });
        if (this.skeletonView != null) {
            this.skeletonView.restartAnimation();
        }
        int i = this.curExposurePosition;
        BaseActivity baseActivity = this.activity;
        preparePlayVideo(i, "setUserVisibleHint", (baseActivity != null && baseActivity.getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) ? 100L : 0L);
    }

    /**
     * Reports the card at curExposurePosition - 1 with its id, name, whether the adapter can jump
     * from it and whether its app is missing, the flags as "1" or "0", then records the position.
     * Positions outside 1..cards.size() send nothing. Example: curExposurePosition 3 reports
     * cards.get(2).
     */
    private void reportCardExposure() {
        List<CardItem> list = this.cards;
        if (list != null && list.size() > 0) {
            int i = this.curExposurePosition;
            if (i > 0 && i <= this.cards.size()) {
                CardItem cardItem = this.cards.get(this.curExposurePosition - 1);
                if (cardItem != null) {
                    boolean isAppMissing = ExperienceUtils.isAppMissing(this.activity, cardItem.getThirdAppId(), cardItem.getAppPackage(), cardItem.getRecallFlag(), AppInfoUtils.getCustomAppPath(cardItem.getAppPackage()));
                    String hasJumpButton = (this.adapter != null && this.adapter.canJump(cardItem)) ? String.valueOf(1) : String.valueOf(0);
                    String installButtonShown = isAppMissing ? String.valueOf(1) : String.valueOf(0);
                    ReportUtils.report("46|29|1|7", 1, 4, "id", String.valueOf(cardItem.getId()), "title", cardItem.getName(), "has_sufbtn", hasJumpButton, "install_button_is_show", installButtonShown);
                }
                this.preExposurePosition = this.curExposurePosition;
            }
        }
    }

    /**
     * Proceeds when no load has been requested yet or the list is still empty, hiding the
     * exception view first; the network load starts, and dataRequested is set, only if
     * shouldLoadCards allows it.
     */
    private void loadCardsIfNeeded() {
        if (!this.dataRequested || this.cards.size() <= 0) {
            if (this.networkExceptionView != null) {
                this.networkExceptionView.hide();
            }
            if (SharedPrefUtils.getInstance().shouldLoadCards()) {
                loadCards(this.pendingCardPosition);
                this.dataRequested = true;
            }
        }
    }

    /**
     * Captures the card id the shared player is on; call before a configuration change so
     * updateViewForConfiguration can bring that card back.
     */
    public void saveStateForConfiguration() {
        this.initialCardId = CardPlayerManager.getInstance().getCurrentPlayId();
    }

    /**
     * Starts a fresh CardLoadTask on the shared thread pool with the given card id as target,
     * after removing the stored base URL for "cardList"; if none is stored after the task,
     * onPostExecute picks exception type 2.
     */
    private void loadCards(int i) {
        // Only a RUNNING task is cancelled; a pending or finished one is simply replaced in the
        // field.
        if (!(this.loadTask == null || this.loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
            this.loadTask.cancel(true);
        }
        ResponseParser.removeBaseUrl("cardList");
        this.loadTask = new CardLoadTask(this, i);
        this.loadTask.executeOnExecutor(ThreadPoolUtil.getExecutor(), new Void[0]);
    }

    /**
     * Recomputes list padding when the navigation bar height changes: the top as in onCreateView,
     * the bottom as the resource padding plus the given height i.
     */
    public void setNavBarHeight(MainActivity mainActivity, int i) {
        VViewUtils.setPaddingTop(this.recyclerView, TipsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tips_recyclet_padding) + StatusBarUtils.getStatusBarHeight(mainActivity) + ViewUtils.dpToPxByContext(mainActivity, 12.0f));
        VViewUtils.setPaddingBottom(this.recyclerView, TipsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.recyle_view_padding_bottom) + i);
    }

    /**
     * With hideSkeletonView set, requests for 4 or 8 use the skeleton's own hide routine rather
     * than a plain visibility change. Nothing happens if the visibility already matches.
     */
    public void setSkeletonVisibility(int visibility, boolean hideSkeletonView) {
        // Nothing happens while the skeleton is null, which it is after releaseSkeleton.
        SkeletonView skeletonView2 = this.skeletonView;
        if (skeletonView2 != null && skeletonView2.getVisibility() != visibility) {
            if (!hideSkeletonView || (visibility != View.GONE && visibility != View.INVISIBLE)) {
                ViewUtils.setVisibilitySafe(this.skeletonView, visibility);
            } else {
                this.skeletonView.hideSkeletonView();
            }
        }
    }
}
