/*
 * Shows one banner's detail screen, using a video fragment for banner type 4 and a web fragment
 * for types 5, 6 and 8 (or for a help-guide launch of type 3). The static launch helpers pack ids,
 * type, source and title into Intent extras. readIntentExtras copies them into the shared banner
 * object, setupFragment installs the matching fragment, and showBannerContent asks the presenter
 * for detail by id, type and fromFlag. Results come back through the updateBanner and bindBanner
 * overrides, which hand the banner to the fragment. Nothing loads until privacy is accepted, and
 * reconnects, package installs and new Intents start the load again.
 */
package com.vivo.Tips.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;

import app.result.Result;
import app.usetime.StatsReporter;
import app.pelrotec.PelroTecPresenter;

import com.vivo.Tips.R;
import com.vivo.Tips.data.banner.PelroTecView;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.fragment.VideoBannerFragment;
import com.vivo.Tips.fragment.PelroTecFragment;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.NetworkExceptionView;

import java.io.Serializable;

public class BannerActivity extends PelroTecView {
    private static int pendingBannerType;

    private VideoBannerFragment videoFragment;
    private PelroTecFragment webFragment;
    private NetworkExceptionView networkView;
    /**
     * Starts as an empty object so the setters in readIntentExtras always have a target; it is
     * later replaced by the banner_data extra or by a successful result value.
     */
    private PelroTec banner = new PelroTec();
    /**
     * Set from the isHelpGuideSdk extra; when true, loading goes through webFragment.loadUrl
     * instead of the presenter.
     */
    private boolean fromHelpGuide = false;
    /**
     * Acts only for web types 5, 6 and 8, passing the result together with the current banner; the
     * video type and other types ignore it.
     */
    @Override
    public void bindBanner(Result result) {
        if (banner.getType() == 5
                || banner.getType() == 6
                || banner.getType() == 8) {
            if (webFragment != null) {
                webFragment.loadResult(result, banner);
            }
        }
    }

    @Override
    public void updateBanner(Result result) {
        // The error view is hidden whenever a value is present, even if isSuccess() is false.
        if (result != null && result.getValue() != null) {
            if (networkView != null) {
                networkView.hide();
            }
        }
        if (banner != null) {
            // These fields are read before the banner is replaced by the result value, so the
            // Intent-only fields can be written back onto the new object.
            int bannerType = banner.getType();
            int webId = banner.getId();
            int bannerId = banner.getBannerId();
            int locationId = banner.getLocationId();
            int locationtype = banner.getLocationType();
            String bannerTitle = banner.getBannerTitle();
            String from = banner.getFrom();
            if (bannerType == 4) {
                if (result != null && result.getValue() != null && result.isSuccess()) {
                    // The video path restores only title, bannerId and id, so type, from and
                    // location come from the result object.
                    banner = (PelroTec) result.getValue();
                    banner.setBannerTitle(bannerTitle);
                    banner.setBannerId(bannerId);
                    banner.setId(webId);
                    if (videoFragment != null) {
                        videoFragment.bindBanner(banner);
                    }
                } else if (videoFragment != null) {
                    videoFragment.startVideo();
                }
            } else if (bannerType == 5
                    || bannerType == 6
                    || bannerType == 8) {
                if (result == null || result.getValue() == null || !result.isSuccess()) {
                    if (webFragment != null) {
                        // Clearing load flag 0 makes reloadContent take the showBannerContent
                        // branch on the next reconnect.
                        webFragment.setLoadFlag(0, false);
                        webFragment.resetView();
                    }
                } else {
                    // The web path also restores type and from, so a result that carries a
                    // different type cannot switch the fragment logic.
                    banner = (PelroTec) result.getValue();
                    banner.setBannerTitle(bannerTitle);
                    banner.setBannerId(bannerId);
                    banner.setId(webId);
                    banner.setType(bannerType);
                    banner.setFrom(from);
                    // Location fields are carried over only for type 8; types 5 and 6 keep
                    // whatever the result holds.
                    if (bannerType == 8) {
                        banner.setLocationId(locationId);
                        banner.setLocationType(locationtype);
                    }
                    if (webFragment != null) {
                        webFragment.setLoadFlag(0, true);
                        webFragment.setProgressRange(0, 100);
                        webFragment.loadContent(bannerDelegate, banner);
                    }
                }
            }
        }

    }

