/*
 * A TextView that remembers the resource ID behind its text colour attribute and, when the
 * configuration's uiMode changes and UI-mode support was enabled at construction, reapplies that
 * colour from resources so it resolves for the new mode.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VNightModeUtils;

import uimode.UiModeSupport;

public class VBlankTextView extends TextView {
    private int textColorResId = 0;
    private int uiMode = 0;
    private boolean uiModeEnabled = false;

    public VBlankTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VBlankTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Read once; later changes to UiModeSupport are not seen by this view.
        this.uiModeEnabled = UiModeSupport.isEnabled();
        this.uiMode = context.getResources().getConfiguration().uiMode;
        // Stays 0 when the attribute is absent or not a resource reference, which turns off the
        // colour reload in onConfigurationChanged.
        this.textColorResId = context.obtainStyledAttributes(attributeSet, R.styleable.VBlankTextView).getResourceId(R.styleable.VBlankTextView_android_textColor, 0);
        VNightModeUtils.setNightMode(this, 0);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reload the text colour resource when the UI mode (e.g. night mode) changes
        if (this.uiModeEnabled && this.uiMode != configuration.uiMode) {
            this.uiMode = configuration.uiMode;
            if (this.textColorResId != 0) {
                setTextColor(getContext().getResources().getColor(this.textColorResId));
            }
        }
    }
}
