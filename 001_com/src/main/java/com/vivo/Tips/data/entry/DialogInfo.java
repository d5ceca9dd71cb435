/*
 * Collects what a dialog needs before it is built: resource ids for a custom content view, a
 * title, a message and the two button labels, listeners for the positive and negative buttons, and
 * a PrivacyComplianceCallback. It is a plain holder with getters and setters and no checks, so
 * whatever builds the dialog decides what an unset id of 0 or a null listener means. It does not
 * extend BaseBean and is not Serializable.
 */
package com.vivo.Tips.data.entry;

import android.content.DialogInterface;

import com.torviria.widget.privacycompliance.PrivacyComplianceCallback;

public class DialogInfo {

    private int contentViewResId;
    private int titleResId;
    private int msgResId;
    private int posTextResId;
    private int negTextResId;
    private DialogInterface.OnClickListener posListener;
    private DialogInterface.OnClickListener negListener;
    /**
     * Kept separate from the two DialogInterface listeners; setClickListener and getClickListener
     * read and write it.
     */
    private PrivacyComplianceCallback mClickListener;

    public PrivacyComplianceCallback getClickListener() {
        return mClickListener;
    }

    public int getContentViewResId() {
        return contentViewResId;
    }

    public int getMsgResId() {
        return msgResId;
    }

    public DialogInterface.OnClickListener getNegListener() {
        return negListener;
    }

    public int getNegTextResId() {
        return negTextResId;
    }

    public DialogInterface.OnClickListener getPosListener() {
        return posListener;
    }

    public int getPosTextResId() {
        return posTextResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setClickListener(PrivacyComplianceCallback mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setContentViewResId(int contentViewResId) {
        this.contentViewResId = contentViewResId;
    }

    public void setMsgResId(int msgResId) {
        this.msgResId = msgResId;
    }

    public void setNegListener(DialogInterface.OnClickListener negListener) {
        this.negListener = negListener;
    }

    public void setNegTextResId(int negTextResId) {
        this.negTextResId = negTextResId;
    }

    public void setPosListener(DialogInterface.OnClickListener posListener) {
        this.posListener = posListener;
    }

    public void setPosTextResId(int posTextResId) {
        this.posTextResId = posTextResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}
