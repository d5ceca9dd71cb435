/*
 * Hosts a banner page in a web view and keeps its header, toolbar and share controls in step with
 * how the page loads and scrolls. Content arrives in one of two ways. loadContent asks the
 * presenter for text, and loadResult then turns the response into either an H5 URL load or an
 * inline HTML load. loadUrl builds and loads the URL directly. The web view reports load status
 * back through dispatchLoadStatus and handleLoadStatus, which reshape the header and web view
 * layout. The two-entry load-flag array decides whether sharing is offered.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.torviria.core.utils.VStatusBarUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.TipsHelpGuideActivity;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.share.ShareDialog;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.DarkModeUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.TipsToolbar;
import com.vivo.Tips.view.webview.WebViewLayout;

import androidx.core.view.ViewCompat;

import listener.OnReportListener;

import listener.OnShareListener;

import listener.OnWebViewScrollChangeListener;

import app.result.Result;

import app.pelrotec.PelroTecPresenter;

import app.net.ResponseParser;

import ui.blur.BlurPercentListener;

import ui.blur.ScrollToolbarHelper;

/**
 * The host activity must be a BaseActivity, because onAttach casts to it. The view fields are only
 * set once onCreateView has run, so the public loaders expect to be called after that.
 */
public class PelroTecFragment extends Fragment implements BlurPercentListener {
    private BaseActivity activity;
    /**
     * Set by loadUrl and never cleared. Once set, isDirectH5Mode is true whenever a banner is
     * present, and closePage also plays the close transition.
     */
    private boolean directLoad;
    /**
     * Passed to setLoadingVisible on the web view layout when the view is created. The no-argument
     * constructor turns it on.
     */
    private boolean refreshEnabled;
    private PelroTec banner;
    private WebViewLayout webViewLayout;
    private RelativeLayout headerLayout;
    private TipsToolbar toolbar;
    private LoadStatusListener loadStatusListener;
    private ImageView closeButton;
    private ImageView shareButton;
    private ShareDialog shareDialog;
    /**
     * Two readiness flags. Share is offered only when both are true and the banner does not hide
     * sharing. Index 1 tracks the content fetch in loadContent and loadResult; index 0 is set only
     * by outside callers.
     */
    private final boolean[] loadStates = new boolean[2];
    /**
     * Last vertical scroll of the web view, recorded only while the page is in state 3 or 5 in
     * direct-H5 mode. handleLoadStatus reuses it to restore header fading after a status change.
     */
    private int scrollOffset = 0;

    public interface LoadStatusListener {
        void onLoadStatus(int status);
    }

    public PelroTecFragment() {
        this.refreshEnabled = true;
    }

