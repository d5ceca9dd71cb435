/*
 * Implements DialogWrapper on top of CustomDialogBuilder for the new dialog style, choosing a
 * style resource once from DeviceUtils.isVos50(). Builder setters queue content and buttons and
 * return this. create() turns them into the Dialog that the cancel, listener, dismiss and show
 * calls act on, and each of those does nothing while that dialog is null. After showing, show()
 * may turn on blur for the dialog's round-rect view and set its night flag from the host app's
 * NightMode setting.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

import com.torviria.widget.dialog.CustomDialogBuilder;

public final class NewDialogWrapper implements DialogWrapper {
    /**
     * Fixed in the constructor with one of two style resources; all setters write into it until
     * create() is called.
     */
    public final CustomDialogBuilder wrapper;
    /**
     * Null until create() assigns the builder's result; every dialog-side call checks it first.
     */
    public Dialog dialog;

    public NewDialogWrapper(Context context) {
        // When isVos50() is true the vos50 custom style is used; otherwise the VDialog theme
        // applies, for example on a device that only reports the new dialog style.
        if (DeviceUtils.isVos50()) {
            wrapper = new CustomDialogBuilder(context,
                    R.style.vivo_upgrade_dialog_custom_vos50);
        } else {
            wrapper = new CustomDialogBuilder(context, R.style.vivo_upgrade_VDialog_Theme);
        }
    }

    @Override
    public final DialogWrapper create() {
        dialog = wrapper.create();
        return this;
    }

    @Override
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.error("CompatDialog", "Exception:" + e);
            }
        }
    }

    @Override
    public final Button getButton(int whichButton) {
        // Returns null whichever button is requested and whether or not the dialog exists, so
        // CompatDialog.getButton() gives callers null on this path.
        return null;
    }

    @Override
    public final Dialog getDialog() {
        return dialog;
    }

    @Override
    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public final DialogWrapper setMessage(String msg) {
        wrapper.setMessage(msg);
        return this;
    }

    @Override
    public final void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public final void setCancelable(final boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    @Override
    public final DialogWrapper setPositiveButton(final String text,
                                                 final DialogInterface.OnClickListener onClickListener) {
        wrapper.setPositiveButton(text, onClickListener);
        return this;
    }

    @Override
    public final DialogWrapper setNegativeButton(final String text,
                                                 final DialogInterface.OnClickListener onClickListener) {
        wrapper.setNegativeButton(text, onClickListener);
        return this;
    }

    @Override
    public final DialogWrapper setTitle(final String title) {
        wrapper.setTitle(title);
        return this;
    }

    @Override
    public final DialogWrapper setTitle(final int title) {
        wrapper.setTitle(title);
        return this;
    }

    @Override
    public final DialogWrapper setView(final View view) {
        wrapper.setView(view);
        return this;
    }

    @Override
    public void setCanceledOnTouchOutside(final boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null)
            dialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public final DialogWrapper setNeutralButton(final String text,
                                                final DialogInterface.OnClickListener onClickListener) {
        wrapper.setNeutralButton(text, onClickListener);
        return this;
    }

    @Override
    public final DialogWrapper setNegativeButton(final int text,
                                                 final DialogInterface.OnClickListener onClickListener) {
        wrapper.setNegativeButton(text, onClickListener);
        return this;
    }

    @Override
    public final DialogWrapper setPositiveButton(final int text,
                                                 DialogInterface.OnClickListener onClickListener) {
        wrapper.setPositiveButton(text, onClickListener);
        return this;
    }

    @Override
    public final DialogWrapper setNeutralButton(final int text,
                                                final DialogInterface.OnClickListener onClickListener) {
        wrapper.setNeutralButton(text, onClickListener);
        return this;
    }

    @Override
    public final void show() {
        // The dialog is shown before the blur adjustments below. An exception from either step is
        // logged at debug level instead of propagating, including the one raised when create() has
        // not run.
        try {
            dialog.show();
            Dialog dialog1 = dialog;
            // Blur settings apply only when the dialog is an instance of d_2 and
            // DeviceUtils.isNightModeAdapted() is true; otherwise the dialog stays as shown.
            if (dialog1 instanceof com.torviria.widget.dialog.d_2 && DeviceUtils.isNightModeAdapted()) {
                boolean nightMode = false;
                // NIGHT_MODE gives true, while DAY_MODE and NOT_SUPPORT_NIGHT_MODE give false. Any
                // other value, including null, returns before the view is touched, so blur is left
                // unset.
                NightMode nightModeStatus = UpgradeModleBuilder.getNightMode();
                if (nightModeStatus == NightMode.NIGHT_MODE) {
                    nightMode = true;
                } else if (nightModeStatus == NightMode.NOT_SUPPORT_NIGHT_MODE || nightModeStatus == NightMode.DAY_MODE) {
                    nightMode = false;
                } else {
                    return;
                }
                View dialogView = ((com.torviria.widget.dialog.d_2) dialog1).d();
                // Only a VCustomRoundRectLayout receives the night flag and then has blur enabled;
                // for any other view type nothing is changed.
                if (dialogView instanceof VCustomRoundRectLayout) {
                    ((VCustomRoundRectLayout) dialogView).setBlurNightMode(nightMode);
                    ((VCustomRoundRectLayout) dialogView).setBlurEnable(true);
                }
            }
        } catch (Exception e) {
            Logger.debug("dialog show error ", "Exception:" + e);
        }
    }
}
