/** Stand-in for the maker's analytics SDK's built-in identifier (no id SDK): no ids. */
package com.vivo.analytics.identifier;

import android.content.Context;

public class DefaultIdentifier implements Identifier {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
