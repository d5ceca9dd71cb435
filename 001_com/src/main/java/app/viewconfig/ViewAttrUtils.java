/*
 * Finds hosts and activities by walking context wrappers, stores each view's attribute record in a
 * view tag, and validates resource ids. getOrCreateAttrs creates a record only when a ResMapHost
 * with hooks enabled is found. It picks the record type from the view class and seeds the snapshot
 * with the current configuration. updatePadding merges padding ids into that record and applies
 * them, or applies them directly when no record can be made.
 */
package app.viewconfig;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.context2.ResMapHost;

/**
 * 视图属性工具：上下文查找、属性标签读写、资源 id 判定与 padding 更新。
 */
public abstract class ViewAttrUtils {

    public interface ContextMatcher {
        boolean accept(Object ctx);
    }

    public interface MapEntryVisitor {
        /** @return true 中断遍历 */
        boolean visit(Object key, Object value);
    }

    /**
     * The context itself is checked first, then each base context down the wrapper chain; a
     * context that is neither a host nor a wrapper gives null.
     */
    public static ResMapHost findResHost(Context ctx) {
        if (ctx instanceof ResMapHost) return (ResMapHost) ctx;
        if (ctx instanceof ContextWrapper) {
            return (ResMapHost) findContext((ContextWrapper) ctx,
                    new HashSet<String>(), new ContextMatcher() {
                @Override
                public boolean accept(Object c) {
                    return c instanceof ResMapHost;
                }
            });
        }
        return null;
    }

    /**
     * Null or empty maps are skipped. An exception while reading an entry is logged and stops the
     * whole iteration rather than skipping that entry, and a visitor that returns true also stops
     * it.
     */
    public static void forEachEntry(Map<?, ?> map, MapEntryVisitor visitor) {
        if (map == null || map.size() == 0) return;
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object key;
            Object value;
            try {
                key = e.getKey();
                value = e.getValue();
            } catch (Exception ex) {
                VLogUtils.e("ParserUtil", "forEach(), fail", ex);
                break;
            }
            if (visitor.visit(key, value)) break;
        }
    }

    /**
     * Uses the same wrapper walk as findResHost, only matching an Activity instead.
     */
    public static Activity findActivity(Context ctx) {
        if (ctx instanceof Activity) return (Activity) ctx;
        if (ctx instanceof ContextWrapper) {
            return (Activity) findContext((ContextWrapper) ctx,
                    new HashSet<String>(), new ContextMatcher() {
                @Override
                public boolean accept(Object c) {
                    return c instanceof Activity;
                }
            });
        }
        return null;
    }

    /**
     * A null view, or a tag of any other type, gives null.
     */
    public static ViewAttrs getAttrs(View view) {
        Object tag = view != null ? view.getTag(R.id.tag_origin_res_map_view_attrs) : null;
        if (tag instanceof ViewAttrs) return (ViewAttrs) tag;
        return null;
    }

    /**
     * The base context is tested before the visited check, so a match one step below a repeated
     * wrapper is still found. The visited set ends the recursion if the chain loops back, and the
     * recursion depth equals the length of the chain.
     */
    private static Context findContext(ContextWrapper cw, Set<String> visited, ContextMatcher m) {
        Context baseContext = cw.getBaseContext();
        if (m.accept(baseContext)) return baseContext;
        String k = identityKey(cw);
        if (visited.contains(k)) return null;
        visited.add(k);
        if (baseContext instanceof ContextWrapper) {
            return findContext((ContextWrapper) baseContext, visited, m);
        }
        return null;
    }

    private static int resolveDimension(Resources r, int resId) {
        return isThemeResId(resId) ? r.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Keys are built from the class name and the hash code, so two objects of one class with equal
     * hash codes count as the same visit.
     */
    private static String identityKey(Object o) {
        if (o == null) return "";
        return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }

    /**
     * Returns null when no host is found or its hooks are off, and callers must handle that.
     * Subclasses map by type: a Button or EditText, being a TextView, gets TextAttrs.
     */
    public static ViewAttrs getOrCreateAttrs(View view) {
        ViewAttrs attrs = getAttrs(view);
        if (attrs != null) return attrs;

        ResMapHost host = findResHost(view.getContext());
        if (null == host || !host.isHooksEnabled()) return null;

        if (view instanceof TextView) {
            attrs = new TextAttrs();
        } else if (view instanceof ImageView) {
            attrs = new ImageAttrs();
        } else {
            attrs = new ViewAttrs();
        }
        // The snapshot is seeded with the current configuration, so refreshView applies nothing
        // until the screen size or uiMode later differs.
        view.setTag(R.id.tag_origin_res_map_view_attrs, attrs);

        String screenSize = ViewAttrs.ConfigSnapshot.screenSizeOf(view);
        String uiMode = ViewAttrs.ConfigSnapshot.uiModeOf(view);
        attrs.getSnapshot().setUiMode(uiMode);
        attrs.getSnapshot().setScreenSize(screenSize);
        return attrs;
    }

    /**
     * 应用资源 id（十六进制以 7f / 7e 开头）判定。
     */
    public static boolean isThemeResId(int resId) {
        // The decision rests on the text of Integer.toHexString, which has no leading zeros and
        // writes negative ints in two's complement.
        if (resId == 0 || resId == -1) return false;
        String resHex = Integer.toHexString(resId);
        return resHex.startsWith("7f") || resHex.startsWith("7e");
    }

    /**
     * The arguments are resource ids, not pixels. When a record exists, a 0 argument keeps the
     * previously stored id for that side, and the merged spec is what gets applied.
     */
    public static void updatePadding(View view, int start, int top, int end, int bottom) {
        if (view == null) {
            return;
        }
        // Null when no enabled host exists; the padding is then applied without being recorded.
        ViewAttrs attr = getOrCreateAttrs(view);
        if (attr == null) {
            Resources r = view.getResources();
            view.setPadding(resolveDimension(r, start), resolveDimension(r, top),
                    resolveDimension(r, end), resolveDimension(r, bottom));
            return;
        }
        // For a relative spec, the start and end arguments are stored as start and end; otherwise
        // they are stored as left and right.
        attr.setPadding(start, top, end, bottom);
        ViewAttrUtils.SpacingSpec spec = attr.getPadding();
        Resources r = view.getResources();
        if (spec.relative) {
            view.setPaddingRelative(
                    resolveDimension(r, spec.start),
                    resolveDimension(r, spec.top),
                    resolveDimension(r, spec.end),
                    resolveDimension(r, spec.bottom));
        } else {
            view.setPadding(
                    resolveDimension(r, spec.left),
                    resolveDimension(r, spec.top),
                    resolveDimension(r, spec.right),
                    resolveDimension(r, spec.bottom));
        }
    }

    /**
     * Holds a resource id for each side. When all is set and uniform is valid, uniform overrides
     * the sides, and relative selects start/end instead of left/right. The fields are
     * package-private, and the instances are shared by reference through ViewAttrs getters.
     */
    static class SpacingSpec {
        boolean all = false;
        boolean relative = false;
        int uniform;
        int left;
        int top;
        int right;
        int bottom;
        int start;
        int end;
    }
}
