/**
 * Stand-in for the maker's upgrade library's prompt activity. There is never a new version to offer
 * here, so the activity has nothing to show and closes.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.app.Activity;
import android.os.Bundle;

public class VivoUpgradeActivityDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
