/*
 * Returns false for every view, so a ViewPager is never claimed and the dispatcher goes on to
 * visit its children after the generic view handler has run.
 */
package app.response;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import responsive.attr.RxuiAttrs;
import responsive.handler.ResponseHandler;

public class ViewPagerResponse implements ResponseHandler {
    @Override // responsive.handler.ResponseHandler
    public boolean apply(View view, boolean responsive, RxuiAttrs rxuiAttrs) {
        if (!(view instanceof ViewPager)) {
            return false;
        }
        ((ViewPager) view).getAdapter();
        return false;
    }
}
