package com.vivo.Tips.view.dialog;

/** Listener of a dialog that offers an action (following an account, sharing): its choice and its showing. */
public interface ShareActionListener {
    void onConfirm();

    void onCancel();

    void onShow();

    void onDismiss();
}
