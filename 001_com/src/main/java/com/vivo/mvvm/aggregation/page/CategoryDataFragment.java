/*
 * Loads a list of SingleTip entries through the DataRequestFragment base, using
 * CategoryDataViewModel. It also listens on the page messenger. A Result with code 1006 makes it
 * navigate to the main container, passing on the Result's bundle, while other codes are only
 * logged.
 */
package com.vivo.mvvm.aggregation.page;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.ui.DataRequestFragment;

import app.responsive2.DeviceInfo;

import java.util.ArrayList;

import app.category.CategoryDataViewModel;

import result.Result;

public class CategoryDataFragment extends DataRequestFragment<ArrayList<SingleTip>, CategoryDataViewModel> {
    private static final String TAG = "CategoryDataFragment";

    @Override
    protected Class<CategoryDataViewModel> getViewModelClass() {
        return CategoryDataViewModel.class;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The listener is bound with this fragment, which ties delivery of messages to this
        // fragment.
        this.pageMessenger.bindFragment(this, message -> handleMessage((Result) message));
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        super.onDeviceInfoChanged(deviceInfo);
        LogUtils2.logInfo(TAG, "onDisplayChanged deviceType : " + deviceInfo.getDeviceType() + ", deviceState : " + deviceInfo.getResponsiveState());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils2.logInfo(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo(TAG, "onDestroy");
    }

    private void handleMessage(Result result) {
        LogUtils2.logInfo(TAG, "pageMessenger observe :" + result.code);
        // Only code 1006 triggers navigation. The Result's bundle becomes the destination's
        // arguments. Every other code, including the empty Result published by AggregationFragment
        // clicks, is only logged.
        if (result.code == 1006) {
            NavHostFragment.findNavController(this).navigate(R.id.main_container, result.getBundle());
        }
    }
}
