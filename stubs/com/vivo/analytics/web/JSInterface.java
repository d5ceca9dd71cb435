/** Stand-in for the maker's analytics SDK: what a page's report script calls. */
package com.vivo.analytics.web;

public interface JSInterface {

    void invokeLocal(String jsonpCallback, String command);

    String processEvent(String pkgName, int requestCode, boolean argBool1, boolean argBool2, String params);
}