    /**
     * Runs on reconnect and chooses a step from the web fragment's two load flags. If flag 0 is
     * false, detail is fetched again; if flag 0 is true and flag 1 is false, content is reloaded
     * from the current banner. If both are true, content reloads only when getWebViewState()
     * returns 4. A help-guide launch always reloads the URL instead.
     */
    public void reloadContent() {
        if (!SharedPrefUtils.getInstance().isPrivacyAccepted()) {
            return;
        }
        if (fromHelpGuide) {//求助入口
            if (banner != null && webFragment != null) {
                banner.setJumpId(mJumpId);
                banner.setAppPkg(mAppPkg);
                banner.setAppVer(appVersion);
                webFragment.loadUrl(banner);
            }
            return;
        }
        int mBannerType = banner.getType();
        if (mBannerType == 4) {
            showBannerContent();
        } else if (mBannerType == 5
                || mBannerType == 6
                || mBannerType == 8) {
            // With no web fragment, the fresh array holds two false values, so the branch below
            // calls showBannerContent.
            boolean[] loadedFlags = webFragment != null ? webFragment.getLoadFlags() : new boolean[2];
            if (!loadedFlags[0]) {
                showBannerContent();
            } else if (!loadedFlags[1]) {
                if (webFragment != null) {
                    webFragment.loadContent(bannerDelegate, banner);
                }
            } else {
                if (webFragment == null) {
                    return;
                }
                if (webFragment.getWebViewState() != 4) {
                    return;
                }
                webFragment.loadContent(bannerDelegate, banner);
            }
            // The web view resumes after any branch that did not return early.
            if (webFragment != null) {
                webFragment.onResumeWebView();
            }
        }
    }

