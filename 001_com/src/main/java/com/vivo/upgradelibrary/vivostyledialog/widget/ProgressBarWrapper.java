/*
 * Adapts a VProgressBar to ProgressBarHolder, handing the bar out as a plain ProgressBar and
 * applying a background color taken from the activity theme.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.content.res.TypedArray;
import android.widget.ProgressBar;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class ProgressBarWrapper implements ProgressBarHolder {
    public final VProgressBar progressBar;

    public ProgressBarWrapper(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setProgressColor(VivoUpgradeActivityDialog activity, int progress) {
        // The color comes from the theme's upgrade_color attributes, falling back to the
        // vivo_upgrade_white resource when the attribute is absent. The TypedArray is recycled
        // right after reading, as Android requires, before the bar is updated.
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
        int backgroundProgress = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_os20_download_progress_bg_color, activity.getResources().getColor(R.color.vivo_upgrade_white));
        typedArray.recycle();
        progressBar.w(backgroundProgress, -1, progress);
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
        progressBar.setFollowSystemColor(follow);
    }
}
