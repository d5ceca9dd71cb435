package com.vivo.mvvm.aggregation.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.page.AggregationFragment;
import com.vivo.mvvm.base.ui.BaseActivity;
import com.vivo.mvvm.common.PageMessenger;

import app.state.holder.StateBinding;
import result.Result;

/**
 * Shows the aggregation page (AggregationFragment, given the launch extras as arguments) and
 * closes itself when the shared PageMessenger posts result code 1000.
 */
public class AggregationActivity extends BaseActivity {
    private static final String TAG = "AggregationActivity";
    private static final String PAGE_TAG = "aggregation_page";

    private Presenter presenter;
    private PageMessenger pageMessenger;

    /**
     * Variable 8 of activity_aggregation; the layout reads nothing from it.
     */
    public static class Presenter extends ViewModel {
    }

    @Override
    protected StateBinding getBindingConfig() {
        return new StateBinding(R.layout.activity_aggregation, 8, presenter);
    }

    @Override
    protected void initParams() {
        presenter = (Presenter) getViewModel(Presenter.class);
        pageMessenger = (PageMessenger) getViewModel(PageMessenger.class);
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();
        // The bound root is the page's container; a restored fragment finds it by the same id.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        root.setId(R.id.content_frame);
        // After recreation, the fragment manager brings the page back under PAGE_TAG, so a new
        // page is added only on first creation.
        if (getSupportFragmentManager().findFragmentByTag(PAGE_TAG) == null) {
            Fragment fragment = new AggregationFragment();
            Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
            // The page always gets a Bundle, which is empty when launched without extras.
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment, PAGE_TAG)
                    .commitNow();
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Each message is treated as a Result; a message of another type fails the cast.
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
