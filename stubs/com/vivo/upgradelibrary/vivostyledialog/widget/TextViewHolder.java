/** Stand-in for the maker's upgrade library: a text view of its dialogs, with its colour settings. */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.view.View;
import android.widget.TextView;

public interface TextViewHolder {

    View getView();

    TextView getTextView();

    void setTextColor(int color);

    void setTextSize(int size);

    void setFollowSystemColor(boolean follow);
}
