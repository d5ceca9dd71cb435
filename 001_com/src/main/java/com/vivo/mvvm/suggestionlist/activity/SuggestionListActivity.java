/*
 * Hosts the suggestion list pages in a navigation graph and wires them to shared view models and
 * the origin of the launch. initParams obtains the activity, PageMessenger and BundleHandler view
 * models from getViewModel. onBindingReady hands the intent extras to the BundleHandler, starts
 * the graph with them, and stores the "from" origin in the SuggestionListHelper singleton.
 * observeData styles the system bars, sends usage reports chosen by that origin, and resets
 * suggestion state when the ROM version check fires. Page messages with code 1000 close the
 * activity, and request 7001 results go to SuggestionListFragment children.
 */
package com.vivo.mvvm.suggestionlist.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ThemeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.base.ui.BaseActivity;
import com.vivo.mvvm.common.PageMessenger;
import com.vivo.mvvm.suggestionlist.helper.SuggestionListHelper;
import com.vivo.mvvm.suggestionlist.page.SuggestionListFragment;

import app.state.holder.StateBinding;
import bundle.BundleHandler;
import result.Result;
import app.suggestion3.SuggestionListUtil;
import app.usetime.StatsReporter;

public class SuggestionListActivity extends BaseActivity {

    /**
     * All three view models come from initParams. navHostFragment is set in onBindingReady, and
     * only when the intent is non-null.
     */
    private SuggestionListActivity.ActivityViewModel viewModel;
    private PageMessenger pageMessenger;
    private BundleHandler bundleHandler;
    private NavHostFragment navHostFragment;

    /**
     * Holds no state of its own; it is bound to the layout as variable 8.
     */
    public static class ActivityViewModel extends ViewModel {
    }

    @Override
    protected StateBinding getBindingConfig() {
        // The binding keys 8 and 9 must match the variable ids used by activity_suggestion_list;
        // viewModel and bundleHandler are only set in initParams, so that has to run before this.
        return new StateBinding(R.layout.activity_suggestion_list, 8, viewModel).putValue(9, bundleHandler);
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();
        // The graph is set only when the layout holds the nav_host fragment. The extras, which may
        // be null, are handled by bundleHandler first and then become the start destination's
        // arguments.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host);
            if (navHostFragment != null) {
                NavController navController = navHostFragment.getNavController();
                bundleHandler.handleBundle(extras);
                navController.setGraph(navController.getNavInflater().inflate(R.navigation.suggestion_guide_pager_graph), extras);
            }
            // Without extras the singleton keeps whatever origin an earlier launch stored. A
            // missing key stores an empty string.
            if (extras != null) {
                SuggestionListHelper.getInstance().setFrom(extras.getString("from", ""));
            }
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Each message from the shared PageMessenger is cast to Result and handled in
        // onPageMessage.
        pageMessenger.bindActivity(this, pageResult -> {
            onPageMessage((Result) pageResult);
        });
    }

    private void onPageMessage(Result paramResult) {
        LogUtils2.logInfo("SuggestionListActivity", "pageMessenger observe :" + paramResult.code);
        // Only code 1000 finishes the activity; any other code is just logged.
        if (paramResult.code == 1000) {
            finish();
        }
    }


    @Override
    protected void observeData() {
        super.observeData();
        Window window = getWindow();
        DarkModeUtils.setStatusBarTransparent(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and later this clears the navigationBars bit from the fit-insets types, so
            // the window stops fitting the navigation bar inset. The method is not available on
            // earlier levels.
            window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        // An embedded window with a navigation bar or a night theme gets
        // com_vivo_navigation_bar_color. Every other case gets black, including any window that is
        // not embedded.
        window.setNavigationBarColor(ContextCompat.getColor(window.getContext(),
                ViewUtils.isEmbedding(window.getContext()) && (NavBarUtils.hasNavigationBar(window.getContext()) ||
                        ThemeUtils.isNightTheme(window.getContext())) ? R.color.com_vivo_navigation_bar_color : R.color.black));
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        // Each known origin sends its own stats id. Origin "2" also sends a brand report, remotely
        // when brand reporting is enabled and locally otherwise. A null or unknown origin sends
        // nothing.
        if (TextUtils.equals(SuggestionListHelper.getInstance().getFrom(), "2")) {
            if (SharedPrefUtils.getInstance().isBrandEnabled()) {
                ReportUtils.report("46|42|1|10",
                        1, 1, "device_brand",
                        ViewUtils.getEasyShareBrand());
            } else {
                ReportUtils.reportLocal("46|42|1|10",
                        1, 1, "device_brand",
                        ViewUtils.getEasyShareBrand());
            }
            StatsReporter.reportSimple(31, "com.vivo.easyshare");
        } else if (TextUtils.equals(SuggestionListHelper.getInstance().getFrom(), "3")) {
            StatsReporter.reportSimple(30, "com.vivo.easyshare");
        } else if (TextUtils.equals(SuggestionListHelper.getInstance().getFrom(), "com.vivo.assistant")) {
            StatsReporter.reportSimple(32, "com.vivo.assistant");
        }

        String romVersion = SuggestionListUtil.getRomVersion();
        LogUtils2.logInfo("SuggestionListActivity", "romVersion = " + romVersion);
        // The versions compare as strings. For example, "13.0" from ViewUtils against "12.0" from
        // SuggestionListUtil gives a positive result, so the suggestion state is cleared and the
        // version saved. An empty value does the same.
        if (TextUtils.isEmpty(romVersion) || ViewUtils.getRomVersion().compareTo(romVersion) > 0) {
            SuggestionListUtil.clearSuggestionState();
            SuggestionListUtil.saveRomVersion();
        }
        SuggestionListUtil.recordBrand(ViewUtils.getEasyShareBrand());
    }


    @Override
    protected void initParams() {
        viewModel = getViewModel(SuggestionListActivity.ActivityViewModel.class);
        pageMessenger = getViewModel(PageMessenger.class);
        bundleHandler = getViewModel(BundleHandler.class);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfo("SuggestionListActivity", "onActivityResult requestCode = " + requestCode + ", resultCode = " +
                resultCode);
        // Only request 7001 is forwarded, to each SuggestionListFragment among the nav host's
        // current children.
        if (requestCode == 7001) {
            for (Fragment fragment : navHostFragment.getChildFragmentManager().getFragments()) {
                if (fragment instanceof SuggestionListFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
