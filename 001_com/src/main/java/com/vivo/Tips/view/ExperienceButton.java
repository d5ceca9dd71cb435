/*
 * Builds an action button. The constructor reads stroke color, text color and icon from XML,
 * defaulting to the theme color, then inflates a button, a wrapper layout and an icon into itself.
 * Layout then branches on device type. Tablets size text and margin by the activity's multi-window
 * state, while phones pick height, maximum width, background and stroke settings by the
 * ViewUtils.isRom13OrAbove check, window size and the bold-font setting. Click and touch listeners
 * go on the wrapper layout, not the inner button, and the text setters update both the button
 * label and the wrapper's spoken description.
 */
package com.vivo.Tips.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.TipsTypefaceUtils;
import com.vivo.widget.common.AnimRelativeLayout;

/**
 * @category 体验按钮
 */

public class ExperienceButton extends AnimRelativeLayout{
    /**
     * Copied from attributes in the constructor and used once in initLayout; later changes go
     * through setTextColor or setWrapBackgroundResource.
     */
    private int textColor, strokeColor2, iconResId;
    private Button button;
    private AnimRelativeLayout wrapLayout;
    public ExperienceButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ExperienceButton(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, -1);
    }

    public ExperienceButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Each attribute defaults to the system theme color or the default icon when the XML
        // leaves it out.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ExperienceButton);
        int themeColor = ViewUtils.getSystemThemeColor(context);
        strokeColor2 = array.getColor(0, themeColor);
        textColor = array.getColor(1, themeColor);
        iconResId = array.getResourceId(2, R.drawable.vigour_button_recommend_selector);
        array.recycle();
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so view below is the button itself and its layout params are its own.
        View view = LayoutInflater.from(context).inflate(R.layout.button, (ViewGroup) this);
        button = view.findViewById(R.id.experience_button);
        wrapLayout = view.findViewById(R.id.wrap_layout);
        ImageView btnIcon = view.findViewById(R.id.icon);
        button.setTextColor(textColor);
        wrapLayout.setStrokeColor(strokeColor2);
        btnIcon.setImageResource(iconResId);
        // The tablet path casts the context to BaseExportActivity, so the button must be created
        // in such an activity there. Text is 20 dp unless the window is one-third landscape or
        // picture mode, where it is 13 dp. The top margin is 8 dp in half-screen landscape, 7 dp
        // in the other large states and 10 dp in those two small ones.
        if(ViewUtils.isTablet()){
            boolean isLandscapeOnethird = ((BaseExportActivity)getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD? true:false;
            boolean isPictureMode = ((BaseExportActivity)getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE? true:false;
            boolean isOnesecond = ((BaseExportActivity)getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND? true:false;
            // Overrides the text color read from attributes.
            button.setTextColor(Color.WHITE);//文字统一白色
            ViewUtils.setTextFontStyle(button, 80);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, !isLandscapeOnethird && !isPictureMode ? 20 : 13);
            RelativeLayout.LayoutParams params = (LayoutParams) wrapLayout.getLayoutParams();
            params.topMargin = ViewUtils.dpToPxByContext(context, !isLandscapeOnethird && !isPictureMode ? isOnesecond ? 8 : 7 : 10);
            wrapLayout.setLayoutParams(params);
            wrapLayout.setBackgroundResource(R.drawable.experience_button_bg);
        }else {
            // Path when isRom13OrAbove is false: hides the icon, uses a fixed dimension height,
            // and turns off the stroke and its animation.
            if(!ViewUtils.isRom13OrAbove()){
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                // Before the view is attached it has no layout params, so wrap-content params are
                // created to carry the height.
                if(layoutParams == null){
                    layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.experience_button_height);
                view.setLayoutParams(layoutParams);
                btnIcon.setVisibility(View.GONE);
                boolean isBoldFont = ViewUtils.isBoldFontEnabled();
                // The wide case needs a window that is not a small foldable window, a screen width
                // at least equal to the short side, and bold font off. For example, a width of
                // 1080 with a short side of 1080 qualifies, while enabling bold font always falls
                // to the narrower branch.
                if(!ViewUtils.isFoldableSmallWindow(context) && TipsApplication.screenWidth >= TipsApplication.screenShortSide && !isBoldFont){
                    wrapLayout.setBackgroundResource(R.drawable.vigour_experience_button_selector_packup_bbk);
                    button.setMaxWidth(ViewUtils.dpToPxByContext(getContext(), 280));
                }else {
                    // Integer math: with a 2400 long side the threshold is 1600, so a screen
                    // height of 1600 or less gives the 160 dp limit.
                    if(ViewUtils.isFoldableSmallWindow(context) && TipsApplication.screenHeight <= TipsApplication.screenLongSide *2/3){
                        button.setMaxWidth(ViewUtils.dpToPxByContext(getContext(), 160));
                    }else {
                        button.setMaxWidth(ViewUtils.dpToPxByContext(getContext(), 192));
                    }
                    if (isBoldFont) {
                        wrapLayout.setBackgroundResource(R.drawable.vigour_experience_button_selector_bg_footer_rom);
                    } else {
                        wrapLayout.setBackgroundResource(R.drawable.vigour_experience_button_selector_bg_footer_bbk);
                    }
                }

                // Bold font uses a dedicated text color and the default bold typeface; otherwise
                // the text is white.
                if (isBoldFont) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.white_text_bold_font));
                    button.setTypeface(Typeface.DEFAULT_BOLD);
                }else{
                    button.setTextColor(Color.WHITE);
                }

                ViewUtils.setTextFontStyle(button,80);
                wrapLayout.setStrokeEnable(false);
                wrapLayout.setStrokeAnimEnable(false);
            }else {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                if(layoutParams == null){
                    layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.rom13_experience_button_height);
                view.setLayoutParams(layoutParams);
                if(ViewUtils.isFoldableSmallWindow(context) && TipsApplication.screenHeight <= TipsApplication.screenLongSide*2/3){
                    // Here the context is cast to BaseActivity to read the window state.
                    if(((BaseActivity)context).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD){
                        button.setMaxWidth(ViewUtils.dpToPx(120));
                    }else {
                        button.setMaxWidth(ViewUtils.dpToPx(145));
                    }
                }else if(!ViewUtils.isFoldableSmallWindow(getContext()) && TipsApplication.screenWidth >= TipsApplication.screenShortSide){
                    layoutParams.height = ViewUtils.dpToPx(60);
                    button.setMaxWidth(ViewUtils.dpToPx(282));
                }else {
                    button.setMaxWidth(ViewUtils.dpToPx(192));
                }
                ViewUtils.setTextFontStyle(button,80);
                wrapLayout.setBackgroundResource(android.R.color.transparent);
                wrapLayout.setStrokeEnable(true);
                wrapLayout.setStrokeAnimEnable(true);
            }
        }
        // The press animation is on in every branch. Passing null clears any click callback,
        // though View.setOnClickListener still marks the wrapper clickable.
        wrapLayout.setAnimEnable(true);
        wrapLayout.setOnClickListener(null);

    }

    /**
     * Reads the system setting cur_font_type; if it is absent or unreadable, the error is logged
     * and 0 is kept. For a nonzero value, only a weight level of 65 or more changes the typeface,
     * to default bold, and lower levels leave it as it is. Zero builds a typeface from
     * TipsTypefaceUtils with the given type and weight.
     */
    public void applyTypeface(int type, int maxWeightLevel) {
        long curFontType = 0;
        try {
            curFontType = Settings.System.getLong(getContext().getContentResolver(), "cur_font_type");
            LogUtils2.debug("ExperienceButton", "curFontType = " + curFontType);
        } catch (Exception e) {
            LogUtils2.error("ExperienceButton", "e = " + e);
        }
        if (curFontType != 0) {
            if (maxWeightLevel >= 65) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            Typeface typeface = TipsTypefaceUtils.getTypeface(type, maxWeightLevel, true, true);
            button.setTypeface(typeface);
        }
    }

    /**
     * Attached to the wrapper layout rather than to the inner Button.
     */
    public void setButtonOnClickListener(OnClickListener onClickListener) {
        wrapLayout.setOnClickListener(onClickListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnButtonTouchEventListener(OnTouchListener touchEventListener) {
        wrapLayout.setOnTouchListener(touchEventListener);
    }

    /**
     * Sets the label from a string resource and copies the same text, plus an action description,
     * onto the wrapper, so screen readers describe the wrapper.
     */
    public void setText(int id) {
        button.setText(id);
        wrapLayout.setContentDescription(getResources().getString(id));
        AccessibilityUtils.getInstance().setActionDescription(wrapLayout, getResources().getString(R.string.pop_window_button_description));
    }

    /**
     * Returns quietly if the button is null, unlike the resource overload.
     */
    public void setText(String btnText) {
        if (button == null)
            return;
        button.setText(btnText);
        wrapLayout.setContentDescription(btnText);
        AccessibilityUtils.getInstance().setActionDescription(wrapLayout, getResources().getString(R.string.pop_window_button_description));
    }

    public void setTextColor(int color) {
        button.setTextColor(color);
    }

    public void setTextSize(float size) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Passes weight level 0, so when cur_font_type is nonzero the typeface stays unchanged.
     */
    public void setTypeface(int id) {
        applyTypeface(id, 0);
    }

    public void setWrapBackgroundResource(int id) {
        wrapLayout.setBackgroundResource(id);
    }


}
