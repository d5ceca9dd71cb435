package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the UI library's styled dialog builder base (short name). Besides the builder
 * methods of {@link DialogBuilder} it keeps the state its subclasses read: {@code a} the dialog
 * kind, {@code b} the flags of the parts set (0x1 title, 0x2 icon, 0x10 message, ...),
 * {@code c} the context, {@code d} the theme, {@code e} a content view of its own (none here),
 * and {@code r} a show listener that runs {@link #w(Dialog)} and then the builder's show listener. {@link #v(Dialog)} runs when a
 * subclass creates its dialog.
 */
public class a_2 extends DialogBuilder {

    protected int a;
    protected int b;
    protected Context c;
    protected int d;
    protected View e;
    protected final DialogInterface.OnShowListener r = dialog -> {
        w((Dialog) dialog);
        if (getOnShowListener() != null) {
            getOnShowListener().onShow(dialog);
        }
    };

    public a_2(Context context, int theme) {
        super(context, theme);
        this.c = context;
        this.d = theme;
    }

    /** The builder's context. */
    public Context b() {
        return c;
    }

    /** Whether a title (or icon, which comes with a title bar) was set. */
    public boolean e() {
        return (b & 0x00000003) != 0;
    }

    /** Whether a message was set. */
    public boolean f() {
        return (b & 0x00000010) != 0;
    }

    /** Called with the dialog once it is created. */
    public void v(Dialog dialog) {
    }

    /** Called with the dialog once it is shown. */
    public void w(Dialog dialog) {
    }

    @Override
    public Dialog a() {
        Dialog dialog = super.a();
        v(dialog);
        dialog.setOnShowListener(r);
        return dialog;
    }
}
