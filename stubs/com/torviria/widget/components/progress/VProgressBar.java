package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * Stand-in for the UI library's progress bar: a plain {@link ProgressBar} whose colours can be set
 * as track / secondary / progress colours.
 */
public class VProgressBar extends ProgressBar {

    private boolean followSystemColor;

    public VProgressBar(Context context) {
        super(context);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFollowSystemColor(boolean follow) {
        this.followSystemColor = follow;
        if (follow && VThemeIconUtils.getFollowSystemColor()) {
            setProgressTintList(ColorStateList.valueOf(VThemeIconUtils.getSystemPrimaryColor()));
        }
    }

    public boolean isFollowSystemColor() {
        return followSystemColor;
    }

    /**
     * Sets the track colour, the progress colour (-1 keeps the current one) and the progress value.
     */
    public void w(int backgroundColor, int progressColor, int progress) {
        setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        if (progressColor != -1) {
            setProgressTintList(ColorStateList.valueOf(progressColor));
        }
        setProgress(progress);
    }
}
