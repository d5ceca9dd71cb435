/*
 * Adapts a TextView to TextViewHolder: getView and getTextView return the same wrapped view, and
 * setTextColor applies the color to it directly.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

public final class TextViewWrapper implements TextViewHolder {
    public final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }

    @Override
    public View getView() {
        return textView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Both this and setFollowSystemColor accept the call and ignore it, leaving the view's size
     * and color behavior unchanged.
     */
    @Override
    public void setTextSize(int size) {
        //todo 暂不支持
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
        //todo 暂不支持
    }
}
