/*
 * Builds and shows upgrade dialogs through one API that picks its backend in the constructor:
 * NewDialogWrapper when DeviceUtils.isNewDialogStyle() or isVos50() is true, otherwise
 * AlertDialogWrapper. Content and button setters forward to the wrapper's builder and must come
 * before buildDialog(). Cancel, dismiss-listener and key settings reach only a built dialog and
 * are ignored before it. Button setters that take only text attach a ButtonClickListener carrying
 * this object and a button constant, while overloads with a listener pass the caller's listener
 * straight through. show() displays the dialog only for an Activity context that is not finishing.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.vivo.upgradelibrary.common.utils.DeviceUtils;

/**
 * 兼容Dialog行为类
 */
public class CompatDialog {
    /**
     * Package-private, like the listener fields and mClickBtnType, so other classes in this
     * package can reach it directly.
     */
    DialogWrapper mDialogWrapper;
    private Context mContext;

    /**
     * Starts at -1, which matches none of OK_BTN, CANCEL_BTN or MIDDLE_BTN; getClickBtnType()
     * returns whatever value is stored here.
     */
    int mClickBtnType = -1;

    /**
     * Button constants handed to ButtonClickListener: positive buttons get OK_BTN, negative get
     * CANCEL_BTN, and the neutral slot gets MIDDLE_BTN.
     */
    private static final int OK_BTN = 1;
    private static final int CANCEL_BTN = 2;
    private static final int MIDDLE_BTN = 3;

    /**
     * Held here by setPositiveButtonClick; that setter neither adds a button nor touches the
     * wrapper.
     */
    DialogInterface.OnClickListener mPositiveClickListener;
    //中间按键监听
    DialogInterface.OnClickListener mMiddleClickListener;

    DialogInterface.OnClickListener mNegativeClickListener;

    public CompatDialog setMiddleButton(String text) {
        // The middle button occupies the platform's neutral slot, and its handler is a
        // ButtonClickListener bound to this dialog and MIDDLE_BTN rather than to a caller's
        // listener.
        mDialogWrapper.setNeutralButton(text, new ButtonClickListener(CompatDialog.this, MIDDLE_BTN));
        return this;
    }


    public CompatDialog setNegativeButton(String text) {
        mDialogWrapper.setNegativeButton(text, new ButtonClickListener(CompatDialog.this, CANCEL_BTN));
        return this;
    }


    public CompatDialog setPositiveButton(String text) {
        mDialogWrapper.setPositiveButton(text, new ButtonClickListener(CompatDialog.this, OK_BTN));
        return this;
    }


    public CompatDialog setTitle(String text) {
        mDialogWrapper.setTitle(text);
        return this;
    }


    public CompatDialog setMiddleButton(int text) {
        mDialogWrapper.setNeutralButton(text, new ButtonClickListener(CompatDialog.this, MIDDLE_BTN));
        return this;
    }

    public CompatDialog setNegativeButton(int text) {
        mDialogWrapper.setNegativeButton(text, new ButtonClickListener(CompatDialog.this, CANCEL_BTN));
        return this;
    }

    public CompatDialog setPositiveButton(int text) {
        mDialogWrapper.setPositiveButton(text, new ButtonClickListener(CompatDialog.this, OK_BTN));
        return this;
    }

    public CompatDialog setTitle(int text) {
        mDialogWrapper.setTitle(text);
        return this;
    }


    /**
     * These overloads attach the caller's listener directly instead of a ButtonClickListener, so
     * no button constant is bound for buttons added this way.
     */
    public CompatDialog setMiddleButton(String text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNeutralButton(text, listener);
        return this;
    }

    public CompatDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNegativeButton(text, listener);
        return this;
    }


    public CompatDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setPositiveButton(text, listener);
        return this;
    }

    public CompatDialog setMiddleButton(int text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNeutralButton(text, listener);
        return this;
    }

    public CompatDialog setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setNegativeButton(text, listener);
        return this;
    }

    public CompatDialog setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        mDialogWrapper.setPositiveButton(text, listener);
        return this;
    }

    public CompatDialog(Context context) {
        mContext = context;
        // Either check selects the new-style wrapper. For example, a device where only isVos50()
        // is true still gets NewDialogWrapper, which then chooses its isVos50 style.
        if (DeviceUtils.isNewDialogStyle() || DeviceUtils.isVos50()) {
            mDialogWrapper = new NewDialogWrapper(context);
        } else {
            mDialogWrapper = new AlertDialogWrapper(context);
        }
    }

    /**
     * Returns true, meaning treat it as finished, both for a null context and for any context that
     * is not an Activity, so show() can proceed only with a live Activity.
     */
    private boolean isActivityFinish() {
        if (mContext == null) {
            return true;
        } else if (mContext instanceof Activity) {
            return ((Activity) mContext).isFinishing();
        }
        return true;
    }

    /**
     * 创建Dialog
     */
    public CompatDialog buildDialog() {
        // Must run after the content and button setters and before show() or the cancel and
        // listener setters, because the wrapper's dialog is null until this point.
        mDialogWrapper.create();
        return this;
    }

    /**
     * 关闭Dialog页面
     */
    public void dismiss() {
        mDialogWrapper.dismiss();
    }

    /**
     * On the NewDialogWrapper path this yields null whatever button is asked for, because that
     * wrapper does not return buttons.
     */
    public Button getButton(int whichButton) {
        if (mDialogWrapper != null) {
            return mDialogWrapper.getButton(whichButton);
        }
        return null;
    }

    public int getClickBtnType() {
        return mClickBtnType;
    }

    public Dialog getDialog() {
        return mDialogWrapper.getDialog();
    }

    public boolean isShowing() {
        return mDialogWrapper.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Installs a BackKeyCancelListener as the dialog's key listener, replacing any listener given
     * to setOnKeyListener. Like that method, it has an effect only after buildDialog().
     */
    public void setCanceledWhenKeyBack(boolean cancel) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setOnKeyListener(new BackKeyCancelListener());
        }
    }

    public CompatDialog setMessage(String message) {
        mDialogWrapper.setMessage(message);
        return this;
    }

    public CompatDialog setMiddleButtonClick(DialogInterface.OnClickListener middleButtonClick) {
        mMiddleClickListener = middleButtonClick;
        return this;
    }

    public CompatDialog setNegativeButtonClick(DialogInterface.OnClickListener negativeButtonClick) {
        mNegativeClickListener = negativeButtonClick;
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setOnDismissListener(listener);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (mDialogWrapper != null) {
            mDialogWrapper.setOnKeyListener(onKeyListener);
        }
    }

    public CompatDialog setPositiveButtonClick(DialogInterface.OnClickListener positiveButtonClick) {
        mPositiveClickListener = positiveButtonClick;
        return this;
    }

    public CompatDialog setView(View compatContentView) {
        mDialogWrapper.setView(compatContentView);
        return this;
    }

    public void show() {
        // The call is skipped when the dialog is already showing or the context is not a live
        // Activity. With an Application context, for example, isActivityFinish() is true and
        // nothing is shown.
        if (mDialogWrapper != null && !isShowing() && !isActivityFinish()) {
            try {
                mDialogWrapper.show();
            } catch (Exception e) {
            }
        }
    }
}
