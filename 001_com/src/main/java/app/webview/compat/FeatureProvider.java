/*
 * Reports supported WebView provider features and supplies a framework-to-compat object converter.
 */
package app.webview.compat;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface FeatureProvider {
    String[] getSupportedFeatures();
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
