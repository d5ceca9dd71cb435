/*
 * Draws a sheet panel as a LinearLayout whose corner radius follows the system fillet level and
 * whose background is either a platform blur or a plain fallback color. The constructor and
 * onConfigurationChanged both run updateCornerRadius, which stores systemRadius and pushes it into
 * the blur corners and the clip shape through setBlurClip. applyBlurEffect builds BlurParams from
 * the flag fields set by the setters, or uses the caller's custom params, and asks VBlurUtils for
 * the effect. When the blur is not applied and the window is not blurred, it falls back to
 * applyBackground, which restores the drawable the background setters recorded.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.responsive.ResponsiveState;
import app.responsive.ResponsiveUtils;
import blur.BlurCallback;
import ui.blur.BlurInsets;
import ui.blur.BlurParams;

public class VCustomRoundRectLayout extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {
    private ResponsiveState themeHelper;
    /**
     * Starts at 0, so the first updateCornerRadius applies any nonzero radius it picks.
     */
    private int systemRadius;//系统半径

    /**
     * When false, or below ROM 14, updateCornerRadius keeps the level-1 radius instead of reading
     * the fillet level.
     */
    private boolean followSystemRadius = true;

    /**
     * Chooses applyBackground's path: system theme coloring when true, the recorded
     * backgroundDrawable when false.
     */
    private boolean followSystemColor = true;

    /**
     * When set, getBlurParams returns it unchanged, and the offsets, blur type and content type
     * derived from the flags are not used.
     */
    private BlurParams customBlurParams;//自定义模糊属性

    /**
     * Applied as the minimum height in the constructor.
     */
    private int minimumHeight = VResUtils.dp2Px(150);

    /**
     * Passed to every VBlurUtils.setBlurEffect call; setBlurEnable reapplies the blur immediately.
     */
    private boolean blurEnable = true;//是否开启模糊

    /**
     * When false, the blur offsets and corner radius are forced to 0, the view background is made
     * transparent before blurring, and a failed blur restores the fallback background.
     */
    private boolean blurWindow = false;
    /**
     * Also drives the blur switch in the default params, and setBlurClip compares against it to
     * skip work when nothing changes.
     */
    private boolean blurAutoClipToOutline = false;//是否自动裁剪成outline形状

    private boolean blurNightModeSet = false;//是否使用日夜间模糊模式
    /**
     * Only consulted once blurNightModeSet is true, which also selects the setBlurEffect overload
     * that takes it.
     */
    private boolean blurNightMode = false;//日夜间模糊模式

    private boolean blurContentTypeSet = false;//是否使用模糊内容类型
    private int blurContentType = 0;//模糊内容类型

    private int blurType = 0;//模糊类型

    /**
     * -1 means no override; any other value replaces both the default blur offsets and the blur
     * corner radius.
     */
    private int blurRadius = -1;// 模糊半径

    private boolean applyGlobalTheme = false;
    /**
     * Last drawable passed through this class's setBackground or setBackgroundColor;
     * applyBackground reapplies it when not following system color.
     */
    private Drawable backgroundDrawable;
    private boolean blurLocked = false;
    /**
     * Selects the card color instead of the plain one in setViewDefaultColor.
     */
    private boolean cardStyle = false;

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCustomRoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public VCustomRoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        themeHelper = ResponsiveUtils.getCurrentState(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // systemRadius is still 0 here, so this sets the initial radius and clip shape.
        updateCornerRadius();
        setMinimumHeight(minimumHeight);

        //申明特征数据
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-read so the new configuration's state and dimension resources take effect in the
        // radius below.
        themeHelper = ResponsiveUtils.getCurrentState(getContext());
        updateCornerRadius();
    }

    private void updateCornerRadius() {
        // Level 1 is the default; on ROM 14 and later with followSystemRadius, fillet levels 0, 2
        // and 3 pick their own dimension and any other level keeps level 1. Example: level 3 on
        // ROM 14.0 gives the level-3 dimension, while followSystemRadius false gives level 1.
        int radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0_rom13_5);
        if (!isLegacyRom()) {
            radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1_rom13_5);//默认为1级
            if (followSystemRadius && VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0f) {
                int filletLevel = VThemeIconUtils.getSystemFilletLevel();
                if (filletLevel == 0) {
                    radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0_rom13_5);
                } else if (filletLevel == 2) {
                    radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2_rom13_5);
                } else if (filletLevel == 3) {
                    radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3_rom13_5);
                } else {
                    radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1_rom13_5);
                }
            }
        } else {
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 6.0f) {
                radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1_rom13_5);
            }
        }
        // Only a changed radius pushes new corners, so repeated configuration changes with the
        // same result do no blur work.
        if (systemRadius != radius) {
            systemRadius = radius;
            VBlurUtils.setBlurCornerRadius(this, systemRadius);

            // setBlurClip returns early when the flag is unchanged, so the flag is flipped first
            // to make it reapply the clip shape with the new radius.
            blurAutoClipToOutline = !blurAutoClipToOutline;
            setBlurClip(!blurAutoClipToOutline);
        }


    }

    /**
     * 获取模糊参数
     */
    private BlurParams getBlurParams() {
        BlurParams blurParams = customBlurParams;
        if (blurParams == null) {
            blurParams = new BlurParams();
            BlurInsets defaultWindowParams;
            if (blurAutoClipToOutline) {
                blurParams.setBlurSwitch(true);
            } else {
                blurParams.setBlurSwitch(false);
            }
            if (blurAutoClipToOutline) {// 四角均为systemRadius
                defaultWindowParams = new BlurInsets(systemRadius);
                blurParams.setGravity(-1);
            } else {// 只有上边为systemRadius
                defaultWindowParams = new BlurInsets(systemRadius, systemRadius, 0.0F, 0.0F);
                blurParams.setGravity(0);
            }
            // Later overrides win. Example: systemRadius 24, no clip, blurWindow true and
            // blurRadius -1 give top insets 24, 24, 0, 0 with gravity 0; blurWindow false turns
            // that into insets of 0, and blurRadius 10 then replaces even that with insets of 10.
            if (!blurWindow) {// 未设置窗口模糊时为0
                defaultWindowParams = new BlurInsets(0.0F);
            }
            if (blurRadius != -1) {// 自定义阴影大小
                defaultWindowParams = new BlurInsets(blurRadius);
            }
            blurParams.setOffsets(defaultWindowParams);

            // Type 0 leaves the BlurParams default type in place.
            if (blurType != 0) {
                blurParams.setBlurType(blurType);
            }

            if (blurContentTypeSet) {// 如果设置了模糊内容类型，则使用
                blurParams.setContentType(blurContentType);
            }
        }
        return blurParams;
    }

    /**
     * 应用模糊
     */
    public void applyBlurEffect() {
        if (!blurWindow) {
            // super.setBackground bypasses this class's override, so the transparent drawable is
            // not recorded and backgroundDrawable still holds the fallback.
            super.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        BlurParams blurParams = getBlurParams();
        // The two calls differ only in whether the night-mode value is passed; the other arguments
        // and the callback are the same.
        if (blurNightModeSet) {// 使用日夜间模糊模式
            VBlurUtils.setBlurEffect(this, 4, blurParams, blurWindow, blurEnable, applyGlobalTheme, blurNightMode, false, new BlurCallback() {
                @Override
                public void onBlurResult(boolean blurApplied) {
                    // When the blur is in place, the transparent background stays; only a failed
                    // blur on a sheet without window blur restores the fallback.
                    if (blurApplied) {
                        return;
                    }
                    if (!blurWindow) {
                        applyBackground();
                    }
                }
            });
        } else {
            VBlurUtils.setBlurEffect(this, 4, blurParams, blurWindow, blurEnable, applyGlobalTheme, false, new BlurCallback() {
                @Override
                public void onBlurResult(boolean blurApplied) {
                    if (blurApplied) {
                        return;
                    }
                    if (!blurWindow) {
                        applyBackground();
                    }
                }
            });
        }
    }

    public void applyBackground() {
        // With followSystemColor this layout is passed as the color receiver whose
        // ISystemColorRom14 overrides below set the color; otherwise the recorded drawable is
        // reapplied, which stays null until some background has been set.
        if (followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, this);
        } else {
            setBackground(backgroundDrawable);
        }
    }

    public void lockBlur() {
        blurLocked = true;
    }


    /**
     * 设置blur.clip
     */
    public void setBlurClip(boolean autoClipToOutline) {
        // Returns without work when the flag already matches, so a caller that must reapply the
        // shape has to change the flag first.
        if (this.blurAutoClipToOutline != autoClipToOutline) {
            this.blurAutoClipToOutline = autoClipToOutline;

            // Clipped means all four corners get systemRadius; unclipped means only the top two
            // do.
            if (autoClipToOutline) {
                VBlurUtils.setMaterialClip(this, true);
                VBlurUtils.setBlurCornerRadius(this, systemRadius);
                VBlurUtils.setMaterialG2Style(this, false);
            } else {
                VBlurUtils.setMaterialClip(this, false);
                VBlurUtils.setBlurCornerRadius(this, systemRadius, systemRadius, 0.0F, 0.0F);
                VBlurUtils.setMaterialG2Style(this, true);
            }
            // These overrides run after the shape choice and in this order, so a custom blurRadius
            // wins over the zero radius used without window blur.
            if (!blurWindow) {
                VBlurUtils.setBlurCornerRadius(this, 0.0F);
            }

            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }

    /**
     * 获取当前圆角
     */
    public int getSystemRadius() {
        return systemRadius;
    }

    @Override
    public void setViewDefaultColor() {
        // Goes through setBackgroundColor below, so the chosen color also becomes the recorded
        // fallback.
        if (cardStyle) {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_card_color_rom14_0));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_color_rom14_0));
        }
    }

    public static boolean isLegacyRom() {
        return false;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        backgroundDrawable = background;
    }

    /**
     * Takes effect the next time setViewDefaultColor runs; it does not repaint now.
     */
    public void setBackgroundCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundDrawable = new ColorDrawable(color);
    }

    /**
     * Only stores the flag: the clip shape is not reapplied, and a later setBlurClip with the same
     * value returns early.
     */
    public void setBlurAutoClipToOutline(boolean blurAutoClipToOutline) {
        this.blurAutoClipToOutline = blurAutoClipToOutline;
    }

    public void setBlurContentType(int type) {
        blurContentTypeSet = true;
        this.blurContentType = type;
    }

    /**
     * Unlike the other blur setters, this one reapplies the blur at once.
     */
    public void setBlurEnable(boolean blurEnable) {
        this.blurEnable = blurEnable;
        applyBlurEffect();
    }

    /**
     * blurNightModeSet stays true afterwards, so every later applyBlurEffect uses the night-mode
     * overload.
     */
    public void setBlurNightMode(boolean blurNightMode) {
        blurNightModeSet = true;
        this.blurNightMode = blurNightMode;
    }

    /**
     * Read by the next getBlurParams and setBlurClip; -1 brings back the default radius.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    /**
     * Only stored; it takes effect on the next applyBlurEffect or setBlurClip.
     */
    public void setBlurWindow(boolean blurWindow) {
        this.blurWindow = blurWindow;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }

    public void setFollowSystemRadius(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
    }

    @Override
    public void setMyDynamicColor() {
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20));
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] deepPreset) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] deepPreset) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float grayColorRadio) {
        setViewDefaultColor();
    }

    /**
     * Passing null returns to params built from the flags.
     */
    public void setUseCustomBlurParams(BlurParams blurParams) {
        this.customBlurParams = blurParams;
    }
}
