package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the UI library's dialog class (short name): a platform dialog whose root content
 * view is returned by {@link #d()}.
 */
public class d_2 extends Dialog {

    private View contentView;

    public d_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentView = view;
    }

    /** The dialog's root content view. */
    public View d() {
        return contentView;
    }
}
