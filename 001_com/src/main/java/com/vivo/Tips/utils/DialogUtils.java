/*
 * Builds and shows dialogs and toasts: a text-input dialog that focuses its field and raises the
 * keyboard, an account dialog that copies the account to the clipboard, two message dialogs built
 * from resources, and a shared toast. Every dialog method calls show() before returning, so
 * callers get a dialog that is already visible, to keep or dismiss. All toasts go through one
 * reused Toast instance.
 */
package com.vivo.Tips.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torviria.widget.dialog.e_2;

public abstract class DialogUtils {
    public static boolean inputEnabled = false;
    /**
     * Built on the application context so it holds no activity; each new message replaces the text
     * on this one instance instead of creating another Toast.
     */
    private static volatile Toast sToast;

    /**
     * Shows an inflated layout holding an EditText, gives that field focus and asks for the soft
     * keyboard. A positive button appears only for a resource id above 0 and just dismisses the
     * dialog; the typed text is not read here.
     */
    public static Dialog showInputDialog(final Context context, int titleResId, int positiveButtonResId) {
        e_2 builder = new e_2(context, -1);
        builder.s(titleResId);
        View contentView = LayoutInflater.from(context).inflate(2131492941, null);
        if (positiveButtonResId > 0) {
            builder.m(positiveButtonResId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        LogUtils2.logException("VivoTips_DialogUtils", e);
                    }
                }
            });
        }

        builder.u(contentView);
        Dialog showDialog = builder.a();
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.show();
        final EditText inputField = (EditText) contentView.findViewById(2131296577);

        try {
            // getIdentifier returns 0 when no such colour exists, so the field keeps its layout
            // colour; lookup errors are ignored with the same result.
            int textColor = context.getResources().getIdentifier("dialog_message_text_color", "color", "vivo");
            if (textColor > 0) {
                inputField.setTextColor(context.getResources().getColor(textColor, null));
            }
        } catch (Exception ignored) {
        }

        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();

        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // Posted 100 ms later so the request comes after the dialog window is shown and the field
        // has asked for focus; skipped when the service is unavailable.
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(inputField, 0);
                }

            }
        }, 100L);
        return showDialog;
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String message) {
        if (sToast == null) {
            // Duration 0 is Toast.LENGTH_SHORT; the toast is built once with empty text, and later
            // calls only change the text and show it again.
            sToast = Toast.makeText(context.getApplicationContext(), "", 0);
        }

        sToast.setText(message);
        sToast.show();
    }

    /**
     * Shows an author's WeChat account: summary as the title, the description and the account as
     * the message. Confirming copies the account to the clipboard; the listener hears the choice,
     * the showing and the dismissing.
     */
    public static Dialog showWeChatDialog(final Context context, final String weixin, String summary, String weixinDesc,
            final com.vivo.Tips.view.dialog.ShareActionListener listener) {
        // Description and account go on separate lines and null parts are left out: "Follow us"
        // and "abc" give "Follow us\nabc", and a null description gives just "abc".
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(summary)
                .setMessage((weixinDesc == null ? "" : weixinDesc + "\n") + (weixin == null ? "" : weixin))
                .setPositiveButton(android.R.string.copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                                context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("weixin", weixin));
                        }
                        // AlertDialog dismisses itself after a button handler returns, so the
                        // listener gets onConfirm or onCancel and then onDismiss.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        // Both listeners are attached before show(), so onShow fires for this showing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A message dialog from string resources; a button resource of -1 leaves that button out.
     */
    public static Dialog showDialog(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Null listeners are allowed, since a button tap still dismisses the dialog; with both
        // resources -1 no buttons are shown.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes);
        if (positiveRes != -1) {
            builder.setPositiveButton(positiveRes, positiveListener);
        }
        if (negativeRes != -1) {
            builder.setNegativeButton(negativeRes, negativeListener);
        }
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with the given content layout, a title and two buttons from string resources.
     */
    public static Dialog showDialog(Context context, int titleRes, int positiveRes, int negativeRes,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
            int layoutRes) {
        // Both buttons are always added here. The layout is inflated without a parent, so its
        // root's XML layout parameters are not applied.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(LayoutInflater.from(context).inflate(layoutRes, null))
                .setPositiveButton(positiveRes, positiveListener)
                .setNegativeButton(negativeRes, negativeListener)
                .create();
        dialog.show();
        return dialog;
    }
}
