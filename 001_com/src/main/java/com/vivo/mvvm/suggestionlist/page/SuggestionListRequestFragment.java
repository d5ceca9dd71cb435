/*
 * Loads suggestion info through the base data request page and listens on the page messenger. A
 * Result with code 1007 moves navigation on to the suggestion list and carries the Result's bundle
 * as its arguments.
 */
package com.vivo.mvvm.suggestionlist.page;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.common.ui.DataRequestFragment;
import com.vivo.mvvm.suggestionlist.bean.SuggestionInfo;

import viewmodel.SuggestionInfoViewModel;

import result.Result;

/**
 * 建议列表数据请求页
 */
public class SuggestionListRequestFragment extends DataRequestFragment<SuggestionInfo, SuggestionInfoViewModel> {
    @Override
    protected Class getViewModelClass() {
        return SuggestionInfoViewModel.class;
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The handler is bound to this fragment, and each message is cast to Result before
        // handling.
        pageMessenger.bindFragment(this, value -> handleMessage((Result) value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo("SuggestionListRequestFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo("SuggestionListRequestFragment", "onDestroy");
    }
    private void handleMessage(Result result) {
        LogUtils2.logInfo("SuggestionListRequestFragment", "pageMessenger observe :" + result.code);
        if (result.code == 1007) {
            NavController navController = NavHostFragment.findNavController(this);
            // Navigation happens only while the request page is the current destination, so a
            // repeated or late message does not push the list page again.
            if (navController.getCurrentDestination() != null
                    && navController.getCurrentDestination().getId() == R.id.suggestionListRequestFragment) {
                navController.navigate(
                        R.id.suggestionListFragment,
                        result.getBundle());
            }
        }
    }
}
