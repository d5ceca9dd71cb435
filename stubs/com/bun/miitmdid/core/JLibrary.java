/** Stand-in for the OAID SDK's native loader: there is no native part here. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
