package com.vivo.Tips.data.recommendsubject;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.StatusViewHelper;

import app.result.Result;

/**
 * Base of the detail screens for recommended subjects: the view side of
 * presenter.RecommendSubjectDetailPresenter (the subject's detail, then its page). It turns the
 * BaseExportActivity hooks into page hooks: the screen is built in initView once the start check
 * passed, agreeing to the statement retries the load, declining leaves, a network change asks for a
 * refresh, and pause and resume reach onPagePause and onPageResume.
 */
public abstract class RecommendSubjectDetailView extends BaseExportActivity {
    protected Activity activity = this;
    protected boolean isLargeScreen;
    protected Dialog loadingDialog;
    private StatusViewHelper noNetworkView;

    /** The subject's detail arrived (or failed). */
    public abstract void onDetailLoaded(Result<SubjectDetailInfoEntry> result);

    /** The page text arrived (or failed). */
    public abstract void onUrlLoaded(Result<String> result);

    protected abstract void onRefresh(boolean available);

    protected abstract void onExit();

    protected abstract void onRetry();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void handleNewIntent(Intent intent) {
    }

    /** True when the page lays out a title bar of its own. */
    protected boolean needsTitleBar() {
        return false;
    }

    protected void onPagePause() {
    }

    protected void onPageResume() {
    }

    /** Shows the loading dialog until the detail arrives. */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            loadingDialog = dialog;
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog(boolean isSuccess) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Called by the presenter when the detail request is over. */
    public void onLoadFinished(boolean isSuccess) {
        hideLoadingDialog(isSuccess);
    }

    protected void showNoNetworkView(boolean show) {
        if (noNetworkView == null) {
            noNetworkView = StatusViewHelper.create(this);
        }
        noNetworkView.setVisible(show);
    }

    @Override
    protected boolean shouldShowWarning() {
        return true;
    }

    @Override
    protected void onConfirmed() {
        onRetry();
    }

    @Override
    protected void onRejected() {
        onExit();
    }

    @Override
    protected void initAfterCheck(Bundle savedInstanceState) {
        super.initAfterCheck(savedInstanceState);
        isLargeScreen = ViewUtils.isTablet();
        initView(savedInstanceState);
        if (!SharedPrefUtils.getInstance().isWarningConfirmed()) {
            showWarningDialog(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNewIntent(intent);
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        if (isConnected && noNetworkView != null) {
            noNetworkView.setVisible(false);
        }
        onRefresh(isConnected);
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPagePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
