/** Stand-in for the maker's analytics SDK: the device's advertising ids. */
package com.vivo.analytics.identifier;

import android.content.Context;

public interface Identifier {

    void init(Context context);

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    boolean isSupported();
}
