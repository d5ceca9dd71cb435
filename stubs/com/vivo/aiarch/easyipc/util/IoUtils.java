/** Stand-in for the maker's IPC library's I/O helper: closes without throwing, logging a failure. */
package com.vivo.aiarch.easyipc.util;

import android.util.Log;

import java.io.Closeable;

public class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(String tag, Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Log.w(tag, "close failed: " + e);
        }
    }
}