    public PelroTecFragment(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Pull-to-refresh handler. A BannerActivity reloads through its own method, a
     * TipsHelpGuideActivity reloads the stored banner through loadUrl, and any other host does
     * nothing.
     */
    private void reloadContent() {
        if (this.activity instanceof BannerActivity) {
            ((BannerActivity) this.activity).reloadContent();
        } else if (this.activity instanceof TipsHelpGuideActivity) {
            loadUrl(this.banner);
        }
    }

    private void onBackClick(View v) {
        closePage();
    }

    private void scrollWebViewToTop(View v) {
        this.webViewLayout.getWebView().scrollTo(0, 0);
    }

    /**
     * Only item 3860 opens the share dialog. Every item is reported as handled, including that one
     * when no dialog is shown because the banner is null or the dialog is already open.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 3860) {
            if (this.shareDialog == null || !this.shareDialog.isShowing()) {
                if (this.banner != null) {
                    // The shared text is the description and the link joined by a space and a
                    // newline, the same format the share button and the web view's share callback
                    // use.
                    String shareContent = this.banner.getShareDesc() + " \n" + this.banner.getShareLink();
                    showShareDialog(this.banner.getId(), this.banner.getShareTitle(), shareContent,
                            this.banner.getShareDesc(), this.banner.getShareLink(), this.banner.getShareIconUri());
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Runs 100 ms after a status is dispatched. Statuses 3 and 5 rebuild the header and web view
     * layout. Status 4 only shows the header, resizes it and sets the icon images. Every other
     * status changes nothing.
     */
    private void handleLoadStatus(int loadStatus) {
        // Statuses 3 and 5 skip this branch and go to the layout work after it.
        if (loadStatus != 3 && loadStatus != 5) {
            if (loadStatus == 4) {
                ViewUtils.setVisibilitySafe(this.headerLayout, 0);
                updateHeaderHeight();
                ImageView imageView = this.closeButton;
                if (imageView != null) {
                    imageView.setImageResource(2131231427);
                }
                ImageView imageView2 = this.shareButton;
                if (imageView2 != null) {
                    imageView2.setImageResource(2131231429);
                    return;
                }
                return;
            }
            return;
        }
        if (this.webViewLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.webViewLayout.getLayoutParams();
            // In direct-H5 mode the page draws under a header that fades in. For example, a stored
            // offset of 400 px gives 400 × 0.00125 = 0.5, so the toolbar sits at half opacity and
            // the close and share icons at half as well.
            if (this.banner != null && isDirectH5Mode()) {
                float alpha = this.scrollOffset * 0.00125f;
                TipsToolbar tipsToolbar = this.toolbar;
                if (tipsToolbar != null) {
                    tipsToolbar.setAlpha(alpha);
                }
                ViewUtils.setVisibilitySafe(this.headerLayout, 0);
                ImageView imageView3 = this.closeButton;
                if (imageView3 != null) {
                    imageView3.setAlpha(1.0f - alpha);
                }
                ImageView imageView4 = this.shareButton;
                if (imageView4 != null) {
                    imageView4.setAlpha(1.0f - alpha);
                }
                updateHeaderHeight();
                // Rule 3 is RelativeLayout.BELOW. Removing it lets the web view start at the top
                // of the parent, underneath the overlay header.
                layoutParams.removeRule(3);
            } else {
                TipsToolbar tipsToolbar2 = this.toolbar;
                if (tipsToolbar2 != null) {
                    tipsToolbar2.setAlpha(1.0f);
                }
                // Outside direct-H5 mode the toolbar is fully opaque, the overlay header is gone
                // (8 is GONE), and the web view is placed below the toolbar.
                ViewUtils.setVisibilitySafe(this.headerLayout, 8);
                layoutParams.addRule(3, R.id.web_toolbar);
            }
            this.webViewLayout.setLayoutParams(layoutParams);
        }
        // Reached for statuses 3 and 5 in both modes. It dereferences the close button, header and
        // web view without null checks, so all three must already exist from onCreateView.
        this.closeButton.sendAccessibilityEvent(128);
        ViewCompat.setImportantForAccessibility(this.webViewLayout, 1);
        ViewCompat.setImportantForAccessibility(this.headerLayout, 1);
        // Fixes the accessibility reading order so that the header comes before the web view.
        this.headerLayout.setAccessibilityTraversalBefore(2131296989);
        this.webViewLayout.setAccessibilityTraversalAfter(R.id.web_banner_header);
    }

    /**
     * The outside listener hears the status at once. The fragment's own layout reaction is posted
     * on the toolbar 100 ms later, so the toolbar must exist by the time a status arrives.
     */
    private void dispatchLoadStatus(int loadStatus) {
        if (this.loadStatusListener != null) {
            this.loadStatusListener.onLoadStatus(loadStatus);
        }
        this.toolbar.postDelayed(new Runnable() { 
            @Override 
            public void run() {
                PelroTecFragment.this.handleLoadStatus(loadStatus);
            }
        }, 100);
    }

    /**
     * Makes the header as tall as the measured toolbar plus the status bar, so the overlay exactly
     * covers the area the toolbar would use.
     */
    private void updateHeaderHeight() {
        if (this.headerLayout != null && this.toolbar != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
            layoutParams.height = this.toolbar.getVToolbarMeasureHeight() + VStatusBarUtils.getStatusBarHeight(this.activity);
            this.headerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * On a tablet in landscape full screen, the web view is narrowed to the screen's short side
     * and centred (rule 14 is CENTER_HORIZONTAL). Otherwise it takes the full width (-1 is
     * MATCH_PARENT) and the centring rule is removed. The method reads the activity, so onAttach
     * must have run first.
     */
    private void updateWebViewWidth() {
        if (this.webViewLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.webViewLayout.getLayoutParams();
        if (ViewUtils.isTablet() && this.activity.getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
            layoutParams.width = TipsApplication.screenShortSide;
            layoutParams.addRule(14);
        } else {
            layoutParams.width = -1;
            layoutParams.removeRule(14);
        }
        this.webViewLayout.setLayoutParams(layoutParams);
    }

    /**
     * The dialog is created once and reused, and each call only replaces its data. The report
     * carries the banner's type, or 0 when there is no banner.
     */
    private void showShareDialog(int id, String title, String content, String desc, String link, String picUrl) {
        if (this.shareDialog == null) {
            this.shareDialog = new ShareDialog(this.activity);
        }
        this.shareDialog.setShareData(id, title, content, desc, link, picUrl);
        int bannerType = this.banner != null ? this.banner.getType() : 0;
        ReportUtils.report("000|002|01|046", 1, 3, "id", String.valueOf(id), "title", title, "type", String.valueOf(bannerType));
        this.shareDialog.show();
    }

    /**
     * True for banner types 5 and 8, or after loadUrl has run. It is always false while no banner
     * is set.
     */
    private boolean isDirectH5Mode() {
        return this.banner != null && (this.banner.getType() == 5 || this.banner.getType() == 8 || this.directLoad);
    }

    private void setLoadListener() {
        if (this.webViewLayout == null) {
            return;
        }
        // Every status the web view reports goes through dispatchLoadStatus, so both the outside
        // listener and handleLoadStatus see it.
        this.webViewLayout.setOnLoadStatusListener(status -> PelroTecFragment.this.dispatchLoadStatus(status));
    }

    private void setReportListener() {
        if (this.webViewLayout == null) {
            return;
        }
        this.webViewLayout.setOnReportListener(new OnReportListener() { 
            @Override 
            public void reportPackageInstallType() {
                if (PelroTecFragment.this.banner != null) {
                    String appPkg = PelroTecFragment.this.banner.getAppPackage();
                    int recallFlag = PelroTecFragment.this.banner.getRecallFlag();
                    String appId = PelroTecFragment.this.banner.getAppId();
                    String appPath = AppInfoUtils.getCustomAppPath(appPkg);
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = PelroTecFragment.this.activity.getPackageManager().getPackageInfo(appPkg, 0);
                    } catch (Exception e) {
                        LogUtils2.logError("PelroTecFragment", "e = " + e.getMessage());
                    }
                    // Stays -1 when the app is installed or neither rule matches. It becomes 1 for
                    // recall flag 2 with a custom app path, and 0 for recall flag 1 with both an
                    // app id and a package name. If both rules were true, the later one, 0, would
                    // win.
                    int pkgInstallType = -1;
                    if (packageInfo == null && recallFlag == 2 && !TextUtils.isEmpty(appPath)) {
                        pkgInstallType = 1;
                    }
                    if (packageInfo == null && recallFlag == 1 && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appPkg)) {
                        pkgInstallType = 0;
                    }
                    ReportUtils.report("46|32|1|10", 1, 6, "banner_id", String.valueOf(PelroTecFragment.this.banner.getBannerId()), "banner_title", PelroTecFragment.this.banner.getBannerTitle(), "show_type", String.valueOf(PelroTecFragment.this.banner.getType()), "title", PelroTecFragment.this.banner.getTitle(), "id", String.valueOf(PelroTecFragment.this.banner.getId()), "pkg_install_type", String.valueOf(pkgInstallType));
                }
            }

            @Override 
            public void reportInstallButtonShow() {
                if (PelroTecFragment.this.banner != null) {
                    String appPkg = PelroTecFragment.this.banner.getAppPackage();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = PelroTecFragment.this.activity.getPackageManager().getPackageInfo(appPkg, 0);
                    } catch (Exception e) {
                        LogUtils2.logError("PelroTecFragment", "e = " + e.getMessage());
                    }
                    // Uses the same two not-installed rules as reportPackageInstallType, but
                    // collapses them to 1 if either one holds and 0 otherwise.
                    int boundFlag = 0;
                    int recallFlag = PelroTecFragment.this.banner.getRecallFlag();
                    String appId = PelroTecFragment.this.banner.getAppId();
                    String appPath = AppInfoUtils.getCustomAppPath(appPkg);
                    if (packageInfo == null && ((recallFlag == 2 && !TextUtils.isEmpty(appPath)) || (recallFlag == 1 && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appPkg)))) {
                        boundFlag = 1;
                    }
                    ReportUtils.report("46|32|1|7", 1, 6, "banner_id", String.valueOf(PelroTecFragment.this.banner.getBannerId()), "banner_title", PelroTecFragment.this.banner.getBannerTitle(), "show_type", String.valueOf(PelroTecFragment.this.banner.getType()), "title", PelroTecFragment.this.banner.getTitle(), "id", String.valueOf(PelroTecFragment.this.banner.getId()), "install_button_is_show", String.valueOf(boundFlag));
                }
            }
        });
    }

