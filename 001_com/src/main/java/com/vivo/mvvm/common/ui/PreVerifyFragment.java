/*
 * Decides at creation whether the page may continue: an unsupported app gets the uninstall dialog,
 * an unagreed privacy policy gets the privacy dialog, and otherwise the subclass navigates on. The
 * choice is stored as boolean flags in PreVerifyViewModel, and the dialogs are shown from
 * observers registered in initViews rather than directly from onCreate. The subclass supplies both
 * dialog configurations and the navigation. The fragment registers with PrivacyManager in onCreate
 * and, in onDestroy, unregisters and dismisses any dialog still showing.
 */
package com.vivo.mvvm.common.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import app.state.holder.StateBinding;
import app.binding.PreVerifyBaseBinding;
import app.callback.PlayStateCallback;
import app.privacy.PrivacyManager;
import uninstall.UninstallManager;

import com.torviria.widget.privacycompliance.c_2;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.ui.BaseFragment;

import livedata.version.MutableVersionedLiveData;
import livedata.version.VersionedLiveData;

public abstract class PreVerifyFragment extends BaseFragment<PreVerifyBaseBinding> implements PlayStateCallback {
    private final String tag = "PreVerifyFragment";
    private PreVerifyViewModel viewModel;

    /**
     * Both flags start false; a true value asks for the matching dialog.
     */
    public static class PreVerifyViewModel extends ViewModel {
        public final VersionedLiveData privacyState = new MutableVersionedLiveData(false);
        public final VersionedLiveData uninstallState = new MutableVersionedLiveData(false);

        public void setShowPrivacy(boolean show) {
            ((MutableVersionedLiveData) privacyState).setValue(show);
        }

        public void setShowUninstall(boolean show) {
            ((MutableVersionedLiveData) uninstallState).setValue(show);
        }
    }

    /**
     * Kept so that onDestroy can dismiss them; each stays null until its dialog is first shown.
     */
    private Dialog privacyDialog;
    private Dialog uninstallDialog;

    private void showPrivacyDialog(Boolean state) {
        // A false value does nothing, so an open dialog is not closed by clearing the flag.
        if (state) {
            privacyDialog = PrivacyManager.getInstance().showPrivacyDialog(activity, createPrivacyConfig());
            LogUtils2.logInfo(tag, "showPrivacyDialog");
        }
    }

    private void showUninstallDialog(Boolean state) {
        if (state) {
            uninstallDialog = UninstallManager.getInstance().showUninstallDialog(activity, createUninstallConfig(), 0);
            LogUtils2.logInfo(tag, "showUninstallDialog");
        }
    }

    @Override
    public void onChanged(Object state) {

    }

    @Override
    protected void initParams() {
        // onCreate reads viewModel after super.onCreate, so this must have run by then.
        viewModel = (PreVerifyViewModel)getFragmentViewModel(PreVerifyViewModel.class);
    }

    protected abstract c_2 createPrivacyConfig();

    protected abstract PlayStateCallback createUninstallConfig();

    protected abstract void navigateToLoading();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy.
        PrivacyManager.getInstance().addListener(this);
        LogUtils2.logInfo(tag, "onCreate");

        // The checks run in order, so an unsupported app never gets the privacy dialog, and
        // exactly one of the three actions happens.
        if (!UninstallManager.getInstance().isSupported()) {
            LogUtils2.logInfo(tag, "app not support. need uninstall");
            viewModel.setShowUninstall(true);
        } else if (!PrivacyManager.getInstance().isPrivacyAgreed()) {
            LogUtils2.logInfo(tag, "haven’t agreed to privacy. need dialog.");
            viewModel.setShowPrivacy(true);
        } else {
            LogUtils2.logInfo(tag, "nav to loading");
            navigateToLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo(tag, "onDestroy");
        PrivacyManager.getInstance().removeListener(this);
        // Each dialog is dismissed only if it exists and is still showing when the fragment is
        // destroyed.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        if (uninstallDialog != null && uninstallDialog.isShowing()) {
            uninstallDialog.dismiss();
        }
    }

    // layout id and state variable id of the data binding
    @Override
    protected StateBinding getBindingConfig() {
        // Binds viewModel as the state variable.
        return new StateBinding(2131492954, 8, viewModel);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each observer casts the value to Boolean and passes it to the matching show method.
        viewModel.privacyState.observeIgnoringVersion(getViewLifecycleOwner(), value -> showPrivacyDialog((Boolean)value));
        viewModel.uninstallState.observeIgnoringVersion(getViewLifecycleOwner(), value -> showUninstallDialog((Boolean) value));
    }
}
