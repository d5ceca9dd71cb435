/*
 * Sets a TextView's text color and size. It uses the plain Android attributes when not responsive
 * or when no response set is current, and otherwise the current response set.
 */
package app.response;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import responsive.attr.RxuiAttrs;
import responsive.handler.ResponseHandler;

public class TextViewResponse implements ResponseHandler {
    @Override // responsive.handler.ResponseHandler
    public boolean apply(View view, boolean responsive, RxuiAttrs rxuiAttrs) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // This branch returns false after applying, while the responsive branch returns true.
            if (!responsive || rxuiAttrs.getCurrentResponseAttrs() == null) {
                if (rxuiAttrs.getAndroidAttrs().getTextColor() > 0) {
                    textView.setTextColor(view.getResources().getColor(rxuiAttrs.getAndroidAttrs().getTextColor(), null));
                }
                if (rxuiAttrs.getAndroidAttrs().getTextSize() > 0) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the plain size is applied as the
                    // stored number of pixels. The responsive size below is first passed through
                    // resolveDimension.
                    textView.setTextSize(0, rxuiAttrs.getAndroidAttrs().getTextSize());
                }
            } else {
                if (rxuiAttrs.getCurrentResponseAttrs().getTextColor() > 0) {
                    textView.setTextColor(view.getResources().getColor(rxuiAttrs.getCurrentResponseAttrs().getTextColor(), null));
                }
                if (rxuiAttrs.getCurrentResponseAttrs().getTextSize() > 0) {
                    textView.setTextSize(0, resolveDimension(view.getContext().getResources(), rxuiAttrs.getCurrentResponseAttrs().getTextSize()));
                }
                return true;
            }
        }
        return false;
    }

    // Resolves a dimension resource; a small value that is no resource is taken as pixels
    public int resolveDimension(Resources resources, int resId) {
        // A null Resources or a non-positive value gives 0. If lookup fails, a value from 1 to
        // 99999 is taken as pixels, so 24 gives 24 and 150000 gives 0.
        if (resources != null && resId > 0) {
            try {
                return resources.getDimensionPixelSize(resId);
            } catch (Throwable unused) {
                return (resId <= 0 || resId >= 100000) ? 0 : resId;
            }
        }
        return 0;
    }
}
