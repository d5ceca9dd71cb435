/** Stand-in for the maker's upgrade library: picks the system alert dialog theme for the context's day/night mode. */
package com.vivo.upgradelibrary.vivostyledialog.common.theme;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeResolver {

    private final int themeId;

    private ThemeResolver(int themeId) {
        this.themeId = themeId;
    }

    public static ThemeResolver get(Context context) {
        boolean night = context != null
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        return new ThemeResolver(night ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    public int getThemeId() {
        return themeId;
    }
}
