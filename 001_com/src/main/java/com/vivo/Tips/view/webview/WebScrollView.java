/*
 * Scroll container that lets vertical drags pass through to its child unless a flag allows
 * interception: downward drags are intercepted only while recommendShow is set, and upward drags
 * only while webOnBottom is set; the owner keeps both flags current through the setters.
 */
package com.vivo.Tips.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class WebScrollView extends NestedScrollView {
    private boolean recommendShow;
    private boolean webOnBottom;
    private float lastTouchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        float moveTouchY = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchY = moveTouchY;
                break;
            case MotionEvent.ACTION_UP:
                this.lastTouchY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction is measured from the down point, not from the previous move: a down at
                // 400 followed by a move at 380 gives -20, an upward drag.
                if ((moveTouchY - this.lastTouchY) >= 0.0f) {
                    if (!recommendShow) {
                        return false;
                    }
                } else if (!webOnBottom) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.lastTouchY = 0.0f;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setRecommendShow(boolean recommendShow) {
        this.recommendShow = recommendShow;
    }

    public void setWebOnBottom(boolean webOnBottom) {
        this.webOnBottom = webOnBottom;
    }

    /**
     * Passes a null context to the parent.
     */
    protected WebScrollView() {
        super(null);
    }

    public WebScrollView(Context context) {
        super(context);
    }

    public WebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
