/*
 * Shows the detail page for a single tip: an image or player area, a content scroller and a footer
 * with an action button. Layout switches between side-by-side on an unfolded foldable and stacked
 * elsewhere. Image loading is tracked through LoadCallback, which flags loading only after a
 * 2-second delay and maps failures to a response status; any status other than the default
 * inflates an exception view, and regaining connectivity triggers a retry. The nested
 * SingleTipViewModel holds UI state, while the external tip model holds the current tip, its flag
 * and the player. The tip restored in bindEvents reaches reloadTip and onTipLoaded through the
 * observers set in initViews, and the resume, pause and view-destroy callbacks start, pause and
 * unbind playback.
 */
package com.vivo.mvvm.tips.page;

import listener.ExceptionClickListener;
import app.callback.PlayStateCallback;
import listener.SuggestionItemListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.binding.SingleTipBinding;
import app.imageloader.LoadListener;
import app.intent.IntentUtils;
import app.responsive2.DeviceInfo;
import app.responsive2.DisplayManager;
import app.state.holder.StateBinding;
import app.tips.SourceHelper;
import app.tips.TipIdSet;
import app.tips.TipsReporter;
import app.tips.intent.TipsDetailIntents;
import fling.effect.FlingEffectHelper;
import livedata.version.MutableVersionedLiveData;
import livedata.version.VersionedLiveData;
import tips.ui2.FeedbackDialog;
import ui.blur.NestedScrollBlurHandler;
import app.broadcast.BroadcastListener;
import app.broadcast.GlobalReceiverDispatcher;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.utils.DialogUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SupportLauncher;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.base.ui.BaseFragment;
import com.vivo.mvvm.bean.BaseInfo;
import com.vivo.mvvm.bean.RelatedInfo;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants.Play;
import com.vivo.mvvm.common.Constants.PlayState;
import com.vivo.mvvm.common.Constants.ResponseStatus;
import com.vivo.mvvm.tips.ui.TipLoadingExceptionView;

import java.io.FileNotFoundException;

/**
 * 单个tip详情页面
 */
public class SingleTipFragment extends BaseFragment<SingleTipBinding> implements BroadcastListener {
    private static final String TAG = "SingleTipFragment";
    /**
     * Refreshed from SourceHelper each time onTipLoaded runs and passed to the stay-duration
     * report in onPause, so it stays null until the first load completes.
     */
    private String sessionId;

    /**
     * Set in initViews3 from getParentFragment; it is null when the fragment has no parent, so
     * every toolbar access checks it first.
     */
    private TipsFragment parentFragment;
    /**
     * Inflated from the view stub by ensureLoadingView on the first non-default response status
     * and cached afterwards; it stays null while every load succeeds.
     */
    private TipLoadingExceptionView loadingExceptionView;
    private SingleTipViewModel viewModel;
    /**
     * The external tip model shares its simple name with the nested view model, so it is written
     * fully qualified.
     */
    private app.tips.viewmodel.SingleTipViewModel tipModel;
    /**
     * Replaced with a new instance on every bindScrollListeners call, so scroll listeners always
     * read the current helper.
     */
    private NestedScrollBlurHandler titleBlurHelper;
    /**
     * Built on the first showFeedbackDialog call and reused; onFeedbackSubmitted clears it, so the
     * next open builds a fresh dialog with fresh listener captures.
     */
    private FeedbackDialog feedbackDialog;
    /**
     * Created in bindEvents; LoadCallback checks it for null because a load callback may arrive
     * while it is unset.
     */
    private LoadingTimeoutHandler timeoutHandler;
    /**
     * Static and written by newInstance, so every instance that later runs initViews3 uses the
     * padding from the most recent newInstance call.
     */
    private static int topPadding;
    /**
     * Assigned in observeData and handed to the tip model on every setPlayControl call, so
     * play-state changes flow back into viewModel.playState.
     */
    private PlayStateCallback playStateListener;

    /**
     * Holds only the view model, not the fragment, and uses the looper of the thread that creates
     * it. A message with what 1000, posted by LoadCallback.onStart, turns the loading state on
     * once the delay expires.
     */
    public static class LoadingTimeoutHandler extends Handler {
        private final SingleTipViewModel viewModel;

        // 接收外部传进来的目标对象的引用
        public LoadingTimeoutHandler(SingleTipViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored, and a load that finished first has
            // already removed the pending 1000 message.
            if(viewModel != null && msg.what == 1000){
                viewModel.loadingState.set(true);
            }
        }
    }

