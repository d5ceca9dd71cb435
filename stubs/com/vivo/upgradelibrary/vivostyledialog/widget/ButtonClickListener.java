/**
 * Stand-in for the maker's upgrade library: a dialog button click, recorded on the CompatDialog as
 * its button type and passed to the listener the CompatDialog holds for that button.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.content.DialogInterface;

public class ButtonClickListener implements DialogInterface.OnClickListener {

    private final CompatDialog compatDialog;
    private final int buttonType;

    public ButtonClickListener(CompatDialog compatDialog, int buttonType) {
        this.compatDialog = compatDialog;
        this.buttonType = buttonType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (compatDialog == null) {
            return;
        }
        compatDialog.mClickBtnType = buttonType;
        DialogInterface.OnClickListener listener;
        switch (buttonType) {
            case 1:
                listener = compatDialog.mPositiveClickListener;
                break;
            case 2:
                listener = compatDialog.mNegativeClickListener;
                break;
            case 3:
                listener = compatDialog.mMiddleClickListener;
                break;
            default:
                listener = null;
                break;
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
