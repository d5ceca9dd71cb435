/*
 * Shows the tips request page on top of DataRequestFragment, which is typed with a list of
 * SingleTip and a TipsRequestViewModel named by getViewModelClass. Once the base initViews has
 * run, page messages go to handlePageMessage. Code 1002 moves navigation on to the tip page. Code
 * 1001 may restart the main activity when the request ended in a server error.
 */
package com.vivo.mvvm.tips.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.intent.IntentUtils;
import app.tips.SourceHelper;
import app.tips.viewmodel.TipsRequestViewModel;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.ResponseStatus;
import com.vivo.mvvm.common.ui.DataRequestFragment;

import java.util.ArrayList;

import result.Result;

public class TipsRequestFragment
        extends DataRequestFragment<ArrayList<SingleTip>, TipsRequestViewModel> {
    @Override
    protected Class getViewModelClass() {
        return TipsRequestViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo("TipsRequestFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo("TipsRequestFragment", "onDestroy");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The handler is attached only after the base views are set up, and each message it
        // receives is dispatched by its code in handlePageMessage.
        pageMessenger.bindFragment(this, this::handlePageMessage);
    }

    private void handlePageMessage(Result result) {
        LogUtils2.logInfo("TipsRequestFragment", "pageMessenger observe :" + result.code);
        // Codes other than 1002 and 1001 are logged above and otherwise ignored.
        switch (result.code) {
            case 1002:
                NavController controller = NavHostFragment.findNavController(this);
                // Navigation happens only while the current destination is requestFragment. A
                // repeated 1002 message, or one that arrives after the user has moved on,
                // therefore does not fire action_page from a destination where NavController may
                // not find that action and would throw.
                if (controller.getCurrentDestination() != null
                        && controller.getCurrentDestination().getId() == R.id.requestFragment) {
                    controller.navigate(R.id.action_page, result.getBundle());
                }
                break;
            // The cast assumes every 1001 result is a Result.RequestResult. The status is read
            // only when the source check passes, because && short-circuits.
            case 1001:
                // On a server error for source 18, reopen the main page
                if ((SourceHelper.getInstance().getId3() == 18)
                        &&
                        ((Result.RequestResult) result).request.getStatus() == ResponseStatus.TYPE_SERVER_ERROR) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in this task to the
                    // front and clears the activities above it, instead of stacking a new copy;
                    // the boolean extra is passed for MainActivity to read.
                    final Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("fromBriviRo", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    IntentUtils.startActivitySafely(activity, intent);
                    // The current activity is finished after the launch, and the transition
                    // override called right after finish sets the animation pair used while
                    // leaving it.
                    activity.finish();
                    activity.overridePendingTransition(2130772002, 2130772004);
                }
                break;
        }
    }
}
