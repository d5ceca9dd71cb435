/** Stand-in for the maker's tracking SDK: handles an uncaught exception of the app. */
package com.vivo.vcode.interf.exception;

public interface IExceptionHandler {

    void handle(Thread thread, Throwable throwable, boolean isRealTime);
}
