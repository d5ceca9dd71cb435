package com.vivo.mvvm.tips.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.ui.BaseActivity;
import com.vivo.mvvm.common.PageMessenger;

import app.state.holder.StateBinding;
import result.Result;

/**
 * Tips detail screen. Hosts the tips graph: TipsRequestFragment (requestFragment) loads the tips
 * the launch extras ask for (TipsDetailIntents builds them) and moves on with action_page to the
 * tips pager; extras that carry the tips whole (tips_entry) open the pager directly. Closes
 * itself on PageMessenger code 1000.
 */
public class TipsDetailActivity extends BaseActivity {
    private static final String TAG = "TipsDetailActivity";
    private static final String NAV_HOST_TAG = "tips_nav_host";

    private TipViewModel tipViewModel;
    private PageMessenger pageMessenger;

    /**
     * Variable 8 of activity_tips_detail.
     */
    public static class TipViewModel extends ViewModel {
    }

    @Override
    protected StateBinding getBindingConfig() {
        return new StateBinding(R.layout.activity_tips_detail, 8, tipViewModel);
    }

    @Override
    protected void initParams() {
        tipViewModel = (TipViewModel) getViewModel(TipViewModel.class);
        pageMessenger = (PageMessenger) getViewModel(PageMessenger.class);
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();
        // Null extras reach setGraph as no arguments.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The bound root becomes the nav host's container; a restored host finds it again by the
        // same id.
        root.setId(R.id.nav_host);
        // After recreation, the host restored under NAV_HOST_TAG is reused instead of adding a
        // second one.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentByTag(NAV_HOST_TAG);
        if (navHostFragment == null) {
            navHostFragment = new NavHostFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host, navHostFragment, NAV_HOST_TAG)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commitNow();
        }
        NavController navController = navHostFragment.getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.tips_detail_graph);
        // Tips passed whole (tips_entry) need no request: the graph starts at their page.
        if (extras != null && extras.containsKey("tips_entry")) {
            graph.setStartDestination(R.id.tipsFragment);
        }
        // The extras become the start destination's arguments, so whichever page starts, the
        // request page or the pager, reads the same launch data.
        navController.setGraph(graph, extras);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        pageMessenger.bindActivity(this, message -> onPageMessage((Result) message));
    }

    private void onPageMessage(Result result) {
        LogUtils2.logInfo(TAG, "pageMessenger observe :" + result.code);
        // Any other code is only logged.
        if (result.code == 1000) {
            finish();
        }
    }
}
