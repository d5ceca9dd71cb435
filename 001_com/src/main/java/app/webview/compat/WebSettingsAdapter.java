/*
 * A thin wrapper over a settings boundary object; applyForceDark passes its int straight to
 * setForceDark.
 */
package app.webview.compat;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class WebSettingsAdapter {
    private WebSettingsBoundaryInterface settingsBoundary;
    public WebSettingsAdapter(WebSettingsBoundaryInterface settingsBoundaryInterface) {
        this.settingsBoundary=settingsBoundaryInterface;
    }
    public void applyForceDark(int dark){
        settingsBoundary.setForceDark(dark);
    }
}
