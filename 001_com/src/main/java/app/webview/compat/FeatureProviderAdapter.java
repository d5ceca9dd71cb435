/*
 * Implements FeatureProvider by delegating to a provider factory boundary object. The converter
 * comes back as an InvocationHandler and is cast to the typed boundary interface through
 * BoundaryInterfaceReflectionUtil.
 */
package app.webview.compat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class FeatureProviderAdapter implements FeatureProvider{
    WebViewProviderFactoryBoundaryInterface boundary;
    public FeatureProviderAdapter(WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary=boundary;
    }
    @Override
    public String[] getSupportedFeatures() {
        return boundary.getSupportedFeatures();
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The factory returns an untyped handler; castToSuppLibClass wraps it in a proxy
        // implementing the converter interface so that its methods can be called directly.
        InvocationHandler invocationHandler=boundary.getWebkitToCompatConverter();
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class,
                invocationHandler);
    }
}
