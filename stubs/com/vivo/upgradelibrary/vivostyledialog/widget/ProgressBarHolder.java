/** Stand-in for the maker's upgrade library: the download progress bar of its dialog. */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.widget.ProgressBar;

import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public interface ProgressBarHolder {

    ProgressBar getProgressBar();

    void setProgressColor(VivoUpgradeActivityDialog activity, int progress);

    void setFollowSystemColor(boolean follow);
}
