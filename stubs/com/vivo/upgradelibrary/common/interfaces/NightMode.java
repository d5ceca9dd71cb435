/** Stand-in for the maker's upgrade library: how its dialogs follow night mode. */
package com.vivo.upgradelibrary.common.interfaces;

public enum NightMode {
    NIGHT_MODE,
    DAY_MODE,
    NOT_SUPPORT_NIGHT_MODE
}
