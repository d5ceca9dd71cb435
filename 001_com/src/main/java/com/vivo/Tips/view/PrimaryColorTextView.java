/*
 * A text view that reports becoming visible to a single listener through its own interface, in the
 * same way as PrimaryColorImageView. Window focus changes go straight to the superclass.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class PrimaryColorTextView extends AppCompatTextView {
    private VisibilityChangedListener listener;

    public PrimaryColorTextView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with a default style of 0.
        this(context, attrs, 0);
    }

    public PrimaryColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only VISIBLE is passed on, whether the change came from this view or an ancestor; with
        // no listener set, nothing happens.
        if (visibility == View.VISIBLE) {
            if (listener != null) {
                listener.onVisibilityChanged3(changedView, visibility);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setOnVisibilityChangedListener(VisibilityChangedListener visibilityChangedListener) {
        this.listener = visibilityChangedListener;
    }

    public void setOnWindowFocusChanged(WindowFocusListener windowFocusListener) {
    }

    public interface WindowFocusListener {
    }

    public interface VisibilityChangedListener {
        void onVisibilityChanged3(View changedView, int visibility);
    }
}
