package com.vivo.mvvm.common;

/**
 * Outcome of a response; DataRequestFragment shows an exception page for every value but
 * TYPE_DEFAULT.
 */
public enum Constants$ResponseStatus {
    TYPE_DEFAULT,
    TYPE_BLACK,
    TYPE_NETWORK_NOT_CONNECTED,
    TYPE_NETWORK_NOT_SERVE,
    TYPE_SERVER_ERROR,
    TYPE_CACHE,
    TYPE_NO_CACHE,
    TYPE_EXPIRED_CACHE,
    TYPE_ERROR_CACHE;
}
