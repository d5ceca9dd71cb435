/*
 * Wraps the MSA identifier SDK behind IIdentifier. init starts the SDK with a callback, and the
 * callback stores the IdSupplier it is given. The ID getters return values only after init
 * accepted the result code and a non-null supplier has arrived; otherwise they return an empty
 * string.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

public class MsaIdentifierImpl implements IIdentifier {
    private static final String TAG = RuleUtil.genTag(MsaIdentifierImpl.class);
    private IdSupplier supplier;
    private boolean isInitSuccess = false;

    private static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    private static final int INIT_ERROR_RESULT_DELAY = 1008614;
    private static final int INIT_HELPER_CALL_ERROR = 1008615;

    @Override
    public void init(Context context) {
        // Stays -1 if InitSdk throws, so the check below treats a thrown call as a failed init.
        int code = -1;
        try {
            // A failure here is only logged, and InitSdk is still attempted.
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }

        try {
            LogUtil.i(TAG, "init msa sdk");
            code = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }

        LogUtil.i(TAG, "init msa code: " + code);
        // Any code outside -1 and these four counts as success, so INIT_ERROR_RESULT_DELAY
        // (1008614) sets isInitSuccess to true.
        if (code == -1 || code == INIT_ERROR_MANUFACTURER_NOSUPPORT
                || code == INIT_ERROR_DEVICE_NOSUPPORT || code == INIT_ERROR_LOAD_CONFIGFILE
                || code == INIT_HELPER_CALL_ERROR) {
            isInitSuccess = false;
        } else {
            isInitSuccess = true;
        }
    }

    @Override
    public boolean isSupported() {
        // supplier is set only by OnSupport, so this returns false until that callback has run,
        // even after a successful init.
        if (supplier != null && isInitSuccess) {
            return supplier.isSupported();
        }
        return false;
    }

    @Override
    public String getVAID() {
        return isSupported() ? supplier.getVAID() : "";
    }

    @Override
    public String getOAID() {
        return isSupported() ? supplier.getOAID() : "";
    }

    @Override
    public String getAAID() {
        return isSupported() ? supplier.getAAID() : "";
    }

    @Override
    public String getGUID() {
        // Unlike the other getters, this returns null rather than an empty string.
        return null;
    }

    class IdentifierCallbackImpl implements IIdentifierListener {

        @Override
        public void OnSupport(boolean isSupport, IdSupplier supplier) {
            // A null supplier is stored too, which makes isSupported return false.
            MsaIdentifierImpl.this.supplier = supplier;
            if (supplier != null) {
                // 释放
                supplier.shutDown();
            }
        }

    }
}
