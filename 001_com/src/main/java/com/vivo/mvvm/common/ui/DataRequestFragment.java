/*
 * Runs a data request through a view model class chosen by the subclass, shows a loading and error
 * state for it, and republishes every response to the activity-scoped PageMessenger. initParams
 * wires the three collaborators, initViews observes the response and status data, bindEvents feeds
 * the fragment arguments to the view model, and onResume starts a request when no usable data
 * exists yet. A response is turned into a Result, code 1001 results update the status and loading
 * flags, and the status observer drives the lazily inflated ExceptionView. Connectivity broadcasts
 * and the retry button both go back through requestIfEmpty.
 */
package com.vivo.mvvm.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.ViewModel;

import app.state.holder.StateBinding;
import app.broadcast.BroadcastListener;
import app.broadcast.GlobalReceiverDispatcher;
import app.binding.ToolbarBinding;
import app.intent.IntentUtils;
import listener.ExceptionClickListener;
import app.response2.ResponseInfo;
import app.viewmodel.BaseDataRequestViewModel;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.base.ui.BaseFragment;
import com.vivo.mvvm.common.Constants.ResponseStatus;
import com.vivo.mvvm.common.PageMessenger;
import com.vivo.mvvm.common.ui.view.ExceptionView;

import livedata.version.MutableVersionedLiveData;
import livedata.version.VersionedLiveData;

import result.Result;

import java.util.ArrayList;

public abstract class DataRequestFragment<T, Q extends BaseDataRequestViewModel> extends BaseFragment<ToolbarBinding> implements BroadcastListener {
    /**
     * Page state bound to the layout: response status, progress and loading flag.
     */
    private StateViewModel viewModel;
    /**
     * Obtained from the activity scope, so every Result published here reaches whatever else in
     * that activity uses the same messenger.
     */
    protected PageMessenger pageMessenger;
    private ExceptionView exceptionView;
    /**
     * Fragment-scoped instance of the class returned by getViewModelClass; it owns the response
     * data and performs the loads.
     */
    private BaseDataRequestViewModel tipsViewModel;

    public static class StateViewModel extends ViewModel {
        /**
         * Starts at TYPE_DEFAULT, is reset to it before each load and takes the response status
         * for code 1001 results; initViews observes it to call showStatus.
         */
        private final MutableVersionedLiveData statusState = new MutableVersionedLiveData(ResponseStatus.TYPE_DEFAULT);

        public final State progress = new State<>(0.0);
        /**
         * True from creation and again at the start of every load, false once a code 1001 result
         * arrives; onReceive reads it so a reconnect does not start a second concurrent load.
         */
        public final State loading = new State<>(true);

        public VersionedLiveData getStatus() {
            return statusState;
        }
    }

    /**
     * The class must extend BaseDataRequestViewModel, because initParams casts the created
     * instance to it.
     */
    protected abstract Class getViewModelClass();

    @Override
    protected void initParams() {
        // initViews, bindEvents, getBindingConfig and onResume all dereference these three fields,
        // so they must be assigned before any of those runs.
        viewModel = new StateViewModel();
        pageMessenger = getActivityViewModel(PageMessenger.class);
        tipsViewModel = (BaseDataRequestViewModel)getFragmentViewModel(getViewModelClass());
    }

