/*
 * Resizes an activity's content view to the window's visible area, so that the on-screen keyboard
 * does not cover it. attach reads the first child of the content frame. addLayoutListener then
 * runs adjustContentHeight on every global layout, which recomputes the height only when the
 * visible frame height has changed and requests a new layout. removeLayoutListener detaches and
 * clears the listener, so each instance is added once and then removed once.
 */
package com.vivo.Tips.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.Tips.activity.BaseActivity;

import java.lang.reflect.Method;

public final class ProgressHelper {
    private Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass always adjusts.
     */
    private int lastVisibleHeight;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Must run after the activity has set its content view, because the content frame's first
     * child and its FrameLayout params are read here and kept.
     */
    private ProgressHelper(Activity activity) {
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                ProgressHelper.this.adjustContentHeight();
            }
        };
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public static ProgressHelper attach(Activity activity) {
        return new ProgressHelper(activity);
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void adjustContentHeight() {
        int usableHeightNow = computeVisibleHeight();
        if (usableHeightNow != this.lastVisibleHeight) {
            // Looks up the window metrics bounds accessor via reflection; its result is not used
            try {
                WindowManager windowService = (WindowManager) this.activity.getSystemService("window");
                Method method = windowService.getClass().getDeclaredMethod("getCurrentWindowMetrics");
                method.setAccessible(true);
                Object windowMetrics = method.invoke(windowService);
                if (windowMetrics != null) {
                    windowMetrics.getClass().getDeclaredMethod("getBounds").setAccessible(true);
                }
            } catch (Exception e) {
                LogUtils2.error("AndroidBug5497Workaround", "e = " + e);
            }
            // Root view height, less the task bar height on layouts that
            // ViewUtils.isSpecialScreenLayout picks out.
            int visibleHeight = this.contentView.getRootView().getHeight() - (ViewUtils.isSpecialScreenLayout(this.activity) ? AppUtil.getTaskBarHeight(this.activity) : 0);
            int heightDifference = visibleHeight - usableHeightNow;
            // A shrink of at most a quarter of the height counts as no keyboard. For example, with
            // a root height of 2400 and no task bar, a frame of 2300 gives a difference of 100,
            // which is at most 600, so 2400 is kept. A frame of 1400 gives 1000, so the height
            // becomes 1400 plus the status bar height. The cast is reached only past a quarter and
            // then needs a BaseActivity. In PICTURE_MODE the full height is kept.
            if (heightDifference <= visibleHeight / 4 || ((BaseActivity) this.activity).getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
                this.contentParams.height = visibleHeight;
            } else {
                this.contentParams.height = (visibleHeight - heightDifference) + StatusBarUtils.getStatusBarHeight(this.activity);
            }
            this.contentView.requestLayout();
            // Recording the frame height stops the layout triggered by requestLayout from
            // adjusting again.
            this.lastVisibleHeight = usableHeightNow;
        }
    }

    public void addLayoutListener() {
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void removeLayoutListener() {
        this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        this.layoutListener = null;
    }
}
