/*
 * Shows a privacy consent step before the suggestion list. Agreeing navigates to the request page
 * with the incoming arguments. Declining, pressing back in the dialog or receiving the uninstall
 * callback each publish an empty Result on the PageMessenger. The messenger is fetched after the
 * base parameters are set up.
 */
package com.vivo.mvvm.suggestionlist.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.navigation.fragment.NavHostFragment;

import com.torviria.widget.privacycompliance.c_2;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.common.PageMessenger;
import com.vivo.mvvm.common.ui.PreVerifyFragment;

import result.Result;

import app.callback.PlayStateCallback;

/**
 * 隐私声明界面
 */
public class SuggestionListPreVerifyFragment extends PreVerifyFragment {
    private PageMessenger pageMessenger;

    @Override
    protected void initParams() {
        super.initParams();
        pageMessenger = getActivityViewModel(PageMessenger.class);
    }

    @Override
    protected c_2 createPrivacyConfig() {
        return new c_2() {
            @Override
            public void a() {
                LogUtils2.logInfo("SuggestionListPreVerifyFragment", "onPositiveButtonClick agree.");
                navigateToLoading();
            }

            @Override
            public void c() {
                LogUtils2.logInfo("SuggestionListPreVerifyFragment", "onNegativeButtonClick disagree.");
                pageMessenger.publish(Result.ofEmpty());
            }

            @Override
            public boolean e(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed; returning false leaves every other key to the
                // dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pageMessenger.publish(Result.ofEmpty());
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    protected PlayStateCallback createUninstallConfig() {
        return value -> onVerifyResult((Boolean) value);
    }

    @Override
    protected void navigateToLoading() {
        // Missing arguments are replaced by an empty Bundle, so the request page always receives
        // one.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtils2.logInfo("SuggestionListPreVerifyFragment", "navToSuggestionListRequestFragment");
        NavHostFragment.findNavController(this).navigate(R.id.action_suggestionListPreVerifyFragment_to_suggestionListRequestFragment, bundle);
    }

    private void onVerifyResult(Boolean isSuccess) {
        pageMessenger.publish(Result.ofEmpty());
    }
}
