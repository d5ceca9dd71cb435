/*
 * Chooses an id source at init time and forwards every id query to it. If the JLibrary class can
 * be loaded, ExIdentifierImpl is used; otherwise DefaultIdentifier is used. init must be called
 * before any getter, because the delegate is null until then.
 */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.LogUtil;

@NoPorGuard public class IdentifierGenerator implements Identifier {
    private static final String TAG = "IdentifierGenerator";
    private Identifier mDdentifier;

    @Override
    public void init(Context context) {
        if (isExternal()) {
            mDdentifier = new ExIdentifierImpl();
        } else {
            mDdentifier = new DefaultIdentifier();
        }
        mDdentifier.init(context);
    }

    @Override
    public String getOAID() {
        return mDdentifier.getOAID();
    }

    @Override
    public String getVAID() {
        return mDdentifier.getVAID();
    }

    @Override
    public String getAAID() {
        return mDdentifier.getAAID();
    }

    @Override
    public String getUDID() {
        return mDdentifier.getUDID();
    }

    @Override
    public boolean isSupported() {
        return mDdentifier.isSupported();
    }

    private static boolean isExternal() {
        boolean isExternal = false;
        try {
            // Class.forName throws when the class is absent instead of returning null, so a
            // successful load means true and any failure means false.
            if (Class.forName("com.bun.miitmdid.core.JLibrary") != null) {
                isExternal = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "JLibrary class not found");
        }
        return isExternal;
    }

    /**
     * Passes the level on only when the external library is present; otherwise the call does
     * nothing.
     */
    @Deprecated
    public static void setAndroidMinSdkVersion(int sdkInt) {
        if (isExternal()) {
            ExIdentifierImpl.setMinSdkVersion(sdkInt);
        }
    }
}
