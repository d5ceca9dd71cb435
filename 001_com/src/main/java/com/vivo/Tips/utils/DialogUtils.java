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
    /**
     * This flag is not read or set inside this class.
     */
    public static boolean inputEnabled = false;
    private static volatile Toast sToast;

    public static Dialog showInputDialog(final Context context, int titleResId, int positiveButtonResId) {
        // e_2 is the dialog builder. The meaning of its second argument is not shown here.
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
            // The text colour is looked up by name in the "vivo" package. A missing resource
            // returns 0, and the default colour is then kept.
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
        // The keyboard is shown 100 ms later rather than right away, after the dialog's show()
        // call and the focus request.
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
            // One Toast is reused so each new message replaces the last. Using the application
            // context avoids holding an Activity.
            sToast = Toast.makeText(context.getApplicationContext(), "", 0);
        }

        sToast.setText(message);
        sToast.show();
    }
}
