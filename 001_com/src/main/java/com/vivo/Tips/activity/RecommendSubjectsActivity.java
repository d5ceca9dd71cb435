/*
 * Shows recommended subjects in a paged staggered grid, ten per page, through a LoadMoreWrapper
 * whose load state this class sets. loadNextPage serves the first page from RecommendSubjectUtils'
 * cached subjects and later pages as slices of its full list. Otherwise it falls back to a
 * RecommendSubjectTask, and every path ends in onSubjectsLoaded, which appends, advances pageIndex
 * and sets the load state. onDisplayChanged picks one or two columns from DeviceInfo, and
 * onResumeContent rebuilds the adapter when the count changed since onLayoutReady. Exposure
 * reports cover newly visible items, deduplicated by reportedIds until onStop.
 */
package com.vivo.Tips.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.LoadMoreWrapper;
import app.adapter.RecommendSubjectAdapter;
import app.net.RecommendSubjectTask;
import app.net.ResponseParser;
import app.responsive2.DeviceInfo;
import app.responsive2.DisplayManager;
import responsive.attr.RxuiAttrsUtil;
import ui.blur.RecyclerViewBlurHandler;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.TipsToolbar;
import com.vivo.Tips.view.widget.LoadMoreRecycleview;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendSubjectsActivity extends BaseActivity {
    private static final String TAG = "RecommendSubjectsActivity";
    /**
     * Result code returned by finishWithResult, together with a subjectId extra of -1.
     */
    private static final int RESULT_CODE = 1;
    private NetworkExceptionView exceptionView;
    private TipsToolbar toolbar;
    private LoadMoreRecycleview mRecyclerView;
    private RecommendSubjectTask loadTask;
    /**
     * Number of pages appended so far, which is also the next page to request; page n covers
     * positions n*10 to n*10+9.
     */
    private int pageIndex;
    /**
     * Passed to each RecommendSubjectAdapter and indexed directly by reportExposure, so its
     * positions must match adapter positions.
     */
    private List subjects = new ArrayList<>();
    /**
     * Subject ids already reported since the last onStop, mapped to their list position as a
     * string.
     */
    private HashMap reportedIds = new HashMap<>();
    private LoadMoreWrapper mAdapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set when an exposure report is queued and cleared in onStop; onResume reports on its own
     * only while this is false.
     */
    private boolean isScrollPending;
    /**
     * Column count recorded in onLayoutReady and compared with the live count in onResumeContent;
     * starts at 1.
     */
    private int spanCount = 1;
    /**
     * Running sum of vertical scroll deltas, reset to 0 whenever the first item is fully visible;
     * only whether it is above 0 is used.
     */
    private int scrollOffset;
    private NestedScrollLayout scrollLayout;

    private void refreshItemDecoration() {
        if (mRecyclerView != null) {
            // Removing first keeps a single copy of the decoration and makes the RecyclerView
            // recompute offsets after a span change.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // In two columns the outer side gets 26dp and the inner 9dp, chosen by adapter
            // position parity. Position 4 gets left 26 and right 9, while position 5 gets left 9
            // and right 26. In one column both sides get 26dp.
            if (layoutManager.getSpanCount() == 2) {
                if (position % 2 == 0) {
                    outRect.left = VPixelUtils.dp2Px(26);
                    outRect.right = VPixelUtils.dp2Px(9);
                } else {
                    outRect.left = VPixelUtils.dp2Px(9);
                    outRect.right = VPixelUtils.dp2Px(26);
                }
            } else {
                outRect.left = VPixelUtils.dp2Px(26);
                outRect.right = VPixelUtils.dp2Px(26);
            }
            outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.subject_margin);
        }
    };

    private void initRecyclerView() {
        // Reset so the first load takes the page-0 branch of loadNextPage.
        pageIndex = 0;
        RecommendSubjectAdapter adapter = new RecommendSubjectAdapter(this, subjects);
        mAdapter = new LoadMoreWrapper(adapter);
        layoutManager = new StaggeredGridLayoutManager(
                RxuiAttrsUtil.getViewColumnCount(mRecyclerView, 1),
                StaggeredGridLayoutManager.VERTICAL
        );
        mRecyclerView.setLayoutManager(layoutManager);
        DeviceInfo deviceInfo = DisplayManager.getInstance().queryDeviceInfo(this);
        // Must follow setLayoutManager, because onDisplayChanged skips setSpanCount while
        // layoutManager is null; it replaces the initial column count.
        onDisplayChanged(deviceInfo);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // Animations are off, so range updates from paging apply without item animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecycleview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Requests page 0 right away; with cached subjects, the list is filled synchronously
        // before onCreate returns.
        loadNextPage();

        // 处理toolbar背景色
        RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (layoutManager != null) {
                    // Reads the first span only; when no item is fully visible the value is -1, so
                    // the accumulated offset is kept.
                    int firstPosition = layoutManager.findFirstCompletelyVisibleItemPositions(null)[0];
                    scrollOffset = (firstPosition == 0) ? 0 : scrollOffset;
                    toolbar.setTitleDividerVisibility(scrollOffset > 0);
                }

                blurHandler.updateScrollBlur(mRecyclerView, toolbar, null, RecommendSubjectsActivity.this);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.root_view);
        scrollLayout = findViewById(R.id.root);

        mRecyclerView = findViewById(R.id.recycler_view);
        // Runs after scrollLayout is looked up, so the width rule applies from the first layout.
        updateLayoutWidth();

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView.setClipToPadding(false);
        // Top padding equal to the toolbar height, with clipping off, lets the list start below
        // the toolbar and scroll under it.
        VViewUtils.setPaddingTop(mRecyclerView, toolbar.getVToolbarMeasureHeight());
        toolbar.setTitle(getString(R.string.recommend_subject_list_title));
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        toolbar.setOnTitleClickListener(View -> onTitleClick(View));

        exceptionView = findViewById(R.id.om_exception);
        exceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.logVerbose(TAG, "refresh data");
                if (exceptionView != null) {
                    exceptionView.hide();
                }
                // pageIndex is still 0 after an empty first load, so a retry requests the first
                // page again.
                loadNextPage();
            }
        });
    }

    private void onNavigationClick(View view) {
        finishWithResult();
    }

    private void onTitleClick(View view) {
        if (mRecyclerView != null) {
            mRecyclerView.g(true);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private void loadNextPage() {
        // Page 0 prefers getSubjects; when that is null or empty, the paging logic below runs with
        // pageIndex 0 instead.
        if (pageIndex == 0 && RecommendSubjectUtils.getInstance().getSubjects() != null
                && RecommendSubjectUtils.getInstance().getSubjects().size() > 0) {
            onSubjectsLoaded(RecommendSubjectUtils.getInstance().getSubjects());
        } else {
            // State 3 means no more data, so further load requests after the first page are ignored.
            if (pageIndex > 0 && mAdapter.getLoadMoreState() == 3) return;
            // Slices the full cached list when it reaches past pageIndex*10. With 25 cached items,
            // page 2 takes subList(20, 25) as a short last page. Page 3 finds 25 not above 30 and
            // goes to the network task.
            if (RecommendSubjectUtils.getInstance().getAllSubjects() != null
                    && RecommendSubjectUtils.getInstance().getAllSubjects().size() > pageIndex * 10) {
                // This local list shadows the field and only carries the slice into
                // onSubjectsLoaded, which appends it.
                List subjects = new ArrayList<>();
                if (RecommendSubjectUtils.getInstance().getAllSubjects().size() < (pageIndex + 1) * 10) {
                    subjects.addAll(RecommendSubjectUtils.getInstance().getAllSubjects()
                            .subList(pageIndex * 10, RecommendSubjectUtils.getInstance().getAllSubjects().size()));
                } else {
                    subjects.addAll(RecommendSubjectUtils.getInstance().getAllSubjects()
                            .subList(pageIndex * 10, (pageIndex + 1) * 10));
                }
                onSubjectsLoaded(subjects);
            } else {
                // A task still pending or running is cancelled, so an older request cannot deliver
                // its page after the new one.
                if (loadTask != null && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    loadTask.cancel(true);
                }
                loadTask = new RecommendSubjectTask(pageIndex, new RecommendSubjectTask.ResultCallback() {
                    @Override
                    public void onResult(List list) {
                        onSubjectsLoaded(list);
                    }
                });
                loadTask.execute();
                if (mAdapter != null) {
                    // State 1 holds while the task runs, and onSubjectsLoaded later sets 2 or 3.
                    // The item at pageIndex*10 is refreshed, for example 10 while page 1 loads
                    // after ten items.
                    mAdapter.setLoadMoreState(1);
                    mAdapter.notifyItemChanged(pageIndex * 10);
                }
            }
        }
    }

    private void reportExposure(boolean isResume) {
        if (mRecyclerView == null) return;
        // Marked before posting, so an onResume in the meantime does not queue a second report.
        isScrollPending = true;
        // Posted so positions are read after the pending layout pass has placed newly appended
        // items.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null || layoutManager == null) {
                    return;
                }
                int[] firInt = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                int[] lastInt = layoutManager.findLastCompletelyVisibleItemPositions(null);
                int firstVisibleItemPosition = firInt[0];
                int lastVisibleItemPosition = lastInt[0];
                // On resume the last partly visible item also counts, while scroll-idle reports
                // count only fully visible ones.
                if (isResume) {
                    lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(null)[0];
                }
                LogUtils2.logVerboseAlt(TAG, "firstPosition = " + firstVisibleItemPosition + " lastPosition = " + lastVisibleItemPosition);
                // A -1 first position is clamped to 0 and the last to the adapter's final index;
                // the loop also skips indices outside subjects.
                if (firstVisibleItemPosition < 0) {
                    firstVisibleItemPosition = 0;
                }
                if (lastVisibleItemPosition > (mAdapter.getItemCount() - 1)) {
                    lastVisibleItemPosition = mAdapter.getItemCount() - 1;
                }

                StringBuilder stringBuilder = new StringBuilder();
                HashMap reportedMap = new HashMap<>();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    if (i > -1 && i < subjects.size()) {
                        SubjectInfoEntry subjectInfoEntry = (SubjectInfoEntry) subjects.get(i);
                        // Only ids missing from reportedIds go into the text, but every visible id
                        // is recorded below.
                        if (reportedIds != null && !reportedIds.containsKey(subjectInfoEntry.getId())) {
                            stringBuilder.append("{id : ").append(subjectInfoEntry.getId()).
                                    append(";title : ").append(subjectInfoEntry.getTitle()).append("}|");
                        }
                        reportedMap.put(subjectInfoEntry.getId(), String.valueOf(i));
                    }
                }
                String listInfo = stringBuilder.toString();
                // Each entry ends with "|", so the trailing one is cut: ids 5 and 6 titled A and B
                // give "{id : 5;title : A}|{id : 6;title : B}".
                if (!TextUtils.isEmpty(listInfo) && listInfo.lastIndexOf("|") > 0) {
                    ReportUtils.report("46|33|1|7", 1, 1,
                            "list_info", listInfo.substring(0, listInfo.lastIndexOf("|")));
                }
                // Merged after sending, so these ids are skipped by later reports until onStop
                // clears the map.
                reportedIds.putAll(reportedMap);
                reportedMap.clear();
            }
        });
    }

    private  void updateLayoutWidth() {
        if (scrollLayout == null) return;

        // The cast requires scrollLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollLayout.getLayoutParams();
        // Only when autoRotate is set and the window is in landscape full screen is the root
        // narrowed to the screen's short side; otherwise it fills its parent.
        if (autoRotate && windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            int screenWidth = TipsApplication.screenShortSide;
            params.width = screenWidth;
        } else {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        scrollLayout.setLayoutParams(params);
    }

    private void onDisplayChanged(DeviceInfo deviceInfo) {
        String deviceType = deviceInfo.getDeviceType();
        int deviceState = deviceInfo.getResponsiveState();
        int numColumns = 1;
        // Two columns only for device type "foldable_unfold" with responsive state 1, 2, 4, 8 or
        // 16; any other combination gives one column.
        if (TextUtils.equals(deviceType, "foldable_unfold")) {
            if (deviceState == 16
                    || deviceState == 1
                    || deviceState == 2
                    || deviceState == 4
                    || deviceState == 8) {
                numColumns = 2;
            }
        }
        LogUtils2.logInfo(TAG, "onDisplayChanged deviceType : " + deviceType
                + ", deviceState : " + deviceState + ", numColumns : " + numColumns);
        if (layoutManager != null) {
            layoutManager.setSpanCount(numColumns);
        }
        // Runs after every span update, so margins follow the new column count.
        refreshItemDecoration();
    }

    private void onSubjectsLoaded(final List list) {
        // A non-empty result appends and advances the page; a null or empty one ends paging.
        if (list != null && list.size() > 0) {
            if (subjects == null) {
                subjects = new ArrayList<>();
            }
            // The first page replaces earlier content and undoes an empty state shown before.
            if (pageIndex == 0) {
                subjects.clear();
                ViewUtils.setVisibilitySafe(mRecyclerView, View.VISIBLE);
                if (exceptionView != null) {
                    exceptionView.hide();
                }
            }
            subjects.addAll(list);
            reportExposure(false);
            if (pageIndex == 0) {
                // Page 0 compares the cached first-page list with getTotalSize, and later pages
                // compare the full cached list. State 3 stops further loads and state 2 allows
                // them.
                if (RecommendSubjectUtils.getInstance().getSubjects() != null
                        && RecommendSubjectUtils.getInstance().getSubjects().size() >= RecommendSubjectUtils.getInstance().getTotalSize()) {
                    if (mAdapter != null) {
                        mAdapter.setLoadMoreState(3);
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter.setLoadMoreState(2);
                    }
                }
            } else {
                if (RecommendSubjectUtils.getInstance().getAllSubjects() != null
                        && RecommendSubjectUtils.getInstance().getAllSubjects().size() >= RecommendSubjectUtils.getInstance().getTotalSize()) {
                    if (mAdapter != null) {
                        mAdapter.setLoadMoreState(3);
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter.setLoadMoreState(2);
                    }
                }
            }
            // Advanced only on non-empty results, so a failed page is requested again with the
            // same index.
            pageIndex++;
            if (mAdapter != null) {
                // Notifies just the appended range: 15 items after adding 5 gives
                // notifyItemRangeChanged(10, 5).
                mAdapter.notifyItemRangeChanged(subjects.size() - list.size(), list.size());
            }
        } else {
            // An empty later page keeps what is shown; only an empty first page clears the list
            // and shows the exception view.
            if (pageIndex == 0) {
                if (subjects != null) {
                    subjects.clear();
                }
                showEmptyState();
            }
            if (mAdapter != null) {
                mAdapter.setLoadMoreState(3);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showEmptyState(){
        if (exceptionView != null) {
            // Type 1 without network; with network, type 2 when no base URL is set for
            // "subjectList", otherwise type 3.
            if (NetUtils.getInstance().isNetworkAvailable()) {
                if (TextUtils.isEmpty(ResponseParser.getBaseUrl("subjectList"))) {
                    exceptionView.setExceptionType(2);
                } else {
                    exceptionView.setExceptionType(3);
                }
            } else {
                exceptionView.setExceptionType(1);
            }
        }
        if (mRecyclerView != null) {
            ViewUtils.setVisibilitySafe(mRecyclerView, View.GONE);
        }
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            // Reconnecting requests the next page, which also retries a page that previously
            // failed.
            loadNextPage();
        }
    }

    @Override
    protected void onLayoutReady() {
        if (layoutManager != null) {
            // Saved so onResumeContent can tell whether the column count changed.
            spanCount = layoutManager.getSpanCount();
        }
    }

    @Override
    protected void onResumeContent() {
        if (mAdapter != null && layoutManager != null) {
            DeviceInfo deviceInfo = DisplayManager.getInstance().queryDeviceInfo(this);
            // Applies the current column count to the existing layout manager before the
            // comparison below.
            onDisplayChanged(deviceInfo);
            int spanCount2 = layoutManager.getSpanCount();
            LogUtils2.logVerbose(TAG, "mSpanCount = " + spanCount + ", spanCount = " + spanCount2);
            if (spanCount == spanCount2) {
                mAdapter.notifyDataSetChanged();
            } else {
                // On a change, a new wrapper and a layout manager with the new span count replace
                // the old ones; subjects and pageIndex are kept.
                RecommendSubjectAdapter originAdapter = new RecommendSubjectAdapter(RecommendSubjectsActivity.this, subjects);
                mAdapter = new LoadMoreWrapper(originAdapter);
                layoutManager = new StaggeredGridLayoutManager(spanCount2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(layoutManager);
                mAdapter.setHasStableIds(true);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setItemAnimator(null);
            }
            if (layoutManager != null) {
                boolean isFirstItemVisible = layoutManager.findFirstCompletelyVisibleItemPositions(null)[0] == 0;
                // With the first item fully visible and fewer than four items, the title divider
                // is hidden.
                if (isFirstItemVisible && mAdapter.getItemCount() < 4) {
                    toolbar.setTitleDividerVisibility(false);
                }
            }
        }
        // Runs even without an adapter, so window-state changes still resize the root.
        updateLayoutWidth();
    }

    @Override
    public void onTopPercentChanged(float percent) {
        if (toolbar != null) {
            // Depending on toolbar.A(), percent updates either the blur alpha or the divider
            // alpha.
            if (toolbar.A()) {
                toolbar.setVToolbarBlureAlpha(percent);
            } else {
                toolbar.setTitleDividerAlpha(percent);
            }
        }
    }

    public void finishWithResult() {
        Intent mainIntent = new Intent();
        // Both the back press and the navigation icon finish through here with subjectId -1.
        mainIntent.putExtra("subjectId", -1);
        setResult(RESULT_CODE, mainIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_subjects);

        // initViews must run first, because initRecyclerView uses mRecyclerView and toolbar.
        initViews();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 自上次停止后尚未上报时，补报当前可见项
        if (!isScrollPending && subjects.size() > 0) {
            reportExposure(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing both lets the next resume report everything visible as new.
        isScrollPending = false;
        reportedIds.clear();
        if (exceptionView != null) {
            exceptionView.startIconAnimation();
        }
    }

    public void refreshItem(int position) {
        if (mAdapter != null) {
            // Payload 10001 reaches the adapter's bind call, so only that position is partially
            // rebound.
            mAdapter.notifyItemChanged(position, 10001);
        }
    }
}
