/** Stand-in for the maker's upgrade library: how an upgrade query is made (flags of its kind). */
package com.vivo.upgradelibrary;

public class UpgradeConfigure {

    private final int flags;

    private UpgradeConfigure(int flags) {
        this.flags = flags;
    }

    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags);
    }

    public int getFlags() {
        return flags;
    }
}
