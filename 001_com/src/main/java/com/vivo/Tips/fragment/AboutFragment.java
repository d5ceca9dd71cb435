/*
 * Shows the about preferences screen from an XML resource in a custom scrolling list without
 * dividers. Clicking the preference keyed personal_info_key opens PersonalInfoListActivity. The
 * fragment base calls onCreatePreferences and onCreateRecyclerView first; onViewCreated then binds
 * the click listener and tunes the list.
 */
package com.vivo.Tips.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.PersonalInfoListActivity;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.intent.IntentUtils;

public class AboutFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    private NestedScrollLayout nestedScrollLayout;
    private PreferenceScreen personalInfoPreference;
    private VRecyclerView preferenceRecyclerView;
    private VRecyclerView recyclerView;

    private void bindPersonalInfoPreference() {
        // The XML must define personal_info_key as a PreferenceScreen; if findPreference returns
        // null, setting the listener throws.
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("personal_info_key");
        this.personalInfoPreference = preferenceScreen;
        preferenceScreen.setOnPreferenceClickListener(this);
    }

    private void initPreferenceRecyclerView() {
        RecyclerView listView = getListView();
        // The cast holds because onCreateRecyclerView returns a VRecyclerView, which the base then
        // uses as its list view.
        this.preferenceRecyclerView = (VRecyclerView) listView;
        if (listView == null) {
            return;
        }
        // Mode 2 is View.OVER_SCROLL_NEVER. Removing the item animator stops animations when
        // preference rows change.
        listView.setOverScrollMode(2);
        this.preferenceRecyclerView.setItemAnimator(null);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With attachToRoot true, inflate returns the parent group, so both lookups search the
        // views just added to it.
        View view = layoutInflater.inflate(R.layout.fragment_personal_info_layout, viewGroup, true);
        this.nestedScrollLayout = (NestedScrollLayout) view.findViewById(R.id.rcl_scroll);
        this.recyclerView = (VRecyclerView) view.findViewById(R.id.setting_list);
        this.nestedScrollLayout.setClipToPadding(false);
        this.recyclerView.setLayoutManager(onCreateLayoutManager());
        return this.recyclerView;
    }

    @Override
    public void setDivider(Drawable drawable) {
        // The given drawable and height are ignored; the base always receives a transparent
        // ColorDrawable and a height of zero.
        super.setDivider(new ColorDrawable(0));
    }

    @Override
    public void setDividerHeight(int i10) {
        super.setDividerHeight(0);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every click returns true, so the click counts as handled whether or not the key matches.
        if (TextUtils.equals(preference.getKey(), "personal_info_key")) {
            Intent intent = new Intent(getContext(), PersonalInfoListActivity.class);
            IntentUtils.startActivitySafely(getContext(), intent);
            return true;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super so that getListView returns the list made in onCreateRecyclerView.
        getListView().setVerticalScrollBarEnabled(false);
        bindPersonalInfoPreference();
        initPreferenceRecyclerView();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.about_fragment_preferences);
    }
}
