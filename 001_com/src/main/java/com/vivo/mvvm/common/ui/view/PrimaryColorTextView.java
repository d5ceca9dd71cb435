/*
 * Text view that notifies an optional listener whenever it becomes VISIBLE, and offers a static
 * helper that styles the text through ViewUtils.
 */
package com.vivo.mvvm.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vivo.Tips.utils.ViewUtils;

public class PrimaryColorTextView extends AppCompatTextView {
    private TextVisibilityListener visibilityListener;

    public PrimaryColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimaryColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes colorId straight to ViewUtils.setTextFontStyle, so the caller must supply the value
     * that method expects.
     */
    public static void applyPrimaryColor(PrimaryColorTextView textView, int colorId) {
        ViewUtils.setTextFontStyle(textView, colorId);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only transitions to VISIBLE are forwarded, and changedView may be an ancestor rather
        // than this view.
        if (visibility == View.VISIBLE && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setOnVisibilityChangedListener(TextVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setOnWindowFocusChanged(WindowFocusListener listener) {
    }

    public interface TextVisibilityListener {

        void onVisibilityChanged(View changedView, int visibility);
    }

    public interface WindowFocusListener {
    }
}