    /**
     * The State fields reach the layout through the binding variable set in getBindingConfig,
     * while the two versioned live data fields are observed in initViews.
     */
    public static class SingleTipViewModel extends ViewModel {
        public final State loadingState = new State<>(false);
        public final State foldableState = new State<>(false);
        public final State playState = new State<>(PlayState.DEFAULT);
        /**
         * Incremented by retryLoad on each retry; this class reads it only to log it.
         */
        public final State retryCount = new State<>(0);
        /**
         * Starts at View.GONE and is only ever set to VISIBLE or GONE by setScrollVisibility.
         */
        private final MutableVersionedLiveData scrollVisibilityState = new MutableVersionedLiveData(View.GONE);
        private final MutableVersionedLiveData responseStatusState = new MutableVersionedLiveData(ResponseStatus.TYPE_DEFAULT);

        public VersionedLiveData getScrollVisibilityState() {
            return scrollVisibilityState;
        }

        public VersionedLiveData getResponseStatusState() {
            return responseStatusState;
        }

        /**
         * Writes only on a real change, so observers see transitions and not repeats; for example,
         * three scroll events in a row that report VISIBLE after a GONE produce a single update. A
         * null current value blocks all updates.
         */
        public void setScrollVisibility(int visibility) {
            if (scrollVisibilityState.getValue() != null && (Integer) scrollVisibilityState.getValue() != visibility) {
                scrollVisibilityState.setValue(visibility);
            }
        }
    }

    /**
     * Bound to the layout as variable 6. onStart arms the 2-second loading timeout, and each
     * terminal callback disarms it and turns loading off, so a load that ends within 2 seconds
     * never shows the loading state.
     */
    public class LoadCallback implements LoadListener {
        @Override
        public void onFinish() {
            LogUtils2.logInfo(TAG, "onLoadCancel");
            if (null != timeoutHandler) timeoutHandler.removeMessages(1000);
            viewModel.loadingState.set(false);
        }

        @Override
        public void onProgress(float pr) {
        }

        @Override
        public void onError(Throwable e) {
            LogUtils2.logInfo(TAG, "onLoadFail:" + e.toString());
            if (null != timeoutHandler) timeoutHandler.removeMessages(1000);
            viewModel.loadingState.set(false);
            // Classifies the failure. A FileNotFoundException becomes a server error; otherwise an
            // available network means the network is not serving, and no network means not
            // connected.
            if(e instanceof FileNotFoundException) {
                viewModel.responseStatusState.setValue((ResponseStatus.TYPE_SERVER_ERROR));
            }else if(NetUtils.getInstance().isNetworkAvailable()){
                viewModel.responseStatusState.setValue((ResponseStatus.TYPE_NETWORK_NOT_SERVE));
            }else{
                viewModel.responseStatusState.setValue((ResponseStatus.TYPE_NETWORK_NOT_CONNECTED));
            }
        }

        @Override
        public void onSuccess(Object result) {
            LogUtils2.logInfo(TAG, "onLoadSuccess");
            if (null != timeoutHandler) timeoutHandler.removeMessages(1000);
            viewModel.loadingState.set(false);
            // Resetting to TYPE_DEFAULT hides the exception view if it was already inflated,
            // through onResponseStatusChanged.
            viewModel.responseStatusState.setValue((ResponseStatus.TYPE_DEFAULT));
        }

        @Override
        public void onStart() {
            LogUtils2.logInfo(TAG, "onLoadStart");
            if (null != timeoutHandler) {
                // The message is obtained from the pool and posted with a 2000 ms delay;
                // LoadingTimeoutHandler matches it by what 1000.
                Message message = Message.obtain();
                message.what = 1000;
                timeoutHandler.sendMessageDelayed(message, 2000);
            }
        }
    }

    /**
     * Bound to the layout as variable 5; it handles related-tip item clicks and the action,
     * feedback and video-play button clicks.
     */
    public class RelatedItemListener implements SuggestionItemListener, View.OnClickListener {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // A null item passes the cast and is logged and dropped in handleRelatedClick, but an
            // item of any other type throws.
            RelatedInfo info = (RelatedInfo) item;
            handleRelatedClick(view, position, info);
        }