    public int getWebViewState() {
        // Returns 0 while no web view exists. The scroll listener compares this value with 3 and
        // 5.
        return this.webViewLayout != null ? this.webViewLayout.getState() : 0;
    }

    public ShareDialog getShareDialog() {
        return this.shareDialog;
    }

    /**
     * Returns the live array, not a copy. A write through it changes the flags without the
     * share-visibility refresh that setLoadFlag performs.
     */
    public boolean[] getLoadFlags() {
        return this.loadStates;
    }

    /**
     * Does nothing when either argument is null. Otherwise it stores the banner, picks icon images
     * for the mode, marks index 1 as ready, and asks the presenter for text. The presenter's
     * answer is expected to come back through loadResult.
     */
    public void loadContent(PelroTecPresenter bannerPresenter, PelroTec bannerData) {
        if (bannerPresenter == null || bannerData == null) {
            return;
        }
        this.banner = bannerData;
        if (isDirectH5Mode()) {
            // The icons are set without null checks, so this must run after onCreateView.
            this.closeButton.setImageResource(2131231428);
            this.shareButton.setImageResource(2131231430);
        } else {
            this.closeButton.setImageResource(2131231427);
            this.shareButton.setImageResource(2131231429);
        }
        setLoadFlag(1, true);
        int type = bannerData.getType();
        // Types 5 and 8 both fall through to the H5 URL fetch at the end. Type 6 hands the banner
        // to the web view and fetches the rich-text URL. Any other type is logged and nothing is
        // loaded.
        if (type != 5) {
            if (type == 6) {
                if (this.webViewLayout != null) {
                    this.webViewLayout.setData(bannerData);
                }
                bannerPresenter.loadByText(bannerData.getRichTextUrl());
                return;
            }
            if (type != 8) {
                LogUtils2.logError("PelroTecFragment", "loadContent: type error...");
                return;
            }
        }
        bannerPresenter.loadByText(bannerData.getJumpH5Url());
    }

