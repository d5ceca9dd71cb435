/*
 * Shows the drag handle of a bottom sheet and presents it to accessibility services as a
 * scrollable slider. Scroll actions step the linked VBottomSheetBehavior one state at a time
 * between collapsed (4), half-expanded (6) and expanded (3). setState mirrors the sheet's state
 * into this view so it can describe it on request and announce changes. setBehavior must run
 * before any scroll action reaches performAccessibilityAction, since the behavior is called
 * directly there.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torviria.core.utils.VReflectionUtils;

public class VSheetHandleBar extends RelativeLayout {
    private Context context;
    private ImageView handleBarIcon;
    private VBottomSheetBehavior behavior;
    /**
     * Starts at 5, which setState treats as no state seen yet: the first real state is recorded
     * without an announcement.
     */
    private int state = 5;
    public VSheetHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.torviria_sheet_handle_bar_rom14_0, this);
        handleBarIcon = inflate.findViewById(R.id.sheet_bar_icon);
        VReflectionUtils.setNightMode(handleBarIcon, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            handleBarIcon.setForceDarkAllowed(false);
        }
    }

    public ImageView getHandleBarIcon() {
        return handleBarIcon;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        final Bundle extras = info.getExtras();
        // Gives the handle a spoken role of its own while the class name below still marks it as a
        // slider.
        extras.putCharSequence("AccessibilityNodeInfo.roleDescription", getResources().getString(R.string.torviria_sheet_drag_view_roledescription_rom14_0));
        info.setScrollable(true);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        // setStateDescription exists from API 30; states other than 3, 6 and 4 get no description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switch (state) {
                case 3:// 展开
                    info.setStateDescription(getResources().getString(R.string.torviria_sheet_expand_state_rom14_0));
                    break;
                case 6:// 半展开
                    info.setStateDescription(getResources().getString(R.string.torviria_sheet_half_expand_state_rom14_0));
                    break;
                case 4:// 收起
                    info.setStateDescription(getResources().getString(R.string.torviria_sheet_collapse_state_rom14_0));
                    break;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Backward steps toward collapsed; 4 and any other state are left alone. The action is
        // reported as handled even when nothing changes.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            switch (state) {
                case 3:
                    // From expanded, getFitToContents decides whether to skip half-expanded and collapse
                    // straight away.
                    if (behavior.getFitToContents()) {
                        behavior.setState(4);
                    } else {
                        behavior.setState(6);
                    }
                    break;
                case 6:
                    behavior.setState(4);
                    break;
                default:
                    break;
            }
            return true;
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            // Forward steps toward expanded: 4 goes to 6 and 6 goes to 3; 3 stays where it is.
            switch (state) {
                case 4:
                    // Both branches expand to half-expanded, so getFitToContents does not change the result
                    // here.
                    if (behavior.getFitToContents()) {
                        behavior.setState(6);
                    } else {
                        behavior.setState(6);
                    }
                    break;
                case 6:
                    behavior.setState(3);
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return super.performAccessibilityAction(action, arguments);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        handleBarIcon.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        handleBarIcon.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resId) {
        handleBarIcon.setBackgroundResource(resId);
    }

    public void setBehavior(VBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void setState(int state) {
        // A handle that is not visible ignores updates, so a change made while hidden is later
        // compared against the last state seen while visible.
        if (getVisibility() != VISIBLE) {
            return;
        }

        // States 1 and 2 are never stored or announced.
        if (state == 1 || state == 2) {
            return;
        }

        // Example: 5 then 4 stores 4 silently; 4 then 4 announces nothing; 4 then 6 announces the
        // state-changed text followed by the half-expanded text.
        if (this.state == 5 || this.state == state) {
            this.state = state;
            return;
        }
        this.state = state;

        Resources res = getResources();
        String stateChangeDes = res.getString(R.string.torviria_sheet_state_changed_rom14_0);
        switch (state) {
            case 3:
                announceForAccessibility(stateChangeDes + res.getString(R.string.torviria_sheet_expand_state_rom14_0));
                break;
            case 6:
                announceForAccessibility(stateChangeDes + res.getString(R.string.torviria_sheet_half_expand_state_rom14_0));
                break;
            case 4:
                announceForAccessibility(stateChangeDes + res.getString(R.string.torviria_sheet_collapse_state_rom14_0));
                break;
            // Other values are stored but not announced.
            default:
                break;
        }
    }
}
