/*
 * Shows brand suggestions in a staggered list whose column count follows the device state, with a
 * toolbar that blurs or fades its divider as the list scrolls. During setup the request ViewModel
 * reads the fragment arguments and fetches suggestions, then the views are wired and the current
 * brand advice list is handed to SuggestionListHelper. Layout changes go through updateColumns,
 * which sets the span count and re-registers the item decoration so the gutters match. Back
 * presses and the action button publish an empty Result on the PageMessenger. Tapping an item
 * opens its detail page for a result, and result code 7001 triggers a new request.
 */
package com.vivo.mvvm.suggestionlist.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.ui.BaseFragment;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.common.PageMessenger;
import com.vivo.mvvm.suggestionlist.bean.BrandAdvice;
import com.vivo.mvvm.suggestionlist.helper.SuggestionListHelper;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import fling.effect.ScrollCallback;

import app.suggestion.SuggestionListAdapter;

import app.responsive2.DeviceInfo;
import app.responsive2.DisplayManager;

import responsive.attr.RxuiAttrsUtil;

import app.binding.SuggestionListFragmentBaseBinding;

import viewmodel.SuggestionRequestViewModel;

import ui.blur.RecyclerViewBlurHandler;

import app.state.holder.StateBinding;

import app.tips.intent.TipsDetailIntents;

import app.suggestion3.SuggestionListUtil;

import result.Result;

import listener.SuggestionItemListener;

import util.StringUtils;

import java.util.ArrayList;

/**
 * 建议列表页
 */
