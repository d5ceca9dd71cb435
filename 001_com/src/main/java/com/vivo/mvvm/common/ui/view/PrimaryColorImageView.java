/*
 * Image view that notifies an optional listener whenever it becomes VISIBLE, including when the
 * change comes from an ancestor.
 */
package com.vivo.mvvm.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PrimaryColorImageView extends AppCompatImageView {
    private ImageVisibilityListener visibilityListener;

    public PrimaryColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only transitions to VISIBLE are forwarded; changes to INVISIBLE or GONE are dropped, as
        // is any change while no listener is set.
        if (visibility == View.VISIBLE && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(changedView, visibility);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnVisibilityChangedListener(ImageVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface ImageVisibilityListener {

        void onVisibilityChanged(View changedView, int visibility);
    }
}
