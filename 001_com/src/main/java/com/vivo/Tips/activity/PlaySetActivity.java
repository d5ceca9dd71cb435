/*
 * Hosts PlaySetFragment in R.id.fragment_container and finishes on back press; the lifecycle and
 * network hooks are left empty.
 */
package com.vivo.Tips.activity;

import android.os.Bundle;

import com.vivo.Tips.R;
import com.vivo.Tips.fragment.PlaySetFragment;

public class PlaySetActivity extends BaseActivity {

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
        setContentView(R.layout.activity_play_set);

        PlaySetFragment filePickerFragment = new PlaySetFragment();
        // replace, not add, so after recreation the restored fragment in the container is swapped
        // out rather than stacked.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, filePickerFragment)
                .commit();
    }
}
