/*
 * Shows a category page as a staggered-grid list of either question entries or tip entries, chosen
 * by the data view model's question-type flag, and reports each visible item's exposure once per
 * fragment. Arguments are loaded into the data view model before the list is built, because list
 * setup reads that flag. Scroll callbacks drive the toolbar's blur or divider, and each idle
 * scroll stop schedules an exposure pass that records reported ids in two maps. Back presses and
 * the toolbar's back click both publish an empty result through the activity-scoped PageMessenger,
 * while tip clicks open the detail screen and send a report.
 */
package com.vivo.mvvm.aggregation.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;
import com.vivo.mvvm.aggregation.bean.QuestionsBean;
import com.vivo.mvvm.base.ui.BaseFragment;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.PageMessenger;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.binding.AbstractCategoryFragmentBinding;
import ui.blur.RecyclerViewBlurHandler;
import app.responsive2.DeviceInfo;
import app.responsive2.DisplayManager;
import fling.effect.ScrollCallback;
import app.tips.intent.TipsDetailIntents;
import listener.SuggestionItemListener;
import app.aggregation.TipsReporter;
import responsive.attr.RxuiAttrsUtil;
import result.Result;
import app.state.holder.StateBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends BaseFragment<AbstractCategoryFragmentBinding> {
    /**
     * Holds no state; it only fills the binding's primary view-model slot in getBindingConfig.
     */
    private CategoryViewModel categoryViewModel;

    /**
     * Supplies the question-type flag, list data, title, package, control id and request
     * parameters read by reporting and click handling.
     */
    private app.category.CategoryViewModel dataViewModel;
    /**
     * Created in initView; updateSpanCount changes its columns later, and reportExposure reads
     * visible positions from it.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Activity-scoped, so it is shared with the host activity and any other fragment that obtains
     * it there.
     */
    private PageMessenger messenger;

    private VToolbar toolbar;

    private VRecyclerView recyclerView;
    public static class CategoryViewModel extends ViewModel {

    }

    // 专项页曝光去重集合（整个Fragment生命周期内持久）
    private final Map exposedTips = new HashMap();
    private final Map exposedQuestions = new HashMap();

    @Override
    protected void observeData() {
        super.observeData();
    }

    @Override
    protected StateBinding getBindingConfig() {
        // Layout id and binding variable ids are passed as they stand; both view models come from
        // fields set in initParams, and a new click listener and back lambda are created on each
        // call.
        return new StateBinding(2131492949, 8, categoryViewModel)
                .putValue(4, dataViewModel)
                .putValue(5, new TipClickListener())
                .putValue(2,  (View.OnClickListener)v -> onBackClick(v)) ;
    }

    @Override
    protected void initParams() {
        categoryViewModel = (CategoryViewModel) getFragmentViewModel(CategoryViewModel.class);
        messenger = getActivityViewModel(PageMessenger.class);
        dataViewModel = getFragmentViewModel(app.category.CategoryViewModel.class);
    }

    @Override
    protected void initViews(){
        super.initViews();
        // Runs before initView so the data view model is initialised by the time initView reads
        // its question-type flag.
        dataViewModel.initFromArguments(getArguments());

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed; being enabled, it takes the back press instead of the
        // default handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed(){
                LogUtils2.logInfo("CategoryFragment","handleOnBackPressed");
               messenger.publish(Result.ofEmpty());
            }
        });

        initView();
    }
    private void initView() {
        recyclerView = getBinding().recyclerView;
        toolbar = getBinding().toolbar;
        // Blur starts fully transparent until onTopPercentChanged supplies a value.
        toolbar.setVToolbarBlureAlpha(0);
        // Columns start from the view's responsive attribute, defaulting to 1, and updateSpanCount
        // may override them right after.
        layoutManager = new StaggeredGridLayoutManager(RxuiAttrsUtil.getViewColumnCount(recyclerView, 1), StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);

        // Posted so the padding is applied after a layout pass, when the toolbar reports a
        // measured height.
        recyclerView.post(this::applyTopPadding);
        // Question lists keep the initial column count and only tip lists get the device-based
        // count; Boolean.TRUE.equals treats a null flag as not question type.
        if(!Boolean.TRUE.equals(dataViewModel.getQuestionType().get())) {
            updateSpanCount(getDeviceInfo2(activity));
        }

        // 首次绑定后延迟上报一次当前可见范围
        scheduleExposure();
        final RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();
        /**
         * 处理滚动监听和模糊度检测等
         */
        NestedScrollLayout nestedScrollLayout = getBinding().nestedScrollLayout;
        nestedScrollLayout.setAllowedListenOutOfChild(true);
        nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {
            }
            @Override
            public void onPull(float y) {
                // Pull distance y and the child's bottom padding feed the blur calculation, which
                // reports back through this fragment; the title divider shows only while y is
                // positive.
                int bottomPadding = nestedScrollLayout.getChildBottomPadding();
                blurHandler.calculateBlurPercent(y, bottomPadding, CategoryFragment.this);
                if(toolbar != null) {
                    toolbar.setTitleDividerVisibility(y > 0);
                }
            }
            @Override
            public void onScrollEnd() {
            }
            @Override
            public void onScrollChanged(View view, int l, int i, int i1, int i2) {
                // Every scroll change recomputes the blur from the list's position relative to the
                // toolbar.
                blurHandler.updateScrollBlurFlagged(recyclerView, toolbar,null, true,CategoryFragment.this);
            }
            @Override
            public void onScrollCancel() {
            }
        });

        // 列表滚动停止（空闲态）时上报
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a pass, so a fling yields one report once it comes
                // to rest rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleExposure();
                }
            }
        });
    }

    @Override
    public void onTopPercentChanged(float alpha) {
        if (toolbar != null) {
            // Routes the same percentage either to the blur alpha or to the title divider alpha,
            // depending on the toolbar's A() result.
            if(toolbar.A()) {
                toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                toolbar.setTitleDividerAlpha(alpha);
            }
        }

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputes columns on every configuration change, without the question-type check that
        // initView applies.
        updateSpanCount(DisplayManager.getInstance().getDeviceInfo(getActivity()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils2.logInfo("CategoryFragment", "onCreate");
        registerResponsive(this);
    }

    private void onBackClick(View v) {
        // Performs the same action as the system back callback.
        messenger.publish(Result.ofEmpty());
    }


    /**
     * 给 RecyclerView 设置 top padding，使其顶部紧贴 Toolbar
     */
    private void applyTopPadding() {
        // With clipToPadding off, items scroll into the padded area under the toolbar instead of
        // being clipped at the padding edge.
        recyclerView.setClipToPadding(false);
        VViewUtils.setPaddingTop(recyclerView, toolbar.getVToolbarMeasureHeight());
    }

    /**
     * 上报当前可见范围内各条目的曝光（去重）
     */
    private void reportExposure() {
        // The range runs from the first span's first completely visible position to the last
        // span's last one; for example, two spans reporting lastPositions [7, 8] end the range at
        // 8. A first position of -1, returned when nothing is completely visible, is clamped to 0.
        final int spanCount = layoutManager.getSpanCount();
        final int[] firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
        final int[] lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
        final int first = Math.max(firstPositions[0], 0);
        final int last = spanCount == 1 ? lastPositions[0] : lastPositions[spanCount - 1];
        LogUtils2.logInfo("CategoryFragment", "firstPosition=" + first + " lastPosition=" + last + " itemCount=" + layoutManager.getItemCount() + " spanCount=" + spanCount);

        // 遍历曝光范围内的 item
        if(dataViewModel.getQuestionType() != null && Boolean.TRUE.equals(dataViewModel.getQuestionType().get())) {
            ArrayList<QuestionsBean> questions = (ArrayList<QuestionsBean>)dataViewModel.getCategories().get();
            if (layoutManager.getItemCount() > 0) {
                for (int i = first; i <= last; i++) {
                    if(questions != null ) {
                        // Adapter position i is used directly as the index into the list.
                        QuestionsBean question = questions.get(i);
                        int tipId = question.getId();
                        if(!exposedQuestions.containsKey(tipId)) {
                            exposedQuestions.put(tipId, question.getTitle());
                            TipsReporter.getInstance().reportPageItemShow("2", String.valueOf(tipId), String.valueOf(question.getTitle()));
                        }
                    }
                }
            }
        } else {
            if (layoutManager.getItemCount() > 0) {
                // Tip mode dedupes on each SingleTip id, and the report carries the category's
                // model name and id.
                CategoryInfo categoryInfo = dataViewModel.getCategoryInfo().get();
                if (categoryInfo != null) {
                    List<SingleTip> list = categoryInfo.getEntryInfoList();

                    for (int i = first; i <= last; i++) {
                        SingleTip singleTip = list.get(i);
                        if(!exposedTips.containsKey(singleTip.getId())) {
                            exposedTips.put(singleTip.getId(), singleTip.getTitle());
                            // Tips曝光
                            TipsReporter.getInstance().reportTipClick(singleTip, categoryInfo.getModelName(), String.valueOf(categoryInfo.getId()));
                        }
                    }
                }
            }
        }

    }

    private void scheduleExposure() {
        // Ignores calls made before initView creates the list and layout manager; posting defers
        // reading visible positions until pending layout has run.
        if (recyclerView == null || layoutManager == null) return;
        recyclerView.post(this::reportExposure);
    }
    /**
     * 根据当前配置动态更新 SpanCount
     * 折叠屏展开态使用 2 列，其他情况使用 1 列
     */
    private void updateSpanCount(DeviceInfo deviceInfo) {
        // Two columns only when the device type is foldable_unfold and the responsive state is 1,
        // 2, 4, 8 or 16; for example, state 4 gives 2, while state 32 or any other device type
        // gives 1. The logged column count is the attribute value, not this result.
        String deviceType = deviceInfo.getDeviceType();
        int deviceState = deviceInfo.getResponsiveState();
        LogUtils2.logInfo("CategoryFragment", "onConfigurationChanged deviceType : " + deviceType + ", deviceState : " + deviceState +
                ", numColumns : " + RxuiAttrsUtil.getViewColumnCount(recyclerView,1));
        int numColumns = 1;
        if (TextUtils.equals(deviceType, "foldable_unfold")
                && (deviceState == 1
                || deviceState == 2
                || deviceState == 4
                || deviceState == 8
                || deviceState == 16)) {
            numColumns = 2;
        }
        // The null check covers calls that arrive before initView.
        if (layoutManager != null) {
            layoutManager.setSpanCount(numColumns);
        }
    }

    public class TipClickListener implements SuggestionItemListener {
        @Override
        public void onItemClick(View view, int index, Object data) {
            // Treats the bound item data as the CategoryInfo; a null value passes through to
            // onTipClick's guard.
            CategoryInfo categoryInfo = (CategoryInfo) data;
            onTipClick(view, index, categoryInfo);
        }

        public void onTipClick(View view, int index, CategoryInfo categoryInfo) {
            if (categoryInfo == null) {
                LogUtils2.logInfo("CategoryFragment", "categoryInfo is null");
                return;
            }
            // index selects the clicked tip within the category's entry list.
            SingleTip singleTip = categoryInfo.getEntryInfoList().get(index);
            String showPkg = dataViewModel.getShowPkg().get();
            String controlId = dataViewModel.getControlId().get();
            LogUtils2.logInfo("CategoryFragment", "id = " + singleTip.getId() + ", title = " + singleTip.getTitle()
                    + ", showPkg = " + showPkg + ", controlId = " + controlId);
            // entryIds from the request parameters is turned from comma- to semicolon-separated,
            // so "3,7,9" becomes "3;7;9"; it stays null when the parameters or the key are absent.
            String entryIds = null;
            Map params = dataViewModel.getRequestParams().get();
            if(params != null) {
                entryIds = (String)params.get("entryIds");
                if(entryIds != null) {
                    entryIds = entryIds.replaceAll(",", ";");
                }
            }
            // Opens the detail screen with the clicked tip id paired with the page title, then
            // sends a reportTipShow report with that title and the category id.
            TipsDetailIntents.startTogether(activity, entryIds,
                    new Category(singleTip.getId(), dataViewModel.getTitle().get()),
                    showPkg, controlId);
            TipsReporter.getInstance().reportTipShow(singleTip, dataViewModel.getTitle().get(), String.valueOf(categoryInfo.getId()));
        }
    }

}