    private void handleTipsResult(Result result) {
        int code = result.code;
        // Only code 1001 changes the status and loading flag, and the cast assumes such results
        // are RequestResult instances; other codes are published without touching local state.
        if (code == 1001) {
            Result.RequestResult requestResult = (Result.RequestResult) result;
            ResponseInfo responseInfo = requestResult.request;
            viewModel.statusState.setValue(responseInfo.getStatus());
            viewModel.loading.set(false);
        }
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo("DataRequestFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo("DataRequestFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initViews, so a recreated view does not leave an extra
        // listener behind.
        GlobalReceiverDispatcher.getInstance().removeListener(activity, "android.net.conn.CONNECTIVITY_CHANGE", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logInfo("DataRequestFragment", "onResume");
        // Every resume retries when data is still missing, for example after returning from the
        // settings screen that the error view can open.
        requestIfEmpty();
    }

    // layout id, state variable id and click-action variable id of the data binding
    @Override
    protected StateBinding getBindingConfig() {
        // Binds viewModel as the state variable and onActionClick as the click action.
        return new StateBinding(2131492950, 8, viewModel).putValue(2, (View.OnClickListener) (this::onActionClick));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Observed with the view lifecycle owner, so responses stop reaching handleResponse once
        // the view is destroyed.
        tipsViewModel.getConfig().observe(getViewLifecycleOwner(), value -> handleResponse((app.response2.Result) value));
        viewModel.getStatus().observe(getViewLifecycleOwner(), value -> showStatus((ResponseStatus) value));

        GlobalReceiverDispatcher.getInstance().addListener(activity, "android.net.conn.CONNECTIVITY_CHANGE", this);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Arguments reach the view model here, after initViews has set up the observers.
        tipsViewModel.initFromArguments(getArguments());
        updateToolbar();
    }

    private void showExceptionView() {
        // The stub is inflated only on first use; later calls reuse the same view, since a
        // ViewStub can be inflated only once.
        if (exceptionView == null) {
            ViewStub viewStub = (ViewStub) getBinding().rootLayout.findViewById(R.id.vb_exception_view);
            exceptionView = (ExceptionView) viewStub.inflate();
            exceptionView.setExceptionClickListener(new ExceptionClickListener() {
                @Override
                public void onSettingsClick() {
                    LogUtils2.logInfo("DataRequestFragment", "networkSetting");
                    IntentUtils.openSettings(activity);
                }

                @Override
                public void onRetryClick(boolean mainView) {
                    LogUtils2.logInfo("DataRequestFragment", "retry:" + mainView);
                    // Retry goes through requestIfEmpty, so it loads only when there is still no
                    // usable payload.
                    requestIfEmpty();
                }
            });
        }
    }

    private void updateToolbar() {
        ToolbarBinding binding = getBinding();
        if (binding != null) {
            binding.toolbar.setVToolbarBlureAlpha(0);
            // When a subclass returns false the toolbar becomes GONE; otherwise its visibility is
            // left as it is.
            if (!isToolbarVisible()) {
                binding.toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void onActionClick(View v) {
        // A click on the bound action publishes an empty Result instead of loading anything here.
        pageMessenger.publish(Result.ofEmpty());
    }

    private void handleResponse(app.response2.Result responseResult){
        // The view model converts the raw response; local status and loading are updated before
        // publishing, so they already reflect this result when subscribers see it.
        Result result = tipsViewModel.buildResult(responseResult);
        LogUtils2.logInfo("DataRequestFragment", "getTips call:" + result.code);
        handleTipsResult(result);
        pageMessenger.publish(result);
    }

    @Override
    public void onReceive(Intent intent) {
        String action = IntentUtils.getIntentAction(intent);
        LogUtils2.logInfo("DataRequestFragment", "receiver:" + action);
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            boolean isConnected = NetUtils.getInstance().isConnected();
            LogUtils2.logInfo("DataRequestFragment", "receiver EXTRA_NO_CONNECTIVITY  connected:" + isConnected);
            // Reloads only when the network is back and no load is running; Boolean.TRUE.equals
            // counts a null loading value as not loading.
            if (isConnected && !Boolean.TRUE.equals(viewModel.loading.get())) {
               requestIfEmpty();
            }
        }
    }

    private void showStatus(final ResponseStatus status) {
        // TYPE_DEFAULT is passed on only to an error view that already exists, so it never
        // inflates the stub; every other status inflates it first and then shows the status.
        if (status == ResponseStatus.TYPE_DEFAULT) {
            if (exceptionView != null) {
                exceptionView.showStatus(status);
            }
        } else {
            showExceptionView();
            exceptionView.showStatus(status);
        }
    }

    // loads only when there is no data yet or the payload is an empty list
    private void requestIfEmpty() {
        // Example: no value, a null payload, or an empty ArrayList payload starts a load; a
        // non-empty list or any non-list payload skips it.
        if (tipsViewModel.getConfig().getValue() == null ||((app.response2.Result)tipsViewModel.getConfig().getValue()).getPayload() == null || ((((app.response2.Result)tipsViewModel.getConfig().getValue()).getPayload()) instanceof ArrayList && (((ArrayList)(((app.response2.Result)tipsViewModel.getConfig().getValue()).getPayload())).isEmpty()))) {
            LogUtils2.logInfo("DataRequestFragment", "request");
            // Resetting the status makes the observer pass TYPE_DEFAULT to the error view before
            // the new load starts.
            viewModel.statusState.setValue(ResponseStatus.TYPE_DEFAULT);
            viewModel.loading.set(true);
            tipsViewModel.loadData();
        }
    }
}
