/** Stand-in for the maker's upgrade library: asked to end the app (after a forced upgrade). */
package com.vivo.upgradelibrary.common.interfaces;

public interface OnExitApplicationCallback {

    void onExitApplication();
}
