package com.vivo.mvvm.common;

/**
 * Load phases of a request, beginning at DEFAULT before any load starts.
 */
public enum Constants$LoadState {
    DEFAULT,
    LOADING,
    LOAD_ERROR,
    LOAD_SUCCEED;
}
