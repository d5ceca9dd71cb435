/*
 * LayoutInflater base with static helpers that detect responsive rxui attributes in an inflated
 * view's attribute set. When any are found, they are parsed into an RxuiAttrs and stored as a view
 * tag. Detection checks the rxui namespace on API 28 and above; below that it checks attribute
 * name prefixes and then a boolean attribute. In both cases it finally tries the theme styleable
 * when a style is set.
 */
package app.responsive3;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import responsive.attr.RxuiAttrs;
import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;

public abstract class BaseRxuiInflater extends LayoutInflater {

    public static final String[] viewPackagePrefixes = {"android.widget.", "android.webkit.", "android.app."};

    /**
     * Evaluated once, at class load; it selects the namespace-based detection path.
     */
    public static final boolean isAndroidP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;


    protected BaseRxuiInflater() {
        super((Context) null);
    }

    public static void initViewRxuiAttrs(View view, AttributeSet attrs) {
        if (view != null && attrs != null) {
            boolean hasRxui = hasRxuiAttrs(attrs, view.getContext());
            if (hasRxui) {
                // Built only when detection succeeds, so views without rxui attributes get no tag.
                RxuiAttrs rxuiAttrs = new RxuiAttrs(attrs, false , view.getContext());
                LogUtils.logDebugIfEnabled("BasicRxuiInflater", "initViewRxuiAttrs view:" + view + " getRxuiAttrs :" + rxuiAttrs.toString());
                view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
            }
        }
    }

    public static boolean hasRxuiAttrs(AttributeSet attrs, Context context) {
        boolean hasRxui = false;
        try {
            if (attrs != null && attrs.getAttributeCount() > 0) {
                if (isAndroidP) {
                    // Scans from the last attribute downward and stops at the first match.
                    for (int i = attrs.getAttributeCount() - 1; i > 0; i--) {
                        String nsStr = attrs.getAttributeNamespace(i);
                        if (TextUtils.equals(nsStr, "http://schemas.android.com/apk/rxui")) {
                            hasRxui = true;
                            break;
                        }
                    }
                } else {
                    for (int i = attrs.getAttributeCount() - 1; i > 0; i--) {
                        String attrName = attrs.getAttributeName(i);
                        if (!TextUtils.isEmpty(attrName) &&
                                (attrName.startsWith("response") || attrName.startsWith("responsive"))) {
                            hasRxui = true;
                            break;
                        }
                    }
                    if (!hasRxui) {
                        // Fallback when no name prefix matched: reads the response flag in the
                        // rxui namespace, defaulting to false.
                        hasRxui = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/rxui", "response", false);
                    }
                }
                // Last resort on both API paths: when a style resource is set, any resolved
                // RxuiStyle entry counts as a match.
                if (!hasRxui && context != null && attrs.getStyleAttribute() > 0) {
                    TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RxuiStyle, 0, 0);
                    if (ta != null && ta.getIndexCount() > 0) {
                        hasRxui = true;
                    }
                }
            }
        } catch (Throwable err) {
            LogUtils.logError("BasicRxuiInflater", "hasRxuiAttrs error ! " + err.getMessage());
        }
        return hasRxui;
    }
}
