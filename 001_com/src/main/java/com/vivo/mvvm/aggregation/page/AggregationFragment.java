/*
 * Shows the aggregation page in a staggered grid. Before the view is built, the content is loaded
 * into AggregationViewModel from the fragment arguments. Scroll events from the RecyclerView and
 * the enclosing NestedScrollLayout drive the toolbar background: blur on systems that support it,
 * and a computed alpha on systems that do not. When scrolling stops, the fragment reports each
 * visible question once. Configuration changes switch between one and two columns and rebind the
 * adapter. Clicks publish an empty Result on the activity-level PageMessenger.
 */
package com.vivo.mvvm.aggregation.page;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.aggregation.bean.QuestionsBean;
import com.vivo.mvvm.base.ui.BaseFragment;
import com.vivo.mvvm.common.PageMessenger;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import fling.effect.ScrollCallback;

import java.util.HashMap;
import java.util.Map;

import responsive.attr.RxuiAttrsUtil;

import app.aggregation.TipsReporter;

import app.category.AggregationViewModel;

import ui.blur.RecyclerViewBlurHandler;

import app.binding.AggregationBinding;

import app.responsive2.DeviceInfo;
import app.responsive2.DisplayManager;

import app.state.holder.StateBinding;

import livedata.version.MutableVersionedLiveData;

import adapter.AggregationAdapter;

import result.Result;

public class AggregationFragment extends BaseFragment<AggregationBinding> {
    private static final String TAG = "AggregationFragment";
    // Scroll distance over which the toolbar background fades in
    private static final float blurScrollThreshold = TipsApplication.getInstance().getResources().getDimensionPixelSize(2131165403);
    /**
     * Holds device type and responsive state as binding variable 8. Its values are refreshed in
     * onConfigurationChanged.
     */
    private DisplayStateViewModel displayState;
    private AggregationViewModel viewModel;
    private PageMessenger pageMessenger;
    private StaggeredGridLayoutManager layoutManager;
    private VRecyclerView recyclerView;
    private VToolbar toolbar;
    /**
     * Running sum of vertical scroll deltas from onScrolled. It is reset to 0 whenever the list
     * cannot scroll further up, which removes any drift.
     */
    private int scrollOffset;
    /**
     * Keyed by question id, with the title as value. It lives as long as the fragment instance, so
     * an item is reported at most once even across repeated scrolls and resumes.
     */
    private final Map reportedIds = new HashMap();

    /**
     * Defaults are "phone" and state 1 until the first configuration change sets the real values.
     */
    public static class DisplayStateViewModel extends ViewModel {
        public final MutableVersionedLiveData deviceType = new MutableVersionedLiveData("phone");
        public final MutableVersionedLiveData deviceStateValue = new MutableVersionedLiveData(Integer.valueOf(1));
    }

