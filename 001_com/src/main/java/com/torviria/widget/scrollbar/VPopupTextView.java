/*
 * A single-line, middle-ellipsized TextView for the fast scroller's popup label, with colors that
 * follow the theme and the system color mode. colorMode picks one job: mode 1 sets the text color,
 * and mode 2 tints and sets the background drawable. Either runs from onVisibilityChanged through
 * updateColors. Each passes callbacks to VThemeIconUtils.setSystemColorOS4, and those callbacks
 * choose the color for each mode.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import androidx.core.graphics.drawable.DrawableCompat;
import app.view.ViewUtils;

public class VPopupTextView extends TextView {
    private Context themeContext;
    private Context resourceContext;

    private int backgroundColor;
    private Drawable backgroundDrawable;

    private int colorMode;

    public VPopupTextView(Context context, Context resourceContext, int colorMode) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // Text size is read in raw pixels from the dimension resource, so no further sp scaling
        // applies.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.vfastscroll_popupview_text_size));
        VTextWeightUtils.setTextWeight70(this);
        VReflectionUtils.setNightMode(this, 0);
        this.themeContext = context;
        // themeContext supplies theme colors and color resources; resourceContext only loads the
        // background drawable.
        this.resourceContext = resourceContext;
        this.colorMode = colorMode;
    }

    /**
     * Sets backgroundColor through whichever system-color callback runs, then tints the popup
     * background drawable with it as a single-color list and applies it.
     */
    private void applyBackground() {
        VThemeIconUtils.setSystemColorOS4(themeContext, true, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setSystemColorRom13AndLess(float curVersion) {
                backgroundColor = VThemeIconUtils.getThemeColor(themeContext, "torviria.scrollbar.popupview.background_color", themeContext.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
                // From version 13.0, a system primary color replaces the theme color when system
                // color mode is on and the color isn't -1.
                if (curVersion >= 13.0f) {
                    boolean isSystemColorChanged = VThemeIconUtils.isSystemColorModeEnable();
                    int curSystemColor = VThemeIconUtils.getSystemPrimaryColor();
                    if (isSystemColorChanged && curSystemColor != -1) {
                        backgroundColor = curSystemColor;
                    }
                }
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                // Day mode takes index 2 of the system color array; night mode takes index 1.
                backgroundColor = systemColor[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                backgroundColor = systemColor[1];
            }

            @Override
            public void setViewDefaultColor() {
                backgroundColor = VThemeIconUtils.getThemeColor(themeContext, "torviria.scrollbar.popupview.background_color", themeContext.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
            }
        });
        backgroundDrawable = DrawableCompat.wrap(resourceContext.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0));
        DrawableCompat.setTintList(backgroundDrawable, ColorStateList.valueOf(backgroundColor));
        this.setBackground(backgroundDrawable);
    }

    private void applyTextColor() {
        // The theme text color is set first, so the callbacks below only override it;
        // setViewDefaultColor leaves it unchanged.
        setTextColor(VThemeIconUtils.getThemeColor(themeContext, "torviria.scrollbar.popupview.text_color", themeContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom13_5)));
        VThemeIconUtils.setSystemColorOS4(themeContext, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float currentVersion) {
                if (currentVersion >= 13.0f) {
                    boolean isSystemColorChanged = VThemeIconUtils.isSystemColorModeEnable();
                    int curSystemColor = VThemeIconUtils.getSystemPrimaryColor();
                    // White text applies only in day mode from version 13.0, with system color
                    // mode on and a primary color other than -1 that ViewUtils.isColorBelow(color,
                    // 70) accepts.
                    if (isSystemColorChanged && curSystemColor != -1 &&
                            ViewUtils.isColorBelow(curSystemColor, 70) && !VThemeIconUtils.isNightMode(themeContext)) {
                        setTextColor(0xFFFFFFFF);
                    }
                }
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                setTextColor(themeContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                setTextColor(themeContext.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
                // The night special color is replaced by black when the system colors are reported
                // as black.
                if (VThemeIconUtils.isBlackSystemColor(systemColor)) {
                    setTextColor(Color.BLACK);
                }
            }

            @Override
            public void setViewDefaultColor() {

            }
        });
    }

    protected void updateColors() {
        // colorMode 1 refreshes only the text color and 2 only the background; any other value
        // changes nothing.
        switch (colorMode) {
            case 1:
                applyTextColor();
                break;
            case 2:
                applyBackground();
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Colors are recomputed on every visibility change, so the popup shows the current theme
        // and system colors each time it appears.
        updateColors();
    }
}
