package inflation;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.viewconfig.TextAttrs;
import app.viewconfig.ViewAttrUtils;
import app.viewconfig.ViewAttrs;

/**
 * Copies the resource ids a layout gave a view (padding, text color) into the view's cached
 * attributes, so a configuration change can resolve them again. Views outside an enabled resource
 * host get no cache and are left alone.
 */
public final class ViewAttributes {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ViewAttributes() {
    }

    public static void apply(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (view == null || attrs == null) {
            return;
        }
        ViewAttrs viewAttrs = ViewAttrUtils.getOrCreateAttrs(view);
        // null means the view is outside an enabled resource host.
        if (viewAttrs == null) {
            return;
        }
        // android:padding overrides all four sides. Without it, each side is read on its own.
        int padding = resId(attrs, "padding");
        viewAttrs.setPadding(
                padding != 0 ? padding : resId(attrs, "paddingLeft"),
                padding != 0 ? padding : resId(attrs, "paddingTop"),
                padding != 0 ? padding : resId(attrs, "paddingRight"),
                padding != 0 ? padding : resId(attrs, "paddingBottom"));
        if (view instanceof TextView && viewAttrs instanceof TextAttrs) {
            int textColor = resId(attrs, "textColor");
            // Only a theme resource id is kept. A literal color or any other id is left out.
            if (ViewAttrUtils.isThemeResId(textColor)) {
                ((TextAttrs) viewAttrs).setTextColor(textColor);
            }
        }
    }

    private static int resId(AttributeSet attrs, String name) {
        // Falls back to 0 when the attribute is absent or is not a resource reference.
        int id = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        // Ids that are not theme resources count as unset.
        return ViewAttrUtils.isThemeResId(id) ? id : 0;
    }
}
