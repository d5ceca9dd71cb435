package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the UI library's dialog builder base. The readable setters forward to the short
 * names the library's builders override (g/h icon, i message, j multi choice, k/l negative,
 * m/n neutral, p/q positive button, r single choice, s/t title, u view, a create); the short
 * names build a platform {@link AlertDialog} by default.
 */
public class DialogBuilder {

    private final AlertDialog.Builder platform;
    private DialogInterface.OnShowListener showListener;

    public DialogBuilder(Context context, int theme) {
        platform = theme > 0 ? new AlertDialog.Builder(context, theme) : new AlertDialog.Builder(context);
    }

    // ---- readable names ----

    public DialogBuilder setIconResource(int iconId) {
        return g(iconId);
    }

    public DialogBuilder setIconDrawable(Drawable icon) {
        return h(icon);
    }

    public DialogBuilder setMessage(CharSequence message) {
        return i(message);
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return l(text, listener);
    }

    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return n(text, listener);
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return q(text, listener);
    }

    public DialogBuilder setTitle(CharSequence title) {
        return t(title);
    }

    public DialogBuilder setTitle(int titleId) {
        return s(titleId);
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return k(textId, listener);
    }

    public DialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return m(textId, listener);
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return p(textId, listener);
    }

    public DialogBuilder setView(View view) {
        return u(view);
    }

    public Dialog create() {
        return a();
    }

    /** Listener told when the created dialog shows. */
    public DialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public DialogInterface.OnShowListener getOnShowListener() {
        return showListener;
    }

    // ---- short names ----

    public DialogBuilder g(int iconId) {
        platform.setIcon(iconId);
        return this;
    }

    public DialogBuilder h(Drawable icon) {
        platform.setIcon(icon);
        return this;
    }

    public DialogBuilder i(CharSequence message) {
        platform.setMessage(message);
        return this;
    }

    public DialogBuilder j(CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        platform.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }

    public DialogBuilder k(int textId, DialogInterface.OnClickListener listener) {
        platform.setNegativeButton(textId, listener);
        return this;
    }

    public DialogBuilder l(CharSequence text, DialogInterface.OnClickListener listener) {
        platform.setNegativeButton(text, listener);
        return this;
    }

    public DialogBuilder m(int textId, DialogInterface.OnClickListener listener) {
        platform.setNeutralButton(textId, listener);
        return this;
    }

    public DialogBuilder n(CharSequence text, DialogInterface.OnClickListener listener) {
        platform.setNeutralButton(text, listener);
        return this;
    }

    public DialogBuilder p(int textId, DialogInterface.OnClickListener listener) {
        platform.setPositiveButton(textId, listener);
        return this;
    }

    public DialogBuilder q(CharSequence text, DialogInterface.OnClickListener listener) {
        platform.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder r(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        platform.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public DialogBuilder s(int titleId) {
        platform.setTitle(titleId);
        return this;
    }

    public DialogBuilder t(CharSequence title) {
        platform.setTitle(title);
        return this;
    }

    public DialogBuilder u(View view) {
        platform.setView(view);
        return this;
    }

    public Dialog a() {
        Dialog dialog = platform.create();
        if (showListener != null) {
            dialog.setOnShowListener(showListener);
        }
        return dialog;
    }
}
