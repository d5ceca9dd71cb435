package com.torviria.widget.search;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the UI library's proxy view of the search bar: a plain view that takes the size of
 * another view (the faked view) and draws it, so the faked view can be moved or faded as a copy
 * while the original stays in place. Attached with {@code hideBackground} true it draws only the
 * faked view's content, not its background.
 */
public class FakeView extends View {

    private View fakedView;
    private boolean withoutBackground;
    private final ViewTreeObserver.OnPreDrawListener redraw = () -> {
        invalidate();
        return true;
    };

    public FakeView(Context context) {
        super(context);
    }

    public void setFakedView(View view) {
        attachFakedView(view, false);
    }

    public void attachFakedView(View view, boolean hideBackground) {
        if (fakedView != null) {
            fakedView.getViewTreeObserver().removeOnPreDrawListener(redraw);
        }
        this.fakedView = view;
        this.withoutBackground = hideBackground;
        if (view != null) {
            view.getViewTreeObserver().addOnPreDrawListener(redraw);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fakedView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(fakedView.getWidth(), fakedView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fakedView == null || fakedView.getWidth() == 0) {
            return;
        }
        if (withoutBackground) {
            android.graphics.drawable.Drawable background = fakedView.getBackground();
            fakedView.setBackground(null);
            fakedView.draw(canvas);
            fakedView.setBackground(background);
        } else {
            fakedView.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (fakedView != null) {
            fakedView.getViewTreeObserver().removeOnPreDrawListener(redraw);
        }
        super.onDetachedFromWindow();
    }
}