    /**
     * The URL is built from the configured base plus the banner's H5 path, followed by fixed query
     * parameters. The dark-mode flag and the device type are read at call time. The share menu
     * item and the share button are always hidden afterwards, even when the banner or web view is
     * null and nothing loads.
     */
    public void loadUrl(PelroTec pelroTec) {
        this.directLoad = true;
        this.banner = pelroTec;
        LogUtils2.logVerboseAlt("PelroTecFragment", "banner = " + pelroTec + ", mWebView = " + this.webViewLayout);
        if (pelroTec != null && this.webViewLayout != null) {
            String url = ViewUtils.joinUrl(ResponseParser.getBaseUrl("LoadData"), pelroTec.getJumpH5Url());
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("&maxFontScaleRatio=1.88");
            urlBuilder.append("&fontMultiple=true");
            urlBuilder.append("&isDarkMode=");
            urlBuilder.append(DarkModeUtils.isDarkMode(getContext()));
            urlBuilder.append("&locationId=");
            urlBuilder.append(pelroTec.getLocationId());
            urlBuilder.append("&locationType=");
            urlBuilder.append(pelroTec.getLocationType());
            urlBuilder.append("&container=");
            urlBuilder.append("tipsclient");
            urlBuilder.append("&comefrom=1");
            urlBuilder.append("&share=true");
            urlBuilder.append("&jumpApp=true");
            urlBuilder.append("&pageFrom=app");
            urlBuilder.append("&from=9");
            urlBuilder.append("&deviceType=");
            urlBuilder.append(ViewUtils.getDeviceType());
            LogUtils2.logError("PelroTecFragment", "url = " + urlBuilder.toString());
            this.webViewLayout.loadUrl(urlBuilder.toString());
            this.webViewLayout.setTemplateId(pelroTec.getId());
            this.webViewLayout.setBannerData(pelroTec);
            this.webViewLayout.setHideShare(pelroTec.getHideShare());
        }
        if (this.toolbar != null) {
            this.toolbar.T(3860);
        }
        ViewUtils.setVisibilitySafe(this.shareButton, 8);
    }