    @Override
    protected void initParams() {
        // The two view models are scoped to this fragment. The messenger comes from the activity,
        // so messages published here go beyond this fragment.
        this.displayState = (DisplayStateViewModel) getFragmentViewModel(DisplayStateViewModel.class);
        this.viewModel = (AggregationViewModel) getFragmentViewModel(AggregationViewModel.class);
        this.pageMessenger = (PageMessenger) getActivityViewModel(PageMessenger.class);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onTopPercentChanged(float percent) {
        VToolbar vToolbar = this.toolbar;
        if (vToolbar != null) {
            if (vToolbar.A()) {
                this.toolbar.setVToolbarBlureAlpha(percent);
            } else {
                this.toolbar.setTitleDividerAlpha(percent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Device info is queried again here, not taken from a callback, and both values are pushed
        // into displayState so that bound views update.
        DeviceInfo deviceInfo = DisplayManager.getInstance().queryDeviceInfo(getActivity());
        String cur_device_type = deviceInfo.getDeviceType();
        int cur_device_state = deviceInfo.getResponsiveState();
        LogUtils2.logInfo(TAG, "onConfigurationChanged:" + cur_device_type + "  deviceState:" + cur_device_state);
        this.displayState.deviceType.setValue(cur_device_type);
        this.displayState.deviceStateValue.setValue(cur_device_state);
        RxuiAttrsUtil.getViewColumnCount(this.recyclerView, 1);
        int spanCount = 1;
        // Two columns are used only on an unfolded foldable in responsive states 1, 2, 4, 8 or 16.
        // Every other combination uses one column. Example: "foldable_unfold" with state 4 gives
        // 2, and "phone" with state 4 gives 1.
        if (TextUtils.equals(cur_device_type, "foldable_unfold")
                && (cur_device_state == 1 || cur_device_state == 2 || cur_device_state == 4 || cur_device_state == 8 || cur_device_state == 16)) {
            spanCount = 2;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        if (staggeredGridLayoutManager != null) {
            staggeredGridLayoutManager.setSpanCount(spanCount);
        }
        if (this.recyclerView != null && (this.recyclerView.getAdapter() != null)) {
            ((AggregationAdapter) this.recyclerView.getAdapter()).setSpanCount(spanCount == 1 ? 5 : 8);
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Without system blur, the toolbar alpha depends on scroll offset, so it is recomputed
        // after the layout change.
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            updateToolbarAlpha();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo(TAG, "onDestroy:" + this);
    }

    @Override
    public void onDestroyView() {
        LogUtils2.logInfo(TAG, "onDestroyView:" + this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.logInfo(TAG, "onPause:" + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logInfo(TAG, "onResume:" + this);
        reportPageShow();
    }

    @Override
    protected StateBinding getBindingConfig() {
        // Binding variable ids 8, 1 and 2 must match the variables declared in
        // fragment_aggregation.
        return new StateBinding(R.layout.fragment_aggregation, 8, this.displayState).putValue(1, this.viewModel).putValue(2, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AggregationFragment.this.navigate(view);
            }
        });
    }

    @Override
    protected void observeData() {
        super.observeData();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // The view model must be loaded from the arguments before initContentViews runs, because
        // that method reads the info snapshot straight away.
        this.viewModel.initFromArguments(getArguments());
        initContentViews();
    }

    private void initContentViews() {
        // The info is read once and captured by the listeners below. Later scroll-idle reports all
        // index into this same snapshot.
        final AggregationInfo info = (AggregationInfo) this.viewModel.getInfo().get();
        this.recyclerView = ((AggregationBinding) getBinding()).recyclerView;
        this.toolbar = ((AggregationBinding) getBinding()).toolbar;
        // Without system blur, the toolbar background starts fully transparent and fades in
        // through updateToolbarAlpha as the list scrolls.
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            this.toolbar.setVToolBarBackgroundAlpha(0.0f);
        }
        // The column count is taken from the responsive attributes of the view, defaulting to 1.
        // Orientation 1 is vertical.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(RxuiAttrsUtil.getViewColumnCount(this.recyclerView, 1), 1);
        this.layoutManager = staggeredGridLayoutManager;
        this.recyclerView.setFocusableInTouchMode(false);
        this.layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.toolbar.setVToolbarBlureAlpha(0.0f);
        // Reports what is visible on the first layout, before any scroll happens.
        scheduleReport(info);
        final RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();
        final NestedScrollLayout nestedScrollLayout = ((AggregationBinding) getBinding()).nestedScrollLayout;
        nestedScrollLayout.setAllowedListenOutOfChild(true);
        nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onPull(float percent) {
                // Without blur, pulling only updates the offset-based alpha. With blur, the pull
                // percent and the child's bottom padding go to the blur handler, which calls back
                // into this fragment.
                if (!VBlurUtils.isSystemSupportBlur(AggregationFragment.this.getContext())) {
                    AggregationFragment.this.updateToolbarAlpha();
                    return;
                }
                blurHandler.calculateBlurPercent(percent, nestedScrollLayout.getChildBottomPadding(), AggregationFragment.this);
            }

            @Override
            public void onScrollChanged(View view, int i, int i2, int i3, int i4) {
                blurHandler.updateScrollBlurFlagged(AggregationFragment.this.recyclerView, AggregationFragment.this.toolbar, null, true, AggregationFragment.this);
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScrollCancel() {
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle state, so items are reported only once the scroll has
                // settled, not on every frame.
                if (newState == 0) {
                    AggregationFragment.this.scheduleReport(info);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // Only the vertical delta is summed. It can be negative when scrolling up.
                AggregationFragment.this.scrollOffset += i2;
            }
        });
        this.toolbar.setAccessibilityTraversalBefore(R.id.toolbar_center_title);
        // Accessibility focus is sent 100 ms later, after the toolbar has been laid out.
        this.toolbar.postDelayed(new Runnable() {
            @Override
            public final void run() {
                AggregationFragment.this.sendAccessibilityFocus();
            }
        }, 100);
    }

    private void navigate(View view) {
        // The clicked view is ignored, and every click publishes the same empty Result.
        this.pageMessenger.publish(Result.ofEmpty());
    }

    private void sendAccessibilityFocus() {
        // 128 is AccessibilityEvent.TYPE_VIEW_HOVER_ENTER, sent on the toolbar so that
        // accessibility services move to it.
        this.toolbar.sendAccessibilityEvent(128);
    }

    // Reports each question item currently visible, once per item id
    private void reportVisibleItems(AggregationInfo info) {
        int lastVisible;
        AggregationAdapter adapter = (AggregationAdapter) this.recyclerView.getAdapter();
        int spanCount = this.layoutManager.getSpanCount();
        int[] firstVisibleItemPositions = this.layoutManager.findFirstVisibleItemPositions(null);
        int[] lastVisibleItemPositions = this.layoutManager.findLastVisibleItemPositions(null);
        // With several columns, the range runs from the first position in column 0 to the last
        // position in the final column. Example with 2 spans: firsts [3,4] and lasts [9,10] give
        // positions 3 to 10.
        int firstVisible = firstVisibleItemPositions[0];
        if (spanCount == 1) {
            lastVisible = lastVisibleItemPositions[0];
        } else {
            lastVisible = lastVisibleItemPositions[spanCount - 1];
        }
        StringBuilder sb = new StringBuilder();
        sb.append("firstPosition=");
        sb.append(firstVisible);
        sb.append(" lastPosition=");
        sb.append(lastVisible);
        sb.append(" itemCount=");
        sb.append(this.layoutManager.getItemCount());
        sb.append(" spanCount=");
        sb.append(spanCount);
        LogUtils2.logInfo(TAG, sb.toString());
        RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
        // Nothing is reported for an empty list. Rows of other view types inside the range are
        // skipped.
        if (layoutManager2 != null && layoutManager2.getItemCount() > 0) {
            while (firstVisible <= lastVisible) {
                int viewType = adapter.getItemViewType(firstVisible);
                if (4 == viewType) {
                    // Adapter positions include rows that are not questions, so toDataPosition
                    // converts the position to an index into the question list.
                    QuestionsBean show = (QuestionsBean) info.getTemplateAggregationVOS().get(adapter.toDataPosition(firstVisible));
                    int show_id = show.getId();
                    if (!this.reportedIds.containsKey(show_id)) {
                        this.reportedIds.put(show_id, show.getTitle());
                        TipsReporter.getInstance().reportPageItemShow("1", String.valueOf(show_id), String.valueOf(show.getTitle()));
                    }
                }
                firstVisible++;
            }
        }
    }

    private void reportPageShow() {
        // The package is read from the view model. The app label and version code are then looked
        // up for that package through the activity before the page-show event is sent.
        HashMap map = new HashMap();
        String show_pkg = (String) this.viewModel.getShowPkg().get();
        String control_id = (String) this.viewModel.getControlId().get();
        map.put("show_pkg", show_pkg);
        map.put("control_id", control_id);
        map.put("show_pkg_name", ViewUtils.getAppLabel(this.activity, show_pkg));
        map.put("pkg_version_code", ViewUtils.getPackageVersionCode(this.activity, show_pkg));
        TipsReporter.getInstance().setCommonParams(map);
        TipsReporter.getInstance().reportPageShow();
    }

    private void scheduleReport(final AggregationInfo info) {
        View view = this.recyclerView;
        if (view != null) {
            // Posting delays the report until after pending layout work, so the visible positions
            // reflect the current layout. A null list view, before initContentViews runs, skips
            // the report.
            view.post(new Runnable() {
                @Override
                public final void run() {
                    AggregationFragment.this.reportVisibleItems(info);
                }
            });
        }
    }

    private void updateToolbarAlpha() {
        // Alpha rises linearly and reaches 1 at half of blurScrollThreshold. Example: with a
        // threshold of 200 px the factor is 0.01, so an offset of 50 gives 0.5 and an offset of
        // 150 gives min(1.5, 1) = 1.
        float alphaFactor = 2.0f / blurScrollThreshold;
        View view = this.recyclerView;
        // At the top of the list the accumulated offset is forced to 0, so the background becomes
        // fully transparent again.
        if (view != null && !view.canScrollVertically(-1)) {
            this.scrollOffset = 0;
        }
        float finalAlpha = Math.min(((float) this.scrollOffset) * alphaFactor, 1.0f);
        this.toolbar.setVToolBarBackgroundAlpha(finalAlpha);
    }
}
