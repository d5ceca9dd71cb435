package contextutils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.context2.ResMapHost;

/**
 * Gives widgets the context they read their resources through: the context itself when a
 * ResMapHost (resource-mapping context) already stands in its wrapper chain, else the context
 * wrapped in a new ResMapHost.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static Context wrapContext(Context context) {
        // A null context passes through. A chain that already has a ResMapHost is not wrapped a
        // second time.
        if (context == null || hasResHost(context)) {
            return context;
        }
        return new ResMapHost(context);
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable,
                                                    int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }

    private static boolean hasResHost(Context context) {
        Context current = context;
        // Bounded walk, in case a wrapper chain loops back on itself.
        for (int i = 0; i < 32 && current != null; i++) {
            if (current instanceof ResMapHost) {
                return true;
            }
            if (!(current instanceof ContextWrapper)) {
                return false;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            // A wrapper whose base is itself would loop forever, so it ends the walk.
            if (base == current) {
                return false;
            }
            current = base;
        }
        // A chain longer than 32 steps counts as having no host, so its context gets wrapped.
        return false;
    }
}
