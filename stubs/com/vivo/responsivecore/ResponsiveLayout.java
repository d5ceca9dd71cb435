package com.vivo.responsivecore;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the responsive library's content container: a plain {@link FrameLayout} that
 * replaces the activity's content frame. It keeps the activity, the app's responsive listener and
 * the latest display information it was given; a display change relays out its children.
 */
public class ResponsiveLayout extends FrameLayout {

    private Activity activity;
    private Object responsiveListener;
    private Object deviceInfo;

    public ResponsiveLayout(Context context) {
        super(context);
    }

    public ResponsiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResponsiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachActivity(Activity activity, Object responsiveListener) {
        this.activity = activity;
        this.responsiveListener = responsiveListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public Object getResponsiveListener() {
        return responsiveListener;
    }

    public Object getDeviceInfo() {
        return deviceInfo;
    }

    /** Takes new display information while attached and lays the children out again. */
    public void notifyDisplayChanged(Object deviceInfo) {
        this.deviceInfo = deviceInfo;
        requestLayout();
    }

    /** Takes new display information; {@code relayout} also lays the children out again. */
    public void dispatchDisplayChanged(Object deviceInfo, boolean relayout) {
        this.deviceInfo = deviceInfo;
        if (relayout) {
            requestLayout();
        }
    }
}
