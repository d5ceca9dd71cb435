/*
 * Turns a framework WebSettings into a WebSettingsAdapter: it asks the converter for the matching
 * boundary handler and casts that handler to the settings boundary interface.
 */
package app.webview.compat;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class SettingsAdapterFactory {
    private final WebkitToCompatConverterBoundaryInterface converter;
    public SettingsAdapterFactory(WebkitToCompatConverterBoundaryInterface converter){
        this.converter=converter;
    }
    public WebSettingsAdapter adaptSettings(WebSettings frameworkSettings){
        // Each call asks the converter again and wraps the result in a new typed proxy and a new
        // adapter, so adapters are not cached.
        InvocationHandler invocationHandler=converter.convertSettings(frameworkSettings);
        WebSettingsBoundaryInterface settingsBoundaryInterface=BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class,invocationHandler);
        return new WebSettingsAdapter(settingsBoundaryInterface);
    }
}
