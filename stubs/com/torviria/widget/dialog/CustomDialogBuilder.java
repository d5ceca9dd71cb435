package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the UI library's custom dialog builder: collects icon, title, message, view and
 * buttons and creates a {@link CustomDialog}. List items are not supported by the custom dialog
 * and fall back to the platform builder of {@link DialogBuilder}.
 */
public class CustomDialogBuilder extends DialogBuilder {

    private final Context context;
    private final int theme;
    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;

    public CustomDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
    }

    @Override
    public CustomDialogBuilder g(int iconId) {
        this.icon = iconId != 0 ? context.getDrawable(iconId) : null;
        return this;
    }

    @Override
    public CustomDialogBuilder h(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public CustomDialogBuilder i(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    public CustomDialogBuilder k(int textId, DialogInterface.OnClickListener listener) {
        return l(context.getText(textId), listener);
    }

    @Override
    public CustomDialogBuilder l(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    @Override
    public CustomDialogBuilder m(int textId, DialogInterface.OnClickListener listener) {
        return n(context.getText(textId), listener);
    }

    @Override
    public CustomDialogBuilder n(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    @Override
    public CustomDialogBuilder p(int textId, DialogInterface.OnClickListener listener) {
        return q(context.getText(textId), listener);
    }

    @Override
    public CustomDialogBuilder q(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    @Override
    public CustomDialogBuilder s(int titleId) {
        return t(context.getText(titleId));
    }

    @Override
    public CustomDialogBuilder t(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public CustomDialogBuilder u(View view) {
        this.view = view;
        return this;
    }

    @Override
    public Dialog a() {
        CustomDialog dialog = new CustomDialog(context, theme > 0 ? theme : 0);
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCustomView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
        if (getOnShowListener() != null) {
            dialog.setOnShowListener(getOnShowListener());
        }
        return dialog;
    }
}
