/*
 * Packs five booleans into bits 0–4 of a flag mask and checks a mask against the three static
 * global switches.
 */
package app.viewconfig;

public abstract class ConfigFlags {
    /**
     * These switches are read on every matchesFlags call; uiModeEnabled also decides whether
     * global backgrounds and text colors are used.
     */
    public static boolean screenSizeEnabled;
    public static boolean uiModeEnabled;
    public static boolean themeEnabled;

    /**
     * bit0 取参数，其余位全部置位。
     */
    public static int flagsOf(boolean flag) {
        return buildFlags(flag, true, true, true, true);
    }

    /**
     * bit0、bit1 取参数，其余位全部置位。
     */
    public static int flagsOfPair(boolean flag, boolean img) {
        return buildFlags(flag, img, true, true, true);
    }

    public static int buildFlags(boolean flag, boolean img, boolean size, boolean theme,
            boolean uiMode) {
        // With all five arguments true the mask is 1+2+4+8+16 = 31, the default for every flag
        // field; img false gives 29.
        int flags = flag ? 1 : 0;
        if (img) flags |= 1 << 1;
        if (size) flags |= 1 << 2;
        if (theme) flags |= 1 << 3;
        if (uiMode) flags |= 1 << 4;
        return flags;
    }

    /**
     * bit0 为总开关；其余位在对应全局开关打开时必须置位。
     */
    public static boolean matchesFlags(int flags) {
        if ((flags & 1) != 1) return false;
        // Bit 1 is required only when both screenSizeEnabled and themeEnabled are on.
        if (screenSizeEnabled && themeEnabled && (flags & (1 << 1)) != (1 << 1)) return false;
        if (screenSizeEnabled && (flags & (1 << 2)) != (1 << 2)) return false;
        if (themeEnabled && (flags & (1 << 3)) != (1 << 3)) return false;
        return !uiModeEnabled || (flags & (1 << 4)) == (1 << 4);
    }
}
