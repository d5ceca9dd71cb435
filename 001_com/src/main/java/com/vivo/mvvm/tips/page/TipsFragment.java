/*
 * Hosts the tips pager: initParams fetches the page-state, tips and messenger view models,
 * getBindingConfig hands two of them and a ClickHandler to the layout, initViews wires the pager
 * and the panel list, and bindEvents feeds the fragment arguments to the tips view model. Pager
 * selections report exposure and select the page in TipsViewModel. Toolbar and panel clicks either
 * flip the panel flag in StateHolder or move the page. Cross-scene messages from the messenger
 * refresh the data, and each pause saves the scene cache.
 */
package com.vivo.mvvm.tips.page;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.ui.BaseFragment;
import com.vivo.mvvm.common.PageMessenger;

import java.util.HashMap;

import app.binding.TipsFragmentBaseBinding;
import app.result.ResultBuilder;
import app.state.holder.StateBinding;
import app.tips.viewmodel.TipsViewModel;
import listener.SuggestionItemListener;
import listener.ToolbarListener;
import livedata.version.MutableVersionedLiveData;
import result.Result;
import tips.ui.TipsFragmentStateAdapter;
import tips.ui.TipsListAdapter;

/**
 * Tips pager page, the destination of the tips graph's action_page: a pager of single-tip pages
 * (one per tip of the scenes the request returned) under a toolbar whose "more" item opens the
 * panel list of the current scene's tips. Layout fragment_tips; variables 8 (StateHolder), 11
 * (TipsViewModel) and 5 (ClickHandler).
 */
public class TipsFragment extends BaseFragment<TipsFragmentBaseBinding> {
    private static final String TAG = "TipsFragment";

    /** Toolbar blur alpha per tip id, written by the single-tip pages while they scroll. */
    public final HashMap<Integer, Float> blurAlphaMap = new HashMap<>();

    /**
     * Set only in initParams and null before it; getBindingConfig, initViews, bindEvents and
     * ClickHandler all read these fields rather than fetching them.
     */
    private StateHolder stateHolder;
    private TipsViewModel tipsViewModel;
    private PageMessenger pageMessenger;

    /** Page state: whether the panel list of the scene's tips is shown. */
    public static class StateHolder extends ViewModel {
        /**
         * Starts as FALSE, so the panel is hidden until the toolbar's more item is clicked.
         */
        private final MutableVersionedLiveData<Boolean> panelShow = new MutableVersionedLiveData<>(Boolean.FALSE);

        public LiveData<Boolean> getPanelShow() {
            return panelShow;
        }

        public void setPanelShow(boolean show) {
            panelShow.setValue(show);
        }
    }

    /**
     * Clicks of the page: toolbar back/share/more, the panel's items, the "next scene" text and
     * the dimmed area around the panel.
     */
    public class ClickHandler implements View.OnClickListener, ToolbarListener, SuggestionItemListener {
        @Override
        public void onNavigationClick(View toolbar) {
            activity.onBackPressed();
        }

        @Override
        public void onShareClick(View toolbar) {
            LogUtils2.logInfo(TAG, "share click");
        }

        @Override
        public void onMoreClick(View toolbar) {
            // A null value counts as not shown, so the flag goes null or FALSE to true and true to
            // false; the first click always opens the panel.
            stateHolder.setPanelShow(!Boolean.TRUE.equals(stateHolder.getPanelShow().getValue()));
        }

        @Override
        public void onItemClick(View view, int position, Object item) {
            // The clicked row's position goes to the view model as the page to show, and only
            // after that is the panel hidden.
            tipsViewModel.setCurrentPage(position);
            stateHolder.setPanelShow(false);
        }

        @Override
        public void onClick(View view) {
            TipsFragmentBaseBinding binding = getBinding();
            // Only emptyText advances the position; any other view bound to this handler, such as
            // the dimmed area, closes the panel, and so does any click once the binding is null.
            if (binding != null && view == binding.emptyText) {
                tipsViewModel.increasePosition();
            } else {
                stateHolder.setPanelShow(false);
            }
        }
    }

    @Override
    protected void initParams() {
        // StateHolder and TipsViewModel are requested per fragment and PageMessenger per activity.
        stateHolder = getFragmentViewModel(StateHolder.class);
        tipsViewModel = getFragmentViewModel(TipsViewModel.class);
        pageMessenger = getActivityViewModel(PageMessenger.class);
    }

    @Override
    protected StateBinding getBindingConfig() {
        // stateHolder and tipsViewModel must already be set here; a null field would be handed to
        // the layout as it is.
        return new StateBinding(R.layout.fragment_tips, 8, stateHolder)
                .putValue(11, tipsViewModel).putValue(5, new ClickHandler());
    }

    @Override
    protected void initViews() {
        super.initViews();
        TipsFragmentBaseBinding binding = getBinding();
        // Each page gets the toolbar height in pixels, read from resources, as its top padding
        // value.
        int topPadding = getResources().getDimensionPixelSize(R.dimen.default_toolbar_height);
        binding.viewPager.setAdapter(new TipsFragmentStateAdapter(this, topPadding));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, including the first page shown, and exposure is
                // reported before the page is selected.
                tipsViewModel.reportTipExposure(position);
                tipsViewModel.selectPage(position);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(new TipsListAdapter(activity));
        // handlePageMessage receives the messenger's results from now on, bound to this fragment.
        pageMessenger.bindFragment(this, this::handlePageMessage);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Without arguments the view model gets no initial data here.
        if (getArguments() != null) {
            tipsViewModel.initFromArguments(getArguments());
        }
    }

    /** A crossed-into scene (code 1003) joins its tips to the pager. */
    private void handlePageMessage(Result result) {
        // Results with any other code are ignored.
        if (result.code == ResultBuilder.CODE_CROSS_SCENE) {
            tipsViewModel.refreshDataFromCrossScene(result.getBundle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the cache is written each time the page leaves the foreground.
        tipsViewModel.saveSceneCache();
    }

    /** The toolbar the single-tip pages scroll under; null before the view exists. */
    public VToolbar getToolbar() {
        TipsFragmentBaseBinding binding = getBinding();
        return binding == null ? null : binding.titleToolbar;
    }
}
