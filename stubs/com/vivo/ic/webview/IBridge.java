/** Stand-in for the maker's web view SDK: the bridge a page's script objects are installed through. */
package com.vivo.ic.webview;

public interface IBridge {

    /** Makes {@code handler} reachable from the page's script under {@code name}. */
    void addJavascriptInterface(Object handler, String name);
}
