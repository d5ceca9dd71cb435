/*
 * Callback contract for scroll lifecycle events: start, pull offset, position change, cancel and
 * end.
 */
package fling.effect;

import android.view.View;

public interface ScrollCallback {
    void onPull(float offset);

    void onScrollCancel();

    void onScrollChanged(View view, int l, int t, int oldl, int oldt);

    void onScrollEnd();

    void onScrollStart();
}
