/*
 * Activity base that hides the title bar, makes the status and navigation bars transparent and
 * applies dark mode before its parent's onCreate runs. Subclasses can switch off the title and
 * transparency steps by overriding isNoTitle and isImmersive.
 */
package com.vivo.mvvm.base.ui;

import android.os.Bundle;
import android.view.Window;

import com.vivo.Tips.utils.DarkModeUtils;

public abstract class BaseActivity extends DataBindingActivity {

    protected boolean isNoTitle() {
        return true;
    }

    public boolean isImmersive() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isNoTitle()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isImmersive()) {
            DarkModeUtils.setTransparentStatusBar(getWindow());
            DarkModeUtils.setTransparentNavigationBar(getWindow());
        }
        DarkModeUtils.applyDarkMode(this, getWindow());
        // Called last because the parent's onCreate sets the content view, and
        // requestWindowFeature must come before that.
        super.onCreate(savedInstanceState);
    }
}
