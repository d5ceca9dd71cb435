/*
 * Wraps an icon in a container inflated from its own layout, with a press animation attached
 * through a touch listener and accessibility reporting it as a Button. All three background
 * setters are redirected to the icon, so the container itself shows no background set through
 * them.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

public class VHotspotButton extends RelativeLayout {
    private Context context;
    private ImageView buttonIcon;

    public VHotspotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.torviria_sheet_hotspot_button_rom14_0, this);
        buttonIcon = inflate.findViewById(R.id.button_icon);
        VViewUtils.setClickAnimByTouchListener(inflate);
        VReflectionUtils.setNightMode(buttonIcon, 0);
        // setForceDarkAllowed exists from API 29; turning it off keeps the system's force-dark
        // pass from recoloring the icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            buttonIcon.setForceDarkAllowed(false);
        }
    }

    public ImageView getButtonIcon() {
        return buttonIcon;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting the Button class lets accessibility services announce the container as a
        // button instead of a layout.
        info.setClassName(Button.class.getName());
    }

    @Override
    public void setBackground(Drawable background) {
        buttonIcon.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        buttonIcon.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resId) {
        buttonIcon.setBackgroundResource(resId);
    }
}
