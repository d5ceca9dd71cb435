/*
 * An image view that tells its one listener when it or an ancestor becomes visible; changes to
 * INVISIBLE or GONE are not passed on.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PrimaryColorImageView extends AppCompatImageView {
	private VisibilityChangedListener listener;

	public PrimaryColorImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// changedView may be an ancestor rather than this view, and the listener is null until one
		// is set.
		if (visibility == View.VISIBLE) {
			if (listener != null) {
				listener.onVisibilityChanged2(changedView, visibility);
			}
		}
	}

	public void setOnVisibilityChangedListener(VisibilityChangedListener listener) {
		this.listener = listener;
	}

	public interface VisibilityChangedListener {
		void onVisibilityChanged2(View changedView, int visibility);
	}
}
