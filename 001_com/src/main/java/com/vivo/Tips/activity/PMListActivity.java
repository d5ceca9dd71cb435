/*
 * Hosts one fragment under a title bar whose left button finishes the activity. onCreate styles
 * the window, inflates the layout, then builds the views, which places the fragment in its
 * container. The network callback later reads the stored fragment reference to decide whether the
 * status helper shows its network error.
 */
package com.vivo.Tips.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;

import com.vivo.Tips.R;
import com.vivo.Tips.fragment.BaseFragment;
import com.vivo.Tips.fragment.PMListFragment;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.StatusViewHelper;

public class PMListActivity extends BaseActivity {
    private BaseFragment currentFragment;
    private StatusViewHelper statusViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window styling is best effort, so any exception here is swallowed and the content view
        // is still set. requestWindowFeature must run before setContentView, which is why this
        // block comes first.
        try {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // On API 23 and above, content is laid out under the status bar with dark status
            // icons, and both system bars use the white color resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            }
        } catch (Exception e) {
            // ignore.
        }
        setContentView(R.layout.activity_pm_list);
        initViews();
    }

    private void initViews() {
        // The helper exists before currentFragment is assigned, so whenever onNetworkChanged finds
        // a non-null fragment it can use the helper.
        statusViewHelper = StatusViewHelper.create(this);
        final CommonTitleView titleView = (CommonTitleView) findViewById(R.id.pm_list_title_view);
        titleView.setCenterText(getResources().getString(R.string.pm_title));
        titleView.showLeftButton();
        titleView.setLeftButtonEnable(true);
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentFragment = PMListFragment.newInstance();
        showFragment(currentFragment);
    }

    private void showFragment(final Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.pm_list_frag_space, fragment);
        transaction.commit();
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }

    @Override
    protected void onNetworkChanged(boolean connected) {
        if (currentFragment != null) {
            // The error shows only when offline and the fragment reports its data as loaded. For
            // example, connected=false with isDataLoaded()=true shows it; every other combination
            // hides it.
            statusViewHelper.setNetworkErrorVisible(!connected && currentFragment.isDataLoaded());
        }
    }
}
