/** Stand-in for the maker's tracking SDK: where the SDK's implementation parts register. */
package com.vivo.vcode.impl.registry;

import com.vivo.vcode.interf.exception.IExceptionHandler;

public class ImplRegistry {

    private static volatile IExceptionHandler sExceptionHandler;

    private ImplRegistry() {
    }

    public static IExceptionHandler getExceptionHandler() {
        return sExceptionHandler;
    }

    public static void setExceptionHandler(IExceptionHandler handler) {
        sExceptionHandler = handler;
    }
}