public class SuggestionListFragment extends BaseFragment<SuggestionListFragmentBaseBinding> {
    private static final String TAG = "SuggestionListFragment";
    private SuggestionListViewModel viewModel;
    private SuggestionRequestViewModel requestViewModel;
    private VRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private NestedScrollLayout nestedScrollLayout;
    private VToolbar toolbar;
    private int paddingTopOffset;
    private PageMessenger pageMessenger;
    /**
     * Adds an 8dp gutter on one side of each item, and only in the two-column layout; the first
     * item, items of view type 0 and single-column layouts get no side offsets. The side depends
     * on position parity, and the parity flips when the view type is not 1 and the known count is
     * even and non-zero. Example: span 2, known count 4, type 2: position 2 gets right = 8dp and
     * position 3 gets left = 8dp; with known count 3, position 3 gets right instead.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {
            // The base implementation zeroes outRect, so at most the one side set below ends up
            // non-zero.
            super.getItemOffsets(outRect, view, parent, state);
            // The cast requires the list's adapter to be a SuggestionListAdapter.
            SuggestionListAdapter adapter = (SuggestionListAdapter) recyclerView.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 || adapter.getItemViewType(position) == 0
                    || layoutManager.getSpanCount() != 2) {
                outRect.right = 0;
                outRect.left = 0;
                return;
            }
            if (adapter.getItemViewType(position) == 1
                    || adapter.getKnownCount() % 2 == 1 || adapter.getKnownCount() == 0) {
                if (position % 2 == 1) {
                    outRect.right = ViewUtils.dpToPxByContext(activity, 8.0F);
                } else {
                    outRect.left = ViewUtils.dpToPxByContext(activity, 8.0F);
                }
            } else {
                if (position % 2 == 0) {
                    outRect.right = ViewUtils.dpToPxByContext(activity, 8.0F);
                } else {
                    outRect.left = ViewUtils.dpToPxByContext(activity, 8.0F);
                }
            }
        }
    };

    /**
     * 刷新列表项间距
     */
    private void updateItemDecoration() {
        // Removing before adding keeps a single registration, and re-adding makes RecyclerView
        // recompute offsets for the new span count; before initView the list is null and this does
        // nothing.
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected StateBinding getBindingConfig() {
        // Binds the fragment ViewModel as the main variable and adds the request ViewModel, the
        // item click listener and the action button handler under numeric variable ids; the values
        // are read at call time, so initParams must run first or nulls are bound.
        return new StateBinding(
                2131492957, 8, viewModel)
                .putValue(10, requestViewModel)
                .putValue(5, new BrandAdviceClickListener())
                .putValue(2, (View.OnClickListener) this::onActionButtonClick)
        ;
    }

    @Override
    protected void initParams() {
        viewModel = getFragmentViewModel(SuggestionListViewModel.class);
        // PageMessenger is taken from the activity scope, while the other two ViewModels are
        // scoped to this fragment.
        pageMessenger = getActivityViewModel(PageMessenger.class);
        requestViewModel = getFragmentViewModel(SuggestionRequestViewModel.class);

    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Arguments are passed in before the first request is issued.
        requestViewModel.initArguments(getArguments());
        requestViewModel.requestSuggestions(SuggestionListUtil.getSuggestionState());
        // Registered with this fragment as lifecycle owner, so it is removed with the fragment;
        // while enabled it takes the back press and publishes an empty Result instead of the
        // default handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LogUtils2.logInfo(TAG, "handleOnBackPressed");
                pageMessenger.publish(Result.ofEmpty());
            }
        });
        initView();
        refreshSuggestions();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        recyclerView = getBinding().recyclerView;
        nestedScrollLayout = getBinding().scrollLayout;
        toolbar = getBinding().toolbar;
        toolbar.setTitleDividerVisibility(true);
        toolbar.setVToolbarBlureAlpha(0f);
        // Without system blur support the toolbar gets a fully opaque custom background instead of
        // a blur that starts at zero alpha.
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            toolbar.setVToolbarBlureAlpha(1f);
            toolbar.setCustomVToolBarBackground(ContextCompat.getDrawable(activity, 2131100228));
        }
        // The column count read from the view's attributes (default 1) is only a starting value;
        // updateColumns below replaces it from the device info.
        layoutManager = new StaggeredGridLayoutManager(
                RxuiAttrsUtil.getViewColumnCount(recyclerView, 1),
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);

        // dp2Px(0f) gives 0, so the top padding equals the toolbar's measured height.
        paddingTopOffset = VPixelUtils.dp2Px(0f);
        VViewUtils.setPaddingTop(
                nestedScrollLayout, toolbar.getVToolbarMeasureHeight() + paddingTopOffset);
        updateColumns(DisplayManager.getInstance().queryDeviceInfo(activity));

        onScrollSettled();
        RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();
        // Only the idle state is acted on, so the settle hook runs once when a scroll stops rather
        // than on every frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollSettled();
                }
            }
        });
        nestedScrollLayout.setAllowedListenOutOfChild(true);
        // Scroll changes and pull distance from the nested layout drive the toolbar blur through
        // one shared handler, which is given this fragment.
        nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                blurHandler.updateScrollBlurFlagged(
                        recyclerView, toolbar, null, true,
                        SuggestionListFragment.this);
            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void onScrollCancel() {

            }

            @Override
            public void onPull(float distance) {
                blurHandler.calculateBlurPercent(distance, 0, SuggestionListFragment.this);
            }
        });
        toolbar.setOnTitleClickListener(this::onTitleClick);
    }

    private void onActionButtonClick(View view) {
        pageMessenger.publish(Result.ofEmpty());
    }

    private void onTitleClick(View view) {
        recyclerView.g(true);
        // Tapping the title scrolls smoothly back to the first item.
        recyclerView.smoothScrollToPosition(0);
    }

    private void onScrollSettled() {

    }

    @Override
    public void onTopPercentChanged(float percent) {
        // The percent goes to the blur alpha or to the title divider alpha depending on the
        // toolbar's A() result; before initView the toolbar is null and the call is ignored.
        if(toolbar != null){
            if(toolbar.A()){
                toolbar.setVToolbarBlureAlpha(percent);
            }else{
                toolbar.setTitleDividerAlpha(percent);
            }

        }
    }

    /**
     * 刷新品牌建议内容
     */
    private void refreshSuggestions() {
        if(requestViewModel != null) {
            // The current LiveData value is read once and cast, so at this point it has to be an
            // ArrayList or null.
            ArrayList<BrandAdvice> brandAdvices = (ArrayList<BrandAdvice>)requestViewModel.getBrandAdviceList().getValue();
            SuggestionListHelper.getInstance().reportBrandClick(brandAdvices);
            SuggestionListHelper.getInstance().updateBrandAdvices(brandAdvices);
        }
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        super.onDeviceInfoChanged(deviceInfo);
        LogUtils2.logInfo(TAG, "onDisplayChanged");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfo(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only request code 7001 triggers a fresh suggestion request with the current suggestion
        // state; other results are just logged.
        if (requestCode == 7001) {
            requestViewModel.requestSuggestions(SuggestionListUtil.getSuggestionState());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both the column count and the toolbar height can change with the configuration, so both
        // are recomputed; the toolbar check skips the padding when the views have not been set up.
        super.onConfigurationChanged(newConfig);
        LogUtils2.logInfo(TAG, "onConfigurationChanged");
        updateColumns(DisplayManager.getInstance().queryDeviceInfo(getActivity()));
        if (toolbar != null){
            VViewUtils.setPaddingTop(nestedScrollLayout, toolbar.getVToolbarMeasureHeight() + paddingTopOffset);
        }
    }


    /**
     * 刷新显示列数
     *
     * @param deviceInfo 设备状态
     */
    private void updateColumns(DeviceInfo deviceInfo) {
        String deviceType = deviceInfo.getDeviceType();
        int deviceState = deviceInfo.getResponsiveState();
        // Two columns only for an unfolded foldable in responsive state 1, 2, 4, 8 or 16; for
        // example state 4 gives 2, while state 3 or any other device type gives 1.
        int numColumns = (TextUtils.equals(deviceType, "foldable_unfold")
                && (deviceState == 1
                || deviceState == 2
                || deviceState == 4
                || deviceState == 8
                || deviceState == 16)) ? 2 : 1;
        LogUtils2.logInfo(TAG, "onDisplayChanged deviceType : " + deviceType + ", deviceState : " + deviceState + ", numColumns : " + numColumns);

        // Setting the span count and then refreshing the decoration keeps the gutters consistent
        // with the new column count.
        if (layoutManager != null) {
            layoutManager.setSpanCount(numColumns);
        }
        updateItemDecoration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo(TAG, "onCreate");
        setCallback(this);
    }

    public class BrandAdviceClickListener implements SuggestionItemListener {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // The item must be a BrandAdvice or null; a null item is logged and ignored below.
            onBrandAdviceClick(view, position, (BrandAdvice) item);
        }

        public void onBrandAdviceClick(View view, int position, BrandAdvice advice) {
            LogUtils2.logInfo(TAG, "onItemClick position = " + position);
            if (advice == null) {
                LogUtils2.logInfo(TAG, "brandAdvice is null");
                return;
            }
            // Opens the suggestion detail for a result with the advice id and category name, the
            // entry ids joined by commas, and the knowledge ids joined the same way or an empty
            // string when that list is empty.
            TipsDetailIntents.startSuggestionForResult(getContext(), new Category(advice.getId(), advice.getCategoryName()),
                    StringUtils.join(advice.getEntryIdList(), ","),
                    "advice_list", advice.getKnowStatus(), CollectionUtil.isCollectionEmpty(advice.getKnowIdList())
                    ? "" : StringUtils.join(advice.getKnowIdList(), ","));
            // Reports the click with the source, device brand, category name and id after the
            // detail page has been started.
            ReportUtils.report("46|41|2|10", 1, 4,
                    "e_from", SuggestionListHelper.getInstance().getFrom(),
                    "device_brand", ViewUtils.getEasyShareBrand(),
                    "class_name", advice.getCategoryName(),
                    "id", String.valueOf(advice.getId()));
        }
    }

    public static class SuggestionListViewModel extends ViewModel {

    }
}
