/*
 * The activity's steps must run in order: getBindingConfig reads the fields that initParams fills,
 * so initParams has to run first. onBindingReady then seeds the category model from the launch
 * extras and attaches the navigation host to the bound root. After that, onViewsReady starts
 * listening for page messages.
 */
package com.vivo.mvvm.aggregation.activity;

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

import app.category.CategoryActivityModel;
import app.state.holder.StateBinding;
import result.Result;

/**
 * Hosts the category graph: CategoryDataFragment requests the category's tips and navigates to
 * the list page (main_container, CategoryFragment); launch extras that already carry the list
 * ("category_key") start on the list page. Closes itself on PageMessenger code 1000.
 */
public class CategoryActivity extends BaseActivity {
    private static final String TAG = "CategoryActivity";
    private static final String NAV_HOST_TAG = "category_nav_host";

    private CategoryActivityModel viewModel;
    private Presenter presenter;
    private PageMessenger pageMessenger;

    /**
     * Variable 8 of activity_category; the layout reads nothing from it.
     */
    public static class Presenter extends ViewModel {
    }

    @Override
    protected StateBinding getBindingConfig() {
        // Binds the category model to layout variable 3 and the empty presenter to variable 8;
        // both are still null if initParams has not run.
        return new StateBinding(R.layout.activity_category, 3, viewModel).putValue(8, presenter);
    }

    @Override
    protected void initParams() {
        viewModel = (CategoryActivityModel) getViewModel(CategoryActivityModel.class);
        presenter = (Presenter) getViewModel(Presenter.class);
        pageMessenger = (PageMessenger) getViewModel(PageMessenger.class);
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // The model reads the same extras that the graph later gets as start arguments; with no
        // extras it is given null.
        viewModel.initFromArguments(extras);
        // The bound root becomes the container with id nav_host, so the transaction below and a
        // restored host fragment can both find it by that id.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        root.setId(R.id.nav_host);
        // Looking the host up by tag first lets a recreated activity reuse its restored host
        // instead of adding a second one.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentByTag(NAV_HOST_TAG);
        if (navHostFragment == null) {
            navHostFragment = new NavHostFragment();
            // commitNow attaches the host synchronously, so getNavController on the next step has
            // a host that is already attached.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host, navHostFragment, NAV_HOST_TAG)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commitNow();
        }
        NavController navController = navHostFragment.getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.category_graph);
        // Example: extras holding category_key already carry the list, so the graph opens at
        // main_container and skips the request page; without that key it keeps the graph's own
        // start.
        if (extras != null && extras.containsKey("category_key")) {
            graph.setStartDestination(R.id.main_container);
        }
        // Runs on every onBindingReady, also after recreation, and hands the extras to the start
        // destination as its arguments.
        navController.setGraph(graph, extras);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        pageMessenger.bindActivity(this, message -> onPageMessage((Result) message));
    }

    private void onPageMessage(Result result) {
        LogUtils2.logInfo(TAG, "pageMessenger observe :" + result.code);
        // Code 1000 closes the screen; any other code is only logged.
        if (result.code == 1000) {
            finish();
        }
    }
}
