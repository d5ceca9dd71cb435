/*
 * Settings screen for a single play_setting checkbox, kept in step with SharedPrefUtils: each
 * resume loads the stored value into the checkbox, and each pause writes the checkbox back on a
 * pool thread. The list sits below a toolbar, so its top padding is 12 dp plus the toolbar's
 * measured height, recomputed on configuration changes. Pulls on the nested scroll layout go to a
 * RecyclerViewBlurHandler, which reports back through the BlurPercentListener methods. The top
 * percent then drives the toolbar's blur alpha or divider alpha.
 */
package com.vivo.Tips.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.lang.ref.WeakReference;

import ui.blur.BlurPercentListener;
import ui.blur.RecyclerViewBlurHandler;
import fling.effect.ScrollCallback;

public class PlaySetFragment extends PreferenceFragmentCompat implements BlurPercentListener {
    private CheckBoxPreference playSwitchPreference;
    private VRecyclerView preferenceRecyclerView;
    private VRecyclerView recyclerView;
    private int topPadding;
    private VToolbar toolbar;
    private NestedScrollLayout nestedScrollLayout = null;

    private static class SwitchSyncTask implements Runnable {
        /**
         * Held weakly so a queued task does not keep a closed fragment alive; once the reference
         * is cleared, run writes nothing.
         */
        private WeakReference fragmentRef;

        SwitchSyncTask(PlaySetFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void run() {
            if (this.fragmentRef == null) {
                return;
            }
            PlaySetFragment playSetFragment = (PlaySetFragment) this.fragmentRef.get();
            if (playSetFragment == null) {
                return;
            }
            if (playSetFragment.playSwitchPreference != null) {
                // Stores the checkbox state, then logs the value read back from SharedPrefUtils.
                SharedPrefUtils.setPlaySet(playSetFragment.getContext(), playSetFragment.playSwitchPreference.isChecked());
                LogUtils2.logVerboseAlt("PlaySetFragment", "PlaySetSwitch：" + SharedPrefUtils.getInstance().isPlaySet());
            }
        }
    }

    private void initNestedScroll() {
        // A new handler is created on each call and captured by the pull callback below.
        final RecyclerViewBlurHandler blurHandler = new RecyclerViewBlurHandler();
        // Needs onCreateRecyclerView to have found the layout first; otherwise no listener is
        // installed.
        if (this.nestedScrollLayout == null) {
            return;
        }
        this.nestedScrollLayout.setAllowedListenOutOfChild(true);
        this.nestedScrollLayout.setNestedListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScrollCancel() {
            }

            @Override
            public void onPull(float f) {
                // Each pull hands the pull amount and the layout's child bottom padding to the
                // handler, with this fragment as the listener for the computed percents.
                int bottom = PlaySetFragment.this.nestedScrollLayout.getChildBottomPadding();
                blurHandler.calculateBlurPercent(f, bottom, PlaySetFragment.this);
            }
        });
    }

    private void initPreferences() {
        // This is null if the preference XML lacks play_setting; onResume and the sync task both
        // check for that.
        this.playSwitchPreference = (CheckBoxPreference) findPreference("play_setting");
        RecyclerView listView = getListView();
        this.preferenceRecyclerView = (VRecyclerView) listView;
        if (listView == null) {
            return;
        }
        listView.setOverScrollMode(2);
        this.preferenceRecyclerView.setItemAnimator(null);
        VToolbar vToolbar = this.toolbar;
        if (vToolbar != null) {
            vToolbar.setOnTitleClickListener(view -> onTitleClick(view));
        }
    }

    private void initToolbar(View view) {
        VToolbar vToolbar = (VToolbar) view.findViewById(R.id.toolbar);
        this.toolbar = vToolbar;
        vToolbar.setTitleDividerVisibility(true);
        // Without system blur the divider is shown but fully transparent. The blur alpha also
        // starts at 0 until scrolling reports a top percent.
        if (!VBlurUtils.isSystemSupportBlur(getContext())) {
            this.toolbar.setTitleDividerAlpha(0.0f);
        }
        this.toolbar.setNavigationIcon(3859);
        this.toolbar.setTitle(VResUtils.getString(getContext(), R.string.play_setting_title));
        this.toolbar.setVToolbarBlureAlpha(0.0f);
        this.toolbar.setNavigationOnClickListener(view2 -> onNavigationClick(view2));
        // When ViewUtils.isRom15OrAbove is true, the navigation bar takes the page background
        // colour, and without blur the toolbar gets that colour as a solid background.
        if (ViewUtils.isRom15OrAbove() && getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.about_view_background));
            if (!VBlurUtils.isSystemSupportBlur(getContext())) {
                this.toolbar.setCustomVToolBarBackground(ContextCompat.getDrawable(getContext(), R.color.about_view_background));
            }
        }
    }

    private void onNavigationClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onTitleClick(View view) {
        this.preferenceRecyclerView.g(true);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_settings_layout, viewGroup, true);
        this.nestedScrollLayout = (NestedScrollLayout) view.findViewById(R.id.rcl_scroll);
        this.recyclerView = (VRecyclerView) view.findViewById(R.id.setting_list);
        // The toolbar must be set up before the padding below, which adds its measured height. For
        // example, 12 dp at density 3 is 36 px, plus that height.
        initToolbar(view);
        this.topPadding = VPixelUtils.dp2Px(12.0f);
        VViewUtils.setPaddingTop(this.recyclerView, this.topPadding + this.toolbar.getVToolbarMeasureHeight());
        this.nestedScrollLayout.setClipToPadding(false);
        this.recyclerView.setLayoutManager(onCreateLayoutManager());
        // Called last, once nestedScrollLayout is set, because initNestedScroll returns early when
        // it is null.
        initNestedScroll();
        return this.recyclerView;
    }

    @Override
    public void setDivider(Drawable drawable) {
        super.setDivider(new ColorDrawable(0));
    }

    @Override
    public void setDividerHeight(int i) {
        super.setDividerHeight(0);
    }

    @Override
    public void onBottomPercentChanged(float percent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the top padding from the toolbar's current measured height, keeping the 12 dp
        // gap computed at creation.
        VToolbar vToolbar = this.toolbar;
        if (vToolbar != null) {
            VViewUtils.setPaddingTop(this.recyclerView, vToolbar.getVToolbarMeasureHeight() + this.topPadding);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The write runs off the main thread after super.onPause. The task reads the checkbox when
        // it runs, not when it is queued.
        ThreadPoolUtil.execute(new SwitchSyncTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckBoxPreference checkBoxPreference = this.playSwitchPreference;
        if (checkBoxPreference != null) {
            // Reloads the stored value on each resume so the checkbox shows what SharedPrefUtils
            // holds.
            checkBoxPreference.setChecked(SharedPrefUtils.getInstance().isPlaySet());
        }
    }

    @Override
    public void onTopPercentChanged(float percent) {
        VToolbar vToolbar = this.toolbar;
        if (vToolbar != null) {
            // toolbar.A() chooses which alpha the scroll percent drives: the blur alpha or the
            // title divider alpha.
            if (vToolbar.A()) {
                this.toolbar.setVToolbarBlureAlpha(percent);
            } else {
                this.toolbar.setTitleDividerAlpha(percent);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getListView().setVerticalScrollBarEnabled(false);
        LogUtils2.logInfo("PlaySetFragment", "isSystemSupportBlur = " + VBlurUtils.isSystemSupportBlur(getContext()));
        // Runs after the toolbar exists in onCreateRecyclerView(), so the title click listener can be attached.
        initPreferences();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.play_set_fragment_preferences);
    }
}
