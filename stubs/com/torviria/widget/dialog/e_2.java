package com.torviria.widget.dialog;

import android.content.Context;

/** Stand-in for the UI library's plain dialog builder (short name): {@link a_2} as it is. */
public class e_2 extends a_2 {

    public e_2(Context context, int theme) {
        super(context, theme);
    }
}
