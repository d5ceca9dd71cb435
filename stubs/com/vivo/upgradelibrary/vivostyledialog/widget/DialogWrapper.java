/** Stand-in for the maker's upgrade library: the dialog its upgrade prompts are shown in. */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public interface DialogWrapper {

    DialogWrapper create();

    void dismiss();

    Button getButton(int whichButton);

    Dialog getDialog();

    boolean isShowing();

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    DialogWrapper setMessage(String message);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    DialogWrapper setNeutralButton(String text, DialogInterface.OnClickListener listener);

    DialogWrapper setNegativeButton(String text, DialogInterface.OnClickListener listener);

    DialogWrapper setPositiveButton(String text, DialogInterface.OnClickListener listener);

    DialogWrapper setNeutralButton(int text, DialogInterface.OnClickListener listener);

    DialogWrapper setNegativeButton(int text, DialogInterface.OnClickListener listener);

    DialogWrapper setPositiveButton(int text, DialogInterface.OnClickListener listener);

    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    DialogWrapper setTitle(String title);

    DialogWrapper setTitle(int title);

    DialogWrapper setView(View view);

    void show();
}
