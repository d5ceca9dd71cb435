package responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.Tips.R;

import responsive.attr.RxuiAttrs;

/**
 * Reads the rxui attributes a layout gave a view and keeps them on the view under
 * tag_rxui_response_attrs, where RxuiAttrsUtil finds them (column count and the like).
 */
public final class ResponseAttrsParser {
    /**
     * Namespaces are compared exactly; attributes under any other namespace URI are ignored.
     */
    private static final String NAMESPACE_RXUI = "http://schemas.android.com/apk/rxui";

    private ResponseAttrsParser() {
    }

    /**
     * True when the attribute set carries at least one attribute of the rxui namespace.
     */
    public static boolean hasResponseAttrs(AttributeSet attrs, Context context) {
        // A view built in code has no attribute set and so has no rxui attributes.
        if (attrs == null) {
            return false;
        }
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            if (NAMESPACE_RXUI.equals(attrs.getAttributeNamespace(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses and tags the view's rxui attributes; views without any are left untouched.
     */
    public static void applyResponseAttrs(View view, AttributeSet attrs) {
        if (view == null || !hasResponseAttrs(attrs, view.getContext())) {
            return;
        }
        RxuiAttrs rxuiAttrs = new RxuiAttrs(attrs, false, view.getContext());
        rxuiAttrs.loadStyle(view.getContext(), attrs);
        // This replaces any attributes tagged earlier on the same view.
        view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
    }
}