    /**
     * The result is forwarded only to the web fragment's share dialog; the video fragment never
     * receives it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment == null) {
            return;
        }
        if (webFragment.getShareDialog() != null) {
            webFragment.getShareDialog().handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pauses a type 4 video, then asks the web fragment to close its page for web types or
     * help-guide launches.
     */
    @Override
    public void onBackPressed() {
        if (banner != null && banner.getType() == 4) {
            if (videoFragment != null) {
                videoFragment.pauseVideo();
            }
        }
        if (banner != null && (banner.getType() == 6 || banner.getType() == 5
            || banner.getType() == 8
            || fromHelpGuide)) {
            if (webFragment != null) {
                webFragment.closePage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so it stops calling back into this
        // activity.
        releaseDelegate();
        if (videoFragment != null) {
            videoFragment.dismissShareDialog();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The type is read from the current Intent, not from the banner, so it matches the value
        // given at launch.
        if (keyCode == 62 && event.getAction() == KeyEvent.ACTION_UP) {
            Integer type = (Integer) IntentUtils.getIntentExtra(this.getIntent(), "extra_web_banner_type", -1);
            if (type == 4) {//banner为视频
                if (videoFragment != null) {
                    videoFragment.releaseVideo();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because readIntentExtras, onKeyUp and shouldLockOrientation all read
        // getIntent(); without it they would see the old extras.
        setIntent(intent);
        if (!SharedPrefUtils.getInstance().isPrivacyAccepted()) {
            return;
        }
        // Rebuilds from the new extras. The same banner object is reused, and fields missing from
        // the new Intent fall back to -1 or an empty string.
        initBanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkView != null) {
            networkView.startIconAnimation();
        }
    }

    public static void launchBanner(Context context, int id, int type, String from, boolean newTask) {
        Intent intent = new Intent(context, BannerActivity.class);
        // With newTask set, the activity starts in a new task and clears any existing one.
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("extra_web_id", id);
        intent.putExtra("extra_web_banner_type", type);
        intent.putExtra("cfrom", from);
        // The "sdk" source hides sharing through the hide_share extra that readIntentExtras
        // applies.
        if (TextUtils.equals("sdk", from)) {
            intent.putExtra("hide_share", true);
        }
        IntentUtils.launchActivity(context, intent, 0);
    }

    /**
     * The whole banner travels serialized in banner_data and replaces the one built from extras.
     * No type extra is set, so the type comes from the serialized object, and type 3 still gets a
     * web fragment because isHelpGuideSdk is true.
     */
    public static void launchHelpGuideBanner(Context context, PelroTec pelroTec, String from, String jumpId, String appPkg, String appVersion) {
        Intent intent = new Intent(context, BannerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("banner_data", pelroTec);
        bundle.putBoolean("isHelpGuideSdk", true);
        bundle.putString("control_id", jumpId);
        bundle.putString("show_pkg", appPkg);
        bundle.putString("appVersion", appVersion);
        intent.putExtras(bundle);
        intent.putExtra("cfrom", from);
        if (TextUtils.equals("sdk", from)) {
            intent.putExtra("hide_share", true);
        }
        IntentUtils.launchActivity(context, intent, 0);
    }

    public static void launchBannerById(Context context, int id, int type) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("extra_web_id", id);
        intent.putExtra("extra_web_banner_type", type);
        IntentUtils.startActivity(context, intent);
    }

    /**
     * A fromFlag of 0 or 1 marks the launch as external, which triggers a stats report in
     * reportBannerEvents.
     */
    public static void launchBannerFromFlag(Context context, int id, int type, int from) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("fromFlag", from);
        intent.putExtra("extra_web_id", id);
        intent.putExtra("extra_web_banner_type", type);
        IntentUtils.startActivity(context, intent);
    }

    /**
     * The location extras only matter for type 8, the only case where updateBanner copies them
     * back.
     */
    public static void launchBannerAtLocation(Context context, int id, int type, int from, int locationId, int locationtype) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("fromFlag", from);
        intent.putExtra("extra_web_id", id);
        intent.putExtra("extra_web_banner_type", type);
        intent.putExtra("extra_web_banner_locationId", locationId);
        intent.putExtra("extra_web_banner_locationtype", locationtype);
        IntentUtils.startActivity(context, intent);
    }

    public static void launchBannerWithTitle(Context context, int id, int webId, int type, String title, String from) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("extra_web_banner_id", id);
        intent.putExtra("cfrom", from);
        intent.putExtra("extra_web_id", webId);
        intent.putExtra("extra_web_banner_type", type);
        intent.putExtra("extra_web_banner_title", title);
        IntentUtils.startActivity(context, intent);
    }

    public static void setPendingBannerType(int type) {
        pendingBannerType = type;
    }

    /**
     * The presenter must be set before initBanner, because showBannerContent returns early while
     * bannerDelegate is null. Without privacy acceptance, initBanner only installs the fragment,
     * and loading and reporting wait for onConfirmed.
     */
    @Override
    protected void initAfterCheck(Bundle savedInstanceState) {
        super.initAfterCheck(savedInstanceState);
        setBannerDelegate(new PelroTecPresenter(this));
        initBanner();
        //隐私协议
        if (false == SharedPrefUtils.getInstance().isPrivacyAccepted()) {
            showWarningDialog(false);
        } else {
            reportBannerEvents();
        }
    }

    private boolean fromExternal = false;
    private String mJumpId;
    private String mAppPkg;
    private String appVersion;
    private boolean fromPushNotification = false;

    /**
     * The order matters: the type must be read before setupFragment picks a fragment, and the
     * fragment must exist before showBannerContent sets its flags or loads a URL.
     */
    private void initBanner() {
        readIntentExtras(getIntent());
        initTopView();
        setupFragment();
        showBannerContent();
    }

    /**
     * Missing extras default to -1, an empty string or false. A banner_data extra replaces the
     * whole banner and discards the values set above, but hide_share is applied afterwards, so it
     * still reaches the replacement. For example, a help-guide launch from "sdk" yields the
     * serialized banner with hideShare true.
     */
    private void readIntentExtras(Intent intent) {
        final int fromFlag = (Integer) IntentUtils.getIntentExtra(intent, "fromFlag", -1);
        banner.setId((Integer) IntentUtils.getIntentExtra(intent, "extra_web_id", -1));
        banner.setBannerId((Integer) IntentUtils.getIntentExtra(intent, "extra_web_banner_id", -1));
        banner.setType((Integer) IntentUtils.getIntentExtra(intent, "extra_web_banner_type", -1));
        banner.setBannerTitle((String) IntentUtils.getIntentExtra(intent, "extra_web_banner_title", ""));
        banner.setLocationId((Integer) IntentUtils.getIntentExtra(intent, "extra_web_banner_locationId", -1));
        banner.setLocationType((Integer) IntentUtils.getIntentExtra(intent, "extra_web_banner_locationtype", -1));
        banner.setFrom((String) IntentUtils.getIntentExtra(intent, "cfrom", ""));
        banner.setFromFlag(fromFlag);
        fromExternal = (fromFlag == 0 || fromFlag == 1);
        fromPushNotification = (Boolean) IntentUtils.getIntentExtra(intent, "fromPushNoti", false);
        Serializable mBannerData = intent.getSerializableExtra("banner_data");
        if (mBannerData instanceof PelroTec) {
            banner = (PelroTec) mBannerData;
        }
        banner.setHideShare((Boolean) IntentUtils.getIntentExtra(intent, "hide_share", false));
        mAppPkg = this.getIntent().getStringExtra("show_pkg");
        mJumpId = this.getIntent().getStringExtra("control_id");
        appVersion = this.getIntent().getStringExtra("appVersion");
        fromHelpGuide = (Boolean) IntentUtils.getIntentExtra(intent, "isHelpGuideSdk", false);
        // Runs last so the full-screen check sees the final banner, including one taken from
        // banner_data.
        applyImmersiveStyle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner;
    }

    @Override
    protected boolean shouldShowWarning() {
        return true;
    }

    /**
     * The base class calls this after each configuration change, so the web layout adapts to the
     * new size.
     */
    @Override
    protected void onResumeContent() {
        refreshSaveWarning();
        if (webFragment != null) {
            webFragment.refreshLayout();
        }
    }

    /**
     * Does the load and reporting that initAfterCheck held back while privacy was not accepted.
     */
    @Override
    protected void onConfirmed() {
        showBannerContent();
        reportBannerEvents();
    }

    /**
     * The external stats report and the push report are independent, so one launch can send both.
     */
    private void reportBannerEvents() {
        if (fromExternal) {
            StatsReporter.reportWithDefault(26, 1, "com.evmerel.updater");
        }
        if (fromPushNotification) {
            int mBannerType = banner.getType();
            // show_type equals the banner type except for type 4, which is reported as 7. For
            // example, type 5 gives "5" and type 4 gives "7".
            int mShowType = mBannerType;
            int mBannerWebType = banner.getType();
            if (4 == mBannerWebType) {
                mShowType = 7;
            }
            ReportUtils.report("00008|046", 0, 4, "type", "0", "id", String.valueOf(banner.getId()), "title", banner.getBannerTitle(), "show_type", String.valueOf(mShowType));
        }
    }

    /**
     * Each call makes a new fragment and replaces whatever is in content_frame. A type outside 4,
     * 5, 6 and 8 (other than help-guide type 3) adds nothing and leaves both fragment fields as
     * they were.
     */
    private void setupFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LogUtils2.warn("BannerActivity", "mBanner.getType() = " + banner.getType() + ", isFromHelpGuide = " + fromHelpGuide);
        int mBannerType = banner.getType();
        switch (mBannerType) {
            case 4:
                videoFragment = new VideoBannerFragment();
                fragmentTransaction.replace(R.id.content_frame, videoFragment);
                break;
            case 5:
            case 6:
            case 8:
                webFragment = new PelroTecFragment();
                fragmentTransaction.replace(R.id.content_frame, webFragment);
                break;
        }
        if (fromHelpGuide && banner.getType() == 3) {
            webFragment = new PelroTecFragment();
            fragmentTransaction.replace(R.id.content_frame, webFragment);
        }

        fragmentTransaction.commit();
    }

    /**
     * Help-guide launches load the URL 200 ms later on the decor view instead of going through the
     * presenter. Other launches reset the fragment state first: the video stops, or load flag 0 is
     * set. Then they request detail, whose result reaches updateBanner.
     */
    private void showBannerContent() {
        //隐私协议
        if (false == SharedPrefUtils.getInstance().isPrivacyAccepted()) {
            return;
        }
        LogUtils2.debug("BannerActivity", "isFromHelpGuide = " + fromHelpGuide + ", mBanner = " + banner + ", mPelroTecFragment = " + webFragment + ", mJumpId = " + mJumpId + ", mAppPkg = " + mAppPkg);
        if (fromHelpGuide) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (banner != null && webFragment != null) {
                        banner.setJumpId(mJumpId);
                        banner.setAppPkg(mAppPkg);
                        banner.setAppVer(appVersion);
                        webFragment.loadUrl(banner);
                    }
                }
            }, 200);
            return;
        }
        if (bannerDelegate == null) {
            return;
        }
        if (banner == null) {
            return;
        }
        int mBannerType = banner.getType();
        switch (mBannerType) {
            case 4:
                if (videoFragment != null) {
                    videoFragment.stopVideo();
                }
                break;
            case 5:
            case 6:
            case 8:
                if (webFragment != null) {
                    webFragment.setLoadFlag(0, true);
                }
                break;
        }
        bannerDelegate.loadDetailWithFlag(banner.getId(), banner.getType(), banner.getFromFlag());
    }

    @Override
    protected void onRejected() {
        finish();
    }

    /**
     * Set in initAfterCheck and detached in onDestroy; while it is null, showBannerContent does
     * nothing.
     */
    private PelroTecPresenter bannerDelegate;

    public void setBannerDelegate(PelroTecPresenter controller) {
        bannerDelegate = controller;
    }

    private void initTopView() {
        findViewById(R.id.main_content);
    }

    public void releaseDelegate() {
        if (bannerDelegate != null) {
            bannerDelegate.detach();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In picture mode or multi-window mode, a down touch while the web share dialog is showing
        // only dismisses the dialog and is consumed, so it never reaches the page.
        if (windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE || isInMultiWindowMode()) {
            if (webFragment != null && webFragment.getShareDialog() != null && webFragment.getShareDialog().isShowing()) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    webFragment.getShareDialog().dismiss();
                    return true;
                }
            }
        }
        // The video share dialog is handled this way only in picture mode.
        if (windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            if (videoFragment != null && videoFragment.videoView != null
                    && videoFragment.videoView.getShareDialog() != null
                    && videoFragment.videoView.getShareDialog().isShowing()) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    videoFragment.videoView.getShareDialog().dismiss();
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * A type 4 launch opts out, so the base class never calls updateOrientation for video banners.
     */
    @Override
    protected boolean shouldLockOrientation() {
        Integer type = (Integer) IntentUtils.getIntentExtra(getIntent(), "extra_web_banner_type", -1);
        return type != 4;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // Losing the connection triggers nothing; only reconnecting reloads.
        if (isConnected) {
            reloadContent();
        }
    }

    @Override
    protected void onPackageAdded(Intent intent) {
        super.onPackageAdded(intent);
        try {
            // Any install with a non-empty package name fetches the banner detail again; failures
            // are only logged.
            if (intent != null && intent.getData() != null
                    && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
                showBannerContent();
            }
        } catch (Exception e) {
            LogUtils2.error("BannerActivity", "e = " + e);
        }
    }

    @Override
    protected void onLayoutReady() {

    }

    /**
     * Type 4 shows full screen, and main_content stops fitting system windows so the video can
     * draw under the system bars.
     */
    private void applyImmersiveStyle() {
        if (banner != null && banner.getType() == 4) {
            DarkModeUtils.enterFullScreen(this);
            DarkModeUtils.setStatusBarLight(this, false);
            findViewById(R.id.main_content).setFitsSystemWindows(false);
        }
    }
}