    /**
     * Finishes the host only if it is not already finishing. The close transition plays after a
     * direct URL load or when the banner came from "sdk".
     */
    public void closePage() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
        if (this.directLoad || (this.banner != null && TextUtils.equals("sdk", this.banner.getFrom()))) {
            ViewUtils.playCloseTransition(this.activity);
        }
    }

    /**
     * Puts the web view in its error state and hides both share controls without touching the load
     * flags.
     */
    public void resetView() {
        if (this.webViewLayout != null) {
            this.webViewLayout.showErrorState();
        }
        if (this.toolbar != null) {
            this.toolbar.T(3860);
        }
        ViewUtils.setVisibilitySafe(this.shareButton, 8);
    }

    public void onResumeWebView() {
        if (this.webViewLayout != null) {
            this.webViewLayout.showLoadingState();
        }
    }

    /**
     * Handles the presenter's answer to loadContent. A failed or empty result clears index 1 and
     * shows the error state. A successful one sets index 1 before checking the banner and view, so
     * sharing can become visible even when nothing is loaded.
     */
    public void loadResult(Result webResult, PelroTec bannerData) {
        if (!webResult.isSuccess() || TextUtils.isEmpty((CharSequence) webResult.getValue())) {
            setLoadFlag(1, false);
            if (this.webViewLayout != null) {
                this.webViewLayout.showErrorState();
                return;
            }
            return;
        }
        setLoadFlag(1, true);
        if (bannerData == null || this.webViewLayout == null) {
            return;
        }
        this.webViewLayout.setProgress(1, 100);
        this.webViewLayout.setFrom(bannerData.getFrom());
        this.webViewLayout.setHideShare(bannerData.getHideShare());
        if (isDirectH5Mode()) {
            this.webViewLayout.setTemplateId(bannerData.getId());
            String h5Url = bannerData.getJumpH5Url();
            // Tags the origin in the query string, choosing "?" or "&" by whether the URL already
            // has a query. For example, "…/page" from "banner" becomes "…/page?from=0", and then
            // the font, dark-mode and location parameters follow.
            if (TextUtils.equals("banner", bannerData.getFrom())) {
                h5Url = h5Url + (h5Url.contains("?") ? "&" : "?") + "from=0";
            } else if (TextUtils.equals("notification", bannerData.getFrom())) {
                h5Url = h5Url + (h5Url.contains("?") ? "&" : "?") + "from=1";
            }
            String h5Url2 = h5Url + "&maxFontScaleRatio=1.88" + "&fontMultiple=true" + "&isDarkMode=" + DarkModeUtils.isDarkMode(getContext()) + "&locationId=" + bannerData.getLocationId();
            this.webViewLayout.loadUrl(h5Url2 + "&locationType=" + bannerData.getLocationType());
            return;
        }
        // Outside direct-H5 mode, only type 6 renders, and it loads the fetched text as HTML
        // against the banner's base URL.
        if (bannerData.getType() == 6) {
            this.webViewLayout.loadHtmlData(bannerData.getBaseUrl(), (String) webResult.getValue());
        }
    }

    /**
     * Indexes outside 0–1 are ignored. After storing the flag, the share menu item and share
     * button are both recomputed from the same test. The banner is read only when both flags are
     * true, so it must be set by then.
     */
    public void setLoadFlag(int index, boolean flag) {
        if (index >= 0 && index < this.loadStates.length) {
            this.loadStates[index] = flag;
            if (this.toolbar != null) {
                // For example, index 0 is true, index 1 becomes true, and getHideShare is false,
                // so menu item 3860 is enabled and the share button becomes visible (0 is
                // VISIBLE). If any part of that test fails, both are hidden.
                if (this.loadStates[1] && this.loadStates[0] && !this.banner.getHideShare()) {
                    this.toolbar.k(3860, 3860);
                } else {
                    this.toolbar.T(3860);
                }
            }
            if (this.loadStates[1] && this.loadStates[0] && !this.banner.getHideShare()) {
                ViewUtils.setVisibilitySafe(this.shareButton, 0);
            } else {
                ViewUtils.setVisibilitySafe(this.shareButton, 8);
            }
        }
    }

    public void setLoadStatusListener(LoadStatusListener loadStatusListener) {
        this.loadStatusListener = loadStatusListener;
    }

    public void setProgressRange(int start, int end) {
        if (this.webViewLayout != null) {
            this.webViewLayout.setProgress(start, end);
        }
    }

    @Override 
    public void onTopPercentChanged(float topPercent) {
        if (this.toolbar != null) {
            if (this.toolbar.A()) {
                this.toolbar.setVToolbarBlureAlpha(topPercent);
            } else {
                this.toolbar.setTitleDividerAlpha(topPercent);
            }
        }
    }

    /**
     * Public hook for hosts whose window shape has changed. It only re-applies the width rule.
     */
    public void refreshLayout() {
        updateWebViewWidth();
    }

    @Override 
    public void onBottomPercentChanged(float bottomPercent) {
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override 
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host reference until onDetach. updateWebViewWidth, updateHeaderHeight, share
        // and report all rely on it.
        this.activity = (BaseActivity) getActivity();
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492959, container, false);
        this.webViewLayout = rootView.findViewById(R.id.web_view_layout);
        // Runs right after the web view is found and before any content is loaded. It needs the
        // activity set in onAttach.
        updateWebViewWidth();
        this.webViewLayout.setLoadingVisible(this.refreshEnabled);
        this.webViewLayout.setOnRefreshListener(() -> PelroTecFragment.this.reloadContent());
        setReportListener();
        this.webViewLayout.setOnDoShareListener(new OnShareListener() { 
            @Override 
            public void onDoShare() {
                if (PelroTecFragment.this.shareDialog == null || !PelroTecFragment.this.shareDialog.isShowing()) {
                    if (PelroTecFragment.this.banner != null) {
                        String shareContent = PelroTecFragment.this.banner.getShareDesc() + " \n" + PelroTecFragment.this.banner.getShareLink();
                        PelroTecFragment.this.showShareDialog(PelroTecFragment.this.banner.getId(), PelroTecFragment.this.banner.getShareTitle(), shareContent, PelroTecFragment.this.banner.getShareDesc(), PelroTecFragment.this.banner.getShareLink(), PelroTecFragment.this.banner.getShareIconUri());
                    }
                }
            }
        });
        // Registered before the toolbar is looked up. dispatchLoadStatus posts on the toolbar, so
        // any status fired before that assignment would find no toolbar.
        setLoadListener();
        this.toolbar = (TipsToolbar) rootView.findViewById(R.id.web_toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                PelroTecFragment.this.onBackClick(v);
            }
        });
        this.toolbar.setOnTitleClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                PelroTecFragment.this.scrollWebViewToTop(v);
            }
        });
        this.toolbar.setMenuItemClickListener(item -> PelroTecFragment.this.onMenuItemClick(item));
        this.headerLayout = (RelativeLayout) rootView.findViewById(R.id.web_banner_header);
        this.closeButton = (ImageView) rootView.findViewById(R.id.web_close);
        this.shareButton = (ImageView) rootView.findViewById(R.id.web_share);
        // Both icons get night mode value 0 through reflection. The code does not explain the
        // value, so keep it as it is.
        ReflectionUtils.setNightMode(this.closeButton, 0);
        ReflectionUtils.setNightMode(this.shareButton, 0);
        this.closeButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                PelroTecFragment.this.closePage();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                if (PelroTecFragment.this.shareDialog == null || !PelroTecFragment.this.shareDialog.isShowing()) {
                    if (PelroTecFragment.this.banner != null) {
                        String shareContent = PelroTecFragment.this.banner.getShareDesc() + " \n" + PelroTecFragment.this.banner.getShareLink();
                        PelroTecFragment.this.showShareDialog(PelroTecFragment.this.banner.getId(), PelroTecFragment.this.banner.getShareTitle(), shareContent, PelroTecFragment.this.banner.getShareDesc(), PelroTecFragment.this.banner.getShareLink(), PelroTecFragment.this.banner.getShareIconUri());
                    }
                }
            }
        });
        // A single helper is created per view and shared by every scroll event of this web view.
        final ScrollToolbarHelper scrollHelper = new ScrollToolbarHelper();
        this.webViewLayout.setOnWebViewScrollChangeListener(new OnWebViewScrollChangeListener() { 
            @Override 
            public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fading applies only once the page is in state 3 or 5 and only in direct-H5 mode.
                // Earlier scrolls leave scrollOffset unchanged.
                if ((PelroTecFragment.this.getWebViewState() == 3 || PelroTecFragment.this.getWebViewState() == 5) && PelroTecFragment.this.banner != null && PelroTecFragment.this.isDirectH5Mode()) {
                    PelroTecFragment.this.scrollOffset = scrollY;
                    // The fade is clamped at 1.0, which is reached at 800 px (800 × 0.00125). At
                    // 200 px the toolbar is at 0.25 and the close and share icons at 0.75.
                    float percent = Math.min(PelroTecFragment.this.scrollOffset * 0.00125f, 1.0f);
                    if (PelroTecFragment.this.toolbar != null) {
                        PelroTecFragment.this.toolbar.setAlpha(percent);
                        PelroTecFragment.this.toolbar.setTitleDividerVisibility(true);
                    }
                    if (PelroTecFragment.this.closeButton != null) {
                        PelroTecFragment.this.closeButton.setAlpha(1.0f - percent);
                    }
                    if (PelroTecFragment.this.shareButton != null) {
                        PelroTecFragment.this.shareButton.setAlpha(1.0f - percent);
                    }
                    scrollHelper.updateToolbar(PelroTecFragment.this.webViewLayout.getWebView(), PelroTecFragment.this.toolbar, null, PelroTecFragment.this);
                }
            }
        });
        return rootView;
    }

    /**
     * Dismisses the dialog only while the host is still alive, but clears its listener in every
     * case. Then it releases the web view. The dialog object stays cached and is reused if the
     * view is created again.
     */
    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        if (this.shareDialog != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                this.shareDialog.dismiss();
            }
            this.shareDialog.clearListener();
        }
        if (this.webViewLayout != null) {
            this.webViewLayout.releaseWebView();
        }
    }

    @Override 
    public void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override 
    public void onStart() {
        super.onStart();
    }

}
