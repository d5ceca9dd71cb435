/*
 * Builds the settings page from the settings preference XML and places its list in a nested-scroll
 * layout under an overlaid toolbar. PreferenceFragmentCompat calls onCreatePreferences first. It
 * then calls onCreateRecyclerView, which inflates the layout and sets up the toolbar before the
 * scroll linkage. Later, onViewCreated looks up the five preference screens and registers this
 * fragment as their click listener. Scroll and pull values go through RecyclerViewBlurHandler back
 * into onTopPercentChanged, which fades the toolbar blur or divider. Feedback and update checks
 * wait for the stored privacy agreement; when it is missing, the privacy dialog's callback replays
 * the click through handleScreenClick.
 */
package com.vivo.Tips.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.privacy.PrivacyManager;
import app.upgrade.SelfUpgradeManager;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.privacycompliance.c_2;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.AboutActivity;
import com.vivo.Tips.activity.PlaySetActivity;
import com.vivo.Tips.activity.TermsActivity;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.SupportLauncher;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import fling.effect.ScrollCallback;
import ui.blur.BlurPercentListener;
import ui.blur.RecyclerViewBlurHandler;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, BlurPercentListener {
    private final static String TAG = "SettingsFragment";
    private VToolbar toolbar;
    private NestedScrollLayout nestedScrollLayout;
    private VRecyclerView recyclerView;
    private VRecyclerView listView;
    private PreferenceScreen playSettingScreen;
    private PreferenceScreen complaintScreen;
    private PreferenceScreen userClauseScreen;
    private PreferenceScreen checkUpdateScreen;
    private PreferenceScreen aboutScreen;

    /**
     * Extra gap in pixels (12dp) added below the toolbar's measured height; set in
     * onCreateRecyclerView and reused by the blur handler and on configuration changes.
     */
    private int paddingTop;

    /**
     * Dialog returned by PrivacyManager, kept only so onDestroy can dismiss it.
     */
    private Dialog privacyDialog;

    /**
     * Runs the action for a click that was held back by the privacy dialog. Only the update and
     * feedback keys are handled, the same two that onPreferenceClick gates; any other key does
     * nothing.
     */
    private void handleScreenClick(PreferenceScreen preferenceScreen) {
        switch (preferenceScreen.getKey()) {
            case "check_update_key":
                try {
                    // A failing upgrade check is logged and swallowed, so the settings page stays
                    // open and the verbose log line below still runs.
                    SelfUpgradeManager.getInstance().checkUpgrade(getContext(), 2);
                } catch (Exception e) {
                    LogUtils2.logException(TAG, e);
                }
                LogUtils2.logVerboseAlt(TAG, "UsrUpgrade");
                break;
            case "complaint_feedback_key":
                SupportLauncher.openFaqPage(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        //拼装nestedScrollLayout+VToolbar+VRecyclerView 的view 结构树
        View contentView =
                layoutInflater.inflate(R.layout.fragment_settings_content, viewGroup, true);
        nestedScrollLayout = contentView.findViewById(R.id.nested_scroll_layout);
        recyclerView = contentView.findViewById(R.id.recycler_view);

        // The toolbar must be looked up here, before the padding below reads its measured height
        // and before setupNestedScroll hands it to the blur handler.
        setupToolbar(contentView);

        recyclerView.setLayoutManager(onCreateLayoutManager());
        paddingTop = VPixelUtils.dp2Px(12.0F);
        // The top padding is the toolbar height plus the 12dp gap, so the first row starts below
        // the overlaid toolbar. For example, a 168px toolbar at density 3 gives 168 + 36 = 204px.
        // Clipping is turned off next so rows still draw under the toolbar while scrolling.
        VViewUtils.setPaddingTop(recyclerView, toolbar.getVToolbarMeasureHeight() + paddingTop);
        recyclerView.setClipToPadding(false);

        setupNestedScroll();

        return recyclerView;
    }

    private void setupNestedScroll() {
        // One handler serves both the list scroll and the overscroll pull below, with this
        // fragment as its BlurPercentListener. Without the nested layout, neither link is set up.
        RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();
        if (nestedScrollLayout == null) return;
        nestedScrollLayout.setAllowedListenOutOfChild(true);
        //1.开启页面联动处理
        blurHandler.calculateScroll(recyclerView, paddingTop, 0, toolbar, null, this);

        //2.回弹滑动开启页面联动处理
        nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollChanged(View view, int i, int i1, int i2, int i3) {

            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void onScrollCancel() {

            }

            @Override
            public void onPull(float percent) {
                // The layout's bottom child padding is passed as the maximum pull height, against
                // which the handler weighs the pull percent.
                int maxPullHeight = nestedScrollLayout.getChildBottomPadding();
                blurHandler.calculateBlurPercent(percent, maxPullHeight, SettingsFragment.this);
            }
        });
    }

    private void setupToolbar(View contentView) {
        toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setTitleDividerVisibility(true);
        // 系统不支持模糊，则使用隐藏水平白线
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            toolbar.setTitleDividerAlpha(0);
        }
        toolbar.setNavigationIcon(3859);
        toolbar.setTitle(VResUtils.getString(getContext(), R.string.settings_title));
        // Blur starts fully transparent; onTopPercentChanged later sets it from the percent the
        // handler reports.
        toolbar.setVToolbarBlureAlpha(0f);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // On ROM 15 or later, the navigation bar takes the page background colour. Without blur
        // support, the toolbar also gets that colour as a solid background.
        if (ViewUtils.isRom15OrAbove() && getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.bbk_settings_page_background_color));
            if (!VBlurUtils.isSystemSupportBlur(getContext())) {
                toolbar.setCustomVToolBarBackground(ContextCompat.getDrawable(getContext(), R.color.bbk_settings_page_background_color));
            }
        }
    }

    private void setupRecyclerView() {
        // Runs from onViewCreated, after onCreateRecyclerView, so the list here is the
        // VRecyclerView returned there.
        listView = (VRecyclerView) getListView();
        if (listView == null) return;
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Item animations and overscroll are turned off, and tapping the toolbar title scrolls the
        // list back to the top.
        listView.setItemAnimator(null);

        if (toolbar != null) {
            toolbar.setOnTitleClickListener(this::scrollListToTop);
        }
    }

    private void initPreferences() {
        // These keys must exist in the settings XML, because every result is used below without a
        // null check.
        playSettingScreen = (PreferenceScreen) findPreference("play_setting");
        complaintScreen = (PreferenceScreen) findPreference("complaint_feedback_key");
        userClauseScreen = (PreferenceScreen) findPreference("user_clause_key");
        checkUpdateScreen = (PreferenceScreen) findPreference("check_update_key");
        // The update entry's summary shows the installed version name formatted into the
        // current_version string.
        String currentVersion = String.format(getString(R.string.current_version), ViewUtils.getAppVersionName());
        checkUpdateScreen.setSummary(currentVersion);
        aboutScreen = (PreferenceScreen) findPreference("about_key");

        playSettingScreen.setOnPreferenceClickListener(this);
        complaintScreen.setOnPreferenceClickListener(this);
        userClauseScreen.setOnPreferenceClickListener(this);
        checkUpdateScreen.setOnPreferenceClickListener(this);
        aboutScreen.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "play_setting":
                Intent intent = new Intent(getContext(), PlaySetActivity.class);
                IntentUtils.startIntent(getContext(), intent);
                break;
            case "about_key":
                IntentUtils.startIntent(getContext(),
                        new Intent(getContext(), AboutActivity.class));
                LogUtils2.logVerbose("TAG", "About" + AboutActivity.class);
                break;
            case "complaint_feedback_key":
                // The FAQ page opens only after privacy agreement. Otherwise the dialog is shown
                // with this screen, and handleScreenClick opens the page once the dialog's
                // callback fires.
                if (!SharedPrefUtils.getInstance().isPrivacyAgreed()) {
                    showPrivacyDialog(complaintScreen);
                } else {
                    SupportLauncher.openFaqPage(getContext());
                }

                break;
            case "user_clause_key":
                Intent intent1 = new Intent(getContext(), TermsActivity.class);
                IntentUtils.startIntent(getContext(), intent1);
                break;
            case "check_update_key":
                try {
                    // The upgrade check is gated on privacy agreement in the same way; any
                    // exception from either branch is only logged.
                    if (!SharedPrefUtils.getInstance().isPrivacyAgreed()) {
                        showPrivacyDialog(checkUpdateScreen);
                    } else {
                        SelfUpgradeManager.getInstance().checkUpgrade(getContext(), 2);
                    }

                } catch (Exception e) {
                    LogUtils2.logException(TAG, e);
                }
                break;
        }

        return true;
    }

    /**
     * 隐私弹窗显示
     */
    protected void showPrivacyDialog(PreferenceScreen packageInfo) {
        // The context is cast to Activity, so this must run while the fragment is attached. The
        // returned dialog is stored for onDestroy.
        privacyDialog = PrivacyManager.getInstance().showPrivacyDialog((Activity) getContext(),
                new c_2() {
                    @Override
                    public void a() {
                        handleScreenClick(packageInfo);
                    }
                });
    }

    @Override
    public void onTopPercentChanged(float percent) {
        if (toolbar != null) {
            // With blur, the percent drives the toolbar blur alpha. Without it, the title divider
            // alpha is used instead, starting from the 0 set in setupToolbar.
            if (toolbar.isBlurEnabled()) {
                toolbar.setVToolbarBlureAlpha(percent);
            } else {
                toolbar.setTitleDividerAlpha(percent);
            }
        }
    }

    @Override
    public void onBottomPercentChanged(float percent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toolbar height can change with the new configuration, so the list padding is
        // recomputed with the same 12dp gap.
        if (toolbar != null) {
            VViewUtils.setPaddingTop(recyclerView, toolbar.getVToolbarMeasureHeight() + paddingTop);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge check runs on every resume, so a version recorded by a later upgrade check is
        // evaluated again.
        refreshUpdateBadge();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed in every case so its window does not outlive the activity, and
        // its reference is cleared then.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setDivider(Drawable drawable) {
        // Any requested divider is replaced by a transparent ColorDrawable, and setDividerHeight
        // forces a height of 0, so rows have no visible separators.
        super.setDivider(new ColorDrawable(0));
    }

    @Override
    public void setDividerHeight(int padding) {
        super.setDividerHeight(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences are looked up here rather than in onCreatePreferences, after the list view
        // exists and before setupRecyclerView attaches the title listener.
        getListView().setVerticalScrollBarEnabled(false);
        LogUtils2.logInfo(TAG, "isSystemSupportBlur = " + VBlurUtils.isSystemSupportBlur(getContext()));
        initPreferences();
        setupRecyclerView();
    }

    private void onBackClicked(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void scrollListToTop(View v) {
        // Uses listView from setupRecyclerView; the title listener that calls this is registered
        // only after that field is set.
        listView.scrollToTop(true);
    }

    private void refreshUpdateBadge() {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        // A stored value of -1 means no upgrade version was recorded.
        int detectedVersionCode = prefUtils.getUpgradeVersion();

        if (checkUpdateScreen == null) return;

        // The badge condition holds only when the recorded version code is greater than the
        // installed one. For example, a recorded 520 against an installed 510 gives true, while -1
        // or 510 gives false.
        boolean showBadge = detectedVersionCode != -1
                && detectedVersionCode > IntentUtils.getPackageVersionCode(getContext(), getActivity().getPackageName());
    }
}
