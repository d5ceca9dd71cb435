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
import com.vivo.Tips.utils.DeviceUtil;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.intent.IntentUtils;

/**
 * About screen built from preferences; a click on the personal info entry opens
 * PersonalInfoListActivity.
 */
public class AboutFragment extends PreferenceFragmentCompat implements Preference.d_2 {
    private NestedScrollLayout nestedScrollLayout;
    private PreferenceScreen personalInfoPreference;
    private VRecyclerView preferenceRecyclerView;
    private VRecyclerView recyclerView;

    private void bindPersonalInfoPreference() {
        PreferenceScreen preferenceScreen = (PreferenceScreen) f("personal_info_key");
        this.personalInfoPreference = preferenceScreen;
        // Registers this fragment as the click listener; the cast fails if the key is absent or is
        // not a PreferenceScreen.
        preferenceScreen.d1(this);
    }

    private void initPreferenceRecyclerView() {
        RecyclerView listView = w();
        this.preferenceRecyclerView = (VRecyclerView) listView;
        // The cast above runs first, so a null list only leaves the field null before returning.
        if (listView == null) {
            return;
        }
        // 2 is View.OVER_SCROLL_NEVER; turned off because the NestedScrollLayout parent handles
        // scrolling.
        listView.setOverScrollMode(2);
        this.preferenceRecyclerView.setItemAnimator(null);
    }

    @Override
    public RecyclerView C(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Attaches to the parent directly; the returned list is the one the preference framework
        // fills.
        View view = layoutInflater.inflate(R.layout.fragment_personal_info_layout, viewGroup, true);
        this.nestedScrollLayout = (NestedScrollLayout) view.findViewById(R.id.rcl_scroll);
        this.recyclerView = (VRecyclerView) view.findViewById(R.id.setting_list);
        this.nestedScrollLayout.setClipToPadding(false);
        this.recyclerView.setLayoutManager(A());
        return this.recyclerView;
    }

    @Override
    public void J(Drawable drawable) {
        // Ignores the given divider and always uses a fully transparent one.
        super.J(new ColorDrawable(0));
    }

    @Override
    public void K(int i10) {
        // Forces divider height to 0 whatever is requested.
        super.K(0);
    }

    @Override
    public boolean h(Preference preference) {
        if (TextUtils.equals(preference.U(), "personal_info_key")) {
            Intent intent = new Intent(getContext(), PersonalInfoListActivity.class);
            IntentUtils.startActivitySafely(getContext(), intent);
            return true;
        }
        // Every click is reported as handled, including keys other than personal_info_key.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        w().setVerticalScrollBarEnabled(false);
        bindPersonalInfoPreference();
        initPreferenceRecyclerView();
    }

    @Override
    public void B(Bundle bundle, String str) {
        // Turned on only on ROM 15 or above.
        H(DeviceUtil.isRom15OrAbove());
        s(R.xml.about_fragment_preferences);
    }
}
