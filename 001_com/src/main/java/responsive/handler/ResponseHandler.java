package responsive.handler;

import android.view.View;

import responsive.attr.RxuiAttrs;

/**
 * Applies (or undoes) the responsive attributes of one kind of view; ResponseViewFactory keeps one
 * per view class. Returns true when the view was handled, so its children are not visited.
 */
public interface ResponseHandler {
    /**
     * With responsive false, the handler restores the view's regular form.
     */
    boolean apply(View view, boolean responsive, RxuiAttrs rxuiAttrs);
}
