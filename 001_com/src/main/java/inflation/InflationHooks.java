package inflation;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records the contexts whose layout inflation applies the extra view attributes. A context is held
 * weakly, so installing never keeps it alive.
 */
public final class InflationHooks {

    /**
     * WeakHashMap is not thread-safe on its own; the wrapper makes each single call atomic.
     */
    private final Map<Context, Boolean> installed = Collections.synchronizedMap(new WeakHashMap<>());

    private InflationHooks() {
    }

    public static InflationHooks getInstance() {
        return Holder.INSTANCE;
    }

    public void install(Context context) {
        if (context != null) {
            installed.put(context, Boolean.TRUE);
        }
    }

    public void uninstall(Context context) {
        if (context != null) {
            installed.remove(context);
        }
    }

    public boolean isInstalled(Context context) {
        return context != null && installed.containsKey(context);
    }

    /**
     * The instance is made on the first getInstance, guarded by class initialization.
     */
    private static final class Holder {
        private static final InflationHooks INSTANCE = new InflationHooks();
    }
}