        public void handleRelatedClick(View view, int position, RelatedInfo related) {
            if (null == related) {
                LogUtils2.logInfo(TAG, "related is null");
                return;
            }
            SingleTip currentTip = (SingleTip) tipModel.getCurrentTipState().getValue();
            if (null == currentTip) {
                LogUtils2.logInfo(TAG, "tip is null");
                return;
            }
            // The click is reported before navigation, and only when both the related item and the
            // current tip exist.
            TipsReporter.getInstance().reportRelatedClick(currentTip, related);
            LogUtils2.logInfo(TAG, "related item click position:" + position + ", title:" + related.getTitle() + ", type:" + related.getType());
            int type = related.getType();
            int id = related.getId();
            LogUtils2.logInfo(TAG, "related item click position:" + position + ", title:" + related.getTitle() + ", id:" + id + ", type:" + type);
            // Related types 5, 6 and 8 open the banner screen by id; every other type opens
            // another tip detail and records the new id paired with the current tip's id in
            // TipIdSet.
            if (5 == type || 6 == type
                    || 8 == type) {
                BannerActivity.launchBannerById(getContext(),id,type);
            } else {
                TipsDetailIntents.startTipId(activity, id, "related_tips");
                TipIdSet.getInstance().addIds(id, currentTip.getId());
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.action_button) {
                // The action button is only reported here, with the model's completion flag and a
                // fresh source id that shadows the sessionId field.
                boolean completed = tipModel.hasCompleted();
                SingleTip currentTip = (SingleTip) tipModel.getCurrentTipState().getValue();
                String sessionId = SourceHelper.getInstance().getSource();
                TipsReporter.getInstance().reportInstallClick(currentTip, completed, sessionId);
                LogUtils2.logInfo(TAG, "experience button click:" + completed);
            } else if (view.getId() == R.id.feedback_button) {
                LogUtils2.logInfo(TAG, "feedback button click");
                SingleTipFragment.this.showFeedbackDialog(getContext());
            } else if (view.getId() == R.id.video_play_icon) {
                LogUtils2.logInfo(TAG, "play_video_icon click");
                // A tap on the play icon asks the tip model for a manual start, unlike the
                // automatic start and pause tied to resume and pause.
                SingleTipFragment.this.setPlayControl(Play.MANUAL_START);
            }
        }
    }

    /**
     * The tip is serialized into the arguments under "tip", and bindEvents later hands them to
     * restoreTip. The padding goes into a static field rather than the arguments.
     */
    public static Fragment newInstance(SingleTip tip, int topPadding) {
        Fragment fragment = new SingleTipFragment();
        Bundle args = new Bundle();
        args.putSerializable("tip", tip);
        fragment.setArguments(args);
        SingleTipFragment.topPadding = topPadding;
        return fragment;
    }

    @Override
    protected void initParams() {
        // Both view models are fetched scoped to this fragment; getBindingConfig and the observers
        // read these fields.
        viewModel = getFragmentViewModel(SingleTipViewModel.class);
        tipModel = getFragmentViewModel(app.tips.viewmodel.SingleTipViewModel.class);
    }

    /**
     * Picks one of three layouts. On "foldable_unfold" with responsive state 1, 2, 4 or 8, the top
     * area sits beside the footer at the end side and spans the parent's height, sized from
     * dimension resources. State 16 uses the same constraints with the full-screen dimensions. Any
     * other state or device type stacks the top area below the footer with wrap-content height.
     * For example, foldable_unfold with state 4 sets foldableState true and side-by-side, while
     * state 32 falls through to stacked.
     */
    private void updateContentLayout(String deviceType, int responsiveState) {
        SingleTipBinding singleTipBinding = this.getBinding();
        if (singleTipBinding == null) {
            LogUtils2.logInfo(TAG, "contentLayoutResponsive error. binding is null");
            return;
        }
        ConstraintLayout.LayoutParams topLayoutParam =
                (ConstraintLayout.LayoutParams) singleTipBinding.topLayout.getLayoutParams();
        ConstraintLayout.LayoutParams footerLayoutParam =
                (ConstraintLayout.LayoutParams) singleTipBinding.footerLayout.getLayoutParams();

        if ("foldable_unfold".equals(deviceType)) {
            if (responsiveState == 1 || responsiveState == 2
                    || responsiveState == 4 || responsiveState == 8) {
                viewModel.foldableState.set(true);
                topLayoutParam.topToBottom = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.startToStart = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.startToEnd = (R.id.footer_layout);
                topLayoutParam.topToTop = (ConstraintLayout.LayoutParams.PARENT_ID);
                topLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.PARENT_ID);
                footerLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.PARENT_ID);
                footerLayoutParam.width = (getResources().getDimensionPixelSize(2131166414));
                topLayoutParam.height = (getResources().getDimensionPixelSize(2131166409));
                topLayoutParam.setMarginStart(ViewUtils.dpToPx(14.0F));
                topLayoutParam.setMarginEnd(ViewUtils.dpToPx(3.0F));
            } else if (responsiveState == 16) {
                viewModel.foldableState.set(true);
                topLayoutParam.topToBottom = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.startToStart = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.startToEnd = (R.id.footer_layout);
                topLayoutParam.topToTop = (ConstraintLayout.LayoutParams.PARENT_ID);
                topLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.PARENT_ID);
                footerLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.PARENT_ID);
                footerLayoutParam.width = (getResources().getDimensionPixelSize(R.dimen.full_screen_max_content_width));
                topLayoutParam.height = (getResources().getDimensionPixelSize(R.dimen.full_screen_tip_image_height));
                topLayoutParam.setMarginStart(ViewUtils.dpToPx(14.0F));
                topLayoutParam.setMarginEnd(ViewUtils.dpToPx(3.0F));
            } else {
                viewModel.foldableState.set(false);
                topLayoutParam.topToBottom = (R.id.footer_layout);
                topLayoutParam.startToStart = (ConstraintLayout.LayoutParams.PARENT_ID);
                topLayoutParam.startToEnd = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.topToTop = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.UNSET);
                footerLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.UNSET);
                footerLayoutParam.width = (ConstraintLayout.LayoutParams.UNSET);
                topLayoutParam.height = (ConstraintLayout.LayoutParams.WRAP_CONTENT);
                topLayoutParam.setMarginStart(ViewUtils.dpToPx(24.0F));
                topLayoutParam.setMarginEnd(ViewUtils.dpToPx(3.0F));
            }
        } else {
            viewModel.foldableState.set(false);
            topLayoutParam.topToBottom = (R.id.footer_layout);
            topLayoutParam.startToStart = (ConstraintLayout.LayoutParams.PARENT_ID);
            topLayoutParam.startToEnd = (ConstraintLayout.LayoutParams.UNSET);
            topLayoutParam.topToTop = (ConstraintLayout.LayoutParams.UNSET);
            topLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.UNSET);
            footerLayoutParam.bottomToBottom = (ConstraintLayout.LayoutParams.UNSET);
            footerLayoutParam.width = (ConstraintLayout.LayoutParams.UNSET);
            topLayoutParam.height = (ConstraintLayout.LayoutParams.WRAP_CONTENT);
            topLayoutParam.setMarginStart(ViewUtils.dpToPx(24.0F));
            topLayoutParam.setMarginEnd(ViewUtils.dpToPx(3.0F));
        }
        FrameLayout.LayoutParams leftLayoutParam = (FrameLayout.LayoutParams) singleTipBinding.leftLayout.getLayoutParams();
        // Side-by-side padding depends on measured heights, so it runs in a post after layout; the
        // stacked case can use a fixed 10dp top padding right away.
        if (Boolean.TRUE.equals(viewModel.foldableState.get())) {       // 折叠屏展开态 & 大屏
            singleTipBinding.leftLayout.post(() -> updateScrollPadding(singleTipBinding));
        } else {
            // 刷新分割线可见性
            ViewUtils.setVisibilitySafe(singleTipBinding.divider, View.GONE);
            // 刷新内容区顶部边距
            int dimensionPixelSize = ViewUtils.dpToPx(10.0F);
            singleTipBinding.scrollContent.setPaddingRelative(0, dimensionPixelSize,
                    0, 0);
        }
        // Parameters were changed in place, so setting them back is what makes the views request a
        // new layout.
        singleTipBinding.leftLayout.setLayoutParams(leftLayoutParam);
        singleTipBinding.topLayout.setLayoutParams(topLayoutParam);
        singleTipBinding.footerLayout.setLayoutParams(footerLayoutParam);
    }

    /**
     * Compares the content column's height with the scroller's viewport (height minus top
     * padding). For example, a 600 px column in an 800 px scroller with no top padding fits,
     * giving no divider and zero padding; a 900 px column shows the divider and adds
     * related_tips_space_dp of bottom padding.
     */
    private void updateScrollPadding(SingleTipBinding singleTipBinding) {
        int scrollViewHeight = singleTipBinding.scrollContent.getMeasuredHeight();
        int llContentHeight = singleTipBinding.leftLayout.getMeasuredHeight();
        int scrollViewPaddingTop = singleTipBinding.scrollContent.getPaddingTop();
        LogUtils2.logVerbose(TAG, "scrollViewHeight = " + scrollViewHeight + "， llContentHeight = " + llContentHeight
                + "， paddingTop = " + scrollViewPaddingTop);
        if (llContentHeight < (scrollViewHeight - scrollViewPaddingTop)) {
            ViewUtils.setVisibilitySafe(singleTipBinding.divider, View.GONE);
            singleTipBinding.scrollContent.setPaddingRelative(0, 0,
                    0, 0);
        } else {
            ViewUtils.setVisibilitySafe(singleTipBinding.divider, View.VISIBLE);
            int dimensionPixelSize = getResources()
                    .getDimensionPixelSize(R.dimen.related_tips_space_dp);
            singleTipBinding.scrollContent.setPaddingRelative(0, 0,
                    0, dimensionPixelSize);
        }
    }

    /**
     * This reads the viewModel and tipModel fields, so initParams must have assigned them before
     * the binding is built.
     */
    @Override
    protected StateBinding getBindingConfig() {
        // The numeric keys are binding variable ids used by the layout. They must match the
        // variables declared in `fragment_single_tip`.
        return new StateBinding(R.layout.fragment_single_tip, 8,
                viewModel).putValue(7, tipModel).putValue(5,
                new RelatedItemListener()).putValue(6, new SingleTipFragment.LoadCallback());
    }

    @Override
    protected void observeData() {
        super.observeData();
        // Forwards every play-state change from the tip model into viewModel.playState, which the
        // layout observes.
        playStateListener = (state) -> {
            setPlayState((PlayState)state);
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A new current tip re-initialises the player, and each flag value is passed to
        // onTipLoaded as its firstLoad argument.
        tipModel.getCurrentTipState().observeIgnoringVersion(getViewLifecycleOwner(), currentTip -> reloadTip((SingleTip) currentTip));
        tipModel.getFlagState().observeIgnoringVersion(getViewLifecycleOwner(), flag -> onTipLoaded((Boolean) flag));
        viewModel.getScrollVisibilityState().observe(getViewLifecycleOwner(), visibility -> onScrollVisibilityChanged((Integer) visibility));
        viewModel.getResponseStatusState().observe(getViewLifecycleOwner(), status -> onResponseStatusChanged((ResponseStatus)status));
    }

    private void setPlayState(PlayState playState) {
        viewModel.playState.set(playState);
    }

    private void reloadTip(SingleTip currentTip) {
        tipModel.initPlayer(activity);

    }

    /**
     * Listens for package installs only when the model's play state is 2, so onReceive can re-init
     * the player once the tip's app arrives; any other state unregisters. It then reports the show
     * events with a refreshed session id.
     */
    private void onTipLoaded(Boolean firstLoad) {
        if (tipModel.getPlayState() == 2) {
            GlobalReceiverDispatcher.getInstance().addListener(activity, "android.intent.action.PACKAGE_ADDED", this);
        } else {
            GlobalReceiverDispatcher.getInstance().removeListener(activity, "android.intent.action.PACKAGE_ADDED", this);
        }
        SingleTip tip = (SingleTip) tipModel.getCurrentTipState().getValue();
        sessionId = SourceHelper.getInstance().getSource();
        TipsReporter.getInstance().reportTipShow(tip, firstLoad, sessionId);
        TipsReporter.getInstance().reportRelatedShow(tip);
        tipModel.reportTip();
    }

    private void onScrollVisibilityChanged(Integer visibility) {
        // 0 is View.VISIBLE. Because setScrollVisibility drops repeats, this reports one tip click
        // per transition to visible, and onPause resets to GONE so each resume that shows the
        // content reports again.
        if(visibility == 0) {
            SingleTip currentTip = (SingleTip) tipModel.getCurrentTipState().getValue();
            TipsReporter.getInstance().reportTipClick(currentTip);
        }
    }

    /**
     * The default status is passed on only to a view that already exists, so a successful load
     * never inflates the stub; any error status inflates it first.
     */
    private void onResponseStatusChanged(ResponseStatus status) {
        if(ResponseStatus.TYPE_DEFAULT == status) {
            if (loadingExceptionView != null) {
                loadingExceptionView.showStatus(status);
            }
        }else{
            ensureLoadingView();
            loadingExceptionView.showStatus(status);
        }
    }

    /**
     * The timeout handler is created before the layout setup and restoreTip, so loads started by
     * the restored tip find it.
     */
    @Override
    protected void bindEvents() {
        super.bindEvents();
        timeoutHandler = new LoadingTimeoutHandler(viewModel);

        initViews3();
        tipModel.restoreTip(getArguments());
    }

    /**
     * Runs the layout first because bindScrollListeners at the end reads the foldableState it
     * sets.
     */
    private void initViews3() {
        DeviceInfo deviceInfo = this.getDeviceInfo2(activity);
        // 初始化页面布局
        updateContentLayout(deviceInfo.getDeviceType(), deviceInfo.getResponsiveState());

        // Fragment 溢出 toolbar
        getBinding().scrollRoot.setClipToPadding(false);
        // With clipToPadding off, the top padding leaves room under the toolbar while content can
        // still scroll into that area.
        VViewUtils.setPaddingTop(getBinding().scrollRoot, topPadding);
        //禁用scrollview嵌套滑动时的事件分流
        getBinding().scrollRoot.setMotionEventSplittingEnabled(false);
        // 弹性滑动
        FlingEffectHelper.enableFlingEffect(getContext(), getBinding().scrollRoot, true);

        getBinding().scrollContent.setMotionEventSplittingEnabled(false);
        FlingEffectHelper.enableFlingEffect(getContext(), getBinding().scrollContent, true);

        TextView textView = getBinding().actionButton.getButtonTextView();
        textView.setMaxLines(1);
        textView.setTextSize(16.0F);
        int autoTextTypeWithDefaults = TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM;
        textView.setAutoSizeTextTypeWithDefaults(autoTextTypeWithDefaults);
        // Shrinks the single-line button text from 16 down to 5 in steps of 1, in unit 2
        // (TypedValue.COMPLEX_UNIT_SP), until it fits.
        textView.setAutoSizeTextTypeUniformWithConfiguration(5, 16, 1, 2);
        // The cast throws if the parent fragment is anything other than a TipsFragment; a missing
        // parent leaves the field null.
        parentFragment = (TipsFragment) getParentFragment();

        if (parentFragment != null) {
            parentFragment.getToolbar().setOnTitleClickListener(this::scrollToTop);
        }
        bindScrollListeners();
    }

    /**
     * Does nothing without a current tip. Otherwise it reports the feedback entry and builds the
     * dialog once. Its listeners capture this call's id, title, package and context, so they keep
     * those values until a submit drops the dialog.
     */
    public void showFeedbackDialog(Context context) {
        SingleTip currentTip = (SingleTip) tipModel.getCurrentTipState().getValue();
        if (null == currentTip) return;

        String title = currentTip.getTitle();
        String packageName = currentTip.getAppPackage();
        int id = currentTip.getId();
        Boolean isOutDoor = tipModel.getFlagState() != null ? (Boolean) tipModel.getFlagState().getValue() : Boolean.FALSE;

        String fillReportParams = "title";
        String fillReportParamsId = String.valueOf(id);
        int showType = 1;
        String fillmReportParamsType = String.valueOf(showType);
        int fillmreportParamsButtonName = 1;
        String fillmReportParamsButtonName = String.valueOf(fillmreportParamsButtonName);
        String modularName = "46|34|1|10";
        ReportUtils.report(modularName, 1, 4, fillReportParams, title,
                "id", fillReportParamsId, "type", fillmReportParamsType,
                "button_name", fillmReportParamsButtonName);
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackDialog(context);
            feedbackDialog.setPositiveListener((v)-> onFeedbackSubmitted(id, packageName, context, title, v));
            feedbackDialog.setDismissCallback((d)-> SingleTipFragment.onDialogDismiss(d));
            feedbackDialog.setExtraListener((v) -> reportFirstButtonClick(context, title, id, v));
            feedbackDialog.setNegativeListener((v) ->  reportThirdButtonClick(title, id, v));
        }
        // The extra option is shown only when the tip model's flag is true, and removed again
        // otherwise because the dialog is reused.
        if (isOutDoor) {
            feedbackDialog.addExtraOption();
        } else {
            feedbackDialog.removeExtraOption();
        }
        // The open report and show happen only when the dialog is not already visible, so repeated
        // taps do not double-report. Source is "sdk" when SourceHelper's id3 is 16 or 27,
        // otherwise "client".
        if (!feedbackDialog.isShowing()) {
            int modularId = 35;
            ReportUtils.report("46|" + modularId + "|1|7", 1, 4, "title", title,
                    "id", String.valueOf(id),
                    "type", String.valueOf(1),
                    "source", SourceHelper.getInstance().getId3() == 16 || SourceHelper.getInstance().getId3() == 27 ? "sdk" : "client");
            feedbackDialog.show();
        }
    }

    /**
     * In the stacked layout, scrollRoot scrolls the whole page, so its listener tracks content
     * visibility and drives the toolbar blur and divider. In side-by-side layout, scrollContent
     * does the tracking. Each call replaces the listeners on both views, so rerunning it after a
     * configuration change swaps modes without leftovers.
     */
    private void bindScrollListeners() {
        SingleTipBinding binding = getBinding();
        if (null == binding) return;
        titleBlurHelper = new NestedScrollBlurHandler();
        if (Boolean.FALSE.equals(viewModel.foldableState.get())) {
            binding.scrollRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect r = new Rect();
                    // getLocalVisibleRect returns true when any part of contentText is on screen,
                    // so partial visibility counts as visible.
                    boolean visible = binding.contentText.getLocalVisibleRect(r);
                    if (visible) {
                        viewModel.setScrollVisibility(View.VISIBLE);
                    } else {
                        viewModel.setScrollVisibility(View.GONE);
                    }
                    // The blur is updated only when a parent fragment provides the toolbar.
                    if (parentFragment != null) titleBlurHelper.updateScrollBlur(getBinding().scrollRoot, parentFragment.getToolbar(), null,SingleTipFragment.this);
                    if(parentFragment != null &&
                            parentFragment.getToolbar()!= null) {
                        // The title divider shows whenever the blur helper reports a top percent
                        // above zero.
                        parentFragment.getToolbar().setTitleDividerVisibility(titleBlurHelper.getTopPercent() > 0 ? true : false);
                    }
                }
            });
            binding.scrollContent.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY,
                                                             oldScrollX, oldScrollY) -> SingleTipFragment.onContentScroll(v,
                    scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            binding.scrollContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        Rect r = new Rect();
                        boolean visible = binding.contentText.getLocalVisibleRect(r);
                        if (visible) {
                            viewModel.setScrollVisibility(View.VISIBLE);
                        } else {
                            viewModel.setScrollVisibility(View.GONE);
                        }
                }
            });

            binding.scrollRoot.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX,
                                                              oldScrollY) -> SingleTipFragment.onTitleScroll(v, scrollX,
                    scrollY, oldScrollX, oldScrollY));

        }
    }

    private static void onDialogDismiss(DialogInterface dialog) {
        return;
    }

    /**
     * The extra option opens a page through SupportLauncher.openKefuInBrowser, then reports
     * button_name 1 under the same event string as the other dialog buttons.
     */
    private static void reportFirstButtonClick(Context context, String title, int id, View view) {
        SupportLauncher.openKefuInBrowser(context);
        int modularName = 35;
        ReportUtils.report("46|" + modularName + "|2|10", 1, 5, "title", title,
                "id", String.valueOf(id),
                "type", String.valueOf(1),
                "button_name", String.valueOf(1),
                "source", SourceHelper.getInstance().getId3() == 16 || SourceHelper.getInstance().getId3() == 27 ? "sdk" : "client");
    }

    /**
     * The negative button only reports, with button_name 3; dismissing the dialog is left to the
     * dialog itself.
     */
    private static void reportThirdButtonClick(String title, int id, View view) {
        int modularName = 35;
        ReportUtils.report("46|" + modularName + "|2|10", 1, 5, "title", title,
                "id", String.valueOf(id),
                "type", String.valueOf(1),
                "button_name", String.valueOf(3),
                "source", SourceHelper.getInstance().getId3() == 16 || SourceHelper.getInstance().getId3() == 27 ? "sdk" : "client");
    }

    /**
     * Submits task 1 with the typed text, the selected options as a string and the package (""
     * when null). It then clears the dialog so the next open rebuilds it, toasts success and
     * reports button_name 2.
     */
    private void onFeedbackSubmitted(int id, String packageName, Context context, String title, View view) {
        if (feedbackDialog != null) {
            tipModel.executeTask(1, id, feedbackDialog.getInputText(), feedbackDialog.getSelectedOptions().toString(), packageName == null ? "" : packageName);
        }
        feedbackDialog = null;
        DialogUtils.showToast(context, context.getResources().getString(R.string.tip_feedback_sucess));
        int modularNameId = 35;
        ReportUtils.report("46|" + modularNameId + "|2|10", 1, 5, "title", title,
                "id", String.valueOf(id),
                "type", String.valueOf(1),
                "button_name", String.valueOf(2),
                "source", SourceHelper.getInstance().getId3() == 16 || SourceHelper.getInstance().getId3() == 27 ? "sdk" : "client");
    }

    private static void onContentScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    private static void onTitleScroll(View v, int scrollX, int scrollY, int oldScrollX,
                                      int oldScrollY) {

    }

    /* 点击回到顶部 */
    private void scrollToTop(View view) {
        if (getBinding() != null && getBinding().scrollRoot != null) {
            getBinding().scrollRoot.fullScroll(
                    View.FOCUS_UP);
        }
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        super.onDeviceInfoChanged(deviceInfo);
    }

    /**
     * Called by the blur handler with this fragment as its listener. Depending on the toolbar's
     * A() result, the alpha goes to the toolbar blur or to the title divider, and it is stored per
     * tip id in the parent's blurAlphaMap.
     */
    @Override
    public void onTopPercentChanged(float alpha) {
        if (parentFragment != null && parentFragment.getToolbar() != null) {
            if (parentFragment.getToolbar().A()) {
                parentFragment.getToolbar().setVToolbarBlureAlpha(alpha);
            } else {
                parentFragment.getToolbar().setTitleDividerAlpha(alpha);
            }
            BaseInfo item = (SingleTip) tipModel.getCurrentTipState().getValue();
            if(item != null) {
                LogUtils2.logInfo("SingleTipFragment","getId:"+item.getId());
                parentFragment.blurAlphaMap.put(item.getId(), alpha);
            }

        }
        if (VBlurUtils.isSystemSupportBlur(this.getContext())) {
            // The status bar's alpha is the inverse of the blur alpha: 0 gives opaque white (255),
            // 1 gives transparent, and 0.5 gives (int)127.5 = 127.
            activity.getWindow().setStatusBarColor(
                    Color.argb((int)((1-alpha)*(255)), 255, 255, 255));
        }
    }

    /**
     * The device state may change between folded and unfolded, so the layout is recomputed and the
     * scroll listeners rebound to match the new foldableState. An open feedback dialog receives
     * the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DeviceInfo device = DisplayManager.getInstance().queryDeviceInfo(this.getActivity());
        String deviceType = device.getDeviceType();
        int deviceState = device.getResponsiveState();
        LogUtils2.logInfo(TAG, "onConfigurationChanged:" + deviceType + "  deviceState:" + deviceState);
        updateContentLayout(deviceType, deviceState);
        bindScrollListeners();

        if (feedbackDialog != null) {
            feedbackDialog.applyConfiguration(activity.getResources().getConfiguration());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connectivity listener lives for the fragment's whole life and is removed in
        // onDestroy; package-install listening is toggled separately in onTipLoaded.
        GlobalReceiverDispatcher.getInstance().addListener(activity, "android.net.conn.CONNECTIVITY_CHANGE", this);
        LogUtils2.logInfo(TAG, "onCreate:" + this);
    }

    @Override
    public void onReceive(Intent intent) {
        // Package installs compare the installed package, taken from the data URI's
        // scheme-specific part, with the current tip's app. A missing URI or tip throws and is
        // caught and logged.
        String action = IntentUtils.getIntentAction(intent);
        LogUtils2.logInfo(TAG, "receiver:" + action);
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            try {
                String packageName = intent.getData().getSchemeSpecificPart();
                LogUtils2.logInfo(TAG, "receiver ACTION_PACKAGE_ADDED packageName:" + packageName);
                SingleTip currentTip = (SingleTip) tipModel.getCurrentTipState().getValue();
                if (currentTip.getAppPackage().equals(packageName)) {
                    tipModel.initPlayer(activity);

                }
            } catch (Exception e) {
                LogUtils2.logInfo(TAG, "error." + e);
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // 当网络连接状态发生变化时，重试加载
            boolean connected = NetUtils.getInstance().isConnected();
            // A connectivity change retries only when the network is now connected and the last
            // load ended in one of the three error statuses; a default status is left alone.
            ResponseStatus status = (ResponseStatus) viewModel.responseStatusState.getValue();
            if(connected && (ResponseStatus.TYPE_SERVER_ERROR.equals(status) ||
                 ResponseStatus.TYPE_NETWORK_NOT_CONNECTED.equals(status) ||
                 ResponseStatus.TYPE_NETWORK_NOT_SERVE.equals(status) )){
                 retryLoad(false);
            }
        }
    }

    /**
     * Unregisters both broadcast actions and drops every pending timeout message, so the handler
     * cannot flip the loading state after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.logInfo(TAG, "onDestroy:" + this);
        GlobalReceiverDispatcher.getInstance().removeListener(activity, "android.intent.action.PACKAGE_ADDED", this);
        GlobalReceiverDispatcher.getInstance().removeListener(activity, "android.net.conn.CONNECTIVITY_CHANGE", this);
        if (null != timeoutHandler) timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        LogUtils2.logInfo(TAG, "onDestroyView:" + this);
        // The player is unbound before super.onDestroyView, while getBinding still returns the
        // player view.
        setPlayControl(Play.UNBIND);
        super.onDestroyView();
    }

    private void setPlayControl(Play controlType) {
            // Depends on a live binding, since the player view comes from getBinding.
            tipModel.handlePlayEvent(getBinding().playerView, controlType, playStateListener);
    }

    /**
     * The stub can be inflated only once, so the result is cached; a retry tap goes to retryLoad,
     * and the settings tap is only logged.
     */
    private void ensureLoadingView() {
        if (loadingExceptionView == null) {
            ViewStub viewStub = getBinding().emptyStub.getViewStub();
            loadingExceptionView = (TipLoadingExceptionView) viewStub.inflate();
            loadingExceptionView.setExceptionClickListener(new ExceptionClickListener() {
                @Override
                public void onSettingsClick() {
                    LogUtils2.logInfo(TAG, "networkSetting");
                }

                @Override
                public void onRetryClick(boolean isRetry) {
                    retryLoad(isRetry);
                }
            });
        }
    }

    private void retryLoad(boolean isRetry) {
        // isRetry is only logged; both the connectivity path and the retry button end in the same
        // increment of retryCount.
        final int retry = (Integer) viewModel.retryCount.get();
        LogUtils2.logInfo(TAG, "retry:" + isRetry + " retryCount:" + retry);
        viewModel.retryCount.set(retry + 1);
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.logInfo(TAG, "onPause:" + this);
        // Resetting to GONE makes the next resume's visibility check a real transition, so the tip
        // click can be reported again.
        viewModel.setScrollVisibility(View.GONE);

        SingleTip tip = (SingleTip) tipModel.getCurrentTipState().getValue();
        // The stay duration is reported with the model's playing flag and the session id from the
        // last onTipLoaded, before playback is paused.
        TipsReporter.getInstance().reportStayDuration(tip, tipModel.isPlaying(), sessionId);
        setPlayControl(Play.AUTO_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logInfo(TAG, "onResume:" + this);
        updateVisibility();
        setPlayControl(Play.AUTO_START);

    }

    /**
     * Applies the same visibility check as the scroll listeners, for resume, when no scroll event
     * has fired; it exits quietly if the binding or contentText is missing.
     */
    private void updateVisibility() {
        SingleTipBinding binding = getBinding();
        if (null == binding) return;
        if (null != binding.contentText) {
            Rect r = new Rect();
            boolean visible = binding.contentText.getLocalVisibleRect(r);
            if (visible) {
                viewModel.setScrollVisibility(View.VISIBLE);
            } else {
                viewModel.setScrollVisibility(View.GONE);
            }
        }
    }



}
