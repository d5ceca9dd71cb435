/*
 * Adapts the platform AlertDialog to the DialogWrapper interface in two phases. Title, message,
 * view and button setters go to an AlertDialog.Builder themed through ThemeResolver and return
 * this for chaining. create() then builds the dialog, and later calls act on that instance. Calls
 * that need the built dialog (cancel flags, dismiss and key listeners, getButton, isShowing) check
 * for null and do nothing, or return null or false, before create(). So builder settings must come
 * before create(), and dialog settings after it.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.ThemeResolver;

public final class AlertDialogWrapper implements com.vivo.upgradelibrary.vivostyledialog.widget.DialogWrapper {
    /**
     * Collects the content and button settings; changes made here after create() do not reach a
     * dialog the builder has already produced.
     */
    public final AlertDialog.Builder builder;
    /**
     * Null until create(); each create() call replaces it with a new dialog built from the same
     * builder.
     */
    public AlertDialog dialog;

    public AlertDialogWrapper(Context context) {
        // The theme id is resolved for this context and fixed into the builder, so every dialog
        // this wrapper creates uses that theme.
        int themeId = ThemeResolver.get(context).getThemeId();
        builder = new AlertDialog.Builder(context, themeId);
    }

    @Override
    public com.vivo.upgradelibrary.vivostyledialog.widget.DialogWrapper create() {
        dialog = builder.create();
        return this;
    }

    @Override
    public void dismiss() {
        // Only a showing dialog is dismissed; an exception from dismiss is logged under the
        // CompatDialog tag instead of propagating to the caller.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.error("CompatDialog", "Exception:" + e);
            }
        }
    }

    @Override
    public Button getButton(int whichButton) {
        // Before create() there is no dialog to ask, so null is returned instead of a button.
        return dialog != null ? dialog.getButton(whichButton) : null;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (dialog != null)
            dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public com.vivo.upgradelibrary.vivostyledialog.widget.DialogWrapper setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public DialogWrapper setNeutralButton(String text,
                                          DialogInterface.OnClickListener onClickListener) {
        builder.setNeutralButton(text, onClickListener);
        return this;
    }

    @Override
    public DialogWrapper setNegativeButton(String text,
                                           DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    @Override
    public DialogWrapper setPositiveButton(String text,
                                           DialogInterface.OnClickListener onClickListener) {
        builder.setPositiveButton(text, onClickListener);
        return this;
    }

    @Override
    public DialogWrapper setNeutralButton(int text,
                                          DialogInterface.OnClickListener onClickListener) {
        builder.setNeutralButton(text, onClickListener);
        return this;
    }

    @Override
    public DialogWrapper setNegativeButton(int text,
                                           DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    @Override
    public DialogWrapper setPositiveButton(int text,
                                           DialogInterface.OnClickListener onClickListener) {
        builder.setPositiveButton(text, onClickListener);
        return this;
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null)
            dialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public DialogWrapper setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    @Override
    public DialogWrapper setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    @Override
    public DialogWrapper setView(View view) {
        builder.setView(view);
        return this;
    }

    @Override
    public void show() {
        try {
            // Any exception from show() is swallowed, including the NullPointerException when
            // create() has not run, so the caller gets no signal that nothing appeared.
            dialog.show();
        } catch (Exception ignore) {
        }
    }

}
