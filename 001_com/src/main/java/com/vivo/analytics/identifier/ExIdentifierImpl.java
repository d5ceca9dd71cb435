/*
 * Reads device ids from an external id library that answers through an asynchronous callback. init
 * starts the library with a callback; when the callback fires, it stores the supplier, releases
 * the latch and marks the object ready. Each getter first waits up to three seconds for that
 * callback unless the object is already ready, then reads from the supplier, or returns an empty
 * string or false if no supplier came. Without a prior init, every getter waits the full timeout
 * and returns the empty value.
 */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ExIdentifierImpl implements Identifier {
    private static final String TAG = "ExIdentifier";
    private static final int MAX_WAIT_SECONDS = 3;
    /**
     * Count of one, released only by the callback; once it is released, later waits return at
     * once.
     */
    private CountDownLatch readyLatch;
    private IdSupplier supplier;
    /**
     * volatile so that a value written by init or the callback is seen by whichever thread calls a
     * getter.
     */
    private volatile boolean initialized;

    /**
     * Lowest Android SDK level the id library is meant for, as set through IdentifierGenerator.
     */
    private static volatile int sMinSdkVersion;

    public ExIdentifierImpl() {
        this.readyLatch = new CountDownLatch(1);
    }

    @Deprecated
    public static void setMinSdkVersion(int sdkInt) {
        sMinSdkVersion = sdkInt;
    }

    @Override
    public final void init(Context context) {
        int initDeviceIds = -1;
        try {
            LogUtil.i(TAG, "init mas sdk");
            // If InitSdk throws, the code stays at -1 and falls into the branch below.
            initDeviceIds = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable throwable) {
            LogUtil.i(TAG, throwable.toString());
        }
        LogUtil.i(TAG, "init mas code: " + initDeviceIds);
        // Marking the object ready here lets getters return the empty values at once instead of
        // each blocking for three seconds; a thrown exception, leaving -1, ends up here too.
        if (initDeviceIds != 0 && initDeviceIds != 1008614) {
            // init failed, no callback will arrive, so don't wait for it
            this.initialized = true;
        }
    }

    @Override
    public final String getOAID() {
        if (!initialized) {
            waitForReady();
        }
        // The supplier is still null when no callback arrived within the wait, so the id falls
        // back to an empty string.
        return this.supplier != null ? this.supplier.getOAID() : "";
    }

    @Override
    public final String getVAID() {
        if (!initialized) {
            waitForReady();
        }
        return this.supplier != null ? this.supplier.getVAID() : "";
    }

    @Override
    public final String getAAID() {
        if (!initialized) {
            waitForReady();
        }
        return this.supplier != null ? this.supplier.getAAID() : "";
    }

    @Override
    public final String getUDID() {
        if (!initialized) {
            waitForReady();
        }
        return this.supplier != null ? this.supplier.getUDID() : "";
    }

    @Override
    public final boolean isSupported() {
        if (!initialized) {
            waitForReady();
        }
        return this.supplier != null && this.supplier.isSupported();
    }

    /**
     * Blocks for at most MAX_WAIT_SECONDS; a timeout or an interruption just returns, and the
     * caller reads whatever supplier is set by then.
     */
    private void waitForReady() {
        LogUtil.i(TAG, "checkIsReady");
        try {
            this.readyLatch.await(MAX_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @NoPorGuard
    class IdentifierCallbackImpl implements IIdentifierListener {

        IdentifierCallbackImpl() {
        }

        /**
         * Stores the supplier before releasing the latch, so a getter woken by countDown sees it;
         * isSupport is not kept, and isSupported asks the supplier instead.
         */
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            ExIdentifierImpl.this.supplier = idSupplier;
            ExIdentifierImpl.this.readyLatch.countDown();
            ExIdentifierImpl.this.initialized = true;
        }
    }
}
