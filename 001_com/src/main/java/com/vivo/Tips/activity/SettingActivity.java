/*
 * Hosts SettingsFragment in R.id.settings_container and sends one report event each time onCreate
 * runs. It opts out of connectivity callbacks and leaves its hooks empty.
 */
package com.vivo.Tips.activity;

import android.os.Bundle;

import com.vivo.Tips.R;
import com.vivo.Tips.fragment.SettingsFragment;
import com.vivo.Tips.utils.ReportUtils;

public class SettingActivity extends BaseActivity {
    @Override
    protected boolean shouldRegisterConnectivity() {
        return false;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {}

    @Override
    protected void onLayoutReady() {}

    @Override
    protected void onResumeContent() {}

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Sits in onCreate before the fragment transaction, so it fires again whenever the
        // activity is recreated.
        ReportUtils.report("004|005|02|046",1,0);
        SettingsFragment filePickerFragment = new SettingsFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, filePickerFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
