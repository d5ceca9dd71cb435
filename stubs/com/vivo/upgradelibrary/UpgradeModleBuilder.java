/** Stand-in for the maker's upgrade library: the settings its dialogs are built with (night mode). */
package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.common.interfaces.NightMode;

public class UpgradeModleBuilder {

    private static volatile NightMode sNightMode = NightMode.NOT_SUPPORT_NIGHT_MODE;

    private UpgradeModleBuilder() {
    }

    public static NightMode getNightMode() {
        return sNightMode;
    }

    public static void setNightMode(NightMode nightMode) {
        if (nightMode != null) {
            sNightMode = nightMode;
        }
    }
}
